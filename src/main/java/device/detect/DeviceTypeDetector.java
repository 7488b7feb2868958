/*
 * Classifies the device as TV, tablet or phone from system services and configuration, and returns
 * the int value of a DeviceType. getDeviceType tries the TV score first, then the layout size
 * bucket, and falls back to phone. Each helper queries one framework source, such as the telephony
 * service, the NFC adapter or the display metrics.
 */
package device.detect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceTypeDetector {
    public static final String TAG = "implements";

    public static int getDeviceType(Context context) {
        try {
            if (isTvDevice(context)) {
                return DeviceType.TV.getValue();
            } else if (isTabletLayout(context)) {
                return DeviceType.TABLET.getValue();
            } else {
                return DeviceType.PHONE.getValue();
            }
        }catch (Throwable e){
            e.toString();
            return DeviceType.UNKNOWN.getValue();
        }
    }

    // Scores TV-like traits; more than 70 points counts as a TV
    public static boolean isTvDevice(Context cx) {
        // Points total at most 85. Without the no-telephony points, the other four give at most
        // 40, so lacking telephony is required. The remaining points must then exceed 25, which
        // takes both 15-point traits, large screen and no NFC (45 + 15 + 15 = 75), while 45 + 15 +
        // 5 + 5 = 70 fails.
        int score = 0;
        if (lacksMultitouch(cx)) {
            score += 5;
        }
        if (isLargeScreen(cx)) {
            score += 15;
        }
        if (isTelevisionUiMode(cx)) {
            score += 5;
        }
        if (lacksNfc(cx)) {
            score += 15;
        }
        if (lacksTelephony(cx)) {
            score += 45;
        }
        return score > 70;
    }

    public static boolean lacksTelephony(Context cx) {
        TelephonyManager telephonyManager = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean hasMultitouch(Context cx) {
        return cx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    public static boolean hasNoLastLocation(Context cx) {
        final LocationManager locationManager = (LocationManager) cx.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null;
    }

    public static boolean isLargeScreen(Context cx) {
        Display dp = ((WindowManager) cx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dp.getMetrics(displayMetrics);
        // Diagonal in inches is the pixel diagonal divided by densityDpi: 1080 by 1920 at 420 dpi
        // gives about 2203 / 420, roughly 5.2 inches, which is under the 6.5 threshold.
        double diagonalPixels = Math.sqrt(
                Math.pow(displayMetrics.widthPixels, 2) +
                        Math.pow(displayMetrics.heightPixels, 2));
        double dpi = displayMetrics.densityDpi;
        double inches = diagonalPixels / dpi;
        return inches > 6.5;
    }

    public static boolean lacksNfc(Context cx) {
        return NfcAdapter.getDefaultAdapter(cx) == null;
    }

    public static boolean lacksMultitouch(final Context cx) {
        return !hasMultitouch(cx);
    }

    public static boolean isTelevisionUiMode(final Context cx) {
        final int uiMode = cx.getResources().getConfiguration().uiMode;
        return ((uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * Matches the LARGE and XLARGE size buckets, since both are numbered at or above LARGE within
     * the mask.
     */
    public static boolean isTabletLayout(Context cx) {
        return (cx.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public enum DeviceType {
        TV(1),
        PHONE(2),
        TABLET(3),
        UNKNOWN(-1);
        public int value;
        DeviceType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }
}
