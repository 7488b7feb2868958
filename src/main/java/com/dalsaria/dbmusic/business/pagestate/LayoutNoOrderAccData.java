/*
 * Empty page state for ordered accompaniment data: it inflates layout_no_order_acc and adds no
 * click handling, so the user cannot trigger a reload from it.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.business.ui.R;
import com.kingja.loadsir.callback.Callback;

public class LayoutNoOrderAccData extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.layout_no_order_acc;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
