package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Reverses the targets as soon as the animator it listens to starts: when the exit animator starts,
 * every animator in the list plays backwards, turning the enter into the exit. A null target does
 * nothing, and a target that is not a ValueAnimator fails the cast.
 */
class ReverseListener(private val animators: List<Animator>) : AnimatorListenerAdapter() {
    constructor(target: Animator?) : this(listOfNotNull(target))

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        animators.forEach {
            val valueAnimator = it as ValueAnimator?
            valueAnimator?.reverse()
        }
    }
}
