package app.image

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Tells whether an image may still be loaded for a context.
 */
object ContextChecker {

    /**
     * True for a null context, or one that belongs to an activity that is finishing or destroyed.
     */
    @JvmStatic
    fun isInvalid(context: Context?): Boolean {
        var current = context ?: return true
        while (current !is Activity && current is ContextWrapper && current.baseContext != null) {
            current = current.baseContext
        }
        if (current is Activity) {
            return current.isFinishing || current.isDestroyed
        }
        return false
    }
}
