/*
 * Draws a lyric line as separately placed characters that bounce in by growing from a small font
 * size to each word's end size while fading in, then shrink and fade out again by reversing the
 * same animators. initPos lays the text out with a centered StaticLayout at a random spot. It
 * fills each WordPos with its end position, start size and a staggered delay. animInit then builds
 * one animator per word from those fields, so initPos must run first. The word animators write
 * alpha and currentSize into the shared WordPos objects, and onDraw reads them on every frame.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.random.Random

class BounceWordText : LyricText() {

    companion object {
        /**
         * Alpha follows the animator's fraction and the size follows its float value, so a word is
         * fully opaque when it reaches its end size.
         */
        private fun updateWordFrame(wordPos: WordPos,  valueAnimator: ValueAnimator) {
            val currentFraction = valueAnimator.animatedFraction
            val size = valueAnimator.animatedValue as Float
            wordPos.alpha = currentFraction
            wordPos.currentSize = size
        }
    }

    override fun animInit(lyricInfo: LyricInfo) {
        // createStartAnim is overridden to return null, so this call yields nothing and its result
        // is not used.
        createStartAnim(animDuration)
        val bounceAnimator = mutableListOf<Animator>()
        wordList.forEach {
            val valueAnimator = ValueAnimator.ofFloat(it.startSize, it.endSize).apply {
                // Duration is cut by the word's delay so every word finishes at the same moment:
                // with duration 2000 and delay 250, the animator waits 250 and runs 1750, ending
                // at 2000 like a word with no delay.
                duration = it.duration - it.delay
                startDelay = it.delay
                interpolator = BounceInterpolator()
                addUpdateListener { value ->
                    updateWordFrame(it, value)
                }
            }
            bounceAnimator.add(valueAnimator)
        }
        // None of the play calls is chained with with or after, so the entry animator and the word
        // animators start together, and only the exit animator is held back by its start delay.
        animatorSet = AnimatorSet().apply {
            play(valueAnim1.apply {
                duration = animDuration + extraDuration
                addListener(object : AnimatorListenerAdapter(){
                    // Cancelling empties wordList, so onDraw has nothing left to paint.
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
                // The exit is timed to end exactly at the lyric's duration: for 5000 with
                // animDuration 500 and extraDuration 200, it starts at 4300 and runs 700.
                startDelay = lyricInfo.duration - animDuration - extraDuration
                addListener(BounceReverseExitListener(bounceAnimator, this@BounceWordText))
            })
        }
    }

    override fun createStartAnim(duration: Long): Animator? = null

    override fun createEndAnim(duration: Long): Animator? = null

    override fun initPos() {
        if (wordList.isEmpty()) return
        // The layout is measured at the large getTextSize size, while each character's advance
        // below is measured at its own endSize.
        mPaint.textSize = getTextSize()
        val startFontSize: Float = ScreenUtil.scaleTxtSize(40f)
        val contentWidth = (ScreenUtil.getScreenWidth() * 0.75f).toInt()
        val staticLayout = StaticLayout(content, mPaint, contentWidth, centerAlignment(), 1.0f, 10.0f, true)
        var top = randomTop(staticLayout.height)
        val left = randomLeft(staticLayout.width)
        // Random.nextInt() may be negative, but any even value still leaves remainder 0, so
        // splitSize is 1 or 2.
        val splitSize = if (Random.nextInt() % 2 == 0) 1 else 2
        // Word count divided by splitSize, rounded up: 7 words split in 2 gives 4.
        val wordCount = if (wordList.size % splitSize == 0) wordList.size / splitSize else wordList.size / splitSize + 1 // 每行字数
        // Stagger step spreading delays over the first half of the first word's duration: 8 words
        // with duration 2000 give 125.
        val delay = wordList[0].duration / 2 / wordList.size // 每个字动画的事件
        // 计算每个字的位置
        for (i in 0 until staticLayout.lineCount) {
            val start = staticLayout.getLineStart(i)
            val end = staticLayout.getLineEnd(i)
            val lineLeft = staticLayout.getLineLeft(i)
            val lineTop = staticLayout.getLineTop(i)
            val lineBottom = staticLayout.getLineBottom(i)
            val height = lineBottom - lineTop
            var tempLeft = lineLeft + left
            // Layout character offsets serve directly as wordList indexes, so this relies on one
            // WordPos per character; offsets past the list are skipped by getOrNull.
            for (j in start until end) {
                val wordPos = wordList.getOrNull(j)
                if (wordPos != null) {
                    wordPos.endX = tempLeft
                    mPaint.textSize = wordPos.endSize
                    tempLeft += mPaint.measureText(wordPos.c)
                    // Baseline minus lineTop is the baseline's offset inside the line, added to a
                    // running top that starts at the random position and grows by each line's
                    // height.
                    wordPos.endY = top + staticLayout.getLineBaseline(i) - lineTop - mPaint.baselineShift
                    wordPos.alpha = 0f
                    wordPos.startSize = startFontSize
                    wordPos.currentSize = wordPos.startSize
                    wordPos.currentX = wordPos.endX
                    // x stays at endX, so words only grow in place and never move sideways.
                    wordPos.currentY = top + staticLayout.getLineBaseline(i) - lineTop
                    // Delays restart every wordCount characters: with 8 words, splitSize 2 and
                    // step 125, indexes 0-3 and 4-7 both get 0, 125, 250, 375, so the two halves
                    // bounce in parallel.
                    wordPos.delay = (j % wordCount * delay).toLong()
                }
            }
            top += height.toFloat()
        }
    }

    override fun getStartAnimInterpolator(): Interpolator? = null

    override fun getEndAnimInterpolator(): Interpolator? = null

    override fun type(): Int {
        return 10
    }

    override fun getTextSize(): Float = ScreenUtil.scaleTxtSize(120f)

    override fun onDraw(canvas: Canvas) {
        wordList.forEach {
            // Color is set before alpha because setting the color also replaces the paint's alpha,
            // which would discard the word's fade.
            mPaint.color = textColor
            mPaint.alpha = (255 * it.alpha).toInt()
            mPaint.textSize = it.currentSize
            canvas.drawText(it.c, it.currentX, it.currentY, mPaint)
        }
    }

    fun centerAlignment() = Layout.Alignment.ALIGN_CENTER

    /**
     * 简单的逆向执行
     */
    class BounceReverseExitListener(private val wordAnimators: List<Animator>, private val wordText: BounceWordText) : AnimatorListenerAdapter() {

        /**
         * When the exit animator starts, each word animator plays backwards, shrinking the word
         * toward its start size as alpha falls.
         */
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            wordAnimators.forEach { (it as ValueAnimator?)?.reverse() }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Fires when the exit animator itself ends, not when the reversed word animators
            // finish.
            wordText.mAnimationListener?.onAnimationExitEnd()
        }
    }
}
