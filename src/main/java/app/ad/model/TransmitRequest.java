/*
 * Holds one transmit request for an ad: the package and app version it concerns, the ad and
 * placement ids, the result URL, close and display times, retry count, trigger flag, duration,
 * frequency type and limits, and the ad's sign, position and source. A new instance gets its uuid
 * from DbUtil.generateUUID, which setUuid can replace. resultUrl is reachable under two names,
 * getUrl/setUrl and getResultUrl/setResultUrl. The trigger flag can be read either raw or with a
 * fallback.
 */
package app.ad.model;

import java.io.Serializable;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

public class TransmitRequest implements Serializable {
    /**
     * Key names kept beside the fields; this class reads none of them.
     */
    public static final String PACKAGE_NAME_KEY = "package_name";
    public static final String AD_ID_KEY = "ad_id";
    public static final String RESULT_URL_KEY = "result_url";
    public static final String CLOSE_DATE_KEY = "close_date";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String UUID_KEY = "uuid";
    public static final String APP_VERSION_KEY = "app_version";
    public static final String IS_TRIGGERED_KEY = "is_triggered";
    public static final String TRANSMIT_REQUEST_KEY = "transmit_request";
    public static final String DISPLAY_TIME_KEY = "display_time";

    public static final String FREQ_TYPE_KEY = "freq_type";
    public static final String AD_KEY_KEY = "ad_key";
    public static final String DAILY_FREQ_KEY = "daily_freq";
    public static final String TOTAL_FREQ_KEY = "total_freq";
    public static final String RETRY_COUNT_KEY = "retry_count";
    public static final String DURATION_KEY = "duration";
    public static final String AD_SIGN_KEY = "ad_sign";
    public static final String AD_POSITION_KEY = "ad_position";
    public static final String AD_FROM_KEY = "ad_from";




    public Long closeDate;
    public String packageName;
    public String uuid;
    public Long adId;

    public String appVersion;
    public String resultUrl;
    public Long placementId;
    public Long displayTime;
    /**
     * The numeric fields are boxed, so null means never set and is distinct from zero.
     * getIsTriggered(int) is the only accessor that substitutes a default.
     */
    public Integer retryCount;
    public Integer isTriggered;
    public Integer duration;

    /**
     * A free string; the class does not check it against any set of values.
     */
    public String freqType;

    public String adKey;

    public Integer dailyFreq;

    public Integer totalFreq;

    public Integer adSign;

    public Integer adPosition;

    public Integer adFrom;

    public TransmitRequest() {
        this.uuid = DbUtil.generateUUID();
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    /** The result url under the name the euthenia ad code uses. */
    public String getUrl() {
        return resultUrl;
    }

    /**
     * Writes the same field as setResultUrl, so getResultUrl and getUrl both return whatever the
     * last of the two setters stored.
     */
    public void setUrl(String url) {
        this.resultUrl = url;
    }

    public Integer getAdSign() {
        return adSign;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }




    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }
    public String getAdKey() {
        return adKey;
    }
    public void setFreqType(String freqType) {
        this.freqType = freqType;
    }

    public String getAppVersion() {
        return appVersion;
    }
    public String getFreqType() {
        return freqType;
    }



    public void setAdFrom(Integer adFrom){
        this.adFrom = adFrom;
    }

    public int getIsTriggered(int defaultValue) {
        // Returns the stored flag when present and the caller's fallback otherwise. For example,
        // null with default 0 yields 0, and 1 with default 0 yields 1. The result is unboxed, so
        // it is never null.
        return isTriggered != null?isTriggered:defaultValue;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Long getCloseDate() {
        return closeDate;
    }

    public void setDisplayTime(Long displayTime) {
        this.displayTime = displayTime;
    }

    public Long getAdId() {
        return adId;
    }

    public void setIsTriggered(Integer isTriggered) {
        this.isTriggered = isTriggered;
    }

    public void setDailyFreq(Integer dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    public Integer getTotalFreq() {
        return totalFreq;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setAdSign(Integer adSign) {
        this.adSign = adSign;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setTotalFreq(Integer totalFreq) {
        this.totalFreq = totalFreq;
    }

    public Integer getAdPosition() {
        return adPosition;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getAdFrom() {
        return adFrom;
    }

    public Long getDisplayTime() {
        return displayTime;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Unlike getIsTriggered(int), returns null when the flag was never set, so unboxing the result
     * into an int would throw NullPointerException.
     */
    public Integer getIsTriggered() {
        return isTriggered;
    }

    public Integer getDailyFreq() {
        return dailyFreq;
    }

    public String getUuid() {
        return uuid;
    }



    public String getResultUrl() {
        return resultUrl;
    }

    @Override
    public String toString() {
        // Prints only part of the state: closeDate, freqType, dailyFreq, totalFreq, adSign and
        // adFrom are left out.
        return "TransmitRequest{" +
                "uuid=" + uuid +
                ", appVersion='" + appVersion + '\'' +
                ", adKey='" + adKey + '\'' +
                ", placementId=" + placementId +
                ", displayTime=" + displayTime +
                ", retryCount=" + retryCount +
                ", packageName='" + packageName + '\'' +
                ", isTriggered=" + isTriggered +
                ", resultUrl=" + resultUrl +
                ", duration=" + duration +
                ", adId=" + adId +
                ", adPosition=" + adPosition +
                '}';
    }

}
