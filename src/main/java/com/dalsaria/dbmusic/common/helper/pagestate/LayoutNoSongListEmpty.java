/*
 * LoadSir callback for an empty song list. It inflates layout_song_empty and passes retry-button
 * clicks to the reload listener so the host page can reload its data.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.kingja.loadsir.callback.Callback;

/**
 * @desc: 没有内容
 */

public class LayoutNoSongListEmpty extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_song_empty;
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
