package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.h_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.dalsaria.utils.AppContext
import h0.f_2
import h0.g_2
import i0.p_2
import transition.c_2

object ImageDisplayer {

    val defaultOptions: c_2 = c_2.a_2(300)
        .b(true)
        .a()

    @JvmStatic
    fun displayImage(view: ImageView, request: ImageRequest) {
        val url = request.imageUrl
        val context = view.context

        // Returns before anything is set, so the request listener is never called.
        if (ContextChecker.isInvalid(context)) return

        // Always overrides the view's scale type, FIT_XY unless the request changes it.
        view.scaleType = request.scaleType

        var requestBuilder: h_2<Drawable> = com.bumptech.glide.b.E(context).o(url)

        // 应用图片处理
        if (!request.transformations.isNullOrEmpty()) {
            requestBuilder = requestBuilder.O0(*request.transformations!!)
        }

        var options: g_2? = null

        when {
            // The measured view size takes precedence. If the view is 300x0 and the request is
            // 200x100, the second branch uses 200x100 for both dimensions.
            view.width != 0 && view.height != 0 ->
                options = g_2().u0(view.width, view.height)

            view.width == 0 && request.width != 0 || view.height == 0 && request.height != 0 ->
                options = g_2().u0(request.width, request.height)
        }

        // 占位图
        when (val ph = request.placeholder) {
            is Int -> {
                // Resource id 0 leaves the existing background unchanged.
                if (ph != 0) {
                    view.background = ContextCompat.getDrawable(AppContext.getApp(), ph)
                }
            }
            is Drawable -> {
                view.background = ph
            }
        }

        // 过渡动画
        request.transitionOptions?.let { transition ->
            requestBuilder = requestBuilder.F1(transition)
        }

        // 错误图
        request.errorImage?.let { errId ->
            if (errId != 0) {
                // errorImage is typed Any, so only an Int id is applied. An options object is
                // created if none exists yet.
                when (options) {
                    null -> if (errId is Int) options = g_2().w(errId)
                    else -> if (errId is Int) options = options?.w(errId)
                }
            }
        }

        // 扩展参数
        request.extraOptions?.let {
            // Applied only when size or error options were already created.
            options = options?.D0(it)
        }

        options?.let {
            // Only takes effect when an options object exists.
            if (request.disableCache) {
                it.A()
            }
            requestBuilder = requestBuilder.a(it)
        }

        // 加载成功后清除占位背景
        view.setPadding(0, 0, 0, 0)
        // Padding is reset for every load, whatever the outcome.
        requestBuilder.l1(object : f_2<Drawable> {
            override fun c(e: GlideException?, model: Any?, target: p_2<Drawable>?, isFirstResource: Boolean): Boolean {
                // Failures are forwarded; the result is false without a listener.
                return request.listener?.c(e, model, target, isFirstResource) ?: false
            }

            override fun o(resource: Drawable?, model: Any?, target: p_2<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // The placeholder background is cleared only on success and remains after a
                // failure.
                view.background = null
                return request.listener?.o(resource, model, target, dataSource, isFirstResource) ?: false
            }
        }).j1(view)
    }
}
