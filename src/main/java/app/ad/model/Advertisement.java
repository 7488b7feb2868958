/*
 * Describes one advertisement as a serializable bean: identity, type, schedule as open and close
 * values, clickability, display and skip settings, position, a list of AdContent items and linked
 * RecommendApp data. Most numeric fields are boxed so an absent value stays null, and paired
 * getters either return the raw field or take a default that replaces null. getAdPosition is the
 * one getter that fills in a fixed fallback on its own. The key constants sit beside the fields
 * but are not read anywhere in this class.
 */
package app.ad.model;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.io.Serializable;
import java.util.List;

import app.ad.recommend.RecommendApp;

public class Advertisement implements Serializable {
    /**
     * String key names for the fields; ADVERTISEMENT_KEY matches no field of this class.
     */
    public static final String CLICK_PARAMS_KEY = "click_params";
    public static final String AD_ID_KEY = "adid";
    public static final String AD_TYPE_KEY = "ad_type";
    public static final String SECONDS_KEY = "seconds";
    public static final String OPEN_DATE_KEY = "open_date";
    public static final String CLOSE_DATE_KEY = "close_date";
    public static final String CLICKABLE_KEY = "clickable";
    public static final String SETTLEMENT_KEY = "settlement";
    public static final String IS_SHOW_AD_KEY = "is_show_ad";
    public static final String AD_FROM_KEY = "ad_from";
    public static final String ADVERTISEMENT_KEY = "advertisement";
    public static final String SKIP_TIME_KEY = "skip_time";
    public static final String URL_KEY = "url";
    public static final String AD_POSITION_KEY = "ad_position";
    public static final String IS_FULLSCREEN_KEY = "is_fullscreen";
    public Long adId;
    public Integer adType;
    public String settlement;
    /**
     * Content items for this ad; setContents stores the given list itself, so later changes to
     * that list show through getContents.
     */
    public List<AdContent> contents;
    public Integer seconds;
    public Long openDate;
    public Long closeDate;
    public Integer clickable;
    /**
     * weight has no accessor and is only read by toString; reach it through the public field.
     */
    public Integer weight;
    public String clickParams;
    public Integer showAd;
    public Integer adFrom;
    public Integer skipTime;
    public String url;
    public Integer adPosition;
    public Integer isFullscreen;
    public RecommendApp appEntity;
    public List<RecommendApp> appData;

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public Long getAdId() {
        return adId;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public void setIsFullscreen(Integer isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    public Integer getClickable() {
        return clickable;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getClickParams() {
        return clickParams;
    }

    public void setOpenDate(Long openDate) {
        this.openDate = openDate;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public RecommendApp getAppEntity() {
        return appEntity;
    }

    public List<RecommendApp> getAppData() {
        return appData;
    }

    public void setSkipTime(Integer skipTime) {
        this.skipTime = skipTime;
    }

    /**
     * Default-taking getters return the boxed field when set and the given def otherwise, e.g.
     * adType null with def 1 gives 1, adType 3 gives 3.
     */
    public int getAdType(int def) {
        return adType != null?adType:def;
    }

    public void setClickable(Integer clickable) {
        this.clickable = clickable;
    }

    public void setShowAd(Integer showAd) {
        this.showAd = showAd;
    }

    public int getShowAd(int def) {
        return showAd != null?showAd:def;
    }

    public void setContents(List<AdContent> contents) {
        this.contents = contents;
    }

    /**
     * Returns a primitive long; def stands in for a null closeDate, e.g. null with def 0 gives 0.
     */
    public long getCloseDate(long def) {
        return closeDate != null?closeDate:def;
    }

    /**
     * A set clickable value wins over def: any value above zero means true, and zero or a negative
     * value means false, e.g. clickable 0 with def true returns false. Only a null clickable falls
     * back to def.
     */
    public boolean isClickable(boolean def) {
        boolean r = def;
        if (clickable != null) {
            r = clickable > 0;
        }
        return r;
    }

    public int getSkipTime(int def) {
        return skipTime != null?skipTime:def;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSeconds(int def) {
        return seconds != null?seconds:def;
    }

    /**
     * Unlike the other Integer getters, a null adPosition is replaced by the id of
     * AdPosition.SPLASH, so a missing position reads as that id; toString still prints the raw
     * field, which may be null.
     */
    public Integer getAdPosition() {
        return adPosition == null ? AdPosition.SPLASH.getId():adPosition;
    }

    public long getOpenDate(long def) {
        return openDate != null?openDate:def;
    }

    public void setClickParams(String clickParams) {
        this.clickParams = clickParams;
    }

    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    public Integer getAdFrom() {
        return adFrom;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdFrom(Integer adFrom) {
        this.adFrom = adFrom;
    }

    public void setAppData(List<RecommendApp> appData) {
        this.appData = appData;
    }

    public void setAppEntity(RecommendApp appEntity) {
        this.appEntity = appEntity;
    }

    public List<AdContent> getContents() {
        return contents;
    }

    public Integer getSkipTime() {
        return skipTime;
    }

    public Long getCloseDate() {
        return closeDate;
    }

    public Integer getShowAd() {
        return showAd;
    }

    public String getSettlement() {
        return settlement;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public Long getOpenDate() {
        return openDate;
    }

    public Integer getIsFullscreen() {
        return isFullscreen;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Includes contents, appEntity and appData, so it calls toString on each AdContent and
        // RecommendApp in turn; large lists give long output.
        return "Advertisement{" +
                "adId=" + adId +
                ", adType=" + adType +
                ", settlement='" + settlement + '\'' +
                ", contents=" + contents +
                ", seconds=" + seconds +
                ", openDate=" + openDate +
                ", closeDate=" + closeDate +
                ", clickable=" + clickable +
                ", weight=" + weight +
                ", clickParams='" + clickParams + '\'' +
                ", showAd=" + showAd +
                ", adFrom=" + adFrom +
                ", skipTime=" + skipTime +
                ", url='" + url + '\'' +
                ", adPosition=" + adPosition +
                ", isFullscreen=" + isFullscreen +
                ", appEntity=" + appEntity +
                ", appData=" + appData +
                '}';
    }
}
