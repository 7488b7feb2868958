/*
 * Models one row of the ad_placement table, linking a placement id to an ad and carrying the
 * exposure-scope settings, the ad key and sign, and the app-icon switch. Beside the stored columns
 * it holds the related FreqControl, Monitor list, Advertisement and AppIcon, which are set through
 * their setters or public fields. freqScope and scopePackageName are kept consistent by
 * setFreqScope or ensureScopePackage, both deriving the name through FreqScope.scopeToName.
 * Writing the public freqScope field directly skips that step.
 */
package com.dalsaria.euthenia.provider.dal.db.model;

import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import ad.store.FreqScope;

import java.io.Serializable;
import java.util.List;

public class AdPlacement implements Serializable {
    public static final String TABLE_NAME = "ad_placement";
    public static final String PLACEMENT_ID = "placement_id";
    public static final String AD_ID = "adid";
    public static final String P_TIME = "p_time";


    public static final String TIME_STAMP = "time_stamp";
    public static final String FREQ_SCOPE = "freq_scope";
    public static final String SCOPE_PACKAGE_NAME = "scope_package_name";

    public static final String FROM_PACKAGE_NAME = "from_package_name";
    public static final String AD_KEY = "ad_key";

    public static final String AD_SIGN = "ad_sign";
    public static final String APP_ICON_SWITCH = "app_icon_switch";


    public Long timeStamp;


    public Long placementId;
    public Long pTime;
    public Long adId;


    //--曝光控制
    public Integer freqScope;
    public String scopePackageName;

    public String adkey;


    public String adSign;
    public Integer appIconSwitch;

    public String fromPackageName;


    /**
     * Related records that have no column constants above; nothing in this class derives them from
     * the id columns, so they stay null until set.
     */
    public FreqControl freqControl;
    public List<Monitor> monitors;
    public Advertisement advertisement;
    public AppIcon appIcon;


    public AdPlacement() {
    }

    public AdPlacement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    //根据freqScope计算scopePackageName
    public void ensureScopePackage() {
        // Use after assigning the public freqScope field directly, or after an object is filled
        // without going through setFreqScope, so that the two fields agree again.
        this.scopePackageName = FreqScope.scopeToName(this.freqScope);
    }

    public Long getAdId() {
        return adId;
    }

    public String getAdSign() {
        return adSign;
    }

    public String getAdkey() {
        return adkey;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public Advertisement getAdvertisementOrThrow() {
        if (advertisement == null) {
            // Throws instead of returning null, for callers that cannot proceed without the ad;
            // getAdvertisement is the variant that may return null.
            throw new EutheniaException("advertisement is null");
        }
        return advertisement;
    }

    public AppIcon getAppIcon() {
        return appIcon;
    }

    public Integer getAppIconSwitch() {
        return appIconSwitch;
    }

    public FreqControl getFreqControl() {
        return freqControl;
    }

    public Integer getFreqScope() {
        return freqScope;
    }

    public String getFromPackageName() {
        return fromPackageName;
    }

    public List<Monitor> getMonitors() {
        return monitors;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public String getScopePackageName() {
        return scopePackageName;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public Long getpTime() {
        return pTime;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setAdSign(String adSign) {
        this.adSign = adSign;
    }

    public void setAdkey(String adkey) {
        this.adkey = adkey;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAppIcon(AppIcon appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppIconSwitch(Integer appIconSwitch) {
        this.appIconSwitch = appIconSwitch;
    }

    public void setFreqControl(FreqControl freqControl) {
        this.freqControl = freqControl;
    }

    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        // Overwrites any name set earlier by setScopePackageName, so call setScopePackageName
        // after this if a custom name must survive.
        this.scopePackageName = FreqScope.scopeToName(freqScope);
    }

    public void setFromPackageName(String fromPackageName) {
        this.fromPackageName = fromPackageName;
    }

    public void setMonitors(List<Monitor> monitors) {
        this.monitors = monitors;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public void setScopePackageName(String scopePackageName) {
        // Sets the name without touching freqScope, so the two can disagree until the next
        // setFreqScope or ensureScopePackage.
        this.scopePackageName = scopePackageName;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setpTime(Long pTime) {
        this.pTime = pTime;
    }

    @Override
    public String toString() {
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
                ", adkey=" + adkey +
                '}';
    }

}
