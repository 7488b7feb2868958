/*
 * A DBFrameLayouts that lazily adds a centered FocusStrokeView child and passes every focus change
 * to it, so the stroke follows this layout's focus.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.widget.FocusStrokeView;

public class DBFocusFrameLayouts extends DBFrameLayouts {

    /**
     * Null until createFocusView runs, either when called directly or on the first focus change;
     * it is public, so callers can reach the stroke view.
     */
    public FocusStrokeView focusView;

    public DBFocusFrameLayouts(@NonNull Context context) {
        super(context);
    }

    public FocusStrokeView createFocusView() {
        // The null check makes creation one-time: repeated calls return the same child instead of
        // adding another.
        if (focusView == null) {
            focusView = new FocusStrokeView(getContext());
            addView(focusView);

            ((FrameLayout.LayoutParams) focusView.getLayoutParams()).gravity = Gravity.CENTER;
        }
        return focusView;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        createFocusView().setFocus(gainFocus);
    }

    public DBFocusFrameLayouts(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DBFocusFrameLayouts(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
