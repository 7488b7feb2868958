/*
 * Renders a sidebar section header and restyles its title as focus moves. Binding sets only the
 * title text; all styling is applied in the focus listener attached once per holder. A focused
 * header gets a filled rounded background and dark text. On losing focus the background is cleared
 * and the text dimmed, unless the item at the holder's current position is selected. A selected
 * header instead keeps accent text on a translucent rounded background.
 */
package app.sidebar

import android.view.View
import android.widget.TextView
import app.adapter.BaseItemBinder
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarItem
import util.collection.CollectionUtils

open class SidebarHeaderBinder : BaseItemBinder<SidebarItem>() {

    /**
     * Header rows use their own layout, separate from the SidebarItemView rows.
     */
    override fun getLayoutRes() = R.layout.layout_view_item_sidebar_header


    override fun onBindViewHolder(holder: CommonViewHolder, item: SidebarItem) {
        super.onBindViewHolder(holder, item)
        (holder.getView(R.id.item_sidebar_view_tv) as TextView)
            .text = item.title
    }

    override fun initViewHolder(holder: CommonViewHolder) {
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            onFocusChanged(holder, holder.itemView, b)
        }
    }

    /**
     * The same corner radius, dimenToPx(30), is used for both the focused and the selected
     * background.
     */
    private fun onFocusChanged(holder: CommonViewHolder, view: View, hasFocus: Boolean) {
        val sidebarItem: SidebarItem?
        if (hasFocus) {
            val tv = holder.getView(R.id.item_sidebar_view_tv) as TextView
            tv.background = DrawableCreator.Builder()
                .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_FEE131_a100))
                .setCornersRadius(ResourceUtils2.dimenToPx(30).toFloat())
                .build()
            tv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block))
        } else {
            val tv = holder.getView(R.id.item_sidebar_view_tv) as TextView
            tv.background = null
            tv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary_a50))
            // The item is read from the adapter by current position; if there is none, or it is
            // not a SidebarItem, the header keeps the plain unfocused style.
            val toObject = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null)
            sidebarItem = if (toObject !is SidebarItem) null else toObject
            if (sidebarItem != null && sidebarItem.isSelect) {
                tv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_AFEE131))
                tv.background = DrawableCreator.Builder()
                    .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10))
                    .setCornersRadius(ResourceUtils2.dimenToPx(30).toFloat())
                    .build()
            }
        }
    }

}
