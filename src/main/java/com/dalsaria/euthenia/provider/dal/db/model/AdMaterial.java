/*
 * Carries the playback limits of one ad at one placement, together with its monitoring URLs, as a
 * plain serializable bean with getters and setters. Each instance gets its own uuid from DbUtil
 * when it is created, and there is no setter for it, so only direct field assignment replaces it.
 */
package com.dalsaria.euthenia.provider.dal.db.model;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

import java.io.Serializable;
import java.util.List;

public class AdMaterial implements Serializable {
    public String uuid = DbUtil.generateUUID();


    public int adid;		//广告id
    public int pid;		//展位id
    public int freqtype;
    public int showseconds;//动画展示多少秒(一次)
    public int macUpp;
    public int dailyfreq;		//广告的日播放次数限制

    /**
     * Like the other counts here this is a primitive int, so a value never set reads as 0 and
     * cannot be told apart from an explicit zero.
     */
    public int totalfreq;

    public  List<String> viewUrl;//监测地址


    public String getUuid() {
        return uuid;
    }

    public int getAdid() {
        return adid;
    }

    public int getDailyfreq() {
        return dailyfreq;
    }

    public int getFreqtype() {
        return freqtype;
    }

    public int getMacUpp() {
        return macUpp;
    }

    public int getPid() {
        return pid;
    }

    public int getShowseconds() {
        return showseconds;
    }

    public int getTotalfreq() {
        return totalfreq;
    }

    public List<String> getViewUrl() {
        return viewUrl;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public void setDailyfreq(int dailyfreq) {
        this.dailyfreq = dailyfreq;
    }

    public void setFreqtype(int freqtype) {
        this.freqtype = freqtype;
    }

    public void setMacUpp(int macUpp) {
        this.macUpp = macUpp;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setShowseconds(int showseconds) {
        this.showseconds = showseconds;
    }

    public void setTotalfreq(int totalfreq) {
        this.totalfreq = totalfreq;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getViewUrl.
     */
    public void setViewUrl(List<String> viewUrl) {
        this.viewUrl = viewUrl;
    }
}
