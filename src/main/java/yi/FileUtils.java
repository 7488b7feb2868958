package yi;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the downloader's configuration.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The name a download is saved under: the last path segment of the url without its query or
     * fragment, e.g. "http://host/a/app.apk?x=1" gives "app.apk". A url with no usable segment
     * gives a name made from its hash code.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name) || path.endsWith("://" + name)) {
            name = "download_" + Integer.toHexString(url.hashCode());
        }
        return name;
    }
}
