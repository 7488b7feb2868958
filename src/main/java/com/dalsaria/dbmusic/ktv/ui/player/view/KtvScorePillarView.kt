/*
 * Draws a vertical score meter: a number in a rounded pill at the bottom, a rounded pillar with
 * six grade labels spaced evenly down it, and a gradient glow whose top edge marks the average
 * score. Callers push new values through updateLevelAndScore, which stores both numbers and hands
 * the average to updateLevel. calculateLength turns the average into a pixel offset from the
 * pillar top, and an animator moves levelY there while redrawing each frame. onDraw reads
 * scoreValue, averageScore (for the highlighted label) and levelY, while lastLevelY carries the
 * glow's start position from one animation to the next.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.utils.PixelUtils

class KtvScorePillarView :View {

    /**
     * Lower bounds of the score bands; each band runs up to but excludes the next constant, except
     * SSS, which includes LEVEL_MAX, so scores below 0 or above 100 fall into no band.
     */
    companion object {
        const val LEVEL_C = 0
        const val LEVEL_B = 50
        const val LEVEL_A = 70
        const val LEVEL_S = 80
        const val LEVEL_SS = 90
        const val LEVEL_SSS = 95
        const val LEVEL_MAX = 100
    }

    /**
     * 分数
     */
    var scoreValue :Int = 0
    /**
     * 平均分
     */
    var averageScore :Int = 0
    /**
     *柱子长度
     */
    var pillarHeight:Float = pt2px(546f)
    /**
     * 分数标识
     */
    var stepStrings = arrayOf("SSS", "SS", "S", "A", "B", "C")
    /**
     * 步长
     */
    var stepLength = pillarHeight / (stepStrings.size + 1 )

    /**
     * Built once in init and reused by every onDraw call rather than allocated per frame.
     */
    var mPillarBgPaint: Paint
    var mScoreBgPaint: Paint
    var mLevelBgPaint: Paint
    var mLinePaint: Paint
    var mLightPaint: Paint
    var mScoreTextPaint: TextPaint
    var mLevelTextPaint: TextPaint
    var mLevelHighlightTextPaint: TextPaint

    init {
        mPillarBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //6分的柱子背景
            color = ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a20)
            //圆角
            strokeCap = Paint.Cap.ROUND
            // Centred on x 67, the 60pt stroke spans x 37 to 97, so the label tabs that start at x
            // 97 sit flush against its right edge.
            strokeWidth = pt2px(60f)
        }
        mScoreBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //分数柱子背景
            color = ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a20)
            //圆角
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pt2px(44f)
        }
        mLevelBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //分数等级背景
            color = ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a20)
            //圆角
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pt2px(30f)
        }
        mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //间隔线
            color = Color.parseColor("#1AFFFFFF")
            strokeWidth = pt2px(1f)
        }

        mLightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //圆角
            strokeCap = Paint.Cap.ROUND
            // With round caps the cap radius is 25pt, so a glow line starting at 25pt + levelY has
            // its rounded top exactly at levelY.
            strokeWidth = pt2px(50f)
            // The gradient runs in canvas coordinates from y 0 to 537pt, not relative to the drawn
            // line, so the glow's top is more opaque the higher it reaches.
            shader = LinearGradient(0F,0F,0F, pt2px(537f), intArrayOf(Color.parseColor("#FFFEE131"),Color.parseColor("#00FEE131")) ,
                null,Shader.TileMode.CLAMP)
        }

        mScoreTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            //分数字体
            color = Color.parseColor("#FFFFFF")
            textSize = pt2px(22f)
            textAlign = Paint.Align.CENTER
        }

        mLevelTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            //等级越字体
            color = Color.parseColor("#FFFFFF")
            textSize = pt2px(14f)
            textAlign = Paint.Align.CENTER
        }

        mLevelHighlightTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            //高亮等级越字体
            color = Color.parseColor("#C47544")
            textSize = pt2px(18f)
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * stepLength is fixed at construction from pillarHeight and stepStrings.size (546pt / 7 = 78pt
     * per step before scaling), so changing either later does not move the rows. Starting at 6
     * steps, the C row where a score of 0 maps, makes the first animation grow the glow up from
     * the bottom label.
     */
    var lastLevelY:Float = stepLength * 6
    var levelY:Float = lastLevelY

    val mEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The start point is committed only when an animation ends. A call made mid-animation
            // cancels it, which commits the current value as the new start point.
            lastLevelY = levelY
        }
    }

    /**
     * 插值器
     */
    val mInterpolator: FastOutSlowInInterpolator = FastOutSlowInInterpolator()

    /**
     * Only the latest animator is kept, so the next update can cancel it.
     */
    private var mLevelAnimator: ValueAnimator? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns the baseline that vertically centres the text in a box of the given height starting
     * at y; e.g. height 44, top -20, bottom 5 gives 44 - (44 - 25) / 2 - 5 = 29.5.
     */
    private fun adjustTextY(paint: TextPaint,y:Float,height:Float):Float {
        var baseline = height - (height - (paint.fontMetrics.bottom - paint.fontMetrics.top)) / 2 - paint.fontMetrics.bottom

        return y + baseline
    }

    /**
     * 计算插值位置，
     * @param start 开始区间临界点
     * @param end   结束区间临界点
     * @param value 待计算的值
     */
    private fun calculateFraction(start:Int,end:Int,value:Int):Float {
        // Start gives 0 and end gives 1; e.g. (80, 90, 85) gives 1 - 5 / 10 = 0.5.
        return  1 - (end - value) * 1.0f / (end - start)
    }

    /**
     * 计算高度，像素
     */
    private fun  calculateLength(score:Int):Float {
        // Every band covers one step, however many points it spans (C spans 50, SSS spans 5): the
        // offset is the band's lower label row minus the fraction through the band. E.g. 85 gives
        // 3 - 0.5 = 2.5 steps, halfway between the SS and S rows; 100 gives 0, 95 gives 1 step.
        if (score in LEVEL_SSS..LEVEL_MAX) {
            return stepLength - (calculateFraction(LEVEL_SSS,LEVEL_MAX,score)) * stepLength
        } else if (score in LEVEL_SS until LEVEL_SSS) {
            return 2 * stepLength -  calculateFraction(LEVEL_SS,LEVEL_SSS,score) * stepLength
        } else if (score in LEVEL_S until LEVEL_SS) {
            return 3 * stepLength -  calculateFraction(LEVEL_S,LEVEL_SS,score) * stepLength
        } else if (score in LEVEL_A until  LEVEL_S) {
            return 4 * stepLength -  calculateFraction(LEVEL_A,LEVEL_S,score) * stepLength
        } else if (score in LEVEL_B until LEVEL_A) {
            return 5 * stepLength -  calculateFraction(LEVEL_B,LEVEL_A,score) * stepLength
        } else if (score in LEVEL_C until LEVEL_B) {
            return 6 * stepLength -  calculateFraction(LEVEL_C,LEVEL_B,score) * stepLength
        } else {
           // Negative or above-100 scores map to the C row, the same as 0.
           return 6 * stepLength
        }
    }

    /**
     * 选择需要高亮的文字
     */
    private fun choiceLevelPaint(index:Int):TextPaint {
        // Index follows stepStrings order, so at most one label, the one whose band holds
        // averageScore, gets the larger highlight paint, and none when the average is outside 0 to
        // 100.
        return when(index) {
            0 -> {
                if (averageScore in LEVEL_SSS..LEVEL_MAX)  mLevelHighlightTextPaint else mLevelTextPaint
            }
            1 -> {
                if (averageScore in LEVEL_SS until  LEVEL_SSS)  mLevelHighlightTextPaint else mLevelTextPaint
            }
            2 -> {
                if (averageScore in LEVEL_S until LEVEL_SS) mLevelHighlightTextPaint else mLevelTextPaint
            }
            3 -> {
                if (averageScore in LEVEL_A until  LEVEL_S) mLevelHighlightTextPaint else mLevelTextPaint
            }
            4 -> {
                if (averageScore in LEVEL_B until  LEVEL_A) mLevelHighlightTextPaint else mLevelTextPaint
            }
            5 -> {
                if (averageScore in LEVEL_C until  LEVEL_B) mLevelHighlightTextPaint else mLevelTextPaint
            }
            else -> {
                mLevelTextPaint
            }
        }
    }

    private fun updateLevel() {
        // Cancelling first matters: cancel also fires the end listener, which commits the current
        // levelY as the start. Reassigning levelY before it would commit the target instead.
        mLevelAnimator?.cancel()
        levelY = calculateLength(averageScore)
        // With no change, no animator runs and levelY already holds the target.
        if (lastLevelY != levelY) {
            mLevelAnimator = ValueAnimator.ofFloat(lastLevelY, levelY).apply {
                duration = 600
                addUpdateListener {
                    levelY = it.animatedValue as Float
                    invalidate()
                }
                addListener(mEndListener)
                interpolator = mInterpolator
                start()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The score pill is centred at (67, 578) and the text box spans 556 to 600, so the number
        // is centred in it. The pillar's 30pt insets equal half its stroke, so its caps reach
        // exactly 0 and pillarHeight. The glow later runs from levelY down to 512pt.
        super.onDraw(canvas)

        //绘制分数底部背景
        canvas?.drawLine(pt2px(32f), pt2px(578f),pt2px(103f),pt2px(578f),mScoreBgPaint)

        //绘制分数
        canvas?.drawText(scoreValue.toString(),pt2px(67f),adjustTextY(mScoreTextPaint,pt2px(556f),pt2px(44f)),mScoreTextPaint)

        /**
         * 绘制分数等级
         */
        //绘制分数柱子背景
        canvas?.drawLine(pt2px(67f), pt2px(30f),pt2px(67f), pillarHeight - pt2px(30f) ,mPillarBgPaint)
        // Label i sits at (i + 1) steps, the same rows that calculateLength maps band edges to.
        stepStrings.forEachIndexed{ index, s ->
            val path = Path()
            //绘制每一个分数单元背景

            path.apply {
                // Builds a 20pt-tall tab centred on the row, with a curved right edge bulging to x
                // 135; the paint's default fill style closes the path back to its start.
                var margin = pt2px(10f)
                moveTo(pt2px(97f), (index + 1) * stepLength - margin)
                lineTo(pt2px(125f), (index + 1) * stepLength - margin)
                quadTo(pt2px(135f),  (index + 1) * stepLength  , pt2px(125f),   (index + 1) * stepLength + margin)
                lineTo(pt2px(97f),   (index + 1) * stepLength + margin)
            }
            canvas!!.drawPath(path, mLevelBgPaint)

            //绘制分数等级
            var paint = choiceLevelPaint(index)
            // The 24pt box starts 12pt above the row, so the label is centred on it.
            canvas.drawText(s,pt2px(112f),adjustTextY(paint,(index + 1) * stepLength - pt2px(12f),pt2px(24f)),paint)

            //绘制间隔线
            canvas.drawLine(pt2px(42f), (index + 1) * stepLength,pt2px(92f), (index + 1) * stepLength,mLinePaint)

        }

        //绘制分数亮度
        canvas?.drawLine(pt2px(67f), pt2px(25f) + levelY,pt2px(67f), pt2px(512f),mLightPaint)

    }

    /**
     * 更新分数等级，刷新状态
     */
    fun updateLevelAndScore(averageScore: Int,scoreValue: Int) {
        this.averageScore = averageScore
        this.scoreValue = scoreValue
        // averageScore must be assigned before updateLevel reads it.
        updateLevel()
        // Still needed when no animator starts, so a new scoreValue is drawn.
        invalidate()
    }


    fun pt2px(pt: Float): Float {
        // Field initializers call this before init runs, so it uses only PixelUtils and no view
        // state.
        return PixelUtils.scale(pt)
    }
}
