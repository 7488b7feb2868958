/*
 * A plain View whose focusability is one-shot: each constructor makes it focusable, and
 * onFocusChanged turns focusability off as soon as focus leaves. Once it has lost focus it cannot
 * take focus again until a caller makes it focusable. The shared focus styling is applied after
 * inflation.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;

public class OnFocusView extends View {

    public OnFocusView(Context context) {
        super(context);
        setFocusable(true);
    }

    public OnFocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public OnFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ViewHelper.applyFocusEffect(this);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) {
            setFocusable(false);
        }
    }
}
