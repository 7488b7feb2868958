package com.dalsaria.msg.push.provider.dal.db.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

import push.sdk.message.core.data.local.app.model.AppInstallInfo;

/**
 * 推送消息: the JSON a push message carries, passed to DBMessageActivity and the receivers as the "bean" extra.
 */
public class MessageBean implements Serializable {

    private static final Gson GSON = new Gson();

    private String id;
    private String appId;
    private String appname;
    private String text;
    /** one or more package names, comma separated */
    private String packageName;
    private String downloadUrl;

    public static MessageBean toMessageBean(String json) {
        try {
            return GSON.fromJson(json, MessageBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppname() {
        return appname;
    }

    public String getText() {
        return text;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * What the download needs: the app's first package name, its app id and the url.
     */
    public AppInstallInfo getDownLoadEntry() {
        String pkg = packageName == null ? "" : packageName.split(",")[0].trim();
        return new AppInstallInfo(pkg, appId, downloadUrl);
    }
}
