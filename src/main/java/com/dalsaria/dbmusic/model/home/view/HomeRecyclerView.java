/*
 * A vertical TV home-page grid that lists home rows, each drawn by a binder picked by the row's
 * class and, for many row types, by whether the row has child data. register must run before
 * loadData, checkLogin, isBottom or any edge handler, because they all use the adapter it creates.
 * D-pad keys are handled in two places. The key interceptor set in onFinishInflate handles Back,
 * Down at the last row and Menu. The edge listener passed to every binder keeps the column when
 * moving between matching horizontal rows and forwards other edges to an outer listener. Each row
 * selection also finds the first video row and pauses or resumes it, and the adapter's show
 * callback reports visible children when the page source matches.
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
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBannerMedium;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvCode;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvCodeAccBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingleV2;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitleButton;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.TalreTraSubEntryItem;
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner;
import com.dalsaria.dbmusic.model.live.VideoSelectorView;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.AppContext;

import app.home.Layout120FocusItem;
import app.home.Layout150FocusItem;
import app.home.Layout200FocusItem;
import app.home.Layout264FocusItem;
import app.home.Layout330FocusItem;
import app.home.Layout370FocusItem;
import app.home.Layout396FocusItem;
import app.home.Layout420FocusItem;
import app.home.HomeEmptyItem;
import app.home.HomeErrorItem;
import app.home.HomeTitleButtonItem;
import app.home.HomeTitleCommonItem;

import app.home.adapter.BackTopItemAdapter;
import app.home.adapter.ChoiceBannerAdapter;
import app.home.adapter.ChoiceBannerMediumAdapter;
import app.home.adapter.KtvCodeAdapter;
import app.home.adapter.LoginAdapter;
import app.home.adapter.VideoBannerAdapter2;

import app.home.binder.TalreTraSubEntryBinder;

import app.core2.UserHelper;

import app.flow.ViewAnimator;

import app.ktv2.KtvHelper;

import app.report3.HomeRecordReporter;
import app.report3.ReportState;

import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import keyevent.DirectionalEdgeKeyAdapter;
import keyevent.DirectionalEdgeKeyListener;

import ktv.fragment.callback.PositionProvider;

import util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeRecyclerView  extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {


    /**
     * The last row whose title refreshTitle rebound; -1 means none yet, so the first refresh
     * notifies only the new row.
     */
    private int mCurrentPosition = -1;
    /**
     * Outer listener that gets Left edges, and Up edges from a ChoiceBannerMedium row; when it is
     * null the base adapter's behavior applies.
     */
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;
    /**
     * Created only by register, so every method that reads it throws a NullPointerException if
     * register has not run.
     */
    private ChoiceMultiTypeAdapter multiTypeAdapter;
    /**
     * Video row found by the latest selection scan; it is cleared when a chain is replaced,
     * completes or fails.
     */
    private VideoSelectorView mVideoSelectorView;
    /**
     * Chain started by the latest row selection; it is disposed when a new selection arrives and
     * on detach.
     */
    private Disposable mSelectDisposable;
    /**
     * Asked on Back only when the selection is in rows 0 to 3; returning true consumes the key.
     */
    private SelectCallBack onSelectCallBack;

    /**
     * Builds the adapter with this grid and the internal edge listener, so every row binder sends
     * its edges back here before any outer listener sees them.
     */
    public void register(LifecycleOwner lifecycleOwner) {
        multiTypeAdapter = new ChoiceMultiTypeAdapter(lifecycleOwner, this, onEdgeKeyRecyclerViewListenerTmp);
        setAdapter(multiTypeAdapter);
    }

    /**
     * Reports shows for a ChoiceBannerMedium row. Buttons come first at child indexes 0 to size-1,
     * then only the banner item on screen, shifted past the buttons. For example, with 3 buttons
     * and the banner showing its item i = 1, that item is reported at index 4. If the row view's
     * first child is not a BannerView2, no banner item is reported.
     */
    private static void bannerMediumStatic(Integer integer, RecyclerView.ViewHolder viewHolder, ChoiceBannerMedium choiceBannerMedium, List<?> data) {
        List<ChoiceBannerMedium.ChoiceItemButton> choiceItemButtonData = choiceBannerMedium.getChoiceItemButtonData();
        // Stays 0 when the button list is null, so banner indexes then start at 0.
        int size = 0;
        if (choiceItemButtonData != null) {
            size = choiceItemButtonData.size();
            // Each button gets the row's adapter position stamped on it before it is reported.
            for (int i = 0; i < choiceItemButtonData.size(); i++) {
                Object child = choiceItemButtonData.get(i);
                if (child instanceof HomeBaseChildItem) {
                    HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) child;
                    homeBaseChildItem.setRowPosition(integer);
                    HomeRecordReporter.reportSortShow(viewHolder.itemView, homeBaseChildItem, homeBaseChildItem, integer, i);

                }
            }
        }
        // Items in the row's child data that are not ChoiceItemBanner are ignored here.
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            if (o instanceof HomeBaseChildItem) {
                HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) o;
                if (o instanceof ChoiceBanner.ChoiceItemBanner) {
                    homeBaseChildItem.setRowPosition(integer);
                    // Casts the row view to ViewGroup; if it is not one, this throws, and onShow
                    // catches it.
                    View bannerView = ((ViewGroup) viewHolder.itemView).getChildAt(0);
                    // 只上报轮播图当前展示的那一项
                    if (bannerView instanceof BannerView2) {
                        if (((BannerView2) bannerView).getCurrentShowPosition() == i) {
                            HomeRecordReporter.reportSortShow(viewHolder.itemView, homeBaseChildItem, homeBaseChildItem, integer, i + size);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports shows for a HomeKtvCode row in fixed slots: child data at their own indexes, the
     * accompany entry at 3, accompaniment beans from 4 upward, and the QR scan entry at 8. The row
     * position is stamped on each item before it is reported.
     */
    private static void ktcStatic(Integer integer, RecyclerView.ViewHolder viewHolder, HomeKtvCode temp, List<?> data) {
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            if (o instanceof HomeBaseChildItem) {
                HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) o;
                homeBaseChildItem.setRowPosition(integer);
                HomeRecordReporter.reportSortShow(viewHolder.itemView, homeBaseChildItem, homeBaseChildItem, integer, i);
            }
        }
        // A null accompany or QR entry throws here; onShow catches it, so the rest of this row's
        // reporting is skipped.
        temp.getKtvAccompany().setRowPosition(integer);
        HomeRecordReporter.reportSortShow(viewHolder.itemView, temp.getKtvAccompany(), temp.getKtvAccompany(), integer, 3);
        List<HomeKtvCodeAccBean> accBeanList = temp.getAccBeanList();
        if (accBeanList != null) {
            try {
                // The number of beans reported is the list size minus the sing-queue size capped
                // at 4, and never below 0. For example, 6 beans with a queue of 2 gives min 2 and
                // length 4, so beans 0 to 3 are reported at indexes 4 to 7. With 3 beans and a
                // queue of 5, min is 4 and length is 0.
                int accToSingQueueSize = KtvHelper.getAccToSingQueueSize(AppContext.getApp());
                int min = Math.min(4, accToSingQueueSize);
                int length = Math.max(0, accBeanList.size() - min);
                for (int i = 0; i < length; i++) {
                    Object o = accBeanList.get(i);
                    if (o instanceof HomeBaseChildItem) {
                        HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) o;
                        homeBaseChildItem.setRowPosition(integer);
                        HomeRecordReporter.reportSortShow(viewHolder.itemView, homeBaseChildItem, homeBaseChildItem, integer, i + 4);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reported at slot 8 whatever the bean count was.
        temp.getQrScan().setRowPosition(integer);
        HomeRecordReporter.reportSortShow(viewHolder.itemView, temp.getQrScan(), temp.getQrScan(), integer, 8);
    }

    /**
     * Edge handler shared by every row binder. It reads this grid's current selection to move
     * focus between rows that hold horizontal lists.
     */
    private final DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListenerTmp = new DirectionalEdgeKeyAdapter() {

        @Override
        public boolean onEdgeKeyEventByUp() {
            int selectedPosition = getSelectedPosition();
            List<?> data = multiTypeAdapter.getItems();
            Object temp = CollectionUtils.getOrDefault(data, selectedPosition, null);
            // Between two adjacent HomeSingle rows, Up keeps the same column: the index selected
            // in this row's horizontal list is applied to the row above. If either row has no
            // horizontal list, or the row above is not bound to a view, control falls through to
            // the default.
            if (temp instanceof HomeSingle) {
                int nextPosition = selectedPosition - 1;
                if (CollectionUtils.getOrDefault(data, nextPosition, null) instanceof HomeSingle) {
                    // Returns -1 when the current row has no bound view or no horizontal list,
                    // which skips the column move.
                    int selectPositionByFocusIndex = getSelectPositionByFocusIndex(selectedPosition);
                    if (selectPositionByFocusIndex != -1) {
                        if (setSelectPositionByFocus(nextPosition, selectPositionByFocusIndex)) {
                            return true;
                        }
                    }
                }
            } else if (temp instanceof HomeKtvSingleV2) {
                // The same column-keeping move, between adjacent HomeKtvSingleV2 rows only; a
                // HomeSingle next to a HomeKtvSingleV2 does not match.
                int nextPosition = selectedPosition - 1;
                if (CollectionUtils.getOrDefault(data, nextPosition, null) instanceof HomeKtvSingleV2) {
                    int selectPositionByFocusIndex = getSelectPositionByFocusIndex(selectedPosition);
                    if (selectPositionByFocusIndex != -1) {
                        if (setSelectPositionByFocus(nextPosition, selectPositionByFocusIndex)) {
                            return true;
                        }
                    }
                }
            } else if (temp instanceof ChoiceBannerMedium){
                // Up from a ChoiceBannerMedium row goes to the outer listener when one is set.
                if (onEdgeKeyRecyclerViewListener != null) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
            }
            // Every other case, including a column move that failed, uses the base adapter's
            // handling.
            return super.onEdgeKeyEventByUp();
        }

        @Override
        public boolean onEdgeKeyEventByDown() {
            int selectedPosition = getSelectedPosition();
            List<?> data = multiTypeAdapter.getItems();
            Object temp = CollectionUtils.getOrDefault(data, selectedPosition, null);
            // Down from a banner in row 0 focuses the first grid child, counting from child index
            // 1, that has something focusable. Rows with nothing focusable are skipped.
            if (selectedPosition == 0) {
                if (temp instanceof ChoiceBanner || temp instanceof VideoBanner) {
                    // The indexes are the grid's current child views, not adapter positions.
                    View nextFocus = findNextFocus(1, selectedPosition + 1);
                    if (nextFocus != null) {
                        ViewHelper.requestFocus(nextFocus);
                        return true;
                    }
                }
            } else if (temp instanceof HomeSingle) {
                // Down between adjacent HomeSingle rows, and between adjacent HomeKtvSingleV2 rows
                // below, keeps the column the same way Up does.
                int nextPosition = selectedPosition + 1;
                if (CollectionUtils.getOrDefault(data, nextPosition, null) instanceof HomeSingle) {
                    int selectPositionByFocusIndex = getSelectPositionByFocusIndex(selectedPosition);
                    if (selectPositionByFocusIndex != -1) {
                        if (setSelectPositionByFocus(nextPosition, selectPositionByFocusIndex)) {
                            return true;
                        }
                    }
                }
            } else if (temp instanceof HomeKtvSingleV2) {
                int nextPosition = selectedPosition + 1;
                if (CollectionUtils.getOrDefault(data, nextPosition, null) instanceof HomeKtvSingleV2) {
                    int selectPositionByFocusIndex = getSelectPositionByFocusIndex(selectedPosition);
                    if (selectPositionByFocusIndex != -1) {
                        if (setSelectPositionByFocus(nextPosition, selectPositionByFocusIndex)) {
                            return true;
                        }
                    }
                }
            }
            return super.onEdgeKeyEventByDown();
        }

        @Override
        public boolean onEdgeKeyEventByLeft() {
            // Left edges go to the outer listener whenever one is set, whatever row is selected.
            if (onEdgeKeyRecyclerViewListener != null) {
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
            }
            return super.onEdgeKeyEventByLeft();
        }
    };

    /**
     * 从startPosition开始按direction方向查找第一个可获取焦点的子View
     */
    private View findNextFocus(int direction, int startPosition) {
        // Recursion stops at the first child that has something focusable. It returns null once
        // the index runs past the laid-out children.
        View childAt = getChildAt(startPosition);
        if (childAt == null) return null;
        if (childAt.hasFocusable()) return childAt;
        return findNextFocus(direction, startPosition + direction);
    }

    /**
     * 设置需要获取焦点的item
     *
     * @param itemPosition 获取焦点的Item
     * @param focusPosition 需要获取焦点的子view的位置
     * @return 是否成功
     */
    private boolean setSelectPositionByFocus(int itemPosition, int focusPosition) {

        // Returns false when the target row is not bound to a view, because the lookup then gives
        // null.
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(itemPosition);
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            if (itemView instanceof ViewGroup) {
                int childCount = ((ViewGroup) itemView).getChildCount();
                // Only the first DBHorizontalRecyclerView among the row view's direct children
                // with an adapter is used; nested lists are not searched.
                for (int i = 0; i < childCount; i++) {
                    View childAt = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                    if (childAt instanceof DBHorizontalRecyclerView) {
                        DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) childAt;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int itemCount = adapter.getItemCount();
                            // Clamps the column to the last item. For example, with 3 items and
                            // focusPosition 5 the selection becomes 2, and an empty list gives -1.
                            recyclerView.setSelectedPosition(itemCount <= focusPosition ? itemCount - 1 : focusPosition);
                            ViewHelper.requestFocus(recyclerView);
                            return true;
                        }
                    }
                }
            }
        }

        return false;

    }

    /**
     * 获取该行中横向列表当前选中的位置
     * @param itemPosition Adapter里的index
     * @return 横向列表当前选中的位置，如果找不到横向列表，则返回-1
     */
    private int getSelectPositionByFocusIndex(int itemPosition) {

        // Finds the row's horizontal list the same way setSelectPositionByFocus does, looking only
        // at direct children.
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(itemPosition);
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            if (itemView instanceof ViewGroup) {
                int childCount = ((ViewGroup) itemView).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                    if (childAt instanceof DBHorizontalRecyclerView) {
                        DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) childAt;
                        // The first horizontal list found decides the result even if it has no
                        // adapter.
                        return recyclerView.getSelectedPosition();
                    }
                }
            }
        }

        return -1;
    }

    public HomeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * All constructors funnel here, and this only calls the empty initView. The real setup runs in
     * onFinishInflate, so a grid built in code gets no view settings or key interceptor unless
     * onFinishInflate runs.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initView();
    }

    private void initViewState() {
        setBottomSpace(ResourceUtils2.getDimensionPx(getContext(),100));
        // Fixed size lets item changes avoid a relayout of the grid itself.
        setHasFixedSize(true);
        setExtraLayoutSpace(ResourceUtils2.getDimensionPx(getContext(), 300));
        // Keeps up to 4 off-screen row views that can come back without rebinding.
        setItemViewCacheSize(4);
        setInterval(130);
        setCloseScrollState(false);
        // With change animations off, notifyItemChanged calls such as the title refresh update the
        // row in place instead of cross-fading it.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Prefetch settings are applied only on Lollipop and above, and only once the grid has its
        // layout manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getLayoutManager() != null) {
                getLayoutManager().setItemPrefetchEnabled(true);
                setInitialPrefetchItemCount(4);
            }
        }
        // Every change of selected row starts the video pause and resume scan.
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // position is the adapter position of the newly selected row.
                handleLivePlayWithSelectPosition(position);
            }
        });
    }

    /**
     * 查找视频行，并根据选中位置暂停或恢复视频播放
     */
    private void handleLivePlayWithSelectPosition(int position) {
        // Each selection disposes the previous chain and starts a new one. Only the latest one is
        // disposed on detach.
        if (mSelectDisposable != null && !mSelectDisposable.isDisposed()) {
            // Clearing the cached row and scan index makes the new chain scan from row 0. If the
            // old chain had already finished, its completion or error handler did this reset
            // instead.
            mSelectDisposable.dispose();
            mVideoSelectorView = null;
            videoPosition = 0;
        }
        // The chain runs on the main thread because it reads view holders. The scan starts at
        // videoPosition and stops at the first bound row whose first child is a VideoSelectorView;
        // rows that are not bound are passed over.
        mSelectDisposable = Observable.just(position)
                .filter(integer -> getAdapter() != null)
                .subscribeOn(Schedulers.mainThread())
                .doOnNext(integer -> {
                    // videoPosition is shared state: after a hit it stays at the video row's
                    // position, and if nothing matches it ends at the item count.
                    for (; videoPosition <= getAdapter().getItemCount() - 1; ) {
                        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(videoPosition);
                        if (viewHolder != null) {
                            View viewTmp = viewHolder.itemView;
                            if (viewTmp instanceof ViewGroup) {
                                View childAt = ((ViewGroup) viewTmp).getChildAt(0);
                                if (childAt instanceof VideoSelectorView) {
                                    mVideoSelectorView = (VideoSelectorView) childAt;
                                    break;
                                }
                            }
                        }
                        videoPosition++;
                    }
                })
                .filter(integer1 -> mVideoSelectorView != null && videoPosition <= (getAdapter() == null ? 0 : getAdapter().getItemCount()) - 1)
                .observeOn(Schedulers.mainThread())
                .subscribe(integer -> {
                    XLog.e(" handleLivePlayWithSelectPosition onPause" + position);
                    // Pauses the video when any other row is selected and resumes it when its own
                    // row is. For example, with the video in row 2, selecting row 3 pauses it and
                    // returning to row 2 resumes it.
                    if (position != videoPosition) {
                        mVideoSelectorView.onPause();
                    } else {
                        mVideoSelectorView.onResume();
                    }
                }, throwable -> {
                    // Errors and completion both clear the cached row and the index, so the next
                    // scan starts from the top.
                    mVideoSelectorView = null;
                    videoPosition = 0;
                }, () -> {
                    mVideoSelectorView = null;
                    videoPosition = 0;
                });
    }

    /**
     * Next adapter position the video scan examines. After a successful scan it holds the video
     * row's position, which the subscriber compares with the selection.
     */
    private int videoPosition = 0;

    private void initView() {
    }

    private void setListener() {
        // Makes onInterceptKeyEvent see keys before the grid's own handling.
        setOnKeyInterceptListener(this);
    }

    @Override
    public void onFinishInflate() {
        // Applies the view settings and the key interceptor once the view has been inflated.
        super.onFinishInflate();
        initViewState();
        setListener();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /***
     * 按键拦截器，返回true时拦截该按键事件
     * @param event
     * @return boolean
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are considered, so key-up events always pass through.
        if (!KeyCodeUtils.isKeyDown(event)) return false;
        if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
            // Back from row 4 or below scrolls straight to the top and consumes the key. From rows
            // 0 to 3 the callback decides, and Back passes on when the callback is unset or
            // returns false.
            if (getSelectedPosition() >= 4) {
                scrollToPosition(0);
                return true;
            }
            if (onSelectCallBack != null && onSelectCallBack.onSelect()) {
                return true;
            }
        } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
            // At the last row Down is always consumed. When the focused row holds the horizontal
            // list, its focused card shakes.
            if (isBottom()) {
                View focusedChild = getFocusedChild();
                View view = focusedChild == null ? null : focusedChild.findViewById(R.id.layout_item_choice_recycler_rv);
                if (view != null) {
                    // The view with this id must be a DBHorizontalRecyclerView, or the cast throws
                    // a ClassCastException.
                    ViewAnimator.startVerticalShake(((DBHorizontalRecyclerView) view).getFocusedChild());
                }
                // Consuming the key here also covers rows without that list, so the default Down
                // handling never runs at the bottom.
                return true;
            }
        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
            // Up always passes through to the grid and the edge listener.
            return false;
        } else {
            // Menu keys are consumed; any other key passes through.
            return KeyCodeUtils.isMenuKey(event.getKeyCode());
        }
        return false;
    }

    public boolean isTop() {
        // A negative selection, meaning nothing is selected, counts as the top.
        return Math.max(getSelectedPosition(), 0) <= 0;
    }

    public boolean isBottom() {
        // With an empty adapter the item count minus one is -1, so any selection at or above -1
        // counts as the bottom.
        return getSelectedPosition() >= multiTypeAdapter.getItemCount() - 1;
    }

    public void loadData(List<? extends HomeBaseItem> $data) {
        // Replaces all rows and rebinds every row.
        multiTypeAdapter.setItems($data);

        multiTypeAdapter.notifyDataSetChanged();
        // The show check is posted so it runs after this call returns, which gives the rebind a
        // chance to lay out first.
        post(new Runnable() {
            @Override
            public void run() {
                multiTypeAdapter.checkShow();
            }
        });
    }

    private void refreshTitle() {
        // A negative selection is treated as row 0. When the selection has moved, both the old and
        // the new row are rebound with the refresh_title payload, so each can restyle its title
        // against the adapter's stored position.
        int max = Math.max(getSelectedPosition(), 0);
        if (mCurrentPosition != max) {
            multiTypeAdapter.setPosition(max);
            if (mCurrentPosition != -1) {
                multiTypeAdapter.notifyItemChanged(mCurrentPosition, "refresh_title");
            }
            multiTypeAdapter.notifyItemChanged(max, "refresh_title");
            // Remembered so that the same selection does not trigger another rebind.
            mCurrentPosition = max;
        }
    }


    /**
     * Maps each row class to a binder and reports visible children. It also holds the page id that
     * is matched against the current report page, and the selected row position exposed through
     * PositionProvider.
     */
    public static class ChoiceMultiTypeAdapter extends StatisticsAdapter implements PositionProvider {
        public int pageId;
        public String pageKey;
        public ChoiceMultiTypeAdapter(LifecycleOwner lifeCycle, HomeRecyclerView homeRecyclerView, DirectionalEdgeKeyListener edgeKeyRecyclerViewListener) {
            register(ChoiceBanner.class, new ChoiceBannerAdapter(lifeCycle, homeRecyclerView, edgeKeyRecyclerViewListener));
            register(ChoiceBannerMedium.class, new ChoiceBannerMediumAdapter(lifeCycle, homeRecyclerView, edgeKeyRecyclerViewListener));
            register(VideoBanner.class, new VideoBannerAdapter2(lifeCycle, homeRecyclerView, edgeKeyRecyclerViewListener));

            register(HomeErrorStringItem.class, new HomeErrorItem());
            register(HomeTitle.class, new HomeTitleCommonItem());
            register(HomeTitleButton.class, new HomeTitleButtonItem(edgeKeyRecyclerViewListener));

            // One binder instance serves every row class mapped to the same layout, and
            // HomeEmptyItem is the shared fallback.
            Layout200FocusItem layout200FocusItem = new Layout200FocusItem(lifeCycle,edgeKeyRecyclerViewListener);
            HomeEmptyItem homeEmptyItem = new HomeEmptyItem(edgeKeyRecyclerViewListener);

            Layout370FocusItem layout370FocusItem = new Layout370FocusItem(edgeKeyRecyclerViewListener,lifeCycle);
            Layout330FocusItem layout330FocusItem = new Layout330FocusItem(edgeKeyRecyclerViewListener,lifeCycle);
            Layout396FocusItem layout396FocusItem = new Layout396FocusItem(edgeKeyRecyclerViewListener,lifeCycle);
            Layout264FocusItem layout264FocusItem = new Layout264FocusItem(edgeKeyRecyclerViewListener,lifeCycle);
            Layout420FocusItem layout420FocusItem = new Layout420FocusItem(edgeKeyRecyclerViewListener,lifeCycle);
            Layout150FocusItem layout150FocusItem = new Layout150FocusItem(edgeKeyRecyclerViewListener,lifeCycle);


            // Each linker returns the layout binder when the row has child data, and HomeEmptyItem
            // when the child list is null or empty. A row without content still takes a position
            // but shows the empty item.
            this.<HomeBaseItem>register(HomeFourRectangle.class).to(layout200FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveFourRectangleLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeSmallFiveRectangle.class).to(layout150FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveSmallFiveRectangleLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeSmallPrefecture.class).to(layout150FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveSmallPrefectureLayout(integer, homeBaseItem));

            this.<HomeBaseItem>register(HomeFiveRectangle.class).to(layout200FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveFiveRectangleLayout(integer, homeBaseItem));
            // The class a linker returns must be one of the binders passed to the same to(...)
            // call.
            this.<HomeBaseItem>register(ChoiceFiveRectangleRecommend.class).to(layout370FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveFiveRectangleRecommendLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeFiveRound.class).to(layout330FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveFiveRoundLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeThreeRectangle.class).to(layout330FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveThreeRectangleLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeTwoRectangle.class).to(layout396FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveTwoRectangleLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeOneRectangleBean.class).to(layout420FocusItem,homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveOneRectangleLayout(integer, homeBaseItem));

            // Both leaderboard row types share the single Layout264FocusItem instance.
            this.<HomeBaseItem>register(HomeLeaderBoardBean.class).to(layout264FocusItem, homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveLeaderBoardLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeLeaderRectangle.class).to(layout264FocusItem, homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveLeaderRectangleLayout(integer, homeBaseItem));
            this.<HomeBaseItem>register(HomeTransceiverBean.class).to(layout330FocusItem, homeEmptyItem).withClassLinker((integer, homeBaseItem) -> resolveTransceiverLayout(integer, homeBaseItem));

            // Each single-row class gets its own Layout120FocusItem instance, all built with the
            // same first argument.
            register(HomeSingle.class, new Layout120FocusItem(30,edgeKeyRecyclerViewListener,lifeCycle));
            register(HomeKtvSingle.class, new Layout120FocusItem(30,edgeKeyRecyclerViewListener,lifeCycle));
            register(HomeKtvSingleV2.class, new Layout120FocusItem(30,edgeKeyRecyclerViewListener,lifeCycle));

            register(HomeLogin.class, new LoginAdapter(edgeKeyRecyclerViewListener));

            register(HomeKtvCode.class, new KtvCodeAdapter(lifeCycle, edgeKeyRecyclerViewListener));
            register(HomeBackTopItem.class, new BackTopItemAdapter(edgeKeyRecyclerViewListener) {
                @Override
                public void initViewHolder(CommonViewHolder holder) {
                    super.initViewHolder(holder);

                    View view = holder.getView(R.id.layout_item_back_top_btn_back);
                    // Clicking the back-to-top button jumps this grid to row 0 without a smooth
                    // scroll.
                    view.setOnClickListener(v-> scrollToTop(homeRecyclerView, v));
                }

                public static void scrollToTop(HomeRecyclerView recyclerView, View v) {
                    recyclerView.scrollToPosition(0);
                }
            });
            // This binder's Down and Left edges go to the shared listener; its Up and Right edges
            // use the base adapter's behavior.
            register(TalreTraSubEntryItem.class, new TalreTraSubEntryBinder(new DirectionalEdgeKeyAdapter() {
                @Override
                public boolean onEdgeKeyEventByDown() {
                    if (edgeKeyRecyclerViewListener != null) {
                        return edgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    }
                    return super.onEdgeKeyEventByDown();
                }

                @Override
                public boolean onEdgeKeyEventByLeft() {
                    if (edgeKeyRecyclerViewListener != null) {
                        return edgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                    }
                    return super.onEdgeKeyEventByLeft();
                }
            }));
        }

        /**
         * The position argument is not read; the choice depends only on whether the child list is
         * non-empty.
         */
        public static Class resolveFiveRoundLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout330FocusItem.class : HomeEmptyItem.class;
        }

        /**
         * Used for HomeFourRectangle rows; returns the class of the layout200 binder registered
         * alongside it.
         */
        public static Class resolveFourRectangleLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout200FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveSmallFiveRectangleLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout150FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveLeaderRectangleLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout264FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveTransceiverLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout330FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveSmallPrefectureLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout150FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveFiveRectangleLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout200FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveFiveRectangleRecommendLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout370FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveThreeRectangleLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout330FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveTwoRectangleLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout396FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveOneRectangleLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout420FocusItem.class : HomeEmptyItem.class;
        }

        public static Class resolveLeaderBoardLayout(int integer, HomeBaseItem homeBaseItem) {
            return homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty() ? Layout264FocusItem.class : HomeEmptyItem.class;
        }

        /**
         * Selected row index returned to PositionProvider callers; refreshTitle sets it.
         */
        public int position;
        public int getPageId() {
            return pageId;
        }

        public String getPageKey() {
            return pageKey;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPageKey(String pageKey) {
            this.pageKey = pageKey;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public void onShow(@NonNull List<Integer> $data) {
            // For each newly shown position that is still bound, reports that row's children.
            // Positions without a bound view, and rows that are not HomeBaseItem or have null
            // child data, are skipped.
            super.onShow($data);

            RecyclerView recyclerView = getStatistics().getRecyclerView();

            if (recyclerView == null) return;
            // Nothing is reported unless the current report page source equals this adapter's page
            // id as a string; for example, pageId 3 matches only "3".
            if (!TextUtils.equals(ReportState.getPageSource(), String.valueOf(getPageId()))) return;

            for (Integer integer : $data) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(integer);
                if (viewHolder != null) {
                    Object row = CollectionUtils.getOrDefault(getItems(), integer, null);
                    if (row instanceof HomeBaseItem) {
                        List<?> data = ((HomeBaseItem) row).getChildData();
                        if (data != null) {
                            // Ktv code and medium banner rows use their own index layouts. An
                            // exception there is printed, and the loop moves on to the next row.
                            if (row instanceof HomeKtvCode) {
                                try {
                                    ktcStatic(integer, viewHolder, (HomeKtvCode) row, data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (row instanceof ChoiceBannerMedium) {
                                try {
                                    bannerMediumStatic(integer, viewHolder, (ChoiceBannerMedium) row, data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Other rows report each child at its own index, using the row
                                // position already stored on the child rather than this adapter
                                // position. For banner items, only the one on screen is reported.
                                for (int i = 0; i < data.size(); i++) {
                                    Object o = data.get(i);
                                    if (o instanceof HomeBaseChildItem) {
                                        HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) o;
                                        if (o instanceof ChoiceBanner.ChoiceItemBanner) {
                                            View bannerView = ((ViewGroup) viewHolder.itemView).getChildAt(0);
                                            if (bannerView instanceof BannerView2) {
                                                if (((BannerView2) bannerView).getCurrentShowPosition() == i) {
                                                    HomeRecordReporter.reportSortShow(viewHolder.itemView, homeBaseChildItem, homeBaseChildItem, homeBaseChildItem.getRowPosition(), i);
                                                }
                                            }
                                        } else {
                                            HomeRecordReporter.reportSortShow(viewHolder.itemView, homeBaseChildItem, homeBaseChildItem, homeBaseChildItem.getRowPosition(), i);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only the latest selection chain is live. The field is cleared so a later selection
        // starts a fresh chain.
        if (mSelectDisposable != null && !mSelectDisposable.isDisposed()) {
            mSelectDisposable.dispose();
        }
        mSelectDisposable = null;

    }

    public void checkLogin() {
        // When logged out, a HomeLogin row is added at index 0 unless one is already anywhere in
        // the list. The adapter's own list is edited in place and then set back.
        if (!UserHelper.isUserLoggedIn()) {
            List<?> items = multiTypeAdapter.getItems();
            boolean hasLoginRow = false;
            for (Object item : items) {
                if (item instanceof HomeLogin) {
                    hasLoginRow = true;
                    break;
                }
            }

            if (!hasLoginRow) {
                HomeBaseItem tmp = new HomeLogin();
                tmp.setType(67);
                List<Object> items2 = (List<Object>) items;
                items2.add(0, tmp);
                multiTypeAdapter.setItems(items2);
                multiTypeAdapter.notifyDataSetChanged();
            }
        } else {
            // When logged in, only a HomeLogin at index 0 is removed, and the work is done on a
            // copy that replaces the adapter list. A login row at any other index stays.
            List<?> items = multiTypeAdapter.getItems();
            List<Object> newItems = new ArrayList<>(items);
            boolean isFind = false;
            // 只检查列表首位的登录项
            Iterator<?> tmpIte = newItems.iterator();
            // The iterator is advanced only once, so this checks just the first row.
            if (tmpIte.hasNext() && tmpIte.next() instanceof HomeLogin) {
                isFind = true;
                tmpIte.remove();
            }
            // Rebinds only when a row was actually removed.
            if (isFind) {
                multiTypeAdapter.setItems(newItems);
                multiTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Back-key hook for rows 0 to 3; returning true consumes the key.
     */
    public interface SelectCallBack {
        boolean onSelect();
    }

    public void setOnSelectCallBack(SelectCallBack callBack) {
        onSelectCallBack = callBack;
    }

    /**
     * Target for the edges the internal listener forwards: Left always, and Up from a
     * ChoiceBannerMedium row.
     */
    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

}
