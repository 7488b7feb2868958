package app.ad.model;

import java.io.Serializable;

/**
 * One row of the app icon table: the icon's url and md5, and the package it was fetched for.
 */
public class AppIconInfo implements Serializable {

    public String appIconUrl;
    public String appIconMd5;
    public String fromPackageName;

    public AppIconInfo() {
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppIconMd5() {
        return appIconMd5;
    }

    public String getFromPackageName() {
        return fromPackageName;
    }

    public void setIconUrl(String iconUrl) {
        this.appIconUrl = iconUrl;
    }

    public void setIcon(String icon) {
        this.appIconUrl = icon;
    }

    public String getIcon() {
        return appIconUrl;
    }

    public void setMd5(String md5) {
        this.appIconMd5 = md5;
    }

    public void setIconMd5(String md5) {
        this.appIconMd5 = md5;
    }

    public String getIconMd5() {
        return appIconMd5;
    }

    public void setPackageName(String packageName) {
        this.fromPackageName = packageName;
    }
}
