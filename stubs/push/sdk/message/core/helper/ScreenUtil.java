// Replacement for the push SDK's screen helper (push.sdk.message.core.helper.ScreenUtil); the SDK is not
// served. Scales sizes laid out for a 1920-pixel-wide screen to the display's width.
package push.sdk.message.core.helper;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    private static final float DESIGN_WIDTH = 1920f;

    private static float factor = 1f;

    private ScreenUtil() {
    }

    public static void setup(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (width > 0) {
            factor = width / DESIGN_WIDTH;
        }
    }

    public static int scale(int size) {
        return Math.round(size * factor);
    }
}
