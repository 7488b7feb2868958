/*
 * Static accessors over one private SharedPreferences file, fetched on every call through
 * DalsariaAdManager's application context. The file holds the storage-location flag that
 * SafeDatabaseContext reads, one-time upload flags, per-day markers compared with
 * TimeUtil.currentDay(), and an SDK switch status with its timestamp. Every write uses apply,
 * which updates the in-memory values at once and writes the file in the background.
 */
package ad.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import ad.util.TimeUtil;

public final class AdPrefs {

    public static final String PREFS_FILE = "dbfile";
    public static final String KEY_IS_INTERNAL = "isInternal";
    public static final String KEY_REQUEST_SQL = "isRequsetSql";
    public static final String KEY_DEVICE_INFO_UPLOADED = "isUploadDeviceInfos";
    public static final String KEY_TERMINAL_INFO_UPLOADED = "isUplodaIterminalInfo";
    public static final String KEY_APP_INFO_DAY = "isUplodaAppInfoForToday";
    public static final String KEY_TERMINAL_INFO_DAY = "isUplodatierminalInfoForToday";
    public static final String KEY_SDK_SWITCH_STATUS = "sdkSwitchStatus";
    public static final String KEY_SDK_SWITCH_TIME = "sdkSwitchTimeStamp";

    /**
     * The only accessor that checks for a missing context; without one it answers false, the
     * default that lets SafeDatabaseContext try external storage first.
     */
    public static boolean isInternal() {
        final Context context = DalsariaAdManager.getInstance().getApplicationContext();
        if (null == context) return false;
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean(KEY_IS_INTERNAL, false);
    }

    /**
     * Because apply updates memory before returning, an isInternal call right after this sees the
     * new value in the same process.
     */
    @SuppressLint("ApplySharedPref")
    public static void setInternal(boolean internal) {
        DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_IS_INTERNAL, internal).apply();
    }

    public static boolean isRequestSql() {
        return DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getBoolean(KEY_REQUEST_SQL, false);
    }

    public static void setRequestSql(boolean requsetSql) {
        DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_REQUEST_SQL, requsetSql).apply();
    }

    public static boolean isDeviceInfoUploaded() {
        return DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getBoolean(KEY_DEVICE_INFO_UPLOADED, false);
    }

    public static void markDeviceInfoUploaded() {
        DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_DEVICE_INFO_UPLOADED, true).apply();
    }

    public static boolean isTerminalInfoUploaded() {
        return DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getBoolean(KEY_TERMINAL_INFO_UPLOADED, false);
    }

    public static void markTerminalInfoUploaded() {
        DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_TERMINAL_INFO_UPLOADED, true).apply();
    }

    /**
     * Compares the stored day with today's; the default 0 means false until saveAppInfoDay runs.
     * If it was saved on day D, this stays true until TimeUtil.currentDay() returns a different
     * value.
     */
    public static boolean isAppInfoUploadedToday() {
        final long nowDay = TimeUtil.currentDay();
        return nowDay == DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getLong(KEY_APP_INFO_DAY, 0);
    }

    public static void saveAppInfoDay() {
        final long nowDay = TimeUtil.currentDay();
        DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putLong(KEY_APP_INFO_DAY, nowDay).apply();
    }

    /**
     * Same day check as isAppInfoUploadedToday, paired with saveTerminalInfoDay.
     */
    public static boolean isTerminalInfoUploadedToday() {
        return TimeUtil.currentDay() == DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getLong(KEY_TERMINAL_INFO_DAY, 0);
    }

    public static void saveTerminalInfoDay() {
        final long nowDay = TimeUtil.currentDay();
        DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putLong(KEY_TERMINAL_INFO_DAY, nowDay).apply();
    }

    /**
     * A missing status reads as 0 and counts as on; any other stored value, e.g. 1, turns the
     * switch off.
     */
    public static boolean isSdkSwitchOn() {
        final int ret = DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getInt(KEY_SDK_SWITCH_STATUS, 0);
        return ret == 0;
    }

    /**
     * Compares the stored timestamp with epoch milliseconds; with none stored, the default 0 makes
     * it expired at once.
     */
    public static boolean isSdkSwitchExpired() {
        Long times = DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getLong(KEY_SDK_SWITCH_TIME, 0);
        return System.currentTimeMillis() > times;
    }

    /**
     * A null argument stores nothing. Time and status go in two separate edits, so a reader in
     * between can see the new time with the old status.
     */
    public static void saveSdkSwitch(Long timestamp, Integer status) {
        if(null == timestamp || null == status) return;
        final SharedPreferences prefs = DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_SDK_SWITCH_TIME, timestamp).apply();
        prefs.edit().putInt(KEY_SDK_SWITCH_STATUS, status).apply();
    }
}
