/*
 * Holds one ad placement's data as a serializable bean: the Advertisement it shows, its placement
 * and ad ids, frequency scope, timestamps, monitor entries and frequency-control settings. Fields
 * are public but are normally set through setters, and one setter fills a second field:
 * setFreqScope also derives scopePackageName through FreqScope.scopeToName. getAdvertisement
 * requires an advertisement to be present, while getAdvertisementOrNull lets callers test for one.
 * The string constants are key names kept beside the fields, and this class reads none of them.
 */
package app.ad.model;

import java.io.Serializable;
import java.util.List;

import ad.store.FreqScope;

import app.ads.error.AdException;

public class AdPlacement implements Serializable {
    public static final String AD_PLACEMENT_KEY = "ad_placement";
    public static final String ADID_KEY = "adid";
    public static final String P_TIME_KEY = "p_time";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String FROM_PACKAGE_NAME_KEY = "from_package_name";
    public static final String SCOPE_PACKAGE_NAME_KEY = "scope_package_name";
    public static final String FREQ_SCOPE_KEY = "freq_scope";
    public static final String AD_SIGN_KEY = "ad_sign";
    public static final String AD_KEY_KEY = "ad_key";
    public static final String APP_ICON_SWITCH_KEY = "app_icon_switch";
    public static final String TIME_STAMP_KEY = "time_stamp";



    /**
     * Java serialization of a placement also writes the objects held here. It succeeds only if
     * AppIconInfo, Advertisement, FreqControl and every list element are serializable too.
     */
    public AppIconInfo appIconInfo;
    public String fromPackageName;
    public Long placementId;
    public Long adId;
    public Integer  freqScope;
    public String scopePackageName;
    public Long timeStamp;
    public Long pTime;
    public String adKey;
    public Integer adSign;
    public String adPlacementKey;
    public List<MonitorData> monitors;
    public Advertisement advertisement;
    public FreqControl freqControl;


    /**
     * Presets the advertisement. The no-argument constructor leaves it null, so getAdvertisement
     * throws until setAdvertisement is called.
     */
    public AdPlacement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setFromPackageName(String fromPackageName) {
        this.fromPackageName = fromPackageName;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public Advertisement getAdvertisement() {
        // A null advertisement becomes an AdException instead of a null result, so callers that
        // may hold an empty placement should use getAdvertisementOrNull.
        if (advertisement == null) {
            throw new AdException("advertisement is null");
        }
        return advertisement;
    }

    public void setAdSign(Integer adSign) {
        this.adSign = adSign;
    }

    public void setPTime(Long pTime) {
        this.pTime = pTime;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    /**
     * Overrides the derived name directly. A later setFreqScope or updateScopePackageName replaces
     * it with the value computed from freqScope.
     */
    public void setScopePackageName(String scopePackageName) {
        this.scopePackageName = scopePackageName;
    }

    public String getAdPlacementKey() {
        return adPlacementKey;
    }

    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        // Keeps scopePackageName in step with the scope, so setting the scope after
        // setScopePackageName discards the earlier name.
        this.scopePackageName = FreqScope.scopeToName(freqScope);
    }

    public void setMonitors(List<MonitorData> monitors) {
        this.monitors = monitors;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setFreqControl(FreqControl freqControl) {
        this.freqControl = freqControl;
    }

    /**
     * Recomputes the name from the current freqScope, for use after freqScope was assigned
     * directly through the public field.
     */
    public void updateScopePackageName() {
        this.scopePackageName = FreqScope.scopeToName(freqScope);
    }

    public void setAdPlacementKey(String adPlacementKey) {
        this.adPlacementKey = adPlacementKey;
    }

    public void setAppIconInfo(AppIconInfo appIconInfo) {
        this.appIconInfo = appIconInfo;
    }

    public Integer getFreqScope() {
        return freqScope;
    }


    public Long getPTime() {
        return pTime;
    }

    public FreqControl getFreqControl() {
        return freqControl;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getScopePackageName() {
        return scopePackageName;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public List<MonitorData> getMonitors() {
        return monitors;
    }

    public String getFromPackageName() {
        return fromPackageName;
    }

    public Advertisement getAdvertisementOrNull() {
        return advertisement;
    }

    public Integer getAdSign() {
        return adSign;
    }

    @Override
    public String toString() {
        // Leaves out appIconInfo, adSign and adPlacementKey, so two placements that differ only in
        // those print the same.
        return "AdPlacement{" +
                ", placementId=" + placementId +
                ", fromPackageName='" + fromPackageName + '\'' +
                ", adId=" + adId +
                ", freqScope=" + freqScope +
                ", scopePackageName='" + scopePackageName + '\'' +
                ", timeStamp=" + timeStamp +
                ", pTime=" + pTime +
                ", monitors=" + monitors +
                ", advertisement=" + advertisement +
                ", freqControl=" + freqControl +
                ", adkey=" + adKey +
                '}';
    }

    public AdPlacement() {
    }

    public AppIconInfo getAppIconInfo() {
        return appIconInfo;
    }
}
