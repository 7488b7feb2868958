/*
 * LoadSir callback for the layout_no_relate screen. The layout is inflated at creation. On each
 * attach, it fills the song and singer name views from the passed bundle, attaches the retry
 * button to the reload listener and moves focus to that button.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.kingja.loadsir.callback.Callback;

/**
 * @desc: 没有内容
 */

public class LayoutNoRelate extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_no_relate;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }

    @Override
    public void onAttach(Context context, View view, Bundle bundle) {
        super.onAttach(context, view, bundle);
        // With a null bundle, the names, the click listener and the focus are all left as they
        // were.
        if (bundle != null) {
            bundle.getSerializable("data");

            // An absent key yields an empty string rather than null. The singer name is read from
            // the key single_name.
            String songName = bundle.getString("song_name", "");
            String singerName = bundle.getString("single_name", "");

            ViewHelper.setTextIfChanged((TextView) view.findViewById(R.id.dialog_relate_song_name), songName);
            ViewHelper.setTextIfChanged((TextView) view.findViewById(R.id.dialog_relate_singer_name), singerName);

            View refreshLayout = view.findViewById(R.id.layout_error_retry_bt);
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            ViewHelper.requestFocus(refreshLayout);
        }
    }
}
