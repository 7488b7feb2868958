/*
 * Turns an ImageRequest into one Glide load into an ImageView. It checks the context first, then
 * applies the scale type, transformations, size override, placeholder background, transition,
 * error image, signature and cache flags, and starts the load. The placeholder is set as the
 * view's background and is removed only when a resource arrives. The wrapping listener forwards
 * both outcomes to request.listener.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.dalsaria.utils.AppContext
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

object ImageDisplayer {

    /**
     * A 300 ms cross-fade with cross-fading enabled, shared by ImageLoader's blur and rounded
     * loaders through DrawableTransitionOptions.withCrossFade.
     */
    val defaultOptions: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(300)
        .setCrossFadeEnabled(true)
        .build()

    @JvmStatic
    fun displayImage(view: ImageView, request: ImageRequest) {
        val url = request.imageUrl
        val context = view.context

        // Returns before touching the view, so a rejected context leaves scale type, background
        // and current image as they were.
        if (ContextChecker.isInvalid(context)) return

        view.scaleType = request.scaleType

        var requestBuilder: RequestBuilder<Drawable> = com.bumptech.glide.Glide.with(context).load(url)

        // 应用图片处理
        if (!request.transformations.isNullOrEmpty()) {
            // Glide applies the spread transformations together, in array order.
            requestBuilder = requestBuilder.transform(*request.transformations!!)
        }

        var options: RequestOptions? = null

        // A laid-out view's size wins over the request's. For example, a 300x200 view gives
        // override(300, 200); an unmeasured 0x0 view with request 120x80 gives override(120, 80);
        // if the view and the request are both 0x0, options stays null.
        when {
            view.width != 0 && view.height != 0 ->
                options = RequestOptions().override(view.width, view.height)

            view.width == 0 && request.width != 0 || view.height == 0 && request.height != 0 ->
                options = RequestOptions().override(request.width, request.height)
        }

        // 占位图
        when (val ph = request.placeholder) {
            is Int -> {
                if (ph != 0) {
                    // The drawable is resolved through the application context, not the view's
                    // context; a resource id of 0 sets nothing.
                    view.background = ContextCompat.getDrawable(AppContext.getApp(), ph)
                }
            }
            is Drawable -> {
                view.background = ph
            }
        }

        // 过渡动画
        request.transitionOptions?.let { transition ->
            requestBuilder = requestBuilder.transition(transition)
        }

        // 错误图
        request.errorImage?.let { errId ->
            if (errId != 0) {
                // This creates options when neither size branch made one; a non-Int error image is
                // ignored.
                when (options) {
                    null -> if (errId is Int) options = RequestOptions().error(errId)
                    else -> if (errId is Int) options = options?.error(errId)
                }
            }
        }

        // 扩展参数
        request.extraOptions?.let {
            // The signature is added only when options already exists from a size or an error
            // image.
            options = options?.signature(it)
        }

        options?.let {
            requestBuilder = requestBuilder.apply(it)
        }
        // Applied whether or not an options object exists.
        if (request.disableCache) {
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
        }

        // 加载成功后清除占位背景
        view.setPadding(0, 0, 0, 0)
        requestBuilder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // Returning false, including when no listener is set, lets Glide show the error
                // drawable itself.
                return request.listener?.onLoadFailed(e, model, target, isFirstResource) ?: false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // Clears the placeholder background only on success; after a failure it stays
                // behind the error image.
                view.background = null
                return request.listener?.onResourceReady(resource, model, target, dataSource, isFirstResource) ?: false
            }
        }).into(view)
    }
}
