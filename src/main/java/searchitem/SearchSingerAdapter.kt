package searchitem

import app.adapter.BaseItemBinder
import app.ktv.convert.DownloadManagerHolder
import app.ktv.listener.KtvSingerListener
import app.report3.SearchReporter
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultSingerItemView
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import keyevent.DefaultEdgeKeyListener

/**
 * The singer row of the KTV search pages: one KtvSearchResultSingerItemView holding the singers of
 * a SearchSingerDataVm. Choosing a singer reports the click (hot or result, by type; row and
 * column 1-based) and opens the singer's KTV page. Up at the row's edge calls onEdgeUp, left at
 * its first singer calls onEdgeLeft; both consume the key.
 */
class SearchSingerAdapter(
    private val type: String,
    private val onEdgeUp: () -> Unit,
    private val onEdgeLeft: () -> Unit
) : BaseItemBinder<SearchSingerDataVm>() {

    override fun getLayoutRes(): Int = R.layout.item_ktv_play_search_result_singer

    override fun initViewHolder(holder: CommonViewHolder) {
        val itemView = holder.itemView as KtvSearchResultSingerItemView
        itemView.addOnKtvSearchResultListener(object : KtvSingerListener {
            override fun onSingerSelected(position: Int, data: SingerBean) {
                val row = holder.layoutPosition + 1
                if (type == KtvSearchActivity.getRecommendationTag()) {
                    SearchReporter.reportSearchHotClick(data, row, position + 1)
                } else if (type == KtvSearchActivity.getSearchResultTag()) {
                    SearchReporter.reportSearchResultClick(data, row, position + 1)
                }
                DownloadManagerHolder.instance.ktvJumper.openSingerKtv(itemView.context, data)
            }

            override fun onClear() {}

            override fun onSongAdded(position: Int, songBean: KtvSongBean) {}

            override fun onSongRemoved(position: Int, songBean: KtvSongBean) {}

            override fun onSingerUpdated(code: Int, position: Int, singerBeanList: SingerBean) {}
        })
        itemView.findViewById<DBInterceptKeyHorizontalRecyclerView>(R.id.view_ktv_search_singer)
            ?.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
                override fun onEdgeKeyEventByUp(): Boolean {
                    onEdgeUp.invoke()
                    return true
                }

                override fun onEdgeKeyEventByLeft(): Boolean {
                    onEdgeLeft.invoke()
                    return true
                }
            })
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: SearchSingerDataVm) {
        (holder.itemView as KtvSearchResultSingerItemView).loadData(item.getData())
    }
}
