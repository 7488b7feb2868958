// Stand-in for the video caching proxy library's URL helper (the app's repackaged copy of
// AndroidVideoCache's utilities), which is not part of this project.
package videoutil;

import android.net.Uri;

public final class CacheUtils {

    private CacheUtils() {
    }

    /** A URI with no scheme or the file scheme names a file on the device. */
    public static boolean isLocalFile(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return scheme == null || "file".equalsIgnoreCase(scheme);
    }
}
