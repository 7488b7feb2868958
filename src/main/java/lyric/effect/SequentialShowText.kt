/*
 * Fades the lyric's characters in one after another along a single row, then shrinks the whole row
 * toward the canvas center. initPos spaces the characters evenly across the screen width and
 * centers them vertically. animInit chains two animators: an entrance whose value counts from 0 up
 * to the number of entries and sets each entry's alpha, and an exit that moves scale from 1 to
 * 0.75. onDraw reads these alphas and the scale on every frame, while initPaint supplies the color
 * and text size, which onDraw never sets.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.max

/**
 * 逐字显示
 */
class SequentialShowText() : LyricText() {
    var scale: Float = 1f
    /**
     * The value v reveals characters in order. Every index up to v - 1 is fully shown, the one
     * between v - 1 and v gets alpha v - index, and the rest stay hidden. At v = 2.4, entries 0
     * and 1 are at 1, entry 2 is at 0.4 and later entries are at 0.
     */
    private fun updateWordAlphas(animation: ValueAnimator) {
        mAnimationListener?.onAnimationUpdate()
        for ((i, wordPos) in wordList.withIndex()) {
            val value = animation.animatedValue as Float
            val wordIndex = i.toFloat()

            when {
                value - 1 < wordIndex && wordIndex < value -> {
                    wordPos.alpha = value - wordIndex
                }

                wordIndex < value -> {
                    wordPos.alpha = 1f
                }

                else -> {
                    wordPos.alpha = 0f
                }
            }
        }
    }

    private fun updateScale(animation: ValueAnimator) {
        mAnimationListener?.onAnimationUpdate()
       scale = animation.animatedValue as Float

    }

    override fun type(): Int {
        return 14
    }

    override fun animInit(lyricInfo: LyricInfo) {
        initPaint()
        val enterAnimator = createStartAnim(animDuration)
        var exitAnimator: Animator? = null
        // 进场动画播放完毕执行此方法
        enterAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationEnterEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }
        })
        /**
         * 退场动画
         */
        exitAnimator = createEndAnim(animDuration)
        exitAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationExitEnd()
                // Clearing wordList when the exit ends, or when either animator is cancelled,
                // empties onDraw's loop so the row disappears.
                wordList.clear()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }
        })
        val enterAnimatorSet = AnimatorSet()
        // listOfNotNull drops the animators that are skipped when wordList is empty, so the set
        // may be empty; otherwise the shrink begins right after the last character appears.
        enterAnimatorSet.playSequentially(listOfNotNull(enterAnimator, exitAnimator))
        animatorSet = enterAnimatorSet
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }


    override fun createEndAnim(duration: Long): Animator? {
        if (wordList.isEmpty()) return null
        val exitAnimator = ValueAnimator.ofFloat(1f,0.75f)
        exitAnimator.duration = duration
        exitAnimator.addUpdateListener { updateScale(it) }
        return exitAnimator
    }

    override fun createStartAnim(duration: Long): Animator? {
        if (wordList.isEmpty()) return null
        val enterAnimator = ValueAnimator.ofFloat(0f, wordList.size.toFloat())
        enterAnimator.duration = duration
        enterAnimator.addUpdateListener { updateWordAlphas(it) }
        return enterAnimator
    }

    fun drawScaled(canvas: Canvas, block: (Canvas) -> Unit) {
        if (scale!=1f){
            canvas.save()
            // Scaling around the canvas center inside save and restore keeps the shrink from
            // compounding across characters; at a scale of exactly 1 the save and restore are
            // skipped.
            canvas.scale(scale, scale, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
            block(canvas)
            canvas.restore()
        }else{
            block(canvas)
        }
    }
    override fun onDraw(canvas: Canvas) {

        for (wordPos in wordList) {
            mPaint.alpha = (wordPos.alpha * 255).toInt()
            drawScaled(canvas){canvas1->
                canvas1.drawText(wordPos.c, wordPos.currentX, wordPos.endY, mPaint)
            }

        }
    }

    override fun initPos() {
        if (wordList.isEmpty()) return
        mPaint.textSize = getTextSize()
        var textWidth = 0f
        var textHeight = 0f
        for (wordPos in wordList) {
            wordPos.renderWidth = mPaint.measureText(wordPos.c)
            wordPos.renderHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
            textWidth += wordPos.renderWidth
            textHeight = max(textHeight, wordPos.renderHeight)
        }
        // The leftover width is split into one more part than there are entries, so the outer
        // margins match the gaps between characters. On a 1080 px screen with 480 px of text in 5
        // entries, span is 100 and the first character starts at x = 100.
        val span = (ScreenUtil.getScreenWidth() - textWidth) / (wordList.size + 1)
        Log.d("SequentialShowText", "textWidth: $textWidth," + " textHeight: $textHeight," + " span: $span")
        val startY = (ScreenUtil.getScreenHeight() - textHeight) / 2
        var endX = span
        for (wordPos in wordList) {
            wordPos.apply {
                startSize = endSize
                alpha = 0f

                this.endX = endX
                mPaint.textSize = endSize
                // fontMetrics.top is negative, so subtracting it puts the baseline low enough for
                // the tallest glyph top to touch startY.
                endY = startY - mPaint.fontMetrics.top
                this.startY = endY
                currentX = this.endX
                startX = currentX
            }
            endX += mPaint.measureText(wordPos.c) + span
        }

    }

    fun initPaint() {
        mPaint.apply {
            color = textColor
            style = Paint.Style.FILL_AND_STROKE
            textSize = this@SequentialShowText.getTextSize()
        }
    }

}
