/*
 * Process-wide entry point that turns download requests into intents for DownloadService.
 * Construction starts the service, and each command starts it again with an action code and its
 * payload: 1 for a single entry, 8 for a list. Every command first passes isIntervalPassed, which
 * drops calls that come too soon after the last accepted one. Observers are registered on
 * DownloadRepository, and the config is built lazily on first use.
 */
package app.download;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.downloader.entities.DownloadEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import observer.DownloadObserver;
import db.DownloadRepository;

public class DownloadManager2 {

    public static DownloadManager2 instance;
    public Context context;
    public DownloadConfig config;
    public long lastOperateTime;

    public DownloadManager2(Context mContext) {
        this.context = mContext;
        lastOperateTime = 0;
        mContext.startService(new Intent(mContext, DownloadService.class));
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public synchronized static DownloadManager2 getInstance(Context mContext) {
        if (instance == null) {
            instance = new DownloadManager2(mContext);
        }
        return instance;
    }

    public void resumeAll() {
        // The repository map is a LinkedHashMap, so the list keeps its iteration order; a null map
        // sends nothing.
        LinkedHashMap<String, DownloadEntry> map = DownloadRepository.getInstance(context).getEntries();
        if (map != null) {
            List<DownloadEntry> list = new ArrayList<>(map.size());
            for (Map.Entry<String, DownloadEntry> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
            sendAllEntries(list);
        }
    }

    public void startDownload(DownloadEntry entry) {
        // A throttled call is dropped silently, with no retry and no return value to tell the
        // caller.
        if (!isIntervalPassed()) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", 1);
        context.startService(intent);
    }

    public void initConfig(String folderName) {
        // Only the first call has any effect, so a later folder name is ignored once a config
        // exists, including one that getConfig built with the default name.
        if (config == null) {
            config = new DownloadConfig.Builder(context).setFolderName(folderName).build();
        }
    }

    public void sendAllEntries(List<DownloadEntry> entries) {
        if (!isIntervalPassed()) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        // The list must be Serializable for this cast; the ArrayList built in resumeAll is.
        intent.putExtra("key_download_all_entry", (Serializable) entries);
        intent.putExtra("key_download_action", 8);
        context.startService(intent);
    }

    /**
     * 限制操作频率：距上次操作超过最小操作间距时才允许执行
     */
    public final boolean isIntervalPassed() {
        boolean result = false;
        long time = System.currentTimeMillis();
        // The comparison is strict: with a 1000 ms interval and the last operation at 5000, calls
        // at 5800 and 6000 are rejected and 6001 passes. Only a passing call moves
        // lastOperateTime. config is read through getConfig, which builds the default config if
        // none was set yet.
        if (time - lastOperateTime > getConfig().getMinOperateInterval()) {
            result = true;
            lastOperateTime = time;
        }
        return result;
    }

    public DownloadConfig getConfig() {
        if (config == null) {
            initConfig("AppDownload");
        }
        return config;
    }

    public void addObserver2(DownloadObserver observer) {
        DownloadRepository.getInstance(context).addObserver(observer);
    }

    public void removeObserver(DownloadObserver observer) {
        DownloadRepository.getInstance(context).deleteObserver(observer);
    }
}
