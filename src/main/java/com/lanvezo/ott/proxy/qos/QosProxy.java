/*
 * Turns QoS reports into broadcasts that only this app's own package can receive, each marked by
 * an action string. Page-visit, click and user-experience logs are instead handed to QosLog
 * classes built with the stored context. init must run before any report that uses mCT, because
 * mCT holds the only context those methods have. The broadcast methods catch Throwable and print
 * it, so a failed report does not reach the caller. Error and upgrade reports can also take an
 * explicit context and fall back to mCT.
 */
package com.lanvezo.ott.proxy.qos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

public class QosProxy implements IQos {
    public static final String TAG = "QosProxy";
    public static final String VER = "1.5";
    /**
     * Joins the upgrade log fields in toParamString.
     */
    public static final String LOG_SEPARATOR = "|";

    public Context mCT = null;

    public static QosProxy mInstance;

    public static QosProxy getInstance() {
        if (mInstance == null) {
            Log.d(TAG, "QosProxy Version :" + VER);
            mInstance = new QosProxy();
        }
        return mInstance;
    }

    @Override
    public void init(Context context) {
        // The application context is kept rather than the caller's context, so the long-lived
        // singleton holds no reference to a shorter-lived one.
        mCT = context.getApplicationContext();
    }

    @Override
    public void reportStartPlayLog(Intent intent) {
        try {
            intent.setAction("com.lanvezo.msg.video.play.start");
            // The caller's intent is changed in place: its action is replaced, and setPackage
            // limits delivery to receivers in this app.
            intent.setPackage(mCT.getPackageName());
            mCT.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPlayLog(Intent intent) {
        try {
            intent.setAction("com.lanvezo.msg.video.play");
            intent.setPackage(mCT.getPackageName());
            mCT.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPageVisitedLog(PageVisitedLog pageVisitedLog) {
        // The QosLogPageVisit constructor is called only for its effect, and the new instance is
        // not kept.
        new QosLogPageVisit(mCT, pageVisitedLog);
    }

    @Override
    public void reportPositionClickLog(PositionClickedLog posClickLog) {
        new QosLogPositionClick(mCT, posClickLog);
    }

    @Override
    public void reportUserExperienceLog(UserExperienceLog userExperienceLog) {
        new QosLogUserExperience(mCT, userExperienceLog);
    }

    public void reportFavoriteClickAction(Intent intent) {
        try {
            // The extra value is set before putExtras runs. If the caller's intent also has an
            // "extra" key, its value replaces "favclick".
            Intent renewIntent = new Intent("com.lanvezo.msg.userexperience");
            renewIntent.putExtra("extra", "favclick");
            renewIntent.putExtras(intent);
            renewIntent.setPackage(mCT.getPackageName());
            mCT.sendBroadcast(renewIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportPluginAction(Intent intent) {
        try {
            Intent renewIntent = new Intent("com.lanvezo.msg.userexperience");
            renewIntent.putExtra("extra", "plugin");
            renewIntent.putExtras(intent);
            renewIntent.setPackage(mCT.getPackageName());
            mCT.sendBroadcast(renewIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportMultiscreenBindAction(Intent intent) {
        try {
            Intent renewIntent = new Intent("com.lanvezo.msg.userexperience");
            renewIntent.putExtra("extra", "bind");
            renewIntent.putExtras(intent);
            renewIntent.setPackage(mCT.getPackageName());
            mCT.sendBroadcast(renewIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadSysLog(String ec, boolean isUploadNow) {
        try {
            Log.d(TAG,
                    "uploadSysLog, " + "errcode = " + ec + "uploadNow = "
                            + isUploadNow);
            // build upload intent
            Intent intent = new Intent("bestv.ott.action.uploadlogcat");

            intent.putExtra("pkgName",
                    mCT.getPackageName());
            intent.putExtra("errorCode", ec);
            intent.putExtra("UploadNow", isUploadNow);

            intent.setPackage(mCT.getPackageName());
            mCT.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportErrLog(Context context, String errorCode,
                             String errorMessage, String packageName, String version) {
        try {
            // A null context falls back to the one stored by init.
            context = context == null ? mCT : context;
            // isNull counts whitespace-only text as missing. A packageName of "  " therefore
            // becomes the context's own package name.
            packageName = isNull(packageName) ? context.getPackageName()
                    : packageName;

            // The version is looked up for the packageName package. A versionCode of 42 becomes
            // "42". If the lookup fails, the version stays
            // null or blank.
            if (isNull(version)) {
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(
                            packageName, 0);
                    version = pi.versionCode + "";
                } catch (Exception e) {
                }
            }
            Intent i = new Intent("com.lanvezo.msg.errorinfo");
            // safeString sends null code or message text as an empty string, not as null.
            i.putExtra("errorCode", safeString(errorCode));
            i.putExtra("errorMsg", safeString(errorMessage));
            i.putExtra("packageName", packageName);
            i.putExtra("version", version);

            i.setPackage(context.getPackageName());
            context.sendBroadcast(i);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportErrLog(String errorCode, String errorMessage) {
        // Passing null for the package and version makes the full overload fill them from mCT's
        // package and its versionCode.
        reportErrLog(mCT, errorCode, errorMessage, null, null);
    }

    @Override
    public void reportErrLog(String errorCode, String errorMessage,
                             String packageName, String version) {
        reportErrLog(mCT, errorCode, errorMessage, packageName, version);
    }

    public void reportUpgradeLog(Context context, UpgradeLogParams logParams) {
        if (logParams == null) {
            return;
        }
        try {
            context = context == null ? mCT : context;
            // Each value is turned into text with + "". For example, values 100, 250, 3 and 0 give
            // the param string "100|250|3|0".
            String[] fields = {logParams.beginTime + "",
                    logParams.endTime + "", logParams.avgSpeed + "",
                    logParams.result + ""};
            String param = toParamString(fields);

            Intent i = new Intent("com.lanvezo.msg.logupload.upgrade");
            i.putExtra("param", param);
            // Both the joined string and the separate array are sent, so a receiver can read
            // either form.
            i.putExtra("fields", fields);
            i.setPackage(context.getPackageName());
            context.sendBroadcast(i);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for null, for the empty string and for whitespace-only text.
     */
    public static boolean isNull(String str) {
        return str == null || "".equals(str.trim());
    }

    public static String safeString(String src) {
        return src == null ? "" : src;
    }

    /**
     * A null array gives an empty string, and null elements add nothing between separators, so
     * {"a", null, "b"} gives "a||b".
     */
    private String toParamString(String[] fields) {
        StringBuffer sb = new StringBuffer();
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                if (i != 0) {
                    sb.append(LOG_SEPARATOR);
                }
                sb.append(safeString(fields[i]));
            }
        }
        return sb.toString();
    }
}
