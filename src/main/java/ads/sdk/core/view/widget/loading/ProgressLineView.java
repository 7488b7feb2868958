/*
 * Horizontal progress bar. onMeasure records the available width in maxWidth, and
 * setCurrentProgress turns a fraction into a pixel length against that width and asks for a
 * redraw. onDraw then strokes a line of that length across the view's full height.
 * setBackgroundColor is redirected to recolor the bar rather than the view background.
 */
package ads.sdk.core.view.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ProgressLineView extends View{
    public float progressWidth;
    public int maxWidth;
    public Paint paint;

    public ProgressLineView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(0xff50e3c2);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is as thick as the view is tall and is centered vertically in the view.
        paint.setStrokeWidth(getHeight());
        canvas.drawLine(getPaddingLeft(), getHeight() / 2f,progressWidth,getHeight() / 2f, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
         widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // Only the width is adjusted; the height is taken from the spec as it is, whatever its
        // mode.
        widthSize = measureDimension(widthMode,widthSize);

        setMeasuredDimension(widthSize, heightSize);
    }

    public ProgressLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * maxWidth changes only in EXACTLY mode. In AT_MOST or UNSPECIFIED the last recorded width is
     * reused, which is 0 before any exact pass, so the view then measures 0 pixels wide.
     */
    private int measureDimension(int mode,int size){
        switch (mode){
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                this.maxWidth = size;
                break;
        }
        return this.maxWidth;
    }

    /**
     * Takes a fraction: 0.25 with a maxWidth of 400 gives a 100-pixel line. The length is stored
     * in pixels, so a later change of maxWidth does not resize the line until this is called
     * again.
     */
    public void setCurrentProgress(float currentProgress){
        progressWidth = currentProgress * maxWidth;
        invalidate();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        paint.setColor(color);
    }
}
