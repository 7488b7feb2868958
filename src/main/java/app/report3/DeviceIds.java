/*
 * Produces two device identifiers and a semicolon-separated package list for reporting. Each value
 * is kept in three places: a static field, a SharedPreferences file, and a file under the external
 * storage root, so a value lost from one place can be restored from another. The three cached
 * getters fill their static field once per process under a lock; getDeviceId and getAppList share
 * idLock, while getDeviceId2 has its own. Lookup checks memory, then the two stores, then builds a
 * new value. Every lookup that reaches the stores writes its result back to both of them.
 */
package app.report3;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;


import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import android.text.TextUtils;

public class DeviceIds {
    public static final Object idLock = new Object();
    public static String deviceId = null;

    public static final Object id2Lock = new Object();
    public static String deviceId2 = null;

    public static String appList = null;

    /**
     * 申请uuid
     */
    public static String getUuid(Context context) {
        // This value is kept only in preferences, never in memory or on external storage, and is
        // read without a lock. The same preferences file also holds both device ids.
        final String spName = "com.dalsaria.common.device.identify";
        final String uuidKey = "com.dalsaria.device.uuid";
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        String uuid = sharedPreferences.getString(uuidKey, "");
        // A blank or whitespace-only value counts as absent. The new UUID is stored with apply,
        // which updates the in-memory preferences at once and writes to disk in the background.
        if (null == uuid || uuid.trim().length() == 0) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(uuidKey, uuid).apply();
        }
        return uuid;
    }

    /**
     * 1）首先从SharedPreferences获取。
     * 2）如果获取不到则从外部存储再获取。
     * 3）如果外部存储也没有，则根据EthernetMAC生成（规则为：md5(mac+brand+model)）
     * 4）如果EthernetMAC也获取不到，则从WifiMAC获取。
     * 5）如果WifiMAC也获取不到或无效，则用随机uuid代替mac。
     * 6）把deviceId分别存入SharedPreferences和外部存储。
     */
    public static String getDeviceId(Context context) {
        synchronized (idLock) {
            // A whitespace-only id counts as missing, so the whole lookup runs again.
            if (null == deviceId || deviceId.trim().length() == 0) {
                final String deviceIdKey = "com.dalsaria.device.id";
                String deviceIdFilePicture = Environment.getExternalStorageDirectory().getPath()
                        + "/.db/secret";

                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("com.dalsaria.common.device.identify", 0);

                deviceId = sharedPreferences.getString(deviceIdKey, "");

                if (deviceId == null || deviceId.trim().length() == 0) {
                    // readIdFile returns null for an empty file, and "" when storage is unmounted
                    // or the read fails, so the next check covers both results.
                    deviceId = readIdFile(deviceIdFilePicture);
                }

                if (deviceId == null || deviceId.trim().length() == 0) {
                    String mac = getEthernetMac(context);

                    if (null == mac || mac.length() == 0) {
                        mac = getWifiMac(context);
                    }

                    // These two MAC strings are handled like a missing address and replaced by a
                    // random UUID. The resulting id is then random and stays stable only through
                    // its stored copies.
                    if (null == mac || mac.length() == 0 || "02:00:00:00:00:00".equals(mac)
                            || "00:00:00:00:00:00"
                                    .equals(mac)) {
                        mac = UUID.randomUUID().toString();
                    }

                    // Example: MAC 00:1A:2B:3C:4D:5E with brand B and model M is hashed as the
                    // string 00:1A:2B:3C:4D:5EBM, giving 32 lowercase hex characters.
                    mac = mac + Build.BRAND + Build.MODEL;

                    deviceId = md5(mac);
                }
                // This write-back runs even when the id came from one of the stores, so an id from
                // preferences recreates the file and an id from the file refills preferences.
                sharedPreferences.edit().putString(deviceIdKey, deviceId).apply();
                writeIdFile(deviceId, deviceIdFilePicture);
            }
            return deviceId;
        }
    }

    public static String getDeviceId2(Context context) {
        synchronized (id2Lock) {
            if (null == deviceId2 || deviceId2.trim().length() == 0) {
                final String deviceIdKey = "com.dalsaria.device.id2";
                String deviceIdFilePicture = Environment.getExternalStorageDirectory().getPath()
                        + "/.db/secret2";

                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("com.dalsaria.common.device.identify", 0);

                deviceId2 = sharedPreferences.getString(deviceIdKey, "");

                if (deviceId2 == null || deviceId2.trim().length() == 0) {
                    deviceId2 = readIdFile(deviceIdFilePicture);
                }

                if (deviceId2 == null || deviceId2.trim().length() == 0) {
                    // Unlike getDeviceId, this fallback consults no MAC and uses a bare random
                    // UUID string.
                    deviceId2 = UUID.randomUUID().toString();
                }
                sharedPreferences.edit().putString(deviceIdKey, deviceId2).apply();
                writeIdFile(deviceId2, deviceIdFilePicture);
            }
            return deviceId2;
        }
    }

    public static String getAppList(Context context) {
        // Uses the same lock as getDeviceId, so calls to the two methods run one after the other.
        synchronized (idLock) {
            if (null == appList || appList.trim().length() == 0) {
                String appFilePicture = Environment
                        .getExternalStorageDirectory().getPath() + "/.db/app";
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("com.dalsaria.common.device.app", 0);
                // The file is read before preferences, the reverse of the device id order, so the
                // file copy wins when both exist.
                appList = readIdFile(appFilePicture);
                if (appList == null || appList.trim().length() == 0) {
                    appList = sharedPreferences.getString("com.dalsaria.device.applist", "");
                }
                String packageName = context.getPackageName();
                if (appList.trim().length() == 0) {
                    appList = packageName;
                } else {
                    // The current package is appended with a ; separator only when the list does
                    // not already contain it. For example, list a.b with package c.d gives
                    // a.b;c.d.
                    if (!appList.contains(packageName)) {
                        appList += ";" + packageName;
                    }
                }
                sharedPreferences.edit().putString("com.dalsaria.device.applist", appList).apply();
                writeIdFile(appList, appFilePicture);
            }
            return appList;
        }
    }

    /**
     * Scans every interface for eth0 and formats its hardware address. Returns "" when there is no
     * eth0, when eth0 has no address, or on any Throwable. That includes getNetworkInterfaces
     * returning null, which makes Collections.list throw.
     */
    public static String getEthernetMac(Context context) {
        String macSerial = "";
        try {

            List<NetworkInterface> all = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("eth0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints a Byte as two uppercase hex digits and treats negative values as
                    // unsigned, so byte -1 prints as FF. Six bytes give 17 characters once the
                    // trailing colon is deleted.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                macSerial = res1.toString();
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public static String getWifiMac(Context context) {
        String macSerial = "";
        try {
            // Picks the source by API level: WifiManager below 23, the wlan0 sysfs address file on
            // 23, and an interface scan for wlan0 from 24 on. Any Throwable leaves the result as
            // "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // Android6.0以前
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macSerial = wifiInfo.getMacAddress();

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // Android6.0--Android7.0
                BufferedReader reader = new BufferedReader(
                        new FileReader(new File("/sys/class/net/wlan0/address")));
                try {
                    macSerial = reader.readLine();
                } finally {
                    reader.close();
                }

            } else { // android7.0以上
                // Checked first because Collections.list would throw on a null enumeration.
                if (NetworkInterface.getNetworkInterfaces() == null) {
                    return "";
                }

                List<NetworkInterface> all = Collections
                        .list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (!nif.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macSerial = res1.toString();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public static String md5(String string) {
        // Null or empty input returns "" rather than the digest of an empty string.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        byte[] hash;
        try {
            // getBytes uses the platform default charset.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Masking maps the signed byte to 0..255, and one-digit results get a leading zero, so
            // 0x0A becomes 0a. The 16-byte digest therefore always yields 32 lowercase hex
            // characters.
            int i = (b & 0xFF);
            String string1 = Integer.toHexString(i);
            if (string1.length() == 1) {
                string1 = "0" + string1;
            }
            hex.append(string1);
        }
        return hex.toString();
    }

    public static boolean isStorageMounted() {
        boolean isSDcardOK;
        String status = Environment.getExternalStorageState();
        // Only the exact mounted state passes. A read-only mount returns false, so both reading
        // and writing are skipped.
        isSDcardOK = Environment.MEDIA_MOUNTED.equalsIgnoreCase(status);
        return isSDcardOK;
    }

    /**
     * Overwrites the file with the value's bytes in the default charset and adds no newline, so
     * readIdFile's readLine gets the whole value back when it contains no line break. Does nothing
     * when storage is unmounted, and prints and drops any Throwable.
     */
    public static void writeIdFile(String deviceId, String filePicture) {
        if (isStorageMounted()) {
            try {
                File file = new File(filePicture);
                File paFile = new File(file.getParent());
                if (!(paFile.exists() && paFile.isFile())) {
                    paFile.mkdirs();
                    file.createNewFile();
                } else if (!file.exists() || !file.isFile()) {
                    file.createNewFile();
                }

                BufferedOutputStream writer = new BufferedOutputStream(
                        new FileOutputStream(filePicture, false));
                try {
                    writer.write(deviceId.getBytes());
                } finally {
                    writer.close();
                }
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns only the first line. The result is null when the file is empty, and "" when storage
     * is unmounted, the file is missing, or any read error occurs.
     */
    public static String readIdFile(String filePicture) {
        if (isStorageMounted()) {
            try {
                InputStreamReader isr = new InputStreamReader(new FileInputStream(new File(
                        filePicture)));
                BufferedReader reader = new BufferedReader(isr);
                try {
                    String line = reader.readLine();
                    return line;
                } finally {
                    reader.close();
                }
            } catch (Throwable exception) {
                exception.printStackTrace();
                return "";
            }
        }
        return "";
    }

}
