/*
 * Reads this app's version name and label, and any package's version code, from the package
 * manager. Failed lookups fall back to "" or -1.
 */
package ad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {
    public static final String tag = "static";

    public static String getVersionName(Context context) {
        String versionName;
        try {
            // A missing package or any other exception gives "".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            versionName = "";
        }
        return versionName;
    }

    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (Exception ignored) {

        }
        // getApplicationLabel returns a CharSequence, which is cast here to String.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static int getVersionCode(Context context, String packageName) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception ignored) {
            // -1 means the package is not installed or could not be queried.
            versionCode = -1;
        }
        return versionCode;
    }
}
