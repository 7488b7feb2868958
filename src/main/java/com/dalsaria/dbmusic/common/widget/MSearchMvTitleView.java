/*
 * A MRectangleTitleView variant that changes only which layout resource its parent uses, through
 * the layout() override; its constructors pass straight through to the parent.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;

public class MSearchMvTitleView extends MRectangleTitleView {
    public MSearchMvTitleView(@NonNull Context context) {
        super(context);
    }

    public MSearchMvTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MSearchMvTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_search_mv_title_tag;
    }
}
