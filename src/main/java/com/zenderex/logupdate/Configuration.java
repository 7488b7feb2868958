/*
 * Holds a static, mutable lookup from indexes 0 to 8 to labels for app and device information
 * items, with index 0 mapped to the UUID key constant.
 */
package com.zenderex.logupdate;

import java.util.HashMap;
import java.util.Map;

final class Configuration {
    public static final String KEY_UUID = "UUID";
    public static final Map<Integer, String> mInfo = new HashMap<Integer, String>() {
        {
            put(0, Configuration.KEY_UUID);
            put(1, "应用版本");
            put(2, "渠道号");
            put(3, "系统版本");
            put(4, "网络状态");
            put(5, "IP地址");
            put(6, "设备信息");
            put(7, "厂商信息");
            put(8, "存储信息");
        }
    };

    public Configuration() {
    }
}
