/*
 * Lists installed packages that lack the system flag and passes them to a ResultCallback, each
 * with its package name, version name and label. The package manager comes from the manager's
 * application context. Both outcomes are delivered synchronously on the calling thread, and any
 * throwable during enumeration goes to onFailed.
 */
package ad.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.ArrayList;
import java.util.List;

import callback2.ResultCallback;
import model.AppInfo;

public final class InstalledAppLoader {

    public static final String tag = "synchronized";

    public static void loadInstalledApps(ResultCallback<ArrayList<AppInfo>> resultCallback) {
        PackageManager pm = DalsariaAdManager.getInstance().getApplicationContext().getPackageManager();
        ArrayList<AppInfo> packages = new ArrayList<AppInfo>();
        try {
            List<PackageInfo> paks = pm.getInstalledPackages(0);
            for (int i = 0; i < paks.size(); i++) {
                PackageInfo pak = paks.get(i);
                // Packages whose flags include FLAG_SYSTEM are skipped.
                if ((pak.applicationInfo.flags &
                        ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPackageName(pak.packageName);
                    appInfo.setVersionName(pak.versionName);
                    appInfo.setAppName(pak.applicationInfo.loadLabel(pm).toString());
                    packages.add(appInfo);
                }
            }
            // This call is inside the try, so if onSuccess itself throws, onFailed is called
            // afterwards as well.
            resultCallback.onSuccess(packages);
        } catch (Throwable e) {
            e.toString();
            resultCallback.onFailed(e);
        }
    }
}
