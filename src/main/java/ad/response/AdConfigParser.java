/*
 * Turns a server ad-config JSON reply into the AdPlacement held in the public ad field. When the
 * reply has an "ad" object, the placement gets its id, sign, key and app icon info, plus an
 * Advertisement with display settings, frequency limits, an optional single content item, a
 * monitor list and an optional jump app with routing data. Otherwise, when an "apps" array is
 * present, the placement gets an app-type Advertisement listing the recommended apps. A
 * JSONException anywhere stops parsing silently. Since ad is assigned before its fields are
 * filled, it can then hold a partly built placement; with neither key, ad keeps its previous
 * value.
 */
package ad.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.util.JsonUtils2;

import app.ad.model.AdContent;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ad.model.Advertisement;
import app.ad.model.AppIconInfo;
import app.ad.model.FreqControl;
import app.ad.model.MonitorData;
import app.ad.recommend.RecommendApp;
import app.router.RouterInfo;

/**
 * 广告配置信息
 */

public class AdConfigParser extends BaseResponse {
    /**
     * Result of parseJson, written only by parseJson or setAd; it stays unchanged when the reply
     * has neither "ad" nor "apps".
     */
    public AdPlacement ad;

    public AdPlacement getAd() {
        return ad;
    }

    public void setAd(AdPlacement ad) {
        this.ad = ad;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws Throwable {
        try {
            String appIconUrl = JsonUtils2.getString(jsonObject, "appicon");
            String appIconMd5 = JsonUtils2.getString(jsonObject, "appiconmd5");
            JSONObject adJson = JsonUtils2.getJSONObject(jsonObject, "ad");
            JSONArray appsJson = JsonUtils2.getJSONArray(jsonObject, "apps");
            // The "ad" object takes priority: when both "ad" and "apps" are present, "apps" is
            // never read.
            if (adJson != null) {
                AdPlacement adPlacement = new AdPlacement();
                // The placement is stored before any required key is read, so a JSONException on a
                // later key leaves ad set but only partly filled; for example, a missing "adsign"
                // leaves the ad id set but no Advertisement attached.
                this.ad = adPlacement;
                // getLong and getString from org.json throw JSONException when the key is missing,
                // so "adid" and "adsign" are required for this branch.
                ad.setAdId(adJson.getLong("adid"));
                ad.setAdSign(adJson.getString("adsign"));
                // The key is read from the top-level reply, not from the "ad" object.
                String adKey = JsonUtils2.getString(jsonObject, "adkey");
                ad.setAdKey(adKey);
                // Stored as a flag: 1 when the icon URL is non-empty, 0 for null or "", so a reply
                // with "appicon": "" gives 0.
                ad.setHasAppIcon(TextUtils.isEmpty(appIconUrl) ? 0 : 1);
                AppIconInfo appIconInfo = new AppIconInfo();
                appIconInfo.setMd5(appIconMd5);
                appIconInfo.setIconUrl(appIconUrl);
                ad.setAppIconInfo(appIconInfo);
                //advertising: 投放内容对象
                Advertisement advertisement = new Advertisement();
                // The Advertisement carries the same id as the placement so both can be matched
                // later.
                advertisement.setAdId(ad.getAdId());
                // Every field from here to "adposition" is read with org.json getInt or getString,
                // so any missing key aborts before setAdvertisement, and the placement ends up
                // without an Advertisement.
                advertisement.setAdFrom(adJson.getInt("adfrom"));
                advertisement.setSeconds(adJson.getInt("seconds"));
                advertisement.setClickable(adJson.getInt("clickable"));
                advertisement.setClickParams(adJson.getString("clickparams"));
                advertisement.setIsFullscreen(adJson.getInt("isfullscreen"));
                advertisement.setShowAd(adJson.getInt("isshowad"));
                advertisement.setSkipTime(adJson.getInt("skiptime"));
                advertisement.setUrl(adJson.getString("url"));
                advertisement.setAdType(adJson.getInt("adtype"));
                advertisement.setAdPosition(adJson.getInt("adposition"));

                // AdPlacement.FreqControl
                FreqControl freqControl = new FreqControl();
                // Frequency data read as nullable Integers; "freqtype" is stored as the frequency
                // scope.
                freqControl.setAdId(adJson.getLong("adid"));
                Integer freqType = JsonUtils2.getInteger(adJson, "freqtype");
                Integer dailyFreq = JsonUtils2.getInteger(adJson, "dailyfreq");
                Integer totalFreq = JsonUtils2.getInteger(adJson, "totalfreq");
                freqControl.setDailyFreq(dailyFreq);
                freqControl.setTotalFreq(totalFreq);
                freqControl.setFreqScope(freqType);
                ad.setFreqControl(freqControl);

                //Advertisement. AdContent
                JSONObject content = JsonUtils2.getJSONObject(adJson, "content");
                // Content is optional; when present, the contents list holds exactly this one
                // item, otherwise setContents is never called.
                if (content!=null) {
                    AdContent adContent = new AdContent();
                    adContent.setAdMediaUrl(JsonUtils2.getString(content, "originalurl"));
                    adContent.setMd5(JsonUtils2.getString(content, "originalmd5"));
                    adContent.setConverurl(JsonUtils2.getString(content, "coverurl"));
                    adContent.setConvermd5(JsonUtils2.getString(content, "covermd5"));
                    adContent.setM3u8url(JsonUtils2.getString(content, "m3u8url"));
                    adContent.setFileLength(JsonUtils2.getInteger(content, "materialbyte"));
                    List<AdContent> contentList = new ArrayList<>();
                    contentList.add(adContent);
                    advertisement.setContents(contentList);
                }

                //AdPlacement. MonitorData
                List<MonitorData> monitors =new ArrayList<>();
                JSONArray monitorsJson = JsonUtils2.getJSONArray(adJson, "monitors");
                if (monitorsJson!=null) {
                    int monitorsJsonLength = monitorsJson.length();
                    for (int i = 0; i < monitorsJsonLength; i++) {
                        // An element that is not a JSON object throws here, which abandons the
                        // rest of the parse, not just this monitor.
                        JSONObject monitorJson = monitorsJson.getJSONObject(i);
                        String viewUrl = JsonUtils2.getString(monitorJson, "viewurl");
                        String clickUrl = JsonUtils2.getString(monitorJson, "clickurl");
                        Integer macState = JsonUtils2.getInteger(monitorJson, "macstate");
                        MonitorData monitorData = new MonitorData();
                        monitorData.setViewUrl(viewUrl);
                        monitorData.setClickUrl(clickUrl);
                        monitorData.setMacState(macState);
                        monitors.add(monitorData);
                    }

                }
                ad.setMonitors(monitors);
                //Advertisement. RecommendApp
                JSONObject jumpApp = JsonUtils2.getJSONObject(adJson, "jumpapp");
                // The jump app is optional, and its fields use optString, which yields "" for a
                // missing key, so a partial app object never aborts parsing.
                if (jumpApp!=null) {
                    RecommendApp app = new RecommendApp();
                    app.setAppName(jumpApp.optString("appname"));
                    app.setPackName(jumpApp.optString("packname"));
                    app.setMd5(jumpApp.optString("md5"));
                    app.setUrl1(jumpApp.optString("url"));
                    app.setUrl2(jumpApp.optString("url2"));
                    app.setUrl3(jumpApp.optString("url3"));
                    app.setSize(jumpApp.optString("applength"));
                    app.setVersionCode(jumpApp.optString("vcode"));
                    app.setVersionName(jumpApp.optString("vname"));
                    // The distribute value is the ad id as a decimal string, for example 42
                    // becomes "42".
                    app.setAppDistribute(String.valueOf(ad.getAdId()));

                    //RecommendApp. RouterInfo
                    JSONObject jumpUrlObj = JsonUtils2.getJSONObject(jumpApp, "jumpurl");
                    if (jumpUrlObj != null) {
                        RouterInfo routerInfo = new RouterInfo();
                        routerInfo.setFlags(JsonUtils2.getInteger(jumpUrlObj, "flags"));
                        routerInfo.setIntentType(JsonUtils2.getInteger(jumpUrlObj, "intentType"));
                        routerInfo.setPackageName(JsonUtils2.getString(jumpUrlObj, "packageName"));
                        routerInfo.setStartType(JsonUtils2.getInteger(jumpUrlObj, "startType"));

                        // RouterInfo. ActionObjectBean
                        JSONObject actionObject = JsonUtils2.getJSONObject(jumpUrlObj, "actionObject");
                        if (actionObject != null) {
                            RouterInfo.ActionObjectBean actionObjectBean = new RouterInfo.ActionObjectBean();
                            actionObjectBean.setActionString(JsonUtils2.getString(actionObject, "actionString"));
                            actionObjectBean.setActionUri(JsonUtils2.getString(actionObject, "actionUri"));
                            actionObjectBean.setComponentString(JsonUtils2.getString(actionObject, "componentString"));
                            routerInfo.setActionObject(actionObjectBean);
                        }

                        //RouterInfo. PactData
                        JSONArray argsJson = JsonUtils2.getJSONArray(jumpUrlObj, "args");
                        // A null result means "args" was absent or empty, and in that case the
                        // router keeps no args.
                        List<RouterInfo.PactData> pactDatas = parseArgs(argsJson);

                        if (pactDatas != null) {
                            routerInfo.setArgs(pactDatas);
                        }

                        //string categories
                        JSONArray jsonArray = JsonUtils2.getJSONArray(jumpUrlObj, "category");
                        if (jsonArray != null) {
                            int jsonArrayLength = jsonArray.length();
                            // An empty category array is treated like a missing one, and no
                            // categories are set.
                            if (jsonArrayLength > 0) {
                                String[] categories = new String[jsonArrayLength];
                                for (int i = 0; i < jsonArrayLength; i++) {
                                    categories[i] = jsonArray.getString(i);
                                }
                                routerInfo.setCategories(categories);
                            }
                        }
                        // Routing info is attached only when "jumpurl" is present.
                        app.setRouterInfo(routerInfo);
                    }
                    advertisement.setAppEntity(app);
                }
                // Attached last, so this line is reached only when every required key above
                // parsed.
                ad.setAdvertisement(advertisement);
            } else if (appsJson != null) {
                AdPlacement adPlacement = new AdPlacement();
                this.ad = adPlacement;
                Advertisement advertisement = new Advertisement();
                // The "apps" reply has no ad id, frequency, monitors or icon, only an app-type
                // Advertisement with the app list.
                advertisement.setAdType(AdType.APP.getCode());
                List<RecommendApp> appList = new ArrayList<>();
                // Each element must be a JSON object; otherwise the JSONException leaves ad set
                // with no Advertisement attached.
                for (int i = 0; i < appsJson.length(); i++) {
                    JSONObject appJson = appsJson.getJSONObject(i);
                    RecommendApp app = new RecommendApp();
                    app.setDistributeId(appJson.optString("distributeid"));
                    app.setAppName(appJson.optString("title"));
                    app.setAppIcon(appJson.optString("appico"));
                    app.setUrl1(appJson.optString("url1"));
                    app.setUrl2(appJson.optString("url2"));
                    app.setUrl3(appJson.optString("url3"));
                    app.setPackName(appJson.optString("packname"));
                    app.setSize(appJson.optString("size"));
                    app.setMd5(appJson.optString("md5v"));
                    app.setAppDistribute(appJson.optString("appdistribute"));
                    app.setVersionName(appJson.optString("appvname"));
                    app.setVersionCode(appJson.optString("appvcode"));
                    app.setAppChannel(appJson.optString("appchannel"));
                    appList.add(app);
                }
                advertisement.setAppData(appList);
                // Reached only after every element parsed, so the app list is never partial.
                ad.setAdvertisement(advertisement);
            }
        } catch (JSONException e) {
            // totally ignore
        }
    }

    /**
     * Builds PactData entries from an "args" array and recurses into each entry's non-empty
     * "bundleValue" array to fill its nested bundle args. It returns null when the array is null
     * or empty, so callers can tell absent args from present ones. Each element is parsed in its
     * own try block: an element that is not an object, or that lacks "key", "value" or "vtype", is
     * dropped while the rest are kept, so the list can come back empty if all elements fail.
     */
    private List<RouterInfo.PactData> parseArgs(JSONArray argsJson){
        List<RouterInfo.PactData> pactDatas = null;
        if (argsJson != null) {
            int argsJsonLength = argsJson.length();//判断JSONARRAY长度
            if (argsJsonLength > 0) {
                pactDatas = new ArrayList<>(argsJsonLength);
                for (int i = 0; i < argsJsonLength; i++) {
                    try {
                        JSONObject pactData = argsJson.getJSONObject(i);
                        RouterInfo.PactData pactData1 = new RouterInfo.PactData();
                        pactData1.setKey(pactData.getString("key"));
                        pactData1.setValue(pactData.getString("value"));
                        pactData1.setValueType(pactData.getString("vtype"));
                        //把bundle值装载（递归调用）
                        JSONArray bundleValue = JsonUtils2.getJSONArray(pactData,"bundleValue");
                        if (bundleValue !=null && bundleValue.length()>0) {
                            // The nested list is attached only when the recursive parse returns
                            // non-null, which is the case whenever the nested array is non-empty.
                            if (parseArgs(bundleValue)!=null) {
                                pactData1.setBundleArgs(parseArgs(bundleValue));
                            }
                        }
                        // Added only after all three required fields were read, so no half-filled
                        // entry enters the list.
                        pactDatas.add(pactData1);
                    } catch (Exception e) {
                        //totally ignore
                    }
                }
            }
        }
        return pactDatas;
    }
}
