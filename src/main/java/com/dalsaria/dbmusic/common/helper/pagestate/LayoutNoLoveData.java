/*
 * Base LoadSir callback for empty favourites pages. It inflates the shared no-data layout and
 * sends retry-button clicks to the reload listener. Its subclasses call super first, then change
 * the tip text and button label on this same layout.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.kingja.loadsir.callback.Callback;

/**
 * @desc: 没有数据界面
 */

public class LayoutNoLoveData extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_no_love_data;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no reload listener is set.
                if(onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }

}
