package com.zaltatro.ultimatetv.util;

import java.io.Closeable;

/**
 * Closes streams without throwing.
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do: the stream is being discarded
        }
    }
}
