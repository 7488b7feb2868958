/*
 * Opens the left panel when neither side panel is showing, and shrinks the center player beside
 * it. apply slides the down and left views in with view property animations and pins the left
 * panel to its full-height layout. It then drives one ValueAnimator whose frames resize the center
 * to 16:9, push it right by the left panel's width and shrink its close text.
 * PanelTransitionController reuses the same instance, so the animator field lets each call cancel
 * the previous run before it starts its own.
 */
package ktv.player.transition

import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ktv.convert.isVisible
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import kotlin.math.abs

internal class LeftOpenStrategy : LayoutDispatchRule {

    /**
     * Kept across calls so the next apply can cancel a width animation that is still running,
     * instead of letting two listeners write the center's layout.
     */
    var animator: ValueAnimator? = null

    override fun matches(
        left: View,
        down: View,
        bottomConsole: View,
        right: KtvPlayerRightView,
        center: KtvPlayerBusinessView,
    ): Boolean {
        return !(right.isVisible || left.isVisible)
    }

    override fun apply(
        left: View,
        down: View,
        bottomConsole: View,
        right: KtvPlayerRightView,
        ktvPlayerBusinessView: KtvPlayerBusinessView,
    ) {
        // Slide in only from the hidden state; a visible view keeps its position.
        // setListener(null) clears any listener still attached to the view's shared property
        // animator.
        if (!down.isVisible) {
            down.translationY = ResourceUtils2.dimenToPx(150).toFloat()
            ViewHelper.show(down)
            down.animate().setDuration(AnimationDurations.SHORT_DURATION).translationY(0f)
                .setListener(null).start()
        }

        val leftWidth = ResourceUtils2.dimenToPx(186)
        if (!left.isVisible) {
            left.translationX = (-leftWidth).toFloat()
            ViewHelper.show(left)
            left.animate().setDuration(AnimationDurations.SHORT_DURATION).translationX(0f)
                .setListener(null).start()
        }
        // The cast throws ClassCastException unless left is a FrameLayout, and it smart-casts left
        // for the child and params access below. Child scale 1, full height, panel width and zero
        // margins are the same values RightCloseFullStrategy animates the panel toward.
        left as FrameLayout
        left.getChildAt(0).also {
            it.scaleX = 1f
            it.scaleY = 1f
        }
        left.layoutParams = (left.layoutParams as FrameLayout.LayoutParams).apply {
            this.height = ResourceUtils2.dimenToPx(1080)
            this.width = leftWidth
            this.leftMargin = 0
            this.topMargin = 0
            this.bottomMargin = 0
        }
        animator?.cancel()

        val startWidth = ResourceUtils2.dimenToPx(1920).toFloat()
        val endWidth = ResourceUtils2.dimenToPx(1654).toFloat()
        val positionOffset = endWidth - startWidth
        val w = abs(positionOffset)

        // The end text size scales 90 by the ratio of end width to full width, so the text shrinks
        // in step with the center.
        val endTextSize = ResourceUtils2.dimenToPx(90) * (endWidth / ResourceUtils2.dimenToPx(1920))
        val startTextSize = ktvPlayerBusinessView.mBinding.closeText.textSize

        animator =
            ValueAnimator.ofFloat(startWidth, endWidth).apply {
                duration = AnimationDurations.SHORT_DURATION
                addUpdateListener { animation ->
                    applyFrame(ktvPlayerBusinessView, leftWidth, startWidth, w, startTextSize, endTextSize, animation)
                }
            }
        animator?.start()
    }

    private fun applyFrame(
        center: KtvPlayerBusinessView,
        leftLayoutWidth: Int,
        startWidth: Float,
        maxTravelDistance: Float,
        startTextSize: Float,
        endTextSize: Float,
        animation: ValueAnimator,
    ) {
        val currentWidth = animation.animatedValue as Float

        center.layoutParams =
            (center.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.TOP
                // factor runs from 0 to 1 as the width shrinks. At halfway the left margin is half
                // of leftLayoutWidth, and at the end the center sits flush against the left panel.
                val currentDelta = startWidth - currentWidth
                val factor = currentDelta / maxTravelDistance
                leftMargin = abs(leftLayoutWidth * factor).toInt()
                width = currentWidth.toInt()
                height = ((currentWidth * 9) / 16).toInt()
                center.mBinding.closeText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    startTextSize - travelCovered(startTextSize - endTextSize, startWidth - currentWidth, maxTravelDistance),
                )
            }
    }

    private fun travelCovered(totalChange: Float, currentDelta: Float, maxTravelDistance: Float): Float {
        return totalChange * abs(currentDelta) / maxTravelDistance
    }
}
