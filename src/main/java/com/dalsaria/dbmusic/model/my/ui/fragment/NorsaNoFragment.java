/*
 * Base screen for a four-column grid of song lists that is driven by arrow and back keys.
 * onViewCreated runs initView, initData, initViewState and setListener in that order, which binds
 * the grid, the create and import buttons and a LoadSir state wrapper. Subclasses fetch pages and
 * push them in through setRvData or loadData, and loadMoreData is called when scrolling nears the
 * end. Key listeners on the buttons, the grid's edge-key callbacks and the state pages move focus
 * between the buttons, the grid and the host activity, and shake a view where focus cannot go. One
 * mGuide popup holds the long-press menu, whose edit and delete actions reach subclasses through
 * onOperatorSongList.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.common.widget.anim.SlideInDownAnimator;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import app.focus2.FocusRequester;
import host.StatisticsHost;

import app.report3.ContentInfo;
import app.report3.NavReports;
import app.report3.JumpConfig2;

import keyhandler.KeyHandler;

import java.util.List;

import menulistener.SongListMenuCallback;

import util.collection.CollectionUtils;
import menu.SongListMenuFactory;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import viewutil.FocusUtils;
import viewutil.ViewUtils;

/**
 * 我的歌单页面基类
 */
public abstract class NorsaNoFragment extends BaseFragment implements StatisticsHost, Callback.OnReloadListener, RecyclerViewScrollListener.OnEdgeKeyRecyclerViewListener, JumpConfig2, KeyHandler {

    /**
     * Grid width; onEdgeKeyEventByBack also uses it to spot the first row, since any selected
     * position below 4 lies there.
     */
    public static final int RV_COLUMNS = 4;

    public MNiceImageView leftCover;
    public TextView pageName;
    public MBSimpleImageButton createSongListBt;
    public MBSimpleImageButton importSongListBt;
    public DBInterceptKeyVerticalRecyclerView fragmentNorsaNoRv;
    /**
     * Built together with the fragment, so it exists before any view; setRvData and loadData
     * replace its items, and onShow and SongListAdapter clicks read them back by position.
     */
    public StatisticsAdapter multiTypeAdapter = new StatisticsAdapter();
    public LoadService loadService;
    /**
     * The current long-press menu popup. It is null until showMenu first runs and is kept after it
     * is dismissed, so checks must ask isShow and not only test for null. It is package-visible so
     * MenuOperateListener can dismiss it.
     */
    Guide mGuide;
    private EndlessRecyclerViewScrollListener listener;

    @Override
    public void addStatisticalExposure() {
        multiTypeAdapter.exposeVisibleItems();
    }

    /**
     * Returns false when the host is not a FocusRequester, so the key event stays unconsumed and
     * normal focus search can handle it.
     */
    private boolean activityRequestFocus() {
        if (getActivity() instanceof FocusRequester) {
            return ((FocusRequester) getActivity()).requestFocus();
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_song_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViewState and setListener dereference the views and loadService
        // that initView assigns, and initData runs before the item binder is registered.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    /**
     * Empty hook for subclasses. It runs after initView, so views and loadService exist, but
     * before initViewState registers the SongListAdapter and attaches the grid's adapter.
     */
    public void initData(Bundle savedInstanceState) {
    }

    public void initView(View view) {
        leftCover = view.findViewById(R.id.fragment_my_song_list_cover);
        pageName = view.findViewById(R.id.fragment_my_song_list_page_name);
        createSongListBt = view.findViewById(R.id.fragment_my_song_list_build);
        importSongListBt = view.findViewById(R.id.fragment_my_song_list_import);
        fragmentNorsaNoRv = view.findViewById(R.id.fragment_my_song_list_rv);


        // Wraps the grid in a LoadSir layout so the error, network-error and empty pages can take
        // its place; this fragment is passed as the reload listener.
        loadService = LoadSir.getDefault().register(fragmentNorsaNoRv, this);
        // The transport for the success state sets the grid's left margin to 0.
        loadService.setCallBack(SuccessCallback.class, (context, view12) -> {
            ((ViewGroup.MarginLayoutParams) fragmentNorsaNoRv.getLayoutParams()).leftMargin = 0;
        });
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onReload(View v) {

    }

    public void initViewState() {
        // Each SongListBean is bound by a SongListAdapter that keeps this fragment for clicks,
        // long-press menus and the isCollect mode.
        multiTypeAdapter.register(SongListBean.class, new SongListAdapter(NorsaNoFragment.this));
        fragmentNorsaNoRv.setAdapter(multiTypeAdapter);
        fragmentNorsaNoRv.setNumColumns(RV_COLUMNS);
        fragmentNorsaNoRv.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
        fragmentNorsaNoRv.setItemAnimator(new SlideInDownAnimator());
        fragmentNorsaNoRv.setTopSpace(ResourceUtils2.dimenToPx(20));
        fragmentNorsaNoRv.setVerticalSpacing(ResourceUtils2.dimenToPx(40));
    }

    public void setListener() {
        // Visible positions are delivered to onShow for exposure reports.
        multiTypeAdapter.setExposureListener(this);
        fragmentNorsaNoRv.setOnEdgeKeyRecyclerViewListener(this);
        // onLoadMore ignores its page and count arguments, so the subclass's loadMoreData must
        // track its own paging.
        fragmentNorsaNoRv.addOnScrollListener(listener = new EndlessRecyclerViewScrollListener(fragmentNorsaNoRv) {
            @Override
            public void onLoadMore(int page, int totalCount) {
                loadMoreData();
            }
        });

        // Create button: up and back hand focus to the activity, and left and down shake because
        // nothing lies there. Right goes to the import button when it is visible, otherwise into
        // the grid when it has items. If neither target exists, control falls through to false and
        // default focus search takes the key. Key-up events are never handled.
        createSongListBt.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isUpKey(keyCode)) {
                    return activityRequestFocus();
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    FocusUtils.shakeHorizontal(v);
                    return true;
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    if (importSongListBt.getVisibility() == View.VISIBLE) {
                        return importSongListBt.requestFocus();
                    } else {
                        if (multiTypeAdapter.getItemCount() > 0) {
                            return fragmentNorsaNoRv.requestFocus();
                        }
                    }
                } else if (KeyCodeUtils.isDownKey(keyCode)) {
                    FocusUtils.shakeVertical(v);
                    return true;
                } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                    return activityRequestFocus();
                }
            }
            return false;
        });
        // Import button: up and back go to the activity. Left moves to the create button if it is
        // visible, otherwise it shakes. Right enters the grid only when it has items, otherwise it
        // shakes, and down always shakes.
        importSongListBt.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isUpKey(keyCode)) {
                    return activityRequestFocus();
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    if (createSongListBt.getVisibility() == View.VISIBLE) {
                        return createSongListBt.requestFocus();
                    } else {
                        FocusUtils.shakeHorizontal(v);
                        return true;
                    }
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    if (multiTypeAdapter.getItemCount() > 0) {
                        return fragmentNorsaNoRv.requestFocus();
                    } else {
                        FocusUtils.shakeHorizontal(v);
                        return true;
                    }
                } else if (KeyCodeUtils.isDownKey(keyCode)) {
                    FocusUtils.shakeVertical(v);
                    return true;
                } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                    return activityRequestFocus();
                }
            }
            return false;
        });
    }


    /**
     * 设置RV数据
     *
     * @param currentPage 获取的是第几页数据
     * @param songList    数据
     */
    public void setRvData(int currentPage, List<SongListBean> songList) {
        // Page 1 replaces every item and any higher page appends, while page numbers below 1 leave
        // the grid unchanged. Example: with 8 items showing, a 4-item page 2 gives insertStart 8,
        // grows the list to 12, and announces positions 8 to 11 as inserted.
        if (currentPage == 1) {
            multiTypeAdapter.setItems(songList);
            multiTypeAdapter.notifyDataSetChanged();
            // Exposure is posted to the grid's queue so it runs after this data change has been
            // handed to the list, not while items are still being replaced.
            fragmentNorsaNoRv.post(() -> addStatisticalExposure());
        } else {
            if (currentPage > 1) {
                // The list returned by getItems gets the page appended and is set back on the
                // adapter; songList must not be null here because its size is read.
                List tmpList = multiTypeAdapter.getItems();
                int insertStart = tmpList.size();
                tmpList.addAll(songList);
                multiTypeAdapter.setItems(tmpList);
                int insertItemCount = songList.size();
                multiTypeAdapter.notifyItemRangeInserted(insertStart, insertItemCount);
                multiTypeAdapter.notifyItemRangeChanged(insertStart, insertItemCount);
            }
        }
    }

    /**
     * 更新列表数据
     *
     * @param songList 数据
     */
    public void loadData(List<SongListBean> songList) {
        // Behaves like page 1 of setRvData: all items are replaced, the whole grid is refreshed
        // and an exposure pass is posted.
        multiTypeAdapter.setItems(songList);
        multiTypeAdapter.notifyDataSetChanged();
        fragmentNorsaNoRv.post(() -> addStatisticalExposure());
    }

    /**
     * 加载更多
     */
    public abstract void loadMoreData();

    /**
     * 点击item后跳转
     */
    public abstract void onClickToRouter(SongListBean songListBean);

    @Override
    public boolean onEdgeKeyEventByBack() {
        // Back inside the first row, positions 0 to 3, hands focus to the activity. Deeper in the
        // grid it first scrolls to item 0 and keeps focus there. Example: from position 9, back
        // selects item 0, and a second back then reaches the activity.
        if (fragmentNorsaNoRv.getSelectedPosition() < RV_COLUMNS) {
            return activityRequestFocus();
        }
        fragmentNorsaNoRv.setSelectedPositionSmooth(0);
        fragmentNorsaNoRv.requestFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // The grid's right edge has no target, so the focused card shakes and the key is consumed.
        FocusUtils.shakeHorizontal(fragmentNorsaNoRv.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left from the grid prefers the import button, then the create button, and otherwise
        // shakes. It returns true in every branch, even if requestFocus fails.
        if (importSongListBt.getVisibility() == View.VISIBLE) {
            importSongListBt.requestFocus();
        } else {
            if (createSongListBt.getVisibility() == View.VISIBLE) {
                createSongListBt.requestFocus();
            } else {
                FocusUtils.shakeHorizontal(fragmentNorsaNoRv.getFocusedChild());
            }
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down at the last row only shakes; loading more is left to the scroll listener.
        FocusUtils.shakeVertical(fragmentNorsaNoRv.getFocusedChild());
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open menu and is consumed. Any other case returns false, so the host
        // handles the key, including back when no menu is showing.
        if (KeyCodeUtils.isBackKey(keyCode)) {
            if (isShowMenu()) {
                hideMenu();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为收藏列表
     *
     * @return true 表示为收藏列表
     */
    public abstract boolean isCollect();

    /**
     * 判断是否正在展示menu
     *
     * @return true 表示正在展示menu
     */
    public boolean isShowMenu() {
        return mGuide != null && mGuide.isShow();
    }

    /**
     * One transport is shared by the error, network-error and empty pages. It sets the state
     * view's margin against the LoadSir layout and installs key handling on the retry button.
     */
    public Transport mErrorTransport = new Transport() {

        // When the host is not a FocusRequester, up and back are consumed as well, so focus never
        // escapes the state page.
        private boolean handleKey(View view, int keyCode, KeyEvent keyEvent) {
            // 向上键或返回键时把焦点交回 Activity，其余按键一律消费
            if (KeyCodeUtils.isKeyDown(keyEvent)
                    && (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isBackKey(keyCode))
                    && getActivity() instanceof FocusRequester) {
                return ((FocusRequester) getActivity()).requestFocus();
            }
            return true;
        }

        @Override
        public void order(Context context, View view) {
            ViewUtils.applyMargin(view, loadService.getLoadLayout(), 110);
            View errorBt = view.findViewById(R.id.layout_error_retry_bt);
            // State layouts without a layout_error_retry_bt get the margin but no key handling.
            if (errorBt == null) {
                return;
            }
            // Only the retry button gets this listener; handleKey consumes every other key so
            // focus stays on the state page.
            errorBt.setOnKeyListener((view1, keyCode, keyEvent) -> handleKey(view1, keyCode, keyEvent));

        }
    };

    @Override
    public void onRequestPageError(int netWorkCode, String errorMessage) {
        // The state page is shown first, then mErrorTransport is applied to it on every error
        // report.
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, mErrorTransport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, mErrorTransport);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, mErrorTransport);
    }

    /**
     * 展示menu
     *
     * @param position 当前item 位置
     * @param bean 实际数据
     * @param collect 是否处于收藏tab
     * @param view item 视图
     */
    public void showMenu(int position, SongListBean bean, boolean collect, String imgUrl,
                         String quality, String playCount, View view) {
        // A second long-press while a menu is open is ignored, so a showing mGuide is never
        // replaced.
        if (isShowMenu()) return;
        // The factory builds the popup from the list type and the collect flag, and position and
        // bean are captured at the moment the menu opens.
        mGuide = SongListMenuFactory.create(bean.getType(), collect, imgUrl, quality, playCount, view, new SongListMenuCallback() {
            @Override
            public void onEdit() {
                onOperatorSongList(position, 1, bean);
            }

            @Override
            public void onDelete() {
                // Delete maps to code 3 on the collect tab and to 2 otherwise, matching
                // onOperatorSongList. The menu is then dismissed here, which edit does not do.
                if (collect) {
                    onOperatorSongList(position, 3, bean);
                } else {
                    onOperatorSongList(position, 2, bean);
                }
                if (mGuide != null && mGuide.isShow()) {
                    mGuide.dismiss();
                }
            }
        }, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The card's menu look follows the popup's visibility. A card scrolled out of view
                // has no holder and is left unchanged.
                RecyclerView.ViewHolder holder = fragmentNorsaNoRv.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView instanceof MRectangleMenuTitleView) {
                        ((MRectangleMenuTitleView) itemView).showMenuView();
                    }
                }
            }

            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder holder = fragmentNorsaNoRv.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView instanceof MRectangleMenuTitleView) {
                        ((MRectangleMenuTitleView) itemView).hideMenuView();
                    }
                }
            }
        });
    }

    /**
     * 隐藏menu
     */
    public void hideMenu() {
        // mGuide is dismissed but not cleared, so isShowMenu afterwards depends on its isShow.
        if (mGuide != null) {
            mGuide.dismiss();
        }
    }

    /**
     * 屏幕内的item 展示时，曝光
     *
     * @param positions 入参指定的位置
     */
    @Override
    public void onShow(List<Integer> positions) {
        // Positions without a bound holder are skipped. CollectionUtils.getOrDefault yields null for
        // out-of-range positions, which fails the ContentInfo check and is skipped.
        for (Integer position : positions) {
            RecyclerView.ViewHolder itemHolder = fragmentNorsaNoRv.findViewHolderForAdapterPosition(position);
            if (itemHolder == null) {
                continue;
            }
            Object o = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (o instanceof ContentInfo) {
                // The adapter position is reported as the item index, with an empty source string
                // and 0 for the remaining argument.
                NavReports.reportNavShow("", this, (ContentInfo) o, 0, position);
            }
        }
    }

    @Override
    public String jumpConfigId() {
        // Each of the four JumpConfig2 values is an empty string for this page.
        return "";
    }

    @Override
    public String jumConfigIdName() {
        return "";
    }

    @Override
    public String jumpConfigTypeName() {
        return "";
    }

    @Override
    public String jumpConfigType() {
        return "";
    }

    /**
     * 操作
     *
     * @param position item 位置
     * @param type 1、编辑，2，删除我的歌单，3.删除收藏的歌单
     * @param bean 布局数据
     */
    public abstract void onOperatorSongList(int position, int type, SongListBean bean);
}
