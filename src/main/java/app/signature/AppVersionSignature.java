package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import image.option.Key;

/**
 * A final class that provides access to a cached signature unique to the current version of an application.
 */
public final class AppVersionSignature {
    public static final String TAG = "AppVersionSignature";

    /**
     * Holds one key per package name, created on first use. It lasts for the process unless
     * clearCache is called.
     */
    public static final ConcurrentMap<String, Key> versionCache = new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    @NonNull
    public static String getVersionString(@Nullable PackageInfo packageInfo) {
        // Without package info a random UUID is used, so each creation differs. Caching in
        // getSignature keeps it stable for the process.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    /**
     * Returns a {@link Key} that uniquely identifies the current version of the application being used.
     *
     * @param context To resolve the package name and version.
     */
    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key result = versionCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // putIfAbsent settles races. If another thread stored a key first, that key is
            // returned, so all callers share one instance.
            Key oldValue = versionCache.putIfAbsent(packageName, result);
            if (oldValue != null) {
                result = oldValue;
            }
        }
        return result;
    }

    @NonNull
    public static Key createSignature(@NonNull Context context) {
        String versionCode = getVersionString(getPackageInfo(context));
        return new ObjectKey(versionCode);
    }

    @VisibleForTesting
    public static void clearCache() {
        versionCache.clear();
    }
}
