package com.dalsaria.utils;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Foreground/background state of the app, counted from started activities (see
 * ActivityUtils.track). Registered listeners hear when the first activity starts and when the last
 * one stops; a stop for a configuration change is not reported.
 */
public final class AppStatusUtils {

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static final List<OnAppStatusChangedListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static int startedCount;
    private static boolean changingConfigurations;

    private AppStatusUtils() {
    }

    public static void register(OnAppStatusChangedListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(OnAppStatusChangedListener listener) {
        LISTENERS.remove(listener);
    }

    public static boolean isAppForeground() {
        return startedCount > 0;
    }

    static void onActivityStarted(Activity activity) {
        startedCount++;
        if (changingConfigurations) {
            changingConfigurations = false;
            return;
        }
        if (startedCount == 1) {
            for (OnAppStatusChangedListener listener : LISTENERS) {
                listener.onForeground(activity);
            }
        }
    }

    static void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (activity.isChangingConfigurations()) {
            changingConfigurations = true;
            return;
        }
        if (startedCount == 0) {
            for (OnAppStatusChangedListener listener : LISTENERS) {
                listener.onBackground(activity);
            }
        }
    }
}
