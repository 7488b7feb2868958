/*
 * Binds the title row of a song rank block, setting its text from the item's title; a partial
 * rebind carrying the "bg" payload only resets the row's selected state instead of rebinding
 * fully.
 */
package app.home.adapter

import android.text.TextUtils
import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.home.view.SongRankTitleItemView
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonSongRankRow.HomeCommonSongRankItem

class SongRankTitleDelegate : BaseItemBinder<HomeCommonSongRankItem>() {
    /**
     * Nothing is set up per holder; all the work happens at bind time.
     */
    override fun initViewHolder(holder: CommonViewHolder?) {

    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: HomeCommonSongRankItem) {
        super.onBindViewHolder(holder, item)
        (holder.itemView as SongRankTitleItemView).setTitle(item.title)
    }

    override fun onBindViewHolder(
        holder: CommonViewHolder,
        item: HomeCommonSongRankItem,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind and is handed to the base implementation; any
        // payload other than the string "bg" is ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            for (payload in payloads) {
                if (payload is String && TextUtils.equals("bg", payload.toString())) {
                    if (!holder.itemView.hasFocus()) {
                        (holder.itemView as SongRankTitleItemView).setSelected(false)
                    } else {
                        (holder.itemView as SongRankTitleItemView).setSelected(false)
                    }
                }
            }
        }
    }

    override fun getLayoutRes() = R.layout.item_home_song_rank_title
}
