/*
 * Gathers app, device and user values into two static JSON maps, one per report protocol version,
 * passing nearly every value through the shared DesCipher so that it is stored as encrypted
 * Base64. collectAll fills both maps, wrapping each put step in Preconditions.runQuietly. The V1
 * map gets the fullest set of keys. The V2 map gets the two device ids, user info, channel, MAC
 * addresses and app version. getCurrentParams hands out the map that matches the configured
 * version, and collectInBackground reruns collectAll on the io scheduler. Nothing here removes
 * keys from either map, so a rerun overwrites keys it writes again and keeps the rest.
 */
package com.dalsaria.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.core.Logger;
import app.core.Preconditions;
import app.core.ValueSupplier;
import app.report3.DeviceIds;
import app.util2.DeviceInfo2;
import ad.util.PackageInfoUtils;

import scheduler.Schedulers;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.Single;

public class DeviceInfoCollector {
    /**
     * Shared by every caller and never replaced; the put methods only add or overwrite keys in it.
     */
    public static final JSONObject v1Params = new JSONObject();
    public static final JSONObject v2Params = new JSONObject();

    public static void collectAll() {
        // The context and channel are read once and captured by the lambdas below, so all steps in
        // one run see the same values.
        final Context applicationContext = StatisticsManager.getInstance().getContext().getApplicationContext();
        final String channel = StatisticsManager.getInstance().getBuilder().getCommonParameter().getChannel();
        Preconditions.runQuietly(() -> putDeviceId(applicationContext));
        Preconditions.runQuietly(() -> putDevUuid(applicationContext));
        Preconditions.runQuietly(() -> putChannel(channel));
        Preconditions.runQuietly(() -> putPackageList(applicationContext));
        Preconditions.runQuietly(() -> putMac(applicationContext));
        Preconditions.runQuietly(() -> putWifiMac(applicationContext));
        Preconditions.runQuietly(() -> putUuid(applicationContext));
        Preconditions.runQuietly(() -> putAppName(applicationContext));
        Preconditions.runQuietly(() -> putPackageName(applicationContext));
        Preconditions.runQuietly(() -> putVName(applicationContext));
        Preconditions.runQuietly(() -> putVCode(applicationContext));
        Preconditions.runQuietly(DeviceInfoCollector::putBrand);
        Preconditions.runQuietly(DeviceInfoCollector::putBoxFactory);
        Preconditions.runQuietly(DeviceInfoCollector::putRomModel);
        Preconditions.runQuietly(DeviceInfoCollector::putCpuSerial);
        Preconditions.runQuietly(DeviceInfoCollector::putCpuImei);
        // When the builder's noAddSn flag is set, "sn" is not written, but a value from an earlier
        // run stays in the map.
        if (!StatisticsManager.getInstance().getBuilder().getCommonParameter().isNoAddSn()) {
            Preconditions.runQuietly(DeviceInfoCollector::putSn);
        }
        Preconditions.runQuietly(DeviceInfoCollector::putOsVersion);
        Preconditions.runQuietly(DeviceInfoCollector::putOsCode);
        Preconditions.runQuietly(DeviceInfoCollector::putIsWrite);
        Preconditions.runQuietly(DeviceInfoCollector::putRomVerName);
        Preconditions.runQuietly(DeviceInfoCollector::putRomVerCode);
        Preconditions.runQuietly(DeviceInfoCollector::putBluetoothMac);
        Preconditions.runQuietly(DeviceInfoCollector::putRomModelNumber);
        // v2
        Preconditions.runQuietly(() -> putChannelV2(channel));
        Preconditions.runQuietly(() -> putMacV2(applicationContext));
        Preconditions.runQuietly(() -> putWifiMacV2(applicationContext));
        Preconditions.runQuietly(() -> putVNameV2(applicationContext));
        Preconditions.runQuietly(() -> putVCodeV2(applicationContext));
        // Called directly because putUserInfo already wraps each of its own steps in runQuietly.
        putUserInfo();
        // Common params are stored exactly as given, not encrypted. They are added last, so a
        // common param whose key matches a collected key replaces that value, in the V1 map only.
        Map<String, String> commonParams = StatisticsManager.getInstance().getBuilder().getParams().getCommonParams();
        if (commonParams != null && commonParams.size() > 0) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                putV1(entry.getKey(), entry.getValue());
            }
        }
        // Debug dump: every V1 value is run through decrypt. A value that encrypt did not produce,
        // such as a common param or extra param, will usually fail. Because the key log sits
        // inside the try, that failure skips the remaining lines for the key, prints the exception
        // and moves on.
        if (Logger.isEnabled()) {
            Iterator<String> keys = DeviceInfoCollector.v1Params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String values = DeviceInfoCollector.v1Params.optString(key);
                try {
                    Logger.debug("key=" + key);
                    Logger.debug("values=" + DesCipher.getInstance().decrypt(values));
                    Logger.debug("DesValues=" + values);
                    Logger.debug("\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static JSONObject getCurrentParams() {
        // Only the exact string "V1" selects the V1 map. Any other version, null included, selects
        // V2.
        return getParamsByVersion(StatisticsManager.getInstance().getBuilder().getVersion());
    }

    public static JSONObject getParamsByVersion(String version) {
        if (TextUtils.equals(version, StatisticsBuilder.VERSION_V1)) {
            return v1Params;
        } else {
            return v2Params;
        }
    }

    public static void collectInBackground() {
        // The empty string is only a trigger. observeOn moves doOnSuccess onto the io scheduler,
        // where reloadAfterRequest ignores the value and runs collectAll.
        Single.just("")
                .observeOn(Schedulers.io())
                .doOnSuccess(DeviceInfoCollector::reloadAfterRequest)
                .subscribe();
    }

    public static void putDeviceId(Context context) throws Exception {
        // The same encrypted device id goes into both maps.
        String value = DesCipher.getInstance().encrypt(DeviceIds.getDeviceId(context));
        putV1("deviceid", value);
        putV2("deviceid", value);
    }

    public static void putDevUuid(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceIds.getDeviceId2(context));
        putV1("dev_uuid", value);
        putV2("dev_uuid", value);
    }

    public static void putUserId() throws Exception {
        String value;
        ValueSupplier<String> userIdCallBack = StatisticsManager.getInstance().getBuilder().getCommonParameter().getUserIdCallBack();
        // Without a callback, the user id is stored as an unencrypted empty string. With one, the
        // callback is invoked on every collection, so the id reflects its current answer.
        if (userIdCallBack == null) {
            value = "";
        } else {
            value = DesCipher.getInstance().encrypt(userIdCallBack.call());
        }
        putV1("userid", value);
        putV2("userid", value);
    }

    public static void putIp() throws Exception {
        // The IP is read through the manager's context rather than the application context
        // captured in collectAll, and is stored in V1 only.
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getIpAddress2(StatisticsManager.getInstance().getContext()));
        putV1("ip", value);
    }

    public static void putExtraParams() throws Exception {
        ValueSupplier<Map<String, String>> extraParamsCallback = StatisticsManager.getInstance().getBuilder().getParams().getExtraParamsCallback();
        if (extraParamsCallback == null) {
            return;
        }

        // Extra params are fetched on every call and stored unencrypted in both maps, overwriting
        // collected values that share a key. A null map from the callback throws
        // NullPointerException here.
        for (Map.Entry<String, String> entry : extraParamsCallback.call().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            putV1(key, value);
            putV2(key, value);
        }
    }

    public static void putUserInfo() {
        Preconditions.runQuietly(DeviceInfoCollector::putUserId);
        Preconditions.runQuietly(DeviceInfoCollector::putIp);
        Preconditions.runQuietly(DeviceInfoCollector::putExtraParams);
    }

    public static void putV1(String key, String value) {
        try {
            // Under org.json rules, a null value removes the key and a null key throws
            // JSONException, which is ignored here.
            DeviceInfoCollector.v1Params.put(key, value);
        } catch (Exception e) {
            //ignore
        }
    }


    public static void putV2(String key, String value) {
        try {
            DeviceInfoCollector.v2Params.put(key, value);
        } catch (Exception e) {
            //ignore
        }
    }


    public static JSONObject getV1Params() {
        return v1Params;
    }

    public static void putUuid(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceIds.getUuid(context));
        putV1("uuid", value);
    }

    public static void putAppName(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(PackageInfoUtils.getAppLabel(context));
        putV1("appname", value);
    }

    public static void putPackageName(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(context.getPackageName());
        putV1("packagename", value);
    }

    public static void putVName(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(PackageInfoUtils.getVersionName(context));
        putV1("vname", value);
    }

    public static void putVCode(Context context) throws Exception {
        // The numeric version code is turned into its decimal string before encryption, e.g. 2533
        // becomes "2533".
        String value = DesCipher.getInstance().encrypt(String.valueOf(PackageInfoUtils.getVersionCode(context, context.getPackageName())));
        putV1("vcode", value);
    }

    public static void putBrand() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getBrand());
        putV1("brand", value);
    }

    public static void putBoxFactory() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getManufacturer());
        putV1("boxfactory", value);
    }

    public static void putRomModel() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getModel());
        putV1("rommodel", value);
    }

    public static void putCpuSerial() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getCpuSerial());
        putV1("cpuserial", value);
    }

    public static void putCpuImei() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getCpuAbi());
        putV1("cpuimei", value);
    }

    public static void putSn() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getBuildSerial());
        putV1("sn", value);
    }

    public static void putOsVersion() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getReleaseVersion());
        putV1("osversion", value);
    }

    public static void putOsCode() throws Exception {
        // The SDK level is appended to "" to give its decimal string, e.g. 33 becomes "33".
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getSdkInt() + "");
        putV1("oscode", value);
    }

    public static void putIsWrite() throws Exception {
        // The flag is inverted: "0" when DeviceIds reports storage as mounted, "1" otherwise.
        String value = DesCipher.getInstance().encrypt(DeviceIds.isStorageMounted() ? "0" : "1");
        putV1("is_write", value);
    }

    public static void putRomVerName() throws Exception {
        // Read straight from android.os.Build, so no context is needed.
        String value = DesCipher.getInstance().encrypt(Build.DISPLAY);
        putV1("romvername", value);
    }

    public static void putRomVerCode() throws Exception {
        String value = DesCipher.getInstance().encrypt(Build.VERSION.INCREMENTAL);
        putV1("romvercode", value);
    }

    public static void putBluetoothMac() throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getBluetoothAddress(StatisticsManager.getInstance().getContext()));
        putV1("bluetoothmac", value);
    }

    public static void putRomModelNumber() throws Exception {
        String value = DesCipher.getInstance().encrypt(Build.PRODUCT);
        putV1("rommodelnumber", value);
    }


    /************************
     * v2
     *************************/
    public static void putChannelV2(String channel) throws Exception {
        // Because the key and IV are fixed, this produces the same string that putChannel stores
        // in V1. The same holds for the other V2 twins below. A null channel makes encrypt throw
        // NullPointerException, leaving the key unset.
        String value = DesCipher.getInstance().encrypt(channel);
        putV2("channel", value);
    }

    public static void putMacV2(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getMacAddress(context));
        putV2("mac", value);
    }

    public static void putWifiMacV2(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceIds.getWifiMac(context));
        putV2("wifimac", value);
    }

    public static void putVNameV2(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(PackageInfoUtils.getVersionName(context));
        putV2("vname", value);
    }

    public static void putVCodeV2(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(String.valueOf(PackageInfoUtils.getVersionCode(context, context.getPackageName())));
        putV2("vcode", value);
    }

    public static void putChannel(String channel) throws Exception {
        String value = DesCipher.getInstance().encrypt(channel);
        putV1("channel", value);
    }

    public static void putPackageList(Context context) throws Exception {
        // The app list from DeviceIds is encrypted as one string under a single V1 key.
        String value = DesCipher.getInstance().encrypt(DeviceIds.getAppList(context));
        putV1("packagelist", value);
    }

    public static void putMac(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceInfo2.getMacAddress(context));
        putV1("mac", value);
    }

    public static void putWifiMac(Context context) throws Exception {
        String value = DesCipher.getInstance().encrypt(DeviceIds.getWifiMac(context));
        putV1("wifimac", value);
    }


    /**
     * The String parameter exists only to fit doOnSuccess's consumer signature and is ignored.
     */
    public static void reloadAfterRequest(String s) throws Exception {
        collectAll();
    }

}
