package com.dalsaria.update.util;

import android.content.Context;

import app.rx.Logger;

import com.dalsaria.update.bean.UpdateInfo;

/**
 * Reports failures of the update and download code. No report endpoint is known here, so a
 * failure is written to the log.
 */
public class ErrorReporter {

    public static void reportDownloadError(Context context, String url, int responseCode, String responseMessage) {
        Logger.printLog("ErrorReporter", "download error: " + url + " code=" + responseCode
                + " message=" + responseMessage, Logger.errorLevel);
    }

    /**
     * An action on the update dialog: 0 the market app got installed, 1 market button,
     * 2 update now, 3 skip this version, 4 cancel or back.
     */
    public static void report(Context context, UpdateInfo updateInfo, int action, boolean installed) {
        Logger.printLog("ErrorReporter", "update action=" + action + " installed=" + installed
                + " appkey=" + updateInfo.appkey + " code=" + updateInfo.getCode(), Logger.infoLevel);
    }

    /**
     * The update information the server answered.
     */
    public static void logUpdateInfo(Context context, UpdateInfo updateInfo, int version, Boolean needUpdate) {
        Logger.printLog("ErrorReporter", "update info: appkey=" + updateInfo.appkey + " code=" + updateInfo.getCode()
                + " update=" + updateInfo.getUpdate() + " new_version=" + updateInfo.getNewVersion()
                + " version=" + version + " needUpdate=" + needUpdate, Logger.infoLevel);
    }
}
