package device.detect;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * Reads device facts for the ad SDK's device report and MAC lookup: system properties (through the
 * hidden android.os.SystemProperties class), /proc/cpuinfo, /proc/meminfo and the data partition size.
 * load() fills the cpu and memory values; before it runs they are empty strings.
 */
public class SystemPropReader {

    /** System property that tells how the device's MAC is read; "0" means from WifiManager. */
    public static final String KEY_MAC_MODE = "persist.sys.mac_mode";

    public static String cpuInfo = "";
    public static String memoryInfo = "";

    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static String getMacMode(Context context) {
        return getProperty(KEY_MAC_MODE, "");
    }

    public static void load() {
        cpuInfo = readValue("/proc/cpuinfo", "Hardware");
        if (cpuInfo.isEmpty()) {
            cpuInfo = readValue("/proc/cpuinfo", "model name");
        }
        memoryInfo = readValue("/proc/meminfo", "MemTotal");
    }

    public static String getCpuInfo() {
        return cpuInfo;
    }

    public static String getMemoryInfo() {
        return memoryInfo;
    }

    /** Total bytes of the data partition, as text; empty when it can't be read. */
    public static String getStorageInfo(Context context) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getBlockCountLong() * statFs.getBlockSizeLong());
        } catch (Throwable e) {
            return "";
        }
    }

    /** Value after the colon of the first line starting with name, trimmed; empty if none. */
    public static String readValue(String path, String name) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equals(name)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }
}
