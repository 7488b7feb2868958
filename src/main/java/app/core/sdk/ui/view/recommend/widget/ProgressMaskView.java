/*
 * Draws a translucent oval over the whole view but clips it to the top current/max share of the
 * height, giving a fill gauge. setMax and setCurrent set the range, and setCurrent clamps to max
 * and redraws.
 */
package app.core.sdk.ui.view.recommend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressMaskView extends View {

    public long current = 0;
    public long max = 0;
    public GradientDrawable fillDrawable;
    public Rect bounds;

    public ProgressMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProgressMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressMaskView(Context context) {
        super(context);
        init();
    }

    private void init() {
        fillDrawable = new GradientDrawable();
        fillDrawable.setShape(GradientDrawable.OVAL);
        fillDrawable.setColor(Color.parseColor("#33ffffff"));
        bounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        fillDrawable.setBounds(bounds);
        // Clamped again here because setMax can lower max after current was set, and setMax does
        // not redraw.
        if (current > max) {
            this.current = max;
        }
        // A zero max draws nothing, which also keeps the division below from dividing by zero.
        if (max == 0) {
            return;
        }
        canvas.save();
        // Only the share of the height given by current / max is filled
        canvas.clipRect(0, 0, getWidth(), getHeight() * current / max, Region.Op.INTERSECT);
        fillDrawable.draw(canvas);
        canvas.restore();
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        // Only the upper bound is checked; a negative value passes through.
        this.current = current > max ? max : current;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
    }

}
