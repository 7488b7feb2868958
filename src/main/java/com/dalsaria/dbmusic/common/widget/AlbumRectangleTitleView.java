/*
 * A rectangular title view that keeps MRectangleTitleView's behaviour and only swaps in its own
 * layout through layout(). It declares MRectangleTagView.AnimUpdateListener but overrides none of
 * that interface's methods in this class.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

/**
 * 横向长方形标题view
 */
public class AlbumRectangleTitleView extends MRectangleTitleView implements MRectangleTagView.AnimUpdateListener {

    public AlbumRectangleTitleView(Context context) {
        super(context);
    }

    public AlbumRectangleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumRectangleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_rectangle_title_album;
    }
}
