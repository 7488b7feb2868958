/*
 * An item binder for MV playlist entries. It wraps the click lambda in a BiConsumer for MvItem and
 * only sets a 1.08 gain on MRectangleTitleView roots, unlike the category item, which also sets a
 * moving size.
 */
package mv

import callback2.BiConsumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView
import com.dalsaria.dbmusic.model.db.pojo.MvBean

class MvPlaylistItem(onItemClick: (item: MvBean, position: Int) -> Unit) :
    MvItem(null, BiConsumer { t: MvBean, u: Int ->
        onItemClick(t, u)
    }) {
    override fun initViewHolder(holder: CommonViewHolder?) {
        super.initViewHolder(holder)
        (holder?.itemView as? MRectangleTitleView)?.apply {
            setGain(1.08f)
        }
    }

    override fun getLayoutRes() = R.layout.layout_playlist_item_mv
}
