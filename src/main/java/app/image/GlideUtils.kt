package app.image

import com.bumptech.glide.Glide
import com.dalsaria.utils.AppContext
import com.dalsaria.utils.MainThreadHelper

/**
 * Glide helpers for the settings screens.
 */
object GlideUtils {

    /**
     * Drops Glide's memory caches (bitmap pool and memory cache); Glide requires the main thread
     * for this, so a call from elsewhere is posted there.
     */
    @JvmStatic
    fun clearGlideMemory() {
        MainThreadHelper.runOnUiThread { Glide.get(AppContext.getContext()).clearMemory() }
    }
}
