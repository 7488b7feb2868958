package com.zaltatro.ultimatetv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Network state. Type codes: 0 none/unknown, 1 4G, 2 Wi-Fi (or Ethernet), 3 3G, 4 2G, 5 5G
 * (getNetWorkType5G only; getNetworkType reports 5G as 4G).
 */
public final class NetworkUtil {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_4G = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_2G = 4;
    public static final int TYPE_5G = 5;

    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return getNetWorkType5G(ContextProvider.get().getContext()) == TYPE_WIFI;
    }

    public static int getNetworkType(Context context) {
        int type = getNetWorkType5G(context);
        return type == TYPE_5G ? TYPE_4G : type;
    }

    @SuppressLint("MissingPermission")
    public static int getNetWorkType5G(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_NONE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_4G;
        }
    }

    /**
     * The name of the mobile network subtype ("LTE", "HSPA" ...), or an empty string off mobile.
     */
    public static String getCurrentMobileNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        String name = info.getSubtypeName();
        return name == null ? "" : name;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
