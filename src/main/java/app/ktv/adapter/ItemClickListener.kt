package app.ktv.adapter

import android.view.View

/**
 * item的点击事件回调
 */
interface ItemClickListener {
    /**
     * item点击事件
     */
    fun onItemClick(view: View, position: Int)
}
