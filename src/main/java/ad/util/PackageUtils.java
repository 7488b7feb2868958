/*
 * Asks the package manager about installed packages and opens files in another app through a view
 * intent. isPackageInstalled uses the context its caller passes, while the list and open helpers
 * use AppContext's shared context.
 */
package ad.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.dalsaria.utils.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查包体是否安装
 */

public class PackageUtils {

    /**
     * 根据包名判断包体是否安装
     *
     * @param packageName 所需判断包名
     * @return 已安装返回true，未安装返回false
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null name, or any lookup failure including a package that isn't installed, gives
        // false.
        if (packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }

    public static final String KEY_NAME = "instanceof";

    /**
     * One installed package.
     */
    public static class AppInfo {
        private final String packageName;
        private final boolean system;

        public AppInfo(String packageName, boolean system) {
            this.packageName = packageName;
            this.system = system;
        }

        public String getPackageName() {
            return packageName;
        }

        public boolean isSystem() {
            return system;
        }
    }

    /**
     * Every installed package, system ones included.
     */
    public static List<AppInfo> getInstalledApps() {
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : AppContext.getContext().getPackageManager().getInstalledPackages(0)) {
            // A package whose applicationInfo is null is listed as non-system.
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(new AppInfo(info.packageName, system));
        }
        return apps;
    }

    /**
     * Opens the file at path in the app the system picks for its type. Returns false when the
     * file is missing or no app can open it.
     */
    public static boolean openFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        Context context = AppContext.getContext();
        // From Android N on, file URIs can't be handed to other apps, so a content URI comes from
        // FileProvider. Its authority is the package name plus .dbfileprovider and must be
        // declared in the manifest.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".dbfileprovider", file)
                : Uri.fromFile(file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK is needed because the start comes from a non-activity context, and the read
        // grant lets the chosen app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Resolving first avoids the exception startActivity throws when no app handles the
        // intent.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
