/*
 * Animates the player into a full-width layout when the left panel is shown and the right view is
 * not. apply slides the bottom bar down and the left panel left, each with a listener that
 * restores its layout and calls ViewHelper.hide when the slide ends. At the same time a
 * ValueAnimator grows the center view from the 1654 to the 1920 dimension. Each frame goes through
 * updateCenterAnimation, which derives size, left margin and text size from one progress fraction.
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

/**
 * 将底部控制栏逐渐移动到屏幕外
 * 中间播放器逐渐变大
 */
class HideLeftAndNoRightRule : LayoutDispatchRule {
    /**
     * Kept between calls so apply can cancel a width animation that is still running; otherwise
     * two update listeners would write the center view's layout params on the same frames.
     */
    var animator: ValueAnimator? = null
    override fun matches(
        leftView: View,
        downView: View,
        bottomConsoleView: View,
        rightView: KtvPlayerRightView,
        centerView: KtvPlayerBusinessView
    ): Boolean {
        return !rightView.isVisible
                && leftView.visibility == View.VISIBLE
    }

    override fun apply(
        leftView: View,
        downView: View,
        bottomConsoleView: View,
        rightView: KtvPlayerRightView,
        centerView: KtvPlayerBusinessView
    ) {
        if (downView.isVisible) {
            downView.animate()
                .setDuration(200)
                .translationY(ResourceUtils2.dimenToPx(150).toFloat())
                .setListener(DownBarResetListener(downView))
                .start()
        }

        // This is lazy, but it is computed at the latest when centerView.x is set below, so it is
        // always evaluated once per apply.
        val leftWidth by lazy { ResourceUtils2.dimenToPx(186) }
        val params by lazy { centerView.layoutParams as FrameLayout.LayoutParams }
        if (leftView.isVisible) {
            XLog.i("HideLeftAndNoRightDispatchAnimEvent------->leftMargin=" + leftWidth + "======:-leftWidth.toFloat()" + -leftWidth.toFloat())
            leftView.animate()
                .setDuration(200)
                .translationX(-leftWidth.toFloat())
                .setListener(LeftPanelResetListener(leftView))
                .start()
        }

        centerView.animate().setDuration(400)
            .translationY(0f)
            .translationX(0f)
            .start()
        params.setMargins(
            0, 0, 0, 0
        )
        centerView.layoutParams = params
        centerView.x = leftWidth.toFloat()
        centerView.y = 0f

        val startWidth = ResourceUtils2.dimenToPx(1654).toFloat()
        val endWidth = ResourceUtils2.dimenToPx(1920).toFloat()
        // Captured once before the animation, so every frame interpolates from the size the close
        // text had when apply was called.
        val textSize = centerView.mBinding.closeText.textSize

        animator?.cancel()
        val widthDiff by lazy { Math.abs(endWidth - startWidth) }
        // endWidth divided by dimenToPx(1920) is 1 here, so this equals dimenToPx(90): the text
        // size the close text reaches when progress is 1.
        val textsizeDiff by lazy {
            ResourceUtils2.dimenToPx(90)
                .toFloat() * (endWidth / ResourceUtils2.dimenToPx(1920).toFloat())
        }

        animator = ValueAnimator.ofFloat(startWidth, endWidth).apply {
            duration = 200
            addUpdateListener {
                updateCenterAnimation(
                    startWidth,
                    widthDiff,
                    centerView,
                    leftWidth,
                    textSize,
                    textsizeDiff, it
                )
            }
            start()
        }
    }


    companion object {
        /**
         * Maps the animated width to a progress fraction and derives the other values from it.
         * Taking dimenToPx(n) as n, start 1654 and widthDiff 266, a value of 1787 gives fraction
         * 0.5. That yields height 1787 * 9 / 16 = 1005 and a left margin of 93 for leftWidth 186.
         */
        fun updateCenterAnimation(
            start: Float,
            widthDiff: Float,
            centerView: KtvPlayerBusinessView,
            leftWidth: Int,
            textSize: Float,
            textsizeDiff: Float,
            animation: ValueAnimator
        ) {
            val currValue = animation.animatedValue as Float
            val progressFraction = Math.abs((start - currValue) / widthDiff)
            val params = centerView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP
            params.width = currValue.toInt()
            params.height = (currValue * 9 / 16).toInt()
            // Moves the margin linearly from leftWidth at the start to 0 at the end.
            params.leftMargin = (leftWidth.toFloat() - leftWidth.toFloat() * progressFraction).toInt()
            centerView.mBinding.closeText
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - (textSize - textsizeDiff) * progressFraction)
            // Reassigning the params makes the view request a new layout.
            centerView.layoutParams = params
        }
    }

    // 底部控制条
    class DownBarResetListener(private val view: View) : SimpleAnimatorListener() {
        /**
         * After the bar has slid out, this restores its scale, margins and full-width size, then
         * passes it to ViewHelper.hide. Its params must be FrameLayout.LayoutParams or the cast
         * throws.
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
            // Expects the panel to be a FrameLayout with at least one child; otherwise the cast or
            // the null child fails.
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
