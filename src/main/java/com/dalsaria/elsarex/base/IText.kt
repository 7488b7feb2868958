/*
 * Declares an animated lyric text that takes a LyricInfo, can be started, cancelled, paused and
 * resumed, draws itself on a canvas and reports to an AnimationListener.
 */
package com.dalsaria.elsarex.base

import android.graphics.Canvas
import android.view.animation.Interpolator

interface IText {
    fun animateLyric(lyricInfo: LyricInfo)
    fun start()
    fun cancel()
    fun pause()
    fun resume()
    fun onDraw(canvas: Canvas)
    fun setAnimationListener(
        animationListener: AnimationListener?
    )

    fun getEndAnimInterpolator(): Interpolator?
    fun getStartAnimInterpolator(): Interpolator?
    fun type(): Int

    /**
     * 获取动画最长时长
     */
    fun maxDuration(): Long
    /**
     * 获取动画最短时长
     */
    fun minDuration(): Long
}
