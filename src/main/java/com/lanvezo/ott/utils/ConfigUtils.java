/*
 * Loads and saves java.util.Properties files, reads typed values from them with caller-supplied
 * defaults, and checks the running app's package name. Load and store failures are logged rather
 * than thrown, so callers get null, an empty Properties or their default instead. getBoolean
 * builds on getIntFromString, and isRightApp builds on getPackageName.
 */
package com.lanvezo.ott.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.rx.Logger;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.util.Properties;

public class ConfigUtils {
    public static final String TAG = "ConfigUtils";
    /**
     * These package-name constants are not final, so other code can reassign them.
     */
    public static String KONKA = "com.konka.apkhall.edu";
    public static String XERS_TV = "com.androidclound.PlayControlSdk";
    public static String YSM_TV = "com.utv.android";
    public static String MXT_TV = "com.moretv.kids";
    public static String HXCM_TV = "com.huanxi.tv";
    public static String HDKJ_TV = "tv.homeschool.toc";
    public static String HDKJ_TV2 = "tv.homeschool.yiqixue";
    public static String BDDM_TV = "com.baidu.muses.bootwizard";

    /**
     * Returns null if the file cannot be opened, and the stream is closed after loading whether or
     * not loading succeeded.
     */
    public static Properties getConfigProp(String fileName) {
        Properties prop = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            prop = getConfigProp(fis);

        } catch (Throwable e) {
            Logger.error(TAG, "fail to load config, because of " + e.toString());
        }
        FileUtils.close(fis);
        return (prop);
    }

    /**
     * Load errors are logged and any entries read before the failure are kept, so the result is
     * never null.
     */
    public static Properties getConfigProp(FileInputStream inputStream) {
        Properties prop = new Properties();
        try {
            prop.load(inputStream);
        } catch (Throwable e) {
            Logger.error(TAG, "fail to load config, because of " + e.toString());
        }
        return (prop);
    }

    /**
     * The stream is closed in finally, and failures are only logged and printed, never rethrown.
     */
    public static void store(Properties p, String filePath) {
        BufferedOutputStream bos = null;
        try {
            bos = FileUtils.getOutputStream(filePath);
            p.store(bos, null);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error("store:errr", e.getLocalizedMessage());
        } finally {
            FileUtils.close(bos);
        }
    }

    /**
     * Returns the given default when prop is null, the key is absent, or the trimmed text is not a
     * valid number in that radix; for example, "ff " with radix 16 gives 255.
     */
    public static int getIntFromString(Properties prop, String key, int value, int radix) {
        if (prop != null) {
            Object obj = prop.get(key);
            if (obj != null) {
                try {
                    value = Integer.parseInt(obj.toString().trim(), radix);
                } catch (Exception e) {
                    Logger.error(TAG, "param is error :" + obj.toString());
                }
            }
        }
        return (value);
    }

    /**
     * Any nonzero integer is true: "2" gives true and "0" gives false, while text such as "true"
     * fails to parse and falls back to the default.
     */
    public static boolean getBoolean(Properties prop, String key, boolean value) {
        int tmp = value ? (1) : (0);
        tmp = getIntFromString(prop, key, tmp, 10);
        return (tmp != 0);
    }

    /**
     * Unlike the integer reader, this returns the stored text untrimmed.
     */
    public static String getString(Properties prop, String key, String value) {
        if (prop != null) {
            Object obj = prop.get(key);
            if (obj != null) {
                value = obj.toString();
            }
        }
        return (value);
    }

    /**
     * Returns null if the package lookup throws.
     */
    public synchronized static String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A null context passes the check; otherwise it returns false when the package name is null or
     * lacks the fixed substring tested below.
     */
    public static boolean isRightApp(Context context) {
        if (null != context) {
            String nameString = getPackageName(context);
            if( null == nameString || (!nameString.contains("com.dalsaria.dbmusic") && !nameString.contains("com.dalsaria.dbmusic"))){
                System.out.println("getPackageName | " + nameString);
                return  false;
            }
        }
        return true;
    }
}
