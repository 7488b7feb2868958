package com.dalsaria.update.util;

import android.content.Context;

import app.rx.Logger;

/**
 * Reports failures of the update and download code. No report endpoint is known here, so a
 * failure is written to the log.
 */
public class ErrorReporter {

    public static void reportDownloadError(Context context, String url, int responseCode, String responseMessage) {
        Logger.printLog("ErrorReporter", "download error: " + url + " code=" + responseCode
                + " message=" + responseMessage, Logger.errorLevel);
    }
}
