/*
 * Downloads a URL to a local file through one shared OkHttp client, running each download on a
 * KGThreadPool thread and writing into a "-temp" sibling that is renamed to the target only after
 * the whole body is on disk. Three concurrent maps keyed by URL hold the running Call, the temp
 * path and the listener list. A network interceptor wraps every response body so each read reports
 * progress to the listeners of that URL. Success, HTTP error and exception each end by taking and
 * clearing all three map entries via takeDownloadListeners before notifying, and cancel does the
 * same while a live Call is registered, so whichever ending runs first consumes the listeners.
 */
package com.zaltatro.ultimatetv.download;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.ProxyConfig;
import com.zaltatro.ultimatetv.api.network.HttpLoggingInterceptor;
import com.zaltatro.ultimatetv.framework.filemanager.FileCacheManager;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class DownloadManager2 {

    private static final String TAG = "DownloadManager";

    /**
     * Timeouts in seconds, for connecting and for each socket read, applied to the client built in
     * the constructor.
     */
    private static final int CONNECT_TIMEOUT = 6;
    private static final int READ_TIMEOUT = 8;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DownloadManager2 INSTANCE;

    /**
     * URL to the Call currently executing for it, stored before execute so cancel on another
     * thread can abort the blocking request.
     */
    private final ConcurrentHashMap<String, Call> downloadCallMap = new ConcurrentHashMap<>();
    /**
     * Callers of the same URL share one list; CopyOnWriteArrayList lets progress callbacks iterate
     * on the download thread while other threads add listeners.
     */
    private final ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadListener>> downloadListenerMap =
            new ConcurrentHashMap<>();
    /**
     * URL to its temp path, read by cancel to delete a partial file when no live Call was found to
     * cancel.
     */
    private final ConcurrentHashMap<String, String> downloadFileMap = new ConcurrentHashMap<>();

    private final OkHttpClient httpClient;

    private DownloadManager2() {
        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        if (KGLog.DEBUG) {
                            // Messages of 20000 characters or more are cut to their first 20000 so
                            // a large logged body cannot flood the debug log.
                            KGLog.d("download-log",
                                    message.length() >= 20000 ? message.substring(0, 20000) :
                                            message);
                        }
                    }
                });
        logging.setLevel(3);
        // The proxy is read from ProxyConfig once, when the singleton is built; the application
        // interceptor logs, while the network interceptor swaps in the progress-reporting body.
        httpClient =
                new OkHttpClient.Builder()
                        .proxy(getProxy())
                        .addInterceptor(logging)
                        .addNetworkInterceptor(chain -> wrapResponseWithProgress(chain))
                        .retryOnConnectionFailure(true)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .build();
    }

    /**
     * Runs synchronously on the calling thread, blocking through request, body copy and rename. An
     * empty URL or a null listener does nothing at all, not even an error callback.
     */
    private void doDownload(String url, String filePath, DownloadListener downloadListener) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "download, url: " + url + ", filePath: " + filePath);
        }
        if (!TextUtils.isEmpty(url) && downloadListener != null) {
            // 缓存起来，取消、下载成功或失败时移除
            CopyOnWriteArrayList<DownloadListener> downloadListeners = downloadListenerMap.get(url);
            if (downloadListeners == null) {
                downloadListeners = new CopyOnWriteArrayList<>();
                // putIfAbsent settles a race with another thread adding the first listener for
                // this URL; the loser adopts the winner's list so no listener is dropped.
                CopyOnWriteArrayList<DownloadListener> existingListeners =
                        downloadListenerMap.putIfAbsent(url, downloadListeners);
                if (existingListeners != null) {
                    downloadListeners = existingListeners;
                }
            }
            downloadListeners.add(downloadListener);

            // 采用先下载到临时文件的方式，确保不会出现下载到不完整的目标文件
            String tempFilePath = filePath + "-temp";
            // For filePath "/x/a.mp3" the body goes to "/x/a.mp3-temp"; recording it lets cancel
            // find and delete the partial file.
            downloadFileMap.put(url, tempFilePath);

            // onStart reaches only this caller's listener, not others already registered for the
            // URL.
            downloadListener.onStart();

            // 构造下载请求
            Request.Builder requestBuilder = new Request.Builder().url(url);
            Request request = requestBuilder.build();

            try {
                // 创建请求调用
                Call call = httpClient.newCall(request);
                // Registered before the blocking execute so cancel can abort this Call mid-request
                // or mid-body.
                downloadCallMap.put(url, call);

                // 执行请求
                Response response = call.execute();

                // Only 200 counts as success; any other status, such as 404 or 206, skips the
                // write and reports response.toString() through onError.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // 写入文件
                    try {
                        // Reading the body here drives the progress interceptor; a length mismatch
                        // throws IOException to the outer catch, which deletes the temp file.
                        // After a full write the temp file is renamed onto filePath.
                        writeResponseToFile(response, tempFilePath);
                    } catch (IOException e) {
                        throw e;
                    }

                    // 文件重命名
                    if (FileUtil.rename(tempFilePath, filePath)) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "doDownload rename success, filePath:" + filePath);
                        }
                        // The maps are cleared before notifying; onProgress(100) is sent
                        // explicitly because interceptor progress is skipped when the body length
                        // is unknown (-1).
                        List<DownloadListener> downloadListeners1 = takeDownloadListeners(url);
                        if (downloadListeners1 != null) {
                            for (DownloadListener downloadListener1 : downloadListeners1) {
                                if (downloadListener1 != null) {
                                    downloadListener1.onProgress(100);
                                    downloadListener1.onComplete(filePath);
                                }
                            }
                        }
                    } else {
                        // 重命名失败时改用备用文件路径再试一次
                        String backupFilePath = filePath + System.currentTimeMillis();
                        // If renaming onto the target fails, the current millis are appended:
                        // "/x/a.mp3" with millis 12345 becomes "/x/a.mp312345", and that path, not
                        // filePath, is what onComplete delivers.
                        if (KGLog.DEBUG) {
                            KGLog.w(TAG, "doDownload rename again, backupFilePath:" + backupFilePath);
                        }
                        if (FileUtil.rename(tempFilePath, backupFilePath)) {
                            List<DownloadListener> downloadListeners1 = takeDownloadListeners(url);
                            if (downloadListeners1 != null) {
                                for (DownloadListener downloadListener1 : downloadListeners1) {
                                    if (downloadListener1 != null) {
                                        downloadListener1.onProgress(100);
                                        downloadListener1.onComplete(backupFilePath);
                                    }
                                }
                            }
                        } else {
                            if (KGLog.DEBUG) {
                                KGLog.e(TAG, "doDownload rename failed, tempFileExist:" + FileUtil.isExist(tempFilePath));
                            }
                            // Thrown as a Throwable so the shared catch below deletes the temp
                            // file and reports "File rename failed." via onError.
                            throw new Throwable("File rename failed.");
                        }
                    }
                } else {
                    List<DownloadListener> downloadListeners1 = takeDownloadListeners(url);
                    if (downloadListeners1 != null) {
                        for (DownloadListener downloadListener1 : downloadListeners1) {
                            if (downloadListener1 != null) {
                                downloadListener1.onError(response.toString());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Catches failures from execute, from reading after a cancel, from the write and
                // from the rename.
                KGLog.printStackTrace(TAG, e, "doDownload");
                // 下载抛异常，删除临时文件
                FileUtil.deleteFile(new File(tempFilePath));

                // If cancel already took the listeners, this finds none and no onError follows the
                // onCancel they received.
                List<DownloadListener> downloadListeners1 = takeDownloadListeners(url);
                if (downloadListeners1 != null) {
                    for (DownloadListener downloadListener1 : downloadListeners1) {
                        if (downloadListener1 != null) {
                            downloadListener1.onError(e.getMessage());
                        }
                    }
                }
            }
        }
    }

    private static void deleteTempFile(String tempFilePath) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel deleteFile, tempFilePath: " + tempFilePath);
        }
        FileUtil.deleteFile(tempFilePath);
    }

    /**
     * The unsynchronized read keeps the common case lock-free; the second check inside the lock
     * stops two threads from both constructing.
     */
    public static DownloadManager2 getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadManager2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManager2();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The progress key is the network request URL as OkHttp formats it, so listeners receive
     * progress only when that string equals the key passed to download.
     */
    private Response wrapResponseWithProgress(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new ProgressResponseBody(chain.request().url().toString(),
                originalResponse.body(),
                (url, bytesRead, contentLength, done) -> onDownloadProgress(url, bytesRead, contentLength, done))).build();
    }

    /**
     * Runs on the download thread as the body is read. For 512 of 2048 bytes, floor(100f * 512 /
     * 2048) = 25; an unknown length of -1 or a zero length reports nothing. Once
     * takeDownloadListeners removes the list, further reads find no listeners.
     */
    private void onDownloadProgress(String url, long bytesRead, long contentLength, boolean done) {
        List<DownloadListener> downloadListeners = downloadListenerMap.get(url);
        if (downloadListeners != null) {
            for (DownloadListener downloadListener : downloadListeners) {
                if (downloadListener != null && bytesRead >= 0 && contentLength > 0) {
                    downloadListener.onProgress(
                            (int) Math.floor(100f * bytesRead / contentLength)
                    );
                }
            }
        }
    }

    /**
     * Returns at once; the pool thread runs the whole download and then notifies FileCacheManager
     * of filePath whatever the outcome, including errors and the backup-path case.
     */
    public void download(final String url, final String filePath, final DownloadListener downloadListener) {
        // 加入后台线程，防止阻塞主线程
        KGThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doDownload(url, filePath, downloadListener);

                // 通知FileCacheManager文件写入完成
                FileCacheManager.getInstance().notifyWriteFile(filePath);
            }
        });
    }

    /**
     * Attaches another listener to a URL without starting a request or calling onStart; a list
     * created when no download is running stays until a later download or cancel of that URL takes
     * it.
     */
    public void addDownloadListener(String url, DownloadListener downloadListener) {
        if (!TextUtils.isEmpty(url)) {
            CopyOnWriteArrayList<DownloadListener> downloadListeners = downloadListenerMap.get(url);
            if (downloadListeners == null) {
                downloadListeners = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<DownloadListener> existingListeners =
                        downloadListenerMap.putIfAbsent(url, downloadListeners);
                if (existingListeners != null) {
                    downloadListeners = existingListeners;
                }
            }
            downloadListeners.add(downloadListener);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "addDownloadListener, url:" + url + "  size:" + downloadListeners.size());
            }
        }
    }

    /**
     * Listeners hear onCancel on the caller's thread first, then the Call is cancelled on the
     * pool, which makes the blocked doDownload throw and delete its temp file.
     */
    public void cancel(String url) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, url: " + url);
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, mDownloadCallMap: " + downloadCallMap);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, mDownloadFileMap: " + downloadFileMap);
        }
        if (downloadCallMap.get(url) != null) {
            Call call = downloadCallMap.get(url);
            // An already-cancelled Call fires no onCancel, but the cancel task below is still
            // queued.
            if (call != null && !call.isCanceled()) {
                // 取消时触发取消回调
                List<DownloadListener> downloadListeners = takeDownloadListeners(url);
                if (downloadListeners != null) {
                    for (DownloadListener downloadListener : downloadListeners) {
                        if (downloadListener != null) {
                            downloadListener.onCancel();
                        }
                    }
                }
            }
            // 加入后台线程，防止阻塞主线程
            KGThreadPool.getInstance().executeImmediately(() -> cancelCall(call));
        }

        // takeDownloadListeners above already removed this entry, so this branch runs only when no
        // live Call was taken, e.g. cancel arriving after the temp path was recorded but before
        // the Call was registered.
        if (!TextUtils.isEmpty(downloadFileMap.get(url))) {
            String tempFilePath = downloadFileMap.get(url);

            downloadFileMap.remove(url);

            // 加入后台线程，防止阻塞主线程
            KGThreadPool.getInstance().executeImmediately(() -> deleteTempFile(tempFilePath));
        }
    }

    /**
     * Exceptions from cancelling are logged and swallowed so the pool task ends normally.
     */
    private static void cancelCall(Call call) {
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "cancel call, call: " + call);
            }
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        } catch (Exception e) {
            KGLog.e(TAG, "cancel: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Copies the body in 1 KB chunks, creating missing parent directories and truncating any
     * existing file. When a length was declared it must match the file: 2048 declared but 2000
     * written throws IOException; an unknown length of -1 skips the check.
     */
    private static void writeResponseToFile(Response response, String filePath)
            throws IOException {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "writeFile2Disk filePath:" + filePath);
        }
        InputStream is = response.body().byteStream();
        OutputStream os = null;
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "writeFile2Disk, response.body().contentLength(): " +
                        response.body().contentLength() +
                        ", file.size: " + file.length());
            }
            if (response.body().contentLength() >= 0
                    && file.length() != response.body().contentLength()) {
                throw new IOException("File length not equal contentLength.");
            }
        } catch (Throwable throwable) {
            throw throwable;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the URL from all three maps and returns the listeners that were registered, or null
     * if none were; callers notify only what they took, so a later ending for the same URL finds
     * nothing.
     */
    private List<DownloadListener> takeDownloadListeners(String key) {
        CopyOnWriteArrayList<DownloadListener> downloadListeners = downloadListenerMap.get(key);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getDownloadListenerAndRemoveKeyFromCacheMaps, key: " + key);
        }

        // 移除缓存
        downloadCallMap.remove(key);
        downloadFileMap.remove(key);
        downloadListenerMap.remove(key);

        return downloadListeners;
    }

    /**
     * In the meb proxy mode the ProxyConfig proxy is used; otherwise connections go direct.
     */
    private static Proxy getProxy() {
        if (ProxyConfig.isMebProxyMode()) {
            KGLog.d(TAG, "getOkHttpProxy meb proxy mode");
            return ProxyConfig.getProxy();
        } else {
            return Proxy.NO_PROXY;
        }
    }
}
