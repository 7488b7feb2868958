/*
 * Binds new-release song entries into list rows drawn by a custom item view, and reports row
 * clicks to an optional callback with the item and its adapter position. The click listener is set
 * once per view holder, and each bind pushes the current position and item into the view.
 */
package app.calnenor

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.CalneNorItemView
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean
import util.collection.CollectionUtils

class CalneNorBinder(val itemClickCallback: ((item: NewSongReleaseBean, position: Int) -> Unit)?) :
    BaseItemBinder<NewSongReleaseBean>() {

    override fun getLayoutRes(): Int = R.layout.view_binder_ktv_rank

    override fun initViewHolder(viewHolder: CommonViewHolder) {
        viewHolder.itemView.findViewById<CalneNorItemView>(R.id.view_ktv_rank_item)?.setOnClickListener {
            // Position is read when the click happens, so the callback gets the row's current
            // index instead of the one from bind time; a null lookup or a non-bean item skips the
            // callback.
            val index = getPosition(viewHolder)
            (CollectionUtils.getOrDefault(getAdapter().getItems(), index, null) as? NewSongReleaseBean)?.let {
                itemClickCallback?.invoke(it, index)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: CommonViewHolder, item: NewSongReleaseBean) {
        super.onBindViewHolder(viewHolder, item)
        // The item view receives the position along with the item.
        val index = getPosition(viewHolder)
        viewHolder.itemView.findViewById<CalneNorItemView>(R.id.view_ktv_rank_item)
            ?.loadData(index, item)
    }
}
