/*
 * Places the lyric as centred, wrapped text at a spot chosen by randomTop and randomLeft, and
 * slides each word right while fading it in. initPos and configChange both wrap content with a
 * StaticLayout 75% of the screen wide. Each layout character is matched to the word at the same
 * index, which gets its end position and a start position shifted to the left. The start animator
 * plays one animator per word together, each with its own delay, moving a value 0→1. The end
 * animator plays the reverse. initPos also hides words and draws random delays, while configChange
 * only re-places them.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.max
import kotlin.random.Random

class RandomScatterText : LyricText() {

    override fun type(): Int {
        return 8
    }

    /**
     * This is used by the exit. The value falls from 1 to 0, so the word slides from endX back to
     * startX while its alpha follows the same value. Values below 0.001 become 0, so the last
     * frame is fully transparent.
     */
    private fun updateScatter(pos: WordPos, animator: ValueAnimator) {
        pos.currentX = pos.startX + (pos.endX - pos.startX) * (animator.animatedValue as Float)
        pos.alpha = animator.animatedValue as Float
        if (pos.alpha < 0.001) {
            pos.alpha = 0f
        }
    }

    /**
     * Position follows the interpolated value, but alpha uses animatedFraction. With a non-linear
     * start interpolator, the slide is eased while the fade stays linear in time.
     */
    private fun updateFade(pos: WordPos, animator: ValueAnimator) {
        pos.currentX = pos.startX + (pos.endX - pos.startX) * (animator.animatedValue as Float)
        pos.alpha = animator.animatedFraction
    }

    /**
     * Repeats initPos's layout at a new spot without touching alpha or delays. Any exception is
     * printed, and words keep whatever positions were set before it.
     */
    override fun configChange() {
        try {
            mPaint.textSize = getTextSize()
            val lw = (ScreenUtil.screenWidth * 0.75f).toInt()


            // Wraps at 75% of the screen width with centred alignment, a line-spacing multiplier
            // of 1 and 10 px extra spacing.
            val layout = StaticLayout(content, mPaint, lw, getAlignment(), 1f, 10f, true)
            var y = randomTop(layout.height)
            val startLeft = randomLeft(layout.width)
            val scaleX = ScreenUtil.scaleX(120)
            for (i in 0 until layout.lineCount) {
                var s = layout.getLineStart(i)
                val e = layout.getLineEnd(i)
                var left = layout.getLineLeft(i) + startLeft
                val top = layout.getLineTop(i)
                val bottom = layout.getLineBottom(i)

                while (s < e) {
                    //按字符下标取对应的字，越界则为空
                    val wordPos = wordList.getOrNull(s)
                    if (wordPos != null) {
                        // left advances by each word's own width at its endSize, starting from the
                        // line's left edge plus the random horizontal offset.
                        wordPos.endX = left
                        mPaint.textSize = wordPos.endSize
                        left += mPaint.measureText(wordPos.c)
                        wordPos.endY = y - mPaint.fontMetrics.top
                        wordPos.startY = wordPos.endY
                        wordPos.startSize = wordPos.endSize
                        // Each word starts scaleX(120) px left of its final spot.
                        wordPos.startX = wordPos.endX - scaleX
                    }
                    s += 1
                }

                // Moves down by this line's height for the next line.
                y += bottom - top
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each word gets its own animator, and all start together. Each waits its delay and runs for
     * duration minus delay, so it ends at the word's duration. Example: duration 900 and delay 300
     * animate from 300 to 900 ms.
     */
    override fun createEndAnim(duration: Long): AnimatorSet? {
        val animSet = AnimatorSet()
        val anims = ArrayList<Animator>()

        wordList.forEach { wordPos ->
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = ((wordPos.duration - wordPos.delay))
            animator.startDelay = wordPos.delay
            animator.addUpdateListener {
                updateScatter(wordPos, it)
            }
            anims.add(animator)
        }

        animSet.playTogether(anims)

        return animSet
    }

    /**
     * Same timing as the exit, but with the start interpolator and updateFade, so words appear at
     * staggered moments yet finish together.
     */
    override fun createStartAnim(duration: Long): AnimatorSet? {
        val animSet = AnimatorSet()
        val anims = ArrayList<Animator>()

        wordList.forEach { wordPos ->
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = ((wordPos.duration - wordPos.delay))
            animator.startDelay = wordPos.delay
            animator.interpolator = getStartAnimInterpolator()
            animator.addUpdateListener {
                updateFade(wordPos, it)
            }
            anims.add(animator)
        }

        animSet.playTogether(anims)

        return animSet
    }

    override fun initPos() {
        val scaleX = ScreenUtil.scaleX(120)
        ScreenUtil.scaleY(180)
        mPaint.textSize = getTextSize()
        val lw = (ScreenUtil.screenWidth * 0.75f).toInt()
        val layout = StaticLayout(content, mPaint, lw, getAlignment(), 1f, 10f, true)
        var y = randomTop(layout.height)
        val startLeft = randomLeft(layout.width)
        for (i in 0 until layout.lineCount) {
            var s = layout.getLineStart(i)
            val e = layout.getLineEnd(i)
            var left = layout.getLineLeft(i) + startLeft

            val top = layout.getLineTop(i)
            val bottom = layout.getLineBottom(i)

            while (s < e) {
                //按字符下标取对应的字，越界则为空
                val wordPos = wordList.getOrNull(s)
                if (wordPos != null) {
                    wordPos.endX = left
                    mPaint.textSize = wordPos.endSize
                    left += mPaint.measureText(wordPos.c)
                    wordPos.endY = y - mPaint.fontMetrics.top
                    // Every word starts invisible until its animator runs.
                    wordPos.alpha = 0f
                    wordPos.startY = wordPos.endY

                    wordPos.startSize = wordPos.endSize
                    wordPos.startX = wordPos.endX - scaleX

                    //随机延迟出现
                    val randomValue = Random.nextInt(1000000)
                    // Even values and multiples of 3 cover 4 of every 6 residues, so about two
                    // thirds of words with a positive duration get a delay. The rest keep their
                    // current delay. max(1, …) keeps the nextLong bound positive; for example,
                    // duration 1 gives 2 / 3 = 0. Duration 900 gives a delay below 600.
                    if ((randomValue % 2 == 0 || randomValue % 3 == 0) && wordPos.duration > 0) {
                        wordPos.delay = Random.nextLong(max(1, (2 * wordPos.duration / 3)))
                    }
                }
                s += 1
            }
            y += bottom - top
        }
    }

    fun getAlignment(): Layout.Alignment {
        return Layout.Alignment.ALIGN_CENTER
    }

    /**
     * Colour is set before alpha on every word because setting the colour also replaces the
     * paint's alpha. Size is reset per word since words may differ in endSize.
     */
    override fun onDraw(canvas: Canvas) {

        wordList.forEach { word ->
            mPaint.color = textColor
            mPaint.alpha = (255 * word.alpha).toInt()

            mPaint.textSize = word.endSize
            canvas.drawText(word.c, word.currentX, word.endY, mPaint)
        }

    }

    /**
     * The StaticLayout wraps at this base size, while each word is measured and drawn at its own
     * endSize.
     */
    override fun getTextSize(): Float {
        return ScreenUtil.scaleTxtSize(120f)
    }
}
