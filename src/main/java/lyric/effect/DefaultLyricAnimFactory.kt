/*
 * Supplies the available lyric animation styles as a new list of seven LyricText instances, built
 * afresh on every call.
 */
package lyric.effect

import com.dalsaria.elsarex.base.LyricAnimFactory
import com.dalsaria.elsarex.base.LyricText

class DefaultLyricAnimFactory : LyricAnimFactory() {

    override fun createLyricTextAnim(): List<LyricText> {
        return listOf(
            RandomScatterText(),
            MoveTopToBottomText(),
            BounceLyricText2(),
            BezierLyricText(),
            MoveWaveText(),
            BounceLyricText(),
            BezierFlyText()
        )
    }
}
