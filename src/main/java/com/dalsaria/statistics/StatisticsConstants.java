/*
 * Holds the fixed parameter names used in statistics reports, grouped in the nested ParamKeys
 * class.
 */
package com.dalsaria.statistics;

public final class StatisticsConstants {
    /**
     * Two entries are full service addresses rather than parameter names. Every other constant is
     * a lowercase key string.
     */
    public static class ParamKeys {
        /**
         * Primary reporting endpoint; the next constant is its backup on a separate host.
         */
        public static final String serviceUrl = "http://stats.example/util-servlet/clientservice";
        public static final String backupServiceUrl = "http://stats-backup.example/util-servlet/clientservice";
        /**
         * The keys from here on name device identifiers, operating system and app versions, ROM
         * details, user and network values.
         */
        public static final String channel = "channel";
        public static final String uuid = "uuid";
        public static final String mac = "mac";
        public static final String sn = "sn";
        public static final String cpuImei = "cpuimei";
        public static final String cpuSerial = "cpuserial";
        public static final String appName = "appname";
        public static final String packageList = "packagelist";
        public static final String devUuid = "dev_uuid";
        public static final String wifiMac = "wifimac";
        public static final String osCode = "oscode";
        public static final String osVersion = "osversion";
        public static final String vCode = "vcode";
        public static final String vName = "vname";
        public static final String packageName = "packagename";
        public static final String ip = "ip";
        public static final String deviceId = "deviceid";
        public static final String boxFactory = "boxfactory";
        public static final String romModel = "rommodel";
        public static final String romModelNumber = "rommodelnumber";
        public static final String brand = "brand";
        /**
         * is_write and dev_uuid keep an underscore, unlike the other keys, so the key strings
         * cannot be derived by lowercasing the field names.
         */
        public static final String isWrite = "is_write";
        public static final String romVerName = "romvername";
        public static final String userId = "userid";
        public static final String romVerCode = "romvercode";
        public static final String bluetoothMac = "bluetoothmac";
    }
}
