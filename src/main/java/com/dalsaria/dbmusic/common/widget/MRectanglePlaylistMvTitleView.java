/*
 * Subclass of MRectangleTitleView whose only override, layout(), returns the playlist MV title
 * layout resource. The constructors pass straight to the parent, and everything else is inherited
 * unchanged.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

public class MRectanglePlaylistMvTitleView extends MRectangleTitleView {

    public MRectanglePlaylistMvTitleView(Context context) {
        super(context);
    }

    public MRectanglePlaylistMvTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRectanglePlaylistMvTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_rectangle_playlist_mv_title_tag;
    }
}
