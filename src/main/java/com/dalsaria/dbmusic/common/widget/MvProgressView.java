/*
 * A pill-shaped seek bar that shows "elapsed/total" time text and a direction icon. The part left
 * of the progress point is filled yellow with dark text, and the part to the right is gray with
 * white text. init builds fixed-size offscreen bitmaps, paints and paths, and setMax supplies the
 * step size and total-time text. forward and back start an RxJava interval that moves current each
 * tick and redraws; stop disposes it. onDraw redraws both halves into the offscreen bitmaps and
 * composites them inside a rounded clip; detaching recycles the bitmaps and attaching rebuilds
 * them.
 */
package com.dalsaria.dbmusic.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MvProgressView extends View {

    private int viewWidth;
    private int viewHeight;
    /**
     * Half the height, so the end arcs are semicircles; for example, a height of 120 gives 60.
     */
    private int radius;
    private RectF leftRect, rightRect;
    /**
     * The origin bitmaps hold text plus icon, and the output bitmaps hold one half's fill with its
     * origin composited over it.
     */
    private Bitmap originBitmapLeft, originBitmapRight, outputBitmapLeft, outputBitmapRight;
    private Canvas originCanvasLeft, originCanvasRight, outputCanvasLeft, outputCanvasRight;
    private Rect rectSource, rectDestination;
    /**
     * SRC_ATOP keeps source pixels only where the destination is already opaque, which confines
     * the text and icon to the filled shape.
     */
    private PorterDuffXfermode mode_src_atop;

    private Bitmap iconNor, iconFocus;
    private Path ovalPath, leftProgressPath, rightProgressPath;

    private Paint whiteTextPaint, grayTextPaint, yellowFillPaint, grayFillPaint;

    /**
     * Video总时长
     */
    private long max = 1000;
    /**
     * Position in milliseconds; forward and back keep it within 0..max.
     */
    private long current;
    private BitmapFactory.Options options;
    /**
     * 快进还是快退
     */
    private boolean isForward = true;
    private Disposable progressDisposable;
    private int progressWidth;
    public String drawText;
    private int iconLeft;
    private int iconTop;
    private float textX;
    private float textY;
    private StringBuilder sb;
    private String totalTime;
    /**
     * Milliseconds added or removed per tick, derived in setMax.
     */
    private long seekInterval;
    /**
     * Tick interval in milliseconds for forward and back.
     */
    private int period = 100;

    public MvProgressView(Context context) {
        super(context);
        init();
    }

    public MvProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MvProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int textSize = ResourceUtils2.getDimensionPx(getContext(), 50);


        //进度条宽度
        viewWidth = ResourceUtils2.getDimensionPx(getContext(), 635);

        //进度条高度
        viewHeight = ResourceUtils2.getDimensionPx(getContext(), 120);

        //圆角半径
        radius = viewHeight >> 1;

        //文本离右边距，也用作图标离左边距
        int marginRight = ResourceUtils2.getDimensionPx(getContext(), 80);


        //文字
        whiteTextPaint = new Paint();
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setColor(Color.parseColor("#ffffff"));
        whiteTextPaint.setTextAlign(Paint.Align.RIGHT);
        whiteTextPaint.setTextSize(textSize);

        grayTextPaint = new Paint();
        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setColor(Color.parseColor("#333333"));
        grayTextPaint.setTextAlign(Paint.Align.RIGHT);
        grayTextPaint.setTextSize(textSize);

        //黄色画笔
        yellowFillPaint = new Paint();
        yellowFillPaint.setAntiAlias(true);
        yellowFillPaint.setColor(Color.parseColor("#fee131"));
        yellowFillPaint.setStyle(Paint.Style.FILL);

        //灰色画笔
        grayFillPaint = new Paint();
        grayFillPaint.setAntiAlias(true);
        grayFillPaint.setColor(Color.parseColor("#333333"));
        grayFillPaint.setStyle(Paint.Style.FILL);

        // Squares of side viewHeight at each end, used as the bounds of the end arcs.
        leftRect = new RectF(0, 0, viewHeight, viewHeight);
        rightRect = new RectF(viewWidth - viewHeight, 0, viewWidth, viewHeight);


        leftProgressPath = new Path();
        rightProgressPath = new Path();
        // Source and destination are both the full bitmap, so the origin is copied 1:1 onto the
        // output.
        rectSource = new Rect(0, 0, viewWidth, viewHeight);
        rectDestination = new Rect(0, 0, viewWidth, viewHeight);

        outputBitmapLeft = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        originBitmapLeft = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        originCanvasLeft = new Canvas(originBitmapLeft);
        outputCanvasLeft = new Canvas(outputBitmapLeft);

        outputBitmapRight = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        originBitmapRight = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        originCanvasRight = new Canvas(originBitmapRight);
        outputCanvasRight = new Canvas(outputBitmapRight);

        mode_src_atop = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        options = new BitmapFactory.Options();
        // This first pass only reads the icon's size into outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.icon_mv_progress_f_nor,
                options);

        // An icon taller than the bar is decoded at half width and half height.
        if (options.outHeight > viewHeight) {
            options.inSampleSize = 2;
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        iconNor = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.icon_mv_progress_f_nor,
                options);

        iconFocus = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.icon_mv_progress_f_foc,
                options);

        iconLeft = marginRight - ResourceUtils2.getDimensionPx(getContext(), 20);
        // Centers the icon vertically; with a height of 120 and an icon of 40, the top is 40.
        iconTop = viewHeight / 2 - iconFocus.getHeight() / 2;

        Paint.FontMetrics fontMetrics = whiteTextPaint.getFontMetrics();

        textX = viewWidth - marginRight;
        // Places the baseline so the text box is centered. With ascent -40 and descent 10: 60 + 25
        // - 10 = 75, so the text spans 35..85, centered on 60.
        textY = (viewHeight >> 1) + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;


        // Builds a stadium outline: top edge, right arc from -90 sweeping 180 down to the bottom,
        // bottom edge, then the left arc back up. It is used only as the clip.
        ovalPath = new Path();
        ovalPath.moveTo(radius, 0);
        ovalPath.lineTo(viewWidth - radius, 0);
        ovalPath.arcTo(rightRect, -90, 180);
        ovalPath.moveTo(viewWidth - radius, viewHeight);
        ovalPath.lineTo(radius, viewHeight);
        ovalPath.arcTo(leftRect, 90, 180);
    }

    /**
     * The offscreen bitmaps persist between frames, so without clearing, earlier text and fill
     * would pile up.
     */
    private void clearCanvas() {
        originCanvasLeft.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        originCanvasRight.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        outputCanvasLeft.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        outputCanvasRight.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Uses totalTime cached by setMax, so setMax must run before the first draw.
     */
    private String getDrawText() {
        sb = new StringBuilder();
        sb.append(TimeUtils.formatDuration(current)).append("/").append(totalTime);
        return sb.toString();
    }


    public void back() {
        progressDisposable =
                Observable.interval(period, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                l -> {
                                    // The compound assignment subtracts first, then the result is
                                    // floored at 0; for example, 3000 with a step of 6000 gives 0.
                                    current = Math.max(current -= seekInterval, 0);
                                    // On the first backward tick after forward seeking, swaps in
                                    // the backward icons.
                                    if (isForward) {
                                        iconNor = BitmapFactory.decodeResource(getContext().getResources(),
                                                R.drawable.icon_mv_progress_b_nor,
                                                options);

                                        iconFocus = BitmapFactory.decodeResource(getContext().getResources(),
                                                R.drawable.icon_mv_progress_b_foc,
                                                options);
                                        isForward = false;
                                    }
                                    // observeOn delivers ticks on the main thread, which is where
                                    // invalidate is called.
                                    invalidate();
                                },
                                e -> {
                                    // An error is only logged; the interval stops emitting
                                    // afterwards.
                                    XLog.e("layoutMvCoverProgress error:" + e);
                                }
                        );
    }

    public void forward() {
        progressDisposable =
                Observable.interval(period, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                l -> {
                                    // With max 600000, seekInterval is 3600, so each 100 ms tick
                                    // advances 3.6 s. Once the value reaches max it stays clamped
                                    // there while ticks continue until stop.
                                    current = Math.min(current += seekInterval, max);

                                    if (!isForward) {
                                        iconNor = BitmapFactory.decodeResource(getContext().getResources(),
                                                R.drawable.icon_mv_progress_f_nor,
                                                options);

                                        iconFocus = BitmapFactory.decodeResource(getContext().getResources(),
                                                R.drawable.icon_mv_progress_f_foc,
                                                options);
                                        isForward = true;
                                    }
                                    invalidate();
                                },
                                e -> {
                                    XLog.e("layoutMvCoverProgress error:" + e);
                                }
                        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A recycled bitmap means the view was detached earlier. init recreates everything and
        // reloads the forward icons, so isForward is reset to match.
        if (originBitmapLeft.isRecycled()) {
            init();
            isForward = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The bitmaps are recycled here and created again in onAttachedToWindow when the view is
        // attached again.
        super.onDetachedFromWindow();
        // Stops ticking first so no later tick triggers a redraw while the bitmaps are recycled.
        stop();
        iconNor.recycle();
        iconFocus.recycle();
        originBitmapLeft.recycle();
        outputBitmapLeft.recycle();
        outputBitmapRight.recycle();
        originBitmapRight.recycle();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text and fill width are recomputed from current on every frame.
        drawText = getDrawText();
        progressWidth = (int) getProgressWidth();
        updateProgressPath();
        //每次刷新都清掉画布
        clearCanvas();

        // save and restore keep the rounded clip from affecting whatever draws on this canvas
        // afterwards.
        canvas.save();
        //canvas裁剪一个圆角区域
        canvas.clipPath(ovalPath);

        //左边
        originCanvasLeft.drawText(drawText, textX, textY, grayTextPaint);
        // Left half: dark text and the focus icon over the yellow progress fill.
        originCanvasLeft.drawBitmap(iconFocus, iconLeft, iconTop, grayTextPaint);
        outputCanvasLeft.drawPath(leftProgressPath, yellowFillPaint);
        // Set only after the fill path is drawn; the path itself must paint normally onto the
        // cleared bitmap.
        yellowFillPaint.setXfermode(mode_src_atop);
        outputCanvasLeft.drawBitmap(originBitmapLeft, rectSource, rectDestination, yellowFillPaint);
        canvas.drawBitmap(outputBitmapLeft, 0, 0, grayTextPaint);
        // Reset because the same paint draws the fill path on the next frame, where SRC_ATOP over
        // an empty bitmap would draw nothing.
        yellowFillPaint.setXfermode(null);

        //右边
        originCanvasRight.drawText(drawText, textX, textY, whiteTextPaint);
        // Right half: white text and the normal icon over the gray remainder. Both halves meet at
        // the same x, so the text changes color where the progress edge crosses it.
        originCanvasRight.drawBitmap(iconNor, iconLeft, iconTop, whiteTextPaint);
        outputCanvasRight.drawPath(rightProgressPath, grayFillPaint);
        grayFillPaint.setXfermode(mode_src_atop);
        outputCanvasRight.drawBitmap(originBitmapRight, rectSource, rectDestination, grayFillPaint);
        canvas.drawBitmap(outputBitmapRight, 0, 0, whiteTextPaint);
        grayFillPaint.setXfermode(null);

        canvas.restore();
    }

    /**
     * 以毫秒为单位
     *
     * @param max 总时长
     */
    public void setMax(long max) {
        this.max = max;
        //每次快进、快退的步长：总时长每秒对应6毫秒
        seekInterval = max / 1000 * 6;
        totalTime = TimeUtils.formatDuration(max);
    }

    private float getProgressWidth() {
        // Example: width 635, current 300000, max 600000 gives 317.5, which onDraw truncates to
        // 317.
        return viewWidth * (current * 1f / max);
    }

    public void stop() {
        // Disposes only a live subscription, so it can be called before any seek or repeatedly.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }


    private void updateProgressPath() {
        leftProgressPath.reset();
        rightProgressPath.reset();
        // Clamped to 0..viewWidth because setCurrent accepts any value. The left and right
        // rectangles then always split the full bar at one point.
        int clampedWidth = Math.min(Math.max(progressWidth, 0), viewWidth);

        leftProgressPath.moveTo(0, 0);
        leftProgressPath.lineTo(clampedWidth, 0);
        leftProgressPath.lineTo(clampedWidth, viewHeight);
        leftProgressPath.lineTo(0, viewHeight);
        leftProgressPath.close();
        rightProgressPath.moveTo(clampedWidth, 0);
        rightProgressPath.lineTo(viewWidth, 0);
        rightProgressPath.lineTo(viewWidth, viewHeight);
        rightProgressPath.lineTo(clampedWidth, viewHeight);
        rightProgressPath.close();
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        // Stores the value without clamping and without calling invalidate, so it shows at the
        // next draw.
        this.current = current;
    }

}
