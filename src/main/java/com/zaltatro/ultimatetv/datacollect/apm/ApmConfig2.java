package com.zaltatro.ultimatetv.datacollect.apm;

/**
 * Plain stand-in for the APM key service (the app id/key pair and the per-session encryption key
 * fetched from the data collection server): it holds no credentials and no key, passes the
 * packet through unencrypted, and cannot regenerate a key.
 */
public class ApmConfig2 {

    public static final String APP_ID = "";

    public static final String APP_KEY = "";

    private static final ApmConfig2 INSTANCE = new ApmConfig2();

    public static ApmConfig2 getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return APP_ID;
    }

    public long getKey() {
        return 0L;
    }

    public String getCookie() {
        return null;
    }

    public byte[] encode(byte[] data) {
        return data;
    }

    public boolean reGen() {
        return false;
    }
}
