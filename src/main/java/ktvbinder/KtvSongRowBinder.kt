package ktvbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemBinder
import app.ktv.KtvSongPair
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.search.ui.ktv.KtvSongSearchResultItemView
import ktv.search.result.KtvSongResultItem

/**
 * Binds a KTV search row (KtvSongSearchResultItemView) to the first song of its pair. The first
 * button adds the song to the sing queue, the second puts it on top of the queue and the content
 * opens the player; each callback hears its click first, and only for a row with a song.
 */
class KtvSongRowBinder(
    val type: String,
    private val onClickCallback: (KtvSongBean) -> Unit,
    private val onActionClickCallback: (KtvSongBean) -> Unit,
    private val onPointedCallback: (KtvSongBean) -> Unit
) : BaseItemBinder<KtvSongPair>(), KtvSongSearchResultItemView.OnKtvSongSearchResultListener {

    // Does the queue work for the three clicks, as on the other KTV search result rows.
    private val actions = KtvSongResultItem(type, null, null, null, null)

    override fun onFirstButtonClick(view: View, bean: KtvSongBean?) {
        bean?.let(onClickCallback)
        actions.onFirstButtonClick(view, bean)
    }

    override fun onSecondButtonClick(view: View, bean: KtvSongBean?) {
        bean?.let(onActionClickCallback)
        actions.onItemLongClick(view, bean)
    }

    override fun onContentClick(view: View, bean: KtvSongBean?) {
        bean?.let(onPointedCallback)
        actions.onItemClick(view, bean)
    }

    override fun inflateItemView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The row view inflates its own layout.
        return KtvSongSearchResultItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getLayoutRes(): Int = R.layout.view_item_ktv_song_search_results

    override fun initViewHolder(holder: CommonViewHolder) {
        (holder.itemView as KtvSongSearchResultItemView).setOnKtvSongSearchResultListener(this)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: KtvSongPair) {
        super.onBindViewHolder(holder, item)
        // 1-based, as the row shows it.
        item.index = getPosition(holder) + 1
        item.title = type
        (holder.itemView as KtvSongSearchResultItemView).loadData(item)
    }
}
