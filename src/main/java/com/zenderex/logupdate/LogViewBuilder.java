/*
 * Collects everything LogView.loadData shows: device-info fields under integer keys in one map,
 * the QR content, drawable and title, the log row list, the title and the description. Every
 * setter returns the same instance so calls chain. create() is the only way to get one, and
 * build() only checks required fields before returning that same object.
 */
package com.zenderex.logupdate;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogViewBuilder implements Serializable {

    private LogViewBuilder() {
        deviceInfoMap = new HashMap<>();
    }

    public static LogViewBuilder create() {
        return new LogViewBuilder();
    }

    ///设置包名
    public LogViewBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Key 0 (setUUID) and key 2 (setChannel) must be non-null and non-empty, or a
     * NullPointerException with a message is thrown; every other field is optional.
     */
    public LogViewBuilder build() {
        String uuid = deviceInfoMap.get(0);
        if (TextUtils.isEmpty(uuid)) {
            throw new NullPointerException("UUID 不能为空！！！");
        }
        String channel = deviceInfoMap.get(2);
        if (TextUtils.isEmpty(channel)) {
            throw new NullPointerException("CHANNEL 不能为空！！！");
        }
        return this;
    }
    /// <——————————————————————————————常用属性——————————————————————————————>
    ///UUID信息
    public LogViewBuilder setUUID(String uuid) {
        // The integer keys are 0 uuid, 1 app version, 2 channel, 3 system version, 4 network, 5
        // ip, 6 device, 7 factory, and 8 storage; LogView uses the same integer to look up the row
        // label.
        deviceInfoMap.put(0, uuid);
        return this;
    }

    /// 设备信息
    public LogViewBuilder setDeviceInfo(String deviceInfo) {
        deviceInfoMap.put(6, deviceInfo);
        return this;
    }

    /// 网络状态信息
    public LogViewBuilder setNetState(String netState) {
        deviceInfoMap.put(4, netState);
        return this;
    }

    /// 应用版本号
    public LogViewBuilder setVersionCode(String versionCode) {
        deviceInfoMap.put(1, versionCode);
        return this;
    }

    ///系统版本号
    public LogViewBuilder setSystemCode(String systemCode) {
        deviceInfoMap.put(3, systemCode);
        return this;
    }

    /// 渠道信息
    public LogViewBuilder setChannel(String channel) {
        deviceInfoMap.put(2, channel);
        return this;
    }

    /// <——————————————————————————————二维码信息————————————————————————>
    public transient Drawable qrDrawable;///图片信息
    public String qrInfo;///二维码内容
    public String qrTitle;///二维码title 有效！
    /**
     * Defaults to true, meaning qrInfo is rendered as a code; either way qrInfo must be non-empty
     * for anything to show.
     */
    public boolean hasQr = true;///是否存在二维码，如果不存在二维码，那么直接将图片设置为二维码，并置空匹配的背景！！！

    /// 二维码信息Drawable
    public LogViewBuilder setQrDrawable(Drawable qrDrawable) {
        this.qrDrawable = qrDrawable;
        return this;
    }

    /// 二维qr信息
    public LogViewBuilder setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
        return this;
    }

    /// 二维码标题
    public LogViewBuilder setQrTitle(String qrTitle) {
        this.qrTitle = qrTitle;
        return this;
    }

    public LogViewBuilder setHasQr(boolean hasQr) {
        this.hasQr = hasQr;
        return this;
    }

    /// <——————————————————————————————日志收集字段信息——————————————————————>
    ///设置开启的内容信息
    public ArrayList<LogInfoVm> logInfoVms;

    /**
     * Copies into a fresh ArrayList so later changes to the caller's list do not reach the view; a
     * null argument throws NullPointerException.
     */
    public LogViewBuilder setLogInfoVms(List<LogInfoVm> data) {
        logInfoVms = new ArrayList<>(data);
        return this;
    }

    /// <——————————————————————————————Title信息——————————————————————>
    public String title;///title 有效！

    /// title信息
    public LogViewBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /// <——————————————————————————————description信息——————————————————————>
    public String describeInfo;///描述信息 有效！

    /// 描述信息内容
    public LogViewBuilder setDescribeInfo(String describeInfo) {
        this.describeInfo = describeInfo;
        return this;
    }

    /// <——————————————————————————————其他日志信息——————————————————————>

    /// IP信息
    public LogViewBuilder setIp(String ip) {
        deviceInfoMap.put(5, ip);
        return this;
    }

    /// 工程版本号信息
    public LogViewBuilder setFactoryInfo(String factoryInfo) {
        deviceInfoMap.put(7, factoryInfo);
        return this;
    }

    /// 可用空间
    public LogViewBuilder setStorageInfo(String storageInfo) {
        deviceInfoMap.put(8, storageInfo);
        return this;
    }

    public String packageName;
    /**
     * HashMap, so setting the same field again overwrites the earlier value.
     */
    private Map<Integer, String> deviceInfoMap;

    /**
     * Returns the live map, not a copy; changes to it show up in later loadData calls.
     */
    public Map<Integer, String> getDeviceInfoMap() {
        return deviceInfoMap;
    }
}
