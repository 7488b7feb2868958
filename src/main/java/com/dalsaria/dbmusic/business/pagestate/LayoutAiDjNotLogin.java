/*
 * Page state for the AI DJ screen when the user is not logged in. LoadSir inflates
 * layout_ai_dj_not_login, onViewCreate overwrites the label with a fixed login prompt, and taps on
 * the retry button go to the reload listener.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.business.ui.R;
import com.kingja.loadsir.callback.Callback;

/**
 * ai dj 未登陆状态
 */
public class LayoutAiDjNotLogin extends Callback {
    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ((TextView)view.findViewById(R.id.layout_name_tv)).setText("还未登录，请登录后使用～");
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload listener stays null until LoadSir assigns one, so a tap before that
                // is ignored.
                if (onReloadListener != null) {
                    onReloadListener.onReload(view);
                }
            }
        });
    }

    @Override
    public int onCreateView() {
        return R.layout.layout_ai_dj_not_login;
    }
}
