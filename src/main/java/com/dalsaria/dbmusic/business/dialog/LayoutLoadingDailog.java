/*
 * Shows a loading dialog whose animation starts as soon as it is created. onCreate inflates the
 * layout, applies the AlphaAnimDialog window animation when a window exists, finds the loading
 * view and plays it. dismiss clears that view's animation.
 */
package com.dalsaria.dbmusic.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLoadingView;

public class LayoutLoadingDailog extends BaseDialog {
    public MLoadingView loadingView;

    public LayoutLoadingDailog(@NonNull Context context) {
        super(context);
    }

    public LayoutLoadingDailog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AlphaAnimDialog);
        }
        initView();
        startLoading();
    }

    public final void startLoading() {
        loadingView.play();
    }

    public final void initView() {
        loadingView = findViewById(R.id.dialog_loading_view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The view is still null if dismiss comes before onCreate has run, so the check avoids a
        // NullPointerException.
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }

}
