/*
 * LoadSir callback for the loading state. It inflates the loading layout and keeps its
 * MLoadingView. On each attach it centres the view vertically and starts the animation unless it
 * is already playing; on detach it clears the animation.
 */
package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MLoadingView;
import com.kingja.loadsir.callback.Callback;

/**
 * @desc: 加载中
 */

public class LayoutListenLoading extends Callback {

    private MLoadingView mLoadingView;

    @Override
    public int onCreateView() {
        return R.layout.layout_loading;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // Held in a field because onAttach, setTopMargin and onDetach all work on this view after
        // creation.
        mLoadingView = view.findViewById(R.id.layout_loading_view);

    }

    @Override
    public void onAttach(Context context, View view, Bundle bundle) {
        super.onAttach(context, view, bundle);
        // The cast needs the view's layout params to be FrameLayout.LayoutParams, otherwise it
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoadingView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLoadingView.setLayoutParams(layoutParams);

        if (!mLoadingView.isPlaying()) {
            mLoadingView.play();
        }

    }

    public void setTopMargin(int dimen) {
        // Does nothing if called before onViewCreate has found the view.
        if(mLoadingView == null){
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoadingView.getLayoutParams();
        layoutParams.topMargin = ResourceUtils2.dimenToPx(dimen);

    }
    @Override
    public void onDetach() {
        super.onDetach();
        if (mLoadingView != null && mLoadingView.isPlaying()) {
            mLoadingView.clearAnimation();
        }
    }
}
