/*
 * Animates the player layout when the left view is hidden. The right panel slides in from its own
 * width, the bottom console narrows, and the center view shrinks from a 1920-wide 16:9 frame to
 * 1160 while its top and left margins grow and its close-text size falls. apply starts three 400
 * ms animations together. Only the center one is kept in the animator field, so a repeated apply
 * can cancel it. Per-frame work happens in the companion functions, which get every precomputed
 * bound as an argument. Figures below are in the units passed to ResourceUtils2.dimenToPx.
 */
package ktv.player.transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ktv.convert.isVisible
import app.player.SimpleAnimatorListener
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import kotlin.math.abs

/**
 * left 不可见时的动画：right 未显示时滑入，bottomConsole 宽度收窄，
 * center 宽度由 1920 过渡到 1160，同时调整其边距与字号。
 */
class KtvPlayerExpandAnim : LayoutDispatchRule {
    /**
     * Holds only the center-width animator, so the next apply can cancel it before starting
     * another; the bottom console animator is not kept.
     */
    var animator: ValueAnimator? = null

    /**
     * Chosen whenever left is not visible; down, bottomConsole, right and center play no part in
     * the test.
     */
    override fun matches(left: View, down: View, bottomConsole: View, right: KtvPlayerRightView, center: KtvPlayerBusinessView): Boolean {
        return !left.isVisible
    }

    override fun apply(left: View, down: View, bottomConsole: View, right: KtvPlayerRightView, ktvPlayerBusinessView: KtvPlayerBusinessView) {
        // If right is already shown, apply returns before any animation starts, so the console and
        // center sizes stay as they are.
        if (right.isShowView) return
        ViewHelper.show(right)
        // Right starts shifted by needShowWidth and slides to 0 over 400 ms, in step with the two
        // width animations below.
        right.translationX = right.needShowWidth()
        right.animate().setListener(ExpandEndListener())
                .translationX(0f).setDuration(400L).start()

        val startWidth = ResourceUtils2.dimenToPx(1920).toFloat()
        val endWidth = ResourceUtils2.dimenToPx(1160).toFloat()
        val lastTopMargin = ResourceUtils2.dimenToPx(60).toFloat()
        val lastRightMargin = ResourceUtils2.dimenToPx(80)
        // The close text's size at this moment is the starting point of the text-size
        // interpolation.
        val lastTextSize = ktvPlayerBusinessView.mBinding.closeText.textSize
        ValueAnimator.ofFloat(ResourceUtils2.dimenToPx(1760).toFloat(), ResourceUtils2.dimenToPx(1160).toFloat()).apply {
            duration = 400L
            addUpdateListener { animation -> updateBottomConsoleWidth(bottomConsole, animation) }
            start()
        }
        // Cancel any earlier center animation before replacing it, so two update listeners never
        // write the center's params at once.
        animator?.cancel()

        // The bounds are swapped so the animator below runs from end (1920) down to start (1160),
        // over a distance of 760.
        val start = endWidth
        val end = startWidth
        val distance = abs(end - start)
        // Target text size scales 90 by the final width ratio: with dimenToPx as identity, 90 ×
        // 1160 / 1920 = 54.375.
        val radio1 = ResourceUtils2.dimenToPx(90) * (endWidth / ResourceUtils2.dimenToPx(1920))
        animator = ValueAnimator.ofFloat(end, start).apply {
            duration = 400L
            addUpdateListener { animation ->
                applyCenterFrame(ktvPlayerBusinessView, lastTopMargin, end, distance, lastRightMargin, lastTextSize, radio1, animation)
            }
            start()
        }
    }

    /**
     * Adds nothing beyond the base listener's end handling.
     */
    class ExpandEndListener : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
        }
    }

    companion object {
        /**
         * Writes the animated value into the width of the existing params in place.
         */
        fun updateBottomConsoleWidth(bottomConsole: View, animator: ValueAnimator) {
            bottomConsole.layoutParams.width = (animator.animatedValue as Float).toInt()
        }

        /**
         * Per frame the width is the animated value and the height keeps 16:9, e.g. 1920 gives
         * 1080 and 1160 gives 652 after truncation.
         */
        fun applyCenterFrame(ktvPlayerBusinessView: KtvPlayerBusinessView, lastTopMargin: Float, end: Float, distance: Float, lastRightMargin: Int, lastTextSize: Float, radio1: Float, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            val layoutParams = ktvPlayerBusinessView.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = value.toInt()
            layoutParams.height = (9 * value / 16).toInt()
            layoutParams.gravity = Gravity.TOP
            // 1920 - value, so fraction runs 0 to 1 over 760. At a value of 1540, fraction is 0.5,
            // giving a top margin of 30 and a left margin of 40.
            val travelled: Float = end - value
            val fraction: Float = travelled / distance
            layoutParams.topMargin = (lastTopMargin * abs(fraction)).toInt()
            layoutParams.leftMargin = (lastRightMargin * abs(fraction)).toInt()
            // abs(travelled) / distance equals fraction, so the size moves linearly from
            // lastTextSize at 1920 to radio1 at 1160.
            ktvPlayerBusinessView.mBinding.closeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lastTextSize - (lastTextSize - radio1) * abs(travelled) / distance)
            // Reassigning the params makes the view take up the new size and margins.
            ktvPlayerBusinessView.layoutParams = layoutParams
        }
    }
}
