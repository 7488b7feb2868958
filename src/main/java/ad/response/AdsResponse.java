/*
 * Builds the ad schedule from a reply: the top-level key and app icon fields, AdPlacement entries
 * with their monitoring URLs and frequency limits, and Advertisement entries with their media
 * contents. parseJson runs after BaseResponse.fromJson has read code and msg. Placements are
 * parsed first and ads second, and both lists refer to ads through the same ad id values. A
 * JSONException stops parsing, but the entries already built stay in the lists.
 */
package ad.response;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.util.JsonUtils2;
import app.ad.model.AdContent;
import app.ad.model.AdPlacement;
import app.ad.model.Advertisement;
import app.ad.model.FreqControl;
import app.ad.model.MonitorData;

public class AdsResponse extends BaseResponse {

    public static final String TAG11 = AdsResponse.class.getSimpleName();

    /**
     * parseJson does not fill this field; only setResultCode changes it, and isResultOk reads it.
     */
    public int resultCode;

    public String adKey;

    public List<Advertisement> ads;

    public List<AdPlacement> placements;

    public String appIcon;

    public String appIconMd5;

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAds(List<Advertisement> ads) {
        this.ads = ads;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setPlacements(List<AdPlacement> placements) {
        this.placements = placements;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {

        try {

            adKey = JsonUtils2.getString(jsonObject, "adkey");

            appIcon = JsonUtils2.getString(jsonObject, "appicon");
            appIconMd5  = JsonUtils2.getString(jsonObject, "appiconmd5");

            // The list is assigned before the loop, so a JSONException partway through still
            // leaves the placements parsed so far visible through getPlacements.
            placements = new ArrayList<>();
            JSONArray placementArray = JsonUtils2.getJSONArray(jsonObject, "placements");
            // One clock reading is shared by every placement of this reply.
            long now = System.currentTimeMillis();
            if (placementArray != null) {
                int length = placementArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject placementInstance = placementArray.getJSONObject(i);
                    if (placementInstance != null) {
                        AdPlacement placement = new AdPlacement();

                        Long placementId = JsonUtils2.getLong(placementInstance, "placementid");
                        placement.setPlacementId(placementId);
                        // The reply-level adkey read above is copied into each placement, which is
                        // why it must be parsed before this loop.
                        placement.setAdKey(adKey);

                        Long adId = JsonUtils2.getLong(placementInstance, "adid");
                        placement.setAdId(adId);

                        // The package name comes from the manager singleton, not from the reply.
                        placement.setPackageName(DalsariaAdManager.getInstance().getPackageName());
                        // Subtracting the index gives each placement a distinct, decreasing
                        // timestamp that keeps the reply order; with now at 1000, the first three
                        // placements get 1000, 999 and 998.
                        placement.setTimestamp(now - i);

                        placement.setAppiconSwitch(JsonUtils2.getInteger(placementInstance, "appiconSwitch"));
                        placement.setAdSign(JsonUtils2.getString(placementInstance, "adsign"));

                        placement.setExpiry(JsonUtils2.getLong(placementInstance, "expiry"));

                        //曝光监控
                        List<MonitorData> monitorDatas = new ArrayList<>();
                        JSONArray monitorArray = JsonUtils2.getJSONArray(placementInstance,"monitors");
                        if (monitorArray != null) {
                            int size = monitorArray.length();
                            for (int j = 0; j < size; j++) {
                                // getJSONObject throws JSONException for an element that is not an
                                // object, which ends the parse at the catch below before this
                                // placement is added.
                                JSONObject monitorJsonObject = monitorArray.getJSONObject(j);
                                String viewUrl = JsonUtils2.getString(monitorJsonObject, "viewurl");
                                String clickUrl = JsonUtils2.getString(monitorJsonObject, "clickurl");
                                MonitorData monitorData = new MonitorData();
                                // Each monitor record repeats the placement id and ad id of its
                                // parent placement.
                                monitorData.setPlacementId(placementId);
                                monitorData.setAdId(adId);
                                monitorData.setViewUrl(viewUrl);
                                monitorData.setClickUrl(clickUrl);
                                monitorDatas.add(monitorData);
                            }
                        }
                        // An empty list, not null, is stored when "monitors" is absent.
                        placement.setMonitors(monitorDatas);


                        //频控信息
                        FreqControl freqControl = new FreqControl();
                        freqControl.setAdId(adId);
                        // The "freqtype" value is stored twice: as the scope on FreqControl and as
                        // the placement's own freqType.
                        Integer freqType = JsonUtils2.getInteger(placementInstance, "freqtype");
                        freqControl.setDailyFreq(JsonUtils2.getInteger(placementInstance, "dailyfreq"));
                        freqControl.setTotalFreq(JsonUtils2.getInteger(placementInstance, "totalfreq"));
                        freqControl.setFreqScope(freqType);
                        placement.setFreqControl(freqControl);
                        placement.setFreqType(freqType);

                        placements.add(placement);
                    }
                }
            }

            // ads is created only when the reply has an "ads" array; otherwise it keeps its
            // earlier value, which is null on a fresh object.
            JSONArray adsArray = JsonUtils2.getJSONArray(jsonObject, "ads");
            if (adsArray != null) {
                ads = new ArrayList<>();
                int length = adsArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject adInstance = adsArray.getJSONObject(i);
                    if (adInstance != null) {
                        Long adId = JsonUtils2.getLong(adInstance, "adid");
                        Advertisement advertisement = new Advertisement();
                        advertisement.setAdId(adId);

                        // The type is kept in a local because each content entry below copies it.
                        Integer adType = JsonUtils2.getInteger(adInstance, "adtype");
                        advertisement.setAdType(adType);

                        advertisement.setSettlement(JsonUtils2.getString(adInstance, "settlement"));
                        advertisement.setSeconds(JsonUtils2.getInteger(adInstance, "seconds"));
                        advertisement.setOpenDate(JsonUtils2.getLong(adInstance, "opendate"));
                        advertisement.setCloseDate(JsonUtils2.getLong(adInstance, "closedate"));
                        advertisement.setClickable(JsonUtils2.getInteger(adInstance, "clickable"));
                        advertisement.setClickParams(JsonUtils2.getString(adInstance, "clickparams"));
                        advertisement.setIsFullscreen(JsonUtils2.getInteger(adInstance, "isfullscreen"));
                        advertisement.setShowAd(JsonUtils2.getInteger(adInstance, "isshowad"));
                        advertisement.setSkipTime(JsonUtils2.getInteger(adInstance, "skiptime"));
                        advertisement.setUrl(JsonUtils2.getString(adInstance, "url"));

                        advertisement.setAdPosition(JsonUtils2.getInteger(adInstance, "adposition"));
                        advertisement.setAdFrom(JsonUtils2.getInteger(adInstance, "adfrom"));

                        // optJSONArray returns null when "content" is missing or not an array,
                        // so the ad is kept without contents.
                        JSONArray adContentArray = adInstance.optJSONArray("content");
                        if (adContentArray != null) {
                            //广告内容
                            List<AdContent> contents = new ArrayList<>();
                            int length1 = adContentArray.length();
                            for (int j = 0; j < length1; j++) {
                                // A non-object element makes getJSONObject throw JSONException;
                                // the catch below then ends the parse, and this advertisement is
                                // never added to ads.
                                JSONObject contentInstance = adContentArray.getJSONObject(j);
                                AdContent adContent = new AdContent();

                                adContent.setAdId(adId);

                                adContent.setAdType(adType);
                                adContent.setAdMediaUrl(JsonUtils2.getString(contentInstance, "originalurl"));
                                adContent.setMd5(JsonUtils2.getString(contentInstance, "originalmd5"));
                                adContent.setConverurl(JsonUtils2.getString(contentInstance, "coverurl"));

                                adContent.setConvermd5(JsonUtils2.getString(contentInstance, "covermd5"));

                                adContent.setM3u8url(JsonUtils2.getString(contentInstance, "m3u8url"));
                                // This copies the close date set above on the advertisement, so
                                // setCloseDate must stay before the content loop or every content
                                // would get its earlier value.
                                adContent.setCloseTime(advertisement.getCloseDate());
                                // The "materialbyte" value is read as an Integer and stored as the
                                // content's file length.
                                adContent.setFileLength(JsonUtils2.getInteger(contentInstance,"materialbyte"));


                                contents.add(adContent);
                            }

                            advertisement.setContents(contents);
                        }

                        // The advertisement is added only after its contents, so it appears in ads
                        // only when its whole content array has been read.
                        ads.add(advertisement);
                    }
                }
            }

        } catch (JSONException e) {
            // malformed data: keep whatever was parsed so far
        }
    }


    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Success here is a resultCode of 0, while BaseResponse.isSuccess checks code for 200; the two
     * methods read different fields.
     */
    public boolean isResultOk(){
        return resultCode == 0;
    }

    public void setAppIconMd5(String appIconMd5) {
        this.appIconMd5 = appIconMd5;
    }

    public String getAppIconMd5() {
        return appIconMd5;
    }

    public List<Advertisement> getAds() {
        return ads;
    }

    public List<AdPlacement> getPlacements() {
        return placements;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
