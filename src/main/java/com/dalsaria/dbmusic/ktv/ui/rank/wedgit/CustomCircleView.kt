/*
 * Draws a thin grey arc on the right side of the view with five dots on it: a highlighted one in
 * the middle and two smaller pairs above and below. It can also briefly pulse those dots. onLayout
 * computes the arc rectangle and every dot position from the view size, and onDraw only reads
 * those fields, so drawing depends on a prior layout pass. startAnimation grows the dot radii to
 * 1.5 times their base size, and its end listener calls endAnimation to shrink them back, with
 * each frame redrawn through invalidate.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.wedgit

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.ktv.R
import kotlin.math.sqrt

class CustomCircleView(context: Context, attrs: AttributeSet? = null): View(context, attrs) {

    // 圆环画笔
    lateinit var mPaint: Paint
    // 圆环宽度
    private val mCircleWidth = 2f
    // 圆环圆心
    var mCenterX = 0f
    var mCenterY = 0f
    // 圆的半径
    var mRadius = 0f
    // 圆环的长方形
    var mArcRect: RectF? = null

    var mValueAnimator: ValueAnimator? = null
    var mEndValueAnimator: ValueAnimator? = null

    // 点
    lateinit var mOvalPaint: Paint
    /**
     * The base radii stay fixed. onDraw uses the non-base radii below, and those are what the
     * animators scale, for example 8 becomes 12 at the 1.5 peak.
     */
    private val baseRightCenterCircleRadius = 8f
    private var baseRithtCenterTop1CircleRadius = 6f
    private var baseRithtCenterTop2CircleRadius = 4f
    private var rightCenterCircleRadius = 8f
    private var rithtCenterTop1CircleRadius = 6f
    private var rithtCenterTop2CircleRadius = 4f
    var mRectTop1X = 0f
    var mRectTop1Y = 0f
    var mRightCenterCircleX = 0f
    var mRightCenterCircleY = 0f
    var mRectTop2X = 0f
    var mRectTop2Y = 0f
    var mRectDown1Y = 0f
    var mRectDown2Y = 0f

    private var mCount = 0

    init {
        // 初始化画笔
        mPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = mCircleWidth
            color = ResourceUtils2.getColorSafe(R.color.color_36FFFFFF) // 灰色
        }

        mOvalPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = mCircleWidth
            color = ResourceUtils2.getColorSafe(R.color.color_A7A7A7) // 灰色
        }
    }

    /**
     * 结束动画
     */
    fun endAnimation(){
        if (mEndValueAnimator == null){
            mEndValueAnimator = ValueAnimator.ofFloat(1.5f, 1f)
            mEndValueAnimator?.duration = 150
            mEndValueAnimator?.addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                rightCenterCircleRadius = baseRightCenterCircleRadius * value
                rithtCenterTop1CircleRadius = baseRithtCenterTop1CircleRadius * value
                rithtCenterTop2CircleRadius = baseRithtCenterTop2CircleRadius * value
                invalidate()
            }
        }

        mEndValueAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Order matters: cancelling a running animator also fires onAnimationEnd. Here that calls
        // endAnimation and starts the shrink animator, which is why that one is cancelled second.
        mValueAnimator?.cancel()
        mEndValueAnimator?.cancel()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 角度
        val startAngle = -60f // 起始角度
        // Starting at -60 degrees and sweeping 120 draws the segment centred on the 3 o'clock
        // direction, because Canvas angles run clockwise from the positive x axis.
        val total = 120f      // 扫过的角度

        // 绘制圆环
        canvas.drawArc(mArcRect!!, startAngle, total, false, mPaint)
        // The fill paint is shared, so it is switched to the highlight colour for the middle dot
        // and back to grey for the other four.
        mOvalPaint.color = ResourceUtils2.getColorSafe(R.color.color_AFEE131)
        canvas.drawCircle(mRightCenterCircleX, mRightCenterCircleY, rightCenterCircleRadius, mOvalPaint)
        mOvalPaint.color = ResourceUtils2.getColorSafe(R.color.color_A7A7A7) // 灰色
        canvas.drawCircle(mRectTop1X, mRectTop1Y, rithtCenterTop1CircleRadius, mOvalPaint)
        canvas.drawCircle(mRectTop2X, mRectTop2Y, rithtCenterTop2CircleRadius, mOvalPaint)
        canvas.drawCircle(mRectTop1X, mRectDown1Y, rithtCenterTop1CircleRadius, mOvalPaint)
        canvas.drawCircle(mRectTop2X, mRectDown2Y, rithtCenterTop2CircleRadius, mOvalPaint)




    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // 圆环距控件边缘的距离
        val borderWidth = 10f
        // 重新计算矩形，留出边框空间
        val rectLeft = borderWidth
        val rectRight = width - borderWidth
        val rectTop = borderWidth
        val rectBottom = height - borderWidth


        // 圆心
        mCenterX = (width / 2).toFloat()
        mCenterY = (height / 2).toFloat()


        val top1Offset = 35f
        val top2Offset = 70f
        //右边圆点
        mRightCenterCircleX = rectRight
        mRightCenterCircleY = mCenterY

        // 计算半径（宽度减去两侧边框后取一半）
        mRadius = (width.toFloat() - 2 * borderWidth) / 2

        // Each side dot lies on that circle at a fixed vertical offset, x = centre + sqrt(r² -
        // offset²). For centre 100 and radius 90, offset 35 gives about 182.9. The radius must be
        // at least 70 for both offsets to have real roots.
        mRectTop1X = (mCenterX  + sqrt((mRadius * mRadius - top1Offset * top1Offset).toDouble())).toFloat()
        mRectTop1Y = mCenterY - top1Offset
        mRectTop2X = (mCenterX  + sqrt((mRadius * mRadius - top2Offset * top2Offset).toDouble())).toFloat()
        mRectTop2Y = mCenterY - top2Offset

        mRectDown1Y = mCenterY + top1Offset
        mRectDown2Y = mCenterY + top2Offset

        // 圆环矩形（让圆环在控件内部显示，而不是刚好贴着边界）
        // 矩形区域向内收缩边框宽度，确保环完整显示
        mArcRect = RectF(
            rectLeft,
            rectTop,
            rectRight,
            rectBottom
        )



    }


    /**
     * 开始动画
     */
    fun startAnimation(){
        // Returns without animating only when mCount is 1. Any other value is reset to 0 first.
        if (mCount == 1){
            return
        }
        mCount = 0
        // Creating the animator lazily stops later calls from adding the update and end listeners
        // again.
        if (mValueAnimator == null){
            mValueAnimator = ValueAnimator.ofFloat(1f, 1.5f)
            mValueAnimator?.duration = 150
            mValueAnimator?.addUpdateListener { animator: ValueAnimator ->
                val value = animator.animatedValue as Float
                rightCenterCircleRadius = baseRightCenterCircleRadius * value
                rithtCenterTop1CircleRadius = baseRithtCenterTop1CircleRadius * value
                rithtCenterTop2CircleRadius = baseRithtCenterTop2CircleRadius * value
                invalidate()
            }

            mValueAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Chains the shrink step, so one call pulses the dots up over 150 ms and back down
                // over another 150 ms.
                override fun onAnimationEnd(animation: Animator) {
                    endAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        mValueAnimator?.start()
    }

}
