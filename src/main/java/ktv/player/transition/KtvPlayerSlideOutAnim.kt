/*
 * Animates the layout when left is visible. Right slides in if it is not shown, the bottom console
 * narrows from 1760 to 1160, and one stored 400 ms animator shrinks the center from 1654 to 999
 * wide. Each frame derives a 0-to-1 percent from the center width. It applies the same down and
 * left interpolation as the shrink case, plus a center top margin growing to 60 and a left margin
 * moving from 186 to 192. Unlike the expand case, an already shown right only skips its slide-in;
 * the size animations still run. Figures are in the units passed to ResourceUtils2.dimenToPx.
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

/**
 * left 可见时的动画：right 未显示时滑入，bottomConsole 宽度收窄，
 * center 宽度由 1654 过渡到 999，同时调整 down、left 的布局与 center 的边距、字号。
 */
class KtvPlayerSlideOutAnim : LayoutDispatchRule {
    var animator: ValueAnimator? = null

    override fun matches(left: View, down: View, bottomConsole: View, right: KtvPlayerRightView, center: KtvPlayerBusinessView): Boolean {
        return left.isVisible
    }

    override fun apply(left: View, down: View, bottomConsole: View, right: KtvPlayerRightView, ktvPlayerBusinessView: KtvPlayerBusinessView) {
        // Logs left's width before anything changes.
        XLog.i("doAnim ===" + left.width)
        val needShowWidth = right.needShowWidth()
        // Only the slide-in depends on this check; the width animations below run either way.
        if (!right.isShowView) {
            right.translationX = needShowWidth
            ViewHelper.show(right)
            right.animate().setListener(SlideOutEndListener())
                    .translationX(0f).setDuration(400L).start()
        }
        // These two values bound down's width: 1920 at the start and 1160 at the end.
        val leftStartSmallScaleWidth = ResourceUtils2.dimenToPx(1920)
        val leftEndSmallScaleWidth = ResourceUtils2.dimenToPx(1160)
        // Down's final vertical scale is 90 / 150 = 0.6.
        val downEndScaleY = run {
            val s1 = ResourceUtils2.dimenToPx(150)
            val s2 = ResourceUtils2.dimenToPx(90).toFloat()
            s2 / s1.toFloat() * 1.0f
        }
        val leftStartHeight = ResourceUtils2.dimenToPx(1080)
        // Left's final height is 1080 − 410 = 670, and its child's final scale is 670 / 1080 ≈
        // 0.620.
        val leftEndHeight = leftStartHeight.toFloat() - ResourceUtils2.dimenToPx(410).toFloat()
        val leftEndScale = leftEndHeight / leftStartHeight.toFloat()

        // Cancel an earlier center animation before building the new one, so its listener stops
        // writing the same params.
        animator?.cancel()
        val start = ResourceUtils2.dimenToPx(1654).toFloat()
        val startTopMargin = ResourceUtils2.dimenToPx(60).toFloat()
        val startLeftMargin = ResourceUtils2.dimenToPx(192).toFloat()
        // The center's left margin starts at 186 and ends at 192; its top margin goes from 0 to
        // 60.
        val startLeftMarginLabel = ResourceUtils2.dimenToPx(186).toFloat()
        val end = ResourceUtils2.dimenToPx(999).toFloat()
        // The distance is 655; with dimenToPx as identity, radio1 is 90 × 999 / 1920 ≈ 46.8.
        val distance = abs(start - end)
        val radio1 = ResourceUtils2.dimenToPx(90) * (end / ResourceUtils2.dimenToPx(1920))
        // The current close-text size is the start of the size interpolation.
        val textSize = ktvPlayerBusinessView.mBinding.closeText.textSize

        // The bottom console narrows from 1760 to 1160 alongside the center; this animator is not
        // stored, so a later apply cannot cancel it.
        ValueAnimator.ofFloat(ResourceUtils2.dimenToPx(1760).toFloat(), ResourceUtils2.dimenToPx(1160).toFloat()).apply {
            duration = 400L
            addUpdateListener { animation -> updateBottomConsoleWidth(bottomConsole, animation) }
            start()
        }
        animator = ValueAnimator.ofFloat(start, end).apply {
            duration = 400L
            addUpdateListener { animation ->
                applyLayoutFrame(start, distance, down, downEndScaleY, left, ktvPlayerBusinessView, leftStartSmallScaleWidth, leftEndSmallScaleWidth, leftStartHeight, leftEndHeight, leftEndScale, startTopMargin, startLeftMarginLabel, startLeftMargin, textSize, radio1, animation)
            }
            start()
        }
    }

    companion object {
        fun updateBottomConsoleWidth(bottomConsole: View, animator: ValueAnimator) {
            // Sets the width field of the existing params in place.
            bottomConsole.layoutParams.width = (animator.animatedValue as Float).toInt()
        }

        fun applyLayoutFrame(start: Float, distance: Float, down: View, downEndScaleY: Float, left: View, ktvPlayerBusinessView: KtvPlayerBusinessView, leftStartSmallScaleWidth: Int, leftEndSmallScaleWidth: Int, leftStartHeight: Int, leftEndHeight: Float, leftEndScale: Float, startTopMargin: Float, startLeftMarginLabel: Float, startLeftMargin: Float, textSize: Float, radio1: Float, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            // percent runs from 0 to 1; at a value of 1326.5 it is 327.5 / 655 = 0.5.
            val percent = abs((start - value) / distance)

            val downLayoutParams = down.layoutParams as FrameLayout.LayoutParams
            // At percent 0.5 down is 1540 wide, with left and bottom margins of 40 and 170.
            downLayoutParams.width = (leftStartSmallScaleWidth - (leftStartSmallScaleWidth - leftEndSmallScaleWidth) * percent).toInt()
            downLayoutParams.leftMargin = (ResourceUtils2.dimenToPx(80) * percent).toInt()
            downLayoutParams.bottomMargin = (ResourceUtils2.dimenToPx(340) * percent).toInt()
            down.layoutParams = downLayoutParams
            down.scaleY = 1f - (1f - downEndScaleY) * percent

            val leftLayoutParams = left.layoutParams as FrameLayout.LayoutParams
            // leftStartHeight is an Int, but the sum is done in Float through leftEndHeight; the
            // height goes from 1080 to 670, or 875 half way.
            leftLayoutParams.height = (leftStartHeight - (leftStartHeight - leftEndHeight) * percent).toInt()
            leftLayoutParams.bottomMargin = (ResourceUtils2.dimenToPx(340) * percent).toInt()
            leftLayoutParams.topMargin = (ResourceUtils2.dimenToPx(60) * percent).toInt()
            leftLayoutParams.leftMargin = (ResourceUtils2.dimenToPx(70) * percent).toInt()
            leftLayoutParams.width = (ResourceUtils2.dimenToPx(184) - ResourceUtils2.dimenToPx(74) * percent).toInt()
            left.layoutParams = leftLayoutParams

            // left must be a FrameLayout with a child at index 0, which is scaled uniformly from 1
            // to leftEndScale.
            val leftChild = (left as FrameLayout).getChildAt(0)
            val w = 1.0f - (1.0f - leftEndScale) * percent
            leftChild.scaleX = w
            leftChild.scaleY = w

            val playBackLayoutParams = ktvPlayerBusinessView.layoutParams as FrameLayout.LayoutParams
            playBackLayoutParams.width = value.toInt()
            // The height keeps 16:9: 1654 gives 930 and 999 gives 561 after truncation.
            playBackLayoutParams.height = (value * 9 / 16).toInt()
            playBackLayoutParams.gravity = Gravity.TOP
            playBackLayoutParams.topMargin = (startTopMargin * percent).toInt()
            // At percent 0.5 the left margin is 186 + 6 × 0.5 = 189.
            playBackLayoutParams.leftMargin = (startLeftMarginLabel + (startLeftMargin - startLeftMarginLabel) * percent).toInt()
            // The text size moves linearly from textSize to radio1.
            ktvPlayerBusinessView.mBinding.closeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - (textSize - radio1) * percent)
            ktvPlayerBusinessView.layoutParams = playBackLayoutParams
        }
    }

    /**
     * Adds nothing beyond the base listener's end handling.
     */
    class SlideOutEndListener : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
        }
    }
}
