/*
 * Keeps a video cache directory under the app's cache dir and maps URLs or MD5 digests to .mp4
 * file paths inside it. It also deletes cached files and starts downloads on new threads. A static
 * initializer builds cachePath and sets sDirsExist. getAbsoluteFilePathMd5 repeats that setup
 * while the flag is false, but getAbsoluteFilePath uses cachePath as it is. A download is skipped
 * when the shared download-thread map already holds the media URL.
 */
package com.dalsaria.euthenia.provider.dal.cache;

import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.configuration.thread.EutheniaThreads;
import com.dalsaria.euthenia.provider.dal.db.model.AdContent;
import com.dalsaria.euthenia.provider.dal.net.http.core.HttpDownloadCallable;
import ad.util.Md5Helper;
import com.dalsaria.euthenia.util.bitmap.core.Utils;
import com.dalsaria.euthenia.util.usage.Func1R;

import java.io.File;
import java.net.URL;

public final class VideoCacheHelper {
    public static final String TAG = "VideoCacheHelper";
    public static final String BAIDU_KEY = "YOUR_BAIDU_KEY";
    public static final String FALSE_BAIDU_KEY = "YOUR_FALSE_BAIDU_KEY";
    public static String cachePath;

    public static boolean sDirsExist = false;

    static { // 初始化视频缓存存储位置
        try {
            cachePath = DalsariaAdManager.getInstance().getApplicationContext().getCacheDir().getPath() + File.separator + "video";
            Utils.comm(cachePath);
            File dir = new File(cachePath);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            // The flag is set only once every step above has run without throwing.
            sDirsExist = true;
        } catch (Throwable e) {
            Log.e(TAG, "video cache path init failed");
            sDirsExist = false;
        }
    }

    // 获取下载缓存文件所在的绝对路径
    public static String getAbsoluteFilePath(String url) {
        // The URL is hashed by Md5Helper, so the same URL maps to the same
        // <cachePath>/<digest>.mp4 file.
        return cachePath + File.separator + Md5Helper.getInstance().md5String(url) + ".mp4";
    }
    // 获取下载缓存文件所在的绝对路径
    public static String getAbsoluteFilePathMd5(String md5) {
        // Repeats the static setup if it failed earlier, so a later call can still build cachePath
        // before the path is returned.
        if (!sDirsExist) {
            try {
                cachePath = DalsariaAdManager.getInstance().getApplicationContext().getCacheDir().getPath() + File.separator + "video";
                Utils.comm(cachePath);
                File dir = new File(cachePath);
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdirs();
                }
                sDirsExist = true;
            } catch (Throwable e) {
                Log.e(TAG, "video cache path init failed");
                sDirsExist = false;
            }
        }
        return cachePath + File.separator + md5 + ".mp4";
    }

    // 移除指定url下的缓存文件
    public static void removeFile(final String url) {
        try {
            // Deletion runs on a fresh thread so the caller does not wait on file I/O. This catch
            // covers only failures to start that thread.
            AdSchedulers.NEW_THREAD.call(new Runnable() {
                @Override
                public void run() {
                    File tmp = new File(getAbsoluteFilePath(url));
                    // delete returns false when no file exists at that path. The result is only
                    // logged.
                    boolean delete = tmp.delete();
                    Log.e(TAG, "httpd_removeFile -- " + url + " --:" + delete);
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "removeFile failed");
        }
    }

    /**
     * 异步网络下载视频资源
     *
     * @param adContent
     */
    public static void downloadFile(boolean isVideo, AdContent adContent) {
        // Deduplicates by media URL. If the shared map already has a thread under that key, no
        // second download starts.
        if (EutheniaThreads.getDownloadThreads().containsKey(adContent.getAdMediaUrl())) {
            return;
        }
        AdSchedulers.NEW_THREAD.call(new HttpDownloadCallable(isVideo,
                adContent, null));
    }

    /**
     * 异步网络下载视频资源
     *
     * @param adContent
     */
    public static void downloadFile(boolean isVideo, AdContent adContent, Func1R<String, String> func1R) {
        if (EutheniaThreads.getDownloadThreads().containsKey(adContent.getAdMediaUrl())) {
            return;
        }
        AdSchedulers.NEW_THREAD.call(new HttpDownloadCallable(isVideo,
                adContent, func1R));
    }

    /**
     * 视频地址增加签名
     *
     * @param originalURL
     * @param baidu_key
     * @return
     */
    public static String addSpuervisionToUrl(String originalURL, String baidu_key) {
        try {
            // Seconds since epoch: for example, 1234567 ms becomes "1234".
            String timeSpamp = String.valueOf(System.currentTimeMillis() / 1000);
            URL u = new URL(originalURL);
            String path = u.getPath();

            StringBuilder resultURL = new StringBuilder();
            // Produces originalURL?auth_key=<ts>-0-0-<md5(path-ts-0-0-key)>. The digest covers
            // only the URL path, not the host or the query.
            resultURL.append(originalURL).append("?auth_key=").append(timeSpamp)
                    .append("-0-0-").append(Md5Helper.getInstance().md5String(path + "-" + timeSpamp + "-0-0-" + baidu_key));

            return resultURL.toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // A URL that fails to parse ends up here and yields an empty string, not the original URL.
        return "";
    }
}
