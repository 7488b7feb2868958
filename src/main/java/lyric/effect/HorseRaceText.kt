/*
 * Scrolls the lyric across the screen as one horizontal row from right to left. initPos lays the
 * words out with a margin after each and records totalWidth and maxHeight. The start animator
 * moves a shared offset from the screen width down to minus (screen width + totalWidth). Each
 * update places every word at that offset plus its endX. There is no end animation, and animInit
 * starts the scroll directly. Text size grows until the first word is wide enough, unless
 * fixedSize has been changed from its sentinel.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.util.Log
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil

class HorseRaceText : LyricText() {

    /**
     * Width of the row including one margin per word, rebuilt by initPos and used as the length of
     * the scroll range.
     */
    var totalWidth = 0f
    var maxHeight = 0f

    /***
     * 固定字号，为400时按屏幕自动适配字号
     */
    private var fixedSize = 400f

    override fun onDraw(canvas: Canvas) {
        mPaint.color = textColor
        wordList.forEach {
            canvas.drawText(it.c, it.currentX, it.endY, mPaint)
        }
    }

    override fun type(): Int {
        return 19
    }

    override fun animInit(lyricInfo: LyricInfo) {
        // Without words there is no animator, so nothing starts. Otherwise the scroll gets
        // extraDuration on top of animDuration and is started here rather than through an
        // AnimatorSet.
        val startAnim = createStartAnim(animDuration + (extraDuration)) ?: return
        startAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationEnterEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }
        })
        startAnim.start()
    }

    override fun createEndAnim(duration: Long): Animator? {
        return null
    }

    override fun createStartAnim(duration: Long): Animator? {
        if (wordList.isEmpty()) {
            return null
        }
        // Example: with a 1080 px screen and totalWidth 2000, the offset goes from 1080 to -3080.
        // A word at endX 20 moves from x 1100 to -3060, which is past the left edge.
        val animator = ValueAnimator.ofFloat(ScreenUtil.screenWidth.toFloat(), -(ScreenUtil.screenWidth + totalWidth).toFloat()).apply {
            this.duration = duration
            addUpdateListener {
                updateScroll(it)
            }
        }
        return animator
    }

    private fun updateScroll(animator: ValueAnimator) {
        wordList.forEach {
            Log.i("HorseRaceLampText", "v=${animator.animatedValue as Float}")
            // Every word shifts by the same offset, so the row keeps the spacing laid out in endX.
            it.currentX = (animator.animatedValue as Float) + it.endX
        }
        mAnimationListener?.onAnimationUpdate()
    }

    override fun getStartAnimInterpolator(): Interpolator? {
        return null
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }

    override fun initPos() {
        if (wordList.isEmpty()) {
            return
        }
        mPaint.textSize = getTextSize()
        totalWidth = 0f
        maxHeight = 0f
        // The margin is counted once per word in both renderWidth and the endX spacing, so
        // totalWidth matches the span of the endX layout.
        val margin = ScreenUtil.scaleX(20).toFloat()
        wordList.forEach {
            it.renderWidth = mPaint.measureText(it.c) + margin
            it.renderHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
            totalWidth += it.renderWidth
            maxHeight = Math.max(maxHeight, it.renderHeight)
        }
        val top = (ScreenUtil.screenHeight - maxHeight) / 2
        var sl = ScreenUtil.screenWidth.toFloat()
        var el = margin
        wordList.forEach {
            it.startSize = it.endSize
            it.alpha = 1f
            // Subtracting the negative fontMetrics.top places the baseline so the glyph tops sit
            // at the vertically centred top.
            it.startY = top - mPaint.fontMetrics.top
            it.endY = it.startY
            it.startX = sl  //开始的位置
            it.endX = el
            it.currentX = it.startX
            sl += mPaint.measureText(it.c)
            el += mPaint.measureText(it.c) + margin
        }
    }

    /**
     * Any fixedSize other than 400 wins. Otherwise the size is fitted to the first word, and only
     * an empty list falls back to scaleTxtSize(400).
     */
    override fun getTextSize(): Float {
        if (fixedSize != 400f) {
            return fixedSize
        }
        if (!wordList.isNullOrEmpty()) {
            return fitTextSize(wordList[0].c)
        }
        return ScreenUtil.scaleTxtSize(fixedSize)
    }

    /***
     * 逐步增大字号，直到文字宽度（按纵向缩放后）不小于屏幕高度
     */
    fun fitTextSize(msg: String): Float {
        // The recursion adds 10 per call to whatever size the paint already holds, and the paint
        // keeps the grown size. It stops once the first word's width, passed through
        // ScreenUtil.scaleY, reaches the screen height.
        if (ScreenUtil.scaleY(mPaint.measureText(msg).toInt()) < ScreenUtil.screenHeight) {
            mPaint.textSize = mPaint.textSize + 10
            return fitTextSize(msg)
        }
        return mPaint.textSize
    }

    override fun minDuration(): Long {
        return 3000L
    }
}
