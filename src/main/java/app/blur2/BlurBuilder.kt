package app.blur2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * Builder of a blurred copy of a bitmap: the source is first scaled down by [sampling], then
 * blurred with a box blur of [radius] pixels (three passes, which comes close to a Gaussian).
 * The result has the scaled-down size; a view or image loader scales it up again.
 */
class BlurBuilder private constructor() {

    private var radius = 25
    private var sampling = 1
    private var source: Bitmap? = null
    private var provider: BitmapProvider? = null

    fun radius(radius: Int) = apply { this.radius = radius }

    fun sampling(sampling: Int) = apply { this.sampling = sampling }

    fun source(source: Bitmap) = apply { this.source = source }

    fun bitmapProvider(provider: BitmapProvider) = apply { this.provider = provider }

    /**
     * Builds the blurred bitmap; the context is not needed by this software blur.
     */
    fun get(context: Context?): Bitmap {
        val src = source ?: throw IllegalStateException("source bitmap not set")
        val factor = if (sampling > 0) sampling else 1
        val width = (src.width / factor).coerceAtLeast(1)
        val height = (src.height / factor).coerceAtLeast(1)

        val out = provider?.get(width, height, Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(src, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))

        if (radius > 0) {
            val pixels = IntArray(width * height)
            out.getPixels(pixels, 0, width, 0, 0, width, height)
            val buffer = IntArray(width * height)
            repeat(3) {
                boxBlur(pixels, buffer, width, height, radius, true)
                boxBlur(buffer, pixels, width, height, radius, false)
            }
            out.setPixels(pixels, 0, width, 0, 0, width, height)
        }
        return out
    }

    companion object {
        @JvmStatic
        fun create() = BlurBuilder()

        /**
         * One box-blur pass along rows (horizontal) or columns, from [input] into [output]; each
         * channel becomes the mean of the 2 * radius + 1 pixels around it, edges clamped.
         */
        private fun boxBlur(input: IntArray, output: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
            val lines = if (horizontal) height else width
            val length = if (horizontal) width else height
            val window = radius * 2 + 1
            for (line in 0 until lines) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                fun indexOf(pos: Int): Int {
                    val p = pos.coerceIn(0, length - 1)
                    return if (horizontal) line * width + p else p * width + line
                }
                for (k in -radius..radius) {
                    val c = input[indexOf(k)]
                    a += c ushr 24
                    r += (c shr 16) and 0xFF
                    g += (c shr 8) and 0xFF
                    b += c and 0xFF
                }
                for (pos in 0 until length) {
                    output[indexOf(pos)] = ((a / window) shl 24) or ((r / window) shl 16) or
                        ((g / window) shl 8) or (b / window)
                    val leaving = input[indexOf(pos - radius)]
                    val entering = input[indexOf(pos + radius + 1)]
                    a += (entering ushr 24) - (leaving ushr 24)
                    r += ((entering shr 16) and 0xFF) - ((leaving shr 16) and 0xFF)
                    g += ((entering shr 8) and 0xFF) - ((leaving shr 8) and 0xFF)
                    b += (entering and 0xFF) - (leaving and 0xFF)
                }
            }
        }
    }
}
