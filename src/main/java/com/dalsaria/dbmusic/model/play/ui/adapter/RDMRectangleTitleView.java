/*
 * Keeps MRectangleTitleView's behavior but overrides layout() to return its own layout resource.
 * The three constructors only forward to the matching parent constructors, so the view can be
 * created from code or from XML attributes.
 */
package com.dalsaria.dbmusic.model.play.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;

/**
 * PackageName: com.dalsaria.dbmusic.model.play.ui.adapter
 */

public class RDMRectangleTitleView extends MRectangleTitleView {
    public RDMRectangleTitleView(Context context) {
        super(context);
    }

    public RDMRectangleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RDMRectangleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_rectangle_title_rd;
    }
}
