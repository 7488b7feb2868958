/*
 * Animates a lyric line as characters that slide diagonally from an offset start point into their
 * laid-out place while growing from a small font size and fading in, then play the same motion
 * backwards on exit. initPos lays the text out with a centered StaticLayout at a random spot. It
 * fills each WordPos with start and end positions, sizes and a staggered delay. animInit must run
 * after it, since it builds one 0-to-1 animator per word from those fields. The animators update
 * the shared WordPos objects, and onDraw paints them on every frame.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.random.Random

class MoveWordText : LyricText() {
    companion object {
        /**
         * The animator runs from 0 to 1, so its value matches its fraction: the value sets alpha
         * and the fraction blends position and size linearly. With startX 300, endX 180 and
         * fraction 0.5, currentX is 240.
         */
        private fun updateWordFrame(wordPos: WordPos,  valueAnimator: ValueAnimator) {
            val value = valueAnimator.animatedFraction
            val alpha = valueAnimator.animatedValue as Float
            wordPos.alpha = alpha
            wordPos.currentX = wordPos.startX + (wordPos.endX - wordPos.startX) * value
            wordPos.currentY = wordPos.startY + (wordPos.endY - wordPos.startY) * value
            wordPos.currentSize = wordPos.startSize + (wordPos.endSize - wordPos.startSize) * value
        }
    }

    override fun animInit(lyricInfo: LyricInfo) {
        // createStartAnim returns null here, so this call yields nothing and its result is unused.
        createStartAnim(animDuration)
        val bounceAnimator = mutableListOf<Animator>()
        wordList.forEach {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                // Shortening by the delay makes all words end together: delay 250 with duration
                // 2000 waits 250, then runs 1750.
                duration = it.duration - it.delay
                startDelay = it.delay
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { value ->
                    updateWordFrame(it, value)
                }
            }
            bounceAnimator.add(valueAnimator)
        }
        // The play calls are not chained, so the entry and word animators start at once, and only
        // the exit waits on its start delay.
        animatorSet = AnimatorSet().apply {
            play(valueAnim1.apply {
                duration = animDuration + extraDuration
                addListener(object : AnimatorListenerAdapter(){
                    // Cancelling empties wordList, so nothing is drawn afterwards.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        wordList.clear()
                    }
                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        mAnimationListener?.onAnimationEnterEnd()
                    }
                })
            })
            playTogether(bounceAnimator)
            //退场
            play(valueAnimator2.apply {
                duration = animDuration + extraDuration
                // The exit ends exactly at the lyric's duration: 5000 with animDuration 500 and
                // extraDuration 200 starts it at 4300 for 700.
                startDelay = lyricInfo.duration - animDuration - extraDuration
                addListener(MoveReverseExitListener(bounceAnimator, this@MoveWordText))
            })
        }
    }

    fun centerAlignment() = Layout.Alignment.ALIGN_CENTER

    override fun createStartAnim(duration: Long): Animator? {
        return null
    }

    override fun createEndAnim(duration: Long): Animator? {
        return null
    }

    override fun initPos() {
        if (wordList.isEmpty()) return
        mPaint.textSize = getTextSize()
        // 进入缩放大小
        val startFontSize: Float = ScreenUtil.scaleTxtSize(40f)
        // 屏幕宽度的 75%
        val contentWidth = (ScreenUtil.getScreenWidth() * 0.75f).toInt()
        val staticLayout = StaticLayout(content, mPaint, contentWidth, centerAlignment(), 1.0f, 10.0f, true)
        // Scaled distances between each word's start point and its final place.
        val offsetY = ScreenUtil.scaleY(180)
        val offsetX = ScreenUtil.scaleX(120)
        var top = randomTop(staticLayout.height)
        val left = randomLeft(staticLayout.width)
        // Random.nextInt() may be negative, but even values still give remainder 0, so this picks
        // 1 or 2.
        val splitSize = if(Random.nextInt() % 2 == 0) 1 else 2
        // Word count divided by splitSize, rounded up: 7 words in 2 parts gives 4.
        val wordCount = if(wordList.size % splitSize == 0) wordList.size / splitSize else wordList.size / splitSize + 1  // 每行字数
        // Stagger step over half the first word's duration: 8 words with duration 2000 give 125.
        val delay = wordList[0].duration / 2 / wordList.size// 每个字动画的事件
        // One direction is shared by all words: 1 starts each word offsetX to the right of and
        // offsetY below its target, and -1 starts it to the left and above.
        val type = if (Random.nextInt() % 2 == 0) -1 else 1
        // 计算每个字的位置
        for (i in 0 until staticLayout.lineCount) {
            val start = staticLayout.getLineStart(i)
            val end = staticLayout.getLineEnd(i)
            val lineLeft = staticLayout.getLineLeft(i)
            val lineTop = staticLayout.getLineTop(i)
            val lineBottom = staticLayout.getLineBottom(i)
            val height = lineBottom - lineTop
            var tempLeft = lineLeft + left
            // Character offsets from the layout index wordList directly, so one WordPos per
            // character is assumed; offsets past the list are skipped.
            for (j in start until end) {
                val wordPos = wordList.getOrNull(j)
                if(wordPos != null) {
                    wordPos.endX = tempLeft
                    mPaint.textSize = wordPos.endSize
                    tempLeft += mPaint.measureText(wordPos.c)
                    // Baseline minus lineTop places the baseline within its line, added to a
                    // running top that grows by each line's height.
                    wordPos.endY = top + staticLayout.getLineBaseline(i) - lineTop - mPaint.baselineShift
                    wordPos.alpha = 0f
                    wordPos.startSize = startFontSize
                    wordPos.currentSize = wordPos.startSize
                    // Start points are derived from endY and endX, so every word travels the same
                    // diagonal vector.
                    wordPos.startY = wordPos.endY + offsetY * type
                    wordPos.startX = wordPos.endX + offsetX * type
                    wordPos.currentX = wordPos.startX
                    wordPos.currentY = wordPos.startY
                    // Delays restart every wordCount characters: with 8 words, splitSize 2 and
                    // step 125, both halves get 0, 125, 250, 375 and move in parallel.
                    wordPos.delay = (j % wordCount * delay).toLong()
                }
            }
            top += height.toFloat()
        }
    }

    override fun getStartAnimInterpolator(): Interpolator? {
        return null
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }

    override fun getTextSize(): Float  = ScreenUtil.scaleTxtSize(120f)

    override fun type(): Int {
        return 11
    }

    override fun onDraw(canvas: Canvas) {
        wordList.forEach {
            // Color must precede alpha, since setting the color also overwrites the paint's alpha.
            mPaint.color = textColor
            mPaint.alpha = (255 * it.alpha).toInt()
            mPaint.textSize = it.currentSize
            // baseShift is applied only at draw time, on top of the animated y.
            canvas.drawText(it.c, it.currentX, it.currentY + it.baseShift, mPaint)
        }
    }

    /**
     * 简单的逆向执行
     */
    class MoveReverseExitListener(private val wordAnimators: List<Animator>, private val wordText: MoveWordText) : AnimatorListenerAdapter() {

        /**
         * On exit start, every word animator is reversed, sliding each word back toward its start
         * point while it shrinks and fades.
         */
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            wordAnimators.forEach { (it as ValueAnimator?)?.reverse() }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Fires when the exit animator ends, independent of the reversed word animators.
            wordText.mAnimationListener?.onAnimationExitEnd()
        }
    }
}
