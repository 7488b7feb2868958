/*
 * Draws a lyric as one centered row of red text with a black outline, with red outline copies
 * stacked above and below it. The whole picture grows, fades and gains layers as it animates.
 * initPos measures the characters and centers the row, and animInit sets up both paints and builds
 * a set from createStartAnim, whose three animators write scale, layerCount and alpha. onDraw
 * reads only those three fields plus each word's currentX and endY, so the per-word alpha set in
 * initPos has no effect on drawing.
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
import android.view.animation.Interpolator
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.utils.ScreenUtil
import kotlin.math.max

class PulseOutlineText : LyricText() {
    private val strokePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()  // 白色
    }

    /**
     * Starts at 0, so until the scale animator's first update the canvas is scaled to nothing and
     * no text shows.
     */
    private var scale = 0f  // 缩放比例

    // 描边偏移相关的属性
    private var outlineOffset = 20.0f  // 默认描边偏移量
    /**
     * Sets how many offset copies are drawn on each side; the layer animator steps it from 1 to 8.
     */
    private var layerCount = 1         // 默认层数，从1开始

    // 透明度属性
    private var alpha = 1f   // 默认完全不透明

    override fun type(): Int = 21

    override fun getEndAnimInterpolator(): Interpolator? = null

    override fun animInit(lyricInfo: LyricInfo) {
        // setupPaints runs first, so both paints have their colors, styles and size before any
        // frame is drawn.
        setupPaints()
        val enterAnim: Animator? = createStartAnim(animDuration)
        enterAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationEnterEnd()
            }
        })

        // createEndAnim returns null here, so this listener is never attached and the set plays
        // only the enter animation.
        val exitAnim: Animator? = createEndAnim(animDuration)
        exitAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                wordList.clear()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mAnimationListener?.onAnimationExitEnd()
                wordList.clear()
            }
        })

        // 有退场动画时依次播放进场和退场
        val set = AnimatorSet()
        if (exitAnim != null) {
            set.playSequentially(enterAnim, exitAnim)
        } else {
            set.play(enterAnim)
        }
        animatorSet = set
    }

    override fun initPos() {
        if (wordList.isEmpty()) return
        mPaint.textSize = getTextSize()

        // 先计算总宽度
        var totalWidth = 0f
        var maxHeight = 0f
        // Every character is measured at getTextSize, so maxHeight is just the font's bottom minus
        // top. The total width centers the row: 480 px of text on a 1080 px screen starts at 300.
        for (wordPos in wordList) {
            wordPos.renderWidth = mPaint.measureText(wordPos.c)
            wordPos.renderHeight = mPaint.fontMetrics.let { it.bottom - it.top }
            totalWidth += wordPos.renderWidth
            maxHeight = max(maxHeight, wordPos.renderHeight)
        }

        var x = (ScreenUtil.getScreenWidth() - totalWidth) / 2f  // 使用浮点数
        val y = (ScreenUtil.getScreenHeight() - maxHeight) / 2f

        for (wordPos in wordList) {
            wordPos.startSize = wordPos.endSize
            wordPos.alpha = 0f
            wordPos.endX = x
            mPaint.textSize = wordPos.endSize
            // The advance here uses each word's endSize, which gives different widths from those
            // summed above when endSize differs from getTextSize.
            x += mPaint.measureText(wordPos.c)
            wordPos.endY = y - mPaint.fontMetrics.top
            wordPos.startY = wordPos.endY
            // startX equals endX and startY equals endY, so characters never move; all motion
            // comes from the canvas scale in onDraw.
            wordPos.startX = wordPos.endX
            wordPos.currentX = wordPos.startX
        }
    }

    fun setupPaints() {
        val size = getTextSize()

        // 设置主文字画笔
        mPaint.apply {
            color = Color.RED
            style = Paint.Style.FILL
            textSize = size
        }

        // 设置描边画笔
        strokePaint.apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            textSize = size
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 先将画布缩放到中心点
        canvas.scale(scale, scale, ScreenUtil.getScreenWidth() / 2f, ScreenUtil.getScreenHeight() / 2f)

        // 设置描边画笔和主文字画笔的透明度
        strokePaint.alpha = (alpha * 255).toInt()
        mPaint.alpha = (alpha * 255).toInt()

        // 根据层数绘制多层描边效果
        for (i in layerCount downTo 0) {
            for (wordPos in wordList) {
                // 最后一层（0）使用原始位置
                if (i == 0) {
                    // 绘制主文字
                    strokePaint.color = Color.BLACK
                    // setColor also replaces the alpha, so alpha is reapplied after each color
                    // change.
                    strokePaint.alpha = (alpha * 255).toInt()
                    // The main text is filled with mPaint in red, and then a black stroke of
                    // scaleX(5) width is drawn over it.
                    canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY, mPaint)
                    // 添加黑色描边
                    strokePaint.strokeWidth = ScreenUtil.scaleX(5).toFloat()
                    canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY, strokePaint)
                } else {
                    // 其他层级使用红色
                    strokePaint.color = Color.RED
                    strokePaint.alpha = (alpha * 255).toInt()
                    // With STROKE style and width 0, the copies are drawn as one-pixel hairline
                    // outlines.
                    strokePaint.strokeWidth = 0f // 不使用描边宽度，使用偏移量
                    // 上下偏移绘制文字
                    val offset = i * (outlineOffset + i * 4)
                    canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY - offset, strokePaint)
                    canvas.drawText(wordPos.c, wordPos.currentX, wordPos.endY + offset, strokePaint)
                }
            }
        }

    }

    override fun createEndAnim(animDuration: Long): Animator? {
        return null
    }

    override fun createStartAnim(animDuration: Long): Animator? {
        if (wordList.isEmpty()) {
            return null
        }

        // 缩放动画
        val scaleAnim = ValueAnimator.ofFloat(0.75f, 1.25f)
        scaleAnim.duration = animDuration
        scaleAnim.addUpdateListener { animation ->
            scale = animation.animatedValue as Float
            mAnimationListener?.onAnimationUpdate()
        }

        // 层数动画 - 递增
        val layerAnim = ValueAnimator.ofInt(1, 8)  // 从1递增到8
        layerAnim.addUpdateListener { animation ->
            mAnimationListener?.onAnimationUpdate()
            layerCount = animation.animatedValue as Int
        }
        layerAnim.duration = animDuration

        // 透明度动画
        val alphaAnim = ValueAnimator.ofFloat(1f, 0.3f)
        alphaAnim.addUpdateListener { animation ->
            mAnimationListener?.onAnimationUpdate()
            alpha = animation.animatedValue as Float
        }
        alphaAnim.duration = animDuration

        // 组合所有动画
        val animatorSet = AnimatorSet().apply {
            playTogether(
                scaleAnim,
                layerAnim,
                alphaAnim
            )
        }

        return animatorSet
    }
}
