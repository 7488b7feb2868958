/*
 * A rectangular title view that keeps MRectangleTitleView's behaviour and only supplies a
 * different layout resource through layout().
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

/**
 * 横向长方形标题view
 */
public class MLoveMvTitleView extends MRectangleTitleView {
    public MLoveMvTitleView(Context context) {
        super(context);
    }

    public MLoveMvTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLoveMvTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_love_mv_title_tag;
    }
}
