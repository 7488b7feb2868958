/*
 * Resizes the center view to sit beside the right view when both the right view and the left panel
 * are shown. apply cancels any running width animation, then slides the bottom bar down and the
 * left panel left. Listeners restore each of them and call ViewHelper.hide when the slide ends.
 * Meanwhile the center view grows from the 999 to the 1160 dimension, its left margin moves from
 * 192 toward 80, and its text size shrinks in proportion to the final width.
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

/**
 * 将底部控制栏逐渐移动到屏幕外
 * 中间播放器逐渐变大
 */
class ShowRightRule : LayoutDispatchRule {
    /**
     * Holds the running width animation so the next apply can cancel it first.
     */
    var animator: ValueAnimator? = null
    override fun matches(
        leftView: View,
        downView: View,
        bottomConsoleView: View,
        rightView: KtvPlayerRightView,
        centerView: KtvPlayerBusinessView
    ): Boolean {
        // Shares the leftView check with HideLeftAndNoRightRule but requires rightView.isVisible,
        // so the two cannot both match.
        return rightView.isVisible
                && leftView.visibility == View.VISIBLE
    }

    override fun apply(
        leftView: View,
        downView: View,
        bottomConsoleView: View,
        rightView: KtvPlayerRightView,
        centerView: KtvPlayerBusinessView
    ) {
        animator?.cancel()
        val startWidth = ResourceUtils2.dimenToPx(999).toFloat()
        val endWidth = ResourceUtils2.dimenToPx(1160).toFloat()
        val leftMargin = ResourceUtils2.dimenToPx(192).toFloat()
        val widthDiff = Math.abs(endWidth - startWidth)
        // The 90 dimension scaled by the ratio of end width to full width. Taking dimenToPx(n) as
        // n, that is 90 * 1160 / 1920 = 54.375, the close text's size at the end.
        val textsizeDiff = ResourceUtils2.dimenToPx(90).toFloat() * (endWidth / ResourceUtils2.dimenToPx(1920).toFloat())
        val textSize = centerView.mBinding.closeText.textSize

        if (downView.isVisible) {
            downView.animate()
                .setDuration(200)
                .translationY(ResourceUtils2.dimenToPx(150).toFloat())
                .setListener(DownBarResetListener(downView))
                .start()
        }

        if (leftView.isVisible) {
            leftView.animate()
                .setDuration(200)
                .translationX(-ResourceUtils2.dimenToPx(186).toFloat())
                .setListener(LeftPanelResetListener(leftView))
                .start()
        }

        // Unlike HideLeftAndNoRightRule, this rule resets no translation, margin or x on the
        // center view before the animator starts.
        animator = ValueAnimator.ofFloat(startWidth, endWidth).apply {
            duration = 200
            addUpdateListener {
                updateCenterAnimation(startWidth, widthDiff, centerView, leftMargin, textSize, textsizeDiff, it)
            }
            start()
        }
    }


    companion object {
        /**
         * Same interpolation as in HideLeftAndNoRightRule, but the margin ends at the 80
         * dimension, not 0. Taking dimenToPx(n) as n, widthDiff is 161, so a value of 1079.5 gives
         * fraction 0.5. That makes leftMargin 192 - 112 * 0.5 = 136 and height 607.
         */
        fun updateCenterAnimation(
            start: Float,
            widthDiff: Float,
            centerView: KtvPlayerBusinessView,
            leftMargin: Float,
            textSize: Float,
            textsizeDiff: Float,
            animation: ValueAnimator
        ) {
            val currValue = animation.animatedValue as Float
            val progressFraction = Math.abs((start - currValue) / widthDiff).toFloat()

            val params = centerView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP
            params.width = currValue.toInt() //不断更新大小
            params.height = (currValue * 9 / 16).toInt() //等比缩放
            // 随进度 leftMargin 从 leftMargin 向 80 过渡
            params.leftMargin = (leftMargin - (leftMargin - ResourceUtils2.dimenToPx(80).toFloat()) * progressFraction).toInt()
            centerView.mBinding.closeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - (textSize - textsizeDiff) * progressFraction)
            // Reassigning params triggers the relayout that applies the new size and margin.
            centerView.layoutParams = params

        }
    }

    // 底部控制条
    class DownBarResetListener(private val view: View) : SimpleAnimatorListener() {
        /**
         * Restores the bar's scale, margins and full-width size once it has slid out, then hands
         * it to ViewHelper.hide.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.scaleY = 1f
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 0
            params.bottomMargin = 0
            params.width = ResourceUtils2.dimenToPx(1920)
            params.height = ResourceUtils2.dimenToPx(150)
            view.layoutParams = params
            ViewHelper.hide(view)
        }
    }

    // 歌词
    class LeftPanelResetListener(private val view: View) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Requires a FrameLayout with a first child; otherwise the cast or the null child
            // throws.
            val childAt = (view as FrameLayout).getChildAt(0)
            childAt.scaleX = 1f
            childAt.scaleY = 1f
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 0
            params.bottomMargin = 0
            params.topMargin = 0
            params.height = ResourceUtils2.dimenToPx(1080)
            params.width = ResourceUtils2.dimenToPx(184)
            view.layoutParams = params
            ViewHelper.hide(view)
        }
    }
}
