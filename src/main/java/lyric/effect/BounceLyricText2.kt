/*
 * Slides the lyric's characters in from the right with a bouncing fade, then plays the same motion
 * backwards to remove them. initPos places each character of content on a centered StaticLayout
 * and stores its resting endX/endY. The start animator moves currentX relative to endX, and onDraw
 * paints at currentX and endY. animInit runs that animator with valueAnim1, and
 * BounceReverseListener reverses it when the delayed valueAnimator2 starts.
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
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.random.Random

class BounceLyricText2 : LyricText() {

    /**
     * Starting value of the start animator, picked again on each createStartAnim call.
     */
    var startOffset = 0f

    override fun animInit(lyricInfo: LyricInfo) {
        var startRepeatAnimation: Animator? = createStartAnim(animDuration) //开始渐显动画
        // The Ref lets BounceReverseListener reach this same animator instance later and reverse
        // it.
        val startAnimRef = Ref.ObjectRef<Animator?>()
        startAnimRef.element = startRepeatAnimation
        startRepeatAnimation?.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            // An end after reverse() means the exit motion finished; a forward end means the entry
            // finished.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (isReverse) {
                    //反转动画的 动画结束监听回调
                    mAnimationListener?.onAnimationExitEnd()
                } else {
                    //正动画的 动画结束监听回调
                    mAnimationListener?.onAnimationEnterEnd()
                }
            }
        })

        val animatorSet = AnimatorSet()
        animatorSet.play(valueAnim1.apply {
            duration = animDuration + extraDuration
        }).with(startAnimRef.element)

        animatorSet.play(valueAnimator2.apply {
            duration = animDuration + extraDuration //渐显渐隐的动画时间
            // Times the exit to end with the lyric, e.g. a 5000 ms lyric with animDuration 600 and
            // extraDuration 200 starts it at 4200 ms.
            startDelay = lyricInfo.duration - animDuration - extraDuration
            addListener(BounceReverseListener(startAnimRef))
        })

        animatorSet.apply {
            this@BounceLyricText2.animatorSet = this
        }
    }

    /**渐显动画*/
    override fun createStartAnim(duration: Long): Animator? {
        // Example: with scaleX(200) = 200 and a random 150, the value runs -350 → 280 → 200, so
        // currentX starts 350 right of endX, swings 280 left of it and rests 200 left of it; alpha
        // tracks the animated fraction.
        startOffset = -(ScreenUtil.scaleX(200).toFloat() + abs(Random.nextInt(400)))
        val animator = ValueAnimator.ofFloat(startOffset, ScreenUtil.scaleX(280).toFloat(), ScreenUtil.scaleX(200).toFloat()).apply {
            this.duration = duration
            interpolator = BounceInterpolator()
            addUpdateListener {
                for (word in wordList) {
                    val value = it.animatedValue as Float
                    word.alpha = it.animatedFraction
                    word.currentX = word.endX - value
                }
            }
        }
        return animator
    }

    /**渐隐动画*/
    override fun createEndAnim(duration: Long): Animator? {
        return null
    }

    override fun getStartAnimInterpolator(): Interpolator? {
        return null
    }

    override fun initPos() {
        mPaint.textSize = getTextSize()
        val screenWidth = ScreenUtil.screenWidth
        // The layout is 75% of the screen wide with 10 px extra line spacing; its character
        // indexes are matched to wordList entries by index.
        val staticLayout = StaticLayout(content, mPaint, (screenWidth * 0.75f).toInt(), centerAlignment(), 1f, 10f, true)
        var topMinY = randomTop(staticLayout.height)
        val left = randomLeft(staticLayout.width).toFloat()

        for (i in 0 until staticLayout.lineCount) {
            val start = staticLayout.getLineStart(i)
            val end = staticLayout.getLineEnd(i)
            var lineXStart = staticLayout.getLineLeft(i) + left
            val lineYStart = topMinY
            val firstTop = staticLayout.getLineTop(i)
            val lastBottom = staticLayout.getLineBottom(i)
            for (fi in start until end) {
                // Characters with no wordList entry are skipped.
                val itemPos = wordList.getOrNull(fi)
                itemPos?.let {
                    it.endX = lineXStart
                    mPaint.textSize = it.endSize
                    // Each character's own endSize is measured, so mixed sizes still sit side by
                    // side.
                    lineXStart += mPaint.measureText(it.c)
                    // fontMetrics.top is negative, so the baseline lands below the line's top
                    // edge.
                    it.endY = lineYStart - mPaint.fontMetrics.top
                    it.alpha = 0f
                    it.startY = it.endY
                    it.startSize = it.endSize
                    it.startX = it.endX
                }
            }
            topMinY += (lastBottom - firstTop).toFloat()
        }
    }

    fun centerAlignment(): Layout.Alignment {
        return Layout.Alignment.ALIGN_CENTER
    }

    override fun onDraw(canvas: Canvas) {
        mPaint.color = textColor
        mPaint.textSize = getTextSize()
        for (word in wordList) {
            // Applied after the color, this per-word alpha replaces the color's own alpha.
            mPaint.alpha = (word.alpha * 255).toInt()
            mPaint.textSize = word.endSize
            canvas.drawText(word.c, word.currentX, word.endY, mPaint)
        }
    }

    override fun randomLeft(textWidth: Int): Float {
        val scaleX1 = ScreenUtil.scaleX(360)
        // staticLayout.width is the full layout width; nextInt needs the upper bound above
        // scaleX(360), else the fixed left is used.
        val scaleX2 = ScreenUtil.screenWidth - textWidth - ScreenUtil.scaleX(160)
        return if (scaleX1 < scaleX2) {
            Random.nextInt(scaleX1, scaleX2).toFloat()
        } else {
            ScreenUtil.scaleX(360).toFloat()
        }
    }

    override fun getTextSize(): Float {
        return ScreenUtil.scaleTxtSize(130f)
    }

    override fun type(): Int {
        return 4
    }
}
