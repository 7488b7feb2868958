package app.image

import com.bumptech.glide.request.RequestOptions

/**
 * The Glide request options that ImageDisplayer starts from: [u0] sets the target size, [w] the error image.
 */
class g_2 : RequestOptions() {
    fun u0(width: Int, height: Int): RequestOptions = override(width, height)

    fun w(errorResId: Int): RequestOptions = error(errorResId)
}
