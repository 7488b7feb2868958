/*
 * Paints a translucent dark wedge over the part of a circle not yet covered by progress, so the
 * content below shows through in a growing clockwise sector. Progress is a percent, turned into
 * degrees by degreesPerPercent. setProgress stores it, redraws and tells the listener at 100 or
 * more, and stopAnimation blocks further updates until resume is called.
 */
package app.core.sdk.ui.view.recommend.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ad.util.ScreenAdapter;

public class CircularProgressView extends View {

    /**
     * 3.6 degrees per percent maps 100 percent to a full 360-degree turn.
     */
    public final float degreesPerPercent = 3.6f;
    /**
     * -90 degrees is twelve o'clock in Canvas angles, which run clockwise from three o'clock.
     */
    public final float startOffset = -90;

    public float progress;

    public Paint overlayPaint;
    public RectF arcBounds;

    public Paint clearPaint;

    public OnDownloadProgressCompleteListener listener;

    public float sweepAngle;
    public float animatedProgress;
    public ValueAnimator animator;
    public float startAngle;

    public boolean stopped;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.parseColor("#00000000"));

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(Color.parseColor("#99000000"));

        arcBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sweepAngle = degreesPerPercent * progress;

        // Shade the part of the circle that is not downloaded yet
        startAngle = startOffset + sweepAngle;
        // The wedge starts where progress ends and sweeps to 270, that is back to twelve o'clock.
        // At 25 percent the start is 0 and the sweep 270; at 0 it is a full 360 circle; at 100 the
        // sweep is 0 and nothing is shaded.
        canvas.drawArc(arcBounds, startAngle, 270 - startAngle, true, overlayPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always 80 by 80 scaled units, whatever the parent offers.
        setMeasuredDimension(ScreenAdapter.getInstance().scaleWidth(80), ScreenAdapter.getInstance().scaleHeight(80));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The arc bounds follow the view size, so the wedge fills the whole square.
        arcBounds.set(0, 0, w, h);
    }

    public void setProgress(float progress) {
        if (stopped) {
            return;
        }
        this.progress = progress;
        invalidate();
        // Fires on every call at 100 or more, not just the first one.
        if (progress >= 100 && listener != null) {
            listener.onDownloadProgressComplete();
        }
    }

    public void stopAnimation() {
        // Later setProgress calls are dropped until resume clears the flag.
        stopped = true;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void resume() {
        stopped = false;
    }

    public void setOnDownloadProgressCompleteListener(OnDownloadProgressCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnDownloadProgressCompleteListener {

        void onDownloadProgressComplete();
    }
}
