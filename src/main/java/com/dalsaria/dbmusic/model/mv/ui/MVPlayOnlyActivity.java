/*
 * Hosts a stand-alone MV playback screen that the router opens with position, data, group, source,
 * MV id and type extras. onCreate wraps the bound layout in a LoadSir load service so the page can
 * switch between content, loading, error and empty layouts. It stores the start position and MV id
 * in an activity-scoped presenter, observes that presenter's page state, and hands it the intent
 * so it can build a data source and load the first page. The playback fragment is attached only
 * through the beginner guide dialog's callback. Key and back events go to that fragment first when
 * it implements the matching interface, and the reporting getters read the current MV from the
 * fragment and the data source from the presenter.
 */
package com.dalsaria.dbmusic.model.mv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.player.cover.PlayInfo;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData;
import com.dalsaria.dbmusic.databinding.ActivityMvPlayOnlyBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvPlayOnlyFragment;
import com.dalsaria.dbmusic.model.mv.vm.PageStateVm;
import com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import app.player.Interceptable;

import app.flow.MusicViewHelper;

import app.focus.PlayerHost;

import app.report3.ContentInfo;
import app.report3.JumpConfig2;

import ktv.fragment.callback.BackPressListener;

import host.CoverHost;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * 独立播放mv的页面
 */

@RRUri(uri = "music://mv", params = {
        @RRParam(name = MVPlayOnlyActivity.KEY_POSITION, type = Integer.class),
        @RRParam(name = MVPlayOnlyActivity.KEY_DATA),
        @RRParam(name = MVPlayOnlyActivity.KEY_GROUP_ID),
        @RRParam(name = MVPlayOnlyActivity.KEY_SOURCE),
        @RRParam(name = MVPlayOnlyActivity.KEY_MV_ID),
        @RRParam(name = MVPlayOnlyActivity.KEY_DATA_TYPE, type = Integer.class)
})
public class MVPlayOnlyActivity extends BusinessBaseActivity implements FragmentNavigator.FragmentProvider, Callback.OnReloadListener, Interceptable, JumpConfig2, ContentInfo {
    public static final String KEY_TAG = "MVPlayOnlyActivity";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_MV_ID = "id";
    public static final String KEY_DATA_TYPE = "type";

    // Holds the PlayerHost built in createFragment. It is null before that and after onDestroy,
    // which is why every reader checks it first.
    private PlayerHost mCurrentFragmentTag;

    private ActivityMvPlayOnlyBinding mViewBinding;
    private LoadService loadService;
    private int curPlayPosition;
    // Obtained from ViewModelProviders for this activity, so it is kept across configuration
    // changes; the fragment can reach it through getMvListViewModel.
    private MVPlayOnlyPresenter mvListViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityMvPlayOnlyBinding.inflate(LayoutInflater.from(this));
        // register wraps the root view, so the wrapper from getLoadLayout is what becomes the
        // content view. Passing this as the reload listener routes retry clicks to onReload.
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        setContentView(loadService.getLoadLayout());
        // Order matters: initData creates mvListViewModel, and setListener and loadData both
        // dereference it.
        initData(getIntent());
        setListener();
        loadData(getIntent());
        // The fragment is added only when the dialog helper runs loadFragment; nothing else in
        // this activity calls it.
        BeginnerSGuideDialog.callIfNotShowing(this, this::loadFragment);
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    private void initData(Intent intent) {
        // Defaults to 0 when the extra is absent. The presenter keeps this index when the loaded
        // page holds no item matching the MV id.
        curPlayPosition = intent.getIntExtra(KEY_POSITION, 0);
        String mvId = intent.getStringExtra(KEY_MV_ID);
        // The null check lets onNewIntent reuse the existing presenter and just overwrite its
        // position and id.
        if (mvListViewModel == null) {
            mvListViewModel = ViewModelProviders.of(this).get(MVPlayOnlyPresenter.class);
        }
        mvListViewModel.setPlayPosition(curPlayPosition);
        mvListViewModel.setMvId(mvId);
    }

    // Any state other than 2, 3 or 4 is ignored, so whatever layout is showing stays.
    private void onRequestPageState(PageStateVm pageStateVm) {
        // 2: 出错, 3: 成功, 4: 无数据
        switch (pageStateVm.getPageState()) {
            case 3:
                onRequestPageSuccess();
                break;
            case 2:
                onRequestPageError(pageStateVm.getErrorCode(), null);
                break;
            case 4:
                onRequestPageEmpty();
                break;
        }
    }

    private void setListener() {
        mvListViewModel.observePageState(this, new Observer<PageStateVm>() {
            @Override
            public void onChanged(@Nullable PageStateVm pageStateVm) {
                if (pageStateVm != null) {
                    onRequestPageState(pageStateVm);

                }
            }
        });
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutError.class);
        if (code == 509) {//509 版权限制
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                TextView name_tv = view.findViewById(R.id.layout_name_tv);
                name_tv.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));

                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else {
            loadService.setCallBack(LayoutError.class, transport);
        }
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoLoveMVData.class);
        loadService.setCallBack(LayoutNoLoveMVData.class, transport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, transport);
    }

    // Shared by the error, empty and network-error layouts. It moves the layout upward within the
    // load layout by 150, focuses the retry button if one exists, and stops arrow keys from moving
    // focus away from it.
    public Transport transport = new Transport() {
        @Override
        public void order(Context context, View layout) {
            MusicViewHelper.moveLayoutTop(layout, loadService.getLoadLayout(), 150);
            View retryBt = layout.findViewById(R.id.layout_error_retry_bt);
            if (retryBt != null) {
                ViewHelper.requestFocus(retryBt);
                // 方向键不让焦点离开重试按钮
                retryBt.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (KeyCodeUtils.isLeftKey(keyCode)
                                || KeyCodeUtils.isRightKey(keyCode)
                                || KeyCodeUtils.isUpKey(keyCode)
                                || KeyCodeUtils.isDownKey(keyCode)) {
                            // Returning true consumes the arrow key, so D-pad focus cannot leave
                            // the retry button.
                            return true;
                        }
                        // Other keys, such as confirm, are not consumed, so the button can still
                        // be clicked.
                        return false;
                    }
                });
            }
        }
    };



    @Override
    public BaseFragment createFragment(String currentSelectTag) {
        // A new fragment is built on every call and the tag argument is not used. The reference is
        // kept for key forwarding, back handling and content reporting.
        mCurrentFragmentTag = MvPlayOnlyFragment.newInstance();
        return mCurrentFragmentTag.requestFragment();
    }

    @Override
    public void selectFragment(Fragment targetFragment) {
        //do nothing
    }

    @Override
    public boolean isIntercept() {
        return true;
    }

    @Override
    public String getContentId() {
        // Returns an empty string before the fragment exists or while nothing is playing, instead
        // of dereferencing null.
        if (mCurrentFragmentTag == null) {
            return "";
        }
        PlayInfo currentMv = mCurrentFragmentTag.getCurrentMv();
        if (currentMv == null) {
            return "";
        }
        return currentMv.getMvId();
    }

    @Override
    public String getContentName() {
        if (mCurrentFragmentTag == null) {
            return "";
        }
        PlayInfo currentMv = mCurrentFragmentTag.getCurrentMv();
        if (currentMv == null) {
            return "";
        }
        return currentMv.getSongName();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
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
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The fragment receives the default back action as a callback and can run it itself. A
        // true result means it handled the press; false falls through to the default.
        if (mCurrentFragmentTag instanceof BackPressListener) {
            if (((BackPressListener) mCurrentFragmentTag).onBackPressed(super::onBackPressed)) {
                return;
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in onReload, see the new extras.
        setIntent(intent);
        // Reuses the same presenter: it resets the position and MV id, then builds a new data
        // source from the new extras and reloads.
        initData(intent);
        loadData(intent);
    }

    private void loadData(Intent intent) {
        mvListViewModel.setDataProvider(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes key handling and content getters fall back to their
        // defaults once the activity is destroyed.
        mCurrentFragmentTag = null;

    }

    private void loadFragment() {
        // This activity is passed as the provider, so FragmentNavigator calls back into
        // createFragment under the "mv-play" tag.
        FragmentNavigator.showFragment(getSupportFragmentManager(), "mv-play", this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XLog.i(KEY_TAG + ":keyCode=" + keyCode);
        // The event goes to the fragment only when it is a CoverHost and reports it handled;
        // otherwise default handling applies. The same pattern is used for key up and long press.
        if (null != mCurrentFragmentTag && mCurrentFragmentTag instanceof CoverHost && ((CoverHost) mCurrentFragmentTag)
                .onViewKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (null != mCurrentFragmentTag && mCurrentFragmentTag instanceof CoverHost && ((CoverHost) mCurrentFragmentTag)
                .onViewKeyUp(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (null != mCurrentFragmentTag && mCurrentFragmentTag instanceof CoverHost && ((CoverHost) mCurrentFragmentTag)
                .onViewKeyLongPress(keyCode, event))
            return true;
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout, then rebuilds the data source from the current intent. The
        // outcome returns through the page-state observer, which replaces the loading layout.
        loadService.showCallback(LayoutLoading.class);
        loadData(getIntent());
    }

    public MVPlayOnlyPresenter getMvListViewModel() {
        return mvListViewModel;
    }

    @Override
    public Integer context() {
        // Returns the id of this activity's content container view.
        return R.id.activity_mv_play_only_content;
    }

    @Override
    public String jumpConfigId() {
        // The data source stays null until an intent with a valid type arrives, so the reporting
        // getters return empty strings until then.
        if (mvListViewModel.getDataProvider() == null) {
            return "";
        }
        return mvListViewModel.getDataProvider().id();
    }

    @Override
    public String jumpConfigType() {
        if (mvListViewModel.getDataProvider() == null) {
            return "";
        }
        // The numeric type is reported as a string.
        return String.valueOf(mvListViewModel.getDataProvider().type());
    }

    @Override
    public String jumpConfigTypeName() {
        if (mvListViewModel.getDataProvider() == null) {
            return "";
        }
        return String.valueOf(mvListViewModel.getDataProvider().getDefaultName());
    }

    @Override
    public String jumConfigIdName() {
        return "单独播放mv的页面";
    }
}
