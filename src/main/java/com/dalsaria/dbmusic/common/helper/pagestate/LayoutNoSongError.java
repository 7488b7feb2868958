/*
 * LoadSir callback for the no-song error state. It inflates layout_no_song_error and passes
 * retry-button clicks to the reload listener so the host page can try loading again.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 没有歌曲时的错误处理
 *
 */

public class LayoutNoSongError  extends Callback {

    @Override public int onCreateView() {
        return R.layout.layout_no_song_error;
    }

    @Override public void onViewCreate(Context context, View view) {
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
