/*
 * Declares a player that supplies its own View and can be prepared from a path, optionally at a
 * start offset, then started, paused, looped, queried for position and duration, and observed
 * through PlayListener.
 */
package com.dalsaria.elsarex.video

import android.view.View

interface ILansaToView {

     fun getView(): View

     fun prepare(path: String)

     fun preLoad(path: String)

     fun prepare(path: String, start: Long)

     fun isLoop(loop: Boolean)

     fun start()

     fun getCurrentPositionTime(): Long

     fun getPlayDuration(): Long

     fun pause(pause: Boolean)

     fun release()

     fun addPlayListener(playListener: PlayListener)

     fun removePlayListener(playListener: PlayListener)

     fun removeAllPlayListener()

     fun getPlayUrl():String?

     fun isPlaying():Boolean

     fun isPause():Boolean
}
