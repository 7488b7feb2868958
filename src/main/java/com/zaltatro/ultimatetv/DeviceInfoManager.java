package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.KGLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The stored facts about this device: its level and the MAC address of its WLAN interface.
 */
public class DeviceInfoManager {

    private static final String TAG = "DeviceInfoManager";
    private static final String WLAN_INTERFACE = "wlan0";

    private volatile int deviceLevel = -1;
    private volatile String wifiMacAddr = "";

    /**
     * Reads the stored device facts; a MAC address not yet stored is looked up.
     */
    public void load() {
        deviceLevel = AppPreferences.getInstance().getDeviceLevel();
        wifiMacAddr = AppPreferences.getInstance().getWifiMacAddr();
        if (TextUtils.isEmpty(wifiMacAddr)) {
            update(false);
        }
    }

    /**
     * Looks the WLAN MAC address up again (only when none is stored, unless forced) and stores it.
     */
    public void update(boolean force) {
        if (!force && !TextUtils.isEmpty(AppPreferences.getInstance().getWifiMacAddr())) {
            return;
        }
        String mac = readWlanMac();
        if (!TextUtils.isEmpty(mac)) {
            wifiMacAddr = mac;
            AppPreferences.getInstance().setWifiMacAddr(mac);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "update, level: " + deviceLevel + ", mac found: " + !TextUtils.isEmpty(mac));
        }
    }

    private static String readWlanMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!WLAN_INTERFACE.equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            KGLog.e(TAG, "readWlanMac: " + e);
        }
        return "";
    }
}
