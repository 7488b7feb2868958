package com.dalsaria.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for code that has no Context at hand. The application's onCreate calls
 * init; that also starts the activity tracking behind ActivityUtils and AppStatusUtils. Before
 * init, the process's current Application is looked up instead.
 */
public final class AppContext {
    private static volatile Application app;

    private AppContext() {
    }

    public static void init(Application application) {
        if (application == null) {
            return;
        }
        app = application;
        ActivityUtils.track(application);
    }

    public static Application getApp() {
        Application current = app;
        if (current == null) {
            current = currentApplication();
            if (current != null) {
                init(current);
            }
        }
        return current;
    }

    public static Context getContext() {
        return getApp();
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
