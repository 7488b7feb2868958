package com.zaltatro.ultimatetv.deviceconnect;

import com.zaltatro.ultimatetv.deviceconnect.entity.DeviceAuth;

/**
 * Holds the device-connect authorisation. While one is held, requests for songs played from a
 * connected phone go out as that phone's user (see SignUtil).
 */
public class DeviceConnectAuthManager {

    private static volatile DeviceConnectAuthManager sInstance;

    private volatile DeviceAuth deviceAuth;

    public static DeviceConnectAuthManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceConnectAuthManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceConnectAuthManager();
                }
            }
        }
        return sInstance;
    }

    public DeviceAuth getDeviceAuth() {
        return deviceAuth;
    }

    /**
     * True while an authorisation is held.
     */
    public boolean enableAuth() {
        return deviceAuth != null;
    }
}
