/*
 * A remote-driven KTV singer browser with three areas: a singer-type row, an alphabet row and a
 * six-column singer grid. Two LoadSir services switch states: loadService covers the whole page
 * and mPageViewLoadService covers only the grid area. onViewCreated builds the rows, creates the
 * two presenters and calls onRetry on the first one, whose results come back through the view
 * callbacks. Picking a type or a letter clears the grid and asks mListPresenter for page one.
 * Reaching the bottom asks for the next page, and onRequestList either replaces or appends the
 * rows. Key intercept and edge listeners move focus between the rows, the grid, the retry buttons
 * and the host activity.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.AbsViewPageLazyBaseFragment;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSingerBinding;
import com.dalsaria.dbmusic.ktv.ui.singer.adapter.KtvSingerAdapter;
import com.dalsaria.dbmusic.ktv.ui.singer.view.AlphabetRecyclerView;
import com.dalsaria.dbmusic.ktv.ui.singer.view.SingerTypeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import ui.FragmentHost;
import app.fragment.FragmentFocusCallback;

import app.prefs.GsonProvider;

import app.report3.ContentInfo;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.NavReports;

import callback2.BiConsumer;

import keyevent.EdgeKeyListener;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ktv 歌手模块 一级页面
 */
public class KtvSingerFragment
    extends AbsViewPageLazyBaseFragment
    implements FragmentHost,
    KtvSingerContract.IView,
    Callback.OnReloadListener,
    KtvSingerListContract.IView, JumpConfig2 {

    /**
     * Set only until the first position-0 alphabet selection; that one selection is skipped
     * without a reload, and every later selection reloads the list.
     */
    private boolean firstEnter = true;
    /**
     * Used for the grid's column count and by changeTitleViewState; the nav report row and column
     * in initListRv use a literal 6 instead.
     */
    public int numColumns = 6;

    public FragmentKtvSingerBinding mViewBinding;
    private Activity mActivity;

    private FragmentFocusCallback activityController;

    private KtvSingerAdapter mListAdapter;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    /**
     * Key of the list last applied in onRequestList, together with lastAlphabet; a response with
     * the same key is appended, and any other key replaces the grid.
     */
    private String lastSingerTypeId;
    private String lastAlphabet;

    public KtvSingerContract.Callback mPresenter;
    public KtvSingerListContract.ListPresenter mListPresenter;

    /**
     * gamma库，为了在整个页面的各种状态之间切换。
     */
    private LoadService loadService;

    /**
     * Installed on the whole-page empty and error layouts; LoadSir's setCallBack runs it on that
     * layout's view, which puts focus on the retry button. Back on the button hands focus to the
     * activity, and other keys are left unconsumed.
     */
    public Transport transport = (context, view) -> {
        View retry = view.findViewById(R.id.layout_error_retry_bt);
        ViewHelper.requestFocus(retry);
        retry.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isBackKey(keyCode)) {
                return activityRequestFocus();
            }
            return false;
        });
    };

    /**
     * Installed on the grid-area state layouts. Up moves to the alphabet row when it is visible,
     * otherwise to the type row, and Back goes to the activity.
     */
    public Transport transportChild = (context, view) -> {
        View retry = view.findViewById(R.id.layout_error_retry_bt);
        ViewHelper.requestFocus(retry);
        retry.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(keyCode)) {
                        boolean typeTitleVisible =
                            mViewBinding.alphabetRecyclerView.getVisibility() == View.VISIBLE;
                        ViewHelper.requestFocus(
                            typeTitleVisible
                                ? mViewBinding.alphabetRecyclerView
                                : mViewBinding.singerTypeRecyclerView);
                    } else if (KeyCodeUtils.isBackKey(keyCode)) {
                        return activityRequestFocus();
                    }
                }
                // Every other key event, including key-up and Left, Right or Down, is consumed, so
                // focus leaves the retry button only by Up or Back.
                return true;
            }
        });
    };

    /**
     * gamma库，为了在歌手列表区域的各种状态之间切换。
     */
    private LoadService mPageViewLoadService;

    public KtvSingerFragment() {
    }

    /**
     * Returns false when the fragment is detached or the host does not implement
     * FragmentFocusCallback, so the Back key is left unconsumed.
     */
    private boolean activityRequestFocus() {
        if (activityController != null) {
            return activityController.requestFocus();
        }
        return false;
    }

    public static KtvSingerFragment newInstance() {
        return new KtvSingerFragment();
    }

    /**
     * Configures the grid's spacing, paging, reporting and edge-key handling, plus the alphabet
     * row's Up edge; it must run before resetListRV, which casts the grid's adapter.
     */
    private void initListRv() {
        mViewBinding.singerListRecyclerView.setTopSpace(ResourceUtils2.dimenToPx(311));
        mViewBinding.singerListRecyclerView.setBottomSpace(ResourceUtils2.dimenToPx(100));
        mViewBinding.singerListRecyclerView
            .setHorizontalSpacing(ResourceUtils2.dimenToPx(30));
        mViewBinding.singerListRecyclerView
            .setVerticalSpacing(ResourceUtils2.dimenToPx(60));
        mViewBinding.singerListRecyclerView.setNumColumns(numColumns);
        mViewBinding.singerListRecyclerView.setInterval(100);

        mViewBinding.singerListRecyclerView.setItemAnimator(null);
        mViewBinding.singerListRecyclerView.setHasFixedSize(true);
        mViewBinding.singerListRecyclerView
            .setExtraLayoutSpace(ResourceUtils2.dimenToPx(300));

        // A click opens the singer's KTV page and reports the click with row and column taken from
        // the position: position 14 gives row 14 / 6 = 2, column 14 % 6 = 2.
        mListAdapter = new KtvSingerAdapter(
            new BiConsumer<SingerBean, Integer>() {
                @Override
                public void accept(SingerBean singerBean, Integer integer) {
                    app.ktv.convert.DownloadManagerHolder.Companion.getInstance()
                        .getKtvJumper().openSingerKtv(getContext(), singerBean);
                    //导航报告
                    NavReports.reportNavClick(
                        getKeyWork(),
                        KtvSingerFragment.this,
                        singerBean,
                        integer / 6,
                        integer % 6);
                }
            }, null);
        // Exposure reports: each index is reported only if its view holder is currently bound,
        // getOrDefault yields null for an index past the item list, and only ContentInfo items are
        // sent.
        mListAdapter.setOnShowListener(new RecyclerViewScrollListener.OnShowListener() {
            @Override
            public void onShow(@NonNull List<Integer> data) {
                for (int i : data) {
                    if (mViewBinding
                        .singerListRecyclerView.findViewHolderForAdapterPosition(i)
                        != null) {
                        final Object target = CollectionUtils
                            .getOrDefault(mListAdapter.getItems(), i, null);
                        if (target instanceof ContentInfo) {
                            //导航报告
                            NavReports.reportNavShow(
                                getKeyWork(),
                                KtvSingerFragment.this,
                                (ContentInfo) target,
                                i / 6,
                                i % 6);
                        }
                    }
                }

            }
        });
        mViewBinding.singerListRecyclerView.setAdapter(mListAdapter);

        // Hitting the end of the grid loads the next page for the current type and letter; the
        // page and count arguments are not used.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(
            mViewBinding.singerListRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // 列表到底部了，要去加载更多数据。
                updateListRvByAlphabetPage();
            }
        };
        mViewBinding.singerListRecyclerView
            .addOnScrollListener(endlessRecyclerViewScrollListener);
        // Every selection change re-evaluates whether the header area is shown.
        mViewBinding.singerListRecyclerView.addOnChildViewHolderSelectedListener(
            new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent,
                    RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    changeTitleViewState(position);
                }
            });

        //列表边界按键事件监听
        mViewBinding.singerListRecyclerView.setOnKeyInterceptListener(event -> {
            // Handles only key-down events and consumes a key only at a grid edge; otherwise it
            // returns false so the grid moves the selection itself.
            if (KeyCodeUtils.isKeyDown(event)) {
                int selectedPosition = mViewBinding
                    .singerListRecyclerView.getSelectedPosition();
                int numColumns = mViewBinding.singerListRecyclerView.getNumColumns();
                if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    // Up from the first row: Math.max turns a missing selection (-1) into 0. With
                    // 6 columns, position 4 gives 6 > 4, so focus goes to the alphabet row when it
                    // is visible, else to the type row.
                    if (numColumns > Math.max(selectedPosition, 0)) {
                        boolean typeTitleVisible =
                            mViewBinding.alphabetRecyclerView.getVisibility()
                                == View.VISIBLE;
                        ViewHelper.requestFocus(
                            typeTitleVisible
                                ? mViewBinding.alphabetRecyclerView
                                : mViewBinding.singerTypeRecyclerView);
                        return true;
                    }
                } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                    // Left from the first column, for example position 12 % 6 == 0, goes to the
                    // side edge outside the grid.
                    if (selectedPosition % numColumns == 0) {
                        ViewFocusHelper.requestFocusSideEdge(
                            mViewBinding.singerListRecyclerView.getFocusedChild());
                        return true;
                    }
                } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                    // Right from the last column or from the last item of a short final row: with
                    // 20 items, both position 17 (17 % 6 == 5) and position 19 leave the grid.
                    if (selectedPosition % numColumns == numColumns - 1
                        || selectedPosition == mListAdapter.getItemCount() - 1) {
                        ViewFocusHelper.requestFocusSideEdge(
                            mViewBinding.singerListRecyclerView.getFocusedChild());
                        return true;
                    }
                } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                    // Back when the selection is at position 4 or later returns to the top; nearer
                    // the top, Back falls through to the host.
                    if (mViewBinding.singerListRecyclerView.getSelectedPosition() >= 4) {
                        mViewBinding.singerListRecyclerView.smoothScrollToPosition(0);
                        ViewHelper.requestFocus(mViewBinding.singerListRecyclerView);
                        return true;
                    }
                } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                    // Down when no item lies below: with 20 items and 6 columns, position 14
                    // leaves 6 <= 6 and goes to the bottom edge, while position 13 leaves 7 and
                    // moves down to 19.
                    if ((mListAdapter.getItemCount() - selectedPosition) <= numColumns) {
                        ViewFocusHelper.requestFocusBottomEdge(
                            mViewBinding.singerListRecyclerView.getFocusedChild());
                        return true;
                    }
                }
            }
            return false;
        });

        // Only Up is handled on the alphabet row's edge, moving to the type row; the other edges
        // stay unconsumed.
        mViewBinding.alphabetRecyclerView.setOnEdgeListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                ViewHelper.requestFocus(mViewBinding.singerTypeRecyclerView);
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                return false;
            }
        });
    }

    /**
     * Hides the background, logo and alphabet row once the selection is past the first row and
     * more than two rows of children are attached. With 6 columns, position 8 and 18 children
     * gives 18 > 12, so they hide. The resulting flag is passed to the activity, so
     * activityController must be set.
     */
    public void changeTitleViewState(int position) {
        boolean flag = true;
        if (position >= numColumns && mViewBinding
            .singerListRecyclerView.getChildCount() > numColumns * 2) {
            flag = false;
            ViewHelper.hide(mViewBinding.singerBackground);
            ViewHelper.hide(mViewBinding.choiceLogo);
            ViewHelper.hide(mViewBinding.alphabetRecyclerView);
        } else {
            ViewHelper.show(mViewBinding.singerBackground);
            ViewHelper.show(mViewBinding.choiceLogo);
            ViewHelper.show(mViewBinding.alphabetRecyclerView);
        }
        XLog.i("changeTitleViewState " + flag);
        activityController.setFocusVisible(flag);
    }

    /**
     * Builds the keyword JSON for nav reports from the selected letter, plus the type name when
     * alphabet position 0 (or none) is selected, for example ["A"] or ["<letter at 0>", "<type
     * name>"].
     */
    private String getKeyWork() {
        keyWords.clear();
        String alphabet = mViewBinding.alphabetRecyclerView.getCurrentSelectData();
        keyWords.add(alphabet);
        int alphabetPosition = Math
            .max(mViewBinding.alphabetRecyclerView.getSelectedPosition(), 0);
        if (alphabetPosition == 0) {
            keyWords.add(
                mViewBinding.singerTypeRecyclerView.getCurrentData().getSingerTypeName());
        }
        return GsonProvider.getGson().toJson(keyWords);
    }

    /**
     * Reused by getKeyWork, which clears it on every call, so its contents are valid only until
     * the next call.
     */
    private final ArrayList<String> keyWords = new ArrayList<>();


    /**
     * Clears the grid, shows loading in the grid area and requests page one, sending "" at
     * alphabet position 0. With no current type, nothing is requested and the loading layout
     * stays.
     */
    private void updateListRvByAlphabet() {
        resetListRV();
        mPageViewLoadService.showCallback(LayoutLoading.class);
        SingerTitleBean currentType = mViewBinding.singerTypeRecyclerView
            .getCurrentData();
        if (currentType != null) {
            if (mViewBinding.alphabetRecyclerView.getSelectedPosition() == 0) {
                mListPresenter.reloadSingerList(currentType, "");
            } else {
                String alphabet = mViewBinding.alphabetRecyclerView.
                    getCurrentSelectData();
                mListPresenter.reloadSingerList(currentType, alphabet);
            }
        }
    }

    /**
     * Repeats the top space that initListRv also sets; the top rows are wired before the grid.
     */
    private void initViewState() {
        //设置标题栏显示适配
        mViewBinding.singerListRecyclerView.setTopSpace(ResourceUtils2.dimenToPx(311));
        initTopRv();
        initListRv();
    }

    /**
     * Must run before loadData, which calls the first presenter.
     */
    public void initData() {
        mPresenter = new KtvSingerPresenter(this);
        mListPresenter = new KtvSingerListPresenter(this);
    }

    private void loadData() {
        mPresenter.onRetry();
    }

    /**
     * activityController is set only when the activity implements FragmentFocusCallback; otherwise
     * it stays null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        if (mActivity instanceof FragmentFocusCallback) {
            activityController = (FragmentFocusCallback) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // loadService wraps the binding root with this fragment as the reload listener, so
        // onCreateView returns its load layout rather than the root.
        mViewBinding = FragmentKtvSingerBinding.inflate(inflater, container, false);
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        // 将成功的布局展示
        loadService.showSuccess();
        // Grid-area reload first shows success on the outer service so the grid area is visible,
        // then reloads page one with the current type and letter.
        mPageViewLoadService = LoadSir.getDefault().register(mViewBinding.singerListBackground, view -> {
            // 将成功的布局做显示
            loadService.showSuccess();
            // 将加载的布局显示
            mPageViewLoadService.showCallback(LayoutLoading.class);
            // 请求歌手列表
            updateListRvByAlphabet();
        });
        return loadService.getLoadLayout();
    }

    /**
     * Clears the shared item list in place and redraws; it requires the adapter set in initListRv.
     */
    private void resetListRV() {
        final MultiTypeAdapter adapter = (MultiTypeAdapter) mViewBinding.singerListRecyclerView.getAdapter();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * After detach, activityRequestFocus returns false.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        activityController = null;
    }

    /**
     * Fixed id and title this fragment reports to its host.
     */
    public int getFragmentId() {
        return 5;
    }

    public String getFragmentTitle() {
        return "ktv歌手";
    }

    /**
     * Whole-page retry: focusView is made focusable and takes focus while the loading layout
     * replaces the error layout, then the first presenter retries.
     */
    @Override
    public void onReload(View v) {
        mViewBinding.focusView.setFocusable(true);
        ViewHelper.requestFocus(mViewBinding.focusView);
        loadService.showCallback(LayoutLoading.class);
        mPresenter.onRetry();
    }

    /**
     * Shows the page but puts the grid area into the error state, with transportChild to focus its
     * retry button.
     */
    @Override
    public void onRequestFinish() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    /**
     * Wires the alphabet row's keys and selection and the type row's selection and edges.
     */
    private void initTopRv() {
        mViewBinding.alphabetRecyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Down from the alphabet row while the grid area is not in success: re-registering
                // a transport on its current layout focuses that layout's retry button, and the
                // key is consumed.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        Class currentCallback = mPageViewLoadService.getCurrentCallback();
                        if (currentCallback != SuccessCallback.class) {
                            mPageViewLoadService.setCallBack(currentCallback, (context, view) -> {
                                requestRetryButtonFocus(context, view);
                            });
                            return true;
                        }
                    } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                        // Back from beyond alphabet position 6 scrolls back to the start and keeps
                        // focus on the row.
                        if (mViewBinding.alphabetRecyclerView.getSelectedPosition() > 6) {
                            mViewBinding.alphabetRecyclerView.smoothScrollToPosition(0);
                            ViewHelper.requestFocus(mViewBinding.alphabetRecyclerView);
                            return true;
                        }
                    } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        // Up always goes to the type row.
                        ViewHelper.requestFocus(mViewBinding.singerTypeRecyclerView);
                        return true;
                    }
                }
                return false;
            }

            private void requestRetryButtonFocus(Context context, View view) {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            }
        });

        mViewBinding.alphabetRecyclerView
            .setSelectItemListener(new AlphabetRecyclerView.OnAlphabetSelectListener() {
                // Position 0 is skipped once through firstEnter; every other selection reloads
                // page one.
                @Override
                public void onAlphabetSelected(int position, String alphabet) {
                    XLog.i("fragmentTransceiverAlphabet setOnSelectCallBack position=" + position);
                    if (position == 0 && firstEnter) {
                        XLog.i("updateListRvByAlphabet return because firseEnter");
                        firstEnter = false;
                        return;
                    }
                    updateListRvByAlphabet();
                }
            });

        mViewBinding.singerTypeRecyclerView.setOnSelectCallBack(new SingerTypeRecyclerView.OnSingerTypeSelectListener() {
            @Override
            public void onItemSelected(int position, int dir) {
                onRequestListLoading();
                updateListRvByAlphabet();
            }

            @Override
            public boolean isInterceptable() {
                return false;
            }
        });

        mViewBinding.singerTypeRecyclerView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                // Up from the type row hands focus to the activity and needs activityController to
                // be set.
                activityController.requestFocus();
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                // Down goes to the whole page's retry button when the page is not in success,
                // otherwise to the alphabet row; the key is always consumed.
                Class currentCallback = loadService.getCurrentCallback();
                if (currentCallback != SuccessCallback.class) {
                    loadService.setCallBack(currentCallback, (context, view) -> {
                        requestRetryButtonFocus(context, view);
                    });
                    return true;
                }
                ViewHelper.requestFocus(mViewBinding.alphabetRecyclerView);
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Back from type position 3 or later jumps to the start; nearer the start, Back is
                // left to the host.
                if (mViewBinding.singerTypeRecyclerView.getSelectedPosition() >= 3) {
                    mViewBinding.singerTypeRecyclerView.scrollToPosition(0);
                    return true;
                }
                return false;
            }

            private void requestRetryButtonFocus(Context context, View view) {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            }
        });
    }

    @Override
    public void onRequestList(String singerTypeId, String alphabet, List<SingerBean> data) {
        SingerTitleBean currentType = mViewBinding.singerTypeRecyclerView.getCurrentData();
        String currentAlphabet = mViewBinding.alphabetRecyclerView
            .getCurrentSelectData();
        // The label 热门 is compared as "", the letter that requests send for alphabet position 0.
        if (TextUtils.equals(currentAlphabet, "热门")) {
            currentAlphabet = "";
        }
        if (currentType != null) {
            if (TextUtils.equals(
                String.valueOf(currentType.getSingerTypeId()), singerTypeId) &&
                TextUtils.equals(currentAlphabet, alphabet)) {
                int itemCount = mListAdapter.getItemCount();
                if (!(TextUtils.equals(lastSingerTypeId, singerTypeId))
                    || !(TextUtils.equals(lastAlphabet, alphabet)) || itemCount == 0) {
                    mListAdapter.setData(data);
                    mListAdapter.notifyDataSetChanged();
                    mViewBinding.singerListRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListAdapter.reportExposure();
                        }
                    });
                } else {
                    int count = mViewBinding.singerListRecyclerView.getNumColumns();
                    // The adapter's own item list is extended in place and passed back to setData.
                    List currentList = mListAdapter.getItems();
                    currentList.addAll(data);
                    mListAdapter.setData(currentList);
                    mListAdapter.notifyItemRangeInserted(itemCount, data.size());
                    mListAdapter.notifyItemRangeChanged(Math.max(itemCount - count, 0), count);
                }
                lastSingerTypeId = singerTypeId;
                lastAlphabet = alphabet;
            }
        }
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestListLoading() {
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        loadService
            .setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutError.class);
        loadService
            .setCallBack(LayoutError.class, transport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        mPageViewLoadService.showSuccess();
    }

    @Override
    public void onRequestSquareListNetError() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutNetError.class);
        mPageViewLoadService
            .setCallBack(LayoutNetError.class, transportChild);
    }

    @Override
    public void onRequestSquareListPageEmpty() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutEmpty.class);
        mPageViewLoadService.setCallBack(LayoutEmpty.class, transportChild);
    }

    @Override
    public void onRequestSquareListPageError(int code) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    @Override
    public void onRequestTitleData(List<SingerTitleBean> data) {
        mViewBinding.singerTypeRecyclerView.loadData(data);
        ViewHelper.requestFocus(mViewBinding.singerTypeRecyclerView);
    }


    /**
     * Requests the next page for the current type, sending "" at alphabet position 0; a null type
     * is passed through to the presenter.
     */
    private void updateListRvByAlphabetPage() {
        SingerTitleBean currentTitle = mViewBinding.singerTypeRecyclerView
            .getCurrentData();
        String alphabet = mViewBinding.alphabetRecyclerView
            .getCurrentSelectData();
        if (mViewBinding.alphabetRecyclerView.getSelectedPosition() == 0) {

            mListPresenter.loadNextPage(currentTitle, "");
        } else {

            mListPresenter.loadNextPage(currentTitle, alphabet);
        }
    }


    /**
     * Views are wired before the presenters are created and loading starts, and focusView holds
     * focus until the titles arrive.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewState();
        initData();
        loadData();
        ViewHelper.requestFocus(mViewBinding.focusView);
    }

    /**
     * Scrolls the grid to the top and shows the header again.
     */
    public void reset() {
        mViewBinding.singerListRecyclerView.scrollToPosition(0);
        changeTitleViewState(0);
    }

    /**
     * While the page is not in success, error and empty layouts get their retry button focused.
     * Every non-success state returns true, including loading and net error, where focus is not
     * moved. In success, focus goes to the type row only if it has items.
     */
    @Override
    public boolean requestFocus() {
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }
            return true;
        }
        if (mViewBinding.singerTypeRecyclerView.getMultiTypeAdapter().getItemCount() != 0) {
            ViewHelper.requestFocus(mViewBinding.singerTypeRecyclerView);
            return true;
        }
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumpConfigType() {
        return String.valueOf(1121);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1121);
    }

    @Override
    public String jumConfigIdName() {
        return "ktv歌手";
    }

    /**
     * Left empty; setup runs in onViewCreated instead.
     */
    @Override
    public void lazyInit() {

    }
}
