package com.dalsaria.dbmusic.ktv.ui.player.vm

/**
 * The rows of the karaoke menu for the current song.
 */
data class DataBean(val rows: List<KtvPlayMenuBean>)
