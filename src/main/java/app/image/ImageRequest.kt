package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import a0.c_2
import h0.f_2
import app.signature.e_2
import image.option.h_2

/**
 * Zero width or height means no requested size in that dimension.
 */
class ImageRequest(val imageUrl: Any) {
    var placeholder: Any? = null          // Int (resId) or Drawable
    /**
     * ImageDisplayer applies only an Int resource id here, and 0 means none.
     */
    var errorImage: Any? = null
    var width: Int = 0
    var height: Int = 0
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
    var disableCache: Boolean = false
    var transformations: Array<h_2<Bitmap>>? = null
    var transitionOptions: c_2? = null
    var listener: f_2<Drawable>? = null
    var extraOptions: e_2? = null
}
