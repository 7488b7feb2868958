/*
 * Rectangle title view that differs from MRectangleTitleView only in the layout it returns from
 * layout(), layout_home_rec_tag_title; all three constructors pass straight through to the parent.
 */
package com.dalsaria.dbmusic.common.adapter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;

public class HomeRecTagTitleView extends MRectangleTitleView {
    public HomeRecTagTitleView(Context context) {
        super(context);
    }

    public HomeRecTagTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecTagTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_home_rec_tag_title;
    }
}
