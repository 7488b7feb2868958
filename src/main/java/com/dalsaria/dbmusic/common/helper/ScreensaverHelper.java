package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;
import android.os.SystemClock;

import lib.app.tools.callback.Callback2;

/**
 * Keeps track of the user's last input, so the screensaver only starts after the user has been
 * idle, and lets the screensaver see a page's input first.
 */
public final class ScreensaverHelper {

    /**
     * A page whose input (key codes, -1 for a touch) can be filtered: a filter returning true
     * consumes the input.
     */
    public interface DispatchEventListener {
        void onEvent(Callback2<Activity, Integer, Boolean> event);

        DispatchEventListener getDispatchEventInstance();
    }

    /**
     * SystemClock.elapsedRealtime() of the user's last input.
     */
    static volatile long lastUserActionTime = SystemClock.elapsedRealtime();

    private ScreensaverHelper() {
    }

    /**
     * The user pressed a key or touched the screen just now.
     */
    public static void onUserAction() {
        lastUserActionTime = SystemClock.elapsedRealtime();
    }
}
