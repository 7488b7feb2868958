/*
 * Picks one ImageEngine and routes all image loads through it. An engine set in the FilePicker
 * config wins, then Glide, then Picasso, each detected once by class lookup. The choice is cached
 * in engine until reset() clears it, and the next loadImage chooses again.
 */
package image

import android.content.Context
import android.util.Log
import android.widget.ImageView
import picker.FilePicker
import me.rosuh.filepicker.R

object ImageLoadController {

    // the current engine
    @JvmField
    var engine: ImageEngine? = null

    /**
     * Returns false and clears engine when no engine is configured and neither library is on the
     * classpath.
     */
    fun initEngine(): Boolean {
        return when {
            FilePicker.instance.config.imageEngine != null -> {
                engine = FilePicker.instance.config.imageEngine
                true
            }
            isGlideAvailable -> {
                engine = GlideImageEngine()
                true
            }
            isPicassoAvailable -> {
                engine = PicassoImageEngine()
                true
            }
            else -> {
                engine = null
                false
            }
        }
    }

    /**
     * A null placeholder falls back to the default file icon in all three places it is used.
     */
    fun loadImage(
        context: Context,
        iv: ImageView,
        url: String,
        placeholder: Int? = R.drawable.ic_unknown_file_picker
    ) {
        // Choosing the engine lazily here means callers do not need to call initEngine first.
        if (engine == null) {
            if (!initEngine()) {
                iv.setImageResource(placeholder ?: R.drawable.ic_unknown_file_picker)
                return
            }
        }
        try {
            engine?.loadImage(context, iv, url, placeholder ?: R.drawable.ic_unknown_file_picker)
        } catch (e: NoSuchMethodError) {
            Log.d(
                "ImageLoadController",
                "AndroidFilePicker throw NoSuchMethodError which means current Glide version was not supported. \nWe recommend using 4.9+ or you should implements your own ImageEngine.\nRef:https://code.example/AndroidFilePicker/issues/76"
            )
            iv.setImageResource(placeholder ?: R.drawable.ic_unknown_file_picker)
        }
    }

    /**
     * The lazy delegate runs the class lookup once per process, and a failed class initializer
     * counts as unavailable.
     */
    val isGlideAvailable by lazy {
        try {
            Class.forName("com.bumptech.glide.Glide")
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: ExceptionInInitializerError) {
            false
        }
    }

    val isPicassoAvailable by lazy {
        try {
            Class.forName("com.squareup.picasso.Picasso")
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: ExceptionInInitializerError) {
            false
        }
    }

    /**
     * The next loadImage runs initEngine again, which picks up a changed config engine.
     */
    fun reset() {
        engine = null
    }
}
