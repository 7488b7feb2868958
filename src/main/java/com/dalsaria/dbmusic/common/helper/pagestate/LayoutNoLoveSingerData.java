/*
 * Singer variant of LayoutNoLoveData. Only the tip text changes, to a no-favourite-singers
 * message; the button keeps the label from the shared layout.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;

/**
 * @desc: 没有数据界面
 */

public class LayoutNoLoveSingerData extends LayoutNoLoveData {

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ((TextView) view.findViewById(R.id.layout_no_love_data_tips_tv)).setText("您还没有收藏的歌手，快去添加吧");
    }
}
