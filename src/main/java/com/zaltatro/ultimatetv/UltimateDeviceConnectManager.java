package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.deviceconnect.DeviceConnectAuthManager;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the device connection (a phone that plays to this TV): whether it is in use, the
 * features the server reported for it and the web socket mode.
 */
public class UltimateDeviceConnectManager {

    /**
     * Preference under which DeviceConnectWebSocketManager keeps the server's feature ids, as
     * Arrays.toString text ("[1, 3]"), or "" when there are none.
     */
    private static final String KEY_SUPPORT_FEATURES = "supportFeatures";

    private static volatile UltimateDeviceConnectManager sInstance;

    private volatile int wsMode;

    public static UltimateDeviceConnectManager getInstance() {
        if (sInstance == null) {
            synchronized (UltimateDeviceConnectManager.class) {
                if (sInstance == null) {
                    sInstance = new UltimateDeviceConnectManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * In use while a device-connect authorisation is held.
     */
    public boolean isUsing() {
        return DeviceConnectAuthManager.getInstance().enableAuth();
    }

    /**
     * The stored feature ids, or null when none were stored.
     */
    public Integer[] getSupportFeatures() {
        String text = AppPreferences.getInstance().getString(KEY_SUPPORT_FEATURES, "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<Integer> features = new ArrayList<>();
        for (String part : text.replace("[", "").replace("]", "").split(",")) {
            String item = part.trim();
            if (item.isEmpty()) {
                continue;
            }
            try {
                features.add(Integer.parseInt(item));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return features.isEmpty() ? null : features.toArray(new Integer[0]);
    }

    public int getWsMode() {
        return wsMode;
    }
}
