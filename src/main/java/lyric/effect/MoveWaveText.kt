/*
 * Animates a lyric line so that each character slides vertically from a random height to its place
 * in a left-aligned layout, fading in as it goes, and later slides back out. initPos computes each
 * WordPos's final baseline, shared random start height and per-character delay. configChange
 * repeats that work without hiding the characters. createStartAnim and createEndAnim then build
 * one ValueAnimator per character, all played together, whose update callbacks write currentY and
 * alpha through the companion helpers. The positions must be set before the animators are created,
 * because each animator reads its WordPos's delay at that moment.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.util.Log
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.random.Random

class MoveWaveText : LyricText() {
    override fun type() = 5


    companion object {

        fun updateStartFrame(wordPos: WordPos, valueAnimator: ValueAnimator){

            // Moves currentY from startY toward endY by the interpolated fraction, and alpha
            // follows the same fraction, so under the bounce interpolator the fade bounces along
            // with the position.
            wordPos.currentY = wordPos.startY + (wordPos.endY - wordPos.startY) * (valueAnimator.animatedValue) as Float

            wordPos.alpha = valueAnimator.animatedValue as Float
        }


        fun updateEndFrame(wordPos: WordPos, valueAnimator: ValueAnimator){
            // The animator runs from 1 to 0 here, so the character travels back from endY to
            // startY while fading out; an alpha below 0.001 is snapped to zero.
            wordPos.currentY = wordPos.startY + (wordPos.endY - wordPos.startY) * (valueAnimator.animatedValue) as Float

            wordPos.alpha = valueAnimator.animatedValue as Float
            if(wordPos.alpha<0.001){
                wordPos.alpha = 0F
            }
        }
    }

    override fun getStartAnimInterpolator(): Interpolator = BounceInterpolator()

    fun alignment(): Layout.Alignment = Layout.Alignment.ALIGN_NORMAL

    override fun configChange() {
        mPaint.textSize = getTextSize()
        val layout = StaticLayout(content,mPaint, (ScreenUtil.getScreenWidth()*0.75F).toInt(),
            alignment(), 1f, 10f, true)

        // Centres the block vertically: a 2000 px screen and a 400 px layout give a first top of
        // 800.
        var startY = (ScreenUtil.getScreenHeight() - layout.height)/2F
        val left = randomLeft(layout.width)

        var middle = 0F
        // Random.nextInt() may be negative, so the remainder is -1, 0 or 1; only 0 picks the band
        // above the text, and the other two values pick the band below it.
        val r = Random.nextInt()%2
        if(r == 0) {
            // Upper band [0, startY/2); coerceAtLeast(1) keeps the range non-empty when startY/2
            // is 0 or less. With startY 800 this is [0, 400).
            middle = Random.nextInt(0, (startY.toInt() / 2).coerceAtLeast(1)).toFloat()
        }else {
            try {
                // Lower band from startY/2 plus the layout height up to the screen height, [800,
                // 2000) in the example; if that range is empty nextInt throws, the exception is
                // caught and middle stays 0.
                middle = Random.nextInt(startY.toInt() / 2 + layout.height, ScreenUtil.getScreenHeight()).toFloat()
            }
            catch (e: java.lang.Exception) {

            }

        }
        for (line in 0 until layout.lineCount) {
            val st = layout.getLineStart(line)
            val en = layout.getLineEnd(line)
            val layoutLeft = layout.getLineLeft(line)
            val layoutTop =  layout.getLineTop(line)
            val layoutBottom = layout.getLineBottom(line)
            var currentLeft = layoutLeft + left
            var delay = 0L

            for (i in st until en) {
                val wordPos = wordList.getOrNull(i)
                if (wordPos != null) {
                    wordPos.startX = currentLeft


                    mPaint.textSize = wordPos.endSize
                    currentLeft += mPaint.measureText(wordPos.c)
                    wordPos.endX = currentLeft
                    wordPos.endY = startY + layout.getLineBaseline(line) - layoutTop
                    wordPos.startY = middle
                    wordPos.startSize =
                        wordPos.endSize
                    wordPos.delay = delay
                    // Staggers the characters within a line: a 2000 ms duration and a 10-character
                    // content give a 200 ms step, so the third character on a line waits 400 ms.
                    // The delay resets to 0 on each new line.
                    delay +=  wordPos.duration/content.length
                }
            }
            val height: Float = (layoutBottom - layoutTop).toFloat()

            startY += height
            // Both advance by the line height, so every line keeps the same gap between its start
            // height and its end height.
            middle+=height
        }
    }

    override fun initPos() {
        mPaint.textSize = getTextSize()
        val layout = StaticLayout(content,mPaint, (ScreenUtil.getScreenWidth()*0.75F).toInt(),
            alignment(), 1f, 10f, true)

        var startY = (ScreenUtil.getScreenHeight() - layout.height)/2F
        val left = randomLeft(layout.width)

        var middle = 0F
        val r = Random.nextInt()%2
        if(r == 0) {
            middle = Random.nextInt(0, (startY.toInt() / 2).coerceAtLeast(1)).toFloat()
        }else {
            try {
                middle = Random.nextInt(startY.toInt() / 2 + layout.height, ScreenUtil.getScreenHeight()).toFloat()
            }
            catch (e: java.lang.Exception) {

            }

        }
        for (line in 0 until layout.lineCount) {
            val st = layout.getLineStart(line)
            val en = layout.getLineEnd(line)
            val layoutLeft = layout.getLineLeft(line)
            val layoutTop =  layout.getLineTop(line)
            val layoutBottom = layout.getLineBottom(line)
            var currentLeft = layoutLeft + left
            var delay = 0L

            for (i in st until en) {
                val wordPos = wordList.getOrNull(i)
                if (wordPos != null) {
                    wordPos.startX = currentLeft


                    mPaint.textSize = wordPos.endSize
                    currentLeft += mPaint.measureText(wordPos.c)
                    wordPos.endX = currentLeft
                    wordPos.endY = startY + layout.getLineBaseline(line) - layoutTop
                    // Only initPos hides the characters; configChange keeps the alpha they already
                    // have.
                    wordPos.alpha = 0F
                    wordPos.startY = middle
                    wordPos.startSize =
                        wordPos.endSize
                    wordPos.delay = delay
                    delay +=  wordPos.duration/content.length
                }
            }
            val height: Float = (layoutBottom - layoutTop).toFloat()

            startY += height
            middle+=height
        }
    }

    override fun createStartAnim(duration: Long): AnimatorSet? {
        Log.e("MoveWaveText","start_duration=${duration}")
        ScreenUtil.getScreenHeight()
        ScreenUtil.getScreenWidth()

        val animatorSet = AnimatorSet()
        val anims = ArrayList<Animator>()

        for (wordPos in wordList) {
            val valueAnimator = ValueAnimator.ofFloat(0F,1F)
            // The duration shrinks by the delay so that every character finishes at
            // wordPos.duration: a 400 ms delay gives a 1600 ms run ending at 2000 ms. The duration
            // parameter is only logged.
            valueAnimator.duration = (wordPos.duration-wordPos.delay)
            valueAnimator.startDelay = wordPos.delay
            valueAnimator.interpolator = getStartAnimInterpolator()
            valueAnimator.addUpdateListener {
                updateStartFrame(wordPos, it )
            }
            anims.add(valueAnimator)
        }
        animatorSet.playTogether(anims)
        return animatorSet
    }

    override fun createEndAnim(duration: Long): AnimatorSet? {
        Log.e("MoveWaveText","end_duration=${duration}")

        ScreenUtil.getScreenHeight()
        ScreenUtil.getScreenWidth()

        val animatorSet = AnimatorSet()
        val anims = ArrayList<Animator>()

        for (wordPos in wordList) {
            val valueAnimator = ValueAnimator.ofFloat(1F,0F)
            valueAnimator.duration = (wordPos.duration-wordPos.delay)
            valueAnimator.startDelay = wordPos.delay
            valueAnimator.interpolator = getEndAnimInterpolator()
            valueAnimator.addUpdateListener {
                updateEndFrame(wordPos,it)
            }
            anims.add(valueAnimator)
        }
        animatorSet.playTogether(anims)
        return animatorSet
    }

    override fun onDraw(canvas: Canvas) {
        for (wordPos in wordList) {
            mPaint.color = textColor
            // Alpha 0..1 maps to paint alpha 0..255, so 0.5 gives 127. Characters are drawn at
            // their left edge startX, while endX holds the right edge and is not read here.
            mPaint.alpha = (255 * wordPos.alpha).toInt()
            mPaint.textSize = wordPos.endSize
            canvas.drawText(wordPos.c, wordPos.startX,  wordPos.currentY, mPaint)
        }
    }

    override fun getTextSize(): Float {
        return ScreenUtil.scaleTxtSize(120F)
    }

}
