/*
 * Starts, resumes or installs the download for an advertised app through DownloadManager, keyed by
 * the ad id as a string. startDownload first stores the ad, app and context in static fields, and
 * buildDownloadEntry reads them from there. The two methods therefore share state, and each later
 * call overwrites what an earlier one set.
 */
package ad.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ant.downloader.DownloadManager;
import com.ant.downloader.entities.DownloadEntry;

import java.io.File;

import app.ad.model.Advertisement;
import app.ad.recommend.RecommendApp;
import app.installer.ApkInstaller;
import app.installer.InstallListenerRegistry;

public class DownloadHelper {

    public static Advertisement taskInfo;
    public static RecommendApp appInfo;
    public static Context appContext;

    /**
     * Returns null when no app info is stored. The version code must be a decimal string, since
     * Integer.parseInt throws otherwise. taskInfo must already be set whenever appInfo is.
     */
    public static DownloadEntry buildDownloadEntry() {
        if (appInfo != null) {
            DownloadEntry entry = new DownloadEntry(String.valueOf(taskInfo.getAdId()), appInfo.getDownloadUrl(), appInfo.getAppIconUrl(), "",
                    appInfo.getPackageName(), Integer.parseInt(appInfo.getVersionCode()), appInfo.getAppName(), appInfo.getDescription(), appInfo.getAppId());
            return entry;
        }
        return null;
    }


    public static void startDownload(Context context, Advertisement taskInfo, RecommendApp appInfo) {
        DownloadHelper.appInfo = appInfo;
        DownloadHelper.taskInfo = taskInfo;
        DownloadHelper.appContext = context;
        // An existing entry is handled by its status, and statuses not listed below leave it
        // untouched.
        DownloadEntry downloadEntry = DownloadManager.getInstance(DownloadHelper.appContext).queryDownloadEntry(String.valueOf(DownloadHelper.taskInfo.getAdId()));
        if (downloadEntry != null) {
            switch (downloadEntry.status) {
                // An entry in this status is paused by this call.
                case pauseding:
                    DownloadManager.getInstance(DownloadHelper.appContext).pause(downloadEntry);
                    break;
                case completed:
                    String path = downloadEntry.filePath;
                    // An empty path does nothing. If the path's file is gone, the entry is deleted
                    // and queued again from the stored ad and app info.
                    if (!TextUtils.isEmpty(path)) {
                        if (new File(path).exists()) {
                            InstallListenerRegistry.getInstance().notifyListeners("正在下载\n100%", 100);
                            Toast.makeText(DownloadHelper.appContext, "正在安装", Toast.LENGTH_SHORT).show();
                            ApkInstaller.getInstance().install(path, downloadEntry.packName);
                        } else {
                            DownloadManager.getInstance(DownloadHelper.appContext).deleteDownloadEntry(true, downloadEntry.url, downloadEntry.id);
                            DownloadEntry entry = buildDownloadEntry();
                            DownloadManager.getInstance(DownloadHelper.appContext).add(entry);
                        }
                    }
                    break;
                case paused:
                case idle:
                    DownloadManager.getInstance(DownloadHelper.appContext).resume(downloadEntry);
                    break;
            }
        } else {
            DownloadEntry entry = buildDownloadEntry();
            DownloadManager.getInstance(DownloadHelper.appContext).add(entry);
        }
    }

}
