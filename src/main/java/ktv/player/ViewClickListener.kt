/*
 * Single-method click contract that receives the clicked view.
 */
package ktv.player

import android.view.View

interface ViewClickListener {
    fun onViewClick(v: View)
}
