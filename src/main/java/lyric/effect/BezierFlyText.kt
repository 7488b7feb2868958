/*
 * Flies each character of a lyric line along a curve from a start point below its target into
 * place, blending its size and fading it in, with later characters starting later. initPos lays
 * the text out in a centred StaticLayout to find each character's target, then gives every
 * character start, control and end points and a staggered delay. animInit builds one fly animator
 * per character, plus a shake for delayed ones, inside a set that also holds the inherited enter
 * and exit animators. When the exit animator starts it reverses every character animator. onDraw
 * paints each character from the fields those animators update.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.view.animation.Interpolator

import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.BesselCurveUtil
import com.dalsaria.elsarex.base.utils.ScreenUtil

import interpolator.TensionInterpolator

import kotlin.random.Random

class BezierFlyText : LyricText() {

    /**
     * Reads the delays and points written by initPos; each fly animator runs from word.delay to
     * word.duration, so duration 900 and delay 200 give a 700 ms flight starting at 200 ms.
     */
    override fun animInit(lyricInfo: LyricInfo) {
        val flyAnimList = mutableListOf<Animator>()
        wordList.forEach { word ->
            // 飞入动画
            val flyAnim = ValueAnimator.ofFloat(0f, 1f)
            flyAnim.duration = word.duration - word.delay
            flyAnim.startDelay = word.delay
            // Each frame passes the fraction and the start, control and end coordinates to
            // BesselCurveUtil.twoBesselCurve for X and Y and blends the size linearly; because the
            // animator runs 0 to 1, its value also serves as alpha.
            flyAnim.addUpdateListener {
                val flyRatio = it.animatedFraction
                word.currentX = BesselCurveUtil.twoBesselCurve(flyRatio, word.startX, word.controlX, word.endX)
                word.currentY = BesselCurveUtil.twoBesselCurve(flyRatio, word.startY, word.controlY, word.endY)
                word.alpha = it.animatedValue as Float
                word.currentSize = word.startSize + (word.endSize - word.startSize) * flyRatio
            }
            flyAnimList.add(flyAnim)
            // The shake fills the last word.delay ms of the word's window, so duration 900 and
            // delay 200 run it from 700 to 900, moving baseShift from minus one text size up to 0.
            if (word.delay > 0) {
                // 抖动动画
                val shakeAnim = ValueAnimator.ofInt(-getTextSize().toInt(), 0)
                shakeAnim.duration = word.delay
                shakeAnim.startDelay = word.duration - word.delay
                shakeAnim.interpolator = TensionInterpolator(0.8f)
                shakeAnim.addUpdateListener { word.baseShift = it.animatedValue as Int }
                flyAnimList.add(shakeAnim)
            }
        }
        val animatorSet = AnimatorSet()

        val enterAnim = valueAnim1
        enterAnim.duration = animDuration + extraDuration
        enterAnim.addListener(object : AnimatorListenerAdapter() {
            // Cancelling empties wordList, so onDraw and any later initPos then have nothing to
            // draw or place.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationEnterEnd()
            }
        })
        // The Builders returned by play are not chained, so the enter animator, every fly animator
        // and the exit animator all start with the set, each after its own startDelay.
        animatorSet.play(enterAnim)
        animatorSet.playTogether(flyAnimList)

        val exitAnim = valueAnimator2
        exitAnim.duration = animDuration + extraDuration
        // This delay makes the exit end at lyricInfo.duration: 5000 ms with animDuration 600 and
        // extraDuration 200 starts it at 4200.
        exitAnim.startDelay = lyricInfo.duration - animDuration - extraDuration
        exitAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mAnimationListener?.onAnimationExitEnd()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // 退场时倒放所有文字动画
                flyAnimList.forEach {
                    (it as ValueAnimator?)?.reverse()
                }
            }
        })
        animatorSet.play(exitAnim)
        this.animatorSet = animatorSet
    }

    override fun createStartAnim(duration: Long): AnimatorSet? = null

    override fun createEndAnim(duration: Long): AnimatorSet? = null

    override fun getStartAnimInterpolator(): Interpolator? = null

    override fun getEndAnimInterpolator(): Interpolator? = null

    override fun initPos() {
        if (wordList.isEmpty()) return
        // Line breaks come from the layout measured at getTextSize, but each character's advance
        // below is measured at that word's own endSize.
        mPaint.textSize = getTextSize()

        // Inside apply this local shadows the word's endSize, so startSize below receives this
        // scaled 50 while mPaint uses the word's endSize.
        val endSize = ScreenUtil.scaleTxtSize(50f)

        val width = (ScreenUtil.getScreenWidth() * 0.75f).toInt()

        val staticLayout = StaticLayout(content, mPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 10f, true)
        var baseLine = randomTop(staticLayout.height)
        val shiftLeft = randomLeft(staticLayout.width)

        // These are drawn once per call, so every character starts the same distance below its
        // target, and all characters share the first one's start X.
        val startLeft = Random.nextInt(ScreenUtil.scaleX(0), ScreenUtil.scaleX(120))
        val startTop = Random.nextInt(ScreenUtil.scaleX(240), ScreenUtil.scaleX(360))

        // A third of the first word's duration is split across the words: 900 ms and 3 words give
        // 100, so offsets 0, 1 and 2 get delays of 100, 200 and 300.
        val delay = wordList[0].duration / 3 / wordList.size

        for (i in 0 until staticLayout.lineCount) {
            var startOffset = staticLayout.getLineStart(i)
            val endOffset = staticLayout.getLineEnd(i)
            val lineHeight = staticLayout.getLineBottom(i) - staticLayout.getLineTop(i)

            var lineLeft = shiftLeft + staticLayout.getLineLeft(i)

            while (startOffset < endOffset) {
                // wordList is indexed by character offset in content, and getOrNull skips any
                // offset past its end.
                wordList.getOrNull(startOffset)?.apply {
                    endX = lineLeft
                    mPaint.textSize = this.endSize
                    lineLeft += mPaint.measureText(c)

                    // fontMetrics.top is negative, so subtracting it puts the baseline below
                    // baseLine, which therefore tracks the top of each layout line.
                    endY = baseLine - mPaint.fontMetrics.top
                    alpha = 0f

                    this.startSize = endSize
                    this.currentSize = startSize

                    this.startY = endY + startTop

                    // Offset 0 is placed first, so wordList[0].startX is already set when later
                    // characters copy it.
                    if (startOffset == 0) {
                        this.startX = endX - startLeft
                    } else {
                        this.startX = wordList[0].startX
                    }
                    this.controlX = endX
                    this.controlY = startY

                    this.delay = delay * (startOffset + 1)
                }
                startOffset++
            }
            baseLine += lineHeight
        }
    }

    /**
     * Recomputes the targets after a screen change using the same layout steps as initPos, but
     * sends every character from one fixed point near the lower left and leaves alpha, delays and
     * currentSize untouched. Any exception is printed and stops the rest of the update.
     */
    override fun configChange() {
        try {
            mPaint.textSize = getTextSize()
            val endSize = ScreenUtil.scaleTxtSize(50f)
            val width = (ScreenUtil.getScreenWidth() * 0.75f).toInt()

            val staticLayout = StaticLayout(content, mPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 10f, true)
            var baseLine = randomTop(staticLayout.height)
            val shiftLeft = randomLeft(staticLayout.width)

            val startX = ScreenUtil.scaleX(160).toFloat()
            val startY = ScreenUtil.getScreenHeight().toFloat() - ScreenUtil.scaleY(90)

            for (i in 0 until staticLayout.lineCount) {
                var startOffset = staticLayout.getLineStart(i)
                val endOffset = staticLayout.getLineEnd(i)
                val lineHeight = staticLayout.getLineBottom(i) - staticLayout.getLineTop(i)

                var lineLeft = shiftLeft + staticLayout.getLineLeft(i)

                while (startOffset < endOffset) {
                    wordList.getOrNull(startOffset)?.apply {
                        endX = lineLeft
                        mPaint.textSize = this.endSize
                        lineLeft += mPaint.measureText(c)

                        endY = baseLine - mPaint.fontMetrics.top

                        this.startSize = endSize
                        this.startX = startX
                        this.startY = startY
                        this.controlX = endX
                        this.controlY = startY
                    }
                    startOffset++
                }
                baseLine += lineHeight
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        wordList.forEach { next ->
            mPaint.color = textColor
            // word.alpha runs from 0 to 1 and is scaled to 0..255, and baseShift offsets Y while
            // the shake runs.
            mPaint.alpha = (255 * next.alpha).toInt()
            mPaint.textSize = next.currentSize
            canvas.drawText(next.c, next.currentX, next.currentY + next.baseShift, mPaint)
        }
    }

    override fun getTextSize(): Float = ScreenUtil.scaleTxtSize(120f)

    override fun type(): Int = 6

}
