/*
 * Variant of LayoutNoLoveData for favourited albums. It keeps the parent's layout and reload click
 * handling, then overwrites the tip with a no-favourite-albums message and the button with an
 * add-now label.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * @desc: 没有数据界面
 */

public class LayoutNoLoveAlbumData extends LayoutNoLoveData {

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ((TextView) view.findViewById(R.id.layout_no_love_data_tips_tv)).setText("您还没有收藏的专辑，快去添加吧");
        ((MBSimpleButton) view.findViewById(R.id.layout_error_retry_bt)).setTextMsg("立即添加");
    }
}
