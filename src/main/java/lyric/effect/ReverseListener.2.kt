package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class ReverseListener(private val animators: List<Animator>) : AnimatorListenerAdapter() {
    /**
     * When the exit animator starts, every animator in the list plays backwards, turning the enter
     * into the exit.
     */
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        animators.forEach {
            (it as ValueAnimator?)?.reverse()
        }
    }
}
