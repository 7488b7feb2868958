package com.dalsaria.update.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import app.download.DownloadManager2;
import app.rx.Logger;

import channel.ChannelUtils;

import com.dalsaria.update.Update;

import java.io.File;

/**
 * Package side of the update: channel, installed version, old downloads and the hand-over of
 * the downloaded apk to the system package installer.
 */
public class ApkInstaller {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Authority of the app's FileProvider, the one the other installers of the app use.
     */
    private static final String FILE_PROVIDER_SUFFIX = ".dbfileprovider";

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel();
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("getVersionCode " + packageName + " err:" + e);
            return 0;
        }
    }

    /**
     * Deletes the apk files an earlier update left in the download folders.
     */
    public static void cleanupOldApk(Context context) {
        deleteApks(context.getCacheDir());
        String folderName = DownloadManager2.getInstance(context).getConfig().folderName;
        if (folderName != null) {
            deleteApks(new File(Environment.getExternalStorageDirectory(), folderName));
        }
    }

    private static void deleteApks(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".apk") && !file.delete()) {
                Logger.debug("cleanupOldApk: can't delete " + file.getPath());
            }
        }
    }

    /**
     * Starts the system package installer on the file. On Android 8+ without the permission to
     * install packages the settings page for it is opened first; UpdateDialog installs again
     * when it comes back (the "after_apply_permission" flag).
     */
    public static void install(Context context, File apkFile) {
        SharedPreferences prefs = context.getSharedPreferences("isSkip", Context.MODE_PRIVATE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
                    && !context.getPackageManager().canRequestPackageInstalls()) {
                prefs.edit().putInt("after_apply_permission", 1).apply();
                Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settings);
                return;
            }
            prefs.edit().putInt("after_apply_permission", 0).apply();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String authority = context.getPackageName() + FILE_PROVIDER_SUFFIX;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && context.getPackageManager().resolveContentProvider(authority, 0) != null) {
                intent.setDataAndType(FileProvider.getUriForFile(context, authority, apkFile), APK_MIME_TYPE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.debug("install " + apkFile + " err:" + e);
            Update.getInstance().installFail();
        }
    }
}
