/*
 * Binds RelateSimilarSongTitleData to a title row view. The two optional callbacks given to the
 * adapter are attached to each view once, when its holder is created, and each later bind only
 * reloads the data.
 */
package com.dalsaria.dbmusic.model.play.adapter

import app.adapter.BaseItemBinder
import app.core.ThrowingRunnable
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.common.widget.RelateSimilarSongTitleItemView

class RelateSimilarSongTitleAdapter(
        val upKeyCall: ThrowingRunnable? = null,
        val addAllCall: ThrowingRunnable? = null
) : BaseItemBinder<RelateSimilarSongTitleData>() {

    override fun initViewHolder(holder: CommonViewHolder?) {
        val itemView = holder?.itemView
        (itemView as RelateSimilarSongTitleItemView).apply {
            this.upKeyCall = this@RelateSimilarSongTitleAdapter.upKeyCall
            this.addAllCall = this@RelateSimilarSongTitleAdapter.addAllCall
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_relate_similar_song_title
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: RelateSimilarSongTitleData) {
        // Runs the base binding first, then passes the whole data object, both title and size, to
        // the view.
        super.onBindViewHolder(holder, item)
        (holder.itemView as RelateSimilarSongTitleItemView).loadData(item)
    }


}
