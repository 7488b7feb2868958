/*
 * Hosts the vertical, key-driven home page list, built from rows of horizontal lists, banners and
 * placeholders. register must run before any data or key handling, because it creates the
 * multi-type adapter that every other method reads. Edge-key handling carries the selected column
 * between adjacent HomeSingle rows and passes focus up to an outside listener at the top. A
 * selection listener, added when the view is inflated from XML, pauses or resumes the first bound
 * video selector row. checkLogin adds or removes the login row, and the nested adapter maps row
 * classes to layouts and reports child impressions for the current page.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonHotSongRow_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonListenNowRow;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_360;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_314;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_374;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_4_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_160;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_360;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonSongRankRow;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner;
import com.dalsaria.dbmusic.model.live.HomeCommonVideoSelectorView;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import app.flow.ViewAnimator;
import app.core2.UserHelper;
import app.home.HomeEmptyItem;
import app.home.HomeErrorItem;
import app.home.HomeTitleItem;
import app.home.Layout160Item;
import app.home.Layout230Item;
import app.home.Layout314Item;
import app.home.Layout360Item;
import app.home.Layout374Item;
import app.home.Layout804Item;
import app.home.adapter.CommonBackTopItemAdapter;
import app.home.adapter.SongRankAdapter;
import app.home.adapter.VideoBannerAdapter;
import app.report3.HomeRecordReporter;
import app.report3.ReportState;

import io.reactivex.disposables.Disposable;

import scheduler.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import keyevent.DirectionalEdgeKeyAdapter;
import keyevent.DirectionalEdgeKeyListener;

import ktv.fragment.callback.PositionProvider;

import util.collection.CollectionUtils;

/**
 * 首页
 */
public class HomeRecyclerViewV3 extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    /**
     * Last row index handed to the adapter by refreshTitle; -1 means no row has been marked yet,
     * so there is no old row to refresh.
     */
    private int mCurrentPosition = -1;
    /**
     * Created only in register; key handlers, checkLogin, loadData, isBottom and refreshTitle all
     * dereference it, so they need register to have run first.
     */
    private CommonMultiTypeAdapter multiTypeAdapter;
    private OnSelectCallBack onSelectCallBack;
    /**
     * Subscription for the current video pause or resume pass; a new selection or detaching from
     * the window disposes it.
     */
    private Disposable mSelectDisposable;
    /**
     * Video selector view found by the latest scan, or null when none has been found or the pass
     * has ended.
     */
    private HomeCommonVideoSelectorView mVideoSelectorView;

    /**
     * Listener handed to every row binder in the adapter, so rows report edge key presses here. It
     * first tries row-to-row moves that this list handles itself, then falls back to the outer
     * listener or the adapter default.
     */
    private final DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListenerTmp = new DirectionalEdgeKeyAdapter() {

        @Override
        public boolean onEdgeKeyEventByDown() {
            // The selected adapter position may be -1, and getOrDefault then yields null, so none
            // of the type checks below match.
            int selectedPosition = getSelectedPosition();
            List<Object> pageData = multiTypeAdapter.getPageData();
            Object object = CollectionUtils.getOrDefault(pageData, selectedPosition, null);
            // Only a banner in row 0 gets special down handling: focus jumps to the first later
            // child view that can hold focus.
            if (selectedPosition == 0) {
                if (object instanceof ChoiceBanner || object instanceof VideoBanner) {
                    // findNextFocus steps through layout children with getChildAt, starting one
                    // past the selected index, until it finds a child with focusable descendants.
                    View view = findNextFocus(1, 1 + selectedPosition);
                    if (view != null) {
                        ViewHelper.requestFocus(view);
                        return true;
                    }
                }
            } else if (object instanceof HomeSingle) {
                int nextPos = selectedPosition + 1;
                final Object objectDest = CollectionUtils.getOrDefault(pageData, nextPos, null);
                if (objectDest instanceof HomeSingle) {
                    // -1 means the current row has no bound holder or no horizontal list among its
                    // direct children, and the move is left to the default handling.
                    int selectItemPosition = getSelectPositionByFocusIndex(selectedPosition);
                    if (selectItemPosition != -1) {
                        if (setSelectPositionByFocus(nextPos, selectItemPosition)) {
                            return true;
                        }
                    }
                }
            }
            // Reached whenever no special case consumed the key.
            return super.onEdgeKeyEventByDown();
        }

        @Override
        public boolean onEdgeKeyEventByUp() {
            int selectedPosition = getSelectedPosition();
            List<Object> pageData = multiTypeAdapter.getPageData();
            Object object = CollectionUtils.getOrDefault(pageData, selectedPosition, null);
            // Mirrors the down case: moving up between two HomeSingle rows keeps the selected
            // column.
            if (object instanceof HomeSingle) {
                int preNext = selectedPosition - 1;
                Object objectDest = CollectionUtils.getOrDefault(pageData, preNext, null);
                if (objectDest instanceof HomeSingle) {
                    int selectItemPosition = getSelectPositionByFocusIndex(selectedPosition);
                    if (selectItemPosition != -1) {
                        if (setSelectPositionByFocus(preNext, selectItemPosition)) {
                            return true;
                        }
                    }
                }
            }
            // At the first row, or with no selection (-1), the key goes to the listener set
            // through setOnEdgeKeyRecyclerViewListener so the surrounding screen can take focus;
            // without one, the default handling runs.
            if (selectedPosition <= 0) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
            }
            return super.onEdgeKeyEventByUp();
        }
    };

    /**
     * Outer edge listener owned by the host screen; it is consulted only when up is pressed at the
     * top row.
     */
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;

    /**
     * Creating the view in code skips onFinishInflate, so the decoration, selection listener and
     * key intercept set up there are not installed on this path.
     */
    public HomeRecyclerViewV3(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Recursive search with a step of next. It returns the first child at or after position that
     * has focusable descendants, or null once getChildAt runs past the last laid-out child. For
     * example, with children 1 and 2 unfocusable and child 3 focusable, a call with (1, 1) returns
     * child 3.
     */
    private View findNextFocus(int next, int position) {
        View itemView = getChildAt(position);
        if (itemView == null) {
            return null;
        }
        if (!itemView.hasFocusable()) {
            return findNextFocus(next, position + next);
        } else {
            return itemView;
        }
    }

    /**
     * Reads the selected index of the first DBHorizontalRecyclerView found among the row view's
     * direct children. Nested deeper lists are not searched.
     */
    private int getSelectPositionByFocusIndex(int selectedPosition) {
        int selectItemPosition = -1;
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(selectedPosition);
        if (viewHolder != null && viewHolder.itemView instanceof ViewGroup) {
            for (int i = 0, count = ((ViewGroup) viewHolder.itemView).getChildCount(); i < count; i++) {
                View itemView = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                if (itemView instanceof DBHorizontalRecyclerView) {
                    DBHorizontalRecyclerView horizontalRecyclerView = (DBHorizontalRecyclerView) itemView;
                    selectItemPosition = horizontalRecyclerView.getSelectedPosition();
                    break;
                }
            }
        }
        return selectItemPosition;
    }

    /**
     * Runs one pass for a newly selected row. It finds the first bound row whose first child is a
     * video selector, then pauses that view when another row is selected and resumes it when the
     * video row itself is selected.
     */
    private void handleLivePlayWithSelectPosition(int position) {
        // Cancels a pass still pending from an earlier selection so that only the latest selection
        // drives the video view.
        if (mSelectDisposable != null && !mSelectDisposable.isDisposed()) {
            mSelectDisposable.dispose();
        }
        mVideoSelectorView = null;
        videoPosition = 0;
        // The stream is subscribed on, and observed on, the scheduler that Schedulers.mainThread()
        // returns. The view lookups inside it therefore run there.
        mSelectDisposable =
                Observable
                        .just(position)
                        .filter(integer -> getAdapter() != null)
                        .subscribeOn(Schedulers.mainThread())
                        .doOnNext(
                                integer -> {
                                    // Scans forward from videoPosition for the first row whose
                                    // first child is a HomeCommonVideoSelectorView. Only rows that
                                    // currently have a bound view holder can match. videoPosition
                                    // is reset to 0 when a new selection starts and by the
                                    // error and completion handlers below.
                                    while (videoPosition <= getAdapter().getItemCount() - 1) {
                                        View itemView = findViewHolderForAdapterPosition(videoPosition) == null ? null : findViewHolderForAdapterPosition(videoPosition).itemView;
                                        if (itemView instanceof ViewGroup) {
                                            View viewLive = ((ViewGroup) itemView).getChildAt(0);
                                            if (viewLive instanceof HomeCommonVideoSelectorView) {
                                                mVideoSelectorView = (HomeCommonVideoSelectorView) viewLive;
                                                break;
                                            }
                                        }
                                        videoPosition++;
                                    }
                                })
                        .filter(
                                integer -> {
                                    if (mVideoSelectorView != null) {
                                        // The found view is used only while its row index is still
                                        // within the adapter's item count at this point.
                                        return videoPosition <= ((getAdapter() == null ? 0 : getAdapter().getItemCount()) - 1);
                                    }
                                    return false;
                                })
                        .observeOn(Schedulers.mainThread())
                        .subscribe(
                                integer -> {
                                    XLog.e(" handleLivePlayWithSelectPosition onPause" + position);
                                    // For example, with the video row at index 2, selecting row 2
                                    // resumes playback and selecting row 5 pauses it.
                                    if (position != videoPosition) {
                                        mVideoSelectorView.onPause();
                                    } else {
                                        mVideoSelectorView.onResume();
                                    }
                                },
                                throwable -> {
                                    // Any error resets the scan state so the next selection starts
                                    // scanning from row 0 again.
                                    mVideoSelectorView = null;
                                    videoPosition = 0;
                                },
                                () -> {
                                    // The stream emits a single value, so completion follows each
                                    // delivered value and clears the found view and scan index.
                                    mVideoSelectorView = null;
                                    videoPosition = 0;
                                });
    }

    /**
     * Scan cursor shared by the scan, the filter and the subscriber of one pass. After a match it
     * holds the video row's adapter position.
     */
    private int videoPosition = 0;

    /**
     * Called from onFinishInflate. It sets spacing, caching and prefetch, and adds the selection
     * hook that drives video pause or resume.
     */
    private void initViewState() {
        setBottomSpace(ResourceUtils2.getDimensionPx(getContext(), 100));
        // Spacing is decided per adapter view type: type 0 gets 20 above and 20 below, and every
        // other type gets 40 below only.
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                MultiTypeAdapter adapter = (MultiTypeAdapter) parent.getAdapter();
                // The decoration can run before register has set an adapter, so it returns early
                // with no offsets.
                if (adapter == null) return;
                int type = adapter.getItemViewType(position);
                if (type == 0) {//标题距离显示屏上下的间距
                    outRect.top = ResourceUtils2.dimenToPx(20);
                    outRect.bottom = ResourceUtils2.dimenToPx(20);
                } else {
                    outRect.bottom = ResourceUtils2.dimenToPx(40);
                }
            }
        });
        // Row heights are treated as not depending on adapter content changes, which lets the list
        // skip relayout of itself when items change.
        setHasFixedSize(true);
        // Lays out an extra band beyond the visible area so rows near the edge are already bound
        // when focus moves onto them.
        setExtraLayoutSpace(ResourceUtils2.getDimensionPx(getContext(), 300));
        setItemViewCacheSize(4);
        setInterval(130);
        setCloseScrollState(false);
        // With change animations off, the payload notifications from refreshTitle rebind rows in
        // place instead of cross-fading them.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Item prefetch is enabled only on API 21 and later, and prefetches four items ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getLayoutManager() != null) {
                getLayoutManager().setItemPrefetchEnabled(true);
                setInitialPrefetchItemCount(4);
            }
        }
        addOnChildViewHolderSelectedListener(
                new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        super.onChildViewHolderSelected(parent, child, position, subposition);
                        // Each new selected row starts a fresh video pause or resume pass.
                        handleLivePlayWithSelectPosition(position);
                    }
                });
    }


    /**
     * 刷新顶部标题 播放标志
     */
    private void refreshTitle() {
        // A missing selection (-1) is treated as row 0. Both the previous and the new row are
        // notified with the "refresh_title" payload so only their title state is rebound; the old
        // row is skipped when mCurrentPosition is still -1.
        int position = Math.max(getSelectedPosition(), 0);
        if (mCurrentPosition != position) {
            multiTypeAdapter.setPosition(position);
            if (mCurrentPosition != -1) {
                multiTypeAdapter.notifyItemChanged(mCurrentPosition, "refresh_title");
            }
            multiTypeAdapter.notifyItemChanged(position, "refresh_title");
            mCurrentPosition = position;
        }
    }

    /**
     * Moves focus into the horizontal list of the row at preNext, selecting the carried column.
     * The column is clamped to that list's last item: a column of 5 in a row of 3 items selects
     * index 2. It returns false when the row has no bound holder, no horizontal list child, or no
     * adapter, and the caller then falls back to the default key handling.
     */
    private boolean setSelectPositionByFocus(final int preNext, final int selectedItemPosition) {
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(preNext);
        if (viewHolder != null && viewHolder.itemView instanceof ViewGroup) {
            for (int i = 0, count = ((ViewGroup) viewHolder.itemView).getChildCount(); i < count; i++) {
                View itemView = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                if (itemView instanceof DBHorizontalRecyclerView) {
                    DBHorizontalRecyclerView horizontalRecyclerView = (DBHorizontalRecyclerView) itemView;
                    RecyclerView.Adapter adapter = horizontalRecyclerView.getAdapter();
                    if (adapter != null) {
                        int itemCount = adapter.getItemCount();//获取adapter的item个数
                        horizontalRecyclerView.setSelectedPosition(itemCount <= selectedItemPosition ? itemCount - 1 : selectedItemPosition);
                        ViewHelper.requestFocus(horizontalRecyclerView);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Keeps the login row in step with the login state. Each path calls notifyDataSetChanged only
     * when it actually changed the list.
     */
    public void checkLogin() {
        /**
         * 每次进入首页都判断登录 未登录则展示登录栏目
         */
        boolean userLoggedIn = UserHelper.isUserLoggedIn();
        if (!userLoggedIn) {
            // The not-logged-in path edits the list returned by getPageData directly, inserting at
            // index 0 before setting it back.
            List<Object> pageData = multiTypeAdapter.getPageData();
            boolean isExists = false;
            // The whole list is searched, so a login row anywhere prevents adding a second one.
            for (Object object : pageData) {
                isExists = object instanceof HomeLogin;
                if (isExists) {
                    break;
                }
            }

            if (!isExists) {
                //未登陆 && 不存在头部  则添加头部
                HomeLogin homeLogin = new HomeLogin();
                // Type 67 is the value this login row carries.
                homeLogin.setType(67);
                pageData.add(0, homeLogin);
                multiTypeAdapter.setPageData(pageData);
                multiTypeAdapter.notifyDataSetChanged();
            }
        } else {
            List<Object> pageData = multiTypeAdapter.getPageData();
            // The logged-in path works on a copy, and the adapter gets the new list only when its
            // first element was removed.
            List<Object> temp = new ArrayList<>(pageData);

            boolean isRemove = false;
            // 登录栏目只会出现在第一项
            Iterator<Object> iterator = temp.iterator();
            if (iterator.hasNext() && iterator.next() instanceof HomeLogin) {
                iterator.remove();
                isRemove = true;
            }
            if (isRemove) {
                //登陆 && 存在头部  则移除头部
                multiTypeAdapter.setPageData(temp);
                multiTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 是否最底部
     *
     * @return true 底部
     */
    public boolean isBottom() {
        // Compares against the adapter's item count. With an empty list, -1 >= -1 makes the method
        // return true.
        return getSelectedPosition() >= multiTypeAdapter.getItemCount() - 1;
    }

    /**
     * 是否顶部
     *
     * @return true 顶部
     */
    public boolean isTop() {
        // A missing selection (-1) is clamped to 0, so it also counts as the top.
        return Math.max(getSelectedPosition(), 0) <= 0;
    }

    /**
     * Replaces all rows and rebinds everything. mCurrentPosition is not reset here.
     */
    public void loadData(List<? extends HomeBaseItem> items) {
        multiTypeAdapter.setPageData(items);
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Must be called before loadData, checkLogin or any key handling. It builds the adapter with
     * the lifecycle owner and this view's internal edge listener, then attaches it.
     */
    public void register(LifecycleOwner lifecycleOwner) {
        multiTypeAdapter = new CommonMultiTypeAdapter(lifecycleOwner, this, onEdgeKeyRecyclerViewListenerTmp);
        setAdapter(this.multiTypeAdapter);
    }

    /**
     * Disposes the pending video pass and drops it, so no stream work targets a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSelectDisposable != null && !mSelectDisposable.isDisposed()) {
            mSelectDisposable.dispose();
        }
        mSelectDisposable = null;
    }

    public HomeRecyclerViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeRecyclerViewV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * attrs and defStyle are accepted but not used here.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initView(); //这个方法默认是空实现
    }

    private void initView() {
    }

    /**
     * 控件的事件设置
     */
    private void setListener() {
        // Routes key events to onInterceptKeyEvent before normal focus search handles them.
        setOnKeyInterceptListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // View state and the key intercept are set up only after inflation from XML.
        initViewState();
        setListener();  //事件监听器
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (!KeyCodeUtils.isKeyDown(event)) {
            return false;
        }
        if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
            // Back from any row below the first jumps to row 0. Back at the top is consumed only
            // if the callback's onReachTop returns true.
            if (getSelectedPosition() > 0) {
                scrollToPosition(0);
                return true;
            } else {
                return onSelectCallBack != null && onSelectCallBack.onReachTop();
            }
        } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
            // Down on the last row is always consumed. If the focused row contains the choice
            // list, its focused item gets a vertical shake so the press gives visible feedback.
            if (isBottom()) {
                View view = getFocusedChild() == null ? null : getFocusedChild().findViewById(com.dalsaria.dbmusic.R.id.layout_item_choice_recycler_rv);
                if (view != null) {
                    ViewAnimator.startVerticalShake(((DBHorizontalRecyclerView) view).getFocusedChild());
                }
                return true;
            }
        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
            // Up is never consumed here; moves between rows happen through the edge listener.
            return false;
        } else {
            // Of the remaining keys, only the menu key is consumed.
            return KeyCodeUtils.isMenuKey(event.getKeyCode());
        }
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(OnSelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }


    /**
     * onReachTop is called for back at the top row; returning true consumes the key.
     */
    public interface OnSelectCallBack {
        boolean onReachTop();
    }

    /**
     * Maps each home row class to a binder and reports child impressions. It also exposes the
     * marked position through PositionProvider.
     */
    public static class CommonMultiTypeAdapter extends StatisticsAdapter implements PositionProvider {

        /**
         * Compared with ReportState's page source in onShow; reports are sent only when the two
         * match.
         */
        public int pageId;
        public String tag;

        public int getPageId() {
            return pageId;
        }

        public String getTag() {
            return tag;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Several row classes share the same binder instance, for example one Layout230Item serves
         * four classes. Every binder gets the same edge listener, so all rows report edge keys
         * back to the list.
         */
        public CommonMultiTypeAdapter(final LifecycleOwner lifecycleOwner, final HomeRecyclerViewV3 recyclerView,
                                DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {

            register(HomeTitle.class, new HomeTitleItem());
            register(HomeErrorStringItem.class, new HomeErrorItem());
            register(HomeCommonBackTopItem.class, new CommonBackTopItemAdapter(onEdgeKeyRecyclerViewListener) {
                @Override
                public void initViewHolder(CommonViewHolder holder) {
                    super.initViewHolder(holder);
                    // The back-to-top button scrolls the home list to row 0.
                    holder.getView(com.dalsaria.dbmusic.R.id.layout_item_back_top_btn_back)
                            .setOnClickListener(v -> recyclerView.scrollToPosition(0));
                }
            });

            HomeEmptyItem emptyItem = new HomeEmptyItem(onEdgeKeyRecyclerViewListener);
            Layout804Item layout804Item = new Layout804Item(onEdgeKeyRecyclerViewListener, lifecycleOwner);
            Layout360Item layout360Item = new Layout360Item(onEdgeKeyRecyclerViewListener, lifecycleOwner);
            Layout230Item layout230Item = new Layout230Item(onEdgeKeyRecyclerViewListener, lifecycleOwner);
            Layout160Item layout160Item = new Layout160Item(onEdgeKeyRecyclerViewListener, lifecycleOwner);
            Layout314Item layout314Item = new Layout314Item(onEdgeKeyRecyclerViewListener, lifecycleOwner);
            Layout374Item layout374Item = new Layout374Item(onEdgeKeyRecyclerViewListener, lifecycleOwner);

            // For each linked row class, the class linker shows the full layout when child data is
            // non-null and non-empty, and otherwise shows the HomeEmptyItem placeholder. A row
            // with no children therefore still takes a position but shows as empty.
            this.<HomeBaseItem>register(HomeCommonListenNowRow.class)
                    .to(layout804Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> listenNowList = item.getChildData();
                        return (listenNowList != null && !listenNowList.isEmpty()) ? Layout804Item.class : HomeEmptyItem.class;
                    });


            this.<HomeBaseItem>register(HomeCommonRecRow_2_360.class)
                    .to(layout360Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout360Item.class : HomeEmptyItem.class;
                    });


            this.<HomeBaseItem>register(HomeCommonRecRow_4_230.class)
                    .to(layout230Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout230Item.class : HomeEmptyItem.class;
                    });


            this.<HomeBaseItem>register(HomeCommonRecRow_3_230.class)
                    .to(layout230Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout230Item.class : HomeEmptyItem.class;
                    });


            this.<HomeBaseItem>register(HomeCommonHotSongRow_230.class)
                    .to(layout230Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout230Item.class : HomeEmptyItem.class;
                    });


            this.<HomeBaseItem>register(HomeCommonRecRow_6_160.class)
                    .to(layout160Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout160Item.class : HomeEmptyItem.class;
                    });


            this.<HomeBaseItem>register(HomeCommonRecRow_6_360.class)
                    .to(layout360Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout360Item.class : HomeEmptyItem.class;
                    });


            this.<HomeBaseItem>register(HomeCommonRecRow_3_314.class)
                    .to(layout314Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout314Item.class : HomeEmptyItem.class;
                    });


            // Song-rank rows always use SongRankAdapter, with no empty fallback.
            register(HomeCommonSongRankRow.class, new SongRankAdapter(lifecycleOwner, recyclerView, onEdgeKeyRecyclerViewListener));


            this.<HomeBaseItem>register(HomeCommonRecRow_2_230.class)
                    .to(layout230Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout230Item.class : HomeEmptyItem.class;
                    });

            // 首页banner
            register(VideoBanner.class, new VideoBannerAdapter(lifecycleOwner, recyclerView, onEdgeKeyRecyclerViewListener));


            this.<HomeBaseItem>register(HomeCommonRecRow_3_374.class)
                    .to(layout374Item, emptyItem)
                    .withClassLinker((position, item) -> {
                        List<HomeBaseChildItem> rec2List = item.getChildData();
                        return (rec2List != null && !rec2List.isEmpty()) ? Layout374Item.class : HomeEmptyItem.class;
                    });


        }

        /**
         * Row marked by refreshTitle; getPosition returns it to PositionProvider callers.
         */
        public int position;

        /**
         * Called with the adapter positions that became visible. It reports one impression per
         * child of each bound HomeBaseItem row, passing the row view, the child, the child's row
         * position and the adapter position.
         */
        @Override
        public void onShow(@NonNull List<Integer> positions) {
            super.onShow(positions);
            RecyclerView recyclerView = getViewProvider().getRecyclerView();
            if (recyclerView == null) return;

            // Reports are skipped entirely when another page is the current report source; pageId
            // is compared as a decimal string.
            if (!TextUtils.equals(ReportState.getPageSource(), String.valueOf(getPageId()))) {
                return;
            }

            for (int layoutPosition : positions) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(layoutPosition);
                // Positions without a bound holder are skipped because the report needs the row's
                // item view.
                if (viewHolder == null) continue;

                Object object = CollectionUtils.getOrDefault(getPageData(), layoutPosition, null);
                if (!(object instanceof HomeBaseItem)) continue;

                List<?> childItems = ((HomeBaseItem) object).getChildData();
                if (childItems == null) continue;

                for (Object child : childItems) {
                    // Children that are not HomeBaseChildItem are skipped without reporting.
                    if (!(child instanceof HomeBaseChildItem)) continue;
                    HomeBaseChildItem item = (HomeBaseChildItem) child;
                    HomeRecordReporter.reportSortShow(
                            viewHolder.itemView,
                            item, item,
                            item.getRowPosition(), layoutPosition);
                }
            }
        }

        /**
         * Only stores the value; the caller sends the rebind notifications.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public int getPosition() {
            return position;
        }
    }

}
