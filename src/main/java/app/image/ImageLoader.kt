/*
 * Gives static entry points for loading images into ImageViews, mostly through
 * ImageDisplayer.displayImage. Each entry point builds an ImageRequest, either directly or through
 * loadImage, which reads a DBFrescoView's circle, corner, blur, placeholder, error and scale
 * attributes. Bitmap results are reported to an ImageCallbacks.ResultHandler as an ImageSize. A
 * few methods call Glide directly and skip ImageDisplayer: loadImageWithError, the empty-url
 * fallback in loadImageOrDefault, and the loadBitmap variants.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.blur.GlideBlurTransform
import app.blur.RoundedTransform
import app.image2.ImageCallbacks
import com.dalsaria.dbfresco.view.DBFrescoView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.Transformation

/**
 * 图片加载工具类
 * 提供统一的图片加载入口
 */
object ImageLoader {

    // ========== 公开 API ==========

    // --- 基础加载（ImageView） ---
    @JvmStatic
    fun loadResourceImage(frescoView: DBFrescoView, resId: Int) {
        // The resource id is passed on as Any. It ends in loadImage with size 0x0, the cache on
        // and no handler.
        loadImageSimple(frescoView, resId)
    }

    // 宽高参数不参与加载
    @JvmStatic
    fun loadResourceImageWithSize(frescoView: DBFrescoView, resId: Int, width: Int, height: Int) {
        loadImageSimple(frescoView, resId)
    }

    @JvmStatic
    fun loadImageSimple(frescoView: ImageView, resource: Any) {
        loadImageWithCallback(frescoView, resource, null)
    }

    @JvmStatic
    fun loadImageWithError(imageView: ImageView, url: String?, errorImageId: Int) {
        // Skips ImageDisplayer, so no context or destroyed-activity check is made and no
        // DBFrescoView attributes are used.
        com.bumptech.glide.Glide.with(imageView)
            .load(url)
            .error(errorImageId)
            .into(imageView)
    }

    // --- 带回调的加载 ---
    @JvmStatic
    fun loadImage(
        frescoView: ImageView,
        resource: Any,
        widthRequest: Int,
        heightRequest: Int,
        resultHandler: ImageCallbacks.ResultHandler?,
        disableCache: Boolean = false
    ) {
        // Checked before any request is built, so a destroyed Activity gets no load and no
        // callback.
        if (isActivityDestroyed(frescoView)) return

        // FIT_XY is kept for plain ImageViews; a DBFrescoView replaces it with its own scaleType.
        var scaleType = ImageView.ScaleType.FIT_XY

        // Success reports the decoded bitmap's width and height. Any Drawable that is not a
        // BitmapDrawable returns false without calling the handler.
        val listener = FunctionalRequestListener()
            .setResourceCallback { drawable, _, _, _, _ ->
                if (drawable is BitmapDrawable) {
                    val size = ImageSize()
                    size.height = drawable.bitmap.height
                    size.width = drawable.bitmap.width
                    // The handler's answer becomes the listener's return value; without a handler
                    // it is false.
                    resultHandler?.onResult(size) ?: false
                } else {
                    false
                }
            }
            .setExceptionCallback { e, _, _, _ ->
                resultHandler?.onError(e) ?: false
            }

        // 读取 DBFrescoView 的显示属性
        val roundAsCircle: Boolean
        val roundedCornerRadius: Float
        val placeholderImage: Int
        val errorImageId: Int
        val blur: Boolean
        if (frescoView is DBFrescoView) {
            roundAsCircle = frescoView.isRoundAsCircle
            roundedCornerRadius = frescoView.roundedCornerRadius
            placeholderImage = frescoView.placeholderImage
            errorImageId = frescoView.errorImageId
            blur = frescoView.isBlur
            scaleType = frescoView.scaleType
        } else {
            roundAsCircle = false
            roundedCornerRadius = 0f
            placeholderImage = 0
            errorImageId = 0
            blur = false
        }

        // 构建图片请求参数
        val req = ImageRequest(resource).apply {
            placeholder = if (roundedCornerRadius != 0f) {
                RoundedTransform(roundedCornerRadius.toInt())
            } else {
                placeholderImage
            }
            // displayImage treats 0 as no error image, so plain ImageViews get none.
            errorImage = errorImageId
            this.scaleType = scaleType
            this.disableCache = disableCache
            // These are 0 on the loadImageWithCallback path, leaving the size to the view's
            // measured dimensions.
            width = widthRequest
            height = heightRequest
        }

        // 处理特殊逻辑（如圆角、模糊）
        val transformations = mutableListOf<Transformation<Bitmap>>()
        // Only one transformation is chosen, in this order: circle, then corner radius, then blur.
        // For example, a view with corner radius 8 and blur set gets only the 8 px rounding.
        if (roundAsCircle) {
            transformations.add(com.bumptech.glide.load.resource.bitmap.CircleCrop())
        } else if (roundedCornerRadius != 0f) {
            transformations.add(RoundedTransform(roundedCornerRadius.toInt()))
        } else if (blur) {
            transformations.add(GlideBlurTransform())
        }

        // The array stays null when the list is empty, so displayImage skips transform().
        if (transformations.isNotEmpty()) {
            req.transformations = transformations.toTypedArray()
        }

        req.listener = listener

        // 发起异步加载
        ImageDisplayer.displayImage(frescoView, req)
    }

    // --- 加载 URI ---
    @JvmStatic
    fun loadUri(view: ImageView?, uri: Uri, width: Int, height: Int, handler: ImageCallbacks.ResultHandler) {
        // An empty uri path clears both the drawable and the placeholder background, so the view
        // shows nothing from an earlier load.
        if (view == null || TextUtils.isEmpty(uri.path)) {
            view?.setImageDrawable(null)
            view?.background = null
            return
        }

        val listener = FunctionalRequestListener()
            .setResourceCallback { drawable, _, _, _, _ ->
                if (drawable is BitmapDrawable) {
                    val size = ImageSize()
                    size.height = drawable.bitmap.height
                    size.width = drawable.bitmap.width
                    // The handler is non-null here, so every bitmap result reaches it.
                    handler.onResult(size)
                } else {
                    false
                }
            }
            .setExceptionCallback { e, _, _, _ ->
                handler.onError(e)
            }

        // No DBFrescoView attributes are read, so the default FIT_XY scale type and no placeholder
        // apply.
        val request = ImageRequest(uri).apply {
            this.width = width
            this.height = height
        }

        request.listener = listener
        ImageDisplayer.displayImage(view, request)
    }

    // --- 加载 URI，带模糊与圆角 ---
    @JvmStatic
    fun loadUriWithCorners(view: ImageView?, uri: Uri, width: Int, height: Int, radius: Int, cornerRadius: Int) {
        if (view == null || TextUtils.isEmpty(uri.path)) {
            view?.setImageDrawable(null)
            view?.background = null
            return
        }

        val transitionOptions = DrawableTransitionOptions.withCrossFade(ImageDisplayer.defaultOptions)
        val transformations = mutableListOf<Transformation<Bitmap>>()

        // For a DBFrescoView, blur runs first and the corners are rounded on the blurred bitmap;
        // other views get blur only.
        when (view) {
            is DBFrescoView -> {
                transformations.add(GlideBlurTransform(radius))
                transformations.add(RoundedTransform(cornerRadius))
            }
            else -> {
                transformations.add(GlideBlurTransform(radius))
            }
        }

        val request = ImageRequest(uri).apply {
            this.width = width
            this.height = height
            this.transitionOptions = transitionOptions
            this.transformations = transformations.toTypedArray()
        }

        ImageDisplayer.displayImage(view, request)
    }

    /**
     * Loads url blurred with the given radius. sampling divides the decode size taken from the
     * view's layout size, so a blurred background is decoded small; before layout the size is
     * left to ImageDisplayer.
     */
    @JvmStatic
    fun loadBlur(view: ImageView?, url: String?, radius: Int, sampling: Int) {
        if (view == null || TextUtils.isEmpty(url)) {
            return
        }
        // A sampling of 0 or less counts as 1, which avoids a division by zero.
        val divisor = if (sampling > 0) sampling else 1
        val request = ImageRequest(url!!).apply {
            // MATCH_PARENT and WRAP_CONTENT are negative, so takeIf turns them into 0. For
            // example, a layout width of 600 with sampling 4 requests a width of 150.
            this.width = view.layoutParams?.width?.takeIf { it > 0 }?.div(divisor) ?: 0
            this.height = view.layoutParams?.height?.takeIf { it > 0 }?.div(divisor) ?: 0
            this.transitionOptions = DrawableTransitionOptions.withCrossFade(ImageDisplayer.defaultOptions)
            this.transformations = arrayOf(GlideBlurTransform(radius))
        }
        ImageDisplayer.displayImage(view, request)
    }

    // --- 加载带回调的资源图片 ---
    @JvmStatic
    fun loadImageWithCallback(frescoView: ImageView, resource: Any, callback: ImageCallbacks.ResultHandler?) {
        // Size 0x0 with the cache on; every DBFrescoView attribute is still read inside loadImage.
        loadImage(frescoView, resource, 0, 0, callback, false)
    }

    // --- 加载并应用圆角 / 模糊 ---
    @JvmStatic
    fun loadRoundedDefault(view: ImageView?, url: String?) {
        loadRounded(view, url, 15)
    }

    @JvmStatic
    fun loadRounded(view: ImageView?, url: String?, radius: Int) {
        if (view == null || TextUtils.isEmpty(url)) {
            view?.setImageDrawable(null)
            view?.background = null
            return
        }

        val transitionOptions = DrawableTransitionOptions.withCrossFade(ImageDisplayer.defaultOptions)
        val transformations = mutableListOf<Transformation<Bitmap>>()

        when (view) {
            is DBFrescoView -> {
                transformations.add(GlideBlurTransform(radius))
                // The radius argument sets the blur, while the corner size comes from the view's
                // roundedCornerRadius, cut to Int.
                transformations.add(RoundedTransform(view.roundedCornerRadius.toInt()))
            }
            else -> {
                transformations.add(GlideBlurTransform(radius))
            }
        }

        val request = ImageRequest(url!!).apply {
            this.transitionOptions = transitionOptions
            this.transformations = transformations.toTypedArray()
        }

        ImageDisplayer.displayImage(view, request)
    }

    // --- 模糊 + 指定圆角 ---
    @JvmStatic
    fun loadRoundedPair(view: ImageView?, url: String?, radius: Int, bottomRadius: Int) {
        if (view == null || TextUtils.isEmpty(url)) {
            view?.setImageDrawable(null)
            view?.background = null
            return
        }

        val transitionOptions = DrawableTransitionOptions.withCrossFade(ImageDisplayer.defaultOptions)
        val transformations = mutableListOf<Transformation<Bitmap>>()

        when (view) {
            is DBFrescoView -> {
                transformations.add(GlideBlurTransform(radius))
                // bottomRadius is passed to RoundedTransform as its single radius value.
                transformations.add(RoundedTransform(bottomRadius))
            }
            else -> {
                transformations.add(GlideBlurTransform(radius))
            }
        }

        val request = ImageRequest(url!!).apply {
            this.transitionOptions = transitionOptions
            this.transformations = transformations.toTypedArray()
        }

        ImageDisplayer.displayImage(view, request)
    }

    // --- 带校验的加载 ---
    @JvmStatic
    fun loadImageWithCallbackChecked(view: DBFrescoView?, resource: String?, width: Int, height: Int, callback: ImageCallbacks.ResultHandler?) {
        // A null view or resource returns without clearing anything, unlike loadUri and
        // loadRounded.
        if (view == null || resource == null) return
        loadImageWithCallback(view, resource, callback)
    }

    // --- 带默认图 fallback ---
    @JvmStatic
    fun loadImageOrDefault(frescoView: DBFrescoView, resource: String?, width: Int, height: Int) {
        // For a null or empty resource, the error image is tried before the default image, loaded
        // straight through Glide. If both are 0, the view is left untouched.
        if (resource == null || resource.isEmpty()) {
            if (frescoView.errorImageId != 0) {
                com.bumptech.glide.Glide.with(frescoView).load(frescoView.errorImageId).into(frescoView)
            } else if (frescoView.defaultImageId != 0) {
                com.bumptech.glide.Glide.with(frescoView).load(frescoView.defaultImageId).into(frescoView)
            }
            return
        }

        // Width and height go through to ImageRequest and take effect only while the view is still
        // unmeasured.
        loadImage(frescoView, resource, width, height, null)
    }

    @JvmStatic
    fun loadOrPlaceholder(frescoView: DBFrescoView, url: String?, useFrescoPlaceholder: Boolean = false) {
        // The drawable is set synchronously, trying the error image, then backgroundImage, then
        // placeholderImage; the first nonzero id wins.
        if (TextUtils.isEmpty(url)) {
            if (frescoView.errorImageId != 0) {
                frescoView.setImageDrawable(ContextCompat.getDrawable(frescoView.context, frescoView.errorImageId))
            } else if (frescoView.backgroundImage != 0) {
                frescoView.setImageDrawable(ContextCompat.getDrawable(frescoView.context, frescoView.backgroundImage))
            } else if (frescoView.placeholderImage != 0) {
                frescoView.setImageDrawable(ContextCompat.getDrawable(frescoView.context, frescoView.placeholderImage))
            }
        } else {
            if (useFrescoPlaceholder) {
                // This branch turns off Glide's disk and memory cache for the load.
                loadImage(frescoView, url!!, 0, 0, null, disableCache = true)
            } else {
                loadImageWithCallback(frescoView, url!!, null)
            }
        }
    }

    /**
     * loadOrPlaceholder with its default: a url is loaded with the cache on.
     */
    @JvmStatic
    fun loadOrPlaceholderWithDefaults(frescoView: DBFrescoView, url: String?) {
        loadOrPlaceholder(frescoView, url)
    }

    @JvmStatic
    fun loadBitmap(context: Context, url: String, widthRequest: Int, heightRequest: Int, listener: ImageCallbacks.BitmapListener?) {
        val request = com.bumptech.glide.Glide.with(context)
            .asBitmap()
            .load(url)
        request.transform(GlideBlurTransform())
        // SimpleTarget asks Glide to decode at the given size. Only success is forwarded, so the
        // listener hears nothing when the load fails.
        request.into(object : SimpleTarget<Bitmap>(widthRequest, heightRequest) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener?.onSuccess(resource)
            }
        })
    }

    @JvmStatic
    fun loadBitmapNullable(context: Context?, url: String, widthRequest: Int, heightRequest: Int, listener: ImageCallbacks.BitmapListener?) {
        // A null context returns quietly. Unlike loadBitmap, no blur is applied.
        context ?: return
        com.bumptech.glide.Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>(widthRequest, heightRequest) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    listener?.onSuccess(resource)
                }
            })
    }

    @JvmStatic
    fun loadToView(view: ImageView?, url: String?) {
        if (view != null && url != null) {
            loadImageWithCallback(view, url, null)
        }
    }

    /**
     * The same as loadToView: loads only when both the view and the url are there.
     */
    @JvmStatic
    fun loadImageIfPresent(view: ImageView?, url: String?) {
        loadToView(view, url)
    }

    // --- 辅助方法 ---

    fun isActivityDestroyed(view: ImageView): Boolean {
        // Activity.isDestroyed needs API 17. Older devices and contexts that are not an Activity,
        // including wrappers around one, count as not destroyed.
        if (view.context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (view.context as Activity).isDestroyed
        }
        return false
    }
}
