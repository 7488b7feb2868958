/*
 * Binds strings as title texts and reports each title view's focus changes to the listener given
 * at construction, together with the holder's position at the moment of the change.
 */
package app.ktv.adapter

import android.view.View
import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R

open class KtvRightAdapter(
    val listener: OnFocusListener
) : BaseItemBinder<String>() {
    interface OnFocusListener {
        fun onFocusChange(view:View,hasFocus:Boolean,position: Int)
    }
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
       // Focus is watched on the title view, not on itemView, so the view passed to the listener
       // is the title.
       commonViewHolder.getView<View>(R.id.layout_item_singer_title_bg_title).onFocusChangeListener = View.OnFocusChangeListener{ view: View, hasFocus: Boolean ->
           dispatchFocus(commonViewHolder, view, hasFocus)
       }
    }

     private fun dispatchFocus(holder: CommonViewHolder, view: View, hasFocus: Boolean) {
        // The listener is set in initViewHolder and not per bind, so the position is read at each
        // focus change to match the holder's current row.
        listener.onFocusChange(view,hasFocus,getPosition(holder))
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_ktv_right
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: String) {
        holder.setText(R.id.layout_item_singer_title_bg_title,item)
    }
}
