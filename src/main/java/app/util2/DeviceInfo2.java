/*
 * Collects device and network facts for display: uptime text, CPU ABI and serial, the Bluetooth
 * address, the current IP and MAC address, the network type and various Build fields. Brand,
 * model, serial, CPU count and device key are read once and kept in public static fields, which
 * any caller can also read or overwrite. The other values are read fresh on each call.
 * getMacAddress relies on getIpAddress2 to choose which interface to query, and the Wi‑Fi branch
 * of getIpAddress2 relies on formatIpAddress to turn the packed int into dotted text. File and
 * socket errors are caught and answered with fallback strings.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public final class DeviceInfo2 {
    /**
     * These are lazily filled caches: null means the value has not been read yet, so the getters
     * read Build only on their first call.
     */
    public static String brand;
    public static String model;
    public static Integer cachedCpuCount;
    public static String cachedSerial;
    public static String cachedDeviceKey;

    /**
     * Returns whole hours and the leftover minutes since boot, with seconds dropped;
     * isChineseLocale picks the labels. For example, 3,725,000 ms is 3725 s, giving hour 1 and
     * minute 62 % 60 = 2, so English gives "1 hours 2 minutes ". Under one minute the result is an
     * empty string.
     */
    public static String getUptime() {
        long time = SystemClock.elapsedRealtime();
        int seconds = (int) (time / 1000);
        int minute = (seconds / 60) % 60;
        int hour = (seconds / 60 / 60);

        StringBuilder sBuilder = new StringBuilder();
        if (isChineseLocale()) {
            sBuilder.append(hour > 0 ? hour + "小时" : "");
            sBuilder.append(minute > 0 ? minute + "分" : "");
        } else {
            // Zero parts are left out, and each English label keeps a trailing space, so exactly
            // two hours gives "2 hours ".
            sBuilder.append(hour > 0 ? hour + " hours " : "");
            sBuilder.append(minute > 0 ? minute + " minutes " : "");
        }
        return sBuilder.toString();
    }

    public static String getCpuAbi() {
        // On API 21 and later this is the first entry of SUPPORTED_ABIS, which is the most
        // preferred ABI, or "" if the array is empty. Older releases read the single CPU_ABI field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) ? Build.SUPPORTED_ABIS[0] : "";
        } else {
            return Build.CPU_ABI;
        }
    }

    /**
     * Returns the trimmed text after the first colon of the first /proc/cpuinfo line that contains
     * "Serial". If no such line appears, or the file cannot be read, it returns the default string
     * it started with.
     */
    public static String getCpuSerial() {
        String str = "0000000000000000";
        FileReader fr = null;
        LineNumberReader input = null;
        try {
            File file = new File("/proc/cpuinfo");
            fr = new FileReader(file);
            input = new LineNumberReader(fr);
            String cpuInfo = "";
            // i runs from 1 to 99, so at most 99 lines are scanned; readLine returning null ends
            // the scan early at end of file.
            for (int i = 1; i < 100; i++) {
                cpuInfo = input.readLine();
                if (cpuInfo == null) {
                    break;
                }
                if (cpuInfo.indexOf("Serial") > -1) {
                    str = cpuInfo.substring(cpuInfo.indexOf(":") + 1, cpuInfo.length()).trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return str;
    }

    public static String getBluetoothAddress(Context context) {
        // Reads the "bluetooth_address" secure setting; a null or empty value is replaced by a
        // fixed Chinese message text.
        String mac = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        return TextUtils.isEmpty(mac) ? "蓝牙不可用" : mac;
    }

    public static String getIpAddress2(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) { //以太网
                try {
                    Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
                    while (networks.hasMoreElements()) {
                        NetworkInterface net = networks.nextElement();
                        if ("eth0".equals(net.getDisplayName())) {
                            Enumeration<InetAddress> addresses = net.getInetAddresses();
                            while (addresses.hasMoreElements()) {
                                InetAddress inetAddress = addresses.nextElement();
                                // Loopback and IPv6 addresses are skipped, so the first usable
                                // IPv4 address on eth0 is returned.
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException e) {

                }
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//移动网络
                try {
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface nif = en.nextElement();
                        Enumeration<InetAddress> inet = nif.getInetAddresses();
                        while (inet.hasMoreElements()) {
                            InetAddress ip = inet.nextElement();
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo packs the address into an int with the first octet in the lowest byte;
                // formatIpAddress unpacks it in that order.
                int ipAddress = wifiInfo.getIpAddress();
                return formatIpAddress(ipAddress);
            }
        }
        return "0.0.0.0";
    }

    /**
     * Finds the interface that holds the address from getIpAddress2 and formats its hardware
     * address as uppercase hex pairs joined by colons. Returns "unKnown" when no interface holds
     * that address or any step throws.
     */
    public static String getMacAddress(Context context) {

        StringBuilder sb = new StringBuilder();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(getIpAddress2(context)));
            if (networkInterface != null) {
                byte[] mac = networkInterface.getHardwareAddress();

                for (byte b : mac) {
                    // %02X prints a byte's unsigned value, so the byte -1 becomes "FF"; each byte
                    // appends "XX:".
                    sb.append(String.format("%02X:", b));
                }
                // This drops the trailing colon, so the bytes {0x00, 0x1A, 0xFF} give "00:1A:FF".
                // The length guard keeps an empty hardware address as "".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unKnown";
    }

    /**
     * Formats the hardware address the same way, but for the interface named eth0 looked up by
     * name. Returns "" when there is no such interface or on any error.
     */
    public static String getEthernetMacAddress(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth0");
            if (networkInterface != null) {
                byte[] mac = networkInterface.getHardwareAddress();

                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the active network to 0 (none or unavailable), 1 (ethernet) or 2 (Wi‑Fi). Any other
     * type, mobile included, also gives 0.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info == null) {
            return 0; //未连接
        } else if (!info.isAvailable()) {
            return 0; //未连接
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 1; //以太网
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2; //wifi
        }
        return 0; //未连接
    }

    public static String getBrand() {
        if (brand == null) {
            brand = Build.BRAND;
        }
        return brand;
    }

    public static String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getSerial() {
        if (cachedSerial == null) {
            cachedSerial = Build.SERIAL;
        }
        return cachedSerial;
    }

    public static int getCpuCount() {
        // The cache is an Integer rather than an int so that null can mean "not read". The first
        // call stores DeviceInfo3.getDefaultCode(), and later calls return the stored value
        // unboxed.
        if (cachedCpuCount == null) {
            cachedCpuCount = DeviceInfo3.getDefaultCode();
        }
        return cachedCpuCount;
    }

    public static String getDeviceKey() {
        if (cachedDeviceKey == null) {
            cachedDeviceKey = DeviceInfo3.getDefaultLabel();
        }
        return cachedDeviceKey;
    }

    /**
     * Returns true only for the country codes CN and TW; the language is ignored, so zh with
     * country HK gives false.
     */
    public static boolean isChineseLocale() {
        Locale l = Locale.getDefault();
        String country = l.getCountry();
        if ("CN".equals(country) || "TW".equals(country)) {
            return true;
        }
        return false;
    }

    public static String getAndroidVersion() {
        StringBuilder builder = new StringBuilder();
        builder.append("Android ").append(Build.VERSION.RELEASE);
        return builder.toString();
    }

    /**
     * Unlike getSerial, this reads Build.SERIAL on every call and never fills the cache.
     */
    public static String getBuildSerial() {
        return Build.SERIAL;
    }

    public static String getBuildModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPlatformName() {
        return DeviceInfo3.getDefaultText();
    }

    public static String getPlaceholder() {
        return TextUtils.isEmpty("") ? "unknown" : "";
    }

    public static String getOsName() {
        return DeviceInfo3.getOsVersion();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

}
