// Stand-in for the U-APM page tracer (com.umeng.pagesdk.PageManger), which isn't served on Maven
// Central. Activities mark the begin and end of each lifecycle callback with it; no performance
// service runs here, so each mark is accepted and dropped.
package com.umeng.pagesdk;

import android.app.Activity;

public final class PageManger {

    private PageManger() {
    }

    public static void onTracePageBegin(Activity activity, String point, boolean enabled) {
    }

    public static void onTracePageEnd(Activity activity, String point, boolean enabled) {
    }
}
