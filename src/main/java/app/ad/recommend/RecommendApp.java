/*
 * Holds one recommended app as a serializable record: text fields describing the app and its
 * download, a saved file path, an icon bitmap and routing info. Each field is reached through a
 * plain getter and setter. Serialization writes every field except the icon, so a copy read back
 * from a stream has a null icon until setIcon is called again.
 */
package app.ad.recommend;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.router.RouterInfo;

public class RecommendApp implements Serializable {

    public String category, appVersion, description, tag, packageName, iconUrl, title, appId, downloadId, appSize;
    public String md5;
    public String appName;
    public String filePath;
    /**
     * The icon is left out of the serialized form by writeObject below.
     */
    public Bitmap icon;
    /**
     * routerInfo is written along with the rest, so when it is set its type must be serializable
     * for writing to succeed.
     */
    public RouterInfo routerInfo;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Java serialization calls this private hook in place of default writing. The icon is nulled
     * for that time because a Bitmap is not Serializable, and defaultWriteObject would otherwise
     * fail on it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Bitmap kept = icon;
        icon = null;
        try {
            out.defaultWriteObject();
        } finally {
            icon = kept;
        }
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCategory() {
        return category;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }
    public String getAppSize() {
        return appSize;
    }


    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public Bitmap getIcon() {
        return icon;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public RouterInfo getRouterInfo() {
        return routerInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setRouterInfo(RouterInfo routerInfo) {
        this.routerInfo = routerInfo;
    }

    public String getMd5() {
        return md5;
    }


    /**
     * Two entries are equal when their package names are equal; every other field is ignored.
     * List.remove(Object) in the install receiver depends on this. An argument of another type
     * is never equal, and two missing package names are equal.
     */
    @Override
    public boolean equals(Object otherRecommendApp) {
        if (otherRecommendApp==null){
            return false;
        }
        // Subclasses pass the instanceof test, so a subclass instance with the same package name
        // also counts as equal.
        if (!(otherRecommendApp instanceof RecommendApp)) {
            return false;
        }
        String otherPackageName = ((RecommendApp) otherRecommendApp).getPackageName();
        return packageName == null ? otherPackageName == null : packageName.equals(otherPackageName);
    }

    public String getAppName() {
        return appName;
    }
}
