// Stand-in for the U-APM launch tracer (com.efs.sdk.launch.LaunchManager), which isn't served on
// Maven Central. The app marks the start and end of its startup steps and activity lifecycle
// points with it; no performance service runs here, so each mark is accepted and dropped.
package com.efs.sdk.launch;

import android.app.Activity;
import android.content.Context;

public final class LaunchManager {

    private LaunchManager() {
    }

    /** Marks an application startup step; isStart is true at its start and false at its end. */
    public static void onTraceApp(Context application, String step, boolean isStart) {
    }

    /** Marks an activity lifecycle point. */
    public static void onTracePage(Activity activity, String point, boolean isStart) {
    }
}
