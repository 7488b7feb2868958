/*
 * Settings screen that swaps content fragments based on the title picked in a side title list.
 * This activity acts as the navigator's fragment provider and maps titles to fragments. On create
 * and on onShow it asks SetPresenter for setting info, and the results, or the signal that loading
 * ended, are written into SetInfoViewModelVm. A run of quick repeated selections on the about
 * title opens a test screen. Each lifecycle override brackets its super call with page-tracing
 * calls.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.core2.AppCore;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.databinding.ActivitySetBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.set.vm.PlayOptionVm;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;
import com.dalsaria.dbmusic.test.TestActivity;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import callback2.VoidAction;

import io.reactivex.disposables.Disposable;

import keyevent.DirectionalEdgeKeyListener;

import ktv.fragment.callback.LifecycleCallback;

import java.util.ArrayList;

public class SetActivity
    extends BusinessBaseActivity
    implements
    MSelectItemView.OnSelectPageListener,
    FragmentNavigator.FragmentProvider,
    LifecycleCallback,
    DirectionalEdgeKeyListener,
    SetContract.IViewer,
    PlayOptionContract.IView {
    public ActivitySetBinding binding;
    public Disposable disposable;
    public SetPresenter presenter;

    /**
     * lastClickTime and clickCount form the state used by handleRepeatClick.
     */
    public long lastClickTime;
    public int clickCount;
    /**
     * Holds the default title before any selection, so onEdgeKeyEventByDown has a value from the
     * start.
     */
    public String currentTitle = ResourceUtils2.getStringSafe(R.string.playback_options);
    public PlayOptionVm playOptionVm;
    public SetInfoViewModelVm infoViewModel;
    /**
     * Action run when handleRepeatClick completes a run of selections on the about title.
     */
    public VoidAction testAction = new VoidAction() {
        @Override
        public void call() {
            TestActivity.start(SetActivity.this);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing, so on the feedback title handleRepeatClick only advances and resets its
     * counter.
     */
    public VoidAction emptyAction = new VoidAction() {
        @Override
        public void call() {

        }
    };

    @Override
    public BaseFragment createFragment(String title) {
        if (TextUtils.equals(title, getString(R.string.playback_options))) {
            return PlayOptionFragment.newInstance(1);
        }

        if (TextUtils.equals(title, getString(R.string.player_options))) {
            return PlayOptionFragment.newInstance(2);
        }

        if (TextUtils.equals(title, getString(R.string.lyric_show_options))) {
            return PlayOptionFragment.newInstance(3);
        }

        if (TextUtils.equals(title, getString(R.string.common_problem))) {
            return ProblemFragment.newInstance();
        }

        if (TextUtils.equals(title, getString(R.string.feedback))) {
            return FeedbookFragment.newInstance();
        }
        return AboutFragment.newInstance();
    }

    public final void initViewState() {
         // The presenter must exist before loadData runs, which is why onCreate calls this before
         // loadData.
         presenter = new SetPresenter(this);
        binding.titleView.setData(
            new ArrayList<String>() {{
                add(getString(R.string.playback_options));
                add(getString(R.string.player_options));
                add(getString(R.string.common_problem));
                add(getString(R.string.feedback));
                add(ResourceUtils2.getStringSafe(R.string.about_dalsaria_music));
            }}
        );
        // Both view models are scoped to this activity, so its fragments can share the same
        // instances.
        playOptionVm = ViewModelProviders.of(this).get(PlayOptionVm.class);
        playOptionVm.attachView(this);
        infoViewModel = ViewModelProviders.of(this).get(SetInfoViewModelVm.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate",  true);
        super.onCreate(savedInstanceState);
        // The binding is assigned before initView, initViewState and setListener, all of which
        // read binding.titleView.
        ActivitySetBinding inflate = ActivitySetBinding.inflate(LayoutInflater.from(this));
        binding = inflate;
        setContentView(binding.getRoot());
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this, "onCreate",  true);
    }

    @Override
    public void onDestroy() {
        // Disposes the held subscription before teardown, but only if one is set and still active.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean bean) {
        // Copies fields from the bean into the shared view model. The nested protocol, privacy and
        // agreement beans are dereferenced without checks, so each must be non-null.
        infoViewModel.setQuestionTitle(bean.getQuestionUrl());
        infoViewModel.setQuestionContent(bean.getUserProtocol());
        infoViewModel.appendQuestions(bean.getQuestionCommon());
        infoViewModel.setLoadingState(true);
        infoViewModel.setQuestionType(bean.getKugouProtocol().getUrl());
        infoViewModel.setQuestionUrl(bean.getKugouPrivacy().getUrl());
        infoViewModel.setQuestionTag(bean.getKugouChildrenAgreementBean().getUrl());
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume",  true);
        super.onResume();
        // Stores the settings red-tip flag as true each time the screen resumes.
        AppCore.getInstance().getSettings().setMySettingRedTip(true);
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume",  true);
    }

    @Override
    public void onPageSelected(int position, String title) {
        // The fragment is shown before the counting runs, so every selection still changes the
        // page whatever the counter does.
        showFragment(title);
        if (TextUtils.equals(title, getString(R.string.feedback))) {
            handleRepeatClick(emptyAction);
        } else if (TextUtils.equals(title, getString(R.string.about_dalsaria_music))) {
            handleRepeatClick(testAction);
        }
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    public final void setListener() {
        binding.titleView.setOnSelectPageListener(this);
        binding.titleView.setOnEdgeKeyRecyclerViewListener(this);
    }

    public final void showFragment(String title) {
        // Updating currentTitle keeps onEdgeKeyEventByDown in step with the page that is shown.
        currentTitle = title;
        FragmentNavigator.showFragment(getSupportFragmentManager(), title, this);
    }

    /**
     * Counts selections made less than 1000 ms apart. The first selection sets the count to 1, and
     * each later quick one adds 1, so the ninth quick selection in a row finds the count at 8,
     * runs the action and resets. A gap of 1000 ms or more restarts the count at 1. After a reset
     * lastClickTime is 0, so the next selection also restarts at 1.
     */
    public final void handleRepeatClick(VoidAction voidAction) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            if (clickCount >= 8) {
                voidAction.call();
                clickCount = 0;
                lastClickTime = 0;
            } else {
                clickCount++;
                lastClickTime = now;
            }
        } else {
            clickCount = 1;
            lastClickTime = now;
        }
    }

    @Override
    public void onShow() {
        // Each time the screen is shown again, the setting info is loaded again.
        loadData();
    }

    @Override
    public Integer context() {
        // Supplies the id of the content container as this provider's context value.
        return R.id.activity_set_content;
    }

    @Override
    public void hideProtocolLoading() {
        infoViewModel.setLoadingState(false);
    }

    @Override
    public void onHide() {
        // Returns focus to the title list when a child page is hidden. onRelease does the same.
        ViewHelper.requestFocus(binding.titleView);
    }

    public final void initView() {
        binding.titleView.setNewWidth(360);
    }

    public final void loadData() {
        presenter.loadSettingInfo();
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Returns true for down only while the feedback page is current, as tracked through
        // currentTitle.
        if (TextUtils.equals(currentTitle, getString(R.string.feedback))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left always returns true, whichever page is shown.
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause",  true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause",  true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart",  true);
        super.onRestart();
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart",  true);
        PageManger.onTracePageBegin(this, "onStart",  true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart",  true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop",  true);
        super.onStop();
    }

    @Override
    public void onRelease() {
        ViewHelper.requestFocus(binding.titleView);
    }
}
