/*
 * Places a lyric's characters at a random spot on screen, wrapped and centred in a StaticLayout
 * three quarters of the screen wide, then slides each character in from a random distance to its
 * left while fading it in. animInit starts the slide and fade together with valueAnim1, and
 * schedules valueAnimator2, wired to ReverseListener, so that it ends when the lyric does. initPos
 * sets the starting state, and configChange lays the text out again without resetting progress.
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
import lyric.interpolator.CustomInterpolator
import kotlin.random.Random

/**
 * 文字从左侧滑入并渐显
 */
class ScatterLyricText :LyricText() {

    /**
     * The set is built per lyric because the start delay below depends on lyricInfo.duration.
     */
    override fun animInit(lyricInfo: LyricInfo) {
        val animators = mutableListOf<Animator>()

        val slideAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration
            interpolator = CustomInterpolator()
            addUpdateListener {
                wordList.forEach { wordPos ->
                    val value = it.animatedValue as Float
                    // Slide and fade share a duration but use different interpolators, so position
                    // and alpha progress at different rates.
                    wordPos.currentX = wordPos.startX + (wordPos.endX - wordPos.startX) * value
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    wordList.clear()
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    // isReverse separates the two phases: the same animator reports exit end when
                    // run backwards and enter end when run forwards.
                    if (isReverse) {
                        mAnimationListener?.onAnimationExitEnd()
                    } else {
                        mAnimationListener?.onAnimationEnterEnd()
                    }
                }
            })
        }

        animators.add(slideAnim)

        // alpha 渐变
        val fadeAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                wordList.forEach { wordPos ->
                    wordPos.alpha = it.animatedValue as Float
                }
            }
        }

        animators.add(fadeAnim)

        animatorSet = AnimatorSet().apply {
            valueAnim1.duration = animDuration + extraDuration
            // valueAnim1 and both animators in the list all start together at time zero.
            valueAnim1.also { play(it) }.also { playTogether(animators) }

            valueAnimator2.also {
                it.duration = animDuration + extraDuration
                // Delay plus duration equals lyricInfo.duration, so this animator finishes with
                // the lyric; e.g. a 5000 ms lyric with animDuration 800 and extraDuration 200
                // starts it at 4000 ms and runs it for 1000 ms.
                it.startDelay = lyricInfo.duration - animDuration - extraDuration
                it.addListener(ReverseListener(animators))

            }.also { play(it) }
        }
    }

    /**
     * Repeats the initPos layout at a new random place and offset but keeps each entry's alpha,
     * using it to put currentX at the matching point of the slide.
     */
    override fun configChange() {
        mPaint.textSize = this.getTextSize()
        val staticLayout = StaticLayout(this.content, mPaint, (ScreenUtil.screenWidth * 0.75f).toInt(),
                centerAlignment(), 1f, 10f, true)

        // Distance each entry starts to the left of its final x, chosen once per layout so all
        // characters slide together.
        val offset = Random.nextInt(ScreenUtil.scaleY(160), ScreenUtil.scaleY(660)).toFloat()
        var yOff = randomTop(staticLayout.height)
        val xOff = randomLeft(staticLayout.width)
        for (line in 0 until staticLayout.lineCount) {
            var pos = staticLayout.getLineStart(line)
            val endPos = staticLayout.getLineEnd(line)
            val left = staticLayout.getLineLeft(line)
            val top = staticLayout.getLineTop(line)
            val bottom = staticLayout.getLineBottom(line)
            var xx = xOff + left
            while (pos < endPos) {
                // Entries are indexed by character offset in content; getOrNull skips offsets that
                // have no entry.
                val wp = this@ScatterLyricText.wordList.getOrNull(pos)
                if(wp != null) {
                    wp.startSize = wp.endSize
                    wp.endX = xx
                    mPaint.textSize = wp.endSize
                    xx += mPaint.measureText(wp.c)
                    wp.endY = yOff - mPaint.fontMetrics.top
                    wp.startY = wp.endY
                    wp.startX = wp.endX - offset
                    // e.g. alpha 0.5 with startX 100 and endX 400 gives currentX 250.
                    wp.currentX = wp.startX + (wp.endX - wp.startX) * wp.alpha
                }
                pos++
            }
            // The next line starts below this one by the layout's own line height.
            yOff += (bottom - top).toFloat()
        }
    }

    override fun initPos() {
        if(wordList.isEmpty()) return
        mPaint.textSize = this.getTextSize()
        // Wrapping uses three quarters of the screen width, a spacing multiplier of 1 and 10 px of
        // extra line spacing.
        val staticLayout = StaticLayout(this.content, mPaint, (ScreenUtil.screenWidth*0.75f).toInt(), centerAlignment(), 1f, 10f, true)

        val offset = Random.nextInt(ScreenUtil.scaleY(160),ScreenUtil.scaleY(660)).toFloat()
        var yOff = randomTop(staticLayout.height)
        val xOff = randomLeft(staticLayout.width)
        for (line in 0 until staticLayout.lineCount) {
            var pos = staticLayout.getLineStart(line)
            val endPos = staticLayout.getLineEnd(line)
            val left = staticLayout.getLineLeft(line)
            val top = staticLayout.getLineTop(line)
            val bottom = staticLayout.getLineBottom(line)
            var xx  = xOff + left
            while (pos < endPos) {
                val wp = this@ScatterLyricText.wordList.getOrNull(pos)
                if(wp != null) {
                    wp.startSize = wp.endSize
                    // Every entry starts invisible and at its shifted start position.
                    wp.alpha = 0f

                    wp.endX = xx
                    mPaint.textSize = wp.endSize
                    xx += mPaint.measureText(wp.c)
                    wp.endY = yOff - mPaint.fontMetrics.top
                    wp.startY = wp.endY

                    wp.startX = wp.endX - offset
                    wp.currentX = wp.startX
                }
                pos++
            }
            yOff += (bottom - top).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        mPaint.color = textColor
        mPaint.textSize = this.getTextSize()
        wordList.forEach { wordPos ->
            mPaint.alpha = (255 * wordPos.alpha).toInt()
            // Each entry is drawn at its own endSize, which overrides the shared size set above
            // the loop.
            mPaint.textSize = wordPos.endSize
            canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY, mPaint)
        }
    }

    override fun type(): Int {
        return 7
    }


    /**
     * Entry and exit are handled entirely in animInit, so the per-phase hooks return null.
     */
    override fun createStartAnim(duration: Long): Animator? {
        return null
    }

    override fun createEndAnim(duration: Long): Animator? {
        return null
    }

    override fun getStartAnimInterpolator(): Interpolator? {
        return null
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }

    override fun getTextSize(): Float {
        // A fixed size of 120 scaled for the screen, used by both layout passes.
        return ScreenUtil.scaleTxtSize(120f)
    }


    fun centerAlignment(): Layout.Alignment {
        return Layout.Alignment.ALIGN_CENTER
    }
}
