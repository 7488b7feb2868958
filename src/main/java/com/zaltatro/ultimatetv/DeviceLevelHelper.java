package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.prefs.AppPreferences;

/**
 * The performance level of this device as stored in the preferences (-1 while unknown); it is
 * reported with each request's device info.
 */
public class DeviceLevelHelper {

    public static int getLevel() {
        return AppPreferences.getInstance().getDeviceLevel();
    }
}
