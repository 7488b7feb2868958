package app.ktv.adapter

import app.adapter.BaseItemBinder
import callback2.BiConsumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.widget.MBOvalTagView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import util.collection.CollectionUtils

/**
 * One singer tag in the KTV search singer row. A click passes the tag's position and its singer to
 * onSingerClick; a position no longer in the list is dropped.
 */
class SingerItemAdapter(private val onSingerClick: BiConsumer<Int, SingerBean>) :
    BaseItemBinder<SingerBean>() {

    override fun getLayoutRes(): Int = R.layout.item_ktv_play_search_result_singer_view

    override fun initViewHolder(holder: CommonViewHolder) {
        holder.itemView.setOnClickListener {
            // The position is read at click time, so it follows changes made since binding.
            val position = getPosition(holder)
            (CollectionUtils.getOrDefault(adapter.items, position, null) as? SingerBean)?.let {
                onSingerClick.accept(position, it)
            }
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: SingerBean) {
        (holder.itemView as MBOvalTagView).apply {
            setTitle(item.singer_name)
            isShow(true)
            loadImageUrlDefaultSinger(item.imgurl)
        }
    }
}
