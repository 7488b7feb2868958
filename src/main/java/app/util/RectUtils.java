/*
 * Returns the largest square centred in a box the size of rect, placed at the origin. For example,
 * 100x60 gives halfWidth 50 and halfHeight 30, so the square is (20, 0, 80, 60); odd sizes lose a
 * pixel to integer halving.
 */
package app.util;

import android.graphics.Rect;

public class RectUtils {

    public static Rect toSquare(Rect rect) {
        int oldWidth = rect.right - rect.left;
        int oldHeight = rect.bottom - rect.top;

        int halfWidth = oldWidth / 2;
        int halfHeight = oldHeight / 2;
        Rect newRect = null;
        if (oldWidth > oldHeight) {
            int left = halfWidth - halfHeight;
            int right = halfWidth + halfHeight;
            newRect = new Rect(left, 0, right, halfHeight * 2);
        } else {
            int top = halfHeight - halfWidth;
            int bottom = halfHeight + halfWidth;
            newRect = new Rect(0, top, halfWidth * 2, bottom);
        }
        return newRect;
    }
}
