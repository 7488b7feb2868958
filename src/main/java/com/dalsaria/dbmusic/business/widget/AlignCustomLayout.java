package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Background holder of a search result's song name; its children are laid out as in a
 * FrameLayout.
 */
public class AlignCustomLayout extends FrameLayout {

    public AlignCustomLayout(Context context) {
        super(context);
    }

    public AlignCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignCustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
