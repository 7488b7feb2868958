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

import nm.b0_2;
import nm.d0_2;
import nm.e_2;
import nm.w_2;
import nm.z_2;

/**
 * Singleton that writes straight to the target path, with a single listener per URL. It always
 * bypasses any proxy.
 */
public class SimpleDownloader {

    private static final String TAG = "kgc";

    private static final int CONNECT_TIMEOUT = 6;
    private static final int READ_TIMEOUT = 8;

    private static volatile SimpleDownloader INSTANCE;

    private final ConcurrentHashMap<String, e_2> downloadCallMap = new ConcurrentHashMap<>();
    /**
     * Only cancel removes an entry. After a download ends, later download calls for the same URL
     * return silently until cancel(url).
     */
    private final ConcurrentHashMap<String, DownloadListener> downloadListenerMap = new ConcurrentHashMap<>();

    private final z_2 httpClient;

    private SimpleDownloader() {
        httpClient =
                new z_2.b()
                        .z(Proxy.NO_PROXY)
                        .b(chain -> wrapResponseWithProgress(chain))
                        .E(true)
                        .i(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .C(READ_TIMEOUT, TimeUnit.SECONDS)
                        .d();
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

    private d0_2 wrapResponseWithProgress(w_2.a_2 chain) throws IOException {
        d0_2 originalResponse = chain.e(chain.request());
        return originalResponse.S().b(new ProgressResponseBody(chain.request().k().toString(),
                originalResponse.a(),
                (url, bytesRead, contentLength, done) -> onDownloadProgress(url, bytesRead, contentLength, done))).c();
    }

    /**
     * Subtracting 1 keeps streamed progress below 100: 1000 of 1000 bytes gives 99. Only download
     * sends 100, on success.
     */
    private void onDownloadProgress(String url, long bytesRead, long contentLength, boolean done) {
        DownloadListener downloadListener = downloadListenerMap.get(url);
        if (downloadListener != null) {
            // 设置 100% 为下载完成的终态
            downloadListener.onProgress(
                    (int) (bytesRead * 100 / contentLength) - 1);
        }
    }

    /**
     * Blocks the calling thread. Ignored while url already has a listener. An empty url or a null
     * listener does nothing.
     */
    public void download(String url, String filePath, DownloadListener downloadListener) {

        if (downloadListenerMap.get(url) != null) return;

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "download, url: " + url + ", filePath: " + filePath);
        }
        if (!TextUtils.isEmpty(url) && downloadListener != null) {

            downloadListenerMap.put(url, downloadListener);

            downloadListener.onStart();

            // 构造下载请求
            b0_2.a_2 requestBuilder = new b0_2.a_2().q(url);
            b0_2 request = requestBuilder.b();

            try {
                // 创建请求调用
                e_2 call = httpClient.a(request);
                downloadCallMap.put(url, call);

                // 执行请求
                d0_2 response = call.execute();

                if (response.p() == HttpURLConnection.HTTP_OK) {
                    // 写入文件
                    writeResponseToFile(response, filePath);
                    // The listener is read again, so a cancel during the transfer suppresses
                    // onComplete.
                    DownloadListener downloadListener2 = downloadListenerMap.get(url);
                    if (downloadListener2 != null) {
                        downloadListener2.onProgress(100);
                        // 文件下载成功，返回文件路径
                        downloadListener2.onComplete(filePath);
                    }
                } else {
                    DownloadListener downloadListener2 = downloadListenerMap.get(url);
                    if (downloadListener2 != null) {
                        downloadListener2.onError(response.toString());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // If cancel removed the listener, a failure caused by that cancel is reported to
                // no one.
                DownloadListener downloadListener2 = downloadListenerMap.get(url);
                if (downloadListener2 != null) {
                    downloadListener2.onError(e.getMessage());
                }
            }
        }
    }

    public void cancel(String url) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, url: " + url);
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, mDownloadCallMap: " + downloadCallMap);
        }
        if (downloadCallMap.get(url) != null) {
            e_2 call = downloadCallMap.get(url);
            // 加入后台线程，防止阻塞主线程
            KGThreadPool.getInstance().executeImmediately(() -> {
                cancelCall(call);
            });
        }
        // Removed even when no call was stored, which lets url be downloaded again.
        downloadListenerMap.remove(url);
    }

    private static void cancelCall(e_2 call) {
        call.cancel();
    }

    /**
     * Overwrites filePath directly and creates missing parent directories.
     */
    private static void writeResponseToFile(d0_2 response, String filePath)
            throws IOException {
        InputStream is = response.a().byteStream();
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
