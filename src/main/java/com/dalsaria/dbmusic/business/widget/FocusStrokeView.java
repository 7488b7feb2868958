/*
 * Draws a focus border as this view's background: an oval or rectangle drawable while focused, and
 * no background otherwise. The shape is read only when setFocus runs, so setIsOval must come
 * before setFocus to change the border already shown.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public class FocusStrokeView extends DBView {
    /**
     * False by default, giving the rectangle border until setIsOval(true).
     */
    private boolean isOval;
    
    
    public FocusStrokeView(@NonNull Context context) {
        this(context, null);
    }
    
    public FocusStrokeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    
    public FocusStrokeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    private void initView() {
    
    }

    public void setFocus(boolean isFocus) {
        if (isFocus) {
            if (isOval) {
                setBackground(ResourceUtils2.getDrawableSafe(R.drawable.bg_focus_stroke_oval));
            } else {
                setBackground(ResourceUtils2.getDrawableSafe(R.drawable.bg_focus_stroke_rectangle));
            }
        } else {
            setBackground(null);
        }
    }
    
    public void setIsOval(boolean isOval) {
        this.isOval = isOval;
    }
}
