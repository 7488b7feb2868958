// Stand-in for the push SDK's statistics reporter (push.sdk.message.core.report.StatisticReporter); the SDK
// is not served and its server is unknown, so nothing is sent: each report is logged only.
package push.sdk.message.core.report;

import android.content.Context;
import android.util.Log;

public final class StatisticReporter {

    private static final String TAG = "StatisticReporter";
    private static final StatisticReporter INSTANCE = new StatisticReporter();

    private StatisticReporter() {
    }

    public static StatisticReporter getInstance() {
        return INSTANCE;
    }

    public void reportInstall(Context context, String packageName, String appId, String hostPackage) {
        Log.d(TAG, "install " + packageName + " app " + appId + " from " + hostPackage + " (not sent)");
    }

    public void reportUninstall(Context context, String packageName, String appId, String hostPackage) {
        Log.d(TAG, "uninstall " + packageName + " app " + appId + " from " + hostPackage + " (not sent)");
    }

    public void reportStage(Context context, String appId, String stage) {
        Log.d(TAG, "stage " + stage + " app " + appId + " (not sent)");
    }
}
