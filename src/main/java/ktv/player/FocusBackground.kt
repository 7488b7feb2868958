/*
 * Builds the rounded background for a cell from its focus and selection state. Each call creates a
 * new drawable with a 10f corner radius.
 */
package ktv.player

import android.graphics.drawable.Drawable
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.ktv.R

fun createFocusBackground(hasFocus: Boolean, selectedPosition: Int, position: Int): Drawable {
    // Focus takes precedence, so a focused cell gets the primary-variant fill even when it is not
    // the selected one.
    return if (hasFocus) {
        DrawableCreator.Builder()
                .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant))
                .setCornersRadius(10f).build()
    } else {
        // An unfocused cell gets the a10 fill only when both indices match, for example 3 and 3.
        // The check is symmetric, so callers may pass the two indices in either order.
        if (selectedPosition == position) {
            DrawableCreator.Builder()
                    .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10))
                    .setCornersRadius(10f).build()
        } else {
            DrawableCreator.Builder()
                    .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a00))
                    .setCornersRadius(10f).build()
        }
    }
}
