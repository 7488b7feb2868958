/*
 * This adapts Glide's request listener to lambdas. Each setter stores one callback and returns the
 * same instance, so the two setters can be chained. Glide's failure and success hooks forward
 * their arguments unchanged to whichever lambda is stored.
 */
package app.image

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FunctionalRequestListener : RequestListener<Drawable> {

    @JvmField
    var exceptionCallback: ((GlideException?, Any, Target<Drawable>, Boolean) -> Boolean)? = null
    @JvmField
    var resourceCallback: ((Drawable, Any, Target<Drawable>, DataSource, Boolean) -> Boolean)? = null

    fun setExceptionCallback(method: (GlideException?, Any, Target<Drawable>, Boolean) -> Boolean): FunctionalRequestListener {
        exceptionCallback = method
        return this
    }

    fun setResourceCallback(method: (Drawable, Any, Target<Drawable>, DataSource, Boolean) -> Boolean): FunctionalRequestListener {
        resourceCallback = method
        return this
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // With no callback set, this returns false, meaning the failure is unhandled and Glide
        // goes on to notify the target itself.
        return exceptionCallback?.invoke(e, model, target, isFirstResource) ?: false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A false result, including when no callback is set, lets Glide deliver the drawable to
        // the target as usual.
        return resourceCallback?.invoke(resource, model, target, dataSource, isFirstResource) ?: false
    }
}
