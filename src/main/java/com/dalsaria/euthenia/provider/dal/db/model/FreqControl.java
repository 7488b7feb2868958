/*
 * Records one ad's playback limits and its counts so far as a row of the freq_control table, whose
 * column names are the constants. The limits dailyFreq and totalFreq sit next to the counters
 * dailyFreqCount and totalFreqCount, with dailyFreqTime as the daily time marker. setFreqScope
 * stores the scope and at once derives scopePackageName through FreqScope.scopeToName. The
 * default-taking getters let callers read the boxed values as primitives.
 */
package com.dalsaria.euthenia.provider.dal.db.model;

import ad.store.FreqScope;

import java.io.Serializable;

public class FreqControl implements Serializable {

    public static final String TABLE_NAME = "freq_control";
    public static final String AD_ID = "adid"; // 广告id
    public static final String FREQ_SCOPE = "freq_scope"; // 频率类型
    public static final String DAILY_FREQ = "daily_freq"; // 每天播放频率
    public static final String TOTAL_FREQ = "total_freq"; // 总播放频率
    public static final String DAILY_FREQ_COUNT = "daily_freq_count"; // 每天播放次数
    public static final String TOTAL_FREQ_COUNT = "total_freq_count"; // 总次数
    public static final String DAILY_FREQ_TIME = "daily_freq_time"; // 每日的时间标记
    public static final String SCOPE_PACKAGE_NAME = "scope_package_name";

    public Long adId;
    public String scopePackageName;
    public Integer freqScope;
    public Integer dailyFreq;
    public Integer totalFreq;

    public Integer dailyFreqCount;
    public Integer totalFreqCount;
    public Long dailyFreqTime;

    public FreqControl() {
    }

    //根据freqScope计算scopePackageName
    public void ensureScopePackage() {
        // Call this after the freqScope field is assigned directly, for example when an object is
        // filled field by field, since only setFreqScope runs it automatically.
        this.scopePackageName = FreqScope.scopeToName(this.freqScope);
    }

    public Long getAdId() {
        return adId;
    }

    public Integer getDailyFreq() {
        return dailyFreq;
    }

    public Integer getDailyFreqCount() {
        return dailyFreqCount;
    }

    public Long getDailyFreqTime() {
        return dailyFreqTime;
    }

    public Integer getFreqScope() {
        return freqScope;
    }

    public String getScopePackageName() {
        return scopePackageName;
    }

    public Integer getTotalFreq() {
        return totalFreq;
    }

    public Integer getTotalFreqCount() {
        return totalFreqCount;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setDailyFreq(Integer dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    public void setDailyFreqCount(Integer dailyFreqCount) {
        this.dailyFreqCount = dailyFreqCount;
    }

    public void setDailyFreqTime(Long dailyFreqTime) {
        this.dailyFreqTime = dailyFreqTime;
    }

    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        // Recomputes the name here, so a later setScopePackageName is the only way to make the two
        // fields differ.
        ensureScopePackage();
    }

    /**
     * Does not change freqScope; a later setFreqScope or ensureScopePackage overwrites this value.
     */
    public void setScopePackageName(String scopePackageName) {
        this.scopePackageName = scopePackageName;
    }

    public void setTotalFreq(Integer totalFreq) {
        this.totalFreq = totalFreq;
    }

    public void setTotalFreqCount(Integer totalFreqCount) {
        this.totalFreqCount = totalFreqCount;
    }

    @Override
    public String toString() {
        return "FreqControl{" +
                ", adId=" + adId +
                ", scopePackageName='" + scopePackageName + '\'' +
                ", freqScope=" + freqScope +
                ", dailyFreq=" + dailyFreq +
                ", totalFreq=" + totalFreq +
                ", dailyFreqCount=" + dailyFreqCount +
                ", totalFreqCount=" + totalFreqCount +
                ", dailyFreqTime=" + dailyFreqTime +
                '}';
    }

    /**
     * Each of these returns the field when it is non-null and the given default otherwise, e.g.
     * with totalFreqCount null, getTotalFreqCount(0) returns 0, so a fresh row can be counted from
     * zero without a null check.
     */
    public int getDailyFreq(int defaultValue) {
        return this.dailyFreq != null ? this.dailyFreq : defaultValue;
    }

    public int getDailyFreqCount(int defaultValue) {
        return this.dailyFreqCount != null ? this.dailyFreqCount : defaultValue;
    }

    public long getDailyFreqTime(long defaultValue) {
        return this.dailyFreqTime != null ? this.dailyFreqTime : defaultValue;
    }

    public int getTotalFreq(int defaultValue) {
        return this.totalFreq != null ? this.totalFreq : defaultValue;
    }

    public int getTotalFreqCount(int defaultValue) {
        return this.totalFreqCount != null ? this.totalFreqCount : defaultValue;
    }
}
