/*
 * Fades a single centred row of words in and then out, one word after another. initPos measures
 * each word with mPaint, centres the row on screen and hides every word. animInit sets up a stroke
 * paint and a fill paint, then chains a start animator and an end animator. Each animator drives a
 * value from 0 to the word count, and each word's alpha comes from where that value lies relative
 * to the word's index. The ending flag is shared between the alpha updaters and onDraw, which
 * draws the outline only during the exit and the fill at each word's alpha. Cancelling either
 * animator clears wordList.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.Log
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil

class FillOutlineText : LyricText() {

    /**
     * Second paint for the solid layer drawn on top of mPaint's outline. setupPaints gives it the
     * text colour, FILL_AND_STROKE style and the current text size.
     */
    var fillPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }


    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }


    override fun type(): Int {
        return 13
    }


    /**
     * Paints are configured before the animators are built, so frames drawn during the animation
     * use the current colour and size. playSequentially starts the fade-out only after the fade-in
     * ends. With an empty wordList both creators return null, and listOfNotNull leaves the set
     * with nothing to play.
     */
    override fun animInit(lyricInfo: LyricInfo) {

        setupPaints()


        val startAnim = createStartAnim(animDuration)?.apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    mAnimationListener?.onAnimationEnterEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // A cancelled entrance empties wordList, so later alpha updates and draws
                    // iterate over nothing.
                    wordList.clear()
                }
            })
        }


        val endAnim = createEndAnim(animDuration)?.apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    mAnimationListener?.onAnimationExitEnd()
                    // Clearing after the exit means later onDraw calls draw no text for this line.
                    wordList.clear()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    wordList.clear()
                }
            })
        }
        animatorSet = AnimatorSet().apply {
            playSequentially(listOfNotNull(startAnim, endAnim))
        }
    }

    fun setupPaints() {
            setColor(textColor)
            mPaint.setStyle(Paint.Style.STROKE)
            mPaint.setTextSize(getTextSize())

            fillPaint.setColor(textColor)
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE)
            fillPaint.setTextSize(getTextSize())

    }


    var ending = false

    /**
     * One unit of the animated value corresponds to one word, so the words fade out left to right
     * at an even pace over the duration.
     */
    override fun createEndAnim(duration: Long): Animator? {
        if (wordList.isEmpty()) return null
        return ValueAnimator.ofFloat(0f, wordList.size.toFloat()).apply {
            setDuration(duration)
            addUpdateListener {

                applyEndAlpha(it)

            }
        }
    }

    private fun applyEndAlpha(animator: ValueAnimator) {
        mAnimationListener?.onAnimationUpdate()
        wordList.forEachIndexed { i, LyricWord ->
            ending = true
            when {
                // Word i is mid-fade while the value v lies between i and i+1. At v = 2.4, word 2
                // gets alpha 1 - 0.4 = 0.6. Word 1 fails this test, meets the next branch and
                // becomes 0. Word 3 stays at 1.
                animator.getAnimatedValue() as Float - 1 < i && i < animator.getAnimatedValue() as Float -> {
                    //过渡到透明
                    LyricWord.alpha = 1 - (animator.getAnimatedValue() as Float - i)
                }

                i < animator.getAnimatedValue() as Float -> {
                    LyricWord.alpha = 0f
                }

                else -> LyricWord.alpha = 1f

            }
        }
    }

    override fun createStartAnim(duration: Long): Animator? {
        if (wordList.isEmpty()) return null
        return ValueAnimator.ofFloat(0f, wordList.size.toFloat()).apply {
            setDuration(duration)
            addUpdateListener {
                applyStartAlpha(it)
            }
        }
    }

    private fun applyStartAlpha(animator: ValueAnimator) {
        mAnimationListener?.onAnimationUpdate()
        // Clears the exit flag so no outline is drawn during the entrance.
        ending = false
        wordList.forEachIndexed { i, LyricWord ->
            when {
                // This mirrors the exit. At v = 2.4, word 2 is at alpha 0.4, words 0 and 1 are
                // fully shown, and word 3 onward stay hidden. At v equal to the word count, the
                // last word falls to the second branch, so every word ends opaque.
                animator.getAnimatedValue() as Float - 1 < i && i < animator.getAnimatedValue() as Float -> {
                    //过渡到不透明
                    LyricWord.alpha = animator.getAnimatedValue() as Float - i
                }

                i < animator.getAnimatedValue() as Float -> {
                    LyricWord.alpha = 1f
                }

                else -> LyricWord.alpha = 0f


            }
        }
    }

    /**
     * The row is centred using widths measured at getTextSize(), while placement below advances by
     * each word's width at its own endSize. Example: on a 1080 px wide screen, words totalling 600
     * px start at left 240.
     */
    override fun initPos() {
        if (wordList.isEmpty()) {
            return
        }
        mPaint.setTextSize(getTextSize())

        var totalWidth = 0f
        var maxHeight = 0f
        wordList.forEach {
            it.renderWidth = mPaint.measureText(it.c)
            it.renderHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
            totalWidth += it.renderWidth
            maxHeight = Math.max(maxHeight, it.renderHeight).toFloat()
        }
        var left = (ScreenUtil.screenWidth - totalWidth) / 2
        val top = (ScreenUtil.screenHeight - maxHeight) / 2

        wordList.forEach{
            it.startSize = it.endSize
            // Every word starts invisible, and applyStartAlpha raises it.
            it.alpha = 0f
            it.endX = left
            mPaint.setTextSize(it.endSize)
            left += mPaint.measureText(it.c)

            // fontMetrics.top is negative, so subtracting it puts the baseline where the glyph top
            // lands on the centred top edge.
            it.endY = top - mPaint.fontMetrics.top
            it.startY = it.endY
            it.startX = it.endX
            it.currentX = it.startX
        }
    }

    /**
     * The canvas is scaled to 0.75 about the screen centre, so positions from initPos in
     * full-screen coordinates are drawn shrunk toward the middle. The fill alpha is the word alpha
     * times 255; for example, 0.6 gives 153.
     */
    override fun onDraw(canvas: Canvas) {

// 执行缩放
        canvas.scale(0.75f, 0.75f, ScreenUtil.screenWidth / 2.toFloat(), ScreenUtil.screenHeight / 2.toFloat())

        for (lyricWord in wordList) {

            //描边
            if (ending) {
                canvas.drawText(lyricWord.c, lyricWord.currentX, lyricWord.endY, mPaint)

            }
            //填充
            fillPaint.setAlpha((255 * (lyricWord.alpha )).toInt() )
           val textSize1=fillPaint.textSize
            Log.d(
                "FillOutlineVisibility",
                "${if (ending) "结束动画" else "开始动画"},alpha: ${lyricWord.alpha}  ,textSize1:$textSize1")
            canvas.drawText(lyricWord.c, lyricWord.currentX, lyricWord.endY, fillPaint)
        }
    }
}
