/*
 * Binds magic-sound beans into MusicSetMagicItemView rows with a title, tag, selection flag and
 * icon. On click it hands the bean under the clicked holder to the consumer given at construction.
 */
package app.musicset

import android.view.View
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MagicSoundBean
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetMagicItemView
import util.collection.CollectionUtils

/**
 * 魔音设置binder
 */
class MagicSoundBinder constructor(private val clickCall: Consumer<MagicSoundBean>) : BaseItemBinder<MagicSoundBean>() {

    override fun onBindViewHolder(holder: CommonViewHolder, item: MagicSoundBean) {
        holder.itemView.run {
            (this as MusicSetMagicItemView).renderTitle(item.title)
            renderTag(item.tag)
            setSelectFlag(item.isSelected)
            setMagicIcon(item.icon)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_music_set_magic
    }

    override fun initViewHolder(holder: CommonViewHolder) {
        holder.itemView.run {
            (this as MusicSetMagicItemView).setOnClickListener {
                handleItemClick(holder, it)
            }
        }
    }

    private fun handleItemClick(holder: CommonViewHolder, view: View) {
        if (view is MusicSetMagicItemView) {
            // The bean comes from the holder's position at click time, not from the bind, so
            // recycled holders report their current item. A null or non-MagicSoundBean result
            // drops the click.
            val bean = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null) as? MagicSoundBean ?: return
            clickCall.call(bean)
        }
    }
}
