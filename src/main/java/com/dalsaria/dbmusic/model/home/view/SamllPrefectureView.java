/*
 * Reuses the whole PrefectureView behavior but inflates R.layout.view_item_samll_prefecture, which
 * must therefore contain the same view ids.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

public class SamllPrefectureView extends PrefectureView {
    public SamllPrefectureView(Context context) {
        super(context);
    }

    public SamllPrefectureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SamllPrefectureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayout() {
        return R.layout.view_item_samll_prefecture;
    }
}
