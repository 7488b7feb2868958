/*
 * Shows a lyric line as static, centred text whose blur clears on entry and returns on exit.
 * initPos places every character once at its final position. animInit builds an AnimatorSet in
 * which the start animator drives blurRadius from the text size down to zero, and onDraw turns the
 * current radius into a mask filter on the shared paint. When a later animator in the set starts,
 * ReverseListener plays that start animator backwards, so the exit is the entry in reverse. The
 * reversed end reports the exit and clears wordList, after which onDraw draws nothing.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil

class BlurText : LyricText() {

    /**
     * Written only by updateBlur from the start animator; onDraw applies no blur while it is below
     * 0.1.
     */
    private var blurRadius = 0F//模糊半径

    companion object {

        /**
         * Copies the animator's current value into the private radius; the cast holds because the
         * value comes from ValueAnimator.ofFloat in createStartAnim.
         */
        fun updateBlur(
            instance : BlurText,
            valueAnimator : ValueAnimator,
        ){
            instance.blurRadius = valueAnimator.animatedValue as Float
        }
    }

    override fun type() = 0


    override fun initPos() {
        if(wordList.isEmpty()){
            return
        }

        mPaint.textSize = getTextSize()

        // Wraps the content at 75% of the screen width (810 px on a 1080 px screen), centred, with
        // 10 px added between lines.
        val layout = StaticLayout(content,mPaint, (ScreenUtil.getScreenWidth()*0.75F).toInt(),
            alignment(), 1f, 10f, true)

        var startY = randomTop(layout.height)
        val startLeft = randomLeft(layout.width)


        for (line in 0 until layout.lineCount) {
            val st: Int = layout.getLineStart(line)
            val en: Int = layout.getLineEnd(line)
            val layoutLeft = layout.getLineLeft(line)
            val layoutTop =  layout.getLineTop(line)
            val layoutBottom = layout.getLineBottom(line)
            var left: Float = layoutLeft + startLeft
            for (i in st until en) {
                val wordPos = wordList.getOrNull(i)
                if (wordPos != null) {
                    wordPos.endX = left
                    mPaint.textSize = wordPos.endSize
                    left += mPaint.measureText(wordPos.c)
                    wordPos.endY = startY + layout.getLineBaseline(line) - layoutTop - mPaint.baselineShift
                    wordPos.alpha = 1F

                    wordPos.startSize =
                        wordPos.endSize
                    wordPos.currentSize =
                        wordPos.startSize
                    wordPos.currentX = wordPos.endX
                    // The baseline that onDraw actually uses; unlike endY it leaves out the
                    // paint's baselineShift.
                    wordPos.currentY = startY + layout.getLineBaseline(line) - layoutTop
                }
            }
            val height: Float = (layoutBottom - layoutTop).toFloat()
            // Each following line starts lower by this line's height, so the lines stack down from
            // the random top.
            startY += height
        }
    }

    fun alignment(): Layout.Alignment = Layout.Alignment.ALIGN_CENTER

    override fun createStartAnim(duration: Long): Animator? {
        // The radius starts at the text size itself and reaches zero when the duration ends, so
        // the characters start fully blurred and end sharp.
        val anim = ValueAnimator.ofFloat(getTextSize(),0F)
        anim.duration = duration
        anim.addUpdateListener {
            updateBlur(this,it)
        }
        return anim
    }

    override fun animInit(item: LyricInfo) {
        val valueAnim2 = createStartAnim(animDuration)
        valueAnim2?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // A cancelled entry leaves nothing to draw, since onDraw returns early on an empty
                // list.
                wordList.clear()
            }
            override fun onAnimationEnd(animator: Animator, isReverse: Boolean) {
                if (isReverse) {
                    mAnimationListener?.onAnimationExitEnd()
                    wordList.clear()
                } else {
                    mAnimationListener?.onAnimationEnterEnd()
                }
            }
        })

        val set = AnimatorSet()

        val valueAnim1 = valueAnim1
        valueAnim1.duration = animDuration + extraDuration

        set.play(valueAnim1).with(valueAnim2)

        val valueAnim = valueAnimator2
        valueAnim.duration = animDuration + extraDuration
        // Delays the exit so that it finishes when the item ends: a 5000 ms item with 1000 ms
        // animDuration and 500 ms extraDuration starts the exit at 3500 ms.
        valueAnim.startDelay = item.duration - animDuration - extraDuration
        // Reverses the blur animator when this one starts, so the radius grows back from zero to
        // the text size.
        valueAnim.addListener(ReverseListener(valueAnim2))
        set.play(valueAnim)
        animatorSet = set
    }

    override fun onDraw(canvas: Canvas) {
        if(wordList.isEmpty()){
            return
        }

        mPaint.alpha = 255
        mPaint.color = textColor
        mPaint.textSize = getTextSize()
        if(blurRadius>=0.1F){
            //半径太小时不加模糊
            val filter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            mPaint.maskFilter = filter
        } else {
            mPaint.maskFilter = null
        }

        for (wordPos in wordList) {
            mPaint.textSize = wordPos.endSize
            canvas.drawText(wordPos.c, wordPos.currentX, wordPos.currentY, mPaint)
        }
    }

    override fun createEndAnim(duration: Long): Animator? {
        // No separate exit animator; the exit comes from reversing the start animator in animInit.
        return null
    }

    override fun getTextSize() = ScreenUtil.scaleTxtSize(120F)

    override fun getEndAnimInterpolator(): Interpolator? = null
}
