/*
 * Music-sea playback screen view that reuses BasePlayViewV2 but switches lyric display off.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview

import android.view.ViewGroup

/**
 * 音乐海播放的 UI
 */
class MusicSeaPlayView(view: ViewGroup) : BasePlayViewV2(view) {

    override fun isLyricEnabled(): Boolean {
        return false
    }
}
