/*
 * Shows a Glide-loaded bitmap as a center-cropped thumbnail sized to the view, and shows a fixed
 * drawable when loading fails. loadImage starts a bitmap request with a GlideThumbnailListener
 * attached. Both listener callbacks return true, so Glide does not set the result on the view
 * itself, and the listener sets the view's content directly.
 */
package image

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.widget.ImageView
import app.screen.ScreenUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import me.rosuh.filepicker.R

class GlideImageEngine : ImageEngine {
    override fun loadImage(context: Context?, view: ImageView?, url: String?, placeholder: Int) {
        // With no context or view there is nothing to load into, so the request is skipped.
        if (context == null || view == null) {
            return
        }
        com.bumptech.glide.Glide.with(context)
            .asBitmap()
            .load(url)
            .listener(GlideThumbnailListener(view, context))
            .into(view)
    }

    class GlideThumbnailListener(private val view: ImageView, private val context: Context) : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // If the view has not been laid out, its width or height is 0, so the 40-dip minimum
            // is used instead. A 200-pixel-wide view keeps 200 if that is larger.
            val bitmap = ThumbnailUtils.extractThumbnail(
                resource,
                view.width.coerceAtLeast(ScreenUtils.dipToPx(context, 40f)),
                view.height.coerceAtLeast(ScreenUtils.dipToPx(context, 40f))
            )
            view.setImageBitmap(bitmap)
            // Returning true stops the target from replacing the cropped bitmap with the full
            // resource.
            return true
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            view.setImageResource(R.drawable.ic_unknown_file_picker)
            return true
        }
    }


}
