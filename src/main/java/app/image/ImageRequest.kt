/*
 * Holds the mutable settings for one ImageDisplayer.displayImage call; callers fill it with apply
 * after construction.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Transformation

class ImageRequest(val imageUrl: Any) {
    var placeholder: Any? = null          // Int (resId) or Drawable
    var errorImage: Any? = null
    /**
     * 0 means no requested size; width and height apply only while the view is unmeasured.
     */
    var width: Int = 0
    var height: Int = 0
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
    var disableCache: Boolean = false
    var transformations: Array<Transformation<Bitmap>>? = null
    var transitionOptions: DrawableTransitionOptions? = null
    var listener: RequestListener<Drawable>? = null
    var extraOptions: ObjectKey? = null
}
