/*
 * LoadSir callback for an empty history page. It inflates the no-history layout and makes its
 * retry button call the reload listener.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.kingja.loadsir.callback.Callback;

/**
 * @desc: 没有内容
 */

public class LayoutNoHistory extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_no_history_data;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a reload listener the click is ignored.
                if(onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }

}
