/*
 * Lays a lyric line out one character per entry, packed together in the middle of the screen, then
 * slides each character to an evenly spaced slot across the full width and fades them all out.
 * initPos computes each entry's start and end positions, animInit chains a slide animator and a
 * half-length fade animator, and onDraw paints each entry at its current x and alpha.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.max

/**
 * 文字从居中位置展开到均匀分布，随后淡出
 */
class FadeSlideLyricText internal constructor() : LyricText() {

    /**
     * Both animators are built from the current wordList, so it must already be filled; with an
     * empty list each create call returns null and the set plays nothing.
     */
    override fun animInit(lyricInfo: LyricInfo) {
        setupPaint()
        // Cancelling either phase empties wordList, so onDraw paints nothing afterwards.
        val enterAnim = createStartAnim(animDuration)?.apply { addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationEnterEnd()
            }
        }) }
        // The fade runs for half of animDuration and, once done, reports exit end and empties
        // wordList.
        val exitAnim = createEndAnim(animDuration / 2)?.apply { addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationExitEnd()
                wordList.clear()
            }
        }) }

        // listOfNotNull drops phases that returned null, and the fade starts only after the slide
        // finishes.
        animatorSet = AnimatorSet().apply { playSequentially(listOfNotNull(enterAnim, exitAnim)) }
    }

    override fun createStartAnim(duration: Long): Animator? {
        if(wordList.isEmpty()){ return null }
        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                mAnimationListener?.onAnimationUpdate()
                wordList.forEach { wordPos ->
                    val value = it.animatedValue as Float
                    // Both branches interpolate linearly from startX to endX; e.g. startX 300 and
                    // endX 120 at value 0.5 give 300 - 180 * 0.5 = 210.
                    if (wordPos.startX > wordPos.endX) {
                        wordPos.currentX = wordPos.startX - (wordPos.startX - wordPos.endX) * value
                    } else {
                        wordPos.currentX = wordPos.startX + (wordPos.endX - wordPos.startX) * value
                    }
                }
            }
        }
    }

    override fun createEndAnim(duration: Long): Animator? {
        if(wordList.isEmpty()){ return null }
        // Counts from 1 down to 0 and copies the value into every entry's alpha, which onDraw
        // scales to 0..255.
        return ValueAnimator.ofFloat(1f, 0f).apply {
            this.duration = duration
            addUpdateListener {
                mAnimationListener?.onAnimationUpdate()
                wordList.forEach { wordPos ->
                    val value = it.animatedValue as Float
                    wordPos.alpha = value
                }
            }
        }
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }

    fun setupPaint() {
        mPaint.color = textColor
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.textSize = this.getTextSize()
    }

    override fun initPos() {
        if (wordList.isEmpty()) { return }

        mPaint.textSize = this.getTextSize()
        var wordWidth = 0f
        var wordHeight = 0f
        wordList.forEach {
            it.renderWidth = mPaint.measureText(it.c)
            // Height comes from the paint's font metrics at the shared text size, so every entry
            // gets the same value.
            it.renderHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
            wordWidth += it.renderWidth

            wordHeight = max(wordHeight, it.renderHeight)
        }

        // The remaining width is split into count + 1 equal gaps; e.g. screen 1080, text 480, 4
        // entries: gap = 600 / 5 = 120, the packed row starts at x = 300 and the first slot is at
        // x = 120.
        val gap = (ScreenUtil.screenWidth - wordWidth) / (wordList.count() + 1)
        var startX = (ScreenUtil.screenWidth - wordWidth) / 2
        var endX = gap
        val y = (ScreenUtil.screenHeight - wordHeight) / 2

        wordList.forEach {wordPos ->
            wordPos.startSize = wordPos.endSize
            wordPos.alpha = 1f

            mPaint.textSize = wordPos.endSize
            // fontMetrics.top is negative, so subtracting it puts the glyph top at y, which
            // centres the row vertically.
            wordPos.startY = y - mPaint.fontMetrics.top
            wordPos.endY = wordPos.startY

            wordPos.startX = startX
            wordPos.endX = endX
            wordPos.currentX = wordPos.startX

            startX += mPaint.measureText(wordPos.c)
            // Each slot advances by the entry's width plus one gap, while the packed start
            // advances by the width alone; both widths are measured at endSize.
            endX += mPaint.measureText(wordPos.c) + gap

        }
    }

    override fun onDraw(canvas: Canvas) {
        wordList.forEach{ wordPos ->
            mPaint.alpha = (255 * wordPos.alpha).toInt()
            // y never animates because startY equals endY, so endY is drawn directly.
            canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY, mPaint)
        }
    }

    override fun defaultTextSize(): Float {
        return 80f
    }

    override fun type(): Int {
        return 12
    }

}
