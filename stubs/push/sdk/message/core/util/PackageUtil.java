// Replacement for the push SDK's package helper (push.sdk.message.core.util.PackageUtil); the SDK is not
// served. Asks the PackageManager.
package push.sdk.message.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageUtil {

    private PackageUtil() {
    }

    /** true when any of the packages is installed */
    public static boolean isInstalled(Context context, String... packageNames) {
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            try {
                pm.getPackageInfo(name.trim(), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not this one
            }
        }
        return false;
    }
}
