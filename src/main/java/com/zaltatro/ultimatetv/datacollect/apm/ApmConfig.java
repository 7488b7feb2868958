package com.zaltatro.ultimatetv.datacollect.apm;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Fixed values of the APM reports: platform, app id (the SDK pid), channel, build version.
 */
public class ApmConfig {

    public static final String PLATFORM = "android_tv";

    public static boolean isDebug = KGLog.DEBUG;

    public static String gitVersion = "";

    public static String extraId = "";

    public static String channel = "";

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getAppId() {
        return UltimateTv.getPid();
    }

    public static String getChannel() {
        return channel;
    }
}
