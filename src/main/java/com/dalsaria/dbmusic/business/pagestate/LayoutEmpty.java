/*
 * Page state for an empty result. It inflates layout_empty and forwards taps on its retry button
 * to the reload listener, so the host page can request the data again.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.business.ui.R;
import com.kingja.loadsir.callback.Callback;

public class LayoutEmpty extends Callback {
    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The empty layout reuses the id layout_error_retry_bt, so that id must exist in
        // layout_empty or this line throws a NullPointerException.
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(view);
                }
            }
        });
    }

    @Override
    public int onCreateView() {
        return R.layout.layout_empty;
    }
}
