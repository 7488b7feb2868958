package com.dalsaria.dbmusic.ktv.ui.player.vm

/**
 * A row of the karaoke menu (type 1 console, 2 song, 3 mike) and its actions.
 */
data class KtvPlayMenuBean(
    val type: Int,
    val title: String,
    val data: List<KtvPlayMenuOperateBean>
)
