/*
 * Reads a color attribute from the application's manifest theme rather than from the caller's
 * current theme. It creates a package context, applies the theme from ApplicationInfo, and
 * resolves the single attribute. defaultColor is returned when the theme lacks that attribute.
 */
package app.handler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ThemeUtil {

    public static int resolveThemeColor(Context context, int resId, int defaultColor) {
        String packageName = context.getPackageName();
        // Stays 0, not defaultColor, when the package lookup throws NameNotFoundException.
        int color = 0;
        try {
            Context packageContext = context.createPackageContext(packageName, 0);
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(packageName, 0);
            packageContext.setTheme(applicationInfo.theme);
            Resources.Theme theme = packageContext.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(new int[]{resId});
            color = ta.getColor(0, defaultColor);
            // The TypedArray is recycled only after the color has been read from it.
            ta.recycle();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }
}
