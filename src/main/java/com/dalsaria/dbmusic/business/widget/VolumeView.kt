/*
 * Draws a circular volume dial with 31 dots and an orbiting knob, and moves its progress through
 * 0..30 in animated steps of 3. increase and decrease, when the view is focused and idle, push the
 * current progress into one of two subjects. Each subject is throttled to one event per animation
 * length and delivered on the main thread to animVolume2. animVolume2 runs a ValueAnimator that
 * updates curProgress and currentAngle each frame, and ProgressAnimatorListener finishes the step,
 * fires updateListener and clears isRunning. onSizeChanged must run before onDraw, since it
 * computes the center, rectangles and dot positions that onDraw reads.
 */
package com.dalsaria.dbmusic.business.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import io.reactivex.subjects.PublishSubject
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.FontManager
import com.dalsaria.dbmusic.business.ui.R
import scheduler.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin

@SuppressLint("CheckResult")
class VolumeView : View {
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, null)
    constructor(context: Context?) : this(context, null, null)
    /**
     * Both shorter constructors delegate here, and a null style attribute becomes 0; the two
     * subscriptions are made once per instance.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int?) : super(context, attrs, defStyleAttr ?: 0) {
        initView()
        // throttleFirst passes the first request and drops the rest for 100 ms, the animation
        // length, so at most one step starts per interval.
        volumeIncreaseSubject
                .throttleFirst(animDuration, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe { progress ->
                    animVolume2(progress, progress + progressStep)
                }

        volumeDecreaseSubject
                .throttleFirst(animDuration, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe { progress ->
                    animVolume2(progress, progress - progressStep)
                }
    }

    /**
     * Each progress unit turns the dial 9 degrees, so the 30 units span 270 degrees, from -225 to
     * 45.
     */
    companion object {
        private const val startAngle = -225.0
        private const val maxProgress = 30
        private const val minProgress = 0
        private const val progressStep = 3
        private const val angleStep = 9
        private const val animDuration = 100L

        /**
         * 酷狗音量级别映射为编辑模式下的音量级别
         */
        fun toVolumeLevel(kugou: Int): Int {
            // Integer division truncates first: 25 gives 25 / 10 = 2, then 2 * 3 = 6, and 29 also
            // gives 6.
            return kugou / 10 * 3
        }

        fun toProgress(local: Int): Int {
            // Scales back, also truncating: 7 gives 7 / 3 = 2, then 20, so
            // toProgress(toVolumeLevel(25)) is 20, not 25.
            return local / 3 * 10
        }
    }


    private var outerPointsRadius = ResourceUtils2.dimenToPx(180).toFloat()//点的圆半径
    private var innerPointRadius = ResourceUtils2.dimenToPx(100).toFloat()//小圆点圆周半径
    private var innerPointSelfRadius = ResourceUtils2.dimenToPx(9).toFloat()//小圆点自转半径
    private var grayPaint: Paint? = null
    private var deepGrayPaint: Paint? = null
    private var textPaint: TextPaint? = null
    private var lightPaint: Paint? = null
    private var whitePaint: Paint? = null
    private var darkPaint: Paint? = null
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var bgBitmap: Bitmap? = null
    private var upBitmap: Bitmap? = null
    private var downBitmap: Bitmap? = null
    private var bitmapRectF: RectF? = null
    private var upRectF: RectF? = null
    private var downRectF: RectF? = null
    private var curText: String? = null
    /**
     * Starts at 15, the middle of 0..30, which onDraw shows as +0dB; written by animation frames,
     * ProgressAnimatorListener and setCurrentProgress.
     */
    internal var curProgress = 15
    private var textFixDistance = 0f
    var updateListener: ((Int) -> Unit)? = null
    /**
     * 62 floats hold 31 x,y pairs, one dot per progress value 0..30, filled by onSizeChanged.
     */
    private val points = FloatArray(30 * 2 + 2)//大圆上圆点坐标
    private var focused = false
    /**
     * Each subject carries the progress at the moment of the request, as a Float for
     * ValueAnimator.ofFloat.
     */
    private var volumeIncreaseSubject = PublishSubject.create<Float>()
    private var volumeDecreaseSubject = PublishSubject.create<Float>()
    /**
     * 大圆表盘0-30的角度
     */
    internal var currentAngle = 0f

    /**
     * Progress 0 gives -225 degrees, 15 gives -90 (straight up, since screen y grows downward) and
     * 30 gives 45.
     */
    internal fun progressToAngle(progress: Float): Float {
        return (startAngle + angleStep * progress).toFloat()
    }

    /**
     * Set true by animVolume2 before starting and cleared by ProgressAnimatorListener when the
     * animation ends; while true, new steps are ignored.
     */
    var isRunning = false
    private var animator: ValueAnimator? = null
    private val interpolator = AccelerateDecelerateInterpolator()

    private fun animVolume2(from: Float, to: Float) {

        // A request that passes the throttle while a step is still running is dropped rather than
        // queued.
        if (isRunning) return

        animator = ValueAnimator.ofFloat(from, to)
            .setDuration(animDuration)

        animator?.run {
            addUpdateListener { animation ->
                val progress = (animation.animatedValue as Float)
                currentAngle = progressToAngle(progress)
                curProgress = (animation.animatedValue as Float) .toInt()
                invalidate()
            }
            interpolator = this@VolumeView.interpolator
            addListener(ProgressAnimatorListener(
                end = to,
                start = from,
                view = this@VolumeView))
            // Set before start() so that a request arriving during the animation is already
            // refused.
            this@VolumeView.isRunning = true
            start()

        }
    }

    /**
     * Angle 0 points right of the center and, because y grows downward, positive angles turn
     * clockwise; radius 100 at -90 gives (centerX, centerY - 100).
     */
    private fun getPointByAngle(radius: Double, angle: Double): FloatArray {
        val point = FloatArray(2)
        val toRadians = Math.toRadians(angle)
        point[0] = (centerX + radius * cos(toRadians)).toFloat()//0度 右 x增 y不变
        point[1] = (centerY + radius * sin(toRadians)).toFloat()//0度 右 x增 y不变
        return point
    }

    private fun initView() {
        val stockWidth: Float = ResourceUtils2.dimenToPx(10).toFloat()
        this.lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        lightPaint!!.style = Paint.Style.FILL
        lightPaint!!.strokeWidth = stockWidth
        lightPaint!!.color = Color.parseColor("#FFFEE131")
        this.whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        whitePaint!!.style = Paint.Style.FILL
        lightPaint!!.strokeWidth = stockWidth
        whitePaint!!.color = Color.parseColor("#FFFFFFFF")
        this.grayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        grayPaint!!.style = Paint.Style.FILL
        grayPaint!!.strokeWidth = stockWidth
        grayPaint!!.color = Color.parseColor("#1AFFFFFF")
        this.deepGrayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        deepGrayPaint!!.style = Paint.Style.FILL
        deepGrayPaint!!.strokeWidth = stockWidth
        deepGrayPaint!!.color = Color.parseColor("#33333333")
        this.darkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        darkPaint!!.style = Paint.Style.STROKE
        darkPaint!!.strokeWidth = ResourceUtils2.dimenToPx(4).toFloat()
        darkPaint!!.color = Color.parseColor("#FF333333")
        this.textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.typeface = FontManager.getHurmeBold(context)
        textPaint!!.color = Color.parseColor("#FF333333")
        textPaint!!.textSize = 30f
        textPaint!!.textAlign = Paint.Align.CENTER
        val fontMetrics = textPaint!!.fontMetrics
        // Offset from the vertical middle of the font box to the baseline; adding it to centerY in
        // onDraw centers the text vertically on the dial.
        textFixDistance = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)

        bgBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.img_mixer_bg
        )
        upBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.img_mixer_up
        )
        downBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.img_mixer_down
        )

    }

    fun decrease() {
        // Ignored at 0 or below, while unfocused, or while a step animates; otherwise the
        // subscriber animates down by 3.
        if (curProgress <= 0 || !focused || isRunning) return
        volumeDecreaseSubject.onNext(curProgress.toFloat())
    }

    fun increase() {
        // Mirrors decrease with the upper bound 30.
        if (curProgress >= 30 || !focused || isRunning) return
        volumeIncreaseSubject.onNext(curProgress.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bgBitmap!!, null, bitmapRectF!!, whitePaint)
        // Walks the x,y pairs, so i is twice the progress value of the dot.
        for (i in 0 until points.size step 2) {
            val x = points[i]
            val y = points[i + 1]
            val paint =
                    when {
                        // Dot k (at i = 2k) is lit when k <= curProgress: at 15, dots 0..15 are
                        // lit and 16..30 are gray.
                        curProgress * 2 >= i -> {
                            if (focused) lightPaint else whitePaint
                        }
                        else -> {
                            grayPaint
                        }
                    }
            canvas.drawCircle(x, y, 5f, paint!!)
        }
        //小圆 轨道
        val innerPointCenter = getPointByAngle(innerPointRadius.toDouble(), currentAngle.toDouble())

        val innerPointPaint =
                when {
                    focused -> lightPaint
                    else -> deepGrayPaint
                }

        canvas.drawCircle(innerPointCenter[0], innerPointCenter[1], innerPointSelfRadius, innerPointPaint!!)
        if (focused) {
            // When focused, an outline stroke is drawn over the filled knob at the same radius.
            canvas.drawCircle(innerPointCenter[0], innerPointCenter[1], innerPointSelfRadius, darkPaint!!)
        }

        //顶部 底部三角
        if (focused) {
            canvas.drawBitmap(upBitmap!!, null, upRectF!!, whitePaint)
            canvas.drawBitmap(downBitmap!!, null, downRectF!!, whitePaint)
        }
        //音量 中间文字
        curText =
                when {
                    // Shows the offset from the middle value 15: 18 gives +3dB, 12 gives -3dB and
                    // 15 gives +0dB.
                    curProgress >= (maxProgress / 2) -> {
                        String.format("+%sdB", curProgress - maxProgress / 2)
                    }
                    else -> {
                        String.format("-%sdB", maxProgress / 2 - curProgress)
                    }
                }
        textPaint!!.color = Color.parseColor(if (focused) "#FF333333" else "#33333333")
        canvas.drawText(curText!!, centerX, centerY + textFixDistance, textPaint!!)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Center, background rectangle, arrow rectangles and dot positions depend only on size, so
        // they are computed here once per size change rather than per frame.
        centerX = w * 0.5f
        centerY = h * 0.5f
        this.bitmapRectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // Arrow icons are 20 by 10 pixels, placed 30 to 40 pixels above and below the center.
        upRectF = RectF(centerX - 10f, centerY - 40f, centerX + 10f, centerY - 30f)
        downRectF = RectF(centerX - 10f, centerY + 30f, centerX + 10f, centerY + 40f)

        // i runs 0, 2, ..., 60, so position runs 0..30 and each dot sits at the angle
        // progressToAngle gives that progress.
        for (i in 0..(points.size - 2) step 2) {
            val position: Double = i / 2.0
            val innerPoint = getPointByAngle(outerPointsRadius.toDouble(), startAngle + angleStep * position)
            points[i] = innerPoint[0]
            points[i + 1] = innerPoint[1]
        }

        // The field starts at 0, which does not match the default progress 15; this sets it to -90
        // before the first draw.
        currentAngle = progressToAngle(curProgress.toFloat())

    }

    fun setCurrentProgress(progress: Int) {
        // Clamps to 0..30 (35 becomes 30, -2 becomes 0) and jumps without animation;
        // updateListener is not called.
        this.curProgress = Math.max(Math.min(progress, maxProgress), minProgress)
        currentAngle = (startAngle + angleStep * curProgress).toFloat()
        invalidate()
    }

    /**
     * Returns only the flag set through setFocused.
     */
    override fun isFocused(): Boolean {
        return focused
    }

    fun setFocused(focused: Boolean) {
        // This flag gates increase and decrease and switches the drawing between the lit and dim
        // paints.
        this.focused = focused
        invalidate()
    }
}
