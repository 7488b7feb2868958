/*
 * A ProgressBar that draws its own circular countdown. Each frame paints a filled background disc,
 * then a full ring, then the still-unfinished part of the ring in a highlight colour, starting at
 * the current progress angle. An optional ICenterDraw can paint an overlay through an offscreen
 * bitmap. setChange must run before measuring or drawing, because it creates mArcPaint and sets
 * mRadius and mBoardWidth, which onMeasure, onSizeChanged and onDraw all read. onSizeChanged
 * builds mArcRectF from those values, and the offscreen bitmap is created on the first draw and
 * freed on detach.
 */
package com.dalsaria.euthenia.ui.style.arc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.dalsaria.euthenia.util.EutheniaUtil;
import com.dalsaria.euthenia.util.log.ELog;

public class ArcProgress extends ProgressBar {
    public static final String TAG = ArcProgress.class.getSimpleName();
    public static final int DEFAULT_OFFSET_DEGREE = 0;
    public static final int DEFAULT_PROGRESS_COLOR = 0x88000000;
    public static final int DEFAULT_UNM_PROGRESS_COLOR = 0xffffea04;
    public static final int DEFAULT_BACK_COLOR = 0x33000000;

    public Paint mArcPaint;
    public RectF mArcRectF;

    /**
     * Gap in degrees left out of the ring; the sweep is 360 - mDegree, so the default of 0 draws a
     * full circle.
     */
    public int mDegree = DEFAULT_OFFSET_DEGREE;

    public float mRadius;
    public int mBoardWidth;

    public int mProgressColor;
    public int mUnmProgressColor;
    public int mProgressBackColor;

    public ICenterDraw centerDraw;

    public Canvas mCenterCanvas;
    public Bitmap mCenterBitmap;

    public boolean isFullScreen;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The canvas is nulled together with the bitmap, so onDraw's null check on mCenterCanvas
        // rebuilds both if the view is attached and drawn again.
        if (mCenterBitmap != null) {
            mCenterBitmap.recycle();
            mCenterBitmap = null;
            mCenterCanvas = null;
        }
    }

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface ICenterDraw {
        void draw(Canvas canvas, RectF rectF, float centerX, float centerY, float boundaryWidth, int progress, int textSize);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();

        // Fraction of progress done, from 0 to 1. For example, progress 30 with max 100 gives 0.3,
        // and 0.3 times a 360 sweep gives a progressAngle of 108.
        float currentAngle = getProgress() * 1.0f / getMax();
        // mArcRectF.right is 2*mRadius - mBoardWidth, so this works out to about mRadius. For
        // example, with radius 20 px and border 4 px: 36/2 + 4/2 = 20. Note that mBoardWidth / 2
        // is integer division.
        float centerX = mArcRectF.right / 2 + mBoardWidth / 2;
        float centerY = mArcRectF.right / 2 + mBoardWidth / 2;

        int halfDegree = mDegree / 2;

        int sweepAngle = 360 - mDegree;

        float progressAngle = sweepAngle * currentAngle;

        mArcPaint.setStyle(Paint.Style.FILL);
        mArcPaint.setColor(mProgressBackColor);
        canvas.drawArc(mArcRectF, 0, 360, false, mArcPaint);

        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(mProgressColor);
        canvas.drawArc(mArcRectF, 0, 360, false, mArcPaint);

        // 未走完的部分从当前进度处开始绘制
        mArcPaint.setColor(mUnmProgressColor);
        // The start angle reduces to halfDegree - 90 + progressAngle, which is 12 o'clock when
        // progress is zero. For example, with mDegree 0 and a quarter done, it starts at 0 (3
        // o'clock) and sweeps 270, so the highlighted arc shrinks clockwise as progress grows.
        canvas.drawArc(mArcRectF, halfDegree + 90 + progressAngle - 180, sweepAngle - progressAngle, false, mArcPaint);

        if (centerDraw != null) {
            if (mCenterCanvas == null) {
                // The bitmap is 4*mRadius square; the cast to int is applied to mRadius before the
                // multiply.
                mCenterBitmap = Bitmap.createBitmap((int) mRadius * 4, (int) mRadius * 4, Bitmap.Config.ARGB_8888);
                mCenterCanvas = new Canvas(mCenterBitmap);
            }
            // CLEAR mode makes every pixel transparent whatever colour is passed, which wipes the
            // previous frame's overlay.
            mCenterCanvas.drawColor(DEFAULT_PROGRESS_COLOR, PorterDuff.Mode.CLEAR);
            // The last argument is the text size handed to the drawer: 22 in full-screen mode and
            // 12 otherwise.
            centerDraw.draw(mCenterCanvas, mArcRectF, centerX, centerY, mBoardWidth, getProgress(),isFullScreen?22:12);
            canvas.drawBitmap(mCenterBitmap, 0, 0, null);
        }

        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // When a dimension is not EXACTLY, it is forced to 2*mRadius + 2*mBoardWidth. For example,
        // full screen (20 dp radius, 4 dp border) gives 48 dp, and the small mode (10 dp, 2 dp)
        // gives 24 dp.
        super.onMeasure(widthMode != View.MeasureSpec.EXACTLY ? View.MeasureSpec.makeMeasureSpec((int) (mRadius * 2 + mBoardWidth * 2), View.MeasureSpec.EXACTLY) : widthMeasureSpec,
                heightMode != View.MeasureSpec.EXACTLY ? View.MeasureSpec.makeMeasureSpec((int) (mRadius * 2 + mBoardWidth * 2), View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle is inset by the border width inside a 2*mRadius square, so the stroke
        // stays within bounds. It depends only on mRadius and mBoardWidth, not on w or h.
        mArcRectF = new RectF(mBoardWidth, mBoardWidth, mRadius * 2 - mBoardWidth, mRadius * 2 - mBoardWidth);
        ELog.d(TAG, "right == " + mArcRectF.right + "   mRadius == " + mRadius * 2);
    }

    /**
     * Sets the size preset: full screen uses a 4 dp border and a 20 dp radius, otherwise 2 dp and
     * 10 dp. It also resets colours and mDegree and builds a new stroke paint with the border as
     * its width.
     */
    public void setChange(boolean isFullScreen) {
        int defaultBoarderWidth = EutheniaUtil.dp2px(4);
        int innerWidth = EutheniaUtil.dp2px(2);
        int defaultRadius = EutheniaUtil.dp2px(20);
        this.isFullScreen = isFullScreen;
        if(!isFullScreen){
            defaultBoarderWidth = EutheniaUtil.dp2px(2);
            innerWidth = EutheniaUtil.dp2px(2);
            defaultRadius = EutheniaUtil.dp2px(10);
        }
        this.mBoardWidth = defaultBoarderWidth;
        mUnmProgressColor = DEFAULT_UNM_PROGRESS_COLOR;
        mProgressColor = DEFAULT_PROGRESS_COLOR;
        mProgressBackColor = DEFAULT_BACK_COLOR;
        mRadius = defaultRadius;
        mDegree = DEFAULT_OFFSET_DEGREE;
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setColor(DEFAULT_UNM_PROGRESS_COLOR);
        mArcPaint.setStrokeWidth(mBoardWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(innerWidth);
    }

    /**
     * When a drawer is set, onDraw calls it on every frame; passing null turns the overlay off.
     */
    public void setOnCenterDraw(ICenterDraw centerDraw) {
        this.centerDraw = centerDraw;
    }
}
