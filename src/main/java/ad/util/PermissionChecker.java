/*
 * Checks the read storage, write storage and fine location permissions in that order for the given
 * activity. The first missing one raises an AdException that is caught inside the method. So the
 * call returns normally in every case, and the permissions after the missing one go unchecked.
 */
package ad.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.ads.error.AdException;

public class PermissionChecker {

    public static void checkStoragePermissions(Activity activity) {
        try {
            int permission = ContextCompat.checkSelfPermission(activity,
                    "android.permission.READ_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                throw new AdException("缺少READ_EXTERNAL_STORAGE权限");
            }

            permission = ContextCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                throw new AdException("缺少WRITE_EXTERNAL_STORAGE权限");
            }

            permission = ContextCompat.checkSelfPermission(activity,
                    "android.permission.ACCESS_FINE_LOCATION");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                throw new AdException("缺少ACCESS_FINE_LOCATION权限");
            }
        } catch (AdException ex) {
        }
    }

    public static final int REQUEST_CODE = 100;


    public static final String RETURN_LABEL = "return";


}
