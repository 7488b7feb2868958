/*
 * Binds song rank rows: each row shows a song with its rank, counted from one, and a click opens
 * the jump target set on that song. The rank comes from layoutPosition + 1, so the first row reads
 * 1.
 */
package app.home.adapter

import app.adapter.BaseItemBinder
import app.jump2.JumpLauncher
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.home.view.SongRankContentItemView
import util.collection.CollectionUtils

class SongRankContentDelegate : BaseItemBinder<SongBean>() {
    override fun initViewHolder(holder: CommonViewHolder?) {
        val itemView = holder?.itemView
        if (itemView is SongRankContentItemView) {
            itemView.setOnClickListener {
                // The song is looked up by the holder's current position when the click happens,
                // not captured at bind time, so the listener set once per holder follows whatever
                // item is bound now; with null as the default, a missing song or one without a
                // jumpConfig does nothing.
                val songBean =
                    CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null) as SongBean?
                if (songBean != null) {
                    if (songBean.jumpConfig != null) {
                        JumpLauncher.startActivity(it.context, songBean.jumpConfig)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: SongBean) {
        super.onBindViewHolder(holder, item)
        (holder.itemView as SongRankContentItemView).setData(item, holder.layoutPosition + 1)
    }


    override fun getLayoutRes(): Int = R.layout.item_home_song_rank_content

}
