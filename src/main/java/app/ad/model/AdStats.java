/*
 * Counts the events recorded for one ad (impressions, clicks, downloads, installs, plays, closes
 * and skips) together with a list of event strings, under an identifier assigned when the object
 * is created.
 */
package app.ad.model;

import java.io.Serializable;
import java.util.List;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

/**
 * 广告的各项数据统计
 */
public class AdStats implements Serializable {

    /**
     * Set once by the constructor from DbUtil.generateUUID. There is no setter, so only the public
     * field can change it.
     */
    public String uuid;
    /**
     * Counters start at zero. Setters replace the value, so incrementing is left to the caller.
     */
    public int impressions;
    public int clicks;
    public int downloads;
    public int installs;
    public int plays;
    public int closes;
    public int skips;
    /**
     * Null until setEvents is called.
     */
    public List<String> events;

    public AdStats() {
        this.uuid = DbUtil.generateUUID();
    }


    public int getImpressions() {
        return impressions;
    }

    public int getClicks() {
        return clicks;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getInstalls() {
        return installs;
    }

    public int getPlays() {
        return plays;
    }

    public int getCloses() {
        return closes;
    }

    public int getSkips() {
        return skips;
    }

    public void setImpressions(int impressions) {
        this.impressions = impressions;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setInstalls(int installs) {
        this.installs = installs;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public void setCloses(int closes) {
        this.closes = closes;
    }

    public void setSkips(int skips) {
        this.skips = skips;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }

    public List<String> getEvents() {
        return events;
    }

    public String getUuid() {
        return uuid;
    }
}
