/*
 * Closes the right panel when the left panel is hidden and grows the center player back to full
 * width. apply slides the right view out and hides it when that animation ends, and widens the
 * bottom console with one ValueAnimator. A second animator resizes the center at 16:9 while its
 * top and left margins and its close-text size move to their full-screen values. Both animators
 * live on the instance, which PanelTransitionController reuses, so a new apply cancels any run
 * still in progress.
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

internal class RightCloseCenterStrategy : LayoutDispatchRule {

    var animator: ValueAnimator? = null

    private var consoleAnimator: ValueAnimator? = null

    override fun matches(
        left: View,
        down: View,
        bottomConsole: View,
        right: KtvPlayerRightView,
        center: KtvPlayerBusinessView,
    ): Boolean {
        return !left.isVisible
    }

    override fun apply(
        left: View,
        down: View,
        bottomConsole: View,
        right: KtvPlayerRightView,
        ktvPlayerBusinessView: KtvPlayerBusinessView,
    ) {
        // If the right panel is not showing, nothing else runs, so the console and center keep
        // their current layout.
        if (right.isShowView) {
            // The listener set here stays on the view's shared property animator until another
            // call replaces it.
            right.animate().setListener(RightCloseCenterListener(right)).translationX(
                right.needShowWidth(),
            ).setDuration(AnimationDurations.LONG_DURATION).start()
        } else {
            return
        }
        // Cancel both before starting, so an interrupted close doesn't leave two update listeners
        // writing the same params.
        consoleAnimator?.cancel()
        animator?.cancel()
        // The console width goes from 1160 to 1760 dimension units over the long duration.
        val wAnim =
            ValueAnimator.ofFloat(
                ResourceUtils2.dimenToPx(1160).toFloat(),
                ResourceUtils2.dimenToPx(1760).toFloat(),
            ).also {
                it.duration = AnimationDurations.LONG_DURATION
                it.addUpdateListener { animation ->
                    updateBottomConsoleWidth(
                        bottomConsole,
                        animation,
                    )
                }
            }
        consoleAnimator = wAnim
        wAnim.start()

        val startWidth = ResourceUtils2.dimenToPx(1160)
        val endWidth = ResourceUtils2.dimenToPx(1920)

        // center的动画
        val top = ResourceUtils2.dimenToPx(60)
        // This local shadows the left View parameter. From here on, left is the left margin value
        // and not the panel.
        val left = ResourceUtils2.dimenToPx(80)

        // w is the width travel |startWidth - endWidth|, the divisor that turns the current width
        // into a 0 to 1 fraction.
        val positionOffset = (startWidth - endWidth).toFloat()
        val w = abs(positionOffset)

        // endWidth is dimenToPx(1920) itself, so the ratio is exactly 1 and the end text size is
        // dimenToPx(90).
        val endTextSize = endWidth.toFloat() / ResourceUtils2.dimenToPx(1920) * ResourceUtils2.dimenToPx(90)
        // The start text size is read live, so an interrupted animation carries the text on from
        // its current size.
        val startTextSize = ktvPlayerBusinessView.mBinding.closeText.textSize

        animator =
            ValueAnimator.ofFloat(startWidth.toFloat(), endWidth.toFloat()).apply {
                duration = AnimationDurations.LONG_DURATION
                addUpdateListener { animation ->
                    applyFrame(
                        ktvPlayerBusinessView,
                        top.toFloat(),
                        startWidth.toFloat(),
                        w,
                        left.toFloat(),
                        startTextSize,
                        endTextSize,
                        animation,
                    )
                }
            }
        animator?.start()
    }

    private fun applyFrame(
        center: KtvPlayerBusinessView,
        topMargin: Float,
        startX: Float,
        positionOffset: Float,
        leftMargin: Float,
        startTextSize: Float,
        endTextSize: Float,
        animation: ValueAnimator,
    ) {
        val currentWidth = animation.animatedValue as Float
        // The params are assigned back on each frame so the view picks up the new width, height,
        // margins and gravity.
        center.layoutParams =
            (center.layoutParams as FrameLayout.LayoutParams).apply {
                width = currentWidth.toInt()
                height = ((9 * currentWidth) / 16).toInt()
                gravity = Gravity.TOP
                // Fraction of the way from the start width to the end width. At the end width it is
                // 1, so both margins reach 0.
                val abs = abs((startX - currentWidth) / positionOffset)
                // At the midpoint abs is 0.5, so each margin is half its start value; for example,
                // a 60 px top margin becomes 30.
                this.topMargin = (topMargin - abs * topMargin).toInt()
                this.leftMargin = (leftMargin - abs * leftMargin).toInt()
                center.mBinding.closeText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    startTextSize - travelCovered(startTextSize - endTextSize, startX - currentWidth, positionOffset),
                )
            }
    }

    /**
     * Share of travel covered so far. At |covered| = delta it returns all of travel, so the text size
     * ends at endTextSize.
     */
    private fun travelCovered(travel: Float, covered: Float, delta: Float): Float {
        return travel * abs(covered) / delta
    }

    /**
     * Writes the frame value into the existing params object rather than assigning new params.
     */
    private fun updateBottomConsoleWidth(bottomConsole: View, animation: ValueAnimator) {
        bottomConsole.layoutParams.width = (animation.animatedValue as Float).toInt()
    }

    /**
     * Hides the right view through ViewHelper once its slide-out finishes.
     */
    private class RightCloseCenterListener(
        private val view: KtvPlayerRightView,
    ) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            ViewHelper.hide(view)
        }
    }
}
