/*
 * Shows the screen where the user edits which playlist square categories they follow and in what
 * order. onCreate builds the view binding, wraps it in a LoadSir service, creates the presenter
 * and asks it to load; initViewState has to run before initData, or mPresenter would still be
 * null. The presenter sends the default and user category lists and then all groups; the first two
 * are kept in fields and passed, with the groups, to the recycler view. When the view reports
 * back, the edited list goes to the presenter, which either finishes the screen or asks for
 * confirmation through a dialog whose dismissal always finishes it. Loading, empty and error
 * layouts replace the content only while the list is empty.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.databinding.ActivityCustomPlaylistCategoryBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.square.ui.view.CustomSonglistRecyclerView;
import com.dalsaria.floatwindow.FloatingView;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import java.util.ArrayList;
import java.util.List;

import callback2.Consumer;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;

import app.flow.MusicViewHelper;

public class CustomPlaylistCategoryActivity extends BusinessBaseActivity implements Callback.OnReloadListener, CustomPlaylistCategoryContract.IView {

    private LoadService mLoadService;
    private CustomPlaylistCategoryContract.CategoryPresenter mPresenter;
    private ActivityCustomPlaylistCategoryBinding mViewBinding;
    private BConfirmationBoxDialog dialog;

    /**
     * A context that is not an Activity has no task to join, so Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomPlaylistCategoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityCustomPlaylistCategoryBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // The activity is both the registration target and the reload listener, so a retry on a
        // state layout calls onReload.
        mLoadService = LoadSir.getDefault().register(this, this);
        mLoadService.showSuccess();
        initViewState();
        initData();
        setListener();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onBackPressed() {
        // The recycler view sees the back key first; only when it returns false does the default
        // back handling close the screen.
        if (!mViewBinding.categoryRecyclerView.onBackPressed()) {
            super.onBackPressed();
        }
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
        // Registered again on every resume. The select key puts focus back on the adapter's
        // focused view, which assumes the adapter is a CustomSonglistRecyclerView.Adapter;
        // returning true marks the key as handled.
        MusicViewHelper.setSelectKeyListener(() -> {
            ViewHelper.requestFocus(((CustomSonglistRecyclerView.Adapter) mViewBinding.categoryRecyclerView.getAdapter()).getFocusedView());
            return true;
        });
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true);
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

    private void initData() {
        mPresenter.loadCategories();
    }

    private void initViewState() {
        mPresenter = new CustomPlaylistCategoryPresenter(this);
    }

    private void setListener() {
        // Moving up past the list's top edge hands focus to the floating window.
        mViewBinding.categoryRecyclerView.setOnEdgeUpListener(() -> {
            FloatingView.get().requestFocus();
        });
    }

    @Override
    public void onReload(View view) {
        // Shows the loading layout directly, because onRequestLoading skips it when the adapter is
        // null.
        mLoadService.showCallback(LayoutLoading.class);
        mPresenter.loadCategories();
    }

    @Override
    public void onRequestAllPlaylistCategory(List<PlaylistGroupBean> playlistGroupBeans) {
        // Either list may be missing or null (the cached nav data can be absent), so empty lists
        // stand in for them. This way setData and the later saveCategories never get null.
        if (null == originPlaylistCategories) {
            originPlaylistCategories = new ArrayList<>();
        }
        if (null == defaultPlaylistCategories) {
            defaultPlaylistCategories = new ArrayList<>();
        }
        mViewBinding.categoryRecyclerView.setData(playlistGroupBeans, originPlaylistCategories, defaultPlaylistCategories);
        // The anonymous listener reads the two fields when the view calls back, not when it is
        // set, so it picks up the lists as they are at that moment.
        mViewBinding.categoryRecyclerView.setBackListener(new Consumer<List<PlaylistCategoryBean>>() {
            @Override
            public void call(List<PlaylistCategoryBean> playlistCategoryBeans) {
                mPresenter.saveCategories(originPlaylistCategories, playlistCategoryBeans, defaultPlaylistCategories);
            }
        });
    }

    @Override
    public void onRequestLoading() {
        RecyclerView.Adapter adapter = mViewBinding.categoryRecyclerView.getAdapter();
        // A null adapter or a list that already has items keeps the current content; state layouts
        // appear only over an empty list.
        if (null == adapter || adapter.getItemCount() != 0) {
            return;
        }
        mLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        RecyclerView.Adapter adapter = mViewBinding.categoryRecyclerView.getAdapter();
        if (null == adapter || adapter.getItemCount() != 0) {
            return;
        }
        mLoadService.showCallback(LayoutEmpty.class);
    }

    @Override
    public void onRequestPageError(int code, String message) {
        RecyclerView.Adapter adapter = mViewBinding.categoryRecyclerView.getAdapter();
        if (null == adapter || adapter.getItemCount() != 0) {
            return;
        }
        mLoadService.showCallback(LayoutError.class);
        // Error code 509 gets its own transport that shows the fail_copyright text and focuses the
        // retry button. Every other code uses mErrorTransport.
        if (code == 509) {
            mLoadService.setCallBack(LayoutError.class, (context, view) -> {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else {
            mLoadService.setCallBack(LayoutError.class, mErrorTransport);
        }
    }


    @Override
    public void onRequestPageNetError() {
        RecyclerView.Adapter adapter = mViewBinding.categoryRecyclerView.getAdapter();
        if (null == adapter || adapter.getItemCount() != 0) {
            return;
        }
        mLoadService.showCallback(LayoutNetError.class);
        mLoadService.setCallBack(LayoutNetError.class, mErrorTransport);
    }

    @Override
    public void onRequestPageSuccess() {
        // Unlike the other state callbacks, this one always switches to the content, whatever the
        // adapter holds.
        mLoadService.showSuccess();
    }

    /**
     * Moves the state layout up by 150 through MusicViewHelper. Every key on the retry button is
     * reported as handled, and an Up key-down also sends focus to the floating window.
     */
    private Transport mErrorTransport = new Transport() {
        @Override
        public void order(Context context, View onSuccessView) {
            MusicViewHelper.moveLayoutTop(onSuccessView, mLoadService.getLoadLayout(), 150);
            View stateView = onSuccessView.findViewById(R.id.layout_error_retry_bt);
            if (null == stateView) {
                return;
            }
            stateView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                        FloatingView.get().requestFocus();
                    }
                    return true;
                }
            });
        }
    };

    /**
     * The user's saved categories and the default nav categories, filled by the presenter
     * callbacks below and compared and saved as a pair.
     */
    private List<PlaylistCategoryBean> originPlaylistCategories;
    private List<PlaylistCategoryBean> defaultPlaylistCategories;

    @Override
    public void onRequestUserCategory(List<PlaylistCategoryBean> playlistCategoryBeans) {
        originPlaylistCategories = playlistCategoryBeans;
    }

    @Override
    public void onRequestDefaultCategory(List<PlaylistCategoryBean> playlistCategoryBeans) {
        defaultPlaylistCategories = playlistCategoryBeans;
    }

    @Override
    public void finishDoNothing() {
        // When this runs from the dialog's own dismiss listener, isShowing is already false, so
        // dismiss is not called a second time.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void showConfirmSaveDialog(String sort) {
        // Any dismissal, whether confirm, cancel or back, triggers finishDoNothing, so the screen
        // closes either way. When the user confirms, confirmSave runs first and the save finishes
        // in the presenter after the screen is gone.
        dialog = new BConfirmationBoxDialog(this, "", "确认保存更改吗？", "保存", "取消");
        dialog.setConfirmAction(() -> mPresenter.confirmSave(sort));
        dialog.setOnDismissListener(dialogInterface -> {
            finishDoNothing();
        });
        dialog.show();
    }
}
