/*
 * A framed text button that takes focus: each constructor runs init, which reads the text and zoom
 * factor from XML, binds layout_rectangle_button and shows the text. When focus changes, it copies
 * the focus state into the selected state of the text and frame child views and switches the text
 * between setMedium and setLight. It then scales the whole view with ViewAnimator by scaleValue.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutRectangleButtonBinding;

import app.flow.ViewAnimator;

public class RectangleButton extends DBFrameLayouts {
    private String mTextMsg;
    private LayoutRectangleButtonBinding bind;
    private float scaleValue = 1.1f;

    /**
     * The order matters: initAttrs must fill mTextMsg and scaleValue before loadData runs, and
     * bind must be assigned before setText uses it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.initAttrs(context, attrs);
        bind = LayoutRectangleButtonBinding.bind(inflate(this.getContext(), R.layout.layout_rectangle_button, this));
        this.loadData();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The array is recycled once both values are read, so it must not be used after that.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectangleButton);
            mTextMsg = typedArray.getString(R.styleable.RectangleButton_text);
            // A missing attribute gives 1.1; without attributes scaleValue keeps its field default
            // of 1.1.
            scaleValue = typedArray.getFloat(R.styleable.RectangleButton_zoomFactor, 1.1f);
            typedArray.recycle();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The text view and the wire frame share the focus state through setSelected.
        bind.text.setSelected(gainFocus);
        if (gainFocus) {
            bind.text.setMedium();
        } else {
            bind.text.setLight();
        }
        bind.wireFrame.setSelected(gainFocus);
        // The same factor goes in on both gain and loss, so with zoomFactor 1.2 the call passes
        // true with 1.2 on focus and false with 1.2 on blur.
        ViewAnimator.scaleWithOvershoot(this, gainFocus, scaleValue, null);
    }

    public RectangleButton(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public RectangleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public RectangleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    private void loadData() {
        this.setText(mTextMsg);
    }

    /**
     * A null text, as when the text attribute is absent, is passed on to the bound text view
     * unchanged.
     */
    public void setText(String text){
        bind.text.setText(text);
    }
}
