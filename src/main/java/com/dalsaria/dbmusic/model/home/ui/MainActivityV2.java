/*
 * Home screen that pairs a left menu list with a ViewPager2 of tab pages. onCreate calls loadData,
 * which starts the presenter; the presenter then calls back onRequestMenuData, onRequestSuccess
 * and onRequestError, which fill the menu and pager and switch the LoadSir layout. Key focus moves
 * between the search button, the menu, the current page and the floating player view through the
 * edge-key callbacks. The back key runs a small state machine over mNeedExitDialog, mIsExit and a
 * 2-second timer, which may first ask the presenter for an exit ad dialog. MainSelectEvent bus
 * events switch tabs through goTabIndex(int).
 */
package com.dalsaria.dbmusic.model.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.home.AfterStartAppDialog;
import com.dalsaria.dbmusic.model.home.ExitDialog;
import com.dalsaria.dbmusic.model.home.adapter.MainTabAdapter2;
import com.dalsaria.dbmusic.model.home.view.LeftMenuItemViews2;
import com.dalsaria.dbmusic.model.home.view.MenuRecyclerViews;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.xfunc.XPair;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import keyevent.EdgeKeyListener;
import device.detect.DeviceTypeDetector;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import app.flow.MusicViewHelper;
import app.flow.ViewAnimator;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import player.PlayerManager;
import config.ConfigManager;
import ktv.fragment.callback.FragmentPage;
import ktv.fragment.callback.PageFocusable;
import app.report3.AnalyticsReporter;
import app.report3.ReportState;
import scheduler.Schedulers;
import app.util2.FileUtils;
import observer.Observer2;
import lib.core.utils.base.dispose.RxDisposeHelper;
import util.collection.CollectionSearch;
import util.collection.CollectionUtils;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import io.reactivex.Observable;

/**
 * 首页
 *
 */
@RRUri(uri = "music://main", params = {@RRParam(name = "tab_id"), @RRParam(name = "ad")})
public class MainActivityV2 extends BaseActivity implements MainContract.IView, MenuRecyclerViews.OnLeftSelectListener, PageFocusable, EdgeKeyListener, Callback.OnReloadListener {
    /**
     * 默认页签
     */
    public static final int DEFAULT_TAB_ID = 2;

    public static final int NUM_COLUMNS = 5;


    static {
        /**
         * 向量图适配 SVG
         */
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public MenuRecyclerViews activityMainLeftMenuRv;
    public ViewPager2 vpMainContent;
    public LoadService<Callback> loadService;
    // Created in loadData; onReload checks it for null because a retry may arrive before loadData
    // has run.
    public MainContract.Presenter mainPresenter;

    public MainTabAdapter2 mainTabAdapter;
    // Page of the selected tab. It is null until the adapter has created that fragment, and
    // onEdgeKeyEventByRight looks it up again when it is still missing.
    public FragmentPage fragmentControl;
    /**
     * 退出定时器
     */
    public io.reactivex.disposables.Disposable mTimerDisposable;
    /**
     * 是否需要弹出广告退出框
     * -1 默认值
     * 0 看过，不弹出广告
     * 1 需要弹出广告
     */
    public int mNeedExitDialog = -1;
    /**
     * 点击一次退出
     */
    public boolean mIsExit = false;
    public LeftMenuItemViews2 activityMainSearch;
    // -1 means no tab_id came with the intent; in that case the presenter's default menu id or
    // DEFAULT_TAB_ID is used.
    public int SELECT_TAB_ID = -1;

    /**
     * 路由参数 ad
     */
    public String hasAd;
    // Created in setListener; onDestroy disposes it and unregisters it from the bus.
    public SubscriptionManager<MainSelectEvent> mainSelectEventRxBusSubscription;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man);
        // Registers this activity with LoadSir and passes itself as the reload listener, so a
        // retry on the error layout reaches onReload.
        loadService = LoadSir.getDefault().register(this, this);
        initView();
        initViewState();
        setListener();
        // Runs after initView and setListener because the presenter callbacks use the views, the
        // adapter fields and loadService.
        loadData();

        // Deletes the LOGCAT structure directory 2 seconds after creation, on the io scheduler.
        deleteFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The back-key timer may still be pending here; disposing it stops onValue from resetting
        // flags on a destroyed activity.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        handlerPlayMode();
        // After disposing, the same subscription is unregistered from the bus under MainSelectEvent.
        RxDisposeHelper.disposeSubscription(mainSelectEventRxBusSubscription).then(mainSelectEventRxBusSubscription ->
                RxBus.getInstance().unregister(MainSelectEvent.class, mainSelectEventRxBusSubscription)
        );
    }

    private void handlerPlayMode() {
        AppConfigManager.getInstance().stopPlayerIfIdle();
    }

    /**
     * 打开首页并指定页签
     */
    public static void start(Context context, String tabId) {
        // The tab id travels as a string and initTab parses it with Integer.valueOf, so it must be
        // numeric or parsing throws NumberFormatException.
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.putExtra("tab_id", tabId);
        context.startActivity(intent);
    }

    /**
     * 从 intent 读取 tab_id
     *
     * @param intent intent
     */
    private void initTab(Intent intent) {
        String tabId = intent.getStringExtra("tab_id");
        // A missing or empty extra leaves SELECT_TAB_ID as it was, so on onNewIntent the
        // previously requested tab stays in force.
        if (!TextUtils.isEmpty(tabId)) {
            SELECT_TAB_ID = Integer.valueOf(tabId);
        }

    }

    private void initView() {
        activityMainLeftMenuRv = findViewById(R.id.activity_main_left_menu_rv);
        vpMainContent = findViewById(R.id.vp_main_content);
        activityMainSearch = findViewById(R.id.activity_main_search);

        activityMainSearch.setMenuType(15);

        // Gives initial focus to the R.id.view placeholder; onRequestMenuData later moves focus to
        // the left menu.
        View findViewById = findViewById(R.id.view);
        findViewById.setFocusable(true);
        ViewHelper.requestFocusDeep(findViewById);
    }

    private void initViewState() {
        activityMainSearch.setTitle("\u641c\u7d22");
        // -1 equals ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT, so low-memory or legacy-layout
        // devices keep no extra pages, while others keep up to 6 pages on each side alive.
        vpMainContent.setOffscreenPageLimit(ConfigManager.getInstance().isLowMemoryLimit() || ConfigManager.getInstance().isLegacyLayout() ? -1 : 6);
        // When the route parameter ad is "1", the menu's back callback exits immediately instead
        // of using the two-press flow.
        hasAd = getIntent().getStringExtra("ad");

        handlerFloatingView();

    }

    private void handlerFloatingView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // Places the floating play view at the top-start of the window with fixed dp margins.
        // onEdgeKeyEventByDown gives it focus when a song is loaded.
        layoutParams.setMargins(ResourceUtils2.dp(64), ResourceUtils2.dp(833), 0, 0);
        FloatingView.get().setView(R.layout.layout_paly_view)
                .layoutParams(layoutParams)
                .add();
        FloatingView.get().attach(this);
    }

    private void setListener() {
        activityMainLeftMenuRv.setOnSelectCallBack(this);
        activityMainLeftMenuRv.setOnEdgeKeyRecyclerViewListener(this);
        // With ad "1" this exits through handlerBack and returns isNormalExit(). Otherwise it
        // returns true only when the given position differs from the menu's choice index.
        activityMainLeftMenuRv.setNeedHandleBackCallBack(position -> {
            if (TextUtils.equals("1", hasAd)) {
                handlerBack();
                return isNormalExit();
            } else {
                return position != activityMainLeftMenuRv.getChoiceIndex();
            }
        });
        activityMainSearch.setOnClickListener((View v) -> {
            AppConfigManager.getInstance().getDownloadService().openSearchWithKeyword(v.getContext(), "1");
            AnalyticsReporter.getInstance().reportSingleEvent("search");
        });

        activityMainSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each focus gain or loss on the search button submits a select record that
                // carries hasFocus.
                MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_search")
                        .addPageType("2")
                        .setActionSelect()
                        .setSelect(hasFocus)
                        .setTargetView(v)
                        .setFunction("search_btn")
                        .setTargetView(v)
                        .submitLists();
            }
        });
        mainSelectEventRxBusSubscription = RxBusHelper.observeMainSelectEvent();
        // Events are delivered on the main thread, where MainSelectEventObserver calls goTabIndex
        // with the event's position; that call touches the ViewPager2.
        mainSelectEventRxBusSubscription.asObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new MainSelectEventObserver(this, mainSelectEventRxBusSubscription));

        activityMainSearch.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            // Only key-down is handled. Back and right return focus to the menu, and up, down and
            // left shake the button and consume the key, so focus cannot leave in those
            // directions.
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isBackKey(keyCode)) {
                    return requestFocus();
                } else if (KeyCodeUtils.isUpKey(keyCode)) {
                    ViewAnimator.startVerticalShake(v);
                    return true;
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
                    return true;

                } else if (KeyCodeUtils.isDownKey(keyCode)) {
                    ViewAnimator.startVerticalShake(v);
                    return true;
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    ViewAnimator.startHorizontalShake(v);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        });

        vpMainContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Resets the page being left before switching, then records an exposure on the
                // page just selected.
                if (fragmentControl != null) {
                    fragmentControl.reset();
                }
                fragmentControl = mainTabAdapter.getCachedFragment(position);
                if (fragmentControl != null) {
                    fragmentControl.addStatisticalExposure();
                }
                // getOrDefault yields null when the pager position is past the end of the menu
                // list, and the menu type is then left unchanged.
                LeftMenuBean leftMenuBean = CollectionUtils.getOrDefault(activityMainLeftMenuRv.getLeftMenuData(), position, null);
                if (leftMenuBean != null) {
                    activityMainLeftMenuRv.setCurrentSelectType(leftMenuBean.getType());
                }
            }
        });
        vpMainContent.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            // If the pager container itself takes focus, focus is sent back to the left menu.
            if (hasFocus) {
                ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
            }
        });

        // ViewPager2's first child is its internal RecyclerView. FOCUS_AFTER_DESCENDANTS lets page
        // content take focus (blocking its descendants kept every page out of reach, even for
        // onEdgeKeyEventByRight); the left menu's right edge is what hands focus to the page.
        View firstChild = vpMainContent.getChildAt(0);
        if (firstChild instanceof RecyclerView) {
            ((RecyclerView) firstChild).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    private void loadData() {
        // Reads tab_id before the presenter starts, so SELECT_TAB_ID is set when onRequestMenuData
        // runs.
        initTab(getIntent());
        mainPresenter = new MainPresenter(this);
        mainPresenter.loadMenu();
        /**
         * 请求 App 启动弹窗
         */
        mainPresenter.requestAfterStartAppDialog();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A play key on key-down opens the current song's page and is consumed; all other keys go
        // to the default dispatch.
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isPlayKey(event.getKeyCode())) {
            AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(this, "4");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // On the page whose fragment id is 1, back returns focus to the menu instead of starting
        // the exit flow.
        if (fragmentControl != null && 1 == fragmentControl.getFragmentId()) {
            requestFocus();
            return;
        }
        // Back is ignored while the exit ad dialog or the ad manager's exit or splash screen is
        // showing.
        if (adDialog != null && adDialog.isShowing()) {
            return;
        }
        if (DalsariaAdManager.getInstance().isExitOrSplashShowing()) {
            return;
        }
        // Trace for a normal exit: first press with mNeedExitDialog -1 requests the ad dialog; if
        // the reply has no ad, requestExit sets 0 and true, so a second press within 2 s reaches
        // handlerBack. On the other path the first press calls requestExit and the second press
        // exits.
        if (isNormalExit()) {
            if (mNeedExitDialog != 0) {
                mainPresenter.requestExitDialog();
            } else if (mIsExit) {
                handlerBack();
            }
        } else {
            if (mNeedExitDialog == 0 && mIsExit) {
                handlerBack();
                return;
            }
            requestExit();
        }
    }

    private boolean isNormalExit() {
        // Uses inherited fields. It is true unless isFromThird is 1, and it is also true whenever
        // mShowMainByRouter is 1.
        return (isFromThird != 1) || (mShowMainByRouter == 1);
    }

    private void handlerBack() {
        // When nothing is playing, it finishes at once and keeps the process. During playback,
        // exit runs 100 ms later, and config decides whether to keep or kill the process; the exit
        // report is sent only on this delayed path.
        RxBusHelper.clearBus();
        if (!PlayerManager.getInstance().isPlaying()) {
            super.onBackPressed();
            AppConfigManager.getInstance().exitKeepProcess();
        } else {
            activityMainSearch.postDelayed(() -> {
                /**
                 * 是否不需要杀进程
                 */
                if (ConfigManager.getInstance().noSkillProcess()) {
                    super.onBackPressed();
                    AppConfigManager.getInstance().exitKeepProcess();
                } else {
                    AppConfigManager.getInstance().exitAndKillProcess();
                }

                DataAnalyzeHelper.reportExit();
            }, 100);
        }
    }

    private void requestExit() {
        // Sets the state that makes the next back press within 2 seconds call handlerBack.
        mNeedExitDialog = 0;
        mIsExit = true;
        ToastUtils.showShort(ResourceUtils2.getString(R.string.main_back));
        startBackTimer();
    }

    /**
     * 返回键按下后时间定时器
     */
    private void startBackTimer() {
        // Runs on the main thread. mTimerDisposable keeps the subscription so onDestroy can cancel
        // it, and onValue resets both flags so a later press starts the flow over.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.mainThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribed(io.reactivex.disposables.Disposable disposable) {
                        mTimerDisposable = disposable;
                    }

                    @Override
                    public void onValue(Long aLong) {
                        mIsExit = false;
                        mNeedExitDialog = -1;
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void deleteFile() {
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribed(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onValue(Long aLong) {
                        FileUtils.deleteDirectory(AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.LOGCAT));
                    }
                });
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // While this screen is resumed, the select key sends focus back to the left menu.
            MusicViewHelper.setSelectKeyListener(() -> {
                ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
                return true;
            });
            if (UltimateIxdeTro.getInstance().isPlaying()) {
                UltimateIxdeTro.getInstance().stop();
            }
        } catch (NullPointerException npe) {
        }
        // Clears the report page source and target; onSelect sets them again when a menu item is
        // chosen.
        ReportState.setPageSource("");
        ReportState.setPageTarget("");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads ad and tab_id from the new intent. With no tab ever requested, DEFAULT_TAB_ID 2
        // is used. Example: tab_id "5" matching menu type 5 at index 3 moves both the pager and
        // the menu to 3.
        hasAd = intent.getStringExtra("ad");
        initTab(intent);
        int goTabIndex = goTabIndex(SELECT_TAB_ID == -1 ? DEFAULT_TAB_ID : SELECT_TAB_ID);
        activityMainLeftMenuRv.setCurrentSelectPosition(goTabIndex);
    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout and reloads the menu; the presenter's callbacks then switch to
        // success or error.
        loadService.showCallback(LayoutLoading.class);
        if (mainPresenter != null) {
            mainPresenter.loadMenu();
        }
    }

    /**
     * 全局页签监听
     */
    @Override
    public boolean requestCurrentShowPage(int type) {
        // True only when a page is selected and its fragment id equals the requested type.
        return fragmentControl != null && fragmentControl.getFragmentId() == type;
    }

    @Override
    public boolean requestFocus() {
        ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
        return true;
    }


    @Override
    public void onRequestMenuData(int defaultMenuId, List<LeftMenuBean> leftMenuBeans) {

        // An intent-supplied tab overrides the presenter's default menu id.
        int goTabId = SELECT_TAB_ID == -1 ? defaultMenuId : SELECT_TAB_ID;
        int finalSelectTabIndex = goTabIndex(goTabId, leftMenuBeans);

        activityMainLeftMenuRv.loadData(leftMenuBeans, finalSelectTabIndex);
        // A new adapter is built on every menu load, so a reload replaces all pages.
        mainTabAdapter = new MainTabAdapter2(this);
        mainTabAdapter.setMenuItems(leftMenuBeans);
        vpMainContent.setAdapter(mainTabAdapter);
        activityMainLeftMenuRv.setCurrentSelectPosition(finalSelectTabIndex);
        vpMainContent.setCurrentItem(finalSelectTabIndex, false);
        // May return null if the page has not been created yet; onPageSelected and
        // onEdgeKeyEventByRight fill it in later.
        fragmentControl = mainTabAdapter.getCachedFragment(finalSelectTabIndex);
        ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
        // Focus is requested immediately and again from a runnable posted to the menu view.
        activityMainLeftMenuRv.post(() -> {
            ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
            ViewHelper.requestFocusDeep(activityMainLeftMenuRv);
        });
    }


    /**
     * 跳转到指定类型的页签，找不到时保持当前页
     */
    private int goTabIndex(int tabId, List<LeftMenuBean> leftMenuBeanList) {
        // Example: tabId 2 with menu types [1, 2, 3] finds index 1, so the pager moves from 0 to 1
        // without animation. With no match or an empty list, the current item is returned and
        // nothing moves.
        int currentItem = vpMainContent.getCurrentItem();
        XPair<Integer, LeftMenuBean> findPair = CollectionSearch.findFirstWithIndex(tabId,
                leftMenuBeanList,
                (Integer integer, LeftMenuBean item) -> item.getType() == integer);
        int goto_index = findPair == null ? currentItem : findPair.key;

        if (currentItem != goto_index) {
            vpMainContent.setCurrentItem(goto_index, false);
        }
        return goto_index;
    }


    final int goTabIndex(int tabId) {
        MainTabAdapter2 mainTabAdapter = this.mainTabAdapter;
        // Before the menu has loaded, the adapter is null and the empty list makes this return the
        // current item unchanged.
        List<LeftMenuBean> menuList = mainTabAdapter != null ? mainTabAdapter.getMenuItems() : new ArrayList<>();
        return goTabIndex(tabId, menuList);
    }


    @Override
    public void onRequestSuccess() {
        loadService.showSuccess();
    }

    @Override
    public boolean onRequestCheckingViewState() {
        // True while the loading or error layout is still shown instead of the success content.
        return loadService.getCurrentCallback() != SuccessCallback.class;
    }

    @Override
    public void onRequestError() {
        loadService.showCallback(LayoutError.class);
        // Once the error layout is in place, its retry button gets focus so the remote can trigger
        // onReload.
        loadService.setCallBack(LayoutError.class,
                (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
    }


    @Override
    public void onSelect(int position) {
        // Scrolls to the page with animation, then records the chosen menu item's type, title and
        // position for reporting.
        vpMainContent.setCurrentItem(position, true);
        LeftMenuBean leftMenuBean = activityMainLeftMenuRv.getCurrentData();
        /**
         * 设置 导航栏位
         */
        ReportState.setPageSource(String.valueOf(leftMenuBean.getType()));
        ReportState.setPageTarget(leftMenuBean.getTitle());
        ReportState.setContentKind(String.valueOf(position));
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        XLog.e("MainActivityV2 Player.getCurrentSong==null:" + (currentSong == null ? "true" : "false songId=" + currentSong.getSongId()));
        // With no current song the key is still consumed, so focus stays on the menu.
        if (currentSong == null) {
            return true;
        }
        FloatingView.get().requestFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Not consumed, so the left edge falls through to the default handling.
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        LeftMenuBean leftMenuBean = activityMainLeftMenuRv.getCurrentData();
        if (leftMenuBean == null) {
            return true;
        }
        // Fallback chain: the adapter's cached fragment, then findFragment. If both fail, the
        // current item is rebound so the page can be created for a later press.
        if (fragmentControl == null) {
            fragmentControl = mainTabAdapter.getCachedFragment(vpMainContent.getCurrentItem());
        }

        if (fragmentControl == null) {
            fragmentControl = mainTabAdapter.findFragment(vpMainContent.getCurrentItem());
            if (null == fragmentControl) {
                RecyclerView.Adapter<?> adapter = vpMainContent.getAdapter();
                if (null != adapter) {
                    adapter.notifyItemChanged(vpMainContent.getCurrentItem());
                }
            }
        }
        // Focus moves only when the page belongs to the selected menu type, so a page left over
        // from a previous selection is not entered. The key is consumed in every case.
        if (fragmentControl == null || leftMenuBean.getType() != fragmentControl.getFragmentId()) {
            return true;
        }
        fragmentControl.requestFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // The up edge of the menu leads to the search button.
        ViewHelper.requestFocusDeep(activityMainSearch);
        return true;
    }

    // Checked in onBackPressed and onRequestExitDialog so back presses and repeated replies do
    // nothing while it is open.
    public ExitDialog adDialog;

    @Override
    public void onRequestExitDialog(AdExitProxyHttpResponse2 adExitResponse) {
        HomeBaseItem homeBaseItem = adExitResponse.getData();
        // A missing ad, an ad with no children, or a finishing activity falls back to the toast
        // and two-press exit.
        if (null == homeBaseItem) {
            requestExit();
            return;
        }
        if (CollectionUtils.isEmpty(homeBaseItem.getChildData()) || isFinish()) {
            requestExit();
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            return;
        }
        // Marks that the ad dialog was shown; the dialog's callback exits through handlerBack.
        mNeedExitDialog = 1;
        mIsExit = false;
        adDialog = ExitDialog.newInstance(this, this::handlerBack);
        adDialog.show();
    }

    @Override
    public void onRequestAfterStartAppDialog(AdExitProxyHttpResponse2 adExitResponse) {
        HomeBaseItem homeBaseItem = adExitResponse.getData();
        if (null == homeBaseItem) {

            return;
        }
        // The start-up dialog is skipped when there is no ad data, the ad has no children, or the
        // device reports the tablet type.
        if (CollectionUtils.isEmpty(homeBaseItem.getChildData()) || DeviceTypeDetector.getDeviceType(this) == DeviceTypeDetector.DeviceType.TABLET.getValue()) {
            return;
        }
        AfterStartAppDialog.create(this, () -> {

        }).show();


    }
}
