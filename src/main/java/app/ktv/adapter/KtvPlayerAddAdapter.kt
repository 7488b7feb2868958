/*
 * Binds songs to KtvShortStyleItemView rows in the add list. Each row shows its song, gets an
 * "add" second action button styled by whether its label was clicked, and is drawn as not playing.
 */
package app.ktv.adapter

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvShortStyleItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

open class KtvPlayerAddAdapter : BaseItemBinder<KtvSongBean>() {
    public override fun onBindViewHolder(holder: CommonViewHolder, item: KtvSongBean) {
        super.onBindViewHolder(holder, item)
        // The cast requires the layout's root view to be a KtvShortStyleItemView.
        val itemView = holder.itemView as KtvShortStyleItemView
        itemView.setData(item)
        itemView.setSecondActionBtnStyle("add", item.isClickedLabel())
        itemView.play(false, false)
    }

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {}
    override fun getLayoutRes(): Int {
        return R.layout.item_ktv_player_ordered
    }
}
