/*
 * Wraps a context, preferring its application context, and hands out its resources after passing
 * them through PixelUtils.adaptWidth with 1920.
 */
package app.flow

import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Resources
import com.dalsaria.utils.PixelUtils

/**
 * 自适应屏幕尺寸的ContextWrapper
 * 用于异步布局加载时的dpi适配
 */
class AdaptiveContextWrapper(base: Context?) : MutableContextWrapper(base?.applicationContext ?: base) {

    override fun getResources(): Resources? {
        val resources = super.getResources()
        // Null resources are returned unchanged; only non-null ones are adapted.
        return if (resources != null) PixelUtils.adaptWidth(resources, 1920) else resources
    }
}
