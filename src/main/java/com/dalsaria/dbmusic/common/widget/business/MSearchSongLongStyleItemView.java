/*
 * Changes the focus handling of a song list item so that moreView shifts right while the collect
 * or more button is focused and returns to place when the main content regains focus.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

public class MSearchSongLongStyleItemView extends MSongLongStyleItemView {
    public MSearchSongLongStyleItemView(Context context) {
        super(context);
    }

    public MSearchSongLongStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSearchSongLongStyleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 不会在重复设置
    private boolean isTranslation = false;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == contentView) {
            // 主页面 位移复原
            if (isTranslation) {
                moreView.setTranslationX(ResourceUtils2.dimenToPx(0));
                isTranslation = false;
            }
        } else if (v == collectView || v == moreView) {
            // 收藏页面位移
            if (!isTranslation) {
                moreView.setTranslationX(ResourceUtils2.dimenToPx(20));
                isTranslation = true;
            }
        }

        super.onFocusChange(v, hasFocus);
    }

    @Override
    public int getLayout() {
        return  R.layout.view_item_search_song;
    }
}
