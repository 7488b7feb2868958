package com.dalsaria.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import java.util.List;

/**
 * Starts, stops and binds the app's services from the application context.
 */
public final class ServiceBindingUtils {
    private ServiceBindingUtils() {
    }

    /**
     * On Android 8+ a background app may not start a service; the service is then started as a
     * foreground service instead.
     */
    public static void startService(Intent intent) {
        Context context = AppContext.getContext();
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                throw e;
            }
        }
    }

    public static boolean stopService(Class<? extends Service> cls) {
        return stopService(new Intent(AppContext.getContext(), cls));
    }

    public static boolean stopService(Intent intent) {
        return AppContext.getContext().stopService(intent);
    }

    public static boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return AppContext.getContext().bindService(intent, connection, flags);
    }

    public static boolean isServiceRunning(Class<? extends Service> cls) {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && cls.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
