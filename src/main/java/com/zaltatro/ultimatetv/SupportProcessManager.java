package com.zaltatro.ultimatetv;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.util.List;

/**
 * Ends the SDK's support process (the app process whose name ends with ".kgsupport", see
 * KGTvApplicationManager) when the app exits.
 */
public final class SupportProcessManager {

    private static final String TAG = "SupportProcessManager";
    private static final String SUPPORT_PROCESS_SUFFIX = ".kgsupport";

    private SupportProcessManager() {
    }

    public static void onExit() {
        stop();
    }

    /**
     * Kills this app's support process, if one is running.
     */
    public static void stop() {
        Context context = ContextProvider.get().getContext();
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.uid == Process.myUid() && info.pid != Process.myPid()
                    && info.processName != null && info.processName.endsWith(SUPPORT_PROCESS_SUFFIX)) {
                Log.i(TAG, "stop, killing " + info.processName);
                Process.killProcess(info.pid);
            }
        }
    }
}
