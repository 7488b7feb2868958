/*
 * Lays out a lyric line as wrapped text at a random spot, then slides each character in from the
 * left while it fades in, and later plays the same motion backward so the text leaves. initPos, or
 * configChange after a configuration change, fills each word's start and end positions from a
 * StaticLayout. animInit then builds an AnimatorSet in which one ValueAnimator drives alpha and x
 * for every word, and a second, delayed animator reverses it near the end of the lyric's duration.
 * onDraw only reads the alpha, currentX and endY left in wordList, so positions must be set before
 * the set starts.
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
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.random.Random

class FlyInText : LyricText() {
    companion object {
        /**
         * Copies one progress value p into every word: alpha becomes p and currentX moves linearly
         * from startX to endX. With startX 200, endX 500 and p 0.5, a character sits at x 350,
         * half transparent. The reversed run feeds the same values back from 1 to 0, so this one
         * method also produces the exit.
         */
        private fun updateWordsFromAnimator(animator: FlyInText, valueAnimator: ValueAnimator) {
            //把动画进度同步到每个字
            for (wordPos in animator.wordList) {
                val value = valueAnimator.animatedValue as Float
                wordPos.alpha = value
                wordPos.currentX = wordPos.startX + (wordPos.endX - wordPos.startX) * value
            }
        }
    }

    // 退场动画开始时反向播放进场动画
    class ReverseOnStartListener(private val target: Animator?) : AnimatorListenerAdapter() {
        /**
         * Reversing the target when this animator starts turns the enter animation into the exit.
         * A null target, as when the word list was empty, does nothing. The cast holds for the
         * animator that createStartAnim returns.
         */
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            (target as ValueAnimator?)?.reverse()
        }
    }

    override fun animInit(lyricInfo: LyricInfo) {
        var animatorEnter: Animator? = createStartAnim(animDuration)//进场动画

        animatorEnter?.addListener(object : AnimatorListenerAdapter() {//进场动画结束回调
            // Clearing the words on cancel leaves onDraw with nothing to draw.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            // A reversed run ends with isReverse true, so one animator reports both the enter end
            // and the exit end to mAnimationListener.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (isReverse) {//退场动画
                    mAnimationListener?.onAnimationExitEnd()
                } else {//进场动画
                    mAnimationListener?.onAnimationEnterEnd()
                }
            }
        })
        //play过程
        val set = AnimatorSet()
        // valueAnim1 starts together with the enter animation and runs for animDuration plus
        // extraDuration.
        valueAnim1.duration = animDuration + extraDuration
        val builder = set.play(valueAnim1)
        if (animatorEnter != null) builder.with(animatorEnter)
        valueAnimator2.duration = animDuration + extraDuration
        // The delay makes valueAnimator2 finish exactly at the lyric's duration. With duration
        // 5000, animDuration 500 and extraDuration 200, it starts at 4300 and ends at 5000, and
        // the reversed enter animation it triggers takes 500 of that to run back to the first
        // frame.
        valueAnimator2.startDelay = lyricInfo.duration - animDuration - extraDuration
        valueAnimator2.addListener(ReverseOnStartListener(animatorEnter))
        // A separate play call keeps valueAnimator2 apart from the first builder, so its delay
        // counts from the start of the set.
        set.play(valueAnimator2)
        animatorSet = set
    }

    override fun type(): Int = 0x10

    override fun initPos() {
        if (wordList.isEmpty()) return
        mPaint.textSize = getTextSize()
        // Text wraps at three quarters of the screen width, with 10 px added between lines and
        // font padding included.
        val startLeftOffset = ScreenUtil.getScreenWidth() * 0.75f
        val textStaticLayout = StaticLayout(
            content,
            mPaint,
            startLeftOffset.toInt(),
            getAlignment(),
            1.0f,
            10.0f,
            true
        )
        // One slide distance is drawn from scaleY(160) up to but excluding scaleY(660) and shared
        // by all characters, so the whole block moves as one.
        val xOffset = Random.nextInt(ScreenUtil.scaleY(160), ScreenUtil.scaleY(660)).toFloat()
        val height = textStaticLayout.height
        var y = randomTop(height)
        val x = randomLeft(textStaticLayout.width)
        for (i in 0 until textStaticLayout.lineCount) {
            var originalPos: Int = textStaticLayout.getLineStart(i)
            val limit: Int = textStaticLayout.getLineEnd(i)
            val lineLeft: Float = textStaticLayout.getLineLeft(i)
            val lineTop: Int = textStaticLayout.getLineTop(i)
            val lineBottom: Int = textStaticLayout.getLineBottom(i)

            // Each line starts at the layout's own left edge plus the random left x. tempX then
            // advances by each character's width, measured at its endSize.
            var tempX = lineLeft + x
            while (originalPos < limit) {
                // Characters are matched to wordList by their index in content, so the list is
                // expected to hold one entry per character; getOrNull skips indexes it lacks.
                val wordPos = wordList.getOrNull(originalPos)
                if (wordPos != null) {
                    wordPos.startSize = wordPos.endSize
                    wordPos.alpha = 0f
                    wordPos.endX = tempX
                    mPaint.textSize = wordPos.endSize
                    tempX += mPaint.measureText(wordPos.c)
                    // fontMetrics.top is negative, so subtracting it puts the baseline below the
                    // line's top. startY equals endY, so there is no vertical motion.
                    wordPos.endY = y - mPaint.fontMetrics.top
                    wordPos.startY = wordPos.endY

                    //起点在终点左侧，歌词从左向右平移进场
                    wordPos.startX = wordPos.endX - xOffset
                    wordPos.currentX = wordPos.startX
                }
                originalPos++
            }
            // Line heights come from the layout, which was measured at getTextSize, not at each
            // word's endSize.
            y += (lineBottom - lineTop).toFloat()
        }
    }

    /**
     * Builds the same layout as initPos with a new random position and slide offset. Alpha is left
     * as it is, and currentX is placed between the new startX and endX according to that alpha.
     */
    override fun configChange() {
        // Unlike initPos, there is no early return on an empty list; every getOrNull then misses
        // and no word changes.
        mPaint.textSize = getTextSize()
        val startLeftOffset = ScreenUtil.getScreenWidth() * 0.75f
        val textStaticLayout = StaticLayout(
                content,
                mPaint,
                startLeftOffset.toInt(),
                getAlignment(),
                1.0f,
                10.0f,
                true
        )
        val xOffset = Random.nextInt(ScreenUtil.scaleY(160), ScreenUtil.scaleY(660)).toFloat()
        val height = textStaticLayout.height
        var y = randomTop(height)
        val x = randomLeft(textStaticLayout.width)
        for (i in 0 until textStaticLayout.lineCount) {
            var originalPos: Int = textStaticLayout.getLineStart(i)
            val limit: Int = textStaticLayout.getLineEnd(i)
            val lineLeft: Float = textStaticLayout.getLineLeft(i)
            val lineTop: Int = textStaticLayout.getLineTop(i)
            val lineBottom: Int = textStaticLayout.getLineBottom(i)

            var tempX = lineLeft + x
            while (originalPos < limit) {
                val wordPos = wordList.getOrNull(originalPos)
                if (wordPos != null) {
                    wordPos.startSize = wordPos.endSize
                    wordPos.endX = tempX
                    mPaint.textSize = wordPos.endSize
                    tempX += mPaint.measureText(wordPos.c)
                    wordPos.endY = y - mPaint.fontMetrics.top
                    wordPos.startY = wordPos.endY

                    //起点在终点左侧，歌词从左向右平移进场
                    wordPos.startX = wordPos.endX - xOffset
                    // Alpha equals the progress last written by updateWordsFromAnimator, so this
                    // puts the character where that method would. With alpha 0.4, startX 200 and
                    // endX 500, it lands at 320.
                    wordPos.currentX = wordPos.startX + (wordPos.endX - wordPos.startX) * wordPos.alpha
                }
                originalPos++
            }
            y += (lineBottom - lineTop).toFloat()
        }
    }

    override fun getTextSize(): Float = ScreenUtil.scaleTxtSize(130.0f)
    override fun getEndAnimInterpolator(): Interpolator? = null
    override fun getStartAnimInterpolator(): Interpolator? = null

    override fun createEndAnim(animDuration: Long): Animator? {
        // No separate exit animator is built; the exit comes from reversing the enter animator in
        // animInit.
        return null
    }

    override fun createStartAnim(animDuration: Long): Animator? {
        // With no words, animInit plays valueAnim1 alone and the reverse listener gets a null
        // target.
        if (wordList.isEmpty()) {
            return null
        }
        val anim = ValueAnimator.ofFloat(0.0f, 1.0f)
        anim.duration = animDuration
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addUpdateListener { animation ->
            updateWordsFromAnimator(this@FlyInText, animation)
        }
        return anim
    }

    override fun onDraw(canvas: Canvas) {
        // Setting the color also resets the paint's alpha, so each word's alpha must be applied
        // after it. 255 * alpha maps 0 to fully transparent and 1 to opaque.
        mPaint.color = textColor
        for (wordPos in wordList) {
            mPaint.alpha = (255 * wordPos.alpha).toInt()
            canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY, mPaint)
        }
    }

    fun getAlignment(): Layout.Alignment {
        // Lines start at the leading edge of the layout, so the random x from randomLeft fixes
        // where each line begins.
        return Layout.Alignment.ALIGN_NORMAL
    }
}
