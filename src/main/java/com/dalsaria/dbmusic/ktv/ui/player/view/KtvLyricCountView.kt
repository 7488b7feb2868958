/*
 * Draws a row of up to five countdown dots before the first lyric line begins, using the player's
 * current and total durations. observerCounting turns the time left before lyricBeginTime into
 * curStep, and onDraw paints that many dots. Five dots are drawn in the gray paint, and fewer in
 * the lyric colour read from the KTV text-colour setting.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.view.ViewCompat

import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter
import com.dalsaria.dbmusic.ktv.R

import app.core2.AppCore

class KtvLyricCountView :View  {
    var mHeight = 0
    var mWidth = 0
    var lightPaint: Paint
    var grayPaint: Paint
  /**
   * Horizontal distance between the left edges of neighbouring dots; pointSize is each dot's
   * diameter.
   */
  private var  pointStep = ResourceUtils2.dimenToPx( 50)
    private val pointCount = 5
    private var  pointSize = ResourceUtils2.dimenToPx(18).toFloat()
    var curStep = 0
    var lyricBeginTime = -1

    constructor(context: Context?) : super(context) {
        lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        lightPaint.color = ResourceUtils2.getColorSafe(MenuPlayViewPresenter.getLyricColorRes(AppCore.getInstance().getSettings().getKtvTextColor()))
        grayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        grayPaint.color = resources.getColor(R.color.color_FFFFFF_a38)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        lightPaint.color = ResourceUtils2.getColorSafe(MenuPlayViewPresenter.getLyricColorRes(AppCore.getInstance().getSettings().getKtvTextColor()))
        grayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        grayPaint.color = resources.getColor(R.color.color_FFFFFF_a38)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        lightPaint.color = ResourceUtils2.getColorSafe(MenuPlayViewPresenter.getLyricColorRes(AppCore.getInstance().getSettings().getKtvTextColor()))
        grayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        grayPaint.color = resources.getColor(R.color.color_FFFFFF_a38)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewCompat.animate(this).cancel()
    }

    /**
     * Does nothing, and leaves the old dots on screen, when lyricBeginTime is not positive or
     * totalDuration is 0.
     */
    fun observerCounting(currentDuration: Long, totalDuration: Long) {

        // 倒计时只存在于第一句歌词显示前的位置
        if (lyricBeginTime <= 0 || totalDuration == 0L) {
            return
        }
        if (currentDuration < lyricBeginTime) {
            // Integer division truncates: with lyricBeginTime 7500 and currentDuration 4000, the
            // 3500 left gives 3 dots; with 2000, the 5500 left gives 5, clamped to at most 5 and
            // at least 0.
            curStep = ((lyricBeginTime - currentDuration) / 1000).toInt()
            // 进行安全剪切
            curStep = Math.min(curStep, pointCount)
            curStep = Math.max(curStep, 0)

        }else{
            curStep=0
        }
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dot i spans x from i * pointStep to i * pointStep + pointSize, top-aligned at y 0. A
        // full count of five uses grayPaint, and fewer use lightPaint.
        for (i in 0 until curStep) {
            // 绘制倒计时圆点
            canvas?.drawOval(RectF(i * pointStep.toFloat(), 0f, i * pointStep + pointSize, pointSize), if (curStep >= pointCount) grayPaint else lightPaint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    /**
     * Call this after the KTV text-colour setting changes, because the lit colour is otherwise
     * read only at construction.
     */
    fun resetLightPaint() {
        lightPaint.color = ResourceUtils2.getColorSafe(MenuPlayViewPresenter.getLyricColorRes(AppCore.getInstance().getSettings().getKtvTextColor()))
        invalidate()
    }

    fun hideView() {
        ViewHelper.hide(this)
    }

    fun showView() {
        ViewHelper.show(this)
    }
}
