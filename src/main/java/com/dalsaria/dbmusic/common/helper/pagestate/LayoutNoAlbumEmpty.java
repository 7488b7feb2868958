/*
 * LoadSir callback that only supplies the empty-album layout. It attaches no click listener, so
 * this state calls no reload listener.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.kingja.loadsir.callback.Callback;

/**
 * @desc: 没有内容
 */

public class LayoutNoAlbumEmpty extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_no_album_empty;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);

    }
}
