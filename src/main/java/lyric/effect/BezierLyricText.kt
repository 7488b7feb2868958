/*
 * Flies each character of the lyric into place along a curved path while it fades in and changes
 * size, then sends it back out before the lyric ends. initPos lays out the content with
 * StaticLayout and sets up each character entry in wordList. It gives each entry a start point, a
 * control point, a final point, sizes and a start delay; configChange recomputes the points for a
 * new configuration. animInit turns these values into one ValueAnimator per entry, which writes
 * currentX, currentY, alpha and currentSize on every frame. onDraw paints every entry from those
 * current values, so initPos must run before animInit for the paths to mean anything.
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
import com.dalsaria.elsarex.base.utils.BesselCurveUtil
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.max

/**
 * 贝塞尔曲线逐字显示
 */
class BezierLyricText() : LyricText() {
    /**
     * Recomputes the start, control and final points for the current screen, using a shorter
     * horizontal offset and a vertical offset scaled by width. It leaves alpha, currentSize and
     * delay unchanged, and any exception is only printed.
     */
    override fun configChange() {
        try {
            mPaint.textSize = getTextSize()
            val endSize = ScreenUtil.scaleTxtSize(50f)
            val lineHeight = ScreenUtil.scaleX(120)
            val degree = ScreenUtil.scaleX(240)
            val availableWidth = (ScreenUtil.getScreenWidth() * 0.75f).toInt()
            // Breaks content into lines at 75% of the screen width, with 10 px of added line
            // spacing and font padding included; each line's character offsets select the wordList
            // entries placed on it.
            val staticLayout = StaticLayout(content, mPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 10f, true)
            var startY = (ScreenUtil.getScreenHeight() - staticLayout.height) / 2F
            val left = randomLeft(staticLayout.width)
            for (lineIndex in 0 until staticLayout.lineCount) {
                val startWordIndex = staticLayout.getLineStart(lineIndex)
                val endWordIndex = staticLayout.getLineEnd(lineIndex)
                val lineLeft = staticLayout.getLineLeft(lineIndex)
                val lineTop = staticLayout.getLineTop(lineIndex)
                val lineBottom = staticLayout.getLineBottom(lineIndex)
                var startX = (lineLeft + left).toFloat()
                // 初始化坐标系
                for (index in startWordIndex until endWordIndex) {
                    // wordList is read with the layout's character offsets, so each entry stands
                    // for one character; getOrNull skips any offset that has no entry.
                    val wordPos = wordList.getOrNull(index)
                    wordPos?.apply {
                        endX = startX
                        // Measuring at the entry's own endSize makes each horizontal advance match
                        // the size the character settles at.
                        mPaint.textSize = wordPos.endSize
                        startX += mPaint.measureText(wordPos.c)
                        endY = startY - mPaint.fontMetrics.top
                        // Inside apply, the local endSize shadows the entry's property, so
                        // startSize gets the scaled 50 size and not the entry's own endSize.
                        startSize = endSize
                        this.startX = endX - lineHeight
                        this.startY = endY + degree
                        controlX = endX
                        controlY = this.startY
                    }
                }
                startY += (lineBottom - lineTop).toFloat()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getTextSize(): Float {
        return ScreenUtil.scaleTxtSize(120f)
    }

    /**
     * Centers the laid-out block vertically and places every character's final point along its
     * line. The start point sits lineHeight to the left and degree below that final point, and the
     * control point is at the final x and the start y. So each character first moves right along
     * its start row and then curves up into place.
     */
    override fun initPos() {
        if (wordList.isEmpty()) return
        mPaint.textSize = getTextSize()
        val endSize = ScreenUtil.scaleTxtSize(50f)
        val lineHeight = ScreenUtil.scaleX(200)
        val degree = ScreenUtil.scaleY(130)
        val availableWidth = (ScreenUtil.getScreenWidth() * 0.75f).toInt()
        val staticLayout = StaticLayout(content, mPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 10f, true)
        var startY = (ScreenUtil.getScreenHeight() - staticLayout.height) / 2F
        val left = randomLeft(staticLayout.width)
        // Characters are staggered in repeating groups. With 9 entries and a first duration of
        // 900, segment is 3 and delayUnit is 900 / 2 / 9 = 50, so indices 0, 3 and 6 start at
        // once, 1, 4 and 7 after 50, and 2, 5 and 8 after 100.
        val segment = max(2, wordList.size / 3)
        val delayUnit = wordList[0].duration / 2 / wordList.size
        for (lineIndex in 0 until staticLayout.lineCount) {
            val startWordIndex = staticLayout.getLineStart(lineIndex)
            val endWordIndex = staticLayout.getLineEnd(lineIndex)
            val lineLeft = staticLayout.getLineLeft(lineIndex)
            val lineTop = staticLayout.getLineTop(lineIndex)
            val lineBottom = staticLayout.getLineBottom(lineIndex)
            var startX = (lineLeft + left).toFloat()
            // 初始化坐标系
            for (index in startWordIndex until endWordIndex) {
                val wordPos = wordList.getOrNull(index)
                wordPos?.apply {
                    endX = startX
                    mPaint.textSize = wordPos.endSize
                    startX += mPaint.measureText(wordPos.c)
                    endY = startY - mPaint.fontMetrics.top
                    // Every character starts invisible and at its start size, so nothing shows
                    // before its animator first updates.
                    alpha = 0f
                    startSize = endSize
                    currentSize = startSize
                    this.startX = endX - lineHeight
                    this.startY = endY + degree
                    controlX = endX
                    controlY = this.startY
                    delay = (index % segment) * delayUnit
                }
            }
            startY += (lineBottom - lineTop).toFloat()
        }
    }

    override fun type(): Int {
        return 1
    }

    override fun createStartAnim(duration: Long): AnimatorSet? {
        return null
    }

    override fun createEndAnim(duration: Long): AnimatorSet? {
        return null
    }

    override fun getStartAnimInterpolator(): Interpolator? {
        return null
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }

    override fun animInit(lyricInfo: LyricInfo) {
        this.createStartAnim(animDuration)

        val wordAnimators = mutableListOf<Animator>()
        for (wordPos in wordList) {
            val wordAnimator = ValueAnimator.ofFloat(0f, 1f)
            // Shortening the run by the delay makes a delayed character finish at the same moment
            // as an undelayed one with the same duration.
            wordAnimator.duration = wordPos.duration - wordPos.delay
            wordAnimator.startDelay = wordPos.delay
            wordAnimator.interpolator = AccelerateDecelerateInterpolator()
            wordAnimator.addUpdateListener { animation ->
                val ratio = animation.animatedFraction
                // Both coordinates use the same eased ratio with their start, control and final
                // values, so x, y, size and alpha move in step along one path.
                wordPos.currentX = BesselCurveUtil.twoBesselCurve(ratio, wordPos.startX, wordPos.controlX, wordPos.endX)
                wordPos.currentY = BesselCurveUtil.twoBesselCurve(ratio, wordPos.startY, wordPos.controlY, wordPos.endY)
                wordPos.alpha = animation.animatedValue as Float
                wordPos.currentSize = wordPos.startSize + (wordPos.endSize - wordPos.startSize) * ratio
            }
            wordAnimators.add(wordAnimator)
        }
        /**
         * 进场动画
         */
        val appearAnimator = valueAnim1
        // appearAnimator only sets the entrance length and carries the enter-end and cancel
        // callbacks; the characters move through wordAnimators.
        appearAnimator.duration = animDuration + extraDuration
        // 进场动画播放完毕执行此方法
        appearAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationEnterEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // Clearing wordList on cancel leaves onDraw with nothing to paint.
                wordList.clear()
            }
        })
        val enterAnimatorSet = AnimatorSet()
        enterAnimatorSet.play(appearAnimator)
        // The set starts appearAnimator, every character animator and later disappearAnimator
        // together, with no ordering between them; the exit is held back only by its startDelay.
        enterAnimatorSet.playTogether(wordAnimators)
        /**
         * 退场动画
         */
        val disappearAnimator = valueAnimator2
        disappearAnimator.duration = animDuration + extraDuration
        // The delay makes the exit finish exactly at the lyric's end: a 5000 ms lyric with
        // animDuration 500 and extraDuration 100 waits 4400 ms, then runs 600 ms.
        disappearAnimator.startDelay = lyricInfo.duration - animDuration - extraDuration
        disappearAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mAnimationListener?.onAnimationExitEnd()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Reversing every character animator when the exit starts sends each character
                // back along its curve to its start point, shrinking it toward startSize and
                // fading it out.
                for (wordAnimator in wordAnimators) {
                    (wordAnimator as ValueAnimator?)?.reverse()
                }
            }
        })
        enterAnimatorSet.play(disappearAnimator)

        animatorSet = enterAnimatorSet
    }

    override fun onDraw(canvas: Canvas) {
        for (wordPos in wordList) {
            mPaint.color = textColor
            // Entry alpha from 0 to 1 becomes paint alpha from 0 to 255, and baseShift moves each
            // character half its value to the right and its full value down from the curve point.
            mPaint.alpha = (255 * wordPos.alpha).toInt()
            mPaint.textSize = wordPos.currentSize
            canvas.drawText(wordPos.c, wordPos.currentX + wordPos.baseShift / 2, wordPos.currentY + wordPos.baseShift, mPaint)
        }
    }

}
