/*
 * Reads the device's network details: a local IPv4 address, the MAC address of the interface
 * holding it, the kind of active connection, and whether a local port is taken. getMacAddress
 * relies on getLocalIp to pick the address and bytesToMac to format it. The connection checks go
 * through activeNetwork and AppContext's shared context.
 */
package com.dalsaria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class NetworkUtils2 {
    public static final String DEFAULT_VALUE = "default";


    /**
     * Finds the interface that owns the first usable local IPv4 address and formats its hardware
     * address. Any failure along the way, such as no interface for the address or no hardware
     * address, ends in an empty string.
     */
    public static String getMacAddress() {
        String macAddress = "";
        try {
            String ipAddress = getLocalIp();
            if (!isValidIp(ipAddress)) {
                return "";
            }
            InetAddress address = InetAddress.getByName(ipAddress);
            if (address == null) {
                return "";
            }

            NetworkInterface network = NetworkInterface.getByInetAddress(address);
            byte[] mac = network.getHardwareAddress();
            // bytesToMac is reached here only with a non-empty array.
            if (mac.length > 0) {
                macAddress = bytesToMac(mac);
            }
        } catch (Throwable e) {

        }

        return macAddress;
    }

    public static String getLocalIp() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && isValidIp(addr.getHostAddress())) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {

        }
        return "0.0.0.0";
    }

    /**
     * Writes each byte as two lowercase hex digits, then puts a colon before every third character
     * and drops the leading one. For the bytes 0a and ff, 0aff becomes :0aff, then :0a:ff at index
     * 3, and the result is 0a:ff.
     */
    public static String bytesToMac(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        int i = bytes.length;
        StringBuffer buffer = new StringBuffer(i);
        try {
            for (i = 0; i < bytes.length; i++) {

                // Masking with 0xff keeps negative bytes positive, so -1 prints as ff, and a
                // single digit gets a leading zero.
                String hex = Integer.toHexString(bytes[i] & 0xff);
                if (hex.length() == 1) {
                    buffer.append("0");
                    buffer.append(hex);
                } else {
                    buffer.append(hex);
                }
            }
        } catch (Throwable tr) {

        }

        StringBuffer ans = new StringBuffer(buffer);
        // The string grows with each insert, so every colon lands at a multiple of 3 in the new
        // string.
        for (i = 0; i < ans.length(); i++) {
            if (i % 3 == 0) {
                ans.insert(i, ':');
            }
        }

        return ans.toString().substring(1);
    }

    public static boolean isValidIp(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        String[] ipParts = address.split("\\.");
        if (ipParts.length != 4) {
            return false;
        }
        for (int i = 0; i < ipParts.length; i++) {
            try {
                int ipInt = Integer.parseInt(ipParts[i]);
                if (ipInt < 0 || ipInt > 255) {
                    return false;
                }
            } catch (Exception ex) {
                return false;
            }
        }

        return true;
    }

    /**
     * Kinds of connection, from wired down to none; NETWORK_NO means there is no connected active
     * network.
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * Null when the service is unavailable, there is no active network, or the lookup throws.
     */
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected() {
        return isConnected(AppContext.getContext());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return getNetworkType() == NetworkType.NETWORK_WIFI;
    }

    public static boolean isWired() {
        return getNetworkType() == NetworkType.NETWORK_ETHERNET;
    }

    /**
     * A missing or disconnected network gives NETWORK_NO. Cellular connections are graded by
     * subtype, and any other transport gives NETWORK_UNKNOWN.
     */
    public static NetworkType getNetworkType() {
        NetworkInfo info = activeNetwork(AppContext.getContext());
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * IWLAN is counted as 4G, and subtypes not listed give NETWORK_UNKNOWN.
     */
    private static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * True when a server socket can't be bound to port on this device.
     */
    public static boolean isPortUsed(int port) {
        // Try-with-resources closes the socket at once, so the probe doesn't keep the port. Any
        // IOException, not only an address already in use, counts as used.
        try (ServerSocket socket = new ServerSocket(port)) {
            socket.setReuseAddress(true);
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
