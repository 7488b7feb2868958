/*
 * Song list item for the player that turns the album, singer and song marquees on or off to match
 * its focus. It reports the playing state from KtvHelper and hands menu requests to an optional
 * listener.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet

import app.ktv2.KtvHelper
import com.dalsaria.dbmusic.business.widget.business.MBKtvItemViews

import ktv.player.ViewClickListener

class KtvPlayerItemView : MBKtvItemViews {
    /**
     * When this is null, showMenu does nothing.
     */
    var mOnMenuShowListener: ViewClickListener? = null
    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * 按当前焦点状态重置跑马灯
     */
    fun resetView() {
        // All three text views follow the item's own focus, so only the focused item scrolls its
        // text.
        val marquee: Boolean = this.hasFocus()
        layoutItemSongListAlbum.setMarquee(marquee)
        layoutItemSongListSinger.setMarquee(marquee)
        layoutItemSongListSong.setMarquee(marquee)
    }

    override fun getPlaying(): Boolean = KtvHelper.isPlaying4()

    override fun showMenu() {
        mOnMenuShowListener?.onViewClick(this)
    }

}
