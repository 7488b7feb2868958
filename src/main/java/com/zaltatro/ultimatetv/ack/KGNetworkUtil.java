package com.zaltatro.ultimatetv.ack;

import android.content.Context;

import com.zaltatro.ultimatetv.util.NetworkUtil;

/**
 * The current network as the text the APM and BI reports send: "wifi", "2g", "3g", "4g", "5G",
 * or "nonet" without a connection.
 */
public class KGNetworkUtil {

    public static String getNetworkType(Context context) {
        switch (NetworkUtil.getNetWorkType5G(context)) {
            case NetworkUtil.TYPE_WIFI:
                return "wifi";
            case NetworkUtil.TYPE_2G:
                return "2g";
            case NetworkUtil.TYPE_3G:
                return "3g";
            case NetworkUtil.TYPE_4G:
                return "4g";
            case NetworkUtil.TYPE_5G:
                return "5G";
            default:
                return "nonet";
        }
    }
}
