/*
 * Album playback screen view reusing BasePlayViewV2 with lyric display turned off.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview

import android.view.ViewGroup

/**
 * 专辑播放的 UI
 */
class AlbumPlayView(view: ViewGroup) : BasePlayViewV2(view) {

    override fun isLyricEnabled(): Boolean {
        return false
    }
}
