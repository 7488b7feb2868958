/*
 * When the animator it listens to starts, reverses the animator held in the shared Ref, turning
 * that entry animation into its exit.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

/**基于动画监听，反转动画*/
class BounceReverseListener(private val startAnimRef: Ref.ObjectRef<Animator?>)  : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        (startAnimRef.element as ValueAnimator?)?.reverse()
    }
}
