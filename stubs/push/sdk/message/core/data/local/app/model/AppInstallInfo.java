// Stand-in for the push SDK's record of an app it is installing (push.sdk.message.core.data.local.app.model);
// the SDK is not served. Package name, app id and download url.
package push.sdk.message.core.data.local.app.model;

import java.io.Serializable;

public class AppInstallInfo implements Serializable {

    private final String packageName;
    private final String appId;
    private final String downloadUrl;

    public AppInstallInfo(String packageName, String appId, String downloadUrl) {
        this.packageName = packageName == null ? "" : packageName;
        this.appId = appId;
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
