package com.lanvezo.ott.utils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the OTT SDK's file helper (see com.lanvezo.ott.auth.AuthSdk).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** A buffered stream that writes filePath from its start, replacing what was there. */
    public static BufferedOutputStream getOutputStream(String filePath) throws IOException {
        return new BufferedOutputStream(new FileOutputStream(filePath));
    }

    /** Closes c if it is not null; a failure to close is ignored. */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
