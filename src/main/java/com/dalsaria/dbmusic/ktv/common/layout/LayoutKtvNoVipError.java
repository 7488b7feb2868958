/*
 * Error layer for the KTV player built on the no-VIP layout; its retry button forwards taps to the
 * LoadSir reload listener when one is set.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.ktv.R;
import com.kingja.loadsir.callback.Callback;

/*=======================
    DESC: KTV播放器 的VIP错误层
 ======================*/
public class LayoutKtvNoVipError extends Callback {



    @Override
    public int onCreateView() {
        return  R.layout.layout_ktv_load_no_vip_error;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);

        // This layout must contain the same retry button id as the one LayoutKtvError uses; if it
        // is missing, findViewById returns null and setting the listener throws.
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onReloadListener!=null){
                    onReloadListener.onReload(view);
                }
            }
        });
    }
}
