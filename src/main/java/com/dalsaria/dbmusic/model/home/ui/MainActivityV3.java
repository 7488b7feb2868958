/*
 * Hosts the main screen: a top menu row drives a ViewPager2 whose pages come from MainTabAdapter3.
 * onCreate wires the views and listeners and asks the presenter for the menu; when data arrives,
 * onRequestMenuData resolves the starting tab, builds the adapter and selects that page in both
 * the menu and the pager. The fragmentControl field holds the page object currently shown and is
 * refreshed on page changes, Down-key edges and menu load. Tab switches also come from new intents
 * and rx-bus select events, while the back key either refocuses the menu or opens an exit dialog.
 */
package com.dalsaria.dbmusic.model.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.focus2.FocusRequester;
import ktv.fragment.callback.FragmentPage;
import ktv.fragment.callback.PageFocusable;

import app.report3.ReportState;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.home.ExitDialog;
import com.dalsaria.dbmusic.model.home.adapter.MainTabAdapter3;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;
import com.dalsaria.dbmusic.model.home.view.MenuRecyclerViewsV3;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;
import app.util2.FileUtils;
import com.dalsaria.xfunc.XPair;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import keyevent.EdgeKeyListener;

import observer.Observer2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import lib.core.utils.base.dispose.RxDisposeHelper;

import io.reactivex.Observable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.utils.MainThreadHelper;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import player.PlayerManager;

import scheduler.Schedulers;

import util.collection.CollectionSearch;
import config.ConfigManager;


import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import io.reactivex.disposables.Disposable;

public class MainActivityV3 extends BaseActivity
        implements
        MainContract.IView,
        FocusRequester,
        PageFocusable,
        EdgeKeyListener,
        Callback.OnReloadListener,
        MenuRecyclerViewsV3.OnTopSelectListener {

    static {
        // Runs once per class load, before any instance inflates a layout, so vector drawables
        // referenced from resources can be used.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * A menu type, not a position; goTabIndex matches it against LeftMenuBean.getType.
     */
    private static final int DEFAULT_TAB_ID = 2;
    /**
     * -1 means no tab was requested. Only initTab writes it, and only for a non-empty tab_id
     * extra, so a later intent without that extra keeps the earlier value.
     */
    private int SELECT_TAB_ID = -1;

    /**
     * Holds the "ad" intent extra; when it equals "1", the back callback on the top menu exits
     * through handlerBack.
     */
    private String hasAd;
    // 换肤页面
    private MainTitleView mainTitleView;
    private MenuRecyclerViewsV3 topMenuRv;
    private MainContract.Presenter mainPresenter;
    private MainTabAdapter3 mainTabAdapter;
    private LoadService<Callback> loadService;
    private ExitDialog adDialog;
    private SubscriptionManager<MainSelectEvent> mainSelectEventRxBusSubscription;
    private FragmentPage fragmentControl;
    private ViewPager2 vpMainContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v3);
        loadService = LoadSir.getDefault().register(this, this);
        initView();
        initViewState();
        setListener();
        // loadData runs after setListener, and initTab runs inside it before the presenter starts,
        // so SELECT_TAB_ID is set by the time menu data arrives.
        loadData();
        deleteFile();
    }

    private void deleteFile() {
        // Two seconds after creation, on the io scheduler, removes the LOGCAT structure directory.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        FileUtils.deleteDirectory(AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.LOGCAT));
                    }
                });
    }

    final int goTabIndex(int position) {
        // Before the menu loads the adapter is null, so the empty list makes goTabIndex keep the
        // current item.
        return goTabIndex(position, mainTabAdapter != null ? mainTabAdapter.getMenuItems() : new ArrayList<>());
    }

    /**
     * When nothing is playing, the activity closes at once while keeping the process. Otherwise,
     * after 100 ms, it either closes the same way or exits and kills the process, depending on
     * noSkillProcess. The back event is reported only on that delayed path.
     */
    private void handlerBack() {
        if (!PlayerManager.getInstance().isPlaying()) {
            super.onBackPressed();
            AppConfigManager.getInstance().exitKeepProcess();
        } else {
            topMenuRv.postDelayed(() -> {
                if (ConfigManager.getInstance().noSkillProcess()) {
                    super.onBackPressed();
                    AppConfigManager.getInstance().exitKeepProcess();
                } else {
                    AppConfigManager.getInstance().exitAndKillProcess();
                }
                DataAnalyzeHelper.reportBackEvent();
            }, 100);
        }
    }

    private void initTab(Intent intent) {
        String tabIdStr = intent.getStringExtra("tab_id");
        if (!TextUtils.isEmpty(tabIdStr)) {
            // A non-numeric tab_id makes Integer.valueOf throw NumberFormatException.
            SELECT_TAB_ID = Integer.valueOf(tabIdStr);
        }
    }

    private void initView() {
        topMenuRv = findViewById(R.id.activity_main_top_menu_rv);
        vpMainContent = findViewById(R.id.vp_main_content);
        mainTitleView = findViewById(R.id.activity_main_title_view);
        View view = findViewById(R.id.view);
        view.setFocusable(true);
        // Focus starts on this otherwise plain view; onRequestMenuData later moves it to the top
        // menu.
        ViewHelper.requestFocus(view);
    }

    private void initViewState() {
        // -1 is ViewPager2's default, leaving page retention to RecyclerView caching; 6 keeps up
        // to six pages on each side of the current one alive.
        vpMainContent.setOffscreenPageLimit(
                ConfigManager.getInstance().isLowMemoryLimit() || ConfigManager.getInstance().isLowPerformance() ?
                        -1 :
                        6
        );

        hasAd = getIntent().getStringExtra("ad");
    }

    private void loadData() {
        initTab(getIntent());
        mainPresenter = new MainPresenter(this);
        mainPresenter.loadMenu();
    }

    private void setListener() {
        topMenuRv.setOnSelectCallBack(this);
        topMenuRv.setOnEdgeKeyRecyclerViewListener(this);
        // With ad equal to "1", the back key leaves through handlerBack and returns true;
        // otherwise the result is whether the given index differs from the menu's current choice
        // index.
        topMenuRv.setNeedHandleBackCallBack(integer -> {
            if (TextUtils.equals(hasAd, "1")) {
                handlerBack();
                return true;
            }
            return integer != topMenuRv.getChoiceIndex();
        });

        mainSelectEventRxBusSubscription = RxBusHelper.observeMainSelectEvent();
        // Events are delivered on the main thread; each MainSelectEvent ends in goTabIndex with
        // the event's position.
        mainSelectEventRxBusSubscription.asObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new MainSelectEventSubscriber(this, mainSelectEventRxBusSubscription));

        vpMainContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The page being left is reset before fragmentControl moves on. The new lookup can
                // be null when the page has not been recorded, so exposure is only reported for a
                // found page.
                if (fragmentControl != null) {
                    fragmentControl.reset();
                }
                fragmentControl = mainTabAdapter.getCachedFragment(position);
                if (fragmentControl != null) {
                    fragmentControl.addStatisticalExposure();
                }
            }
        });

        // ViewPager2's first child is its internal RecyclerView; FOCUS_AFTER_DESCENDANTS lets that
        // list take focus only when no page view does.
        View childAt = vpMainContent.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            ((RecyclerView) childAt).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    @Override
    public void onBackPressed() {
        // On a page with id 1, back only returns focus to the top menu instead of opening the exit
        // dialog.
        if (fragmentControl != null && 1 == fragmentControl.getFragmentId()) {
            // 返回键
            requestFocus();
            return;
        }

        // No second dialog is built while one is showing or while an exit or splash ad is on
        // screen.
        if (adDialog != null && adDialog.isShowing()) {
            return;
        }

        if (DalsariaAdManager.getInstance().isExitOrSplashShowing()) {
            return;
        }

        adDialog = ExitDialog.newInstance(this, () -> handlerBack());
        adDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handlerPlayMode();
        // The bus subscription is disposed first, then unregistered from RxBus for
        // MainSelectEvent.
        RxDisposeHelper.disposeSubscription(mainSelectEventRxBusSubscription).then(subscription -> RxBus.getInstance().unregister(MainSelectEvent.class, subscription));
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left at the menu edge moves focus to the title view and consumes the key.
        mainTitleView.requestTitleFocus();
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
    public boolean onEdgeKeyEventByDown() {
        // Down is always consumed. The page object is looked up from the cache, then through
        // getFragmentAt; if it is still missing, the current item is rebound so that a later press
        // can find it.
        LeftMenuBean item = topMenuRv.getCurrentData();
        if (item == null) {
            // 特殊情况
            return true;
        }

        if (fragmentControl == null) {
            fragmentControl = mainTabAdapter.getCachedFragment(vpMainContent.getCurrentItem());
        }

        if (fragmentControl == null) {
            fragmentControl = mainTabAdapter.getFragmentAt(vpMainContent.getCurrentItem());
            if (fragmentControl == null) {
                // fragmentControl 仍为 null 时刷新一次适配器，重新加载一次缓存fragment数据
                RecyclerView.Adapter adapter = vpMainContent.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(vpMainContent.getCurrentItem());
                }
            }
        }

        if (fragmentControl == null) {
            return true;
        }

        // Focus moves into the page only when the page's id matches the selected menu type; a
        // mismatched page leaves focus on the menu.
        if (item.getType() != fragmentControl.getFragmentId()) {
            return true;
        }

        fragmentControl.requestFocus();
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hasAd = intent.getStringExtra("ad");
        initTab(intent);
        // With no tab_id ever received, the pager goes to the tab whose menu type is 2.
        int position = goTabIndex(SELECT_TAB_ID == -1 ? DEFAULT_TAB_ID : SELECT_TAB_ID);
        topMenuRv.setCurrentSelectPosition(position);
    }

    @Override
    public void onReload(View view) {
        loadService.showCallback(LayoutLoading.class);
        if (mainPresenter != null) {
            mainPresenter.loadMenu();
        }
    }

    @Override
    public void onRequestAfterStartAppDialog(AdExitProxyHttpResponse2 adController) {

    }

    @Override
    public boolean onRequestCheckingViewState() {
        // True while the load service shows any layout other than the success one.
        return loadService.getCurrentCallback() != SuccessCallback.class;
    }


    @Override
    public void onRequestError() {
        loadService.showCallback(LayoutError.class);

        // 请求失败，焦点请求重试按钮
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            View inflate = view.findViewById(R.id.layout_error_retry_bt);
            ViewHelper.requestFocus(inflate);
        });
    }

    @Override
    public void onRequestExitDialog(AdExitProxyHttpResponse2 adController) {

    }

    @Override
    public void onRequestMenuData(int showGuide, List<LeftMenuBean> combine) {
        // 请求数据成功后初始化指定Fragment
        int position = goTabIndex(SELECT_TAB_ID != -1 ? SELECT_TAB_ID : showGuide, combine);
        topMenuRv.loadData(combine, position);

        // Each load, including one triggered by onReload, builds a new adapter, dropping the
        // previous one and its page cache.
        mainTabAdapter = new MainTabAdapter3(this);
        mainTabAdapter.setMenuItems(combine);
        vpMainContent.setAdapter(mainTabAdapter);
        topMenuRv.setCurrentSelectPosition(position);
        vpMainContent.setCurrentItem(position, false);
        // This is null when the pager has not yet created the page; onEdgeKeyEventByDown looks it
        // up again in that case.
        fragmentControl = mainTabAdapter.getCachedFragment(position);
        ViewHelper.requestFocus(topMenuRv);

        // Focus is requested again after the pending layout pass, once the menu has bound its new
        // data.
        topMenuRv.post(() -> {
            ViewHelper.requestFocus(topMenuRv);
            ViewHelper.requestFocus(topMenuRv);
        });
    }

    @Override
    public void onRequestSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onResume() {
        // Only NullPointerException is swallowed; any other exception from resume still
        // propagates.
        try {
            super.onResume();
            MainThreadHelper.post(() -> {
                ViewHelper.requestFocus(topMenuRv);
            });
            // Playback on this player is stopped each time the main screen resumes.
            if (UltimateIxdeTro.getInstance().isPlaying()) {
                UltimateIxdeTro.getInstance().stop();
            }
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    public boolean requestCurrentShowPage(int position) {
        return false;
    }

    @Override
    public boolean requestFocus() {
        ViewHelper.requestFocus(topMenuRv);
        return true;
    }

    @Override
    public void onSelect(int position) {
        // Scrolling is smooth only between adjacent pages: moving from 2 to 3 animates, while
        // moving from 0 to 4 jumps.
        boolean smoothScroll = Math.abs(position - vpMainContent.getCurrentItem()) <= 1;
        vpMainContent.setCurrentItem(position, smoothScroll);

        LeftMenuBean mLeftMenuBean = topMenuRv.getCurrentData();

        ReportState.setPageSource(String.valueOf(mLeftMenuBean.getType()));
        ReportState.setPageTarget(mLeftMenuBean.getTitle());
        ReportState.setContentKind(String.valueOf(position));
    }

    /**
     * tabId is a menu type. The first entry with that type gives the index; if none matches, the
     * current item is kept. For example, with types [0, 1, 2] and tabId 2, the result is index 2.
     * The pager is only moved when that index differs from the current one, and the resolved index
     * is returned.
     */
    private int goTabIndex(int tabId, List<LeftMenuBean> menuItems) {
        XLog.i("goTabIndex:" + tabId);
        int currentItem = vpMainContent.getCurrentItem();
        // 跳转 TabId
        XPair<Integer, LeftMenuBean> pair = CollectionSearch.findFirstWithIndex(tabId, menuItems, (integer, bean) -> bean.getType() == integer);
        if (pair != null) {
            tabId = pair.key;
        } else {
            tabId = currentItem;
        }

        // 切换到指定Fragment
        if (currentItem != tabId) {
            vpMainContent.setCurrentItem(tabId, false);
        }
        return tabId;
    }

    private void handlerPlayMode() {
        // Runs after super.onDestroy to stop the player only when it is idle.
        AppConfigManager.getInstance().stopPlayerIfIdle();
    }
}
