package ktv.player.ui

import android.view.View
import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R

/**
 * Binder for the text tabs of the karaoke right panel: each String item is a tab title, and every
 * focus change of a tab goes to the listener with the tab's view and adapter position.
 */
open class SingerTitleAdapter(private val listener: OnTitleFocusListener) : BaseItemBinder<String>() {

    fun interface OnTitleFocusListener {
        fun onTitleFocus(itemView: View, hasFocus: Boolean, adapterPosition: Int)
    }

    override fun getLayoutRes() = R.layout.layout_item_singer_title

    override fun initViewHolder(holder: CommonViewHolder) {
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            listener.onTitleFocus(v, hasFocus, getPosition(holder))
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: String) {
        super.onBindViewHolder(holder, item)
        holder.setText(R.id.layout_item_singer_title_bg_title, item)
    }
}
