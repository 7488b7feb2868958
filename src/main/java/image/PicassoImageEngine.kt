/*
 * Loads an image with Picasso, choosing the source type from the url text: strings starting with
 * "http" load as URLs, and anything else loads as a local File path.
 */
package image

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import java.io.File

class PicassoImageEngine : ImageEngine {
    override fun loadImage(context: Context?, view: ImageView?, url: String?, placeholder: Int) {
        if (url != null && url.startsWith("http")) {
            Picasso.with(context)
                .load(url)
                .placeholder(placeholder)
                .into(view)
        } else {
            Picasso.with(context)
                .load(File(url))
                .placeholder(placeholder)
                .into(view)
        }
    }
}
