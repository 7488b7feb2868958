/*
 * Song tile variant that only swaps the inflated layout, returning layout_ktv_single_item_v2 from
 * getLayout(); all behaviour comes from SingleItemView and its constructors.
 */
package com.dalsaria.dbmusic.common.adapter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

/**
 * 唱歌单曲样式
 */
public class KtvSingleItemViewV2 extends SingleItemView {

    public KtvSingleItemViewV2(Context context) {
        super(context);
    }

    public KtvSingleItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvSingleItemViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_ktv_single_item_v2;
    }

}
