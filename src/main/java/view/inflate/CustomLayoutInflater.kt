/*
 * LayoutInflater that, when built for an AppCompatActivity, installs the activity's AppCompat
 * delegate as its Factory2. It resolves bare tag names by trying android.widget., android.webkit.
 * and android.app. in turn before falling back to the base inflater. Clones carry over a Factory2.
 */
package view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat

class CustomLayoutInflater(context: Context?) : LayoutInflater(context) {

    companion object {
        private val CLASS_PREFIXES = arrayOf("android.widget.", "android.webkit.", "android.app.")
    }

    init {
        if (context is AppCompatActivity) {
            val delegate = context.delegate
            // The factory is set only when the delegate implements Factory2.
            if (delegate is Factory2) {
                LayoutInflaterCompat.setFactory2(this, delegate)
            }
        }
    }

    @Throws(ClassNotFoundException::class)
    override fun onCreateView(name: String?, attrs: AttributeSet?): View {

        for (prefix in CLASS_PREFIXES) {
            try {
                // A failed prefix is swallowed and the next one is tried. For example, WebView
                // fails as android.widget.WebView and is then found as android.webkit.WebView.
                createView(name, prefix, attrs)?.also { return it }
            } catch (_: ClassNotFoundException) {
                // In this case we want to let the base class take a crack
                // at it.
            }
        }

        return super.onCreateView(name, attrs)
    }

    override fun cloneInContext(newContext: Context?): LayoutInflater {
        val clone = CustomLayoutInflater(newContext)
        // This inflater's factory2 is copied only when the clone's own init did not already set
        // one, which happens when newContext is not an AppCompatActivity with a Factory2 delegate.
        if (clone.factory2 == null) factory2?.let { LayoutInflaterCompat.setFactory2(clone, it) }
        return clone
    }
}
