/*
 * Small helpers that use the application context held by DalsariaAdManager. One converts dp to
 * pixels with the display density. The others tell which process the code runs in by matching the
 * current pid against the running process list.
 */
package ad.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

public final class AppUtils {

    /**
     * Scales by the display density and truncates toward zero: 10 dp at density 1.5 gives 15 px,
     * and 3 dp at 1.5 gives 4.5, stored as 4.
     */
    public static int dpToPx(int dp) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Returns an empty string when no running process has this pid or the lookup throws.
     */
    public static String getProcessName(Context context) {
        String processName = "";

        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                }
            }
        } catch (Throwable tr) {

        }
        return processName;
    }

    /**
     * True when the current process name equals the package name, which is the name Android gives
     * an app's default process.
     */
    public static boolean isMainProcess() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        String mainPackage = context.getApplicationContext().getPackageName();
        String processPackageName = getProcessName(context);

        return UrlParamUtils.equalsSafe(mainPackage, processPackageName);
    }

    public static boolean isProcess(String processName) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        String processPackageName = getProcessName(context);

        return UrlParamUtils.equalsSafe(processName, processPackageName);
    }

    public static final String PRIVATE_TAG = "private";
}
