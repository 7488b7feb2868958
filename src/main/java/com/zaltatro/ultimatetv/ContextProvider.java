package com.zaltatro.ultimatetv;

import android.content.Context;

/**
 * Holds the application context for the SDK. KGTvApplicationManager calls initialize when the
 * process starts; everything else reads it through get().getContext().
 */
public final class ContextProvider {

    private static final ContextProvider INSTANCE = new ContextProvider();

    private volatile Context context;

    private ContextProvider() {
    }

    /**
     * Keeps the application context of the given context (or the context itself when it has none).
     */
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        INSTANCE.context = app != null ? app : context;
    }

    public static ContextProvider get() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
