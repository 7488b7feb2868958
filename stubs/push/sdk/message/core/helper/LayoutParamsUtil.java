// Replacement for the push SDK's layout helper (push.sdk.message.core.helper.LayoutParamsUtil); the SDK is
// not served. Builds RelativeLayout params from a left/top offset and a size in design pixels.
package push.sdk.message.core.helper;

import android.widget.RelativeLayout;

public class LayoutParamsUtil {

    /** width/height may be MATCH_PARENT or WRAP_CONTENT; those are kept as they are */
    public static RelativeLayout.LayoutParams create(int left, int top, int width, int height, boolean scale) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size(width, scale), size(height, scale));
        params.leftMargin = scale ? ScreenUtil.scale(left) : left;
        params.topMargin = scale ? ScreenUtil.scale(top) : top;
        return params;
    }

    private static int size(int value, boolean scale) {
        return value < 0 || !scale ? value : ScreenUtil.scale(value);
    }
}
