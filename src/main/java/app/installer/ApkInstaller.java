package app.installer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.network.ResponseListener;

import ads.AdManager;

import app.ads.error.AdException;
import ad.response.PackageNameResponse;
import app.ad.recommend.RecommendApp;
import app.ad.recommend.RecommendAppsView;

import ad.util.PackageUtils;
import ad.util.StorageUtils;

import com.ant.downloader.entities.DownloadEntry;
import com.ant.downloader.notify.DataWatcher;
import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * apk安装
 */

public class ApkInstaller extends DataWatcher {

    public static final String TAG = ApkInstaller.class.getSimpleName();

    public final String launcherInstallAction = "com.dalsaria.mimir.launcher.INSTALL";

    public final String leradInstallAction = "com.dalsaria.leard.leradlauncher.INSTALL";

    public final String ksLauncherSimplePackage = "com.dalsaria.mimir.kslauncher.simple";

    public final String ksLauncherPackage = "com.dalsaria.mimir.kslauncher";

    /**
     * 对应包名上报是否重复上报
     */
    public ArrayList<String> pendingPackages = new ArrayList<>();

    public ApkInstaller() {
    }

    public static ApkInstaller getInstance() {
        return ApkInstaller.SingletonHolder.instance;
    }

    public static class SingletonHolder {

        public static ApkInstaller instance = new ApkInstaller();

    }

    @Override
    public void notifyUpdate(DownloadEntry entry) {
        switch (entry.status) {
            case completed:
                if (pendingPackages.contains(entry.packName)){
                    return;
                }
                if (!TextUtils.isEmpty(entry.filePath)) {
                    install(entry.filePath, entry.packName);
                    if (RecommendAppsView.recommendApps != null &&
                            !RecommendAppsView.recommendApps.isEmpty()) {
                        for (RecommendApp app : RecommendAppsView.recommendApps) {
                            if (app.getPackageName().equals(entry.packName)) {
                                pendingPackages.add(entry.packName);
                                installTask.reportDistribution(app.getAppName(), app.getDownloadId(), app.getVersionName(), app.getIconUrl(),
                                        app.getSource(), app.getPackageName(), new ResponseListener<PackageNameResponse>() {
                                            @Override
                                            public void onSuccess(@NonNull PackageNameResponse packageNameResponse) throws Throwable {
                                                pendingPackages.remove(packageNameResponse.getPackageName());
                                            }

                                            @Override
                                            public void onFailure(int code, String message, @Nullable Throwable throwable) throws Throwable {

                                            }
                                        });
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public AdManager installTask = new AdManager();

    public void install(String filePath, String packageName) {

        try {
            // TCL
            if (isTclServiceInstalled(DalsariaAdManager.getInstance().getApplicationContext())) {
                File apkFile = new File(filePath);
                startTclInstall(DalsariaAdManager.getInstance().getApplicationContext(),  apkFile, packageName);
                return;
            }
            // 极速
            if (Build.ID.toLowerCase().equals("dangzhi")) {
                boolean isNeedSend = false;
                if (PackageUtils.isPackageInstalled(DalsariaAdManager.getInstance().getApplicationContext(), ksLauncherPackage) ||

                        PackageUtils.isPackageInstalled(DalsariaAdManager.getInstance().getApplicationContext(), ksLauncherSimplePackage)) {
                    isNeedSend = true;
                }
                if (isNeedSend) {
                    //send broad cast
                    Intent intent = new Intent();
                    intent.setAction(launcherInstallAction);
                    intent.putExtra("file_path", filePath);
                    intent.putExtra("package_name", packageName);

                    List<ResolveInfo> resolveInfos = DalsariaAdManager.getInstance().getApplicationContext().getPackageManager().
                            queryBroadcastReceivers(intent, 0);

                    boolean hasReceiver = resolveInfos != null && !resolveInfos.isEmpty();
                    if (hasReceiver) {
                        DalsariaAdManager.getInstance().getApplicationContext().sendBroadcast(intent);
                        return;
                    }
                }
            }

            if (Build.BRAND.toLowerCase().equals("dalsaria")) {
                Intent intent = new Intent();
                intent.setAction(leradInstallAction);
                intent.putExtra("file_path", filePath);
                DalsariaAdManager.getInstance().getApplicationContext().sendBroadcast(intent);
                return;
            }
            //native
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    DalsariaAdManager.getInstance().getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                boolean canInstall = canRequestInstalls();

                if (!canInstall) {
                    openUnknownSourcesSettings();
                } else {
                    installWithFileProvider(file);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    DalsariaAdManager.getInstance().getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {

                installWithFileProvider(file);
            } else {

                installViaViewIntent(file);
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final boolean canRequestInstalls() {
        return DalsariaAdManager.getInstance().getApplicationContext().getPackageManager().canRequestPackageInstalls();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void openUnknownSourcesSettings() {
        Uri packageUri = Uri.parse("package:" + DalsariaAdManager.getInstance().getApplicationContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        DalsariaAdManager.getInstance().getApplicationContext().startActivity(intent);
    }

    public final void installWithFileProvider(File file) {
        Intent installIntent = new Intent();
        Uri downloadFileUri = FileProvider.getUriForFile(DalsariaAdManager.getInstance().getApplicationContext(), DalsariaAdManager.getInstance().getApplicationContext().getPackageName() + ".dbfileprovider", file);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        DalsariaAdManager.getInstance().getApplicationContext().startActivity(installIntent);
    }

    public void installViaViewIntent(File apkFile) {
        if (apkFile == null || apkFile.length() == 0) {
            return;
        }
        StorageUtils.chmodWritable(apkFile.getAbsolutePath());
        Uri uri = Uri.fromFile(apkFile);
        String fileName = apkFile.getName();
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length()).toLowerCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(ext)) {
            throw new AdException("Invalid extension !!!");
        }
        if ("apk".equals(ext)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            DalsariaAdManager.getInstance().getApplicationContext().startActivity(intent);
        }
    }

    public static void startTclInstall(Context context, File apkFile, String packageName) {
        Intent intent = new Intent("com.tcl.packageinstaller.service.PackageInstallerService");
        intent.setPackage("com.tcl.packageinstaller.service");
        intent.putExtra("back_door_apk", true);
        intent.putExtra("packagename", packageName);
        intent.putExtra("uri", Uri.fromFile(apkFile).toString());
        intent.putExtra("install_flag", "data");
        context.startService(intent);
    }

    public static boolean isTclServiceInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tcl.packageinstaller.service", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageInfo != null && "com.tcl.packageinstaller.service".equals(packageInfo.packageName);
    }
}
