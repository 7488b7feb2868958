package util;

import android.os.SystemClock;

/**
 * Throttles the downloader's progress messages: shouldDispatch answers true at most once per
 * interval, across all running downloads.
 */
public class ProgressThrottle {

    private static final long INTERVAL_MS = 500;

    private static final ProgressThrottle INSTANCE = new ProgressThrottle();

    private long lastDispatch;

    public static ProgressThrottle getInstance() {
        return INSTANCE;
    }

    public synchronized boolean shouldDispatch() {
        long now = SystemClock.elapsedRealtime();
        if (lastDispatch == 0 || now - lastDispatch >= INTERVAL_MS) {
            lastDispatch = now;
            return true;
        }
        return false;
    }
}
