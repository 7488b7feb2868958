// Stand-in for the video caching proxy library's source stream (the app's repackaged copy of
// AndroidVideoCache's HttpUrlSource), which is not part of this project: a plain HTTP read of the
// URL from an offset.
package videoproxy;

import com.dalsaria.videocache.ProxyCacheException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheStream {

    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public CacheStream(String url) {
        this.url = url;
    }

    public void open(long offset) throws ProxyCacheException {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening connection for " + url + " with offset " + offset, e);
        }
    }

    /** Bytes read into the buffer, or -1 at the end of the stream. */
    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + url + ": connection is absent!");
        }
        try {
            return inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + url, e);
        }
    }

    public void close() throws ProxyCacheException {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        inputStream = null;
    }
}
