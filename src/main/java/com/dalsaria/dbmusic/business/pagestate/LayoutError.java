/*
 * Generic error page state. It inflates layout_error and routes taps on its retry button to the
 * reload listener. The login and permission error states inflate the same layout and only replace
 * its label text.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.business.ui.R;
import com.kingja.loadsir.callback.Callback;

public class LayoutError extends Callback {
    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is null when no reload callback was registered, and then the tap
                // has no effect.
                if (onReloadListener != null) {
                    onReloadListener.onReload(view);
                }
            }
        });
    }

    @Override
    public int onCreateView() {
        return R.layout.layout_error;
    }
}
