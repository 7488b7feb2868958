/*
 * Binds PlaySidebarData into a SidebarItemView and turns clicks into playlist selections. Binding
 * sets the data and the selected icon. A click is debounced and resolved from the adapter by
 * position. An already selected item only shows a toast. Otherwise onPlaylistSelected is called,
 * which subclasses override, and then the selection is reported.
 */
package app.sidebar

import android.view.View
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.play.ui.play_style.PlaySidebarData
import com.dalsaria.dbmusic.model.play.ui.play_style.view.SidebarItemView
import com.dalsaria.utils.ClickUtils
import util.collection.CollectionUtils

open class PlaySidebarItemBinder : SidebarItemBinder<PlaySidebarData>() {

    override fun getLayoutRes() = R.layout.layout_view_sidebar_item

    override fun onBindViewHolder(holder: CommonViewHolder, item: PlaySidebarData) {
        super.onBindViewHolder(holder, item)
        val itemView = holder.itemView as SidebarItemView
        itemView.setData(item)
        // Selection state comes from the item at full bind; partial updates go through the payload
        // handling in SidebarItemBinder.
        itemView.setIvSelectState(item.isSelect)
    }

    override fun initViewHolder(holder: CommonViewHolder) {
        holder.itemView.setOnClickListener {
            onItemClick(holder, it)
        }
    }

    private fun onItemClick(holder: CommonViewHolder, view: View?) {
        if (ClickUtils.isFastClick(800)) {
            return
        }
        // The item is looked up by current position because the click listener is set once per
        // holder and outlives rebinds.
        val data = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null)
        if (data is PlaySidebarData && data.isSelect) {
            ToastHelper.showToastSafely("当前正在使用中")
            return
        }
        // If the position has no PlaySidebarData, the click is ignored.
        val item = data as? PlaySidebarData ?: return

        // Null type, id or title values are passed on as empty strings.
        onPlaylistSelected(item?.type ?: "", item?.id ?: "")
        reportSelect(item?.type ?: "", item?.id ?: "", item?.title ?: "")
    }

    /**
     * Does nothing unless a subclass overrides it to switch playlists.
     */
    open fun onPlaylistSelected(type: String, playerListId: String) {

    }
}
