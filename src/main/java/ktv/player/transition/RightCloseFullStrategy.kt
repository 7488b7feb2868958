/*
 * Closes the right panel while the left panel is visible, expanding the background, the left album
 * panel and the center player to their full-screen layout. apply slides the right view out and
 * hides it at the end, and widens the bottom console with one ValueAnimator. A second animator
 * runs over the center width: each frame turns that width into a 0 to 1 fraction and uses it to
 * interpolate the background, album panel, album image scale, center margins and close-text size.
 * Start scales and the start text size are read from the views first, and because
 * PanelTransitionController reuses the instance, a new call can cancel both animators.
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
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import kotlin.math.abs

internal class RightCloseFullStrategy : LayoutDispatchRule {

    var animator: ValueAnimator? = null

    private var consoleAnimator: ValueAnimator? = null

    override fun matches(
        left: View,
        down: View,
        bottomConsole: View,
        right: KtvPlayerRightView,
        ktvPlayerBusinessView: KtvPlayerBusinessView,
    ): Boolean {
        return left.isVisible
    }

    override fun apply(
        left: View,
        down: View,
        bottomConsole: View,
        right: KtvPlayerRightView,
        ktvPlayerBusinessView: KtvPlayerBusinessView,
    ) {
        XLog.i("executeRight2")
        // When the right panel isn't showing, apply returns before any layout animation starts.
        if (right.isShowView) {
            XLog.i("executeRight4")
            right.animate().setListener(RightCloseFullListener(right)).translationX(
                right.needShowWidth(),
            ).setDuration(AnimationDurations.LONG_DURATION).start()
        } else {
            XLog.i("executeRight3")
            return
        }

        val downStartWidth = ResourceUtils2.dimenToPx(1160)
        val downEndWidth = ResourceUtils2.dimenToPx(1920)
        // 背景缩放动画
        val downStartScaleY = down.scaleY
        // 专辑图片大小动画
        val leftStartHeight = ResourceUtils2.dimenToPx(650)
        val leftEndHeight = ResourceUtils2.dimenToPx(1080).toFloat()
        // downStartScaleY and this child scale are read live, so each moves from its current value
        // to 1 without a jump. The cast throws unless left is a FrameLayout.
        val leftStartScale = (left as FrameLayout).getChildAt(0).scaleX

        // The center ends at width 1654 and left margin 186, the same end state LeftOpenStrategy
        // produces, and its end text size uses the same formula.
        val centerEndLeftMargin = ResourceUtils2.dimenToPx(186)
        val centerStartLeftMargin = ResourceUtils2.dimenToPx(193)
        val centerStartWidth = ResourceUtils2.dimenToPx(999).toFloat()
        val centerEndWidth = ResourceUtils2.dimenToPx(1654).toFloat()
        // distance is the divisor for the frame fraction; the center width animator covers exactly
        // this span.
        val distance = abs(centerEndWidth - centerStartWidth)

        // Cancel earlier runs on this reused instance so their listeners stop writing the same
        // params.
        animator?.cancel()
        consoleAnimator?.cancel()

        // center的动画
        val top = ResourceUtils2.dimenToPx(60)

        // 文字大小动画
        val endTextSize = ResourceUtils2.dimenToPx(90) * (centerEndWidth / ResourceUtils2.dimenToPx(1920))
        val startTextSize = ktvPlayerBusinessView.mBinding.closeText.textSize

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

        // Arguments are positional. Swapping a start and end pair reverses that part of the
        // transition.
        animator = ValueAnimator.ofFloat(centerStartWidth, centerEndWidth).apply {
            duration = AnimationDurations.LONG_DURATION
            addUpdateListener { animation ->
                applyFrameDelegate(
                    centerStartWidth,
                    distance,
                    down,
                    left,
                    downStartScaleY,
                    ktvPlayerBusinessView,
                    downStartWidth,
                    downEndWidth,
                    leftStartHeight,
                    leftEndHeight,
                    leftStartScale,
                    centerStartLeftMargin,
                    centerEndLeftMargin,
                    top,
                    startTextSize,
                    endTextSize,
                    animation,
                )
            }
        }
        animator?.start()
    }

    /**
     * Forwards every argument by name to applyFrame, so the positional list in the listener only
     * has to match this signature. centerStartTopMargin receives top, and the text sizes are
     * renamed on the way.
     */
    private fun applyFrameDelegate(
        startX: Float,
        distance: Float,
        down: View,
        left: View,
        downStartScaleY: Float,
        center: KtvPlayerBusinessView,
        downStartWidth: Int,
        downEndWidth: Int,
        leftStartHeight: Int,
        leftEndHeight: Float,
        leftStartScale: Float,
        centerStartLeftMargin: Int,
        centerEndLeftMargin: Int,
        centerStartTopMargin: Int,
        centerStartTextSize: Float,
        centerEndTextSize: Float,
        animation: ValueAnimator,
    ) {
        applyFrame(
            startX = startX,
            distance = distance,
            down = down,
            left = left,
            downStartScaleY = downStartScaleY,
            center = center,
            downStartWidth = downStartWidth,
            downEndWidth = downEndWidth,
            leftStartHeight = leftStartHeight,
            leftEndHeight = leftEndHeight,
            leftStartScale = leftStartScale,
            centerStartLeftMargin = centerStartLeftMargin,
            centerEndLeftMargin = centerEndLeftMargin,
            centerStartTopMargin = centerStartTopMargin,
            startTextSize = centerStartTextSize,
            endTextSize = centerEndTextSize,
            animation = animation,
        )
    }

    private fun applyFrame(
        startX: Float,
        distance: Float,
        down: View,
        left: View,
        downStartScaleY: Float,
        center: KtvPlayerBusinessView,
        downStartWidth: Int,
        downEndWidth: Int,
        leftStartHeight: Int,
        leftEndHeight: Float,
        leftStartScale: Float,
        centerStartLeftMargin: Int,
        centerEndLeftMargin: Int,
        centerStartTopMargin: Int,
        startTextSize: Float,
        endTextSize: Float,
        animation: ValueAnimator,
    ) {
        val currentWidth = animation.animatedValue as Float
        // per is the fraction of the way from the center's start width to its end width, 0 to 1.
        // At the midpoint per is 0.5, so the background width sits midway between downStartWidth
        // and downEndWidth and its margins are half of 80 and 340.
        val travelled = abs(startX - currentWidth)

        // 背景宽高
        val per = travelled / distance
        down.layoutParams = (down.layoutParams as FrameLayout.LayoutParams).apply {
            // The background width grows from downStartWidth to downEndWidth as per goes from 0 to
            // 1, while both of its margins shrink to 0.
            width = (downStartWidth - (downStartWidth - downEndWidth) * per).toInt()
            leftMargin = (ResourceUtils2.dimenToPx(80) * (1 - per)).toInt()
            bottomMargin = (ResourceUtils2.dimenToPx(340) * (1 - per)).toInt()
        }
        // 背景缩放动画
        down.scaleY = (downStartScaleY + (1 - downStartScaleY) * per)
        // 专辑图片大小动画
        val left1 = left as FrameLayout
        left1.layoutParams = (left1.layoutParams as FrameLayout.LayoutParams).apply {
            // The album panel grows to leftEndHeight while every margin reaches 0. Its width ends
            // at 112 plus 74 units, the 186 that LeftOpenStrategy sets.
            height = (leftStartHeight - (leftStartHeight - leftEndHeight) * per).toInt()
            bottomMargin = (ResourceUtils2.dimenToPx(340) * (1 - per)).toInt()
            topMargin = (ResourceUtils2.dimenToPx(60) * (1 - per)).toInt()
            leftMargin = (ResourceUtils2.dimenToPx(70) * (1 - per)).toInt()
            width = (ResourceUtils2.dimenToPx(112) + (ResourceUtils2.dimenToPx(74) * (per))).toInt()
        }

        val childAt = left1.getChildAt(0)
        // The image scale moves linearly to 1; for example, a start of 0.6 gives 0.8 at per 0.5.
        childAt.scaleX = leftStartScale + (1 - leftStartScale) * per
        childAt.scaleY = leftStartScale + (1 - leftStartScale) * per

        // 居中
        center.layoutParams =
            (center.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.TOP
                width = currentWidth.toInt()
                // The height stays at 9/16 of the width, so 1600 gives 900. For the left margin,
                // with a 193 px start and a 186 px end, per 0.5 gives 3.5, truncated to 3, so the
                // margin is 190.
                height = ((currentWidth * 9) / 16).toInt()
                // The left margin moves from centerStartLeftMargin to centerEndLeftMargin, and the
                // top margin moves from centerStartTopMargin to 0.
                leftMargin =
                    centerStartLeftMargin - abs((centerStartLeftMargin - centerEndLeftMargin) * per).toInt()
                // At per 0.5 the top margin is half of centerStartTopMargin, truncated toward
                // zero.
                topMargin = centerStartTopMargin - abs(centerStartTopMargin * per).toInt()
                // Unlike the other strategies, the text size is interpolated by per directly and
                // reaches endTextSize when per is 1.
                center.mBinding.closeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize + (endTextSize - startTextSize) * per)
            }
    }

    /**
     * Same console width update as RightCloseCenterStrategy: the frame value goes into the
     * existing params.
     */
    private fun updateBottomConsoleWidth(bottomConsole: View, animation: ValueAnimator) {
        bottomConsole.layoutParams.width = (animation.animatedValue as Float).toInt()
    }

    /**
     * Hides the right view when the slide-out finishes.
     */
    private class RightCloseFullListener(
        private val view: KtvPlayerRightView,
    ) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            ViewHelper.hide(view)
        }
    }

}
