package v4

import app.adapter.BaseItemBinder
import app.report3.JumpConfig2
import app.report3.NavReports
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.CalneNorItemView
import com.dalsaria.dbmusic.model.http.entity.ktv.CalneNorBean
import util.collection.CollectionUtils

/**
 * One KTV rank card. A click reports the rank and hands its id, group id and top id to
 * itemClickCallback, which opens that rank's list.
 */
class CalneNorViewBinder(
    private val jumpConfig: JumpConfig2,
    val itemClickCallback: (id: String, groupId: String, topId: String) -> Unit
) : BaseItemBinder<CalneNorBean>() {

    override fun getLayoutRes(): Int = R.layout.view_binder_ktv_rank

    override fun initViewHolder(viewHolder: CommonViewHolder) {
        viewHolder.itemView.findViewById<CalneNorItemView>(R.id.view_ktv_rank_item)?.setOnClickListener {
            // The position is read when the click happens, so it matches the current items.
            val index = getPosition(viewHolder)
            (CollectionUtils.getOrDefault(getAdapter().getItems(), index, null) as? CalneNorBean)?.let {
                NavReports.reportNavClick("", jumpConfig, it, 0, index)
                itemClickCallback(it.id ?: "", it.groupId ?: "", it.topId ?: "")
            }
        }
    }

    override fun onBindViewHolder(viewHolder: CommonViewHolder, item: CalneNorBean) {
        super.onBindViewHolder(viewHolder, item)
        viewHolder.itemView.findViewById<CalneNorItemView>(R.id.view_ktv_rank_item)
            ?.loadData(getPosition(viewHolder), item)
    }
}
