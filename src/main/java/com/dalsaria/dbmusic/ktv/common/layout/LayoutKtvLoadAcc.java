/*
 * Loading layer for the KTV player: it keeps the progress TextView found in onViewCreate and sets
 * its text to the loading message when the layer is attached and again when it is detached.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.ktv.R;
import com.kingja.loadsir.callback.Callback;

/*=======================
    DESC: KTV播放器 加载中
 ======================*/
public class LayoutKtvLoadAcc extends Callback {

    /**
     * Null until onViewCreate runs, so onAttach and onDetach check it first.
     */
    private TextView mTextView;

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        if(mTextView!=null){
            mTextView.setText("正在加载中");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mTextView!=null){
            mTextView.setText("正在加载中");
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.layout_ktv_load_acc;
    }


    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The view with this id must be a TextView, or the cast throws.
        mTextView=(TextView) view.findViewById(R.id.layout_ktv_load_acc_pro);
    }
}
