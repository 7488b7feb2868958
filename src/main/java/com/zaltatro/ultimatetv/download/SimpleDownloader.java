/*
 * Downloads a URL straight to filePath on the calling thread through its own direct, non-logging
 * OkHttp client, with one listener per URL. A network interceptor wraps each body so reads report
 * progress, held at 99 or less until the explicit 100 after the write. The listener map doubles as
 * the in-progress guard: download refuses a URL whose entry exists, and only cancel removes
 * entries, so after a download ends the same URL is ignored until cancel(url) is called.
 */
package com.zaltatro.ultimatetv.download;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class SimpleDownloader {

    private static final String TAG = "kgc";

    private static final int CONNECT_TIMEOUT = 6;
    private static final int READ_TIMEOUT = 8;

    private static volatile SimpleDownloader INSTANCE;

    /**
     * URL to its Call, stored before execute so cancel can abort it from another thread; entries
     * are never removed.
     */
    private final ConcurrentHashMap<String, Call> downloadCallMap = new ConcurrentHashMap<>();
    /**
     * One listener per URL; its presence blocks new downloads of that URL and its absence silences
     * callbacks.
     */
    private final ConcurrentHashMap<String, DownloadListener> downloadListenerMap = new ConcurrentHashMap<>();

    private final OkHttpClient httpClient;

    private SimpleDownloader() {
        httpClient =
                new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .addNetworkInterceptor(chain -> wrapResponseWithProgress(chain))
                        .retryOnConnectionFailure(true)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .build();
    }

    public static SimpleDownloader getInstance() {
        if (INSTANCE == null) {
            synchronized (SimpleDownloader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SimpleDownloader();
                }
            }
        }
        return INSTANCE;
    }

    private Response wrapResponseWithProgress(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new ProgressResponseBody(chain.request().url().toString(),
                originalResponse.body(),
                (url, bytesRead, contentLength, done) -> onDownloadProgress(url, bytesRead, contentLength, done))).build();
    }

    /**
     * Integer percent minus one: 512 of 2048 gives 25 - 1 = 24, a complete 2048 of 2048 gives 99,
     * and 0 bytes gives -1, so 100 comes only from download after the write. Unknown (-1) or zero
     * lengths report nothing.
     */
    private void onDownloadProgress(String url, long bytesRead, long contentLength, boolean done) {
        DownloadListener downloadListener = downloadListenerMap.get(url);
        if (downloadListener != null && contentLength > 0) {
            // 设置 100% 为下载完成的终态
            downloadListener.onProgress(
                    (int) (bytesRead * 100 / contentLength) - 1);
        }
    }

    /**
     * Blocks the calling thread through request and copy, so callers invoke it off the main
     * thread. An empty URL or a null listener does nothing.
     */
    public void download(String url, String filePath, DownloadListener downloadListener) {

        // Cheap early exit for a URL already registered; the putIfAbsent below is the atomic check
        // that settles two concurrent callers.
        if (downloadListenerMap.get(url) != null) return;

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "download, url: " + url + ", filePath: " + filePath);
        }
        if (!TextUtils.isEmpty(url) && downloadListener != null) {

            if (downloadListenerMap.putIfAbsent(url, downloadListener) != null) return;

            downloadListener.onStart();

            // 构造下载请求
            Request.Builder requestBuilder = new Request.Builder().url(url);
            Request request = requestBuilder.build();

            try {
                // 创建请求调用
                Call call = httpClient.newCall(request);
                // Stored before the blocking execute so cancel can interrupt the request or the
                // body read.
                downloadCallMap.put(url, call);

                // 执行请求
                Response response = call.execute();

                // No temp file is used, so a failure midway leaves the bytes written so far at
                // filePath.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // 写入文件
                    writeResponseToFile(response, filePath);
                    // Looked up again so a cancel during the copy, which removes the listener,
                    // suppresses onComplete.
                    DownloadListener downloadListener2 = downloadListenerMap.get(url);
                    if (downloadListener2 != null) {
                        downloadListener2.onProgress(100);
                        // 文件下载成功，返回文件路径
                        downloadListener2.onComplete(filePath);
                    }
                } else {
                    // The body is closed before reporting since nothing will read it.
                    response.close();
                    DownloadListener downloadListener2 = downloadListenerMap.get(url);
                    if (downloadListener2 != null) {
                        downloadListener2.onError(response.toString());
                    }
                }
            } catch (Throwable e) {
                // A cancelled Call surfaces here as an IOException; cancel has already removed the
                // listener, so no onError is sent.
                e.printStackTrace();
                DownloadListener downloadListener2 = downloadListenerMap.get(url);
                if (downloadListener2 != null) {
                    downloadListener2.onError(e.getMessage());
                }
            }
        }
    }

    /**
     * The listener is removed at once on the caller's thread, silencing further callbacks, while
     * the Call is cancelled on the pool; the call map entry stays.
     */
    public void cancel(String url) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, url: " + url);
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, mDownloadCallMap: " + downloadCallMap);
        }
        if (downloadCallMap.get(url) != null) {
            Call call = downloadCallMap.get(url);
            // 加入后台线程，防止阻塞主线程
            KGThreadPool.getInstance().executeImmediately(() -> {
                cancelCall(call);
            });
        }
        downloadListenerMap.remove(url);
    }

    private static void cancelCall(Call call) {
        call.cancel();
    }

    /**
     * Copies the body in 1 KB chunks into filePath, creating missing parent directories and
     * truncating an existing file; both streams are closed in finally, and close errors are only
     * printed.
     */
    private static void writeResponseToFile(Response response, String filePath)
            throws IOException {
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
}
