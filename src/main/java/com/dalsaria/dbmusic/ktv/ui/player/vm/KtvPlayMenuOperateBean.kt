package com.dalsaria.dbmusic.ktv.ui.player.vm

import androidx.annotation.DrawableRes

/**
 * One action of the karaoke menu. type: 1 scoring on/off, 2 the current song, 3 play/pause,
 * 4 next song, 6 the ordered list, 7 add songs, 8 sing again.
 */
data class KtvPlayMenuOperateBean(
    val type: Int,
    val msg: String,
    @DrawableRes val icon: Int,
    @DrawableRes val focusIcon: Int
)
