/*
 * Builds a TV singer home page with three parts: a row of singer categories (singerRv), an
 * alphabet filter shown only while the first category is selected (transceiverAlphabet), and a
 * paged grid of singers (singerListRv). Two LoadSir services track state: loadService wraps the
 * whole page and mPageViewLoadService wraps just the list area, and each can show loading, empty,
 * error or net-error layouts. onCreateView registers both, onViewCreated wires the views and then
 * creates the presenters, and lazyInit loads the alphabet and the category titles. Choosing a
 * category or letter calls updateListRvByAlphabet, which clears the grid and asks the list
 * presenter for data; results come back through onRequestList, and scrolling near the end fetches
 * further pages through updateListRvByAlphabetPage. D-pad handlers move focus between the host
 * activity (through PageFocusable), the categories, the alphabet, the grid and retry buttons.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.FragmentSingerBinding;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.singer.adapter.SingerAdapter;
import com.dalsaria.dbmusic.model.singer.view.SingerTypeRecyclerView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import keyevent.EdgeKeyListener;

import java.util.ArrayList;
import java.util.List;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;

import app.flow.ViewAnimator;

import app.prefs.GsonProvider;

import ktv.fragment.callback.PageFocusable;

import app.report3.ReportState;
import app.report3.SearchKeyStore;

/**
 * 歌手首页
 */
public class SingerHomeFragment extends BaseStatisticsMainFragment
        implements
        SingerHomeContract.IView,
        Callback.OnReloadListener,
        SingerListContract.IView,
        EdgeKeyListener {
    /**
     * Value of the "statisticsType" argument when the page is opened from home; it is also the
     * default.
     */
    public static final int SINGER_STATISTICS_TYPE_BY_HOME = 0;
    /**
     * Opened from the music library: the adapter gets nav type 2, and paging stores the current
     * category and letter as the search key.
     */
    public static final int SINGER_STATISTICS_TYPE_BY_MUSIC_LIB = 1;

    public SingerHomeContract.SingerHomeActions mPresenter;
    public SingerListContract.SingerListActions mListPresenter;
    public FragmentSingerBinding mViewBinding;

    /**
     * Lets the first position-0 alphabet selection after creation go by once without reloading the
     * list; later position-0 selections reload it.
     */
    private boolean firstEnter = true;
    /**
     * Whole-page state, registered on the root binding view with this fragment as the reload
     * listener.
     */
    private LoadService<Callback> loadService;
    /**
     * Set in onAttach only when the host activity implements PageFocusable and cleared in
     * onDetach; key handlers give focus back to the activity through it.
     */
    private PageFocusable activityController;
    private SingerAdapter mListAdapter;
    /**
     * Grid column count, also used by changeTitleViewState to decide when the top views hide.
     */
    public int numColumns = 5;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * List-area state, registered on singerListBg, so a failed list load can show an error while
     * the categories stay usable.
     */
    private LoadService<Callback> mPageViewLoadService;
    //默认 首页进入
    private int statisticsType = SINGER_STATISTICS_TYPE_BY_HOME;



    private Activity mActivity;

    /**
     * Key handling for the retry button on whole-page empty and error layouts: a left or back
     * key-down gives focus to the activity, and any other key is left unconsumed.
     */
    private Transport transport = (context, view) -> {
        view.findViewById(R.id.layout_error_retry_bt)
                .setOnKeyListener((view1, keyCode, event) -> {
                    if (KeyCodeUtils.isKeyDown(event) && (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isBackKey(keyCode))) {
                        return activityRequestFocus();
                    }
                    return false;
                });
    };

    /**
     * Key handling for the retry button on list-area layouts, passed to setCallBack in the
     * list-area error, empty and net-error handlers.
     */
    public Transport transportChild = new Transport() {
        private boolean onRetryKey(View view, int keyCode, KeyEvent event) {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isUpKey(keyCode)) {
                    ViewHelper.requestFocus(mViewBinding.transceiverAlphabet.getVisibility() == View.VISIBLE ? mViewBinding.transceiverAlphabet : mViewBinding.singerRv);
                    return true;
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    return activityRequestFocus();
                } else if (KeyCodeUtils.isBackKey(keyCode)) {
                    return activityRequestFocus();
                }
            }
            // Every other key, including key-up events and down or right, is consumed, so focus
            // cannot leave the retry button in those directions.
            return true;
        }

        @Override
        public void order(Context context, View view) {
            view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener((view1, keyCode, event) -> onRetryKey(view1, keyCode, event));
        }
    };

    /**
     * Returns false when there is no PageFocusable host, so the key event is not consumed.
     */
    private boolean activityRequestFocus() {
        if(activityController!=null){
            return activityController.requestFocus();
        }
        return false;
    }

    /**
     * 根据列表选中位置 隐藏或显示顶部视图
     */
    private void changeTitleViewState(int position) {
        // Example with 5 columns: selecting position 5 (second row) while more than 10 children
        // are laid out hides the top views; position 3 shows them again.
        if (position >= numColumns && mViewBinding.singerListRv.getChildCount() > numColumns * 2) {
            hideTopView();
        }else {
            showTopView();
        }

    }

    private void initListRv() {
        // 311 is the top space that topRVSelected uses while the first category and the alphabet
        // are shown.
        mViewBinding.singerListRv.setTopSpace(ResourceUtils2.dimenToPx(311));
        mViewBinding.singerListRv.setBottomSpace(ResourceUtils2.dimenToPx(100));
        mViewBinding.singerListRv.setHorizontalSpacing(ResourceUtils2.dimenToPx(30));
        mViewBinding.singerListRv.setVerticalSpacing(ResourceUtils2.dimenToPx(60));
        mViewBinding.singerListRv.setNumColumns(numColumns);
        mViewBinding.singerListRv.setInterval(100);
        mViewBinding.singerListRv.setItemAnimator(null);
        mViewBinding.singerListRv.setHasFixedSize(true);
        mViewBinding.singerListRv.setExtraLayoutSpace(ResourceUtils2.getDimensionPx(getContext(), 300));
        (mListAdapter = new SingerAdapter(getFragmentId()) {
            @Override
            public void onShow(@NonNull List<Integer> exposureIndexes) {
                // Exposure is reported only while ReportState's page source equals this fragment's
                // id (5), so items are not counted while another page is the source.
                if (!TextUtils.equals(ReportState.getPageSource(), String.valueOf(SingerHomeFragment.this.getFragmentId()))) {

                    return;
                }
                super.onShow(exposureIndexes);
            }
        }).setNavProvider(new SingerAdapter.NavTypeProvider() {
            @Override
            public int getNavType() {
                // Nav type is 2 when opened from the music library and 0 otherwise.
                return statisticsType == SINGER_STATISTICS_TYPE_BY_MUSIC_LIB ? 2 : 0;
            }

            @Override
            public int getFragmentId() {
                return SingerHomeFragment.this.getFragmentId();
            }
        });

        mViewBinding.singerListRv.setAdapter(mListAdapter);
        // Each load-more event fetches the next page for the current category and letter, without
        // clearing the grid.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.singerListRv) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                updateListRvByAlphabetPage();
            }
        };
        mViewBinding.singerListRv.addOnScrollListener(endlessRecyclerViewScrollListener);
        mViewBinding.singerListRv.addOnChildViewHolderSelectedListener(new androidx.leanback.widget.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Hides or shows the background, logo and alphabet depending on how far down the
                // selection is.
                changeTitleViewState(position);
            }
        });

        mViewBinding.singerListRv.setOnKeyInterceptListener(event -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                // Position of the selected item, used with the column count to find its row and
                // column.
                final int selectedPosition = mViewBinding.singerListRv.getSelectedPosition();
                final int numColumns = mViewBinding.singerListRv.getNumColumns();

                if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    // Up from the first row goes to the alphabet if it is visible and to the
                    // categories otherwise; with 5 columns and position 3, 5 > 3 so focus moves
                    // up, and Math.max treats a position of -1 as 0.
                    if (numColumns > Math.max(selectedPosition, 0)) {
                        ViewHelper.requestFocus(mViewBinding.transceiverAlphabet.getVisibility() == View.VISIBLE ? mViewBinding.transceiverAlphabet : mViewBinding.singerRv);
                        return true;
                    }
                } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                    // Left in column 0 (positions 0, 5, 10 with 5 columns) hands focus to the
                    // activity.
                    if (selectedPosition % numColumns == 0) {
                        return activityRequestFocus();
                    }
                } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                    // 最右侧拦截按键
                    if (selectedPosition % numColumns == numColumns - 1 || selectedPosition == mListAdapter.getItemCount() - 1) {
                        // The last item also blocks right even when it is not in the last column;
                        // with 12 items, position 11 sits in column 1 and still shakes.
                        ViewAnimator.startHorizontalShake(mViewBinding.singerListRv.getFocusedChild());
                        return true;
                    }
                } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                    // Back from position 4 or later jumps to the first item; from positions 0–3 it
                    // hands focus to the activity.
                    if (mViewBinding.singerListRv.getSelectedPosition() >= 4) {
                        mViewBinding.singerListRv.scrollToPosition(0);
                        mViewBinding.singerListRv.setSelectedPosition(0);
                        return true;
                    } else {
                        return activityRequestFocus();
                    }
                } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                    // Down is blocked in the last row: with 12 items and 5 columns, position 8
                    // gives 12 - 8 = 4 ≤ 5 and shakes, while position 6 gives 6 and moves down.
                    if (mListAdapter.getItemCount() - selectedPosition <= numColumns) {
                        ViewAnimator.startVerticalShake(mViewBinding.singerListRv.getFocusedChild());
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private void initTopRv() {

        mViewBinding.transceiverAlphabet.setOnKeyInterceptListener(event -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                    // When the list area shows a non-success layout, the transport is run against
                    // that layout's view to focus its retry button instead of the grid.
                    Class<? extends Callback> currentCallback = mPageViewLoadService.getCurrentCallback();
                    if (currentCallback != SuccessCallback.class) {
                        mPageViewLoadService.setCallBack(currentCallback, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
                        return true;
                    } else {
                        // Down is consumed when the selection and what the list presenter reports
                        // do not match; with the alphabet on its first entry, the category id is
                        // compared with getTitleName.
                        if (mViewBinding.transceiverAlphabet.getSelectedPosition() <= 0) {
                            SingerTitleBean currentData = mViewBinding.singerRv.getCurrentData();
                            if (currentData == null) {
                                return true;
                            }
                            String tag = String.valueOf(currentData.getSingerTypeId());
                            if (!TextUtils.equals(tag, mListPresenter.getTitleName())) {
                                return true;
                            }
                        } else {
                            // With a letter selected, the letter is compared with the list
                            // presenter's getTitleId instead.
                            String tag = mViewBinding.transceiverAlphabet.getCurrentSelectData();
                            if (!TextUtils.equals(tag, mListPresenter.getTitleId())) {
                                return true;
                            }
                        }
                    }
                } else {
                    if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                        // Back from past the seventh letter scrolls the alphabet to its start and
                        // keeps focus there; nearer the start it hands focus to the activity.
                        if (mViewBinding.transceiverAlphabet.getSelectedPosition() > 6) {
                            mViewBinding.transceiverAlphabet.scrollToPosition(0);
                            ViewHelper.requestFocus(mViewBinding.transceiverAlphabet);
                            return true;
                        } else {
                            return activityRequestFocus();
                        }
                    } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        if (mViewBinding.transceiverAlphabet.getSelectedPosition() <= 0) {
                            // Checks the current activity directly rather than activityController.
                            if (getActivity() instanceof PageFocusable) {
                                ((PageFocusable)getActivity()).requestFocus();
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        });
        mViewBinding.transceiverAlphabet.setSelectItemListener((position, alphabet) -> {
            XLog.i("歌手 字母 onSelectItem " + position);
            RecyclerView.Adapter adapter = mViewBinding.singerRv.getAdapter();
            if (adapter == null || adapter.getItemCount() < 0) {
                return;
            }
            // Swallows only the first position-0 selection, then clears the flag so later ones
            // reload.
            if (position == 0 && firstEnter) {
                XLog.i("updateListRvByAlphabet return because firseEnter");
                firstEnter = false;
                return;
            }
            updateListRvByAlphabet();
        });

        /**
         * 顶部歌手分类
         */
        mViewBinding.singerRv.setOnSelectCallBack(new SingerTypeRecyclerView.SelectCallback() {
            @Override
            public void onSelected(int position, int presentParam) {

                topRVSelected(position);

                // Reloads only when the chosen category id differs from the list presenter's
                // getTitleName, so choosing the same category again does not fetch again.
                if (!TextUtils.equals(mListPresenter.getTitleName(), String.valueOf(presentParam))) {
                    onRequestListLoading();
                    XLog.i("updateListRvByAlphabet 歌手种类变化 id=" + presentParam);
                    updateListRvByAlphabet();
                } else {
                    XLog.i("updateListRvByAlphabet not run  id=" + presentParam);
                }
                //上报选中事件
                MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_home_nav")
                        .setFunction("nav_tab")
                        .addPageTypeName("1")
                        .setActionSelect()
                        .addNavId(ReportState.getPageSource())
                        .addNavName(ReportState.getPageTarget())
                        .addNavPosition(ReportState.getContentKind())
                        .addTabId(ReportState.getRefererName())
                        .addTabName(ReportState.getRefererId())
                        .addTabPosition(ReportState.getJumpKind())
                        .submit();
            }

            @Override
            public boolean canSelect() {

                return false;

            }
        });
        // Edge key events from the category row are routed to the onEdgeKeyEventBy* methods below.
        mViewBinding.singerRv.setOnEdgeKeyRecyclerViewListener(this);
    }

    private void initViewState() {
        // Both setups use mViewBinding, so they must run after onCreateView has inflated it.
        initTopRv();
        initListRv();
    }

    /**
     * The list from getItems() is cleared in place before the adapter is told to redraw.
     */
    private void resetListRV() {
        MultiTypeAdapter adapter = (MultiTypeAdapter) mViewBinding.singerListRv.getAdapter();
        if (adapter != null) {
            adapter.getItems().clear();
            // A full redraw makes the old rows disappear before the next load is requested.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addStatisticalExposure() {
        if (mListAdapter != null) {
            // Called after the first page is set, through a post, so exposure counting restarts
            // for the new list.
            mListAdapter.resetExposure();
        }
    }

    public void hideTopView() {

        ViewHelper.hide(mViewBinding.singerBg);
        ViewHelper.hide(mViewBinding.choiceLogo);
        // The alphabet is hidden only while the first category is selected; for other categories
        // topRVSelected has already made it GONE.
        if (mViewBinding.singerRv.getSelectedPosition() == 0) {
            ViewHelper.hide(mViewBinding.transceiverAlphabet);
        }

    }

    public void initData() {


        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument bundle or key leaves the type at SINGER_STATISTICS_TYPE_BY_HOME.
            statisticsType = bundle.getInt("statisticsType", SINGER_STATISTICS_TYPE_BY_HOME);
        }
        // The presenters are created after initViewState, so any listener that fires before this
        // sees a null mListPresenter; updateListRvByAlphabet returns early in that case.
        mPresenter = new SingerHomePresenter(this);
        mListPresenter = new SingerListPresenter(this);




    }

    @Override
    public void lazyInit() {
        // Starts the alphabet's own data load, then requests the category titles.
        mViewBinding.transceiverAlphabet.loadData();
        loadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity and must be one.
        mActivity = (Activity) context;
        if(mActivity instanceof PageFocusable){
            activityController = (PageFocusable)getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentSingerBinding.inflate(inflater, container, false);

        // The page is shown as a success at once; loading states appear only once a presenter
        // reports them.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        loadService.showSuccess();
        /**
         * 列表区域
         */
        mPageViewLoadService = com.kingja.loadsir.core.LoadSir.getDefault().register(mViewBinding.singerListBg, view -> {
            loadService.showSuccess();
            mPageViewLoadService.showCallback(LayoutLoading.class);
            updateListRvByAlphabet();
        });
        // The LoadSir wrapper layout is returned, not the binding root, so the state layouts can
        // cover the page.
        return loadService.getLoadLayout();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        activityController = null;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back from the fourth category or later scrolls the row to its start; from the first
        // three it hands focus to the activity.
        if (mViewBinding.singerRv.getSelectedPosition() >= 3) {
            mViewBinding.singerRv.scrollToPosition(0);
            return true;
        }
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // 获取当前的顶级和列表的callback, 判断那个在显示
        Class<? extends Callback> currentCallback = loadService.getCurrentCallback();
        // 如果顶级列表目前是出现异常页的情况, 不能进入列表
        if (currentCallback != SuccessCallback.class) {
            loadService.setCallBack(currentCallback, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
            return true;
        }

        currentCallback = mPageViewLoadService.getCurrentCallback();
        // 如果列表目前出现异常页的情况, 不能进入列表
        if (currentCallback != SuccessCallback.class) {
            mPageViewLoadService.setCallBack(currentCallback, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
            return true;
        }
        // 判断获取焦点的方式是通过字母还是列表
        int selectedPosition = mViewBinding.singerRv.getSelectedPosition();
        String tag;
        boolean matched;
        SingerTitleBean currentData = mViewBinding.singerRv.getCurrentData();
        // In the first category the alphabet decides what must match: the category id against
        // getTitleName on its first letter, or the letter against getTitleId otherwise.
        if (selectedPosition <= 0) {

            if (mViewBinding.transceiverAlphabet.getSelectedPosition() <= 0) {
                tag = String.valueOf(currentData.getSingerTypeId());
                matched = TextUtils.equals(tag, mListPresenter.getTitleName());
            } else {
                tag = mViewBinding.transceiverAlphabet.getCurrentSelectData();
                matched = TextUtils.equals(tag, mListPresenter.getTitleId());
            }
        } else {
            tag = String.valueOf(currentData.getSingerTypeId());
            matched = TextUtils.equals(tag, mListPresenter.getTitleName());
        }
        if (matched) {
            // When the list matches the selection, focus goes to the alphabet for category 0 and
            // to the grid for any other category.
            ViewHelper.requestFocus(selectedPosition == 0 ? mViewBinding.transceiverAlphabet : mViewBinding.singerListRv);
        }

        // Down is always consumed, even when nothing matched and focus did not move.
        return true;

    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // Right at the edge of the category row is not consumed.
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Up is always consumed, so focus cannot leave the category row upward.
        return true;
    }

    @Override
    public void onReload(View v) {
        // A whole-page retry shows loading and starts again from the category titles.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadTitles();
    }

    @Override
    public void onRequestFinish() {

        // The page is marked as a success so the categories stay usable, while only the list area
        // shows an error.
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);

    }

    @Override
    public void onRequestList(String singerTypeId, List<SingerBean> data) {
        // Without a selected category the result is dropped.
        SingerTitleBean currentData = mViewBinding.singerRv.getCurrentData();
        if (currentData == null) {
            return;
        }
        // A result for a category other than the current one is dropped and the current selection
        // is requested again.
        if (TextUtils.equals(String.valueOf(currentData.getSingerTypeId()), singerTypeId)) {
            int itemCount = mListAdapter.getItemCount();
            if (itemCount != 0) {
                // Example: 10 items, 5 columns and 8 new singers insert rows 10–17 and refresh
                // items 5–9; Math.max keeps the start at 0 when fewer than 5 items exist.
                int numColumns = mViewBinding.singerListRv.getNumColumns();
                List singerItems = mListAdapter.getItems();
                singerItems.addAll(data);
                mListAdapter.setItems(singerItems);
                mListAdapter.notifyItemRangeInserted(itemCount, data.size());
                mListAdapter.notifyItemRangeChanged(Math.max(itemCount - numColumns, 0), numColumns);
            } else {
                // The first page replaces the items and redraws everything.
                mListAdapter.setItems(data);
                mListAdapter.notifyDataSetChanged();
                // Posted so exposure resets after the grid has laid out the new items.
                mViewBinding.singerListRv.post(() -> addStatisticalExposure());
            }
        } else {
            XLog.i("updateListRvByAlphabet 4：" + currentData.toString() + "------->:singerTypeId:" + singerTypeId);
            updateListRvByAlphabet();
        }
    }

    @Override
    public void onRequestListLoading() {
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageError(int statusCode, String errorMsg) {
        loadService.showCallback(LayoutError.class);
        if (statusCode == 509) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                TextView tv = view.findViewById(R.id.layout_name_tv);
                tv.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                transport.order(context, view);
            });
        } else {
            loadService.setCallBack(LayoutError.class, transport);
        }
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
        mPageViewLoadService.setCallBack(LayoutNetError.class, transportChild);
    }

    @Override
    public void onRequestSquareListPageEmpty() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutEmpty.class);
        mPageViewLoadService.setCallBack(LayoutEmpty.class, transportChild);
    }

    @Override
    public void onRequestSquareListPageError(int statusCode) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    @Override
    public void onRequestTitleData(List<SingerTitleBean> list) {
        // The background is shown and the layout is set up for category 0, the position
        // topRVSelected is given here.
        mViewBinding.singerRv.loadData(list);
        ViewHelper.show(mViewBinding.singerBg);
        topRVSelected(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewState();
        initData();
    }

    @Override
    public boolean requestFocus() {
        // Returns false before the view exists or while the fragment is not added, so the caller
        // keeps focus.
        if (loadService == null) {
            return false;
        }
        if (!isAdded()) {
            return false;
        }

        // 页面整体区域
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            // 列表内容区域
            if (mPageViewLoadService.getCurrentCallback() == SuccessCallback.class) {
                // 列表获取焦点
                RecyclerView.LayoutManager layoutManager = mViewBinding.singerListRv.getLayoutManager();
                // With no laid-out grid children, focus goes to the category row instead.
                if (layoutManager == null || layoutManager.getChildCount() <= 0) {
                    ViewHelper.requestFocus(mViewBinding.singerRv);
                } else {
                    ViewHelper.requestFocus(mViewBinding.singerListRv);
                }
            } else {
                // In a list-area error or empty state, focus goes to that layout's retry button.
                if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                    mPageViewLoadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
                }
                if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
                    mPageViewLoadService.setCallBack(LayoutEmpty.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
                }
            }
        } else {
            // In a whole-page error or empty state, focus goes to the page's retry button; in the
            // page's net-error state focus is not moved, but true is still returned.
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
            }
        }
        return true;
    }

    @Override
    public void reset() {
        if (!isAdded()) {
            return;
        }
        // Scrolls the grid back to the top and shows the top views as for position 0.
        mViewBinding.singerListRv.scrollToPosition(0);
        changeTitleViewState(0);
    }

    public void showTopView() {
        ViewHelper.show(mViewBinding.singerBg);
        ViewHelper.show(mViewBinding.choiceLogo);
        if (mViewBinding.singerRv.getSelectedPosition() == 0) {
            ViewHelper.show(mViewBinding.transceiverAlphabet);
        }
    }

    public void topRVSelected(int position) {
        // The alphabet takes space only in category 0, so the grid starts at 311 there and at 250
        // for any other category.
        mViewBinding.singerListRv.setTopSpace(ResourceUtils2.dimenToPx(position == 0 ? 311 : 250));
        mViewBinding.transceiverAlphabet.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    private void updateListRvByAlphabet() {
        // Guards against calls before onCreateView or initData have run.
        if (null == mPageViewLoadService || mViewBinding == null || mListPresenter == null) {
            return;
        }
        resetListRV();
        // The grid is cleared and set to loading before the category check, so with no category it
        // stays empty in the loading state.
        mPageViewLoadService.showCallback(LayoutLoading.class);
        SingerTitleBean currentData = mViewBinding.singerRv.getCurrentData();
        if (currentData == null) {
            XLog.e("根据 字母 更新列表 失败，currentData = null");
            return;
        }

        // 更新上报id
        ReportState.setRefererName(String.valueOf(currentData.getSingerTypeId()));
        // 更新上报name
        ReportState.setRefererId(currentData.getSingerTypeName());

        // Stores the one-based category position; a position of -1 is stored as 1.
        ReportState.setJumpKind(String.valueOf(Math.max(mViewBinding.singerRv.getSelectedPosition(), 0) + 1));
        int selectedPosition = mViewBinding.singerRv.getSelectedPosition();
        if (selectedPosition == 0) {
            String alphabet = mViewBinding.transceiverAlphabet.getCurrentSelectData();
            // The first letter loads the whole category through onTitleClicked; any other letter
            // uses loadMoreSingers with that letter.
            if (mViewBinding.transceiverAlphabet.getSelectedPosition() == 0) {
                mListPresenter.onTitleClicked(currentData);
            } else {
                mListPresenter.loadMoreSingers(currentData, alphabet);
            }
        } else {
            // Categories other than the first ignore the alphabet.
            mListPresenter.onTitleClicked(currentData);
        }


    }

    /**
     * 构造加载更多所需信息
     */
    private void updateListRvByAlphabetPage() {
        // Unlike updateListRvByAlphabet, paging does not clear the grid, so onRequestList appends
        // the new page.
        SingerTitleBean currentData = mViewBinding.singerRv.getCurrentData();
        if (currentData == null) {
            XLog.e("根据 字母 更新列表 失败，currentData = null");
            return;
        }
        // 更新上报id
        ReportState.setRefererName(String.valueOf(currentData.getSingerTypeId()));
        // 更新上报name
        ReportState.setRefererId(currentData.getSingerTypeName());

        ReportState.setJumpKind(String.valueOf(Math.max(mViewBinding.singerRv.getSelectedPosition(), 0) + 1));
        int selectedPosition = mViewBinding.singerRv.getSelectedPosition();
        if (selectedPosition == 0) {
            String alphabet = mViewBinding.transceiverAlphabet.getCurrentSelectData();
            // From the music library the search key is a JSON array holding the category name and
            // the letter.
            if (statisticsType == SINGER_STATISTICS_TYPE_BY_MUSIC_LIB) {
                java.util.List<String> temp = new ArrayList<>();
                temp.add(currentData.getSingerTypeName());
                temp.add(alphabet);
                SearchKeyStore.setCurrentKey(GsonProvider.getPlainGson().toJson(temp));
            }

            // Paging uses onTitleFocused for the first letter and loadSingers with the letter
            // otherwise.
            if (mViewBinding.transceiverAlphabet.getSelectedPosition() == 0) {
                mListPresenter.onTitleFocused(currentData);
            } else {
                mListPresenter.loadSingers(currentData, alphabet);
            }
        } else {
            // Categories other than the first store only the category name as the search key.
            if (statisticsType == SINGER_STATISTICS_TYPE_BY_MUSIC_LIB) {
                java.util.List<String> temp = new ArrayList<>();
                temp.add(currentData.getSingerTypeName());
                SearchKeyStore.setCurrentKey(GsonProvider.getPlainGson().toJson(temp));
            }
            mListPresenter.onTitleFocused(currentData);
        }
    }

    private void loadData() {
        mPresenter.loadTitles();
    }

    public static SingerHomeFragment newInstance() {
        // No arguments are set, so statisticsType stays at SINGER_STATISTICS_TYPE_BY_HOME.
        return new SingerHomeFragment();
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getStringSafe(R.string.singer);
    }

    @Override
    public int getFragmentId() {
        // The same id is checked against ReportState's page source before exposure is reported,
        // and it is passed to the adapter.
        return 5;
    }
}
