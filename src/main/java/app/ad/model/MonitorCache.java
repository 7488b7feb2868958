/*
 * Holds one monitor entry with its placement id, package name and retry count as a serializable
 * bean, identified by a uuid drawn from DbUtil.generateUUID when each instance is created.
 * Equality and hashing depend on uuid alone, so two instances with different monitor data but the
 * same uuid are equal.
 */
package app.ad.model;

import java.io.Serializable;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

public class MonitorCache implements Serializable {
    public static final String UUID_KEY = "uuid";
    public static final String MONITOR_CACHE_KEY = "monitor_cache";
    public static final String MONITOR_KEY = "monitor";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String PACKAGE_NAME_KEY = "package_name";
    public static final String RETRY_COUNT_KEY = "retry_count";
    public String uuid = DbUtil.generateUUID();
    public String monitor;
    public String packageName;
    public Long placementId;
    public Integer retryCount;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMonitor() {
        return monitor;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    /**
     * Returns defRc when retryCount is null, e.g. null with defRc 0 gives 0.
     */
    public int getRetryCount(int defRc) {
        return retryCount != null?retryCount:defRc;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Keep in step with equals: both use only uuid, and a null uuid hashes to 0. Changing uuid
     * through setUuid while the object sits in a hash-based collection leaves it filed under the
     * old hash.
     */
    @Override
    public int hashCode() {
        return uuid!=null ? uuid.hashCode() : 0;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means an instance of a subclass is never equal to a MonitorCache.
        if (o == null || MonitorCache.class != o.getClass()) {
            return false;
        }
        MonitorCache that = (MonitorCache) o;
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public String toString() {
        return "MonitorCache{" +
                "uuid=" + uuid +
                ", monitor='" + monitor + '\'' +
                ", placementId=" + placementId +
                ", retryCount=" + retryCount +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    public Integer getRetryCount() {
        return retryCount;
    }
}
