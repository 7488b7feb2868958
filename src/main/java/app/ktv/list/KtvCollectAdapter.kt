/*
 * Adapts the collection list so that each KTV item's first button adds the song to the order list,
 * and each holder is marked to need collect. The add button invokes addToOrderAction and the
 * collect click invokes collectAction, each with the recycler view, the adapter and the bound
 * position. Each then reports a list action, but only if jumpConfig is set and the item is a
 * ContentInfo.
 */
package app.ktv.list

import android.view.View
import app.report3.ListNavReports
import app.report3.ContentInfo
import app.ui.KtvSongItemAdapter
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import util.collection.CollectionUtils

/**
 * Description:我的收藏列表适配器
 */
class KtvCollectAdapter(private val recyclerView2: DBVerticalRecyclerView? = null) : KtvSongItemAdapter() {
    override fun bindItemView(view: KtvListItemView, position: Int) {
        view.setFirstButton("添加", R.drawable.icon_ktv_player_add_nor, R.drawable.icon_ktv_player_add_foc)
        // The report is skipped when the item lookup at this position returns null.
        view.firstButtonClick = {
            addToOrderAction.invoke(recyclerView2, getAdapter(), position)
            CollectionUtils.getOrDefault(getAdapter().items, position, null)?.also { songCell ->
                jumpConfig?.also { config ->
                    if (songCell is ContentInfo) {
                        // Sent only when jumpConfig is set and the item is a ContentInfo.
                        ListNavReports.reportListAction("add_list", config, songCell, 0, position)
                    }
                }
            }
        }
        view.collectClick = {
            collectAction.invoke(recyclerView2, getAdapter(), position)
            CollectionUtils.getOrDefault(getAdapter().items, position, null)?.also { songCell ->
                jumpConfig?.also { config ->
                    if (songCell is ContentInfo) {
                        // This is the same report call as the add button, with only the action
                        // name changed.
                        ListNavReports.reportListAction("cancel_collect", config, songCell, 0, position)
                    }
                }
            }
        }
    }

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        // Base setup runs first; itemView must be a KtvListItemView, or the cast throws
        // ClassCastException.
        super.initViewHolder(commonViewHolder)
        (commonViewHolder.itemView as KtvListItemView).mNeedCollect = true
    }
}
