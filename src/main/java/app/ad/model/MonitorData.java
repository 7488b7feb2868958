/*
 * Describes one monitoring entry for an ad: the view and click URLs to report to, the placement
 * and ad it belongs to, and how many times it has been retried. Each new instance gets an
 * identifier from DbUtil.generateUUID, which setUuid can replace.
 */
package app.ad.model;

import java.io.Serializable;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

/**
 * 广告监测数据
 */
public class MonitorData implements Serializable {
    /**
     * Key names kept beside the fields; this class reads none of them.
     */
    public static final String MONITOR_KEY = "monitor";
    public static final String CLICK_URL_KEY = "click_url";
    public static final String VIEW_URL_KEY = "view_url";
    public static final String AD_ID_KEY = "ad_id";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String UUID_KEY = "uuid";


    public String uuid;
    public Long placementId;
    public Long adId;
    public String viewUrl;
    public String clickUrl;
    /**
     * Starts at zero and changes only through setRetryCount or the public field.
     */
    public int retryCount;

    public MonitorData() {
        this.uuid = DbUtil.generateUUID();
    }


    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public Long getAdId() {
        return adId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    @Override
    public String toString() {
        // Prints adId in quotes like the string fields, although it is a Long, and leaves
        // retryCount out.
        return "Monitor{" +
                "uuid=" + uuid +
                ", placementId=" + placementId +
                ", viewUrl='" + viewUrl + '\'' +
                ", adId='" + adId + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                '}';
    }


    public Long getPlacementId() {
        return placementId;
    }
}
