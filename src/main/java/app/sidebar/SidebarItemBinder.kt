/*
 * Base binder for sidebar rows holding PlayStyleEntity data. It handles partial rebinds that only
 * flip the selected icon, and it owns the analytics report shared by the lyric, play and scene
 * binders.
 */
package app.sidebar

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.dalsaria.dbmusic.model.play.ui.play_style.view.SidebarItemView

abstract class SidebarItemBinder<T : PlayStyleEntity> : BaseItemBinder<T>() {

    override fun onBindViewHolder(holder: CommonViewHolder, item: T, payloads: List<Any>) {
        super.onBindViewHolder(holder, item, payloads)
        // A "closeSelect" payload turns the icon off and a "newSelect" payload turns it on,
        // without a full rebind. If both are present, "closeSelect" is checked first and wins.
        if (payloads.contains("closeSelect")) {
            (holder.itemView as? SidebarItemView)?.setIvSelectState(false) ?: return
        } else if (payloads.contains("newSelect")) {
            (holder.itemView as? SidebarItemView)?.setIvSelectState(true) ?: return
        }
    }

    /**
     * Builds one click record with a fixed topic and function, tags it with the style type, list
     * id and name, and submits it. Subclasses may override it.
     */
    open fun reportSelect(type: String, listId: String, name: String) {
        MusicRecordWrapper
            .createRecord()
            .setTopic("dbyy_music_play")
            .setFunction("lyric_show_select")
            .setActionClick()
            .addPlayStyleType(type)
            .addPlayStyleListId(listId)
            .addPlayStyleListName(name)
            .submit()
    }
}
