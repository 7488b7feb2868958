/*
 * Runs a search screen with a keyboard panel on the left and a content area that switches between
 * hot-recommend, recommend and result fragments by tag. Text from the keyboard view or the system
 * input box goes through the text watcher into handleSearchInput. That method picks a fragment and
 * pushes non-empty queries into a debounced subject, which sets the view model's keyword. Observed
 * view model streams then decide whether the panel slides in or out. currentFragment, isQueryEmpty
 * and isPanelIdle are shared by the key, back and animation handlers, and onCreate must call
 * initView, initViewState, setListener and loadData in that order, because later steps use the
 * view models and subject set up earlier.
 */
package com.dalsaria.dbmusic.model.search.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.subjects.PublishSubject;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;
import com.dalsaria.dbmusic.databinding.ActivitySearchBinding;
import com.dalsaria.dbmusic.ktv.ui.qr.QrFragmentDialog;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.search.ui.fragment.SearchHotRecommendFragment;
import com.dalsaria.dbmusic.model.search.ui.fragment.SearchRecommendFragment;
import com.dalsaria.dbmusic.model.search.ui.fragment.SearchResultV2Fragment;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.KeyBoardsUtils;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.utils.ToastUtils;
import com.efs.sdk.launch.LaunchManager;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;
import com.umeng.pagesdk.PageManger;

import io.reactivex.disposables.Disposable;

import app.search2.SearchHistoryUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import util.collection.CollectionUtils;

import ktv.fragment.callback.FragmentBackHandler;
import ktv.fragment.callback.TabFocusable;

import app.report3.AnalyticsReporter;

import app.flow.ViewAnimator;

import callback2.VoidAction;

import android.text.TextUtils;

import interpolator.EaseInterpolator;

@RRUri(uri = "music://search",
        params = {@RRParam(name = "FROM"),
                @RRParam(name = SearchActivity.EXTRA_TYPE),
                @RRParam(name = SearchActivity.EXTRA_PAGE_TYPE)})
public class SearchActivity extends BusinessBaseActivity implements TabFocusable, SearchKeyboardView.OnInputChangedListener {
    // Values seen on the view model's recommend-keyword stream: "1" slides the panel in, "0"
    // slides it out, and setListener ignores any other value.
    public static final String SHOW_FLAG = "1";
    public static final String HIDE_FLAG = "0";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PAGE_TYPE = "page_type";
    public static final String RECOMMEND_FRAGMENT_TAG_PREFIX = "FRAGMENT_TAG_RECOMMEND_";
    public static final String SEARCH_FRAGMENT_TAG_PREFIX = "FRAGMENT_TAG_SEARCH_";
    public static final String SEARCH_RESULT_FRAGMENT_TAG_PREFIX = "FRAGMENT_TAG_SEARCH_RESULT_";
    // All three tags passed to showFragment share SEARCH_FRAGMENT_TAG_PREFIX, and
    // createFragmentForTag maps each one to its fragment type.
    public static final String HOT_RECOMMEND_FRAGMENT_TAG = SEARCH_FRAGMENT_TAG_PREFIX + "HOT_RECOMMEND";
    public static final String RECOMMEND_FRAGMENT_TAG = SEARCH_FRAGMENT_TAG_PREFIX + "RECOMMEND";
    public static final String SEARCH_RESULT_V2_FRAGMENT_TAG = SEARCH_FRAGMENT_TAG_PREFIX + "RESULT_V2";
    // Compared with currentFragment.getFragmentFun() to tell whether the result fragment is the
    // current one.
    public static final String SEARCH_RESULT_V2_FUNCTION = "search_result_v2";

    // Both view models are assigned in initViewState and must be set before setListener and
    // loadData run.
    public PlayViewModelVm playViewModel;
    public SearchResultVm searchResultViewModel;

    public ActivitySearchBinding binding;

    // Set by createFragmentForTag and by showFragment's selectFragment callback.
    // hideKeyboardPanel, dispatchKeyEvent and onBackPressed read it without a null check, so they
    // rely on a fragment having been shown first.
    public FragmentBackHandler currentFragment;

    // Both fields fall back in initView: fromSource to "" and searchType to "1".
    public String fromSource;
    public String searchType;

    // Created in initQuerySubscription, completed and disposed in onDestroy, and fed only through
    // requestSearch.
    public PublishSubject<String> querySubject;
    public Disposable queryDisposable;

    public boolean isQueryEmpty = true;//判断查询是否为空
    // Cleared in each slide's onAnimationStart and set again in onAnimationEnd, so both panel
    // methods refuse to start a slide while another one runs.
    public boolean isPanelIdle = true; // 键盘面板动画未执行时为 true


    /**
     * 处理搜索输入变化
     *
     * @param query 输入的查询词
     */
    public final void handleSearchInput(String query) {
        // Resets the tip to the guess title on every input change, including when the input is
        // empty.
        searchResultViewModel.setTip(ResourceUtils2.getStringSafe(R.string.search_result_title_guess));
        // 空搜索处理
        if (TextUtils.isEmpty(query)) {
            isQueryEmpty = true;
            binding.inputEdit.setHint(getResources().getString(R.string.search_tips));
            if (CollectionUtils.isEmpty(SearchHistoryUtils.Companion.getSearchHistory())) {
                showFragment(HOT_RECOMMEND_FRAGMENT_TAG);
            } else {
                showFragment(RECOMMEND_FRAGMENT_TAG);
            }
            binding.qwertyLayout.setVisibility(View.VISIBLE);
            binding.keyboardView.requestFocusDelete();
            ViewHelper.requestFocus(binding.keyboardView);
            return;
        }
        // 有效输入处理
        isQueryEmpty = false;
        // Offline input shows a toast and stops, so the current fragment stays on screen even
        // though isQueryEmpty is already false.
        if (!NetworkUtils2.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络");
            return;
        }
        // The result fragment is shown first, and the query then goes into the debounced subject
        // rather than being searched immediately.
        showFragment(SEARCH_RESULT_V2_FRAGMENT_TAG);

        requestSearch(query);

    }

    /**
     * 根据标签创建对应的 Fragment
     */
    public final BaseFragment createFragmentForTag(String tag) {
        // Each branch also stores the new fragment in currentFragment. Unknown tags fall back to
        // the recommend fragment, and requestBaseFragment returns it in the form the navigator
        // expects.
        if (HOT_RECOMMEND_FRAGMENT_TAG.equals(tag)) {
            currentFragment = SearchHotRecommendFragment.Companion.newInstance();
        } else if (RECOMMEND_FRAGMENT_TAG.equals(tag)) {
            currentFragment = SearchRecommendFragment.Companion.newInstance();
        } else if (SEARCH_RESULT_V2_FRAGMENT_TAG.equals(tag)) {
            currentFragment = SearchResultV2Fragment.Companion.newInstance();
        } else {
            // 默认返回推荐 Fragment
            currentFragment = SearchRecommendFragment.Companion.newInstance();
        }
        return currentFragment.requestBaseFragment();
    }


    /**
     * 处理键盘输入回调
     */
    @Override
    public void onInputChanged(String input) {
        // Setting the text fires the input box's TextWatcher, which mirrors the string back to the
        // keyboard view and calls handleSearchInput.
        binding.inputEdit.setText(input);
    }

    /**
     * 设置搜索文本
     */
    public final void setSearchText(String query) {
        // setText fires the watcher synchronously. The assignment below runs afterwards, so it
        // overrides whatever handleSearchInput stored in isQueryEmpty.
        binding.inputEdit.setText(query);
        binding.keyboardView.setInputString(query);
        isQueryEmpty = false;
    }

    // The panel slides out only while the result fragment is current, no slide is running and the
    // panel is not already out.
    public final void hideKeyboardPanel() {
        if (!SEARCH_RESULT_V2_FUNCTION.equals(currentFragment.getFragmentFun())) {
            return;
        }

        if (!isPanelIdle) {
            return;
        }

        // The panel counts as hidden when its translation exactly equals the pixel value of the
        // -620 dimension, which is the slide target below.
        if (binding.leftLayout.getTranslationX() == ResourceUtils2.dimenToPx(-620)) {
            return;
        }

        // Snaps the panel to the fully shown position so the 400 ms slide always runs from 0 to
        // -620.
        binding.leftLayout.setTranslationX(ResourceUtils2.dimenToPx(0));

        ViewCompat.animate(binding.leftLayout)
                .translationX(ResourceUtils2.dimenToPx(-620))
                .setDuration(400)
                .setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1.0f))
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Focus passes to the current fragment as the slide starts, but the input
                        // box is hidden only when the slide ends.
                        isPanelIdle = false;
                        currentFragment.requestFocus("");
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        isPanelIdle = true;
                        binding.inputEdit.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // 不需要处理
                    }
                })
                .start();
    }


    public final void initQuerySubscription() {
        // A new query resets the 300 ms timer. For example, "a" at 0 ms and "ab" at 100 ms send
        // only "ab" to performSearch at about 400 ms. RxJava's timed debounce emits on its
        // computation scheduler.
        querySubject = PublishSubject.create();
        queryDisposable = querySubject
                .debounce(300, TimeUnit.MILLISECONDS)  // 防抖延迟避免过多搜索请求
                .subscribe(query -> performSearch(query));
    }

    // Only hands the keyword to the view model, where the search itself happens.
    private void performSearch(String query) throws Exception {
        searchResultViewModel.setKeyword(query);
    }


    // Offline queries are logged and dropped. The method needs initQuerySubscription to have run,
    // because otherwise querySubject is null.
    public final void requestSearch(String query) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        querySubject.onNext(query);
    }

    private void focusSearchInput() {
        // Called through post in loadData, so it runs after the current main-thread message, once
        // onCreate has returned.
        binding.keyboardView.requestDefaultFocus();
    }

    // Unlike hideKeyboardPanel, this checks neither the fragment nor the position. A call while
    // the panel is already shown still snaps it to -620 and replays the slide to 0.
    public final void showKeyboardPanel() {
        if (!isPanelIdle) {
            return;
        }

        // The input box becomes visible before the slide, undoing the GONE set at the end of
        // hideKeyboardPanel.
        binding.inputEdit.setVisibility(View.VISIBLE);
        binding.leftLayout.setTranslationX(ResourceUtils2.dimenToPx(-620));

        ViewCompat.animate(binding.leftLayout)
                .translationX(ResourceUtils2.dimenToPx(0))
                .setDuration(400)
                .setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1.0f))
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        isPanelIdle = false;
                        // Focus lands on the keyboard's delete key as soon as the slide starts.
                        binding.keyboardView.requestFocusDelete();
                        ViewHelper.requestFocus(binding.keyboardView);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        isPanelIdle = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // 不需要处理
                    }
                })
                .start();
    }


    // Adapts the click-listener signature for the QR background's method reference.
    private void onQrCodeClick(View v) {
        showQrCode();
    }

    public final void showQrCode() {
        // The dialog is tagged with its simple class name, and the scan entry is reported after it
        // is shown.
        QrFragmentDialog.Companion.newInstance().show(getSupportFragmentManager(), QrFragmentDialog.class.getSimpleName());
        AnalyticsReporter.getInstance().reportNameEvent("station", "add_scan");
    }

    // Observed for both hot and related tags. A non-null, non-empty list switches to the result
    // fragment, and hideKeyboardPanel is then tried either way, with its own checks deciding
    // whether anything slides.
    public final void onRecommendTagsChanged(List<RecommendTagVm> tags) {
        if (tags != null && tags.size() > 0) {
            showFragment(SEARCH_RESULT_V2_FRAGMENT_TAG);
        }
        hideKeyboardPanel();
    }


    // 键盘处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key-down is first offered to the current fragment. If requestBackEvent returns
        // true, the event stops here; otherwise it continues through normal dispatch. Key-up
        // events are not intercepted.
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isBackKey(event.getKeyCode())) {
            if (currentFragment.requestBackEvent()) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // 初始化视图
    public final void initView() {
        fromSource = getIntent().getStringExtra("FROM");
        searchType = getIntent().getStringExtra(EXTRA_TYPE);
        // The type defaults to "1" and is later given to the view model as the placeholder. The
        // page type defaults to "2" and is used only in the report below.
        searchType = TextUtils.isEmpty(searchType) ? "1" : searchType;
        fromSource = TextUtils.isEmpty(fromSource) ? "" : fromSource;
        String pageType = getIntent().getStringExtra(EXTRA_PAGE_TYPE);
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_search")
                .addFromType(fromSource)
                .addPageType(TextUtils.isEmpty(pageType) ? "2" : pageType)
                .setActionClick()
                .setFunction("search_btn")
                .submit();
    }

    // 初始化状态
    public final void initViewState() {
        // Both view models are scoped to this activity, so the same instances survive
        // configuration changes.
        playViewModel = ViewModelProviders.of(this).get(PlayViewModelVm.class);
        searchResultViewModel = ViewModelProviders.of(this).get(SearchResultVm.class);

        // 初始化查询订阅
        initQuerySubscription();

        // The first fragment is chosen the same way as for an empty query: hot-recommend when
        // there is no history, recommend otherwise.
        if (CollectionUtils.isEmpty(SearchHistoryUtils.Companion.getSearchHistory())) {
            showFragment(HOT_RECOMMEND_FRAGMENT_TAG);
        } else {
            showFragment(RECOMMEND_FRAGMENT_TAG);
        }
    }


    // 加载数据
    public final void loadData() {
        searchResultViewModel.setPlaceholder(searchType);
        // Focus is deferred with post so the keyboard view gets it after onCreate has finished.
        binding.keyboardView.post(this::focusSearchInput);
    }


    @Override
    public void onBackPressed() {
        // 判断 当前是推荐界面还是搜索结果界面
        if (!isQueryEmpty) {
            showKeyboardPanel();
        } else if (SEARCH_RESULT_V2_FUNCTION.equals(currentFragment.getFragmentFun()) && !binding.qwertyLayout.hasFocus() && !binding.qrCodeLayout.hasFocus()) {
            showKeyboardPanel();
        } else if (SEARCH_RESULT_V2_FUNCTION.equals(currentFragment.getFragmentFun()) && (binding.qwertyLayout.hasFocus() || binding.qrCodeLayout.hasFocus())) {
            if (CollectionUtils.isEmpty(SearchHistoryUtils.Companion.getSearchHistory())) {
                showFragment(HOT_RECOMMEND_FRAGMENT_TAG);
            } else {
                showFragment(RECOMMEND_FRAGMENT_TAG);
            }
        } else {
            // Removing the focus listener first keeps focus changes during finishing from reaching
            // showSoftInput or hideSoftInput.
            binding.inputEdit.setOnFocusChangeListener(null);
            super.onBackPressed();
            KeyBoardsUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Page traces bracket the whole of onCreate, and the binding is inflated before the init
        // steps because each of them uses it.
        LaunchManager.onTracePage(SearchActivity.this, "page_onCreate", true);
        PageManger.onTracePageBegin(SearchActivity.this,
                "onCreate", true);
        super.onCreate(savedInstanceState);

        binding = ActivitySearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Pans the window instead of resizing it when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(SearchActivity.this,
                "onCreate", true);
    }


    @Override
    public void onDestroy() {
        // 清理资源
        if (querySubject != null) {
            // Completing the subject makes RxJava's debounce emit any query still waiting, so
            // input typed within 300 ms of destruction still reaches performSearch before the
            // dispose.
            querySubject.onComplete();
        }

        if (queryDisposable != null) {
            queryDisposable.dispose();
        }


        super.onDestroy();
    }

    public final void setListener() {
        // The keyboard view reports its text through onInputChanged, which writes it into the
        // input box.
        binding.keyboardView.setInputChangedListener(this);
        searchResultViewModel.getRecommendKeyword().observe(this, s -> {
            if (SHOW_FLAG.equals(s)) {
                showKeyboardPanel();
            } else if (HIDE_FLAG.equals(s)) {
                hideKeyboardPanel();
            }
        });
        // Hot and related tag updates share one handler, so either kind of list can switch to the
        // result fragment.
        searchResultViewModel.getHotTags().observe(this, this::onRecommendTagsChanged);
        searchResultViewModel.getRelatedTags().observe(this, this::onRecommendTagsChanged);

        // Each time the keyboard view fires its up callback, the system-keyboard select is
        // recorded and focus moves to the input box, whose focus listener opens the soft keyboard.
        binding.keyboardView.setUpListener(() -> {
            MusicRecordWrapper.RecordBuilder().setTopic("dbyy_search").setActionSelect().setFunction("system_keyboard").submit();
            binding.inputEdit.setFocusable(true);
            binding.inputEdit.requestFocus();
        });
        binding.keyboardView.setKeyDownListener(() -> ViewHelper.requestFocus(binding.systemKeyboardText));

        // The input box consumes left key-downs. A back key-down that reaches it returns focus to
        // the keyboard's delete key and is consumed there.
        binding.inputEdit.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    return true;
                } else if (KeyCodeUtils.isBackKey(keyCode)) {
                    binding.keyboardView.requestFocusDelete();
                    ViewHelper.requestFocus(binding.keyboardView);
                    return true;
                }
            }
            return false;
        });

        // Gaining focus moves the caret to the end, for example to position 3 for "abc", and shows
        // the soft keyboard; losing focus hides it.
        binding.inputEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                int textLength = binding.inputEdit.getText().length();
                binding.inputEdit.setSelection(textLength);
                KeyBoardsUtils.showSoftInput(v);
            } else {
                KeyBoardsUtils.hideSoftInput(SearchActivity.this);
            }
        });

        binding.inputEdit.setOnClickListener(v -> KeyBoardsUtils.showSoftInput(v));


        // Every text change, typed or set in code, is mirrored to the keyboard view and runs
        // handleSearchInput.
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.keyboardView.updateInputString(s.toString());
                handleSearchInput(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不需要处理
            }
        });

        // Returning false from onCreateActionMode stops Android from starting the text-selection
        // action mode on the input box.
        binding.inputEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // Clicking the system-keyboard entry records the click and then moves focus to the input
        // box, which opens the soft keyboard.
        binding.systemKeyboardText.setOnFocusChangeListener((v, hasFocus) -> binding.systemKeyboardText.setTypefaceByFocus(hasFocus));
        binding.systemKeyboardText.setOnClickListener(v -> {
            MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_search")
                    .setActionClick()
                    .setFunction("system_keyboard")
                    .submit();
            binding.inputEdit.setFocusable(true);
            ViewHelper.requestFocus(binding.inputEdit);
        });

        // Down moves to the QR background only while the QR layout is visible; otherwise it
        // returns false and default focus handling applies. Up moves to the keyboard's bottom row.
        binding.systemKeyboardText.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isDownKey(keyCode)) {
                    if (binding.qrCodeLayout.getVisibility() == View.VISIBLE) {
                        return ViewHelper.requestFocus(binding.qrCodeBgLayout);
                    }
                    return false;
                } else if (KeyCodeUtils.isUpKey(keyCode)) {
                    return binding.keyboardView.requestBottomFocus();
                }
            }
            return false;
        });


        // Moving right out of the keyboard focuses the current fragment, and also slides the panel
        // out when that fragment is the result view.
        binding.keyboardView.setKeyRightListener(new VoidAction() {
            @Override
            public void call() {
                if (currentFragment != null) {
                    currentFragment.requestFocus("");
                    if (SEARCH_RESULT_V2_FUNCTION.equals(currentFragment.getFragmentFun())) {
                        hideKeyboardPanel();
                    }
                }
            }
        });

        binding.qrCodeBgLayout.setOnClickListener(this::onQrCodeClick);
        // Right behaves like the keyboard's right callback, up returns to the system-keyboard
        // entry, and down and left are consumed so focus stays on the QR background.
        binding.qrCodeBgLayout.setOnKeyListener((v, keyCode, event) -> {
            if (!KeyCodeUtils.isKeyDown(event)) {
                return false;
            }
            if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                if (currentFragment != null) {
                    currentFragment.requestFocus("");
                    if (SEARCH_RESULT_V2_FUNCTION.equals(currentFragment.getFragmentFun())) {
                        hideKeyboardPanel();
                    }
                }
                return true;
            } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                return binding.systemKeyboardText.requestFocus();
            } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                return true;
            } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                return true;
            }
            return false;
        });

        binding.qrCodeBgLayout.setOnFocusChangeListener((v, hasFocus) -> ViewAnimator.scaleHover(v, hasFocus));

        ViewHelper.setRoundCorner(binding.qrCodeView, ResourceUtils2.dimenToPx(10));
        // The QR code loads once its view becomes visible, and its corners are rounded by 10
        // dimension units.
        binding.qrCodeView.setLoadWhenVisible(true);
        binding.qrCodeView.setCallback(new KtvWxaQRCodeView.Callback() {
            @Override
            public void getIdentifyCodeEnd() {
            }

            @Override
            public void bindSuccess() {
            }

            @Override
            public void onQRCodeDisplay() {
            }

            @Override
            public void onQRCodeExpired() {
                // An expired code is reloaded at once.
                binding.qrCodeView.reloadQRCode();
            }

            @Override
            public void loadError(int code, String msg) {
                // Every load error except code -20 triggers a reload, and -20 leaves the view as
                // it is.
                if (code != -20) {
                    binding.qrCodeView.reloadQRCode();
                }
            }
        });
    }


    /**
     * 判断键盘面板是否显示
     */
    public boolean isKeyboardPanelShown() {
        // True only at exactly 0, so the method returns false during either slide and while the
        // panel is at -620.
        return binding.leftLayout.getTranslationX() == 0;
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(SearchActivity.this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(SearchActivity.this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Page-trace begin and end calls bracket each super call so the trace covers the
        // framework's work for the lifecycle step.
        PageManger.onTracePageBegin(SearchActivity.this,
                "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(SearchActivity.this,
                "onResume", true);
        LaunchManager.onTracePage(SearchActivity.this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(SearchActivity.this,
                "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(SearchActivity.this,
                "onPause", true);
    }


    @Override
    public void onStart() {
        LaunchManager.onTracePage(SearchActivity.this, "page_onStart", true);
        PageManger.onTracePageBegin(SearchActivity.this,
                "onStart", true);
        super.onStart();

        PageManger.onTracePageEnd(SearchActivity.this,
                "onStart", true);
    }

    // Tab 焦点处理
    @Override
    public boolean requestTabFocus() {
        // Always reports success without moving focus.
        return true;
    }

    @Override
    public boolean requestFocus() {
        // Focus goes to the keyboard view, and the method returns true whatever ViewHelper
        // reports.
        ViewHelper.requestFocus(binding.keyboardView);
        return true;
    }


    // Gives FragmentNavigator the content container, a factory through createFragmentForTag and a
    // selection callback. The callback updates currentFragment and records an exposure, but only
    // for fragments that implement FragmentBackHandler.
    public final void showFragment(String fragmentTag) {
        FragmentNavigator.showFragment(getSupportFragmentManager(), fragmentTag, new FragmentNavigator.FragmentProvider() {
            @Override
            public void selectFragment(Fragment fragment) {
                if (fragment instanceof FragmentBackHandler) {
                    currentFragment = (FragmentBackHandler) fragment;
                    currentFragment.addStatisticalExposure();
                }
            }

            @Override
            public Integer context() {
                return R.id.activity_search_content_fl;
            }

            @Override
            public BaseFragment createFragment(String fragmentTag) {
                return createFragmentForTag(fragmentTag);
            }
        });
    }


}
