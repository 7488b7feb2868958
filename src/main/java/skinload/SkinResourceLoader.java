package skinload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads a skin package (an apk file that holds only resources) from a path on disk.
 */
public final class SkinResourceLoader {

    private SkinResourceLoader() {
    }

    /**
     * The package's manifest information, or null when the file is not a readable package.
     */
    public static PackageInfo loadPackageInfo(Context context, String skinPackagePath) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageArchiveInfo(skinPackagePath, 0);
    }

    /**
     * The package's resources, with this app's display metrics and configuration; null when
     * they cannot be opened.
     */
    public static Resources loadResources(Context context, String skinPackagePath) {
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            Object cookie = addAssetPath.invoke(assetManager, skinPackagePath);
            if (cookie instanceof Integer && (Integer) cookie == 0) {
                return null;
            }
            Resources own = context.getResources();
            return new Resources(assetManager, own.getDisplayMetrics(), own.getConfiguration());
        } catch (Exception e) {
            Log.e("SkinDebug", "loadResources failed: " + skinPackagePath, e);
            return null;
        }
    }
}
