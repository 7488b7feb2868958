package com.dalsaria.euthenia.manager;

import android.content.Context;

/**
 * The ad SDK's process-wide settings: the application context and the app's key, secret and
 * channel given to init, and whether a splash or exit ad is on screen.
 */
public class DalsariaAdManager {
    /** Version of this ad SDK. */
    public static final String VERSION = "1.0.0";

    private static final DalsariaAdManager INSTANCE = new DalsariaAdManager();
    private static volatile boolean isRequest;

    private volatile Context applicationContext;
    private volatile String key;
    private volatile String secret;
    private volatile String channel;
    private volatile boolean exitOrSplashShowing;

    private DalsariaAdManager() {
    }

    public static DalsariaAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key, String secret, String channel) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.key = key;
        this.secret = secret;
        this.channel = channel;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getPackageName() {
        Context context = applicationContext;
        return context == null ? null : context.getPackageName();
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return VERSION;
    }

    public boolean isExitOrSplashShowing() {
        return exitOrSplashShowing;
    }

    public void setExitOrSplashShowing(boolean showing) {
        this.exitOrSplashShowing = showing;
    }

    /** Set when an ad screen has asked the server for its ads in this run. */
    public static boolean isRequest() {
        return isRequest;
    }

    public static void setIsRequest(boolean request) {
        isRequest = request;
    }
}
