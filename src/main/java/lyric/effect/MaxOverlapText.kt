/*
 * Renders a lyric of one or two characters in very large type, each surrounded by stacked outline
 * copies that grow as the start animation advances. initPos takes the first two entries of
 * wordList and measures them with mPaint at getTextSize. It stores each one's position, width,
 * baseline and base size in its WordPos. createStartAnim steps overlapStep from 0 to 6 and
 * requests redraws. onDraw reads overlapStep, draws that many extra outlines through strokePaint,
 * then paints the filled character with mPaint, and it relies on the positions and startSize that
 * initPos sets.
 */
package lyric.effect

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.Log
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.max

class MaxOverlapText : LyricText() {

    /**
     * Size added per outline layer, in the unscaled units passed to ScreenUtil.scaleTxtSize; layer
     * n grows by scaleTxtSize(70 * n).
     */
    private val stepSize = 70

    override fun type() = 20

    /**
     * No exit animator is supplied for this effect.
     */
    override fun createEndAnim(duration: Long): Animator? = null
    private var firstWord: WordPos? = null//第一个字
    private var secondWord: WordPos? = null//第二个字
    private var currentIndex: Int = -1
    /**
     * Index of the largest outline layer drawn; the draw helpers draw layers 0..overlapStep, so
     * the value 0 before the animation runs still gives one outline at the base size.
     */
    private var overlapStep: Int = 0
    /**
     * Outline paint shared by both draw helpers; its textSize is overwritten for every layer, so
     * no size carries over between calls.
     */
    private var strokePaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        this.style = Paint.Style.STROKE
    }


    override fun createStartAnim(duration: Long): Animator? {
        // Integer steps 0 to 6 give at most seven outline layers per character.
        val animator = ValueAnimator.ofInt(0, 6)
        //准备进入动画
        animator.addUpdateListener {
            // Asks the host to redraw on every frame so the new overlapStep shows.
            mAnimationListener?.onAnimationUpdate()
        }
        animator.addUpdateListener {
            val i = it.animatedValue as Int
            overlapStep = i
            Log.i("MaxOverlapText", "s=$i")
        }
        // The length comes from animDuration, not from the duration parameter.
        animator.duration = animDuration
        return animator
    }

    /**
     * 画左边的字
     */
    private fun drawLeftWord(canvas: Canvas, wordPos: WordPos) {
        // Each pass draws one outline layer at startSize plus scaleTxtSize(70 * step); with
        // overlapStep 6 that is seven outlines, the last grown by scaleTxtSize(420).
        if (overlapStep >= 0) {
            (0..overlapStep).forEach {
                // With no right character, each layer is centred horizontally on the screen, so
                // the outlines grow evenly on both sides.
                if (null == secondWord) {
                    strokePaint.apply {
                        textSize = wordPos.startSize + ScreenUtil.scaleTxtSize(stepSize * it.toFloat())
                    }
                    val width = strokePaint.measureText(firstWord!!.c)
                    // Baseline that centres the line box vertically: fontMetrics.top is negative,
                    // so subtracting it moves the baseline down by the ascent; it is recomputed
                    // per layer because the size changes.
                    val startY =
                        (ScreenUtil.screenHeight - max(
                            0f,
                            strokePaint.fontMetrics.bottom - strokePaint.fontMetrics.top
                        )) / 2f - strokePaint.fontMetrics.top
                    canvas.drawText(wordPos.c, ScreenUtil.screenWidth / 2f - width / 2f, startY, strokePaint)

                } else {
                    strokePaint.apply {
                        textSize = wordPos.startSize + ScreenUtil.scaleTxtSize(stepSize * it.toFloat())
                    }
                    val width = strokePaint.measureText(firstWord!!.c)
                    val startY = (ScreenUtil.screenHeight - max(
                        0f,
                        strokePaint.fontMetrics.bottom - strokePaint.fontMetrics.top
                    )) / 2 - strokePaint.fontMetrics.top
                    // Paired with a right character, the layer is shifted left by its extra width
                    // over renderWidth, keeping its right edge where the filled character ends, so
                    // larger layers spread away from the gap.
                    canvas.drawText(
                        wordPos.c,
                        wordPos.currentX - (width - wordPos.renderWidth),
                        startY,
                        strokePaint
                    )
                }
            }
        }
    }


    /**
     * 画右边的字
     */
    private fun drawRightWord(canvas: Canvas, wordPos: WordPos) {
        if (overlapStep >= 0) {
            (0..overlapStep).forEach {
                // Only the second character exists, so it is centred the same way as a lone left
                // character.
                if (null == firstWord) {
                    strokePaint.apply {
                        textSize = wordPos.startSize + ScreenUtil.scaleTxtSize(stepSize * it.toFloat())
                    }
                    val secondWordWidth = strokePaint.measureText(secondWord!!.c)

                    val startY =
                        (ScreenUtil.screenHeight - max(
                            0f,
                            strokePaint.fontMetrics.bottom - strokePaint.fontMetrics.top
                        )) / 2f - strokePaint.fontMetrics.top
                    canvas.drawText(
                        wordPos.c,
                        ScreenUtil.screenWidth / 2f - secondWordWidth / 2f,
                        startY,
                        strokePaint
                    )
                } else {
                    strokePaint.apply {
                        textSize = wordPos.startSize + ScreenUtil.scaleTxtSize(stepSize * it.toFloat())
                    }

                    val startY = (ScreenUtil.screenHeight - max(
                        0f,
                        strokePaint.fontMetrics.bottom - strokePaint.fontMetrics.top
                    )) / 2 - strokePaint.fontMetrics.top
                    // Paired case: the left edge stays at currentX, so larger layers spread
                    // rightward, away from the gap.
                    canvas.drawText(wordPos.c, wordPos.currentX, startY, strokePaint)
                }
            }
        }
    }

    private fun measureTextHeight(paint: Paint, text: String): Int {
        val rect = Rect()
        paint.getTextBounds(text, 0, 1, rect)
        return rect.height()
    }

    /**
     * Lays out the characters at the base text size; an empty wordList returns at once and leaves
     * earlier positions untouched.
     */
    override fun initPos() {
        if (wordList.isEmpty()) {
            return
        }
        val fontSize = this.getTextSize()
        mPaint.apply {
            textSize = fontSize
        }

        //获取拆分的2个字
        wordList.getOrNull(0)?.let {
            // Only the first two entries are used; further characters in wordList are neither laid
            // out nor drawn.
            firstWord = it
        }
        wordList.getOrNull(1)?.let {
            secondWord = it
        }
        val canvasWidth = ScreenUtil.screenWidth
        val canvasHeight = ScreenUtil.screenHeight
        val limit = 40f//字与字之间的间距

        if (null != firstWord || null != secondWord) {
            if (null != firstWord && null != secondWord) {
                //计算每个字的宽度
                val firstWidth = mPaint.measureText(firstWord!!.c)
                val secondWidth = mPaint.measureText(secondWord!!.c)

                // Space left after both characters and the 40-pixel gap, halved into the side
                // margins. Example: screen 1080 wide with characters 300 and 300 wide gives 440
                // spare, startX 220, the second character at 560 and a right margin of 220.
                val fontWidth = canvasWidth - firstWidth - secondWidth - limit

                val startX = fontWidth / 2


                firstWord!!.apply {
                    currentX = startX
                    renderWidth = firstWidth
                    // Same vertical-centring baseline as in the draw helpers, here at the base
                    // size.
                    this.endY =
                        (canvasHeight - max(
                            0f,
                            mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
                        )) / 2f - mPaint.fontMetrics.top
                    this.startSize = fontSize
                }
                secondWord!!.apply {
                    currentX = startX + firstWidth + limit
                    renderWidth = secondWidth
                    this.endY =
                        (canvasHeight - max(
                            0f,
                            mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
                        )) / 2f - mPaint.fontMetrics.top
                    this.startSize = fontSize
                }

            } else {
                // Reached when only one of the two is set; that character is centred horizontally.
                val word = firstWord ?: secondWord
                word?.run {
                    val measureTextWidth = mPaint.measureText(word.c)
                    word.currentX = ScreenUtil.screenWidth / 2f - measureTextWidth / 2
                    word.endY =
                        (canvasHeight - max(
                            0f,
                            mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
                        )) / 2f - mPaint.fontMetrics.top
                    word.startSize = fontSize
                }
            }
        }
        // Reapplies colour and stroke style so the outline paint uses the textColor current at
        // layout time.
        strokePaint.apply {
            this.color = textColor
            this.style = Paint.Style.STROKE
        }
    }

    /**
     * Outlines are drawn before each filled character so the fill lands on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        if (null != firstWord) {
            drawLeftWord(canvas, firstWord!!)
            // Resets mPaint to the base size after the outline passes; the second character is
            // drawn with the same size, which initPos gives to both.
            mPaint.textSize = firstWord!!.startSize
            canvas.drawText(
                firstWord!!.c,
                firstWord!!.currentX,
                firstWord!!.endY,
                mPaint
            )
        }
        if (null != secondWord) {
            drawRightWord(canvas, secondWord!!)
            canvas.drawText(
                secondWord!!.c,
                secondWord!!.currentX,
                secondWord!!.endY,
                mPaint
            )
        }
    }

    override fun animInit(lyricInfo: LyricInfo) {
        super.animInit(lyricInfo)
    }

    /**
     * Base size for the characters; outline layers add to it.
     */
    override fun getTextSize(): Float {
        return ScreenUtil.scaleTxtSize(560f)
    }
}
