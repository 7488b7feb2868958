// Replacement for the push SDK's text-size helper (push.sdk.message.core.helper.TextSizeUtil); the SDK is
// not served. Sets a design-pixel size, scaled by ScreenUtil, in pixels.
package push.sdk.message.core.helper;

import android.util.TypedValue;
import android.widget.TextView;

public final class TextSizeUtil {

    private TextSizeUtil() {
    }

    public static void setTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scale(size));
    }
}
