/*
 * LoadSir page-state callback that shows the activation-error layout. Clicks on its retry button
 * are passed to the reload listener so the host page can retry.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 激活异常
 *
 */

public class LayoutActivationError extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_activation_error;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the click does nothing.
                if(onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }
}
