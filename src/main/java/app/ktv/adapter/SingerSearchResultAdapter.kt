package app.ktv.adapter

import app.adapter.BaseItemBinder
import app.ktv.listener.KtvSingerListener
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultSingerItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import ktv.player.SearchRecommendSingerData

/**
 * The singer row of the KTV search lists: one KtvSearchResultSingerItemView holding the singers of
 * a SearchRecommendSingerData. Choosing a singer passes its index in the row and the singer to
 * onSingerSelected; the row's other listener events are not used here.
 */
class SingerSearchResultAdapter(private val onSingerSelected: (Int, SingerBean) -> Unit) :
    BaseItemBinder<SearchRecommendSingerData>() {

    override fun getLayoutRes(): Int = R.layout.item_ktv_play_search_result_singer

    override fun initViewHolder(holder: CommonViewHolder) {
        (holder.itemView as KtvSearchResultSingerItemView).addOnKtvSearchResultListener(object :
            KtvSingerListener {
            override fun onSingerSelected(position: Int, data: SingerBean) {
                onSingerSelected.invoke(position, data)
            }

            override fun onClear() {}

            override fun onSongAdded(position: Int, songBean: KtvSongBean) {}

            override fun onSongRemoved(position: Int, songBean: KtvSongBean) {}

            override fun onSingerUpdated(code: Int, position: Int, singerBeanList: SingerBean) {}
        })
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: SearchRecommendSingerData) {
        (holder.itemView as KtvSearchResultSingerItemView).loadData(item.getSingers())
    }
}
