/*
 * Binds AI-DJ beans into MusicSetAiDjItemView rows. Each bind pushes the star name, VIP tag,
 * selection flag and logo into the view. The click listener is set once per holder and passes the
 * clicked bean to the consumer given at construction.
 */
package app.musicset

import android.view.View
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MusicAiDjBean
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetAiDjItemView
import util.collection.CollectionUtils

/**
 * AI-DJ生成binder
 */
class AiDjBinder constructor(private val clickCall: Consumer<MusicAiDjBean>) : BaseItemBinder<MusicAiDjBean>() {
    override fun getLayoutRes(): Int {
        return R.layout.layout_item_music_set_aidj
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: MusicAiDjBean) {
        holder.itemView.run {
            (this as MusicSetAiDjItemView).renderTitle(item.starName)
            renderTag(item.isVip)
            setSelectFlag(item.isSelected)
            setAiDjIcon(item.starLogo)
        }
    }

    override fun initViewHolder(holder: CommonViewHolder?) {
        holder!!.itemView.run {
            (this as MusicSetAiDjItemView).setOnClickListener {
                handleItemClick(holder, it)
            }
        }
    }

    private fun handleItemClick(holder: CommonViewHolder, view: View) {
        if (view is MusicSetAiDjItemView) {
            // The bean is looked up by the holder's position at click time, so a recycled holder
            // reports its current item. A null or non-MusicAiDjBean result ends the click without
            // a callback.
            val bean = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null) as? MusicAiDjBean ?: return
            clickCall.call(bean)
        }
    }
}
