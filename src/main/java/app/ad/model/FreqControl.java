/*
 * Holds frequency-control settings and counters for one ad as a serializable bean: daily and total
 * limits, the counts reached so far, a daily time value, and a scope with its derived package
 * name. The scope name is kept in step with the scope through setFreqScope, which calls
 * FreqScope.scopeToName. Getters taking rd return rd when the field is null.
 */
package app.ad.model;

import java.io.Serializable;

import ad.store.FreqScope;

public class FreqControl implements Serializable {
    public static final String FREQ_CONTROL_KEY = "freq_control";
    public static final String AD_ID_KEY = "adid";
    public static final String SCOPE_PACKAGE_NAME_KEY = "scope_package_name";
    public static final String FREQ_SCOPE_KEY = "freq_scope";
    public static final String DAILY_FREQ_KEY = "daily_freq";
    public static final String TOTAL_FREQ_KEY= "total_freq";
    public static final String DAILY_FREQ_COUNT_KEY= "daily_freq_count";
    public static final String TOTAL_FREQ_COUNT_KEY = "total_freq_count";
    public static final String DAILY_FREQ_TIME_KEY= "daily_freq_time";
    public Long adId;
    public String scopePackageName;
    public Integer freqScope;
    public Integer dailyFreq;
    public Integer totalFreq;
    public Integer dailyFreqCount;
    public Integer totalFreqCount;
    public Long dailyFreqTime;

    /**
     * Setting the scope also recomputes scopePackageName, replacing any name set earlier; call
     * setScopePackageName afterwards if a different name must stick.
     */
    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        updateScopePackageName();
    }

    public Long getAdId() {
        return adId;
    }

    public void setTotalFreqCount(Integer totalFreqCount) {
        this.totalFreqCount = totalFreqCount;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setTotalFreq(Integer totalFreq) {
        this.totalFreq = totalFreq;
    }

    /**
     * Null fields read as rd, e.g. dailyFreqCount null with rd 0 gives 0; a stored 0 also gives 0,
     * so the two cases cannot be told apart here.
     */
    public int getDailyFreqCount(int rd) {
        return dailyFreqCount != null?dailyFreqCount:rd;
    }

    public Long getDailyFreqTime() {
        return dailyFreqTime;
    }

    public void setScopePackageName(String scopePackageName) {
        this.scopePackageName = scopePackageName;
    }

    public Integer getDailyFreqCount() {
        return dailyFreqCount;
    }

    public Integer getDailyFreq() {
        return dailyFreq;
    }

    public void setDailyFreqCount(Integer dailyFreqCount) {
        this.dailyFreqCount = dailyFreqCount;
    }

    /**
     * Because freqScope is a public field, a direct assignment skips this call; invoke it
     * afterwards to bring scopePackageName back in step. The name comes only from
     * FreqScope.scopeToName(freqScope), and freqScope may be null here.
     */
    public void updateScopePackageName() {
        scopePackageName = FreqScope.scopeToName(freqScope);
    }

    public int getTotalFreqCount(int rd) {
        return totalFreqCount != null?totalFreqCount:rd;
    }

    public int getTotalFreq(int rd) {
        return totalFreq != null?totalFreq:rd;
    }

    public void setDailyFreqTime(Long dailyFreqTime) {
        this.dailyFreqTime = dailyFreqTime;
    }

    public int getDailyFreq(int rd) {
        return dailyFreq != null?dailyFreq:rd;
    }

    public void setDailyFreq(Integer dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    /**
     * Returns a primitive long; rd replaces a null dailyFreqTime.
     */
    public long getDailyFreqTime(long rd) {
        return dailyFreqTime != null?dailyFreqTime:rd;
    }

    public Integer getTotalFreqCount() {
        return totalFreqCount;
    }

    public Integer getFreqScope() {
        return freqScope;
    }

    public Integer getTotalFreq() {
        return totalFreq;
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

    public String getScopePackageName() {
        return scopePackageName;
    }
}
