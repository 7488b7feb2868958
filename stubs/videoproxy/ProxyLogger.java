// Stand-in for the video caching proxy library's logger (the app's repackaged copy of
// AndroidVideoCache), which is not part of this project: it writes to the Android log.
package videoproxy;

import android.util.Log;

public class ProxyLogger {

    private final String tag;

    ProxyLogger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
