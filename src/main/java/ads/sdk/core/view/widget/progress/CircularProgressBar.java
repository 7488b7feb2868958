/*
 * Circular progress indicator drawn by hand on top of ProgressBar. setChange must run before the
 * first measure and draw, because it creates the paint and sets the radius and stroke width;
 * onSizeChanged then derives the ring bounds from those values. onDraw fills a disc, outlines it
 * and strokes the arc for the part not yet reached. When a LabelRenderer is set, it paints into an
 * offscreen bitmap that is drawn over the ring and reused until the view leaves its window.
 */
package ads.sdk.core.view.widget.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import ad.util.AppUtils;

public class CircularProgressBar extends ProgressBar {

  public static final String LOG_TAG = CircularProgressBar.class.getSimpleName();

  public static final int NO_COLOR = 0x00000000;
  public static final int SHADOW_COLOR = 0x88000000;
  public static final int PROGRESS_COLOR = 0xFFFFEA04;
  public static final int TRACK_COLOR = 0x33000000;

  public int strokeWidth;
  public int progressColor;
  public int outlineColor;
  public int fillColor;
  public float radius;
  /**
   * These degrees are left out of the ring, split evenly on both sides of the top; setChange
   * resets the value to 0.
   */
  public int gapAngle = 0; /* degrees */
  public RectF bounds;

  public Paint paint;

  public Bitmap bitmap;
  public Canvas bitmapCanvas;

  public boolean largeText;

  public LabelRenderer labelRenderer;

  public interface LabelRenderer {
    void draw(Canvas canvas, RectF bounds, float center_x, float center_y, float strokeWidth, int progress, int TEXT_SIZE);
  }

  public CircularProgressBar(Context context) {
    this(context, null);

  }

  public CircularProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }


    @Override
    public void onDetachedFromWindow() {
      super.onDetachedFromWindow();

      // Both bitmap and bitmapCanvas are nulled, because onDraw rebuilds the bitmap only when
      // bitmapCanvas is null.
      if (bitmap != null) {
        bitmap.recycle();
        bitmap = null;
        bitmapCanvas = null;
      }

    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
      canvas.save();

        float average= ((float)getProgress() * 1.0f / (float)getMax());

        // bounds spans strokeWidth to 2*radius - strokeWidth. With a radius of 60 and a
        // strokeWidth of 12, this gives 108/2 + 6 = 60, the ring's center.
        float centerX = bounds.right / 2 + strokeWidth / 2;
        float centerY = bounds.right / 2 + strokeWidth / 2;

        int halfGap = gapAngle / 2;

        float stopAngle = (360 - gapAngle) * average;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawArc(bounds, 0, 360, false, paint);



      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(outlineColor);
      canvas.drawArc(bounds, 0, 360, false, paint);

        paint.setColor(progressColor);
        // The arc starts at stopAngle - 90 + halfGap, where -90 is the top, and sweeps over what
        // remains, so it shrinks as progress grows. Progress 25 of 100 gives a stopAngle of 90, so
        // the arc runs from 0 degrees, on the right, clockwise through 270 degrees back to the
        // top.
        canvas.drawArc(bounds, halfGap+90+stopAngle-180, 360 - gapAngle - stopAngle, false, paint);

        if (labelRenderer != null) {
          // the label is drawn into an offscreen bitmap that is cleared on every frame
          if (bitmapCanvas == null) {
            // The bitmap's size is fixed when it is first created, so a later setChange with a
            // larger radius keeps the old bitmap.
            int diameter = (int) radius * 4;
            bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
          }
          bitmapCanvas.drawColor(SHADOW_COLOR, PorterDuff.Mode.CLEAR);
          labelRenderer.draw(bitmapCanvas,
              bounds,
              centerX,
              centerY,
              strokeWidth,
              getProgress(),
              largeText ?22: 12
              );
          canvas.drawBitmap(bitmap, 0, 0, null);
        }


        canvas.restore();
    }

  @Override
  public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width;
    int height;

    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

    if (widthMode != View.MeasureSpec.EXACTLY) {
      // Any non-exact spec is replaced by an exact size of the ring diameter plus both strokes: a
      // radius of 60 and a strokeWidth of 12 give 144 pixels.
      width = View.MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), View.MeasureSpec.EXACTLY);
    } else {
      width = widthMeasureSpec;
    }

    if (heightMode != View.MeasureSpec.EXACTLY) {
      height = View.MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), View.MeasureSpec.EXACTLY);
    } else {
      height = heightMeasureSpec;
    }

    super.onMeasure(width, height);
  }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      bounds = new RectF(strokeWidth, strokeWidth, radius * 2 - strokeWidth,  radius * 2   - strokeWidth);
    }


    public void setChange(boolean largeText) {
        // Large mode uses a 4 dp stroke and a 20 dp radius; otherwise the stroke is 2 dp and the
        // radius 10 dp.
        int progressStrokeWidth = AppUtils.dpToPx(4);
        int backStrokeWidth = AppUtils.dpToPx(2);
        int circleRadius = AppUtils.dpToPx(20);
        this.largeText = largeText;

      if (!largeText) {
          progressStrokeWidth = AppUtils.dpToPx(2);
          backStrokeWidth = AppUtils.dpToPx(2);
          circleRadius = AppUtils.dpToPx(10);
      }
      strokeWidth = progressStrokeWidth;
        progressColor = PROGRESS_COLOR;
        outlineColor = SHADOW_COLOR;
        fillColor = TRACK_COLOR;
        radius = circleRadius;
        gapAngle = 0;


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(PROGRESS_COLOR);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStrokeWidth(backStrokeWidth);

    }

  public void setOnCenterDraw(CircularProgressBar.LabelRenderer labelRenderer) {
    this.labelRenderer = labelRenderer;
  }
}
