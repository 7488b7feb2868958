/*
 * Holds one process-wide screen wake lock in static fields and takes it only while a standby flag,
 * read once from two system properties and then cached, is not true. acquire creates the lock on
 * first use, then asks checkSharpMode for the flag through a callback, which runs at once when the
 * flag is cached and otherwise when the Relay task returns its result. release frees a held lock
 * and clears the field, so the next acquire builds a new one.
 */
package device.power;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dblog.XLog;

import java.lang.reflect.Method;

import app.handler.Relay;
import player.registry.PlayerSetup;

/**
 * 唤醒唤醒锁
 */
public class ScreenSaverWakeLock {
    public static final String TAG = "ScreenSaver";
    private static WakeLock wakeLock;
    /**
     * null means the properties have not been read yet; true stops acquire from taking the lock;
     * false lets it.
     */
    private static Boolean standbyEnabled;

    public interface ResultCallback<T> {
        void call(T value);
    }

    public static void acquire() {

        XLog.e(">>>acquire<<<");

        // A held lock is left alone, so repeated calls neither stack acquisitions nor restart its
        // timeout.
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }

        if (wakeLock == null) {
            createWakeLock(PlayerSetup.getContext());
        }

        // Without a cached flag the lock is taken only when the Relay task delivers its result, so
        // acquire can return before the lock is held.
        checkSharpMode(new ResultCallback<Boolean>() {
            @Override
            public void call(Boolean result) {
                // 待机模式开启时不获取唤醒锁
                if (result == null || !result) {
                    try {
                        // The field is read again here because the callback may run later, after
                        // release or setWakeLock has changed it.
                        if (getWakeLock() != null && !getWakeLock().isHeld()) {
                            // 30 * 60 * 1000 = 1,800,000 ms, so the system drops the lock after 30
                            // minutes even if release is never called.
                            getWakeLock().acquire(30 * 60 * 1000L);
                        }
                    } catch (Exception e) {
                        // A lock that failed to acquire is dropped, so the next acquire call
                        // creates a new one.
                        setWakeLock(null);
                    }

                }
            }
        });


    }

    @SuppressLint("InvalidWakeLockTag")
    public static void createWakeLock(Context context) {
        Log.d(TAG, "Acquiring wake lock");

        // Without a context the lock stays null, and acquire only runs the standby check.
        if (context == null) {
            return;
        }

        PowerManager pm = (PowerManager) context.getApplicationContext()  // 传入上下文
                .getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            try {
                // 获取唤醒锁
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                            , "WakeLockManager");
                } else {
                    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                            , "WakeLockManager");
                }
            } catch (IllegalArgumentException e) {
                wakeLock = null;
            }
        }
    }


    /**
     * SystemProperties.get is static and reached by reflection, so invoke ignores its target
     * argument; any failure, from a missing class to an invocation error, leaves defaultValue as
     * the result.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String rtn = defaultValue;
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", String.class, String.class);
            rtn = (String) get.invoke(systemProperties, property, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }

        return rtn;
    }

    /**
     * After the first computed answer the cached flag is returned synchronously, so the properties
     * are read once unless setStandbyEnabled clears the flag.
     */
    public static void checkSharpMode(final ResultCallback<Boolean> callback) {
        if (standbyEnabled != null) {
            callback.call(standbyEnabled);
            return;
        }
        Relay.execute(new Relay.Task<Boolean>() {
            @Override
            public Boolean compute() throws Throwable {
                XLog.e("WakeLockManager >>WakeLockManager<<");
                String sharp_off_mode = getSystemProperty("sys.sharp.off.mode", "-11");
                String sharp_standby_type = getSystemProperty("persist.sharp.standby.type", "-11");

                if (TextUtils.equals("-11", sharp_off_mode)
                        && TextUtils.equals("-11", sharp_standby_type)) {
                    standbyEnabled = false;
                } else {
                    standbyEnabled = true;
                }


                XLog.e("WakeLockManager sharp_off_mode--->" + sharp_off_mode + "----sharp_standby_type---->" + sharp_standby_type);

                // This sets the cached flag: standby is true only when both properties read "2",
                // so "2" with "-11" gives false, as does any failed read, which returns its
                // default.
                if ("2".equals(sharp_off_mode) && "2".equals(sharp_standby_type)) {
                    standbyEnabled = true;
                } else {
                    standbyEnabled = false;
                }
                return standbyEnabled;
            }

            @Override
            public void onResult(Boolean result) {
                if (callback != null) {
                    callback.call(result);
                }
            }
        });

    }


    /**
     * Releases only a held lock and then drops it. A lock that is not held is kept for acquire to
     * reuse.
     */
    public static void release() {

        XLog.e("Releasing wake lock  release");

        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A lock whose release threw is dropped as well, so acquire starts over with a new
            // one.
            wakeLock = null;
        }
    }


    public static WakeLock getWakeLock() {
        return wakeLock;
    }

    public static WakeLock setWakeLock(WakeLock wakeLock) {
        ScreenSaverWakeLock.wakeLock = wakeLock;
        return wakeLock;
    }

    public static Boolean getStandbyEnabled() {
        return standbyEnabled;
    }

    /**
     * A non-null value makes checkSharpMode answer without reading the properties; null makes the
     * next check read them again.
     */
    public static Boolean setStandbyEnabled(Boolean standbyEnabled) {
        ScreenSaverWakeLock.standbyEnabled = standbyEnabled;
        return standbyEnabled;
    }
}
