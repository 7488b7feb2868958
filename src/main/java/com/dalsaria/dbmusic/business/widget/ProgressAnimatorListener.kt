/*
 * Completes one VolumeView step animation: on end it reports progress to the view's listener, then
 * pins progress and angle to the target and unblocks further steps; the other callbacks do
 * nothing.
 */
package com.dalsaria.dbmusic.business.widget

import android.animation.Animator

class ProgressAnimatorListener(
    val end: Float,
    val start: Float,
    val view: VolumeView
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        if (end > start) {
            // Reports the progress left by the last animation frame, before it is pinned to end.
            view.updateListener?.invoke(view.curProgress)

        } else {
            view.updateListener?.invoke(view.curProgress)
        }
        view.run {
            curProgress = end.toInt()
            currentAngle = progressToAngle(end)
            invalidate()
            isRunning = false
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
