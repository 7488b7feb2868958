/*
 * Binds play style entries. Each bind shows the entry's data and its selected mark. One click
 * listener per holder, set when the holder is created, finds the current item by adapter position
 * when clicked. A click on an unselected entry calls the onPlayStyleSelected hook, which does
 * nothing here, and then submits a click record. Both hooks are open for subclasses.
 */
package app.musicset

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetPlayStyleItemView
import com.dalsaria.dbmusic.model.play.ui.play_style.PlaySidebarData
import com.dalsaria.utils.ClickUtils
import util.collection.CollectionUtils

internal open class PlayStyleItemBinder : BaseItemBinder<PlaySidebarData>() {

    override fun getLayoutRes() = R.layout.layout_item_music_set_play_style

    override fun initViewHolder(holder: CommonViewHolder?) {
        holder!!.itemView.setOnClickListener {

            if (!ClickUtils.isFastClick(800)) {
                val position = getPosition(holder)
                // The item is looked up at click time because the holder's position can change
                // after creation, and null is passed as the fallback for a position outside the
                // list.
                val item = CollectionUtils.getOrDefault(adapter.items, position, null) as? PlaySidebarData

                // Tapping the entry already in use only shows a toast. No hook is called and
                // nothing is reported.
                if (item?.isSelect == true) {
                    ToastHelper.showToastSafely("当前正在使用中")
                    return@setOnClickListener
                }

                // A null item still reaches both calls, with empty strings for type, id and title.
                onPlayStyleSelected(item?.type ?: "", item?.id ?: "")
                reportPlayStyleClick(item?.type ?: "", item?.id ?: "", item?.title ?: "")
            }
        }
    }

    open fun onPlayStyleSelected(type: String, playerListId: String) {}

    override fun onBindViewHolder(holder: CommonViewHolder, item: PlaySidebarData) {
        (holder.itemView as MusicSetPlayStyleItemView).run {
            setData(item)
            setIvSelectState(item.isSelect)
        }
    }

    open fun reportPlayStyleClick(type: String, listId: String, name: String) {
        MusicRecordWrapper.createRecord()
            .setTopic("dbyy_music_play")
            .setFunction("lyric_show_select")
            .setActionClick()
            .addPlayStyleType(type)
            .addPlayStyleListId(listId)
            .addPlayStyleListName(name)
            .submit()
    }
}
