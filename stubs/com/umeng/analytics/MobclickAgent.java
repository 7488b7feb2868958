// Stand-in for the umeng analytics agent (com.umeng.analytics.MobclickAgent), which isn't served
// on Maven Central. The app sends it named events and page starts and ends; no analytics service
// runs here, so nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /** Called before the process is killed, so that pending data could be saved. */
    public static void onKillProcess(Context context) {
    }
}
