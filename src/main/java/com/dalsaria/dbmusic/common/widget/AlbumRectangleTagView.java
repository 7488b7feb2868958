/*
 * A rectangular tag view that keeps all of MRectangleTagView's behaviour and only supplies its own
 * layout resource through getLayout. The three constructors pass their arguments straight to the
 * parent.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

/**
 * 横向长方形标签view
 */
public class AlbumRectangleTagView extends MRectangleTagView {

    public AlbumRectangleTagView(Context context) {
        super(context);
    }

    public AlbumRectangleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumRectangleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_view_rectangle_tag_album;
    }
}
