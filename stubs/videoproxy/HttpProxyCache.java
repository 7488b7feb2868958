// Stand-in for the video caching proxy library's local proxy server (the app's repackaged copy of
// AndroidVideoCache's HttpProxyCacheServer), which is not part of this project. It runs no local
// server and caches nothing: getProxyUrl hands back the original URL, so videos play straight
// from the network. The builder keeps the settings it is given.
package videoproxy;

import android.content.Context;

import java.io.File;

public class HttpProxyCache {

    private final File cacheDirectory;
    private final int maxCacheFilesCount;
    private final long maxCacheSize;

    private HttpProxyCache(Builder builder) {
        this.cacheDirectory = builder.cacheDirectory;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        this.maxCacheSize = builder.maxCacheSize;
    }

    /** The URL to play: the original one, as nothing is proxied here. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        private final Context context;
        private File cacheDirectory;
        private int maxCacheFilesCount;
        private long maxCacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder cacheDirectory(File directory) {
            this.cacheDirectory = directory;
            return this;
        }

        public Builder maxCacheSize(long size) {
            this.maxCacheSize = size;
            return this;
        }

        public HttpProxyCache build() {
            return new HttpProxyCache(this);
        }
    }
}
