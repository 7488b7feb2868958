/*
 * Page state for an expired device login. It inflates the generic layout_error, replaces the text
 * in layout_name_tv with a re-login message, and forwards retry taps to the reload listener.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.business.ui.R;
import com.kingja.loadsir.callback.Callback;

public class LayoutLoginError extends Callback {
    @Override
    public void onViewCreate(Context context, View view) {
        // layout_name_tv must be a TextView in layout_error, or the cast on the next line throws.
        super.onViewCreate(context, view);
        ((TextView)view.findViewById(R.id.layout_name_tv)).setText("设备过期，请重新登录");
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no reload listener is registered, the retry tap is dropped.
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
