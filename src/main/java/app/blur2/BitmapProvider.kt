package app.blur2

import android.graphics.Bitmap

/**
 * Supplies the bitmap a blur is written into, e.g. one reused from an image cache's pool.
 */
interface BitmapProvider {
    fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap
}
