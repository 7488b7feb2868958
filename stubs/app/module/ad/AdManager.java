// Stand-in for the channel ad module's facade (app.module.ad.AdManager), which is not part of the
// sources. It would play a channel's splash video ad; no ad service is reachable here, so there is
// never an ad to show: show() reports "finished without an ad" at once and nothing is displaying.
package app.module.ad;

import android.content.Context;

public final class AdManager {

    private AdManager() {
    }

    /** Accepts the ad keys; there is no ad service to register with. */
    public static void init(Context context, String appKey, String channelKey, String reportKey) {
    }

    /**
     * Shows the splash ad. With no ad available neither videoLoad nor videoClose runs; videoFinish
     * runs at once so the caller goes on.
     */
    public static void show(Context context, Runnable videoLoad, Runnable videoClose, Runnable videoFinish) {
        if (videoFinish != null) {
            videoFinish.run();
        }
    }

    public static boolean isDisplaying(Context context) {
        return false;
    }
}
