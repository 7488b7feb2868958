/*
 * Blank page state for the KTV player's singing history: it inflates
 * layout_ktv_player_no_acc_history_data and wires up no button, so it never triggers a reload.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.business.ui.R;
import com.kingja.loadsir.callback.Callback;

/**
 * ktv 演唱记录进入进去的空页面
 */
public class LayoutKtvPlayerNoAccHistory extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_ktv_player_no_acc_history_data;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
