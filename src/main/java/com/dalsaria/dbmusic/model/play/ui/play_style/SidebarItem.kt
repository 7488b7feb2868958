/*
 * Sidebar tabs, each with a fixed title and type code; SidebarItemCollector branches on codes 1
 * and 2, and isSelect marks the chosen tab.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import androidx.annotation.Keep

@Keep
sealed class SidebarItem(val title:String,val type:Int){
    var isSelect = false
    @Keep
    class PlaySidebarItem:SidebarItem("播放器",3)
    @Keep
    class LyricSidebarItem: SidebarItem("歌词秀",1)
    @Keep
    class SceneSidebarItem:SidebarItem("氛围场景",2)

}
