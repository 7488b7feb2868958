/*
 * Draws one line of text with a key at the left edge and a value at the right edge, over a solid
 * background colour. The constructor reads colours, text size, key and background from XML
 * attributes and builds one Paint for each text. The value can only be set in code. onMeasure
 * fixes the height to one line of key text plus vertical padding, and onDraw puts both texts on
 * the same baseline. The setters store the new text or colour and call invalidate to redraw.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

/**
 * 居左👈-居右👉 key 左 value 右
 */


public class KeyValueTextView extends View {

    private int mKeyColor = Color.WHITE;
    /**
     * Default colours, used when the matching XML attribute is absent.
     */
    private int mValueColor = 0xFF5FFFF1;
    private int mBackGround = 0xFF222C42;
    private int mSize;

    private String mKey;
    private String mValue;

    private Paint mKeyPaint;
    private Paint mValuePaint;


    public KeyValueTextView(Context context) {
        this(context, null);
    }

    public KeyValueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueTextView);
        if (typedArray != null) {
            // The text size is read as a plain integer with a default of 30, and is later turned
            // into pixels by ResourceUtils2.dimenToPx for both paints.
            mSize = typedArray.getInteger(R.styleable.KeyValueTextView_kv_textSize, 30);
            mKeyColor = typedArray.getColor(R.styleable.KeyValueTextView_key_color, mKeyColor);
            mValueColor = typedArray.getColor(R.styleable.KeyValueTextView_value_color, mValueColor);
            mKey = typedArray.getString(R.styleable.KeyValueTextView_kv_key);
            mBackGround = typedArray.getColor(R.styleable.KeyValueTextView_kv_bg, mBackGround);
            typedArray.recycle();
        }
        mKeyPaint = new Paint();
        mValuePaint = new Paint();
        mKeyPaint.setColor(mKeyColor);
        mKeyPaint.setTextSize(ResourceUtils2.dimenToPx(mSize));
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTextSize(ResourceUtils2.dimenToPx(mSize));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fontMetrics = mKeyPaint.getFontMetrics();
        // Height is the key paint's ascent-to-descent span plus top and bottom padding, forced
        // with EXACTLY. For example, ascent -28 and descent 7 with padding 5 and 5 gives 35 + 10 =
        // 45. The width spec is passed through unchanged.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (fontMetrics.descent - fontMetrics.ascent + getPaddingTop() + getPaddingBottom()), MeasureSpec.EXACTLY));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mKeyPaint.getFontMetrics();
        // The background is painted first, so an empty key still shows the background colour.
        canvas.drawColor(mBackGround);
        if (mKey == null) {
            return;
        }
        // A baseline of -ascent + paddingTop places the top of the glyphs exactly at the top
        // padding.
        canvas.drawText(mKey, getPaddingLeft(), -fontMetrics.ascent + getPaddingTop(), mKeyPaint);
        // A value is drawn only after a key has been drawn, so a value without a key never
        // appears.
        if (mValue == null) {
            return;
        }
        Rect rect = new Rect();
        mValuePaint.getTextBounds(mValue, 0, mValue.length(), rect);
        // Right-aligns the value by subtracting its measured width. For example, canvas width 500,
        // right padding 20 and text width 80 give x = 400. It shares the key's baseline, which
        // comes from the key paint's metrics.
        canvas.drawText(mValue, canvas.getWidth() - getPaddingRight() - rect.width(), -fontMetrics.ascent + getPaddingTop(), mValuePaint);
    }

    public void setKey(String key) {
        this.mKey = key;
        invalidate();
    }

    public void setValue(String value) {
        this.mValue = value;
        invalidate();
    }

    public void setBackGround(int backGround) {
        this.mBackGround = backGround;
        invalidate();
    }
}
