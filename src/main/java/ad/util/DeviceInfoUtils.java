/*
 * Gathers device facts such as the model, IMEI, Android ID, MAC address, process name and network
 * state, and derives MD5-hashed device IDs from them. MAC lookup tries eth0 first, then either the
 * Wi-Fi connection info or the wlan0 interface and sysfs files. The result is normalized by
 * formatMac and kept in the static cachedMac so later calls skip the lookup. The hashed IDs join
 * the first available identifier with the package name, the manager's key and a suffix that
 * depends on the channel. Most lookups swallow exceptions and fall back to an empty string.
 */
package ad.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Pattern;

import device.detect.SystemPropReader;

public final class DeviceInfoUtils {
    public static final String superTag = "super";
    /**
     * Raw MAC last found or generated. Once it is non-empty, getMacAddress returns formatMac of it
     * without querying any interface again.
     */
    public static String cachedMac;
    /**
     * Holds the first random MAC generated, so every later fallback returns the same value for as
     * long as the process lives.
     */
    public static String cachedRandomMac;

    public static String getDeviceModel() {
        return (Build.MODEL != null && Build.MODEL.length() > 0) ? Build.MODEL : "";
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId3(final Context context) {
        try {
            if (!TextUtils.isEmpty(getImei(context))) {
                return Md5Helper.getInstance().md5String(getImei(context));
            }
            if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), "android_id"))) {
                return Md5Helper.getInstance().md5String(Settings.Secure.getString(context.getContentResolver(), "android_id"));
            }
            return Md5Helper.getInstance().md5String(getMacAddress(context));
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Requires exactly six colon-separated groups of two hex digits in either case. For example,
     * "0a:1B:2c:3D:4e:5F" matches, but "a:1B:2c:3D:4e:5F" and dash-separated forms do not.
     */
    public static boolean isMacAddress(String mac) {
        String pattern = "[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}";
        String regex = mac;
        return Pattern.compile(pattern).matcher(regex).matches();
    }

    /**
     * Scans the running processes for this pid and returns "" when none matches.
     */
    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) DalsariaAdManager.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Concatenates getUniqueId, the package name, the manager key and, for the two named channels,
     * a fixed suffix, then hashes the result with MD5.
     */
    public static String getChannelDeviceId(Context context) {
        String deviceId = null;
        String channel = DalsariaAdManager.getInstance().getChannel();
        switch (channel) {
            case "aligamedb":
                deviceId = getUniqueId(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "aligamedb";
                break;
            case "alidb":
                deviceId = getUniqueId(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "yunos";
                break;
            default:
                deviceId = getUniqueId(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey();
        }
        return Md5Helper.getInstance().md5String(deviceId);
    }

    /**
     * Returns the file's first line, or "" if the file is empty, missing or unreadable. The reader
     * is closed in finally on every path.
     */
    public static String readFirstLine(String fileName) {
        String result = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(fileName));
            String temp = br.readLine();
            if (temp != null) {
                result = temp;
                return result;
            }
            return result;
        } catch (Throwable ignored) {

        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception ignored) {
            }

        }
        return result;
    }

    public static String getMacFromFiles() {
        // Files are tried in order. The first one with a non-empty first line wins; otherwise ""
        // is returned.
        String[] files = {"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address", "/sys/class/efuse/mac"};
        String mac = "";
        for (String filePath : files) {
            mac = readFirstLine(filePath);
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        }
        return mac;
    }

    /**
     * The telephony device ID is accepted only when it is non-empty and at most 25 characters once
     * spaces are removed. Denied permission or any other error yields "".
     */
    public static String getImei(Context ctx) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            if (imei != null && imei.length() > 0 && imei.replace(" ", "").length() <= 25) {
                return imei;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getWlanMac() {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            if (null != networkInterface) {
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (null != hardwareAddress && hardwareAddress.length > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // Each byte becomes two uppercase hex digits followed by a colon, and the
                        // trailing colon is then removed. For example, bytes 0A 1B 2C 3D 4E 5F
                        // become "0A:1B:2C:3D:4E:5F", and a negative byte prints as its unsigned
                        // value, such as FF.
                        stringBuilder.append(String.format("%02X:", b));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            return Md5Helper.getInstance().md5String(androidId);
        } catch (Exception ignored) {
            ignored.toString();
            return "";
        }
    }


    @Nullable
    public static File getOrCreateFile(String dir, String name) throws Throwable {
        File store = new File(dir);
        if (!store.exists()) {
            if (!store.mkdirs()) {
                return null;
            }
        }
        File file = new File(store, name);
        boolean success = false;
        if (file.exists()) {
            success = true;
        } else {
            try {
                success = file.createNewFile();
                if (!file.canWrite()) {
                    return null;
                }
            } catch (Exception ignored) {
            }
        }
        return success ? file : null;
    }


    /**
     * Builds six pairs of hex characters joined by colons, with letters in mixed case. The value
     * is stored in cachedRandomMac and returned unchanged on later calls.
     */
    public static String generateRandomMac() {
        if (!TextUtils.isEmpty(cachedRandomMac)) {
            return cachedRandomMac;
        }
        try {
            StringBuilder macSb = new StringBuilder();
            String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f",
                    "A", "B", "C", "D", "E", "F"};
            Random r = new Random();
            for (int i = 0; i < 6; i++) {
                macSb.append(hex[r.nextInt(hex.length - 1)]);
                macSb.append(hex[r.nextInt(hex.length - 1)]);
                if (i < 5) {
                    macSb.append(":");
                }
            }
            cachedRandomMac = macSb.toString();
        } catch (Exception ignored) {
            cachedRandomMac = "00:00:00:00:00:00";
        }
        return cachedRandomMac;
    }

    /**
     * Built the same way as getChannelDeviceId but seeded with getDeviceId3. On an exception, the
     * partly built, unhashed string is returned instead of a hash.
     */
    public static String getEncryptedDeviceKey(Context context) {
        String uniqueId = "";
        try {
            String channel = DalsariaAdManager.getInstance().getChannel();
            if (channel.equals("alidb")) {
                uniqueId = getDeviceId3(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "yunos";
            } else if (channel.equals("aligamedb")) {
                uniqueId = getDeviceId3(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "aligamedb";
            } else {
                uniqueId = getDeviceId3(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey();
            }
            return Md5Helper.getInstance().md5String(uniqueId);
        } catch (Exception ignored) {
            ignored.toString();
            return uniqueId;
        }
    }

    // Normalizes a MAC to two hex digits per group; an empty MAC is replaced by a random one
    public static String formatMac(String mac) {
        String formatMac;
        // An empty input also sets cachedMac to the random value, so later getMacAddress calls
        // reuse it.
        if (TextUtils.isEmpty(mac)) {
            return cachedMac = generateRandomMac();
        }
        if (isMacAddress(mac)) {
            return mac;
        }
        // Each group is cut to its last two characters, padded with a leading 0, or set to 00 if
        // empty. For example, "a:1b:12c::4:5" becomes "0a:1b:2c:00:04:05". Letter case is kept as
        // given.
        String[] split = mac.split(":");
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (String buffer : split) {
            if (buffer.length() > 2) {
                buffer = buffer.substring(buffer.length() - 2, buffer.length());
            } else if (buffer.length() == 1) {
                buffer = "0" + buffer;
            } else if (buffer.length() == 0) {
                buffer = "00";
            }
            if (!isFirst) {
                builder.append(':');
            }
            builder.append(buffer);
            isFirst = false;
        }
        formatMac = builder.toString();
        return formatMac;
    }

    /**
     * Writes each byte as lowercase hex joined by colons. Values 0–15 get a leading zero, and
     * negatives are moved into 128–255 by adding 256. For example, bytes 5 and -1 give "05:ff". A
     * null array throws.
     */
    public static String bytesToMac(byte[] bytes) throws Throwable {
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int currentByte = bytes[i];
            if (currentByte >= 0 && currentByte < 16) {
                mac.append('0');
                mac.append(Integer.toHexString(currentByte));
            } else if (currentByte >= 16) {
                mac.append(Integer.toHexString(currentByte));
            } else if (currentByte < 0) {
                currentByte = currentByte + 256;
                mac.append(Integer.toHexString(currentByte));
            }

            if (i != bytes.length - 1) {
                mac.append(':');
            }
        }
        return mac.toString();
    }


    /**
     * Returns the colon-joined MAC of the interface whose display name is eth0. It returns null
     * when there is no such interface or an error occurs.
     */
    public static String getEth0Mac() {
        String mac = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (null != networkInterfaces && networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                String displayName = networkInterface.getDisplayName();
                if (null != displayName && "eth0".equals(displayName)) {
                    mac = bytesToMac(networkInterface.getHardwareAddress());
                    if (mac.startsWith("0:")) {
                        mac = "0" + mac;
                        Toast.makeText(DalsariaAdManager.getInstance().getApplicationContext(),
                                "\"0\" + mac", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
        } catch (Throwable ignored) {

        }
        return mac;
    }

    @SuppressLint("HardwareIds")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getUniqueId(final Context context) {

        // The hash input depends on what is available: IMEI + MAC + Android ID, else MAC + Android
        // ID, else the raw Android ID. If none applies or an error occurs, the MD5 of
        // getMacAddress is returned.
        try {
            if (!TextUtils.isEmpty(getImei(context))) {
                return Md5Helper.getInstance().md5String(getImei(context) + getMacAddress(context) + getAndroidId(context));
            }
            if (!TextUtils.isEmpty(getMacAddress(context))) {
                return Md5Helper.getInstance().md5String(getMacAddress(context) + getAndroidId(context));
            }
            if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), "android_id"))) {
                return Md5Helper.getInstance().md5String(Settings.Secure.getString(context.getContentResolver(), "android_id"));
            }
        } catch (Throwable ignored) {

        }
        return Md5Helper.getInstance().md5String(getMacAddress(context));
    }

    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getMacAddress(Context context) {
        String macStr = "";
        // A cached MAC short-circuits every interface and file lookup.
        if (!TextUtils.isEmpty(cachedMac)) {
            macStr = cachedMac;
            return formatMac(macStr);
        }
        cachedMac = getEth0Mac();
        if (!TextUtils.isEmpty(cachedMac)) {
            macStr = cachedMac;
            return formatMac(macStr);
        }
        try {
            // Wi-Fi connection info is used when SystemPropReader.getMacMode returns "0" or the
            // API level is below 23. Otherwise the wlan0 interface is read, then the sysfs files.
            if ("0".equals(SystemPropReader.getMacMode(context)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wm.getConnectionInfo();
                if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                    macStr = wifiInfo.getMacAddress();
                    cachedMac = macStr;
                    return formatMac(macStr);
                }
            } else {
                cachedMac = getWlanMac();
                if (!TextUtils.isEmpty(cachedMac)) {
                    macStr = cachedMac;
                    return formatMac(macStr);
                } else {
                    macStr = getMacFromFiles();
                    cachedMac = macStr;
                    return formatMac(macStr);
                }
            }

        } catch (Throwable ignored) {

        }

        // Reached when nothing was found or an error occurred. formatMac then substitutes the
        // cached random MAC for the empty string.
        return formatMac(macStr);
    }


    /**
     * Returns true only when an active network exists and reports being connected. A missing
     * context or any error gives false.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) DalsariaAdManager.getInstance()
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Throwable ignored) {

        }
        return false;
    }
}
