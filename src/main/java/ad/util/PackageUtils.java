package ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;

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
}
