/*
 * Holds one shared caching proxy for media URLs and routes playback and preload requests through
 * it. init builds an HttpProxyCache on a pool thread when the config enables it and publishes it
 * in the volatile proxy field. Until that finishes, getProxyUrl returns URLs unchanged and preload
 * does nothing. Local files and URLs ending in m3u8 bypass the proxy. preload reads the start of a
 * remote file through its proxy URL on a pool thread and discards the bytes.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalsaria.videocache.ProxyCacheException;

import java.io.File;
import java.util.concurrent.Executor;

import videoproxy.CacheStream;
import videoproxy.HttpProxyCache;
import videoproxy.ProxyLogFactory;
import videoproxy.ProxyLogger;
import videoutil.CacheUtils;

public class VideoCacheManager {

    /**
     * Used only as the preload read limit when preSize is 0 or less, which is 20971520 bytes; the
     * cache size itself comes from CacheConfig.
     */
    public static final int DEFAULT_CACHE_SIZE = 20 * 1024 * 1024; //20M

    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    public volatile static VideoCacheManager instance;

    /**
     * Written from the init worker thread and read from callers' threads, so volatile keeps the
     * assignment visible. Null means the proxy is not built yet or caching is disabled.
     */
    public volatile HttpProxyCache proxy;

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null)
                    instance = new VideoCacheManager();
            }
        }
        return instance;
    }

    public String getProxyUrl(String url) {
        if (CacheUtils.isLocalFile(Uri.parse(url))) {
            return url;
        }

        if (!TextUtils.isEmpty(url) && url.endsWith("m3u8")) { //m3u8 url 不使用缓存
            return url;
        }

        // Until init's background build completes, remote URLs come back without a proxy.
        return proxy != null ? proxy.getProxyUrl(url) : url;
    }

    /**
     * Builds the caching proxy in the background when the config is enabled.
     */
    public void init(final CacheConfig config) {
        // With caching disabled nothing is built, so proxy stays null and getProxyUrl returns
        // every URL unchanged.
        if (!config.enabled) {
            return;
        }

        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpProxyCache proxy = new HttpProxyCache.Builder(config.context)
                        .maxCacheFilesCount(config.fileCount)
                        .cacheDirectory(config.cacheDir)
                        .maxCacheSize(config.cacheSize)
                        .build();
                attachProxy(proxy);
            }
        });
    }

    private HttpProxyCache attachProxy(HttpProxyCache proxy) {
        this.proxy = proxy;
        return this.proxy;
    }

    /**
     * 获取代理版本
     */
    public String getVersion() {
        return "1.1.5.5-lite-9595895";
    }

    /**
     * 提前预加载
     *
     * @param url 未加代理的原始url
     */
    public void preload(String url) {
        preload(url, 0);
    }

    /**
     * 提前预加载
     *
     * @param url      未加代理的原始url
     * @param preSize  预加载的大小，文件结尾根据实际数据而定
     */
    public void preload(final String url, final int preSize) {
        // Calls made before the proxy exists are dropped, not queued.
        if (proxy == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (CacheUtils.isLocalFile(Uri.parse(url))) {
            return;
        }

        if (url.endsWith("m3u8")) { //m3u8 url 不使用缓存
            return;
        }

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ProxyLogger logger = ProxyLogFactory.getLogger("Preload");
                logger.info("preload url: " + url);
                String proxyUrl = getProxyUrl(url);
                // A local-file result is treated as a finished download, as the log line reports,
                // so nothing is read.
                if (CacheUtils.isLocalFile(Uri.parse(proxyUrl))) {
                    logger.info("preload file has complete");
                    return;
                }

                CacheStream stream = new CacheStream(proxyUrl);
                try {
                    stream.open(0);
                    byte[] data = new byte[2048];
                    int len;
                    int currentSize = 0;

                    // The size test runs after each read, so one extra chunk is read once the
                    // limit is reached. With preSize 4096 there are three 2048-byte reads, and
                    // currentSize ends at 4096. A negative read ends the loop at the end of the
                    // stream.
                    while ((len = stream.read(data)) >= 0
                            && currentSize < (preSize <= 0 ? DEFAULT_CACHE_SIZE : preSize)) {
                        currentSize += len;
                    }
                    logger.info("preload complete  url: " + url + "preload size: " + currentSize);
                } catch (Exception e) {
                    logger.error("preload failed: " + e.getMessage());
                } finally {
                    try {
                        // The stream is closed on every path, including a failed open or read; a
                        // failure while closing is only printed.
                        stream.close();
                    } catch (ProxyCacheException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static class CacheConfig {
        public Context context;
        /**
         * init does nothing until this is set to true.
         */
        public boolean enabled = false;
        /**
         * Passed to the builder as the maximum number of cached files, along with cacheSize and
         * cacheDir.
         */
        public int fileCount = 20;
        //20个文件，大约600M缓存空间
        public long cacheSize = 600 * 1024 * 1024;
        public File cacheDir;
    }
}
