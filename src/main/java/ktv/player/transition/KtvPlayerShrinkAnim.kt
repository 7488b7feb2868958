/*
 * Animates the layout when right is visible and left is not. Down and left first slide in if
 * hidden, then one 400 ms animator shrinks the center from 1160 to 999 wide. Each frame turns the
 * animated width into a 0-to-1 percent and uses it to interpolate down's width, margins and
 * vertical scale, left's size, margins and child scale, and the center's height, left margin and
 * close-text size. All bounds are computed once in apply and passed into applyShrinkFrame. The
 * animator field lets a later apply cancel a run still in progress. Figures are in the units
 * passed to ResourceUtils2.dimenToPx.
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

/**
 * 收起动画：down、left 未显示时先滑入，center 宽度由 1160 过渡到 999，
 * 同时调整 down、left 的布局与 center 的字号。
 */
class KtvPlayerShrinkAnim : LayoutDispatchRule {
    var animator: ValueAnimator? = null

    override fun matches(left: View, down: View, bottomConsole: View, right: KtvPlayerRightView, center: KtvPlayerBusinessView): Boolean {
        // Both conditions must hold; left counts as hidden for any visibility other than VISIBLE.
        return right.isVisible && left.visibility != View.VISIBLE
    }

    override fun apply(left: View, down: View, bottomConsole: View, right: KtvPlayerRightView, ktvPlayerBusinessView: KtvPlayerBusinessView) {
        if (!down.isVisible) {
            // Down starts 150 below its place and rises to it over 200 ms, finishing before the
            // 400 ms center animation.
            down.translationY = ResourceUtils2.dimenToPx(150).toFloat()
            ViewHelper.show(down)
            down.animate().setDuration(200L).translationY(0f).setListener(null).start()
        }
        if (!left.isVisible) {
            // Left starts 186 off to the left and slides in over 200 ms, also ahead of the center
            // animation.
            left.translationX = -ResourceUtils2.dimenToPx(186).toFloat()
            ViewHelper.show(left)
            left.animate().setDuration(200L).translationX(0f).setListener(null).start()
        }
        val start = ResourceUtils2.dimenToPx(1160).toFloat()
        val end = ResourceUtils2.dimenToPx(999).toFloat()
        val startM = ResourceUtils2.dimenToPx(80).toFloat()
        val endM = ResourceUtils2.dimenToPx(192).toFloat()
        // The distance is 161, the span that each frame's percent is measured against.
        val distance = abs(start - end)

        // With dimenToPx as identity, rate1 = 999 / 1920 ≈ 0.520, which makes radio1 about 46.8.
        val rate1 = end / ResourceUtils2.dimenToPx(1920)

        val downStartWidth = ResourceUtils2.dimenToPx(1920).toFloat()
        val downEndWidth = ResourceUtils2.dimenToPx(1160).toFloat()
        val s1 = ResourceUtils2.dimenToPx(150).toFloat()
        // Down's final vertical scale is 90 / 150 = 0.6.
        val downEndScaleY = ResourceUtils2.dimenToPx(90).toFloat() / s1 * 1.0f
        val leftStartHeight = ResourceUtils2.dimenToPx(1080).toFloat()
        // Left's height shrinks by 410, from 1080 to 670, and its child scales to 670 / 1080 ≈
        // 0.620.
        val leftEndHeight = leftStartHeight - ResourceUtils2.dimenToPx(410).toFloat()
        val leftEndScale = leftEndHeight / leftStartHeight

        // The text size read before the animation starts is the start of its interpolation.
        val lastTextSize = ktvPlayerBusinessView.mBinding.closeText.textSize
        // Cancel the previous run before replacing it, so only one listener drives these views.
        animator?.cancel()
        val radio1 = ResourceUtils2.dimenToPx(90) * rate1

        animator = ValueAnimator.ofFloat(start, end)
        animator?.duration = 400L
        animator?.addUpdateListener { animation ->
            applyShrinkFrame(start, distance, down, downEndScaleY, left, ktvPlayerBusinessView, lastTextSize, radio1, downStartWidth, downEndWidth, leftStartHeight, leftEndHeight, leftEndScale, startM, endM, animation)
        }
        animator?.start()
    }

    companion object {
        /**
         * Forwards every argument unchanged to applyShrinkFrame.
         */
        fun updateFrame(start: Float, distance: Float, down: View, downEndScaleY: Float, left: View, ktvPlayerBusinessView: KtvPlayerBusinessView, lastTextSize: Float, radio1: Float, downStartWidth: Float, downEndWidth: Float, leftStartHeight: Float, leftEndHeight: Float, leftEndScale: Float, startM: Float, endM: Float, animator: ValueAnimator) {
            applyShrinkFrame(start, distance, down, downEndScaleY, left, ktvPlayerBusinessView, lastTextSize, radio1, downStartWidth, downEndWidth, leftStartHeight, leftEndHeight, leftEndScale, startM, endM, animator)
        }

        fun applyShrinkFrame(start: Float, distance: Float, down: View, downEndScaleY: Float, left: View, ktvPlayerBusinessView: KtvPlayerBusinessView, lastTextSize: Float, radio1: Float, downStartWidth: Float, downEndWidth: Float, leftStartHeight: Float, leftEndHeight: Float, leftEndScale: Float, startM: Float, endM: Float, animator: ValueAnimator) {
            val currentValue = animator.animatedValue as Float
            // percent runs from 0 to 1; at a current value of 1079.5 it is 80.5 / 161 = 0.5.
            val percent = abs((start - currentValue) / distance)
            val downLayoutParams = down.layoutParams as FrameLayout.LayoutParams
            // Down's width goes from 1920 to 1160 (1540 at percent 0.5) while its left and bottom
            // margins grow from 0 to 80 and 340.
            downLayoutParams.width = (downStartWidth - (downStartWidth - downEndWidth) * percent).toInt()
            downLayoutParams.leftMargin = (ResourceUtils2.dimenToPx(80) * percent).toInt()
            downLayoutParams.bottomMargin = (ResourceUtils2.dimenToPx(340) * percent).toInt()
            down.layoutParams = downLayoutParams
            // scaleY moves from 1 to 0.6, e.g. 0.8 half way.
            down.scaleY = 1f - (1f - downEndScaleY) * percent

            val leftLayoutParams = left.layoutParams as FrameLayout.LayoutParams
            // Left's height goes from 1080 to 670, its bottom, top and left margins from 0 to 340,
            // 60 and 70, and its width from 184 to 110.
            leftLayoutParams.height = (leftStartHeight - (leftStartHeight - leftEndHeight) * percent).toInt()
            leftLayoutParams.bottomMargin = (ResourceUtils2.dimenToPx(340) * percent).toInt()
            leftLayoutParams.topMargin = (ResourceUtils2.dimenToPx(60) * percent).toInt()
            leftLayoutParams.leftMargin = (ResourceUtils2.dimenToPx(70) * percent).toInt()
            leftLayoutParams.width = (ResourceUtils2.dimenToPx(184) - ResourceUtils2.dimenToPx(74) * percent).toInt()
            left.layoutParams = leftLayoutParams
            // left must be a FrameLayout with at least one child; the cast or the child access
            // fails otherwise.
            val findViewById = (left as FrameLayout).getChildAt(0)
            // The child is scaled uniformly from 1 down to leftEndScale.
            val w = 1.0f - (1.0f - leftEndScale) * percent
            findViewById.scaleX = w
            findViewById.scaleY = w

            val playBackLayoutParams = ktvPlayerBusinessView.layoutParams as FrameLayout.LayoutParams
            playBackLayoutParams.width = currentValue.toInt()
            // The center keeps 16:9; at 999 wide its height is 561 after truncation.
            playBackLayoutParams.height = (currentValue * 9 / 16).toInt()
            playBackLayoutParams.gravity = Gravity.TOP
            // The center's left margin grows from 80 to 192, reaching 136 at percent 0.5.
            playBackLayoutParams.leftMargin = (startM + (endM - startM) * percent).toInt()
            ktvPlayerBusinessView.layoutParams = playBackLayoutParams
            // The text size moves linearly from lastTextSize to radio1 as percent reaches 1.
            ktvPlayerBusinessView.mBinding.closeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lastTextSize - (lastTextSize - radio1) * percent)
        }
    }
}
