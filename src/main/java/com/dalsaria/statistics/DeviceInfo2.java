package com.dalsaria.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device facts that DeviceInfoCollector puts into the statistics parameters. A plain stand-in for
 * the analytics library's device probe: it answers from Build, the package manager and
 * ANDROID_ID, and leaves the hardware addresses, the IP and the installed-app list empty.
 */
public final class DeviceInfo2 {

    private DeviceInfo2() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId2(Context context) {
        return getDeviceUuid(context);
    }

    /**
     * A UUID derived from ANDROID_ID, so it stays the same for the device and app signer.
     */
    public static String getDeviceUuid(Context context) {
        return UUID.nameUUIDFromBytes(getDeviceId(context).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getCachedIp() {
        return "";
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCpuSerial() {
        return "";
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getSerialNumber() {
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getRomVersionName() {
        return Build.DISPLAY;
    }

    public static String getRomVersionCode() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBluetoothMac() {
        return "";
    }

    public static String getModelNumber() {
        return Build.PRODUCT;
    }

    public static String getMacAddress2(Context context) {
        return "";
    }

    public static String getWifiMacAddress(Context context) {
        return "";
    }

    public static String getAppList(Context context) {
        return "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
