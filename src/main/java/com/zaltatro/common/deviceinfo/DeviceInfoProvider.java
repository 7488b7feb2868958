/*
 * Static accessors for device, network, package and process information whose bodies return no
 * data. Every method returns null except getRunningTasks, which returns a new empty list. Only
 * getCellLocation is marked @Nullable, but callers must handle null from all the others too. No
 * method reads its parameters.
 */
package com.zaltatro.common.deviceinfo;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.telephony.CellLocation;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoProvider {
    public static String getDeviceId() {
        return null;
    }

    public static String getSimOperator() {
        return null;
    }

    public static List<ApplicationInfo> getInstalledApplications(int flag) {
        return null;
    }

    public static List<PackageInfo> getInstalledPackages(int flag) {
        return null;
    }

    public static ApplicationInfo getApplicationInfo(String packageName) {
        return null;
    }

    @Nullable
    public static CellLocation getCellLocation() {
        return null;
    }

    public static List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        // A fresh ArrayList is created on each call, so a caller can modify it without affecting
        // any other caller.
        return new ArrayList<>();
    }

    public static DhcpInfo getDhcpInfo() {
        return null;
    }

    public static String getPackageNameByUid(int flag) {
        return null;
    }

    public static Cursor queryContent(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The resolver and the query arguments are not used. The result is null rather than a
        // Cursor, so there is nothing for the caller to close.
        return null;
    }

    public static String getMacAddress() {
        return null;
    }

    public static String getProcessNameByPid(int pid) {
        return null;
    }

    public static String getBssid() {
        return null;
    }

    public static String getSsid() {
        return null;
    }

    public static String getIpAddress() {
        return null;
    }

    public static String getHostName() {
        return null;
    }

    public static List<ScanResult> getScanResults() {
        return null;
    }

    public static String getLocalAddress() {
        return null;
    }

    public static WifiInfo getConnectionInfo() {
        return null;
    }
}
