/*
 * Splits a lyric's characters into two rows, the first half spread evenly across an upper row and
 * the rest across a row below, and plays them in three stages. The first stage sharpens the upper
 * row by shrinking a blur radius from the text size to zero. The second lifts the lower row from
 * the screen bottom into place. After a hold, the last stage rotates and scales the whole canvas
 * about the screen centre and then hides every character. The stages read the targets that initPos
 * writes, and blurRadius, rotation and scale carry state from the animators to onDraw.
 */
package lyric.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.base.LyricText
import com.dalsaria.elsarex.base.WordPos
import com.dalsaria.elsarex.base.utils.ScreenUtil

import kotlin.math.max

/**
 * [中间对称模糊模式]
 */
class CenterBlurText : LyricText() {

    /**
     * Number of characters in the upper row; indices below it belong there.
     */
    var leftCenter = 0
    /**
     * Number of characters the lower row takes from the end of wordList; together with leftCenter
     * it covers every index exactly once.
     */
    var rightCenter = 0


    override fun animInit(lyricInfo: LyricInfo) {
        val step1 = createStartAnim(animDuration + extraDuration)
        val step2 = createCenterAnim(animDuration + extraDuration)

        // 中间停留
        val stay = (lyricInfo.duration - (animDuration + extraDuration) * 3).takeIf { it > 0L } ?: 200L

        // 消失
        val step3 = createEndAnim(animDuration + extraDuration)
        // The hold is the time left after three stages of animDuration + extraDuration: 5000 ms
        // with 800 ms stages leaves 2600, while 2000 ms would go negative and falls back to 200.
        step3?.startDelay = stay

        val ani = AnimatorSet()
        ani.playSequentially(step1, step2)

        ani.addListener(object : AnimatorListenerAdapter() {
            // Reset on each start so that a restarted set reports enter end again.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                // Exit end is reported here only if this inner set ends while reversed; a forward
                // end and a cancel each report enter end once.
                if (isReverse) {
                    mAnimationListener?.onAnimationExitEnd()
                } else if (!cancelled) {
                    mAnimationListener?.onAnimationEnterEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                mAnimationListener?.onAnimationEnterEnd()
            }
        })

        step3?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (!isReverse) {
                    mAnimationListener?.onAnimationExitEnd()
                }
            }
        })

        val parent = AnimatorSet()
        // The end stage follows the blur and fall stages after its hold, and its listener reports
        // exit end only on a forward finish.
        parent.playSequentially(ani, step3)
        this.animatorSet = parent
    }

    override fun createStartAnim(duration: Long): Animator? {
        // The animated value is the blur radius itself, falling from getTextSize to 0, so the
        // upper row begins blurred by one text size and ends sharp while lower-row characters stay
        // at alpha 0.
        val end = ValueAnimator.ofFloat(getTextSize(), 0f)
        end.duration = duration
        end.addUpdateListener {
            wordList.forEachIndexed { i, cur ->
                if (i < leftCenter) {
                    cur.currentX = cur.startX
                    cur.currentY = cur.startY
                    blurRadius = it.animatedValue as Float
                    cur.alpha = 255f
                } else {
                    cur.alpha = 0f
                }
            }
            mAnimationListener?.onAnimationUpdate()
        }
        end.addListener(object : AnimatorListenerAdapter() {
            // Resetting rotation and paint state here clears the tilt that an earlier end stage
            // left behind when the set plays again.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                rotation = 0f
                mPaint.alpha = 255
                mPaint.color = textColor
                mPaint.textSize = getTextSize()
            }
        })
        return end
    }

    /**
     * 中间下落
     */
    private fun createCenterAnim(duration: Long): Animator {
        val end = ValueAnimator.ofFloat(0f, 1f)
        end.duration = duration
        end.addUpdateListener {
            wordList.forEachIndexed { i, cur ->
                cur.alpha = 255f
                if (i >= leftCenter) {
                    // At fraction 0 a lower character sits at the screen height and at 1 on endY:
                    // endY 800, height 2000 and fraction 0.5 give 1400.
                    cur.currentY = cur.endY + (ScreenUtil.getScreenHeight() - cur.endY) * (1 - it.animatedValue as Float)
                    cur.currentX = cur.endX
                }
            }
            mAnimationListener?.onAnimationUpdate()
        }
        return end
    }

    override fun createEndAnim(duration: Long): Animator? {
        val end = ValueAnimator.ofFloat(0f, 1f)
        end.duration = duration
        // Scale is 1 + 0.25·v and rotation 25·v, so with this interpolator they are 1.25 and 25
        // degrees from the first frame, then 0.875 and -12.5 past 0.9 of the duration.
        end.setInterpolator { flipInterpolation(it) }
        end.addUpdateListener {
            scale = 1 + it.animatedValue as Float * 0.25f
            rotation = 25 * it.animatedValue as Float
            mAnimationListener?.onAnimationUpdate()
        }
        end.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // After the tilt every character is hidden, ending this line's display.
                wordList.forEach { cur ->
                    cur.alpha = 0f
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // -1 marks blur as off, and onDraw clears the mask filter for it.
                blurRadius = -1f
            }
        })
        return end
    }

    // 末段返回负值，使旋转和缩放反向回弹
    private fun flipInterpolation(original: Float): Float {
        // Inputs from 0 to 0.9 return 1 and inputs above 0.9 return -0.5, so for example 0.95
        // gives -0.5.
        return if (original >= 0.0f && original < 0.2f) {
            1f
        } else if (original > 0.9f) {
            -0.5f
        } else {
            1f
        }
    }

    override fun initPos() {
        if (wordList.isEmpty()) return
        rotation = 0f
        mPaint.textSize = getTextSize()
        splitCenter()
        layoutCenterWords()
    }

    private fun splitCenter() {
        // For 5 characters mid is 2, giving leftCenter 2 and rightCenter 3 (indices 2 to 4); for 4
        // characters both are 2.
        val mid = wordList.size / 2
        if (wordList.size % 2 == 1) {
            leftCenter = mid
            rightCenter = mid + 1
        } else {
            leftCenter = mid
            rightCenter = leftCenter
        }
    }

    /**
     * Also writes renderWidth and renderHeight on each word, and returns the row's summed advance
     * together with its tallest glyph bounds.
     */
    private fun measureLine(line: List<WordPos>): Pair<Float, Float> {
        var totalWidth = 0f
        var maxHeight = 0f
        for (each in line) {
            val bound = Rect()
            // The whole of c is measured with mPaint, matching the advance used in layout.
            mPaint.getTextBounds(each.c, 0, each.c.length, bound)
            each.renderWidth = mPaint.measureText(each.c)
            each.renderHeight = (bound.bottom - bound.top).toFloat()
            maxHeight = max(maxHeight, each.renderHeight.toFloat())
            totalWidth += each.renderWidth
        }
        return totalWidth to maxHeight
    }

    private fun layoutCenterWords() {
        val (leftLength, leftHeight) = measureLine(line = wordList.take(leftCenter))
        val (rightLength, rightHeight) = measureLine(line = wordList.takeLast(rightCenter))

        val space = ScreenUtil.scaleTxtSize(40f)

        // 第一行左端起始Y
        var startX = (ScreenUtil.getScreenWidth() - leftLength) / (leftCenter + 1)
        // The two rows and the space between them are placed around the vertical middle;
        // subtracting the negative fontMetrics.top turns the top edge into a baseline.
        val startY = (ScreenUtil.getScreenHeight() - ScreenUtil.scaleY((leftHeight + rightHeight).toInt())) / 2 - space / 2 - mPaint.fontMetrics.top
        wordList.take(leftCenter).let {
            it.forEach {
                it.alpha = 0f
                it.startX = startX
                it.endX = startX
                // Each step adds the character's width plus the same gap used for the first
                // margin, so n characters leave n+1 equal gaps: screen 1080, row width 480 and 2
                // characters give a gap of 200, with the first character at 200.
                startX += mPaint.measureText(it.c) + (ScreenUtil.getScreenWidth() - leftLength) / (leftCenter + 1)
                it.startY = startY
                it.endY = startY
            }
        }
        // 第二行右端
        startX = (ScreenUtil.getScreenWidth() - rightLength) / (rightCenter + 1)
        // Lower characters get only end positions, because createCenterAnim computes their X and Y
        // from these on every frame.
        wordList.takeLast(rightCenter).let {
            it.forEach {
                it.alpha = 0f
                it.endX = startX
                startX += mPaint.measureText(it.c) + (ScreenUtil.getScreenWidth() - rightLength) / (rightCenter + 1)
                // The lower baseline sits below the upper one by the upper row's height plus the
                // space.
                it.endY = startY + leftHeight + space
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (wordList.isEmpty()) return
        // A radius of 0.1 or more builds a new BlurMaskFilter each frame, -1 or 0 removes it, and
        // any other value keeps the filter the paint already has.
        if (blurRadius >= 0.1f) {
            val mMaskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            mPaint.maskFilter = mMaskFilter
        } else if (blurRadius == -1f || blurRadius == 0f) {
            mPaint.maskFilter = null
        }
        // Rotation and scale pivot on the screen centre and apply to every character drawn after
        // them.
        canvas.rotate(rotation, ScreenUtil.getScreenWidth() / 2f, ScreenUtil.getScreenHeight() / 2f)
        canvas.scale(scale, scale, ScreenUtil.getScreenWidth() / 2f, ScreenUtil.getScreenHeight() / 2f)
        wordList.forEach { cur ->
            mPaint.alpha = (255 * cur.alpha).toInt()
            canvas.drawText(cur.c, cur.currentX, cur.currentY, mPaint)
        }
    }

    override fun getTextSize(): Float = ScreenUtil.scaleTxtSize(120f)

    private fun getStrokeTextSize(): Float {
        return ScreenUtil.scaleTxtSize(100f)
    }

    override fun type(): Int {
        return 18
    }


    private var mStrokePaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        textSize = getStrokeTextSize()
    }
    /**
     * Written by the start and end stages and read in onDraw; -1 means no blur.
     */
    var blurRadius = 0f
    /**
     * Written by the end stage, reset to 0 by initPos and by the start stage.
     */
    var rotation = 0f
    var scale = 1f
}
