/*
 * Animates one lyric line as two rows of words. initPos splits wordList and lays the words out,
 * animInit chains an enter animator and an exit animator, and onDraw paints from the alpha,
 * position and scale those animators write. On entry, first-row words fade in one by one while
 * drawing is stretched to twice its height; on exit every word shows at its end position as the
 * stretch eases from 2 to 1. initPos must run before animInit, since the enter animator reads
 * splitIndex when it is built.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil

class LyricWipeText : LyricText() {
    /**
     * Vertical scale applied in onDraw: the enter animator holds it at 2 and the exit animator
     * moves it from 2 to 1.
     */
    private var wipeProgress = 0f

    /**
     * Word count of the first row, taken from the front of wordList; secondSplitIndex counts the
     * second row, taken from the end.
     */
    private var splitIndex = 0
    private var secondSplitIndex = 0
    private var isEnterPhase = true

    override fun defaultTextSize(): Float {
        return 120f
    }

    override fun getEndAnimInterpolator(): Interpolator? {
        return null
    }

    override fun type(): Int {
        return 17
    }

    /**
     * The animated value runs from 0 to splitIndex and each first-row word fades in over one unit:
     * at 1.4, word 0 has alpha 1, word 1 alpha 0.4, word 2 alpha 0. Second-row words keep the
     * alpha 0 set by layoutWords.
     */
    override fun createStartAnim(enterTime: Long): Animator? {
        return if (wordList.isNullOrEmpty()) null
        else ValueAnimator.ofFloat(0f, splitIndex.toFloat()).apply {
            duration = enterTime
            addUpdateListener { animation ->
                isEnterPhase = true
                wipeProgress = 2f  // 保存放大动画进度
                mAnimationListener?.onAnimationUpdate()
                for ((index, wordPos) in wordList.take(splitIndex).withIndex()) {
                    val incValues = animation.animatedValue as Float
                    if (incValues - 1 < index && index < incValues) {
                        wordPos.alpha = incValues - index
                    } else if (index < incValues) {
                        wordPos.alpha = 1f
                    } else {
                        wordPos.alpha = 0f
                    }
                    wordPos.currentX = wordPos.startX
                    wordPos.currentY = wordPos.startY
                }
            }
        }

    }

    /**
     * Shows every word at full alpha at its end position, so the second row appears all at once
     * when this animator starts.
     */
    override fun createEndAnim(exitTime: Long): Animator? {
        return if (wordList.isNullOrEmpty()) null
        else ValueAnimator.ofFloat(2f, 1f).apply {
            duration = exitTime
            addUpdateListener { animation ->
                isEnterPhase = false
                wipeProgress = animation.animatedValue as Float
                mAnimationListener?.onAnimationUpdate()
                for (wordPos in wordList) {
                    wordPos.alpha = 1f
                    wordPos.currentX = wordPos.endX
                    wordPos.currentY = wordPos.endY
                }
            }
        }
    }

    override fun animInit(lyricInfo: LyricInfo) {
        applyPaintStyle()

        // Each animator gets half the lyric's duration; with no words both are null and the set
        // plays nothing.
        var startAnim = createStartAnim(lyricInfo.duration / 2)
        startAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (isReverse) {
                    mAnimationListener?.onAnimationExitEnd()
                } else {
                    mAnimationListener?.onAnimationEnterEnd()
                }
            }
        })
        var endAnim = createEndAnim(lyricInfo.duration / 2)
        endAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationExitEnd()
            }
        })
        animatorSet = AnimatorSet().apply {
            playSequentially(listOfNotNull(startAnim, endAnim))
        }
    }

    override fun initPos() {
        if (wordList.isNullOrEmpty()) return
        computeSplitIndices()
        layoutWords()
    }

    /**
     * An odd count puts the extra word on the second row: 5 words give 2 on the first row and the
     * last 3 on the second, while 4 words give 2 and 2.
     */
    private fun computeSplitIndices() {
        val mid = wordList.size / 2
        if (wordList.size % 2 == 1) {
            splitIndex = mid
            secondSplitIndex = mid + 1
        } else {
            splitIndex = mid
            secondSplitIndex = mid
        }
    }

    private fun applyPaintStyle() {
        mPaint.color = textColor
        mPaint.style = Paint.Style.FILL
        mPaint.textSize = getTextSize()
    }

    /**
     * Stores each word's advance width and glyph height on the word and returns the row's summed
     * width and tallest height; onDraw uses renderHeight to place the scale pivot.
     */
    private fun measureLine(line: List<WordPos>): Pair<Float, Float> {
        var totalWidth = 0f
        var maxHeight = 0f
        line.forEach { pos ->
            val bounds = Rect()
            // The whole of c is measured with mPaint, matching the advance used in layout.
            mPaint.getTextBounds(pos.c, 0, pos.c.length, bounds)
            pos.renderWidth = mPaint.measureText(pos.c)
            pos.renderHeight = bounds.bottom.minus(bounds.top).toFloat()
            maxHeight = maxHeight.coerceAtLeast(pos.renderHeight)
            totalWidth += pos.renderWidth
        }
        return totalWidth to maxHeight
    }

    private fun layoutWords() {
        // 第一行处理
        val (firstWidth, firstHeight) = measureLine(wordList.take(splitIndex))
        // Splits the leftover width into splitIndex + 1 equal gaps, margins included: a screen
        // width of 1080 with 2 words totalling 480 gives gaps of 200.
        val firstSpacing = (ScreenUtil.getScreenWidth() - firstWidth) / (splitIndex + 1)
        // Centers a block two rows high, moves it up by 300, and subtracts the negative
        // fontMetrics.top to turn that top edge into a baseline.
        val baseY = (ScreenUtil.getScreenHeight() - firstHeight * 2) / 2 - 300 - mPaint.fontMetrics.top
        var currentX = firstSpacing
        wordList.take(splitIndex).forEach { pos ->
            pos.alpha = 0f
            pos.startX = currentX
            pos.endX = currentX
            currentX += mPaint.measureText(pos.c) + firstSpacing
            pos.startY = baseY
            pos.endY = baseY
        }

        // 第二行处理
        val (secondWidth, _) = measureLine(wordList.takeLast(secondSplitIndex))
        val secondSpacing = (ScreenUtil.getScreenWidth() - secondWidth) / (secondSplitIndex + 1)
        var secondBaseY = ScreenUtil.scaleTxtSize(40f)
        currentX = secondSpacing
        wordList.takeLast(secondSplitIndex).forEach { pos ->
            pos.alpha = 0f
            // Second-row words get only end positions, placed below the first row by its height
            // plus a scaled gap of 40.
            pos.endX = currentX
            currentX += mPaint.measureText(pos.c) + secondSpacing
            pos.endY = baseY + firstHeight + secondBaseY
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Each row is stretched about the top of a word's glyph (baseline minus height). The
        // second row is drawn inside the first row's scaled canvas, so the scales multiply: at
        // progress 2 it is stretched 4 times.
        if (wordList.isNullOrEmpty()) return
        // 首行垂直缩放绘制
        drawScaled(
            canvas,
            wipeProgress,
            wordList.first().run { currentY - renderHeight }
        ) { matrixScaling ->
            // 绘制核心文字
            wordList.take(splitIndex).forEach { pos ->
                drawWord(matrixScaling, pos)
            }
            // 第二行独立缩放绘制
            drawScaled(
                matrixScaling,
                wipeProgress,
                wordList.last().run { currentY - renderHeight }
            ) { secondMatrixScaling ->
                wordList.takeLast(secondSplitIndex).forEach { pos ->
                    drawWord(secondMatrixScaling, pos)
                }
            }
        }
    }

    private fun drawScaled(
        canvas: Canvas,
        progress: Float,
        baseline: Float,
        block: (Canvas) -> Unit
    ) {
        canvas.save()
        canvas.scale(
            1f,
            progress,  // Y轴缩放
            0f,  // 缩放中心X
            baseline
        )  // Y轴基线
        block(canvas)
        canvas.restore()
    }

    private fun drawWord(canvas: Canvas, pos: WordPos) {
        // mPaint is shared by all words, so alpha is set before each draw, mapping 0..1 to 0..255.
        mPaint.alpha = (255 * pos.alpha).toInt()
        canvas.drawText(pos.c, pos.currentX, pos.currentY, mPaint)
    }
}
