/*
 * Holds the icon URL and MD5 of an app as a row of the app_icon table, together with the package
 * name it came from. Construction reads that package name from the DalsariaAdManager singleton, so
 * the manager must be obtainable whenever an AppIcon is created.
 */
package com.dalsaria.euthenia.provider.dal.db.model;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.Serializable;

public class AppIcon implements Serializable {
    public static final String TABLE_NAME = "app_icon";
    public static final String APP_ICON_URL = "app_icon_url";
    public static final String APP_ICON_MD5 = "app_icon_md5";
    public static final String FROM_PACKAGE_NAME = "from_package_name";

    public String appIconUrl;
    public String appIconMd5;

    /**
     * Filled by calling DalsariaAdManager.getInstance() whenever an instance is created, including
     * by reflection. setFromPackageName can replace the value afterwards.
     */
    public String fromPackageName = DalsariaAdManager.getInstance().getPackageName();

    public AppIcon() {
    }

    public String getAppIconMd5() {
        return appIconMd5;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getFromPackageName() {
        return fromPackageName;
    }

    public void setAppIconMd5(String appIconMd5) {
        this.appIconMd5 = appIconMd5;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    /**
     * Replaces the package name taken at construction; the manager is still consulted once for
     * every instance regardless.
     */
    public void setFromPackageName(String fromPackageName) {
        this.fromPackageName = fromPackageName;
    }
}
