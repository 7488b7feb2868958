/*
 * Animation factory for type-4 templates, supplying a fixed set of nine lyric text effects.
 */
package com.dalsaria.elsarex.lyric

import com.dalsaria.elsarex.base.LyricAnimFactory
import com.dalsaria.elsarex.base.LyricText
import lyric.effect.CenterBlurText
import lyric.effect.FadeSlideLyricText
import lyric.effect.FillOutlineText
import lyric.effect.FlipLyricText
import lyric.effect.HorseRaceText
import lyric.effect.LyricWipeText
import lyric.effect.MaxOverlapText
import lyric.effect.PulseOutlineText
import lyric.effect.SequentialShowText

class FourLyricAnimFactory : LyricAnimFactory() {
	/**
	 * The list is built lazily on first request, and that same instance is returned on every later
	 * call.
	 */
	private val effects: List<LyricText> by lazy {
		arrayListOf(
			FadeSlideLyricText(), FillOutlineText(),
			SequentialShowText(), FlipLyricText(), LyricWipeText(), CenterBlurText(), HorseRaceText(),
			MaxOverlapText(), PulseOutlineText(),
		)
	}

	override fun createLyricTextAnim(): List<LyricText> {
		return effects
	}

}
