/*
 * Lays out a lyric line's words in two rows and animates them in three phases. First the left half
 * slides in from the left while fading in. Then the right half slides in from the right, and after
 * a hold the first phase plays in reverse so both rows fade and slide back out. initPos splits the
 * words and fixes their start and end positions; animInit chains the animators, whose update
 * callbacks write alpha and currentX into each word. onDraw then draws each row with an opposite
 * Y-axis tilt, and the shared reversed flag decides whether the right row follows the first
 * animator's progress.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.max

/**
 * 歌词翻转效果
 */
class FlipLyricText : LyricText() {
    /**
     * Words with an index below this form the left row, both when measuring and when drawing.
     */
    private var splitIndex = 0 // 分割索引，将单词分为左右两部分
    /**
     * For an odd word count this is one past splitIndex, so the middle word is left out of both
     * position loops and is never drawn.
     */
    private var secondStartIndex = 0 // 第二部分开始索引
    /**
     * Set true when the hold animator starts and reverses the enter animator, and false when the
     * enter/exit sequence starts; applyEnterFrame reads it to animate the right row only during
     * the reverse.
     */
    private var reversed = false
    /**
     * Horizontal distance each word travels between its start and end X.
     */
    private val offsetX = ScreenUtil.scaleTxtSize(300F)
    private val baseOffsetY = ScreenUtil.scaleTxtSize(160F)
    /**
     * Rescaled in getTextSize in proportion to the actual text size.
     */
    private var offsetY = baseOffsetY


    override fun type() = 15


    /**
     * Returns null on an empty word list so listOfNotNull in animInit leaves it out of the
     * sequence.
     */
    override fun createStartAnim(duration: Long): Animator? {
        if (wordList.isNullOrEmpty()) return null

        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                applyEnterFrame(it)
            }
        }
    }

    override fun createEndAnim(duration: Long): Animator? = null

    override fun getEndAnimInterpolator(): Interpolator? = null

    override fun getTextSize(): Float {
        val result = super.getTextSize()

        // Example: a text size equal to the scaled default gives offsetY = baseOffsetY, and half
        // that size gives half the offset. A zero result leaves the previous offsetY unchanged.
        if (result != 0F) offsetY = result / ScreenUtil.scaleTxtSize(defaultTextSize()) * baseOffsetY

        return result
    }

    override fun initPos() {
        if (wordList.isNullOrEmpty()) return

        mPaint.textSize = getTextSize()

        // 将单词分为两部分
        val totalWords = wordList.size
        // Example: 5 words give splitIndex 2 and secondStartIndex 3, so index 2 is the unused
        // middle word; 4 words give 2 and 2.
        val halfIndex = totalWords / 2

        // 确定分割点
        if (totalWords % 2 == 1) {
            // 字数为奇数时，正中间的字不属于任何一部分
            splitIndex = halfIndex
            secondStartIndex = halfIndex + 1
        } else {
            // 字数为偶数时，两部分各占一半
            splitIndex = halfIndex
            secondStartIndex = halfIndex
        }

        var leftWidth = 0F
        var rightWidth = 0F
        var maxHeight = 0F

        // 计算左右两部分的宽度和最大高度
        wordList.forEachIndexed { index, wordPos ->
            wordPos.renderWidth = mPaint.measureText(wordPos.c)
            wordPos.renderHeight = mPaint.fontMetrics.bottom - mPaint.fontMetrics.top
            maxHeight = max(maxHeight, wordPos.renderHeight)

            if (index < splitIndex) leftWidth += wordPos.renderWidth
            else rightWidth += wordPos.renderWidth
        }

        // 计算左右两部分的起始X坐标
        val leftStartX = (ScreenUtil.screenWidth - leftWidth) / 2F
        val rightStartX = (ScreenUtil.screenWidth - leftWidth) / 2F
        var currentLeftX = leftStartX
        var currentRightX = rightStartX

        // 基准Y坐标，两行整体居中显示
        val baseY = (ScreenUtil.screenHeight - maxHeight * 2F) / 2F
        // The right row starts one row height lower, minus offsetY. Example: maxHeight 100 and
        // offsetY 160 put its top 60 above baseY.
        val baseRightY = baseY + (maxHeight - offsetY)

        var start = 0
        while (start < splitIndex) {
            val wordPos = wordList[start]
            // Size and Y stay fixed, since startSize equals endSize and startY equals endY, so
            // only X and alpha animate. Positions here are measured with each word's endSize.
            wordPos.startSize = wordPos.endSize
            wordPos.alpha = 0F

            wordPos.endX = currentLeftX
            mPaint.textSize = wordPos.endSize
            // 计算当前单词宽度
            currentLeftX += mPaint.measureText(wordPos.c)
            wordPos.endY = baseY - mPaint.fontMetrics.top
            wordPos.startY = wordPos.endY

            // Left-row words begin offsetX to the left of their end, so they move rightward.
            wordPos.startX = wordPos.endX - offsetX
            wordPos.currentX = wordPos.startX

            start += 1
        }

        var start1 = secondStartIndex
        // If the right row would run past the right screen edge, it is moved to start at
        // screenWidth minus rightWidth minus offsetX.
        if (ScreenUtil.screenWidth - rightStartX < rightWidth) {
            currentRightX = ScreenUtil.screenWidth - rightWidth - offsetX
        }

        while (start1 < wordList.size) {
            val wordPos = wordList[start1]
            wordPos.startSize = wordPos.endSize
            wordPos.alpha = 0F

            wordPos.endX = currentRightX
            mPaint.textSize = wordPos.endSize
            // 计算当前单词宽度
            currentRightX += mPaint.measureText(wordPos.c)
            wordPos.endY = baseRightY - mPaint.fontMetrics.top
            wordPos.startY = wordPos.endY

            // Right-row words begin offsetX to the right of their end, so they move leftward.
            wordPos.startX = wordPos.endX + offsetX
            wordPos.currentX = wordPos.startX

            start1 += 1
        }
    }

    private val camera: Camera = Camera()

    /**
     * Translating to the canvas centre, applying the camera and translating back makes the Y
     * rotation pivot on the centre. The camera save/restore keeps the rotation from accumulating
     * across calls, and the canvas save/restore limits it to the block.
     */
    private fun drawFlipped(canvas: Canvas, isFlipped: Boolean = false, block: Canvas.() -> Unit) {
        canvas.save()
        camera.save()
        val rotateY = if (isFlipped) -ROTATE_DEGREES else ROTATE_DEGREES
        camera.rotateY(rotateY)
        canvas.translate(canvas.getWidth() / 2f, canvas.getHeight() / 2f)
        camera.applyToCanvas(canvas)
        canvas.translate(-canvas.getWidth() / 2f, -canvas.getHeight() / 2f)
        camera.restore()
        block.invoke(canvas)
        canvas.restore()
    }

    override fun animInit(lyricInfo: LyricInfo) {
        setupPaint()

        // 创建动画
        val startAnim = createStartAnim(animDuration + extraDuration)
        val endAnim = createExitAnim(animDuration + extraDuration)
        // The exit plays startAnim in reverse, so its reversed end is the exit end, after which the
        // words are dropped so nothing is drawn afterwards.
        startAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (isReverse) {
                    mAnimationListener?.onAnimationExitEnd()
                    wordList.clear()
                }
            }
        })

        // Used as a timer: its start reverses the enter animator, which then runs alongside it.
        val tempAnim = valueAnimator2
        tempAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)

                reversed = true
                (startAnim as ValueAnimator?)?.reverse()
            }
        })

        val sequentiallyAnim = AnimatorSet()

        sequentiallyAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                reversed = false
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                // This set is never reversed here, so the normal path reports the enter end.
                if (isReverse) {
                    mAnimationListener?.onAnimationExitEnd()
                    wordList.clear()
                } else
                    mAnimationListener?.onAnimationEnterEnd()

            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // Clearing the words makes onDraw draw nothing after a cancel.
                wordList.clear()
            }
        })
        sequentiallyAnim.playSequentially(listOfNotNull(startAnim, endAnim))

        tempAnim.duration = animDuration + extraDuration
        // Example: a 5000 ms line with 1000 ms phases gives a 2000 ms delay, so the 2000 ms
        // sequence, the delay and the 1000 ms reverse fill 5000 ms. Zero or negative results fall
        // back to 200 ms.
        val tempDuration = lyricInfo.duration - (animDuration + extraDuration) * 3
        tempAnim.startDelay = if (tempDuration <= 0) 200 else tempDuration
        val allAnim = AnimatorSet()
        allAnim.playSequentially(sequentiallyAnim, tempAnim)
        animatorSet = allAnim
    }

    private fun applyEnterFrame(animation: ValueAnimator) {
        mAnimationListener?.onAnimationUpdate()

        // On the forward pass the right row stays transparent at startX. In reverse, progress runs
        // from 1 to 0, so both rows fade out and return to their start X; the right row begins at
        // alpha 1, matching where applyExitFrame left it.
        wordList.forEachIndexed { index, wordPos ->
            if (index < splitIndex) {
                // 左半部分：从左到右飞入，从透明到不透明
                val prog = (animation.animatedValue as Float)
                wordPos.alpha = prog
                wordPos.currentX = wordPos.startX + (wordPos.endX - wordPos.startX) * prog
            } else {
                // 右半部分：仅在反向播放时随动画变化，否则保持透明
                val prog = if (reversed) animation.animatedValue as Float else 0F
                wordPos.alpha = prog
                wordPos.currentX = wordPos.startX + (wordPos.endX - wordPos.startX) * prog
            }
        }
    }

    private fun createExitAnim(animDuration: Long): Animator? {
        if (wordList.isNullOrEmpty()) return null

        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = animDuration
            addUpdateListener { applyExitFrame(it) }
        }
    }

    private fun applyExitFrame(animation: ValueAnimator) {
        mAnimationListener?.onAnimationUpdate()

        // The left row is held at its end, fully opaque, while the right row moves from startX to
        // endX with alpha rising from 0 to 1.
        wordList.forEachIndexed { index, wordPos ->
            if (index < splitIndex) {
                // 左半部分：停在终点位置，完全不透明
                val alpha = 1F
                wordPos.alpha = alpha
                wordPos.currentX =
                    wordPos.startX + (wordPos.endX - wordPos.startX) * alpha
            } else {
                // 右半部分：从右到左飞入，从透明到不透明
                val alpha = (animation.animatedValue as Float)
                wordPos.alpha = alpha
                wordPos.currentX =
                    wordPos.startX + (wordPos.endX - wordPos.startX) * alpha
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 整体缩小到 0.75 倍
        canvas.scale(0.75F, 0.75F, ScreenUtil.screenWidth.toFloat() / 2, ScreenUtil.screenHeight.toFloat() / 2)

        // 绘制左半部分（带翻转效果）
        drawFlipped(canvas) {
            for (wordPos in wordList.take(splitIndex)) {
                drawWord(this, wordPos)
            }
        }

        // 绘制右半部分（带翻转效果）
        drawFlipped(canvas, true) {
            for (wordPos in wordList.drop(secondStartIndex)) {
                drawWord(this, wordPos)
            }
        }
    }


    private fun drawWord(canvas: Canvas, wordPos: WordPos) {
        // Maps word alpha 0..1 to paint alpha 0..255; Y is always endY because Y never animates.
        mPaint.alpha = (255 * wordPos.alpha).toInt()
        canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY, mPaint)
    }


    private fun setupPaint() {
        // Called at the start of animInit so the colour, fill and size are set before any frame
        // draws.
        mPaint.color = textColor
        mPaint.style = Paint.Style.FILL
        mPaint.textSize = getTextSize()
    }

    /**
     * Also serves as the reference size for scaling offsetY in getTextSize.
     */
    override fun defaultTextSize() = 280F

    companion object {
        /**
         * Tilt angle: the left row rotates by the positive value and the right row by the negative
         * one.
         */
        const val ROTATE_DEGREES = 15F
    }
}
