/*
 * Gathers device facts: storage sizes from StatFs, Wi-Fi SSID and MAC, active network kind, Build
 * fields, and CPU, memory and ARP data read from /proc. The direct getters compute and return
 * their value on the calling thread. runCommand instead runs a command on a new thread, parses
 * each output line by Source into a map and passes it to a Disposable. The fetch and refresh
 * methods use such callbacks to write the static fields memTotal, macList and macCount. A getter
 * called before that callback has run sees the previous value, initially an empty string or zero;
 * the fetch variants call Relay.onComplete once their value is stored.
 */
package app.device.detect.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DeviceInfo2 {
    public static final String TAG = "strictfp";
    /**
     * Picks which line-parsing branch runCommand applies to the command output.
     */
    public enum Source {cpu, mem, macs}
    /**
     * Shared by getWifiSsid and getWifiMac; each call overwrites this field and wifiInfo.
     */
    public static WifiManager wifiManager;
    public static WifiInfo wifiInfo;
    /**
     * Written by storeMacCount or StoreMacCount from the ARP callbacks; read by readMacCount and
     * getMacCount.
     */
    public static int macCount;
    /**
     * Stays empty until a meminfo callback stores text like "3764MB".
     */
    public static String memTotal = "";
    public static String macList = "";
    /**
     * 读取各存储卷和/data/的总大小
     *
     * @return 路径到大小(GB, 保留两位小数)的映射
     */
    @SuppressLint("NewApi")
    public static HashMap<String, String> getStoragePathSizes(Context context) {
        // The catch sits outside the loop, so one throwing step stops the remaining paths and
        // /data, and whatever was added before that is still returned.
        HashMap<String, String> list = new HashMap<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths() 可以知道每个存储器的路径, 通过反射调用
            Method method = StorageManager.class.getMethod("getVolumePaths");
            //设置为可访问
            method.setAccessible(true);
            // If the reflective call fails, the catch leaves the map empty.
            String[] paths = (String[]) method.invoke(storageManager);
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                // createStatFs gives null for a path StatFs rejects, and getTotalGb turns null
                // into 0, so such a volume is stored as "0.00".
                StatFs stat = createStatFs(path);
                float total = getTotalGb(stat);
                // Locale.ENGLISH fixes the decimal point, so 3.5 becomes "3.50" rather than
                // "3,50".
                list.put(path, String.format(Locale.ENGLISH, "%.2f", total));
            }
            //添加/data/文件夹
            String userDataPath = Environment.getDataDirectory().getAbsolutePath();
            StatFs stat = createStatFs(userDataPath);
            float total = getTotalGb(stat);
            list.put(userDataPath, String.format(Locale.ENGLISH, "%.2f", total));
        } catch (Throwable ignored) {
        }

        return list;
    }

    /**
     * 外部存储的总大小
     *
     * @return 字节单位, 未挂载时为 -1
     */
    public static long getExternalStorageSize() {
        // -1 marks "not mounted or unreadable", and callers test for it.
        long storage = -1;
        try {
            if (isExternalMounted()) {
                File sdcardFile = Environment.getExternalStorageDirectory();
                StatFs stats = new StatFs(sdcardFile.getPath());
                long blockSize = stats.getBlockSize();
                long blockCount = stats.getBlockCount();
                // Both operands are already long here, so 1,000,000 blocks of 4096 bytes give
                // 4,096,000,000 without int overflow.
                storage = blockCount * blockSize;
            }
        } catch (Throwable ignored) {
        }
        return storage;
    }

    /**
     * /data/的存储大小
     * @return 字节单位
     */
    public static long getDataStorageSize() {
        // There is no try/catch, so an exception from StatFs reaches the caller, including
        // getTotalStorage.
        File dataDir   = Environment.getDataDirectory();
        StatFs stats   = new StatFs(dataDir.getPath());
        long   blockSize  = stats.getBlockSize();
        long   blockCount = stats.getBlockCount();
        long   storage    = blockCount * blockSize;
        return storage;
    }


    public static String getWifiSsid(Context context) {
        String ssid;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        // The platform reports "<unknown ssid>" when the SSID is not available; that is mapped to
        // an empty string, while a real SSID is returned as given, which may include surrounding
        // quotes.
        if (wifiInfo.getSSID().equals("<unknown ssid>")) {
            ssid = "";
        } else {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }


    /**
     * @param stat 可为 null
     * @return 总大小 (Gb为单位)
     */
     public static float getTotalGb(StatFs stat) {
        if (stat != null) {
            long blockCount = stat.getBlockCount();
            long blockSize = stat.getBlockSize();
            // 1024^3 fits in an int (1,073,741,824) and, being a power of two, converts to float
            // exactly.
            float productGb = 1024 * 1024 * 1024;
            // Dividing blockSize by the float first keeps the math in float: 4096 / 2^30 ≈
            // 3.81e-6, times 1,000,000 blocks ≈ 3.81 GB.
            return blockCount * (blockSize / productGb);
        }
        return 0;
    }

    public static boolean isExternalMounted() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static StatFs createStatFs(String path) {
        StatFs stat = null;
        try {
            // StatFs throws for a path it cannot stat; the catch turns that into a null result.
            stat = new StatFs(path);
        } catch (Throwable ignored) {
        }
        return stat;
    }

    public static String getWifiMac(Context context) {
        String mac;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        // On newer platform versions this may be a fixed placeholder rather than the hardware
        // address.
        mac = wifiInfo.getMacAddress();
        return mac;
    }


    public static String readCpuInfo() {
        BufferedReader reader = null;
        try {
            File            file   = new File("/proc/cpuinfo");
            FileInputStream fis    = new FileInputStream(file);
            InputStreamReader isr  = new InputStreamReader(fis, "utf-8");
            reader = new BufferedReader(isr);
            // Only the first line is used. Splitting on a colon plus whitespace with limit 2 keeps
            // everything after the first label, so "Processor\t: AArch64 rev 4" yields "AArch64
            // rev 4"; an empty file or a line without ": " throws, and null is returned.
            String content = reader.readLine();
            String cpuType = content.split(":\\s+", 2)[1];
            return cpuType;
        } catch (Throwable ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public static String getTotalStorage(Context context){
        HashMap<String, String> map = getStoragePathSizes(context);
        if(map!=null){
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    String key =entry.getKey().toLowerCase(Locale.ENGLISH);
                    String value=entry.getValue();
                    if(!TextUtils.isEmpty(value)){
                        if(value.contains(",")){
                            value= value.replace(",", ".");
                        }
                    }
                    if(key.indexOf("sdcard") >= 0){
                        Float.parseFloat(value);
                    }else if(key.indexOf("data") >= 0){
                        Float.parseFloat(value);
                    }
                }catch (Throwable  e){

                }
            }
            // The returned total is built from these two byte counts.
            long internalStorage = getDataStorageSize();
            long externalStorage =getExternalStorageSize();
            // Emulated external storage lives on the data partition, so adding it would count the
            // same space twice; -1 means not mounted.
            if (externalStorage < 0 || Environment.isExternalStorageEmulated()) {
                externalStorage = 0;
            }
          // For example, 34,359,738,368 bytes of /data with no separate external storage gives
          // "32768.00MB", since formatSize never goes above MB.
          return String.valueOf( formatSize(internalStorage+externalStorage));
        }
        return null;
    }

    public static float getAvailableGb(StatFs stat) {
        if (stat != null) {
            // Same formula as getTotalGb, but counting only the blocks available to applications.
            long blockCount     = stat.getAvailableBlocks();
            long blockSize      = stat.getBlockSize();
            float productGb     = 1024 * 1024 * 1024;
            return blockCount * (blockSize / productGb);
        }
        return 0;
    }

    /**
     * The thresholds are exclusive upper bounds: 1023 gives "1023.00B", 1024 gives "1.00KB", and
     * 1,048,576 gives "1.00MB". Negative sizes fall into the byte branch, and DecimalFormat uses
     * the default locale's separator.
     */
    public static String formatSize(long size) {
        String sizeStr = "0";
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            sizeStr = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            double tempKB = size;
            tempKB /= 1024;
            sizeStr = df.format(tempKB) + "KB";
        } else {
            double tempMB = size;
            tempMB /= 1024 * 1024;
            sizeStr = df.format(tempMB) + "MB";
        }
        return sizeStr;
    }

    public static String getNetworkType(Context context) {
        // Returns "0" when there is no active network or the lookup throws, "1" for Wi-Fi, and "2"
        // for any other connection type.
        String networkType = "0";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = "1";
                } else {
                    networkType = "2";
                }
            }

        } catch (Throwable e) {
        }
        return networkType;
    }

    /**
     * Returns at once; the Disposable, which may be null, is invoked on the new thread, never the
     * caller's.
     */
    public static void runCommand(final String cmdline,final  Disposable disposable, final Source source) {
        // 在子线程中执行命令并读取输出
        new Thread(new Runnable() {
            public void run() {
                Process process = null;
                BufferedReader reader = null;
                try {
                    // Runtime.exec(String) splits the command on whitespace and runs it without a
                    // shell.
                    process = Runtime.getRuntime().exec(cmdline);
                    process.waitFor();
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));

                    String line = null;
                    String[] mArray = new String[2];
                    HashMap<String, String> mHashMap = new HashMap<>();
                    while ((line = reader.readLine()) != null) {
                        // Each label keeps only its last value, so repeated "processor" lines, one
                        // per core, leave just the last core's entry; the value is the untrimmed
                        // text between the first and second colons.
                        if (source == Source.cpu) {
                            if (line.contains("Processor") || line.contains("processor")) {
                                mArray = line.split(":");
                                mHashMap.put(mArray[0].trim(), mArray[1]);
                            }
                        }else if(source == Source.mem){
                            if (line.contains("MemTotal") || line.contains("MemFree")) {
                                mArray = line.split(":");
                                String totalMemory = "";
                                try {
                                    // For "MemTotal:  3854320 kB", the value lowercased and cut
                                    // just before "kb" and trimmed is "3854320"; integer division
                                    // by 1024 gives 3764 (MB). A line without "kb" makes substring
                                    // throw, and the fixed fallback string is stored instead.
                                    totalMemory = mArray[1].toLowerCase(Locale.CHINA);
                                    totalMemory = totalMemory.substring(0, totalMemory.lastIndexOf("kb") - 1).trim();
                                    int totalMemorySize = Integer.parseInt(totalMemory);
                                    int availableSize = totalMemorySize / 1024;
                                    totalMemory = String.valueOf(availableSize);
                                } catch (Exception e) {
                                    getTag();
                                    totalMemory = "\u03b4\u05aa";
                                }
                                mArray[1] = totalMemory;
                                mHashMap.put(mArray[0].trim(), mArray[1]);
                            }
                        }else if(source == Source.macs) {
                            // The header line contains "IP" and is skipped. A line is split on its
                            // flag token, and "0x0" is checked last so it wins if both appear. The
                            // key is the trimmed text before the flag (the IP and HW type
                            // columns); the value is the text up to one character before the last
                            // "*" mask column. A data line with no "*" throws, which sends the
                            // whole run to the catch.
                            if (!line.contains("IP")) {
                                mArray = new String[0];
                                if(line.contains("0x2")){
                                    mArray = line.split("0x2");
                                }

                                if(line.contains("0x0")){
                                    mArray = line.split("0x0");
                                }
                                if(mArray.length >=2 ) {
                                    String s1 = mArray[1].substring(0, mArray[1].lastIndexOf("*") - 1);
                                    mArray[1]=s1;
                                    mHashMap.put(mArray[0].trim(), mArray[1]);

                                }
                            }

                        }
                    }
                    // The map may be empty if no line matched.
                    if (disposable != null) {
                        disposable.onResult(mHashMap);
                    }
                } catch (Exception e) {
                    getTag();
                    if (disposable != null) {
                        // Any exception during execution or parsing reports null in place of a
                        // partial map.
                        disposable.onResult(null);
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            getTag();
                        }
                    }
                    if (process != null) {
                        try {
                            // exitValue throws if the process is still running; only then is it
                            // destroyed.
                            process.exitValue();
                        } catch (Exception e) {
                            getTag();
                            process.destroy();
                        }
                    }

                }
            }
        }).start();
    }

    /**
     * Receives the parsed map, or null on failure, on the worker thread.
     */
    public interface Disposable {
        void onResult(Map<String, String> map);
    }
    /**
     * Signals that the value a fetch method stores is now available.
     */
    public interface Relay {
        void onComplete();
    }

    /**
     * The HashMap gives no ARP-table order, so which entries make the first ten is not fixed. At
     * most ten values are comma-joined, the count stored is 10 when more exist and map.size()
     * otherwise, and relay fires only when the map is non-null and nothing throws first.
     */
    public static void fetchArpMacs(Relay relay) {
        runCommand("cat /proc/net/arp", new Disposable() {
            @Override
            public void onResult(Map<String, String> map) {
                if (map != null) {
                    try {
                        StringBuilder builder =new StringBuilder();
                        // isFirst turns true after the first value, so commas appear only between
                        // values.
                        boolean isFirst = false;
                        List<String> list = new ArrayList<>();
                        for (String key : map.keySet()) {
                            list.add(map.get(key));
                        }
                        if(list.size() >10){
                            for (int i = 0; i <10 ; i++) {
                                if (isFirst) {
                                    builder.append(",");
                                } else {
                                    isFirst = true;
                                }
                                String value = list.get(i);
                                builder.append(value);
                            }
                            storeMacCount(10);
                        }else{
                            for (String value : list) {
                                if (isFirst) {
                                    builder.append(",");
                                } else {
                                    isFirst = true;
                                }
                                builder.append(value);
                            }
                            storeMacCount(map.size());
                        }

                        // Removes the padding that the ARP parsing leaves around each address,
                        // e.g. "   aa:bb:cc:dd:ee:ff   " becomes "aa:bb:cc:dd:ee:ff".
                        String macs = builder.toString().replace(" ", "");
                        updateMacList(macs);
                        relay.onComplete();
                    } catch (Throwable e) {
                        getTag();
                    }

                }
            }
        }, Source.macs);
    }

    /**
     * Returns the same field as getMacCount.
     */
    public static int readMacCount() {
        return macCount;
    }

    public static String getMemTotal() {
        return memTotal;
    }

    public static String getMacList() {
        return macList;
    }

    public static void setMacList(String macList) {
        DeviceInfo2.macList = macList;
    }

    /**
     * Same as fetchArpMacs but without a Relay, and the count is always the full map size; with 14
     * entries it stores 14 while joining only 10.
     */
    public static void refreshArpMacs() {
        runCommand("cat /proc/net/arp", new Disposable() {
            @Override
            public void onResult(Map<String, String> map) {
                if (map != null) {
                    try {
                        StringBuilder builder =new StringBuilder();
                        boolean isFirst = false;
                        List<String> list = new ArrayList<>();
                        Iterator<String> iterator =  map.keySet().iterator();
                        storeMacCount(map.size());
                        while(iterator.hasNext()) {
                            String key = iterator.next();
                            list.add(map.get(key));
                        }

                        if(getMacCount() >10){
                            for (int i = 0; i <10 ; i++) {
                                if (isFirst) {
                                    builder.append(",");
                                } else {
                                    isFirst = true;
                                }
                                String value = list.get(i);
                                builder.append(value);
                            }
                        }else{
                            for (String value : list) {
                                if (isFirst) {
                                    builder.append(",");
                                } else {
                                    isFirst = true;
                                }
                                builder.append(value);
                            }
                        }

                        String macs = builder.toString().replace(" ", "");
                        updateMacList(macs);

                    } catch (Throwable e) {
                        getTag();
                    }

                }
            }
        }, Source.macs);
    }

    /**
     * Writes the same field as storeMacCount, without returning the value.
     */
    public static void StoreMacCount(int macCount) {
        DeviceInfo2.macCount = macCount;
    }

    /**
     * Returns its argument so the call can be chained.
     */
    public static String updateMacList(String arp) {
        macList = arp;
        return arp;
    }

    public static int getMacCount() {
        return macCount;
    }

    public static int storeMacCount(int len) {
        macCount = len;
        return len;
    }

    /**
     * The try covers only starting the thread. Callback failures happen on the worker thread. A
     * missing MemTotal entry stores "nullMB".
     */
    public static void fetchMemTotal(Relay relay) {
        try {
            runCommand("cat /proc/meminfo", new Disposable() {
                @Override
                public void onResult(Map<String, String> map) {
                    if (map != null) {
                        setMemTotal(map.get("MemTotal") +"MB");
                       relay.onComplete();
                    }
                }
            }, Source.mem);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the value it stored.
     */
    public static String setMemTotal(String memTotal) {
        DeviceInfo2.memTotal = memTotal;
        return memTotal;
    }

    /**
     * Called in several catch blocks; the returned constant is discarded there.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Same as fetchMemTotal but without a completion signal.
     */
    public static void refreshMemTotal() {
        try {
            runCommand("cat /proc/meminfo", new Disposable() {
                @Override
                public void onResult(Map<String, String> map) {
                    if (map != null) {
                        setMemTotal(map.get("MemTotal") +"MB");
                    }
                }
            }, Source.mem);
        } catch (Exception e) {
        }
    }


    /**
     * "unknown" is the platform's value for an unset build property and is reported as an empty
     * string; getModel and getOsVersion do the same.
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        if (brand.equals("unknown")) {
            brand = "";
        }
        return brand;
    }


    public static String getModel() {
        String model = Build.MODEL;
        if (model.equals("unknown")) {
            model = "";
        }
        return model;
    }


    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if (osVersion.equals("unknown")) {
            osVersion = "";
        }
        return osVersion;
    }


}
