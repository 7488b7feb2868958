/*
 * Models one row of the advertisement table: the constants name its columns, and the boxed fields
 * allow each value to be absent. Alongside the columns it carries the ad's AdContent list,
 * exit-app entities and a weight, none of which has a column constant here. Callers read values
 * either through plain getters, which may return null, or through the overloads that take a
 * default and substitute it for a missing value. getAdPosition is the exception: it supplies its
 * own fallback of the splash position.
 */
package com.dalsaria.euthenia.provider.dal.db.model;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.style.exit.ExitAppEntity;

import java.io.Serializable;
import java.util.List;

public class Advertisement implements Serializable {


    public static final String TABLE_NAME = "advertisement";
    public static final String AD_ID = "adid";
    public static final String AD_TYPE = "ad_type";
    public static final String SETTLEMENT = "settlement";
    public static final String SECONDS = "seconds";
    public static final String OPEN_DATE = "open_date";
    public static final String CLOSE_DATE = "close_date";
    public static final String CLICKABLE = "clickable";
    public static final String CLICK_PARAMS = "click_params";
    public static final String SHOW_AD = "is_show_ad";
    public static final String AD_FROM = "ad_from";
    public static final String SKIP_TIME = "skip_time";
    public static final String URL = "url";
    public static final String AD_POSITION = "ad_position";
    public static final String IS_FULLSCREEN = "is_fullscreen";

    public Long adId;//广告唯一id

    public Integer adType;//1:图片
    // 2:视频
    public Integer adFrom;


    public Integer skipTime;//跳过广告的秒数
    public String url;
    public Integer adPosition;//广告展示位置

    public Integer isFullscreen;


    public String settlement;
    public Integer seconds;//广告展示时长
    public Long openDate;//广告有效起始日期
    public Long closeDate;//广告有效截至日期
    public Integer clickable;//是否可点击
    public String clickParams;
    public Integer showAd;
    /**
     * appEntity and appData have no column constants, so they travel in memory alongside the row
     * values.
     */
    public ExitAppEntity appEntity;
    public List<ExitAppEntity> appData;


    //关联表的引用
    public List<AdContent> contents;

    /**
     * Has no getter, setter or column constant; it is read and written only through the public
     * field, and it appears in toString.
     */
    public Integer weight;

    public Advertisement() {
    }

    public Integer getAdFrom() {
        return adFrom;
    }

    public Long getAdId() {
        return adId;
    }

    public Integer getAdPosition() {
        // A missing position is reported as the id of AdPosition.SPLASH, so callers never get null
        // here, though toString still shows the raw null.
        return adPosition == null ? AdPosition.SPLASH.getId() : adPosition;
    }

    public Integer getAdType() {
        return adType;
    }

    public List<ExitAppEntity> getAppData() {
        return appData;
    }

    public ExitAppEntity getAppEntity() {
        return appEntity;
    }

    public String getClickParams() {
        return clickParams;
    }

    public Integer getClickable() {
        return clickable;
    }

    public Long getCloseDate() {
        return closeDate;
    }

    public List<AdContent> getContents() {
        return contents;
    }

    public Integer getIsFullscreen() {
        return isFullscreen;
    }

    public Long getOpenDate() {
        return openDate;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public String getSettlement() {
        return settlement;
    }

    public Integer getShowAd() {
        return showAd;
    }

    public Integer getSkipTime() {
        return skipTime;
    }


    public String getUrl() {
        return url;
    }

    public void setAdFrom(Integer adFrom) {
        this.adFrom = adFrom;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    /**
     * Takes a raw List, so the elements are not checked against ExitAppEntity at this point; a
     * list of another type fails only when an element is later read as ExitAppEntity.
     */
    public void setAppData(List appData) {
        this.appData = appData;
    }

    public void setAppEntity(ExitAppEntity appEntity) {
        this.appEntity = appEntity;
    }

    public void setClickParams(String clickParams) {
        this.clickParams = clickParams;
    }

    public void setClickable(Integer clickable) {
        this.clickable = clickable;
    }

    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    public void setContents(List<AdContent> contents) {
        this.contents = contents;
    }

    public void setIsFullscreen(Integer isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    public void setOpenDate(Long openDate) {
        this.openDate = openDate;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setShowAd(Integer showAd) {
        this.showAd = showAd;
    }

    public void setSkipTime(Integer skipTime) {
        this.skipTime = skipTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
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

    /**
     * Default-taking getters return the field when it is set and the given value when it is null,
     * so they unbox without risk of NullPointerException, e.g. getSeconds(5) returns 5 when
     * seconds was never set and 8 when it is 8.
     */
    public int getAdType(int defaultValue) {
        return adType != null ? adType : defaultValue;
    }

    public boolean getClickable(boolean defaultValue) {
        // Any positive clickable means true and zero or a negative value means false, e.g. 1 gives
        // true and 0 gives false; only a null field leaves the default in place.
        if (clickable != null) {
            defaultValue = clickable > 0;
        }
        return defaultValue;
    }

    public long getCloseDate(long defaultValue) {
        return closeDate != null ? closeDate : defaultValue;
    }

    public long getOpenDate(long defaultValue) {
        return openDate != null ? openDate : defaultValue;
    }

    public int getSeconds(int defaultValue) {
        return seconds != null ? seconds : defaultValue;
    }

    public int getShowAd(int defaultValue) {
        return showAd != null ? showAd : defaultValue;
    }

    public int getSkipTime(int defaultValue) {
        return skipTime != null ? skipTime : defaultValue;
    }
}
