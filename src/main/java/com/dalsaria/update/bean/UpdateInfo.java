/*
 * Holds one decoded update response: top-level fields describe the app and its direct download,
 * and a nested bean carries a second set of download fields. UpdateInfoParser fills every field of
 * both through the setters, writing an empty string or 0 for absent keys. UpdateDownloader then
 * reads the public fields directly to build a download from one of the two sets.
 */
package com.dalsaria.update.bean;

import java.io.Serializable;

/**
 * Fields are public and the accessors only assign or return with no checks, so any value,
 * including null, can be stored; only some fields have getters, and other code reads the fields
 * directly.
 */
public class UpdateInfo implements Serializable {

    public String is_mkt_upt;
    public String fromdb;
    public String reurl2;
    /**
     * Passed on to the download entry; the parser stores 0 when the key is missing or not numeric,
     * while size keeps the raw response string.
     */
    public int content_length;
    public String size;
    /**
     * Filled by the parser, but the non-market path in UpdateDownloader uses apk_url instead; only
     * the nested bean's copy of this field is downloaded.
     */
    public String dbsc_downurl;
    public String appid;
    public String update_time;
    public String md5v;
    public String update_log;
    public String new_version;
    /**
     * The parser always assigns a bean here, empty-valued when the response has no nested object,
     * and UpdateDownloader dereferences it without a null check.
     */
    public DangbeimarketBean dangbeimarket;
    public String appkey;
    public String code;
    public String detail_url;
    public String update;
    /**
     * Download URL used when UpdateDownloader is called with fromMarket false.
     */
    public String apk_url;
    public String app_name;
    public String channel;
    public String update_mdl;

    public String appico;//应用icon
    public String reurl;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDbscDownurl(String dbsc_downurl) {
        this.dbsc_downurl = dbsc_downurl;
    }

    public String getUpdate() {
        return update;
    }

    public void setApkUrl(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getUpdateLog() {
        return update_log;
    }

    public DangbeimarketBean getDangbeimarket() {
        return dangbeimarket;
    }

    public String getUpdateMdl() {
        return update_mdl;
    }

    public String getCode() {
        return code;
    }

    public String getDetailUrl() {
        return detail_url;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNewVersion() {
        return new_version;
    }

    public String getSize() {
        return size;
    }

    public void setDetailUrl(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setContentLength(int content_length) {
        this.content_length = content_length;
    }

    public void setFromdb(String fromdb) {
        this.fromdb = fromdb;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public void setIsMktUpt(String is_mkt_upt) {
        this.is_mkt_upt = is_mkt_upt;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getFromdb() {
        return fromdb;
    }

    public String getIsMktUpt() {
        return is_mkt_upt;
    }

    public void setDangbeimarket(DangbeimarketBean dangbeimarket) {
        this.dangbeimarket = dangbeimarket;
    }

    public String getAppico() {
        return appico;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateLog(String update_log) {
        this.update_log = update_log;
    }

    public void setUpdateMdl(String update_mdl) {
        this.update_mdl = update_mdl;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public void setNewVersion(String new_version) {
        this.new_version = new_version;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    /**
     * Second download source, chosen when startDownload gets fromMarket true; holds the same six
     * values UpdateDownloader needs, plus dbpackage.
     */
    public static class DangbeimarketBean implements Serializable {

        public String reurl2;
        public int content_length;
        public String dbsc_downurl;
        public String appid;
        public String md5v;
        public String dbpackage;
        public String reurl;

        public void setContentLength(int content_length) {
            this.content_length = content_length;
        }

        /**
         * 获取并补充包名
         *
         * @param dbpackage 若包名已经存在，则忽略传入的值，否则保存传入的值
         * @return 包名
         */
        public String resolveDbpackage(String dbpackage) {
            // An empty string counts as missing: stored "" with argument "x" saves and returns
            // "x", while stored "y" returns "y" and drops "x".
            if (this.dbpackage == null || this.dbpackage.length() < 1) {
                this.dbpackage = dbpackage;
            }
            return this.dbpackage;
        }

        public void setReurl2(String reurl2) {
            this.reurl2 = reurl2;
        }

        public void setDbpackage(String dbpackage) {
            this.dbpackage = dbpackage;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setDbscDownurl(String dbsc_downurl) {
            this.dbsc_downurl = dbsc_downurl;
        }

        public void setMd5v(String md5v) {
            this.md5v = md5v;
        }

        public void setReurl(String reurl) {
            this.reurl = reurl;
        }
    }
}
