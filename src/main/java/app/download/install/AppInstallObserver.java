/*
 * Watches download progress for one advertised app and hands a finished package to the installer.
 * register keeps observers in a static map keyed by package id and attaches each one to the
 * download manager. notifyUpdate then ignores entries for other package names and acts only on the
 * completed status. On completion it installs the file and, when the shared ad config allows it,
 * reports the ad trigger once.
 */
package app.download.install;

import android.widget.Toast;

import app.installer.ApkInstaller;
import app.network.LogUtil;

import com.ant.downloader.DownloadManager;
import com.ant.downloader.entities.DownloadEntry;
import com.ant.downloader.notify.DataWatcher;
import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.HashMap;

import app.ad.model.Advertisement;
import app.ad.recommend.RecommendApp;
import zendera.AdTriggerReporter;
import settings.AdSettings;

public class AppInstallObserver extends DataWatcher {
    /**
     * Registry of attached observers; register uses it to keep at most one observer per package
     * id.
     */
    public static HashMap<Long, AppInstallObserver> observers = new HashMap<>(8);

    public RecommendApp packageInfo;
    public long packageId;
    public boolean installing;
    /**
     * Static, so each constructor overwrites it and isInstallEnabled reads the config of the most
     * recently built observer.
     */
    public static Advertisement sdkConfig;
    public AdTriggerReporter callback;

    public AppInstallObserver(long packageId, Advertisement config, AdTriggerReporter callback) {
        this.packageId = packageId;
        this.packageInfo = config.getAppEntity();
        sdkConfig = config;
        this.callback = callback;
    }

    public static void register(AppInstallObserver entry) {
        if (observers.containsKey(entry.packageId)) {
            return;
        }
        observers.put(entry.packageId, entry);

        DownloadManager.getInstance(DalsariaAdManager.getInstance().getApplicationContext()).addObserver(entry);
    }

    @Override
    public void notifyUpdate(DownloadEntry entry) {
        if (entry == null) {
            return;
        }

        if (!entry.packName.equals(packageInfo.getPackageName())) {
            return;
        }

        switch (entry.status) {
            case completed:
                Toast.makeText(DalsariaAdManager.getInstance().getApplicationContext(), "正在安装", Toast.LENGTH_SHORT).show();
                ApkInstaller.getInstance().install(entry.filePath, entry.packName);//安装
                // The installing flag limits the report to the first completed event this observer
                // sees, and clickable must equal 3.
                if (AppInstallObserver.isInstallEnabled() && !installing) {
                    LogUtil.log(sdkConfig.getAdId());
                    toString();
                    installing = true;
                    callback.report(sdkConfig.getAdId(), AdSettings.getSetting(), 1);
                }
                break;

        }
    }

    public static boolean isInstallEnabled() {
        return sdkConfig.getClickable() == 3 ? true : false;
    }
}
