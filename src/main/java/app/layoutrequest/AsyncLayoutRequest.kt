package app.layoutrequest

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * One layout to inflate off the main thread: the context to inflate with, the key it is cached
 * under, the layout id and the optional parent that supplies layout params.
 */
class AsyncLayoutRequest @JvmOverloads constructor(
    val context: Context,
    val tag: String,
    val layoutId: Int,
    val parent: ViewGroup? = null
) {
    /**
     * The request's own way to inflate its layout; AsyncLayoutLoader uses it when nothing was
     * preloaded under the tag.
     */
    var inflater: Inflater? = null

    fun interface Inflater {
        fun inflate(request: AsyncLayoutRequest): View
    }
}
