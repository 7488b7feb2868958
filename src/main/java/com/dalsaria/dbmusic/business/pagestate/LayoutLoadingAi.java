/*
 * Loading page state for AI content. It mirrors the plain loading state but uses layout_loading_ai
 * and an MLoadingAiView. onViewCreate finds the view, onAttach plays it when it is idle, and
 * onDetach clears the animation when it is playing. setTopMargin offsets it by a dimension
 * resource.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLoadingAiView;
import com.kingja.loadsir.callback.Callback;

public class LayoutLoadingAi extends Callback {

    /**
     * onViewCreate assigns this from layout_loading_ai_view. Until then it is null, and onAttach
     * would throw because it has no null check.
     */
    private MLoadingAiView mLoadingView;

    @Override
    public int onCreateView() {
        return R.layout.layout_loading_ai;
    }

    @Override
    public void onAttach(Context context, View view, Bundle extras) {
        super.onAttach(context, view, extras);
        if (!mLoadingView.isPlaying()) {
            mLoadingView.play();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check lets a detach that comes before view creation do nothing instead of
        // crashing.
        if (mLoadingView != null && mLoadingView.isPlaying()){
            mLoadingView.clearAnimation();
        }
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        mLoadingView = view.findViewById(R.id.layout_loading_ai_view);
    }

    /**
     * The id names a dimension resource that ResourceUtils2 turns into pixels. Without a created
     * view the call returns early, and the view's layout params must be FrameLayout ones for the
     * cast to succeed.
     */
    public void setTopMargin(int id) {
        if (mLoadingView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoadingView.getLayoutParams();
        layoutParams.topMargin = ResourceUtils2.dimenToPx(id);
    }
}
