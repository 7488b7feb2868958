/*
 * Holds a fixed set of LyricText animations built once by createLyricTextAnim and rotates through
 * them with index, so consecutive lyric lines can use different animations. Style changes and
 * listeners go to every LyricText at once, while currentLyric and getNextCurrentLyric choose one
 * by index modulo the list size.
 */
package com.dalsaria.elsarex.base

import android.graphics.Typeface

abstract class LyricAnimFactory {

    /**
     * Built on first access, after a subclass has finished constructing.
     */
    val lyricTextList: List<LyricText> by lazy { createLyricTextAnim() }
    var index = 0

    /**
     * Advances and wraps to 0, repeating while the line's character count is outside the chosen
     * text's supportedWordRange; e.g. with range [2, 10] a 12-character line skips that text.
     */
    open fun changeCurrentIndex(mLyricInfo: LyricInfo) {
        index++
        if (index >= lyricTextList.size) {
            index = 0
        }
        val minWords = mLyricInfo.content.length
        val range = currentLyric.supportedWordRange()
        // A negative bound means no limit, as in the default range (-1, -1).
        if ((range[0] >= 0 && minWords < range[0]) || (range[1] >= 0 && minWords > range[1])) {
            changeCurrentIndex(mLyricInfo)
        }
    }

    open fun setTypeFace(typeface: Typeface?) {
        lyricTextList.forEach {
            it.setTypeFace(typeface)
        }
    }

    open fun setBold(isWeight: Boolean) {
        lyricTextList.forEach {
            it.setBold(isWeight)
        }
    }

    open fun changeTextColor(color: Int) {
        lyricTextList.forEach {
            it.setColor(color)
        }
    }

    abstract fun createLyricTextAnim(): List<LyricText>

    open fun setAnimationListener(animationListener: AnimationListener?) {
        lyricTextList.forEach {
            it.setAnimationListener(animationListener)
        }
    }

    /**
     * A failing cancel is ignored so every LyricText still loses its listener and is cancelled.
     */
    open fun clearListener() {
        lyricTextList.forEach {
            it.setAnimationListener(null)
            try {
                it.cancel()
            } catch (e: Exception) {
            }
        }
    }

    open fun reset() {
        index = 0
        lyricTextList.forEach {
            it.clear()
        }
    }

    /**
     * Throws when createLyricTextAnim returned an empty list.
     */
    open val currentLyric: LyricText
        get() {
            if (lyricTextList.isEmpty()) {
                throw RuntimeException("请创建动画组")
            }
            return lyricTextList[index % lyricTextList.size]
        }

    open fun getNextCurrentLyric(): LyricText {
        if (lyricTextList.isEmpty()) {
            throw RuntimeException("请创建动画组")
        }
        return lyricTextList[(index + 1) % lyricTextList.size]
    }

    /**
     * Clears every LyricText and resets index, then detaches listeners and cancels them.
     */
    open fun destroy(){
        reset()
        clearListener()
    }

}
