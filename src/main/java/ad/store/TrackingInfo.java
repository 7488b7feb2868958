/*
 * Holds one tracking event: its name and URLs, plus optional extra URLs and a tag. Arrays are
 * stored and returned as passed, so changes made through either reference are shared.
 */
package ad.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 监测信息
 */

public class TrackingInfo {

    public String[] extraUrls;
    public String extraTag;
    public String eventName;
    public String[] trackUrls;

    /**
     * Leaves every field null, so getEventName and getTrackUrls return null until the fields are
     * assigned directly.
     */
    public TrackingInfo() {
    }

    public TrackingInfo(@NonNull String eventName, @NonNull String[] trackUrls) {
        this.eventName = eventName;
        this.trackUrls = trackUrls;
    }

    @NonNull public String[] getTrackUrls() {
        return trackUrls;
    }

    @NonNull
    public String getEventName() {
        return eventName;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setExtraUrls(@Nullable String[] extraUrls) {
        this.extraUrls = extraUrls;
    }

    @Nullable
    public String[] getExtraUrls() {
        return extraUrls;
    }

    public String getExtraTag() {
        return extraTag;
    }
}
