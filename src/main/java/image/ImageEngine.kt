package image

import android.content.Context
import android.widget.ImageView

/**
 * Loads an image into an [ImageView].
 */
interface ImageEngine {

    /**
     * Every argument may be null; each implementation decides how to handle that.
     */
    fun loadImage(context: Context?, view: ImageView?, url: String?, placeholder: Int)
}
