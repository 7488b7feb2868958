/*
 * Custom view that draws a full background ring, a progress arc running clockwise from the top,
 * and an arrow bitmap at the top-left corner. Colors, ring width and max come from the
 * RingProgressBar styleable attributes, with fallbacks, and the paints are built from those fields
 * afterwards. Setters update the matching paint and call postInvalidate. Progress and max are
 * guarded by the instance lock, so they may be set from a non-UI thread while the redraw still
 * happens on the UI thread.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

public class RingArrowProgressBar extends View {

    public RingArrowProgressBar(Context context) {
        this(context, null);
        initPaint();
    }

    public RingArrowProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
        initPaint();
    }

    public RingArrowProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initPaint, because the paints copy bgColor and ringWidth
        // when they are created.
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        bgColor = typedArray.getColor(R.styleable.RingProgressBar_ringColor, ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a80));
        ringProgressColor = typedArray.getColor(R.styleable.RingProgressBar_ringProgressColor, ResourceUtils2.getColorSafe(R.color.color_primary));
        // The default ring width is 6 passed through dimenToPx, and the default max is 100.
        ringWidth = typedArray.getDimension(R.styleable.RingProgressBar_ringWidth, ResourceUtils2.dimenToPx(6));
        max = typedArray.getInteger(R.styleable.RingProgressBar_max, 100);
        typedArray.recycle();
    }

    private void initPaint() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(ringWidth);
        bgPaint.setAntiAlias(true);

        ringProgressPaint = new Paint();
        ringProgressPaint.setColor(ringProgressColor);

        ringProgressPaint.setStrokeWidth(ringWidth);
        ringProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        ringProgressPaint.setAntiAlias(true);
        ringProgressPaint.setStyle(Paint.Style.STROKE);
        // The arrow is decoded on each initPaint call and later drawn unscaled.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_music_set_play_style_down_arrow);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    private int bgColor;//进度条背景色
    private float ringWidth;//背景圆环宽度
    private Paint bgPaint;//背景圆圈画笔
    private int ringProgressColor;//进度条颜色
    private Paint ringProgressPaint;//进度圆圈画笔
    private int max;       //最大进度
    private int progress;   //当前进度
    private Bitmap bitmap;
    private Paint bitmapPaint;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // width and height hold the center point, half of each view dimension.
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        //获取总view的中心点坐标和半径
        int radius = (int) ((getWidth() / 2) - ringWidth / 2);

        //画背景圆环
        canvas.drawCircle(width, height, radius, bgPaint);

        //画前景圆弧
        RectF oval = new RectF(width - radius, height - radius, width + radius,
                height + radius);  //用于定义的圆弧的形状和大小的界限
        float start = -90;      //起始角为顶部
        // The integer math runs before the float cast, so the angle is truncated: progress 33 of
        // max 100 gives 11880 / 100 = 118 degrees.
        float sweep = (float) (progress * 360 / max);
        canvas.drawArc(oval, start, sweep, false, ringProgressPaint);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    public int getBgColor() {
        return bgColor;
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public int getRingProgressColor() {
        return ringProgressColor;
    }

    public float getRingWidth() {
        return ringWidth;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        postInvalidate();
    }

    public void setBgPaint(Paint bgPaint) {
        this.bgPaint = bgPaint;
    }

    public void setRingProgressColor(int ringProgressColor) {
        this.ringProgressColor = ringProgressColor;
        ringProgressPaint.setColor(ringProgressColor);
        postInvalidate();
    }

    public void setRingProgressPaint(Paint ringProgressPaint) {
        this.ringProgressPaint = ringProgressPaint;
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
        bgPaint.setStrokeWidth(ringWidth);
        ringProgressPaint.setStrokeWidth(ringWidth);
        postInvalidate();
    }

    public Paint getRingProgressPaint() {
        return ringProgressPaint;
    }

    /**
     * A negative max throws. Progress is not clamped to a smaller max and no redraw is posted, so
     * the new max shows only on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values over max are clamped before they are stored: with max 100, setProgress(150)
        // stores 100 and draws a full ring.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }
}
