package image

import android.widget.ImageView
import app.image.ImageLoader
import com.dalsaria.dbfresco.view.DBFrescoView

/*
 * app.image.ImageLoader's loads in the forms the Kotlin views call them: on the view, or with the view first.
 */

fun ImageView.loadImageSimple(resource: Any) = ImageLoader.loadImageSimple(this, resource)

fun DBFrescoView.loadResourceImage(resId: Int) = ImageLoader.loadResourceImage(this, resId)

@JvmName("loadOrPlaceholderOnView")
fun DBFrescoView.loadOrPlaceholder(url: String?) = ImageLoader.loadOrPlaceholder(this, url)

fun loadOrPlaceholder(view: DBFrescoView, url: String?) = ImageLoader.loadOrPlaceholder(view, url)

@JvmName("loadOrPlaceholderWithDefaultsOnView")
fun DBFrescoView.loadOrPlaceholderWithDefaults(url: String?) = ImageLoader.loadOrPlaceholder(this, url)

fun loadOrPlaceholderWithDefaults(view: DBFrescoView, url: String?) = ImageLoader.loadOrPlaceholder(view, url)
