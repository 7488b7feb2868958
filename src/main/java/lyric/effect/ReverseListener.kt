package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Reverses the target as soon as the animator it listens to starts. A null target does nothing,
 * and a target that is not a ValueAnimator fails the cast.
 */
class ReverseListener(private val target: Animator?) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        val valueAnimator = target as ValueAnimator?
        valueAnimator?.reverse()
    }
}
