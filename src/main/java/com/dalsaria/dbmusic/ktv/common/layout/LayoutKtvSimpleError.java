/*
 * A LoadSir state page whose content is the layout_ktv_load_simple_error resource, shown when the
 * loader switches to this callback.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.ktv.R;
import com.kingja.loadsir.callback.Callback;

public class LayoutKtvSimpleError extends Callback {
    @Override
    public int onCreateView() {
        // LoadSir inflates the returned resource id.
        return R.layout.layout_ktv_load_simple_error;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
