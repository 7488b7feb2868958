/*
 * Binds the ordered-song queue to KtvShortStyleItemView rows. Only the first row can be marked as
 * being sung, and only when its accompaniment id matches the one KtvHelper reports as playing.
 * That row gets cut-song and sing buttons and a playing state. Every other row gets top and delete
 * buttons and no playing state.
 */
package app.ktv.adapter

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvShortStyleItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import app.ktv2.KtvHelper

open class KtvPlayerOrderedAdapter : BaseItemBinder<KtvSongBean>() {
    var callBack: ItemClickListener? = null
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {}
    override fun getLayoutRes(): Int {
        return R.layout.item_ktv_player_ordered
    }

    public override fun onBindViewHolder(holder: CommonViewHolder, item: KtvSongBean) {
        super.onBindViewHolder(holder, item)
        val itemView = holder.itemView as KtvShortStyleItemView
        itemView.setData(item)

        // 0 是正在播放的。 为了兼容改变列表，所以直接用播放放的model进行匹配
        if (getPosition(holder) == 0 && KtvHelper.getPlayingAccompaniment().getAccId().equals(item.getAccompaniment().getAccId())) {
            itemView.setActionBtnStyle("cut_song", "sing")
            itemView.play(true, true)
        } else {
            itemView.setActionBtnStyle("top", "delete")
            itemView.play(false, false)
        }
    }
}
