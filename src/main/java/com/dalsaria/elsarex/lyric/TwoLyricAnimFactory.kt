/*
 * Supplies a LyricAnimFactory with thirteen lyric effects, opening with MoveTopToBottomText and
 * ending, like its sibling factories, with BounceWordText and FadeLyricText. The list is created
 * lazily once, and each request returns those same instances.
 */
package com.dalsaria.elsarex.lyric

import com.dalsaria.elsarex.base.LyricAnimFactory
import com.dalsaria.elsarex.base.LyricText
import lyric.effect.BezierFlyText
import lyric.effect.BezierLyricText
import lyric.effect.BlurText
import lyric.effect.BounceLyricText
import lyric.effect.BounceLyricText2
import lyric.effect.BounceWordText
import lyric.effect.FadeLyricText
import lyric.effect.FlyInText
import lyric.effect.MoveTopToBottomText
import lyric.effect.MoveWaveText
import lyric.effect.MoveWordText
import lyric.effect.RandomScatterText
import lyric.effect.ScatterLyricText

class TwoLyricAnimFactory : LyricAnimFactory(){


    /**
     * Evaluated on first access only, so effect objects are constructed once per factory instance.
     */
    private val lyricTexts by lazy {
        mutableListOf<LyricText>(


            MoveTopToBottomText(),

            BounceLyricText2(),
            BezierLyricText(),
            MoveWaveText(),



            RandomScatterText(),
            BounceLyricText(),

            MoveWordText(),
            ScatterLyricText(),
            FlyInText(),
            BezierFlyText(),
            BlurText(),
            BounceWordText(),
            FadeLyricText()
        )
    }

    /**
     * Returns the cached list itself, so a caller that modifies it changes what every later call
     * receives.
     */
    override fun createLyricTextAnim(): MutableList<LyricText> {
        return lyricTexts
    }



}
