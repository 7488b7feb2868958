/*
 * Lays out a lyric line as a centred multi-line block and animates every character sliding
 * vertically from a random start height into place while fading in, then back out on exit. initPos
 * and configChange wrap content in a StaticLayout 75% of the screen wide. They write each
 * character's x, target baseline and start height into its WordPos, matching characters to
 * wordList by their offset in content. The start and end animators interpolate currentY and alpha
 * on those WordPos objects, and onDraw only reads them. A layout method must run before the
 * animators are created, since the animators read startY and endY.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.util.Log
import android.view.animation.AnticipateInterpolator
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil
import com.dalsaria.elsarex.base.utils.log
import kotlin.random.Random

open class MoveTopToBottomText : LyricText() {

    /**
     * Draws each character at its fixed startX and animated currentY, with alpha scaled from 0..1
     * to 0..255; colour is set first because setting a colour also resets alpha.
     */
    override fun onDraw(canvas: Canvas) {
        for (wordPos in wordList) {
            mPaint.color = textColor
            mPaint.alpha = (wordPos.alpha * 255).toInt()
            mPaint.textSize = wordPos.endSize
            canvas.drawText(
                wordPos.c,
                wordPos.startX,
                wordPos.currentY,
                mPaint
            )
        }

    }

    override fun type() = 9


    override fun createStartAnim(duration: Long): AnimatorSet? {
        log("MoveTopToBottomText start_duration=$duration")
        val animatorSet = AnimatorSet()
        val animators = mutableListOf<Animator>()
        wordList.forEach {
            val animator = ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    // Each character's animator runs from its delay to its own duration, so it
                    // lasts duration minus delay; initPos sets every delay to 0, so all start
                    // together.
                    this.duration = it.duration - it.delay
                    this.startDelay = it.delay
                    this.interpolator = getStartAnimInterpolator()
                    // Fraction 0 puts the character at startY and transparent, 1 puts it at endY
                    // and opaque.
                    addUpdateListener { valueAnimator ->
                        it.currentY = it.startY + (it.endY - it.startY) * valueAnimator.animatedValue as Float
                        it.alpha = valueAnimator.animatedValue as Float
                    }
                }
            animators.add(animator)
        }
        animatorSet.playTogether(animators)
        return animatorSet
    }

    override fun initPos() {
        mPaint.textSize = this.getTextSize()
        var startY = 0f
        val sl = StaticLayout(
            content, mPaint,
            (ScreenUtil.screenWidth * 0.75f).toInt(), alignment, 1f, 10f, true
        )
        // Top of the block when centred vertically, then advanced by each line's height as lines
        // are placed. Example: screen 2000 high and block 400 high give 800.
        var lineStartY = (ScreenUtil.screenHeight - sl.height) / 2f
        val startLeft = randomLeft(sl.width)

        // Random.nextInt() is even about half the time, choosing a start above or below the block.
        if (Random.nextInt() % 2 == 0)
            // Above: a height in [0, lineStartY / 2); maxOf keeps the range non-empty, since
            // nextInt throws when the bound equals the origin. With lineStartY 800 the range is
            // [0, 400).
            startY = Random.nextInt(0, maxOf(1, lineStartY.toInt() / 2)).toFloat()
        else
            try {
                // Below: from lineStartY / 2 + block height up to the screen height, [800, 2000)
                // in the example; if that range is empty, nextInt throws and startY stays 0.
                startY =
                    Random.nextInt(lineStartY.toInt() / 2 + sl.height, ScreenUtil.screenHeight)
                        .toFloat()
            } catch (e: Exception) {
                // empty range below the text: start from the top
            }

        (0 until sl.lineCount).forEach {
            // Offsets in content for this line, each used as an index into wordList, so one
            // WordPos per character of content is expected; offsets past the end of the list are
            // skipped.
            val strStartOffset = sl.getLineStart(it)
            val strEndOffset = sl.getLineEnd(it)
            val lineLeft = sl.getLineLeft(it)
            val lineTop = sl.getLineTop(it)
            val lineBottom = sl.getLineBottom(it)
            // randomLeft shifts the whole block sideways, and lineLeft adds the line's own offset
            // from the chosen alignment.
            var left = startLeft + lineLeft
            (strStartOffset until strEndOffset).forEach { index ->
                val wordPos = wordList.getOrNull(index)
                if (wordPos != null) {
                    wordPos.startX = left
                    wordPos.endX = left
                    mPaint.textSize = wordPos.endSize
                    // Advances by the character's width at its own endSize, which can differ from
                    // the layout's font size.
                    left += mPaint.measureText(wordPos.c)
                    // lineStartY holds the line's top on screen, and baseline minus lineTop is the
                    // baseline's depth inside the line, so this is the on-screen baseline.
                    wordPos.endY = lineStartY + sl.getLineBaseline(it) - lineTop
                    // Characters start hidden until the start animator raises alpha.
                    wordPos.alpha = 0f
                    wordPos.startY = startY
                    wordPos.startSize = wordPos.endSize
                    wordPos.delay = 0L
                }
            }
            val lineHeight = lineBottom - lineTop
            lineStartY += lineHeight
            // The start height moves by the same amount per line, so lines keep their spacing
            // while they travel.
            startY += lineHeight
        }
    }


    override fun createEndAnim(duration: Long): AnimatorSet? {
        Log.e("MoveTopToBottomText", "end_duration=$duration")
        val animatorSet = AnimatorSet()
        val animators = mutableListOf<Animator>()
        wordList.forEach {
            val animator = ValueAnimator.ofFloat(1f, 0f)
                .apply {
                    this.duration = it.duration - it.delay
                    this.startDelay = it.delay
                    this.interpolator = getEndAnimInterpolator()
                    // Runs from 1 to 0: each character moves from endY back toward startY while
                    // fading out.
                    addUpdateListener { valueAnimator ->
                        it.currentY = it.startY + (it.endY - it.startY) * valueAnimator.animatedValue as Float
                        it.alpha = valueAnimator.animatedValue as Float

                        // Treats a near-zero fraction as fully transparent.
                        if (it.alpha < 0.001) {
                            it.alpha = 0f
                        }
                    }
                }
            animators.add(animator)
        }
        animatorSet.playTogether(animators)
        return animatorSet
    }

    /**
     * Repeats the layout of initPos with a new random start height and horizontal offset, but
     * leaves alpha, delay and currentY as they are, so visible characters keep their current
     * height until an animator next writes currentY.
     */
    override fun configChange() {
        mPaint.textSize = this.getTextSize()


        var startY = 0f
        val sl = StaticLayout(
            content, mPaint,
            (ScreenUtil.screenWidth * 0.75f).toInt(), alignment, 1f, 10f, true
        )
        var lineStartY = (ScreenUtil.screenHeight - sl.height) / 2f
        val startLeft = randomLeft(sl.width)

        if (Random.nextInt() % 2 == 0)
            startY = Random.nextInt(0, maxOf(1, lineStartY.toInt() / 2))
                .toFloat()
        else
            try {
                startY =
                    Random.nextInt(lineStartY.toInt() / 2 + sl.height, ScreenUtil.screenHeight)
                        .toFloat()
            } catch (e: Exception) {
                // empty range below the text: start from the top
            }

        (0 until sl.lineCount).forEach {
            val strStartOffset = sl.getLineStart(it)
            val strEndOffset = sl.getLineEnd(it)
            val lineLeft = sl.getLineLeft(it)
            val lineTop = sl.getLineTop(it)
            val lineBottom = sl.getLineBottom(it)
            var left = startLeft + lineLeft
            (strStartOffset until strEndOffset).forEach { index ->
                val wordPos = wordList.getOrNull(index)
                if (wordPos != null) {
                    wordPos.startX = left
                    wordPos.endX = left
                    mPaint.textSize = wordPos.endSize
                    left += mPaint.measureText(wordPos.c)
                    wordPos.endY = lineStartY + sl.getLineBaseline(it) - lineTop
                    wordPos.startY = startY
                    wordPos.startSize = wordPos.endSize
                }
            }
            val lineHeight = lineBottom - lineTop
            lineStartY += lineHeight
            startY += lineHeight
        }

    }

    /**
     * Base text size for the StaticLayout; each character is then measured and drawn at its own
     * endSize.
     */
    override fun getTextSize() = ScreenUtil.scaleTxtSize(120f)

    /**
     * Its fraction dips below 0 at first, so the value briefly exceeds 1 and each character moves
     * slightly past endY before heading back toward startY.
     */
    override fun getEndAnimInterpolator(): Interpolator? = AnticipateInterpolator()

    /**
     * Alignment passed to the StaticLayout; it decides getLineLeft for each line, and subclasses
     * can override it.
     */
    open val alignment: Layout.Alignment
        get() = Layout.Alignment.ALIGN_NORMAL
}
