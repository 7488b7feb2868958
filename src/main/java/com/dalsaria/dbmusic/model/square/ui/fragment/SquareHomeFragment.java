/*
 * Shows a two-part playlist page: a horizontal row of playlist categories (topRv) and a
 * five-column paged grid of playlists (listRv) below it. lazyInit asks mPresenter for the
 * categories, and onRequestTitleData hands them to topRv. Selecting a category runs updateListRv,
 * which switches listPresenter to that category, and onRequestList then replaces or extends the
 * grid; scrolling or pressing down at the grid's edge asks for further pages. Two LoadSir services
 * stack the page states: loadService wraps the whole root and mPageViewLoadService wraps only the
 * list area, and every focus move checks both first. Category selection also writes ReportState
 * and SearchKeyStore, which the grid's exposure reports read later.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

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
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.FragmentSquareBinding;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.square.ui.activity.SongListAllCategoryActivity;
import com.dalsaria.dbmusic.model.square.ui.adapter.SquareListAdapter;
import com.dalsaria.dbmusic.model.square.ui.view.SquareTypeRecyclerView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import app.flow.ViewAnimator;
import app.prefs.GsonProvider;
import app.report3.ContentInfo;
import app.report3.ContentItem;
import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.ModeInfo;
import app.report3.ReportState;
import app.report3.SearchKeyStore;

import callback2.VoidAction;

import keyevent.EdgeKeyListener;

import ktv.fragment.callback.PageFocusable;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;

import util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广场布局展示：顶部信息+歌单列表
 */
public class SquareHomeFragment extends BaseStatisticsMainFragment implements Callback.OnReloadListener, SquareContract.IView, SquareListContract.IView, EdgeKeyListener {
    /**
     * Prefix for the log lines written when dealData finds a playlist that is already in the grid.
     */
    public static final String KEY_TAG = "SquareHomeFragment";

    /**
     * Possible values of statisticsType, read from the "statisticsType" argument in initData. The
     * value picks which exposure report the grid sends when items become visible.
     */
    public static final int SQUARE_STATISTICS_TYPE_BY_HOME = 0;//上报类型：主页
    public static final int SQUARE_STATISTICS_TYPE_BY_MUSIC_LIB = 1;//上报类型：乐库

    public static final String KEY_SQUARE_FRAGMENT_TITLE = "KEY_SQUARE_FRAGMENT_TITLE";
    public static final String KEY_SQUARE_FRAGMENT_ID = "KEY_SQUARE_FRAGMENT_ID";

    /**
     * Cached in onAttach and cleared in onDetach. While it is null, activityRequestFocus returns
     * false and key handlers that delegate to it do not consume the key.
     */
    private Activity mActivity;

    /**
     * Set in onCreateView. Every listener below reaches the views through this binding, so none of
     * them may run before the view is created.
     */
    public FragmentSquareBinding mViewBinding;

    private SquareContract.Presenter mPresenter;//topRv的逻辑处理
    private SquareListContract.Presenter listPresenter;//listRv的逻辑处理

    /**
     * Created in initSquareListRv. Pressing down at the grid's bottom edge calls loadPendingPage
     * on it, and onRequestList and dealData set pending load back to true after each page arrives.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private SquareListAdapter squareListAdapter; //歌单列表
    /**
     * Must be set before initSquareListRv runs, because the adapter receives the value once in its
     * constructor; onViewCreated calls initData before initViewState for this reason.
     */
    private int statisticsType = SQUARE_STATISTICS_TYPE_BY_HOME; // 上报类型，默认不传为主页

    /**
     * The whole-page state layer. When it shows anything other than SuccessCallback, focus
     * requests are consumed and do not move into the page.
     */
    private LoadService<Callback> loadService; //整个页面加载View
    /**
     * The state layer for the grid area only. The list-level callbacks switch loadService back to
     * success before showing a state here, so the category row stays visible.
     */
    private LoadService<Callback> mPageViewLoadService; //下方歌单列表加载View

    //页面状态回调
    public Transport transport = new Transport() {
        // Prepares the whole-page empty or error layout. The retry button takes focus only when
        // the PageFocusable activity accepts this fragment's id as its current page, so a
        // background page does not steal focus.
        @Override
        public void order(Context context, View view) {
            // 操作按钮点击
            if (getActivity() instanceof PageFocusable) {
                if (((PageFocusable) getActivity()).requestCurrentShowPage(getFragmentId())) {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                }
            }

            // Consumes every key on the retry button. On key down, left or back passes focus to
            // the activity; every other key, and every key-up event, returns true so that focus
            // stays on the button.
            view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyCodeUtils.isKeyDown(event)) {
                        if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isBackKey(keyCode)) {
                            return activityRequestFocus();
                        }
                    }
                    return true;
                }
            });
        }
    };

    public Transport transportChild = new Transport() {
        // Used for the list-area state layouts. It does not request focus up front. Left and back
        // go to the activity, and up returns focus to the category row above the grid.
        @Override
        public void order(Context context, View view) {
            // 操作按钮点击
            view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyCodeUtils.isKeyDown(event)) {
                        if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isBackKey(keyCode)) {
                            return activityRequestFocus();
                        } else if (KeyCodeUtils.isUpKey(keyCode)) {
                            ViewHelper.requestFocus(mViewBinding.topRv);
                            return true;
                        }
                    }
                    return true;
                }
            });
        }
    };

    /**
     * Falls back to the home report type when the fragment has no arguments or the key is absent.
     * newInstance sets no arguments, so the caller must add them before the view is created.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            statisticsType = arguments.getInt("statisticsType", SQUARE_STATISTICS_TYPE_BY_HOME);
        }
    }

    public static SquareHomeFragment newInstance() {
        return new SquareHomeFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is cached here because activityRequestFocus is also called from listeners
        // that can fire later in the fragment's life.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned to the framework is the LoadSir load layout wrapping the binding root,
        // not the root itself. Page states therefore cover the whole fragment.
        mViewBinding = FragmentSquareBinding.inflate(inflater, container, false);
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this); //整个页面的加载view
        // Reloads the grid only: the whole-page layer goes back to success and the list area shows
        // loading. If no category is selected yet there is nothing to refresh, so the error state
        // is shown instead. listPresenter is created in onViewCreated, so this must not fire
        // before that.
        mPageViewLoadService = LoadSir.getDefault().register(mViewBinding.listContent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showSuccess();
                mPageViewLoadService.showCallback(LayoutLoading.class);
                if (mViewBinding.topRv.getCurrentData() != null) {
                    listPresenter.refresh();
                } else {
                    mPageViewLoadService.showCallback(LayoutError.class);
                }
            }
        });

        return loadService.getLoadLayout();
    }

    @Override
    public int getFragmentId() {
        // The same id is compared with ReportState.getPageSource() before exposures are sent. It
        // is also passed to PageFocusable.requestCurrentShowPage and to
        // SongListAllCategoryActivity.start.
        return 9;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getStringSafe(R.string.square);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void lazyInit() {
        // mPresenter is created in onViewCreated, so lazy initialisation must come after the view
        // exists.
        loadData();
    }

    private void loadData() {
        mPresenter.loadTitles();
    }

    private void initView(View inflate) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters: initData sets statisticsType before initViewState builds the adapter
        // that reads it.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initViewState();
    }

    private void initViewState() {
        // Both presenters must exist before the row and grid are set up, because the listeners
        // wired there call them.
        listPresenter = new SquareListPresenter(this);
        mPresenter = new SquarePresenter(this);
        initTopRv();
        initSquareListRv();
    }

    /**
     * 初始化歌单列表
     */
    private void initSquareListRv() {
        // The adapter gets the report type and this fragment as its view callback.
        squareListAdapter = new SquareListAdapter(statisticsType, this);
        // 添加曝光上报处理
        squareListAdapter.setOnShowListener(new RecyclerViewScrollListener.OnShowListener() {
            @Override
            public void onShow(List<Integer> positions) {
                // 页面来源是否属于本页面
                if (!TextUtils.equals(ReportState.getPageSource(), String.valueOf(getFragmentId()))) {
                    return;
                }
                for (int i : positions) {
                    // Only positions with a bound view holder are reported. Items not yet laid out
                    // are skipped.
                    RecyclerView.ViewHolder viewHolder = mViewBinding.listRv.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        // Yields null for an index outside the item list, so the instanceof test
                        // below fails and nothing is reported for it.
                        Object data = CollectionUtils.getOrDefault(squareListAdapter.getItems(), i, null);
                        if (data instanceof HomeBaseChildItem) {
                            // 从主页数据点细化来
                            if (statisticsType == SQUARE_STATISTICS_TYPE_BY_HOME) {
                                // Rows and columns come from the fixed five columns and are
                                // zero-based here: position 7 gives row 1, column 2. The casts
                                // require HomeBaseChildItem values to also be ContentItem and
                                // ModeInfo.
                                HomeRecordReporter.reportTabShow(
                                        viewHolder.itemView,
                                        (ContentItem) data,
                                        (ModeInfo) data,
                                        ReportState.getJumpTarget(),
                                        ReportState.getJumpLabel(),
                                        ReportState.getJumpExtra(),
                                        (i / 5),
                                        (i % 5));
                            } else if (statisticsType == SQUARE_STATISTICS_TYPE_BY_MUSIC_LIB) {
                                //从乐库点细化来
                                MusicRecordWrapper.RecordBuilder()
                                        .setTopic("dbyy_sec_nav")
                                        .setFunction("sec_nav")
                                        // 搜索关键字
                                        .addKeyWords(SearchKeyStore.getCurrentKey())
                                        // 行
                                        .addRowPosition(String.valueOf((i / 5) + 1))
                                        // 列
                                        .addColumnPosition(String.valueOf((i % 5) + 1))
                                        // 内容id
                                        .addContentId(((ContentInfo) data).getContentId())
                                        // 名称
                                        .addContentName(((ContentInfo) data).getContentName())
                                        .addPageType(String.valueOf(1126))
                                        // 1126为歌单广场默认值
                                        .addPageTypeName(FromTypeNames.getFromTypeName(1126))
                                        .setActionShow()
                                        .submitLists();
                            }
                        }
                    }
                }
            }
        });
        //顶部bar间距
        mViewBinding.listRv.setTopSpace(ResourceUtils2.dimenToPx(250));
        // Both spacings are in pixels, converted from dimension values.
        mViewBinding.listRv.setBottomSpace(ResourceUtils2.dimenToPx(150));

        // The literal 5 must match the 5 used in the exposure row and column maths, in the
        // back-key threshold and in changeTitleViewState. Changing the column count alone would
        // break them.
        mViewBinding.listRv.setNumColumns(5);
        mViewBinding.listRv.setInterval(100);
        mViewBinding.listRv.setHorizontalSpacing(ResourceUtils2.getDimensionPx(mViewBinding.listRv.getContext(), 30));
        mViewBinding.listRv.setVerticalSpacing(ResourceUtils2.getDimensionPx(mViewBinding.listRv.getContext(), 60));

        mViewBinding.listRv.setAdapter(squareListAdapter);
        mViewBinding.listRv.setHasFixedSize(true);
        // Handles keys that would leave the grid. Right and down play a shake animation instead of
        // moving focus away.
        mViewBinding.listRv.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByRight() {
                ViewAnimator.startHorizontalShake(mViewBinding.listRv.getFocusedChild());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                ViewAnimator.startVerticalShake(mViewBinding.listRv.getFocusedChild());
                // Reaching the bottom edge also triggers the pending page load, so pressing down
                // on the last row fetches more items.
                scrollListener.loadPendingPage();
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return activityRequestFocus();
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                focusAtTopRv();
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // A selected position of 5 or more is outside the first row. In that case back
                // scrolls to the top; from the first row it hands focus to the activity.
                if (mViewBinding.listRv.getSelectedPosition() >= 5) {
                    mViewBinding.listRv.scrollToPosition(0);
                    return true;
                } else {
                    return activityRequestFocus();
                }
            }
        });
        mViewBinding.listRv.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Each selection change decides whether the header above the grid is shown or
                // hidden.
                changeTitleViewState(position);
            }
        });

        // 分页监听
        scrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.listRv) {
            // A first page with no items loads nothing. Otherwise the next page is requested for
            // the current category; the page number itself is not passed on. getCurrentData() must
            // not be null at this point.
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if ((page == 1) && (totalItemsCount == 0)) {  //第一页且无数据时
                    return;
                }
                //加载下一页数据
                listPresenter.selectSquare(String.valueOf(mViewBinding.topRv.getCurrentData().getCategory_id()));
            }
        };
        mViewBinding.listRv.addOnScrollListener(scrollListener);
    }

    @Override
    public void reset() {
        // reset can be called while the fragment is not attached, and then the binding may be
        // absent.
        if (!isAdded()) {
            return;
        }

        mViewBinding.listRv.scrollToPosition(0);
        changeTitleViewState(0);
    }

    /**
     * Hides the header only once selection reaches the second row and the grid holds more than two
     * rows. For example, position 6 with 12 items hides it, but position 6 with 10 items keeps it
     * shown.
     */
    private void changeTitleViewState(int position) {
        if ((position >= 5) && (squareListAdapter.getItemCount() > 10)) {
            hideTopView();
        } else {
            showTopView();
        }
    }

    @Override
    public void onReload(View v) {
        // Whole-page reload: both layers show loading and the categories are fetched again, which
        // leads to a new grid load through category selection.
        loadService.showCallback(LayoutLoading.class);
        mPageViewLoadService.showCallback(LayoutLoading.class);
        mPresenter.loadTitles();
    }

    @Override
    public void onRequestPageSuccess() {
        // Both layers are cleared because a successful page load means neither the page nor the
        // list area should still show a state layout.
        loadService.showSuccess();
        mPageViewLoadService.showSuccess();
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // The transport runs on the empty layout's view and sets the focus and key handling of its
        // retry button.
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutError.class);
        if (code == 509) {
            //没有版权
            loadService.setCallBack(LayoutError.class, new Transport() {
                @Override
                public void order(Context context, View view) {

                    ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                    // 操作按钮点击
                    transport.order(context, view);
                }
            });
        } else {
            //其他错误
            loadService.setCallBack(LayoutError.class, transport);
        }
    }

    @Override
    public void onRequestPageNetError() {
        // No transport is set for the network-error layout here, so its button key handling
        // depends on the layout itself.
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestTitleData(List<PlaylistCategoryBean> dataList) {
        // Only fills the category row. The grid is loaded when topRv reports a selection through
        // onItemSelected.
        mViewBinding.topRv.loadData(dataList);
    }

    @Override
    public void onRequestList(int page, String title, List<PlaylistBean> playListBeanList) {
        // The item count before any change. It is both the insertion start and the size of the old
        // data that dealData checks for duplicates.
        int tmpPageCount = squareListAdapter.getItemCount();
        int squareId = mViewBinding.topRv.getCurrentData().getCategory_id();

        // title carries the category id the response belongs to. If the user has moved on, for
        // example from category 12 to 15 while page "12" was loading, the stale response is
        // dropped, the grid is cleared and category 15 is requested again.
        if (!TextUtils.equals(String.valueOf(squareId), title)) {
            resetListRV();
            listPresenter.switchSquare(String.valueOf(squareId));
            return;
        }
        // 外部可以通过这个id区分不同歌单类型
        squareListAdapter.setCategoryId(squareId);
        if (page <= 1) {
            // A first page replaces all items. The exposure reset is posted so that it runs after
            // the grid has laid out the new views.
            squareListAdapter.updateSingers(playListBeanList, () -> {
                squareListAdapter.notifyDataSetChanged();
                mViewBinding.listRv.post(
                        this::addStatisticalExposure
                );
            });
            if (scrollListener != null) {
                // 强制刷新
                scrollListener.setPendingLoad(true);
            }
        } else {
            dealData(title, tmpPageCount, squareId, playListBeanList, page);
        }
    }

    @Override
    public void addStatisticalExposure() {
        if (squareListAdapter != null) {
            // 刷新曝光
            squareListAdapter.resetExposure();
        }
    }

    /**
     * 加载回来的歌单列表数据处理
     *
     * @param title
     * @param tmpPageCount         (旧数据的)的总数量
     * @param squareId
     * @param playListBeanList     新数据
     * @param page
     */
    private void dealData(String title, final int tmpPageCount, int squareId, List<PlaylistBean> playListBeanList, int page) {
        // Re-arms loading even when this page adds nothing, so a page made only of duplicates does
        // not stop paging.
        if (scrollListener != null) {
            // 允许加載下一页
            scrollListener.setPendingLoad(true);
        }
        // A null or empty page leaves the grid unchanged.
        if (playListBeanList != null && playListBeanList.size() != 0) {
            // 本次加载数据条数（新数据）
            int pageCount = playListBeanList.size();
            // 当前一行显示的数量
            int spanCount = mViewBinding.listRv.getNumColumns();

            //（已有）数据集 如果已存在的数据，即重复的数据，就不再添加
            List squareBeans = squareListAdapter.getItems();
            List<PlaylistBean> morePlaylistBeans = new ArrayList<>();
            //最多向前比对已有数据集的m条
            int m = Math.max(pageCount * 2, 30);
            // Goes through the new items backwards and inserts each kept one at index 0, so
            // morePlaylistBeans keeps the response order.
            for (int i = pageCount - 1; i >= 0; i--) {
                PlaylistBean bean = playListBeanList.get(i);
                //统计数据集中重复的数量
                int n = 0;
                // n counts the old items scanned before a match. Without a match the loop runs out
                // and n ends at min(tmpPageCount, m); a match breaks earlier with a smaller n.
                // With 50 old items and m = 30, no match gives n = 30 and the item is kept, while
                // a match at j = 45 gives n = 4 and the item is dropped. With no old items, n = 0
                // equals tmpPageCount, so everything is kept.
                for (int j = tmpPageCount - 1; j >= 0 && j >= tmpPageCount - m; j--) {
                    // Every adapter item is cast to PlaylistBean, so the grid must hold only that
                    // type.
                    PlaylistBean oldBean = (PlaylistBean) squareBeans.get(j);
                    if (TextUtils.equals(oldBean.getPlaylist_id(), bean.getPlaylist_id())) {
                        XLog.e(KEY_TAG + "  count=" + pageCount + " page=" + page + " i=" + i + " j=" + j + " n=" + n + " " + bean.getPlaylist_name());
                        break;
                    }
                    n++;
                }
                //未统计到重复的数据，或者查完了都没有相同的，就直接添加到数据集中
                if (n == tmpPageCount || n == m) {
                    morePlaylistBeans.add(0, bean);
                }
            }
            // If every new item was a duplicate, nothing is notified.
            if (morePlaylistBeans.size() == 0) {
                return;
            }
            // The kept items are appended to the list returned by getItems(), and that list is
            // then passed back to updateSingers.
            squareBeans.addAll(morePlaylistBeans);
            squareListAdapter.updateSingers(squareBeans, new VoidAction() {
                @Override
                public void call() {
                    //morePlaylistBeans集合的第一条数据的item的位置是tmpPageCount，最后一条是tmpPageCount+morePlaylistBeans.size()-1
                    squareListAdapter.notifyItemRangeInserted(tmpPageCount, morePlaylistBeans.size());
                    //刷新倒数第二行到末尾
                    squareListAdapter.notifyItemRangeChanged(Math.max((tmpPageCount - spanCount), 0), squareListAdapter.getItemCount() - Math.max((tmpPageCount - spanCount), 0));
                }
            });
        }
    }

    @Override
    public void onRequestListEnd() {

    }

    @Override
    public void onRequestSquareListPageEmpty() {
        // List-only states first set the whole page to success, so the category row stays usable
        // above the empty list area.
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutEmpty.class);
        mPageViewLoadService.setCallBack(LayoutEmpty.class, transportChild);
    }

    @Override
    public void onRequestSquareListPageError(int errorCode) {
        // The error code is not used; every list error shows the same layout with transportChild
        // key handling.
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    @Override
    public void onRequestSquareListNetError() {
        // Same pattern as the list error: whole page visible, and the network-error state only in
        // the list area.
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutNetError.class);
        mPageViewLoadService.setCallBack(LayoutNetError.class, transportChild);
    }

    @Override
    public void onRequestSquareListLoading() {
        // Only the list area shows loading; the category row stays visible.
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }


    /**
     * topRV设置
     */
    private void initTopRv() {
        // Key handling for the all-categories entry. Back resets the category row to its first
        // item and focuses it, down asks this fragment for focus, and right moves to the manager
        // entry. Any other key returns false so default handling still applies.
        mViewBinding.topAllBg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isBackKey(keyCode)) { // 返回
                        mViewBinding.topRv.setSelectedPosition(0);
                        ViewHelper.requestFocus(mViewBinding.topRv);
                        return true;
                    } else if (KeyCodeUtils.isDownKey(keyCode)) {
                        return requestFocus();
                    } else if (KeyCodeUtils.isRightKey(keyCode)) {
                        ViewHelper.requestFocus(mViewBinding.topManagerRoot);
                        return true;
                    }
                }

                return false;
            }
        });

        mViewBinding.topRv.setOnSelectCallBack(new SquareTypeRecyclerView.SelectCallback() {
            @Override
            public void onItemFocused(int position) {
                // The shadows mark more categories beyond the row's ends and are hidden at the
                // first and last item.
                if (mViewBinding.topRv.isSelectFirstItem()) {
                    //滚动轨道到第一个时，隐藏显示左侧阴影
                    ViewHelper.hide(mViewBinding.topRvLeftShadow);
                } else {
                    ViewHelper.show(mViewBinding.topRvLeftShadow);
                }

                if (mViewBinding.topRv.isSelectLastItem()) {
                    //滚动轨道到最后一个时
                    ViewHelper.hide(mViewBinding.topRvRightShadow);
                } else {
                    ViewHelper.show(mViewBinding.topRvRightShadow);
                }
            }

            @Override
            public void onItemSelected(int position, PlaylistCategoryBean currentData) {
                // updateListRv runs first because it writes the ReportState jump target, label and
                // position that the report below reads.
                updateListRv(currentData);
                MusicRecordWrapper.
                        RecordBuilder().
                        setTopic("dbyy_home_nav").
                        setFunction("nav_tab").
                        setActionSelect().
                        addNavId(ReportState.getPageSource()).
                        addNavName(ReportState.getPageTarget()).
                        addNavPosition(ReportState.getContentKind()).
                        addTabId(ReportState.getJumpTarget()).
                        addTabName(ReportState.getJumpLabel()).
                        addTabPosition(ReportState.getJumpExtra()).
                        submit();
            }

            @Override
            public boolean shouldInterceptFocus() {
                return false;
            }
        });

        // This fragment itself handles the category row's edge keys through the EdgeKeyListener
        // methods further down.
        mViewBinding.topRv.setOnEdgeKeyRecyclerViewListener(this);
        mViewBinding.topAllBg.setOnClickListener(v -> {
            MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_home_nav")
                    .setFunction("all_category")
                    .addPageTypeName("1")
                    .setActionClick()
                    .addNavId(ReportState.getPageSource())
                    .addNavName(ReportState.getPageTarget())
                    .addNavPosition(ReportState.getContentKind())
                    .submit();
            // The click report is submitted before the category activity starts, using this page's
            // id and title.
            SongListAllCategoryActivity.start(v.getContext(), getFragmentId(), getFragmentTitle());
        });
        mViewBinding.topAllTv.setTypefaceByFocus(false);
        mViewBinding.topAllBg.setOnFocusChangeListener((v, hasFocus) -> {
            mViewBinding.topAllTv.setSelected(hasFocus);
            mViewBinding.topAllIv.setSelected(hasFocus);
            mViewBinding.topAllTv.setTypefaceByFocus(hasFocus);
            mViewBinding.topAllTv.setSelected(hasFocus);
        });

        // A playlist change or a login both reload the categories, which then leads to a new grid
        // load through selection.
        RxBusHelper.registerPlaylistChangeEvent(this, s -> onPlaylistChangeEvent(s));
        RxBusHelper.registerLoginEvent(this, () -> onLoginChangedEvent());

        mViewBinding.topManagerRoot.setOnFocusChangeListener((v, hasFocus) -> {
            mViewBinding.topManagerRoot.setSelected(hasFocus);
            mViewBinding.topIv.setSelected(hasFocus);
        });
        mViewBinding.topManagerRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_home_nav")
                        .setFunction("edit_my_playlist")
                        .setActionClick()
                        .addPageTypeName("1")
                        .addNavId(ReportState.getPageSource())
                        .addNavName(ReportState.getPageTarget())
                        .addNavPosition(ReportState.getContentKind())
                        .submit();
                mViewBinding.topRv.startCustomPlaylistCategoryActivity();

            }
        });
        // Up and right are consumed on key down so focus cannot leave the manager entry that way.
        // Other keys fall through to default handling.
        mViewBinding.topManagerRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
                        return true;
                    }
                }

                return false;
            }
        });
    }

    private void onPlaylistChangeEvent(String s) {
        // The event's string is not used; any playlist change reloads the titles.
        mPresenter.loadTitles();
    }

    private void onLoginChangedEvent() {
        mPresenter.loadTitles();
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // From the fourth category onward, back scrolls the row to its start first; near the start
        // it hands focus to the activity.
        if (mViewBinding.topRv.getSelectedPosition() >= 3) {
            mViewBinding.topRv.scrollToPosition(0);
            return true;
        }
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // Right at the row's end moves focus to the all-categories entry.
        ViewHelper.requestFocus(mViewBinding.topAllBg);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        // Consumed so focus never leaves the row upwards.
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // While the whole page shows a state layout, down is consumed. For the error layout a
        // transport is set that focuses the retry button.
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            // 有页面异常的情况下 直接拦截事件 不向外跳转
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            return true;
        }
        // The same check for the list area: its error layout receives the retry focus, and the key
        // is still consumed.
        if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
            if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                mPageViewLoadService.setCallBack(LayoutError.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            return true;
        }

        // With no items there is nothing below to focus, but the key is still consumed.
        if (squareListAdapter.getItemCount() > 0) {
            focusAtListRv();
        }
        return true;
    }

    /**
     * 下方歌单列表获取焦点
     *
     */
    private void focusAtListRv() {
        // Before the grid may take focus, both state layers are checked. For an error or empty
        // layout the transport focuses the view with the retry button id; for loading nothing is
        // done.
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            return;
        }
        if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
            if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                mPageViewLoadService.setCallBack(LayoutError.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
                mPageViewLoadService.setCallBack(LayoutEmpty.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            return;
        }
        // The grid takes focus only when its items belong to the selected category, or when the
        // adapter's category id is -1. This keeps focus off a grid still showing another category.
        int id = mViewBinding.topRv.getCurrentData().getCategory_id();
        if (squareListAdapter.getCategoryId() == id || squareListAdapter.getCategoryId() == -1) {
            ViewHelper.requestFocus(mViewBinding.listRv);
        }
    }

    /**
     * 上方bar的bar获取焦点
     *
     */
    private void focusAtTopRv() {
        ViewHelper.requestFocus(mViewBinding.topRv);
    }

    /**
     * 请求该Fragment聚焦
     *
     * @return 是否激活了焦点
     */
    @Override
    public boolean requestFocus() {
        // Returns false only when the fragment is not attached or the view was never created. Once
        // past these checks it always reports focus as handled, even when only a state layout
        // could be focused.
        if (!isAdded()) {
            return false;
        }
        if (loadService == null) {
            return false;
        }

        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            // 有页面异常的情况下 直接拦截事件 不向外跳转
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            return true;
        }

        if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
            if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                mPageViewLoadService.setCallBack(LayoutError.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
                mPageViewLoadService.setCallBack(LayoutEmpty.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                    }
                });
            }
            return true;
        }

        // The layout manager's item count decides the target: the grid when it holds items,
        // otherwise the category row.
        RecyclerView.LayoutManager layoutManager = mViewBinding.listRv.getLayoutManager();
        if (layoutManager != null && layoutManager.getItemCount() > 0) {
            focusAtListRv();
        } else {
            focusAtTopRv();
        }

        return true;
    }

    public boolean activityRequestFocus() {
        // Returns false when the activity is gone or is not PageFocusable, so callers that return
        // this value do not consume the key.
        if (mActivity != null && mActivity instanceof PageFocusable) {
            return ((PageFocusable) mActivity).requestFocus();
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cached activity is dropped, and the adapter's subscriptions are released, if the
        // adapter was ever created.
        mActivity = null;
        if (squareListAdapter != null) {
            squareListAdapter.disposeSubscription();
        }
    }

    /**
     * 外部设置的上报数据
     *
     * @param pageName 页面名称
     * @param pageId   页面id
     */
    public void setStatisticsData(String pageName, int pageId) {
        // squareListAdapter is created in onViewCreated, so this may only be called after the view
        // exists.
        squareListAdapter.setGroupTag(pageName);
        squareListAdapter.setGroupIndex(pageId);
    }

    /**
     * 清空歌单列表
     */
    private void resetListRV() {
        // The grid adapter is cast to MultiTypeAdapter, and its item list is cleared in place
        // before a full redraw.
        MultiTypeAdapter pageAdapter = (MultiTypeAdapter) mViewBinding.listRv.getAdapter();
        pageAdapter.getItems().clear();
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * 跟新歌单列表的标题
     *
     * @param squareBean
     */
    private void updateListRv(PlaylistCategoryBean squareBean) {
        // When switchSquare returns true, the old grid is cleared before the new category loads.
        String squareId = String.valueOf(squareBean.getCategory_id());
        if (listPresenter.switchSquare(squareId)) {
            resetListRV();
        }
        squareListAdapter.setLabel(squareBean.getCategory_name());

        setStatisticsData(getFragmentTitle(), getFragmentId());

        // Stores the category name as a one-element JSON array, for example ["Pop"]. The
        // music-library exposure report later sends it as keywords.
        SearchKeyStore.setCurrentKey(GsonProvider.getPlainGson().toJson(
                Collections.singletonList(squareBean.getCategory_name())
        ));

        ReportState.setJumpTarget(squareId);
        ReportState.setJumpLabel(squareBean.getCategory_name());
        // Stored one-based and clamped: a selected position of -1 gives "1", and position 2 gives
        // "3".
        ReportState.setJumpExtra(String.valueOf(Math.max(0, mViewBinding.topRv.getSelectedPosition()) + 1));
    }

    public void hideTopView() {
        // These three views make up the header that changeTitleViewState hides once the grid
        // scrolls past its first row.
        ViewHelper.hide(mViewBinding.bgFl);
        ViewHelper.hide(mViewBinding.choiceLogo);
        ViewHelper.hide(mViewBinding.topManagerRoot);
    }

    public void showTopView() {
        // Shows the header again when selection returns to the first row or the grid is reset.
        ViewHelper.show(mViewBinding.bgFl);
        ViewHelper.show(mViewBinding.choiceLogo);
        ViewHelper.show(mViewBinding.topManagerRoot);
    }
}
