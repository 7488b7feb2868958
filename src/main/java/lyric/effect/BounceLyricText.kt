/*
 * Keeps MoveTopToBottomText's behavior but changes the type id to 2, uses a bouncing entrance
 * interpolator and centers each line.
 */
package lyric.effect

import android.text.Layout
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator

/**
 * 弹出逐字显示
 */
class BounceLyricText() : MoveTopToBottomText() {
    override fun type(): Int {
        return 2
    }

    override fun getStartAnimInterpolator(): Interpolator {
        return BounceInterpolator()
    }

    override val alignment: Layout.Alignment get() {
        return Layout.Alignment.ALIGN_CENTER
    }

}
