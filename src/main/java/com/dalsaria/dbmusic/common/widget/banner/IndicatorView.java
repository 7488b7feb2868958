package com.dalsaria.dbmusic.common.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * The page dots of a Banner: one dot per page, the current one in the selector colour. Style 0
 * draws round dots; style 1 draws the current page as a bar twice as wide.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RelativeLayout.LayoutParams params;
    private int count;
    private int current;
    private int spacing;
    private int radius;
    private int style;
    private int color = Color.GRAY;
    private int selectorColor = Color.WHITE;
    private boolean focused = true;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = Math.round(4 * density);
        spacing = Math.round(8 * density);
    }

    public IndicatorView setIndicatorSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        requestLayout();
        return this;
    }

    /**
     * Where the Banner places the dots.
     */
    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    RelativeLayout.LayoutParams getParams() {
        return params;
    }

    void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    /**
     * Unfocused, the current page's dot is drawn in the plain colour too.
     */
    void setFocusState(boolean focused) {
        this.focused = focused;
        invalidate();
    }

    private int selectedWidth() {
        return style == 1 ? radius * 4 : radius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count <= 0 ? 0 : (count - 1) * (radius * 2 + spacing) + selectedWidth();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            float width = selected ? selectedWidth() : radius * 2;
            paint.setColor(selected && focused ? selectorColor : color);
            rect.set(x, top, x + width, top + radius * 2);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += width + spacing;
        }
    }
}
