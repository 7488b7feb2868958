/*
 * Wraps a full Wi-Fi lock that is created only if the device is on a connected Wi-Fi network when
 * the holder is built; otherwise the lock stays null and acquire and release do nothing. Errors at
 * each step are printed and swallowed.
 */
package device.power;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiLockHolder {
    private WifiManager.WifiLock wifiLock;

    public WifiLockHolder(Context context) {
        try {
            // Connectivity is checked once here; joining Wi-Fi later does not create a lock for
            // this holder.
            if (isWifiConnected(context)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "awakening_lock");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断当前网络是否是Wi-Fi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null
                ? connectivityManager.getActiveNetworkInfo()
                : null;
        // True only when an active network exists, is connected and is of type Wi-Fi; for example
        // a connected mobile network gives false.
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取wifi唤醒锁
     */
    public void acquire() {
        try {
            if (wifiLock != null) {
                wifiLock.acquire();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放wifi唤醒锁
     */
    public void release() {
        try {
            // The isHeld check keeps release from running on a lock that is not held.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
