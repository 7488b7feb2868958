/*
 * Binds KTV search result rows, each with a left click and a right click that hand the song and
 * its position to the two callbacks given at construction. A payload rebind turns the row's
 * clicked tag on or off without a full rebind.
 */
package app.ktv.adapter

import android.text.TextUtils
import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultAccItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import util.collection.CollectionUtils

/**
 * @Description 点歌面板-搜索结果适配器
 */
open class KtvSearchResultAdapter(
    val onItemOnClickCallBack: (Int, KtvSongBean) -> Unit,
    val onTopClickCallBack: (Int, KtvSongBean) -> Unit,
) :
    BaseItemBinder<KtvSongBean>() {

    override fun initViewHolder(viewHolder: CommonViewHolder) {
        (viewHolder.itemView as KtvSearchResultAccItemView).setOnKtvItemClickListener(object :
            KtvSearchResultAccItemView.KtvItemClickListener {
            override fun onLeftClick() {
                // The position is read at click time, so the listener set once per holder reports
                // the item bound now; a lookup that yields no KtvSongBean does nothing.
                val position = getPosition(viewHolder)
                val data = CollectionUtils.getOrDefault(adapter.items, position, null)
                if (data is KtvSongBean) {
                    // The id is set to 0 on the list item itself before the callback sees it; the
                    // right click does the same.
                    data.id = 0
                    onTopClickCallBack.invoke(position, data)
                }
            }

            override fun onRightClick() {
                val position = getPosition(viewHolder)
                val data = CollectionUtils.getOrDefault(adapter.items, position, null)
                if (data is KtvSongBean) {
                    data.id = 0
                    onItemOnClickCallBack.invoke(position, data)
                }
            }
        })
    }

    override fun onBindViewHolder(vh: CommonViewHolder, item: KtvSongBean) {
        super.onBindViewHolder(vh, item)
        val itemView = vh.itemView as KtvSearchResultAccItemView
        // The bean's clicked label state decides the tag shown on a full bind.
        itemView.loadData(item, item.isClickedLabel())
    }

    override fun onBindViewHolder(vh: CommonViewHolder, item: KtvSongBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(vh, item, payloads)
        } else {
            // KEY_ADD_POINTED_TAG turns the clicked tag on and KEY_NO_POINTED_TAG turns it off;
            // matching payloads are applied in order, so the last one wins.
            payloads.forEach { payload ->
                if (payload is String && TextUtils.equals(payload, "KEY_ADD_POINTED_TAG")) {
                    val itemView = vh.itemView as KtvSearchResultAccItemView
                    itemView.handleClickedTag(true)
                } else if (payload is String && TextUtils.equals(payload, "KEY_NO_POINTED_TAG")) {
                    val itemView = vh.itemView as KtvSearchResultAccItemView
                    itemView.handleClickedTag(false)
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.item_ktv_search_result_acc
}
