/*
 * Binds a SongBean to a song card view and reports each click through the optional itemClickCall,
 * passing the holder's position.
 */
package com.dalsaria.dbmusic.model.play.adapter

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.common.widget.RelateSimilarSongItemView
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import device.power.ScreenSaverWakeLock

class SimilarSongItemAdapter(
        val itemClickCall: ScreenSaverWakeLock.ResultCallback<Int>? = null
) : BaseItemBinder<SongBean>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_relate_similar_song_list
    }

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        (commonViewHolder.itemView as RelateSimilarSongItemView).setOnClickListener {
            // The position is looked up inside the listener, so it is the holder's position at the
            // moment of the click, not at the moment the holder was created.
            itemClickCall?.call(getPosition(commonViewHolder))
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: SongBean) {
        (holder.itemView as RelateSimilarSongItemView).loadData(item)
    }

}
