/*
 * Carries the data for one pushed app: its package, download URL, checksum, name, icon, size and
 * version, an open and close date kept as strings, a start and end time kept as longs, and the
 * delay, status, flag and time limit that go with it. Apart from getDelayMillis, which converts
 * the stored seconds, every accessor reads or writes a single field.
 */
package app.ad.model;

import java.io.Serializable;

public class PushAppRecord implements Serializable {
    /**
     * Key names kept beside the fields; this class reads none of them.
     */
    public static final String PUSH_APP_KEY = "push_app";
    public static final String APID_KEY = "apid";
    public static final String APP_PACKAGE_KEY = "app_package";
    public static final String APP_MD5_KEY = "app_md5";
    /**
     * Unlike the other keys, closedate and opendate are spelled without an underscore.
     */
    public static final String CLOSE_DATE_KEY = "closedate";
    public static final String OPEN_DATE_KEY = "opendate";
    public int appVersionCode;
    public String appVersion;
    public int status;
    public String pushApp;
    public String apid;
    public String appPackage;
    public String appMd5;
    public String openDate;
    /**
     * Stored in seconds and read back in milliseconds through getDelayMillis.
     */
    public int delaySeconds;
    public String closeDate;
    public String appUrl;
    public String appIcon;
    public String appName;
    public int appSize;
    public int pushFlag;
    /**
     * The times are longs while openDate and closeDate are strings. The two pairs are set
     * separately, and nothing here keeps them consistent.
     */
    public long startTime;
    public long endTime;
    public int timeLimit;

    public String getAppMd5() {
        return appMd5;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public String getPushApp() {
        return pushApp;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setPushApp(String pushApp) {
        this.pushApp = pushApp;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getCloseDate() {
        return closeDate;
    }



    public String getAppVersion() {
        return appVersion;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public String getApid() {
        return apid;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getStatus() {
        return status;
    }
    public String getAppUrl() {
        return appUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getAppSize() {
        return appSize;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDelayMillis() {
        // Multiplies in int arithmetic, so 30 seconds gives 30000. The product fits in an int only
        // up to 2147483 seconds; beyond that it wraps.
        return delaySeconds * 1000;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

}
