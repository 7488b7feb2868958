/*
 * Turns the "ad" array of a reply into AdStats objects holding frequency limits, display time and
 * view URLs, along with the reply's "adkey". BaseResponse.fromJson first reads code and msg, then
 * calls parseJson with the same root object. The parsed values stay in public fields that the
 * getters read.
 */
package ad.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.util.JsonUtils2;
import app.ad.model.AdStats;

public class AdListResponse extends BaseResponse {

    public String adKey;

    public List<AdStats> ads;

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAds(List<AdStats> ads) {
        this.ads = ads;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {

        adKey = JsonUtils2.getString(jsonObject, "adkey");
        // The list is rebuilt on every parse, so it is empty rather than null when the reply has
        // no "ad" array.
        ads = new ArrayList<>();
        JSONArray jsonArray = JsonUtils2.getJSONArray(jsonObject, "ad");
        if(jsonArray != null){
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject instance = jsonArray.getJSONObject(i);
                if (instance != null) {
                    AdStats adStats = new AdStats();

                    // Each numeric field is copied only when JsonUtils2 returns a non-null
                    // Integer, so absent values leave the AdStats defaults untouched.
                    Integer adId = JsonUtils2.getInteger(instance,"adid");
                    if (adId != null)  adStats.setAdId(adId);

                    Integer dailyFreq = JsonUtils2.getInteger(instance,"dailyfreq");
                    if (dailyFreq != null) adStats.setDailyFreq(dailyFreq);

                    Integer totalFreq = JsonUtils2.getInteger(instance,"totalfreq");
                    if (totalFreq != null)  adStats.setTotalFreq(totalFreq);

                    Integer freqType = JsonUtils2.getInteger(instance,"freqtype");
                    if (freqType != null)  adStats.setFreqType(freqType);

                    Integer showSeconds = JsonUtils2.getInteger(instance,"showseconds");
                    if (showSeconds != null) adStats.setShowSeconds(showSeconds);

                    Integer pid = JsonUtils2.getInteger(instance, "pid");
                    if (pid != null) adStats.setPid(pid);

                    Integer macUpp = JsonUtils2.getInteger(instance, "macUpp");
                    if (macUpp != null) adStats.setMacUpp(macUpp);

                    JSONArray viewUrlArray = JsonUtils2.getJSONArray(instance, "viewUrl");
                    List<String> viewUrls = new ArrayList<>();
                    // An entry reaches the list only inside this branch, so an object without a
                    // "viewUrl" array is parsed but not added; with two entries where only the
                    // second has "viewUrl", ads ends with one element.
                    if(viewUrlArray != null){
                        for (int j = 0; j < viewUrlArray.length(); j++) {
                            // getString throws JSONException if the element cannot be read as
                            // text, and nothing in parseJson catches it.
                            viewUrls.add(viewUrlArray.getString(j));
                        }
                        adStats.setViewUrl(viewUrls);
                        ads.add(adStats);
                    }
                }
            }
        }
    }

    public List<AdStats> getAds() {
        return ads;
    }
}
