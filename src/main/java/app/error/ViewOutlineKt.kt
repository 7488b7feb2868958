@file:JvmName("ViewOutlineKt")

package app.error

import android.content.ContextWrapper
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

import androidx.fragment.app.FragmentActivity

import com.dalsaria.dbmusic.business.helper.ResourceUtils2

fun View.clipRoundedCorners(
    radius: Int
) {
    // Below LOLLIPOP, no clipping is applied.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val rect = Rect()
                view?.getDrawingRect(rect)

                // The outline is sized from the view's drawing rect, moved to the origin, so it
                // always covers the full view whether or not it is currently on screen.
                val selfRect = Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0)
                outline?.setRoundRect(selfRect, ResourceUtils2.dimenToPx(radius).toFloat())
            }
        }
        clipToOutline = true
    }
}

/**
 * Walks the ContextWrapper chain and returns null when no FragmentActivity is found.
 */
fun View.findFragmentActivity(): FragmentActivity? {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
