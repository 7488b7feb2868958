/*
 * Screen that shows a code and its image as loaded by WxPresenter, inside a LoadSir layout that
 * can switch to loading, empty, error or network-error states. onCreate inflates the binding,
 * registers its root with LoadSir, shows the content state, and then creates the presenter and
 * asks for the code with picture polling off. Results come back through the WxContract.IView
 * methods, and onReload repeats the same request after showing the loading state. Lifecycle
 * methods are wrapped in LaunchManager and PageManger trace calls.
 */
package com.dalsaria.dbmusic.model.upload.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.databinding.ActivityWxBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import app.flow.MusicViewHelper;
import app.image.ImageLoader;

public class WxActivity extends BusinessBaseActivity implements
        WxContract.IView, Callback.OnReloadListener {
    private WxContract.Presenter mPresenter;
    private LoadService loadService;
    private ActivityWxBinding inflate;

    public static void start(Context context) {
        Intent intent = new Intent(context, WxActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        // The begin and end trace calls surround super.onCreate and all setup, so the traced span
        // covers the whole creation.
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        inflate = ActivityWxBinding.inflate(LayoutInflater.from(this));
        // LoadSir wraps the binding root, so the content view must be the returned load layout and
        // not the root itself; this activity is the reload listener.
        loadService = LoadSir.getDefault().register(inflate.getRoot(), this);
        setContentView(loadService.getLoadLayout());
        // The content is visible straight away, and the presenter's callbacks replace it with a
        // state layout only on failure.
        loadService.showSuccess();
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    private void initView() {
        mPresenter = new WxPresenter(this);
    }

    private void initViewState() {

    }

    private void setListener() {

    }

    private void loadData() {
        // false means a successful response fills in the code and image only and never starts
        // requestWxPics.
        mPresenter.loadVerificationCode(false);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onReload(View v) {
        // Shows the loading state before the request; the next callback replaces it.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadVerificationCode(false);
    }

    @Override
    public void onRequestVerificationCode(String code) {
        // A null code is shown as empty text.
        inflate.tvAreaNetUrl.setText(code == null ? "" : code);
    }

    @Override
    public void onRequestVerificationImage(String qrLogoUrl) {
        // isDestroyed exists only from API 17, so older devices skip the check; on newer ones, a
        // result that arrives after the activity is destroyed is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.isDestroyed()) {
                return;
            }
        }
        // An empty URL clears the image instead of loading it.
        if (TextUtils.isEmpty(qrLogoUrl)) {
            inflate.localNetQrIv.setImageDrawable(null);
        } else {
            ImageLoader.loadImageIfPresent(inflate.localNetQrIv, qrLogoUrl);
        }
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // The callback registered after switching states passes the state view and the load layout
        // to MusicViewHelper.moveLayoutTop with an offset of 150; the error and network-error
        // handlers below do the same.
        loadService.setCallBack(LayoutEmpty.class, (context, view) -> MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageError(int code, String message) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, (context, view) -> MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150));
    }
}
