/*
 * Blurs bitmaps inside Glide's load pipeline. transform passes the source bitmap and this
 * instance's radius to a BlurBuilder, and wraps Glide's BitmapPool as a BitmapProvider so the
 * builder's bitmaps come from the pool. updateDiskCacheKey writes a fixed ID plus the radius, so
 * Glide can reuse cached output for any transform with the same radius.
 */
package app.blur

import android.graphics.Bitmap
import app.blur2.BlurBuilder
import app.blur2.BitmapProvider
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

import com.dalsaria.utils.AppContext
/**
 * Instances with the same radius compare equal and share one hash and one disk cache key.
 */
class GlideBlurTransform @JvmOverloads constructor(
    val radius: Int = 15
) : BitmapTransformation() {

    /**
     * Adapts Glide's BitmapPool to the BitmapProvider interface that BlurBuilder takes, so every
     * bitmap the builder requests goes through pool.get.
     */
    class BitmapPoolProvider(private val pool: BitmapPool) : BitmapProvider {
        override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
            return pool.get(width, height, config)
        }
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The radius here must be the same one written by updateDiskCacheKey, or cached results
        // would not match what is drawn. The builder runs with the application context from
        // AppContext, not a caller's context.
        return BlurBuilder.create()
            .radius(radius)
            .sampling(10)
            .source(toTransform)
            .bitmapProvider(BitmapPoolProvider(pool))
            .get(AppContext.getApp())
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The fixed ID goes first and then the radius as UTF-8 text. For example, radius 15 adds
        // the bytes of "15", so transforms with different radii get different cache keys.
        messageDigest.update(ID_BYTES)
        messageDigest.update(radius.toString().toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideBlurTransform && other.radius == radius
    }

    override fun hashCode(): Int {
        // Depends only on radius, matching equals; change both together.
        return 31 * 1509154250 + radius
    }

    companion object {
        const val charsetName = "UTF-8"
        const val transformId = "com.dalsaria.dbfresco.view.GlideBlurTransform"
        const val defaultRadius = 25
        const val defaultSampling = 1

        @JvmField
        val CHARSET = Charset.forName(charsetName)

        /**
         * Bytes of [transformId], written into the disk cache key.
         */
        @JvmField
        val ID_BYTES = transformId.toByteArray(CHARSET)
    }
}
