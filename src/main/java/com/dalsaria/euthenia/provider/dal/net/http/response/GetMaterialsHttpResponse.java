/*
 * Turns the ad materials JSON into model objects: an ad key, an app icon URL and MD5, a list of ad
 * placements and a list of ads. Each placement carries monitor links and a frequency control built
 * from the same JSON object, each tagged with the placement and ad IDs. Each ad carries content
 * items tagged with its ID, type and close date. A JSONException anywhere stops parsing, is
 * logged, and leaves what was built so far, while other throwables propagate to the caller.
 */
package com.dalsaria.euthenia.provider.dal.net.http.response;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.db.model.AdContent;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.Advertisement;
import com.dalsaria.euthenia.provider.dal.db.model.FreqControl;
import com.dalsaria.euthenia.provider.dal.db.model.Monitor;
import ad.util.JsonUtils2;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * @description: 具体数据体
 */
public class GetMaterialsHttpResponse extends BaseHttpResponse {
    public static final String TAG = GetMaterialsHttpResponse.class.getSimpleName();

    //当前包名下广告key
    public String adKey;
    // 是否需要来自joy广告
    public int isRequest;
    // 媒介对象信息集合(媒体封装到广告位中)
    public List<AdPlacement> placements;
    // 广告对象集合--用于返回广告具体信息
    public List<Advertisement> ads;
    //app图标素材url
    public String appIconUrl;
    //app图标素材md5
    public String appIconMd5;

    /********************** 解析 ********************************/
    @Override
    public void parseJsonInternal(JSONObject json) throws Throwable {
        try {
            //基础信息解析
            adKey = JsonUtils2.getString(json, "adkey");
            // adKey is read first because every placement below copies it.
            appIconUrl = JsonUtils2.getString(json, "appicon");
            appIconMd5 = JsonUtils2.getString(json,"appiconmd5");

            //广告位解析
            placements = new ArrayList<>();
            JSONArray placementArray = JsonUtils2.getJSONArray(json, "placements");
            //设置广告位获取时间,作为排序依据
            long time = System.currentTimeMillis();
            if (null != placementArray) {
                int length = placementArray.length();
                //解析广告位集合
                for (int i = 0; i < length; i++) {
                    JSONObject pObj = placementArray.getJSONObject(i);
                    if (null != pObj) {
                        //解析广告位
                        AdPlacement placement = new AdPlacement();
                        // placementid and adid are reused for the monitors and the frequency
                        // control below, linking them to this placement.
                        Long placementid = JsonUtils2.getLong(pObj, "placementid");
                        placement.setPlacementId(placementid);
                        placement.setAdkey(adKey);
                        Long adid = JsonUtils2.getLong(pObj, "adid");
                        placement.setAdId(adid);
                        // The owning package comes from the ad manager, not from the JSON.
                        placement.setFromPackageName(DalsariaAdManager.getInstance().getPackageName());
                        // With time 1000, placements 0, 1 and 2 get 1000, 999 and 998, so the
                        // first one in the JSON has the largest value.
                        placement.setpTime(time - i);//按顺序递减，使每个广告位的时间不同
                        placement.setAppIconSwitch(JsonUtils2.getInteger(pObj, "appiconSwitch"));
                        placement.setAdSign(JsonUtils2.getString(pObj, "adsign"));
                        placement.setTimeStamp(JsonUtils2.getLong(pObj, "expiry"));
                        //媒介信息解析
                        List<Monitor> monitors = new ArrayList<>();
                        JSONArray monitorArray = JsonUtils2.getJSONArray(pObj, "monitors");
                        if (null != monitorArray) {
                            int mLength = monitorArray.length();
                            for (int j = 0; j < mLength; j++) {
                                // A non-object entry makes getJSONObject throw JSONException,
                                // which ends the whole parse.
                                JSONObject mObj = monitorArray.getJSONObject(j);
                                //第三方上报链接检测
                                String viewurl = JsonUtils2.getString(mObj, "viewurl");
                                String clickurl = JsonUtils2.getString(mObj, "clickurl");
                                Monitor monitor = new Monitor();
                                monitor.setPlacementId(placementid);
                                monitor.setAdId(adid);
                                monitor.setViewUrl(viewurl);
                                monitor.setClickUrl(clickurl);
                                monitors.add(monitor);
                            }
                        }
                        // A placement without a monitors array still gets an empty list.
                        placement.setMonitors(monitors);
                        //频次管理解析
                        FreqControl freq = new FreqControl();
                        freq.setAdId(adid);
                        // freqtype sets the scope on both the frequency control and the placement,
                        // so the two stay equal.
                        Integer freqType = JsonUtils2.getInteger(pObj, "freqtype");
                        freq.setDailyFreq(JsonUtils2.getInteger(pObj, "dailyfreq"));
                        freq.setTotalFreq(JsonUtils2.getInteger(pObj, "totalfreq"));
                        freq.setFreqScope(freqType);//频控范围取决于返回的freqtype
                        placement.setFreqControl(freq);
                        placement.setFreqScope(freqType);
                        placements.add(placement);
                    }
                }
            }
            //广告信息和媒体信息同等，放置在一级展示
            JSONArray adArray = JsonUtils2.getJSONArray(json, "ads");
            if (null != adArray) {
                // 广告不为null,解析广告集合
                ads = new ArrayList<>();
                int length = adArray.length();
                for (int i = 0; i < length; i++) {
                    // Ads are parsed independently of the placements and are linked to them only
                    // through adid values.
                    JSONObject obj = adArray.getJSONObject(i);
                    if (null != obj) {
                        //解析广告
                        Long adid = JsonUtils2.getLong(obj, "adid");
                        Advertisement ad = new Advertisement();
                        ad.setAdId(adid);
                        //广告类型
                        Integer adtype = JsonUtils2.getInteger(obj, "adtype");
                        ad.setAdType(adtype);
                        ad.setSettlement(JsonUtils2.getString(obj, "settlement"));
                        ad.setSeconds(JsonUtils2.getInteger(obj, "seconds"));
                        ad.setOpenDate(JsonUtils2.getLong(obj, "opendate"));
                        // closedate must be set before the content loop, which copies it into each
                        // item's close time through getCloseDate.
                        ad.setCloseDate(JsonUtils2.getLong(obj, "closedate"));
                        ad.setClickable(JsonUtils2.getInteger(obj, "clickable"));
                        ad.setClickParams(JsonUtils2.getString(obj, "clickparams"));
                        ad.setIsFullscreen(JsonUtils2.getInteger(obj, "isfullscreen"));
                        ad.setShowAd(JsonUtils2.getInteger(obj, "isshowad"));
                        ad.setSkipTime(JsonUtils2.getInteger(obj, "skiptime"));
                        ad.setUrl(JsonUtils2.getString(obj, "url"));
                        ad.setAdPosition(JsonUtils2.getInteger(obj, "adposition"));
                        ad.setAdFrom(JsonUtils2.getInteger(obj, "adfrom"));
                        //解析广告内容格式
                        JSONArray contentArray = JsonUtils2.getJSONArray(obj, "content");
                        // An ad without a content array gets no contents list set here.
                        if (null != contentArray) {
                            List<AdContent> contents = new ArrayList<>();
                            int cLength = contentArray.length();
                            for (int j = 0; j < cLength; j++) {
                                JSONObject cObj = contentArray.getJSONObject(j);
                                AdContent c = new AdContent();
                                c.setAdId(adid);
                                c.setAdType(adtype);
                                c.setAdMediaUrl(JsonUtils2.getString(cObj, "originalurl"));
                                c.setMd5(JsonUtils2.getString(cObj, "originalmd5"));
                                c.setConverurl(JsonUtils2.getString(cObj, "coverurl"));
                                c.setConvermd5(JsonUtils2.getString(cObj, "covermd5"));
                                c.setM3u8url(JsonUtils2.getString(cObj, "m3u8url"));
                                c.setClosetime(ad.getCloseDate());
                                c.setFileLength(JsonUtils2.getInteger(cObj, "materialbyte"));
                                contents.add(c);
                            }
                            //广告内容添加
                            ad.setContents(contents);
                        }
                        //广告添加进集合
                        ads.add(ad);
                    }
                }
            }
        } catch (JSONException e) {
            ELog.e(TAG, e);
        }
    }

    // 当前包名下广告key
    public String getAdKey() {
        return adKey;
    }

    // 媒介集合
    public List<AdPlacement> getPlacements() {
        return placements;
    }

    // 广告对象集合
    public List<Advertisement> getAds() {
        return ads;
    }

    /********************** setter ********************************/
    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setPlacements(List<AdPlacement> placements) {
        this.placements = placements;
    }

    public void setAds(List<Advertisement> ads) {
        this.ads = ads;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppIconMd5() {
        return appIconMd5;
    }

    public void setAppIconMd5(String appIconMd5) {
        this.appIconMd5 = appIconMd5;
    }
    /**
     * isRequest is not filled from the JSON in this class, so its default of 0 makes this true
     * until setNeedJoy is given a nonzero value.
     */
    public boolean isNeedJoy() {
        return isRequest==0;
    }

    public void setNeedJoy(int isRequest) {
        this.isRequest = isRequest;
    }
}
