/*
 * Builds a two-grid TV menu whose data and focus updates travel as DataBean events through one
 * bus. The public updateData and requestCustomizeFocus methods and the titleGrid selection
 * listener post these events, and the bus consumer keeps the latest Subscription and hands each
 * event to handlerSelect. handlerSelect edits the title adapter's items and calls
 * refreshTheCurrentDisplay to load the chosen title's content into contentGrid and possibly focus
 * one item, then asks for the next event. The content adapter's selected title and content
 * positions form a pending focus target shared across these steps, reset to -1 once applied.
 * startAnim expands a title row and startCanAnim collapses the old one, driven by onClickUp,
 * onClickDown and the D-pad interceptors, and init must run before any of this because everything
 * reads bind and the adapters.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutMenuBarBinding;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ColorVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.RelatedVideoVm;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.PixelUtils;
import com.dalsaria.xfunc.XPair;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import menubar.ColorItemHolder;
import menubar.LoveItemHolder;
import menubar.MenuBarListener;
import menubar.PlainContentItemHolder;
import menubar.TitleItemHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import util.collection.CollectionSearch;
import util.collection.CollectionUtils;

import app.optional.OptionalCompat;

import org.reactivestreams.Subscription;

/**
 * Menu bar with a vertical title grid (titleGrid) and a horizontal content grid (contentGrid)
 * showing the content of the selected title. Updates are posted as DataBean events on bRxBusHelper
 * and applied in handlerSelect, which calls subscription.request(1) once its work is done,
 * possibly after a delay. The selected title row grows from 44 to SPACING + 44 = 234 (through
 * PixelUtils.toPx), and its text grows from 36 to 50.
 */
public class MenuBarView extends FrameLayout {
    public static final String KEY_TAG = "MenuBarView";
    /**
     * Binding of the inflated layout; it is package-visible and RelatedVideoAdapter reads its
     * titleGrid directly.
     */
    LayoutMenuBarBinding bind;
    /**
     * Set through setHandlerBarListener; it must be set before a content item is clicked, since
     * the click callbacks in initViewState call it without a null check.
     */
    MenuBarListener menuBarListener;

    private TitleAdapter mTitleAdapter;
    private MenBarContextAdapter mContentAdapter;
    /**
     * Animator that expands the newly selected title row; canAnim collapses the previously
     * selected one, and each is cancelled before a new one of its kind starts.
     */
    private ValueAnimator startAnim;
    private ValueAnimator canAnim;

    /**
     * Extra row height, passed through PixelUtils.toPx; a row counts as expanded only when its
     * height equals toPx(SPACING + 44) exactly, which startAnim and reductionTitleItem test.
     */
    private int SPACING = 190;

    /**
     * Stored by the bus consumer before each handlerSelect call; request(1) on it signals demand
     * for one more event, so the next DataBean waits until the current one's work calls request().
     */
    public Subscription subscription;

    /**
     * True until the first title selection callback; that first selection always asks for content
     * focus, and a dataType 3 event arriving before it delays its refresh by 100 ms.
     */
    private boolean hasFistShow = true;//第一次打开显示

    /**
     * Holds the bus registration and is disposed on detach; a disposed CompositeDisposable
     * disposes anything added later, so registration is not renewed after that.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Created in initViewState; updates are posted here instead of being applied directly, so
     * handlerSelect processes them one after another.
     */
    public RxBusHelper2 bRxBusHelper;

    /**
     * Every constructor ends in init, which inflates the layout and wires adapters, bus and key
     * handling.
     */
    public MenuBarView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public MenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * dataType picks the handlerSelect branch: 1 replaces a title vm (data is a MenBarVm), 2
     * replaces one content vm (data is a BaseContentVm), 3 moves to given title and content
     * positions, 4 reacts to a title selection.
     */
    public static class DataBean<T> implements Serializable {
        public T data;//内容数据
        public boolean hasFocus = false;//数据是否应该获得焦点
        public int dataType;//数据类型
        /**
         * Read by dataType 3 and 4.
         */
        public int titlePosition;//标题的位置
        /**
         * Read only by dataType 3.
         */
        public int contextPosition;//内容的位置
        /**
         * Read only by dataType 2, together with type, to find the title and then the content item
         * to replace.
         */
        public int mMenBarType;//标题的类型
        public int type;//内容的类型

    }

    /**
     * In the branches for types 1 to 4, the next event is requested either directly or through the
     * onFinish callback, so it can wait until content has been set and positioned.
     */
    private <T> void handlerSelect(DataBean<T> dataBean) {
        XLog.i(KEY_TAG + ">>>>>handlerSelect<<<<<<<<");
        XLog.i(KEY_TAG + ":当前操作的事件类型:" + dataBean.dataType);
        //标题选中事件
        if (dataBean.dataType == 4) {
            XLog.i(KEY_TAG + ":Title 选中事件:titlePosition=" + dataBean.titlePosition + ":hasFocus=" + dataBean.hasFocus);
            refreshTheCurrentDisplay(dataBean.titlePosition, 0, dataBean.hasFocus, new VoidAction() {
                @Override
                public void call() {
                    mContentAdapter.setSelectContentPosition(-1);
                    mContentAdapter.setSelectTitlePosition(-1);
                    request();
                }
            });

            return;
        }
        //更新标题数据
        if (dataBean.dataType == 1) {
            MenBarVm vm = (MenBarVm) dataBean.data;
            boolean hasFocus = dataBean.hasFocus;
            List<Object> items = mTitleAdapter.getItems();
            // Matches by getType only; for items [A type 1, B type 2] and a vm of type 2, index 1
            // is replaced, and with no matching title nothing changes and the next event is
            // requested.
            XPair<Integer, Object> find = CollectionSearch.findFirstWithIndex(vm, items, (o0, o1) -> (o1 instanceof MenBarVm) && ((MenBarVm) o1).getType() == o0.getType());
            if (find != null) {
                // getSelectedPosition is -1 when nothing is selected; clamping maps that to title
                // 0.
                int selectedPos = Math.max(bind.titleGrid.getSelectedPosition(), 0);
                items.set(find.key, vm);
                mTitleAdapter.setItems(items);

                // Only the visible, currently selected title redraws its content; the current
                // content index is stored as the pending target so the refresh keeps focus on the
                // same item instead of jumping to 0.
                if (selectedPos == find.key && getVisibility() == VISIBLE) {
                    int contentPos = Math.max(bind.contentGrid.getSelectedPosition(), 0);
                    mContentAdapter.setSelectContentPosition(contentPos);
                    mContentAdapter.setSelectTitlePosition(selectedPos);
                    refreshTheCurrentDisplay(selectedPos, contentPos, hasFocus, new VoidAction() {
                        @Override
                        public void call() {
                            request();
                        }
                    });
                    return;
                }
            }
            request();
            return;
        }
        //更新标题下的内容数据
        if (dataBean.dataType == 2) {
            List<Object> items = mTitleAdapter.getItems();
            int type = dataBean.mMenBarType;
            int infoType = dataBean.type;
            boolean hasFocus = dataBean.hasFocus;
            BaseContentVm baseContentVm = (BaseContentVm) dataBean.data;
            XPair<Integer, Object> findFirstWithIndex = CollectionSearch.findFirstWithIndex(type, items, (o0, o1) -> o1 instanceof MenBarVm && ((MenBarVm) o1).getType() == o0);
            if (findFirstWithIndex != null) {
                MenBarVm menBarVm = (MenBarVm) findFirstWithIndex.value;
                // The content list is copied and then set back, so the replacement is made on a
                // new list rather than the existing one.
                List<BaseContentVm> contentVmList = new ArrayList<>(menBarVm.getContentVm());
                // Replaces the first content vm whose getType equals dataBean.type; a missing
                // title or content type leaves everything unchanged.
                XPair<Integer, BaseContentVm> pair = CollectionSearch.findFirstWithIndex(infoType, contentVmList, (o0, o1) -> o1 != null && o1.getType() == o0);
                if (pair != null) {
                    contentVmList.set(pair.key, baseContentVm);
                    menBarVm.setContentVm(contentVmList);
                    items.set(findFirstWithIndex.key, menBarVm);
                    mTitleAdapter.setItems(items);

                    int selectedPos = Math.max(bind.titleGrid.getSelectedPosition(), 0);
                    if (selectedPos == findFirstWithIndex.key && getVisibility() == VISIBLE) {
                        int contentPos = Math.max(bind.contentGrid.getSelectedPosition(), 0);
                        refreshTheCurrentDisplay(findFirstWithIndex.key, contentPos, hasFocus, new VoidAction() {
                            @Override
                            public void call() {
                                request();
                            }
                        });
                        return;
                    }
                }
            }
            request();
            return;
        }
        //手动定位到指定的标题和内容
        if (dataBean.dataType == 3) {
            int titlePosition = dataBean.titlePosition;
            int contextPosition = dataBean.contextPosition;
            bind.contentGrid.scrollToPosition(0);
            int selectedPos = Math.max(bind.titleGrid.getSelectedPosition(), 0);
            // startAnim returns false both when the row has no bound holder yet and when it is
            // already fully expanded; the 20 ms retry covers the first case and does nothing in
            // the second.
            if (!startAnim(titlePosition, null)) {
                bind.titleGrid.postDelayed(() -> startAnim(titlePosition), 20);
            }
            bind.titleGrid.setSelectedPosition(titlePosition);
            XLog.i("MenuBarView:手动触发事件 :titlePosition=" + titlePosition + ":contextPosition=" + contextPosition);
            // When setSelectedPosition changes the selection, the titleGrid listener posts a
            // dataType 4 event whose hasFocus is true because this pair is no longer -1, and that
            // event applies the target.
            mContentAdapter.setSelectContentPosition(contextPosition);
            mContentAdapter.setSelectTitlePosition(titlePosition);
            mTitleAdapter.setPosition(titlePosition);
            // Selecting the already selected title fires no selection callback, so the refresh
            // runs here; contentId 0 is replaced by the pending contextPosition, e.g. title 1 with
            // contextPosition 3 focuses item 3.
            if (titlePosition == selectedPos) {
                if (hasFistShow) {
                    bind.contentGrid.postDelayed(() -> refreshTheCurrentDisplay(selectedPos, 0, true, () -> subscription.request(1)), 100);

                } else {
                    refreshTheCurrentDisplay(selectedPos, 0, true, () -> subscription.request(1));
                }
            } else {
                request();
            }

            // Moving to another title collapses the row that was selected before.
            if (selectedPos == titlePosition) {
                return;
            }
            startCanAnim(selectedPos, false);
            mTitleAdapter.setPosition(titlePosition);
        }
    }

    private void initViewState() {
        mContentAdapter = new MenBarContextAdapter();
        // Each content click callback reports the type of the title currently shown in contentGrid
        // (set in refreshTheCurrentDisplay) with a copy of the list; nothing is reported while no
        // title has been shown.
        mContentAdapter.register(ColorVm.class, new ColorItemHolder((list, position, vm) ->
                OptionalCompat.ofNullable(mContentAdapter.getCurrentMenBarVm()).ifPresent(menBarVm -> {
                    menuBarListener.onMenuBarClickListener(menBarVm.getType(), new ArrayList<>(list), position, vm);
                })));
        mContentAdapter.register(ContentVm.class, new PlainContentItemHolder((list, position, vm) ->
                OptionalCompat.ofNullable(mContentAdapter.getCurrentMenBarVm()).ifPresent(menBarVm -> {
                    menuBarListener.onMenuBarClickListener(menBarVm.getType(), new ArrayList<>(list), position, vm);
                })));
        mContentAdapter.register(LoveVm.class, new LoveItemHolder((list, position, vm) ->
                OptionalCompat.ofNullable(mContentAdapter.getCurrentMenBarVm()).ifPresent(menBarVm -> {
                    menuBarListener.onMenuBarClickListener(menBarVm.getType(), new ArrayList<>(list), position, vm);
                })));
        // Related-video items use RelatedVideoAdapter, which needs this view to step the title
        // selection.
        mContentAdapter.register(RelatedVideoVm.class, new RelatedVideoAdapter(MenuBarView.this));
        bind.contentGrid.setAdapter(mContentAdapter);
        bind.contentGrid.setHorizontalSpacing(ResourceUtils2.dimenToPx(30));

        mTitleAdapter = new TitleAdapter();
        // Clicking a title loads its content without focus, then steps the selection one row
        // toward it; with title 0 selected and title 3 clicked, content of 3 is loaded and
        // onClickDown selects title 1.
        mTitleAdapter.register(MenBarVm.class, new TitleItemHolder(new Consumer<Integer>() {
            @Override
            public void call(Integer position) {
                int selectedPos = Math.max(bind.titleGrid.getSelectedPosition(), 0);
                refreshTheCurrentDisplay(position, 0, false, null);
                if (selectedPos > position) {
                    onClickUp();
                } else if (selectedPos < position) {
                    onClickDown();
                }
            }
        }));

        bind.titleGrid.setVerticalSpacing(ResourceUtils2.dimenToPx(30));
        // A percent of -1 disables percentage alignment in leanback, so the fixed -toPx(250)
        // offset places the selected row, and window alignment 0 aligns it even near the list
        // ends.
        bind.titleGrid.setItemAlignmentOffset(-PixelUtils.toPx(250));
        bind.titleGrid.setItemAlignmentOffsetPercent(-1f);
        bind.titleGrid.setItemAlignmentOffsetWithPadding(true);
        bind.titleGrid.setWindowAlignmentOffsetPercent(-1f);
        bind.titleGrid.setWindowAlignment(0);
        bind.titleGrid.setAdapter(mTitleAdapter);

        bRxBusHelper = RxBusHelper2.create();
        RxBusHelper2.register(bRxBusHelper,
                new Consumer<Disposable>() {
                    @Override
                    public void call(Disposable disposable) {
                        add(disposable);
                    }
                }, new BiConsumer<Subscription, RxEvent<DataBean>>() {
            @Override
            public void accept(Subscription subscription, RxEvent<DataBean> rxEvent) {
                // Stored first because handlerSelect and its callbacks call request() on this
                // subscription.
                MenuBarView.this.subscription = subscription;
                handlerSelect(rxEvent.t);
            }
        });

    }


    final synchronized void onClickDown() {
        XLog.i(KEY_TAG + ":>>>>>>onClickDown<<<<<<");
        // Cancelling fires the expand animator's cancel listener, which resets that row to
        // WRAP_CONTENT and text size toPx(36) before the next row expands.
        if (startAnim != null && startAnim.isRunning()) {
            startAnim.cancel();
        }
        int selectTitlePosition = mTitleAdapter.getPosition();
        int selectedPosition = Math.max(bind.titleGrid.getSelectedPosition(), 0);
        selectedPosition = Math.min(selectedPosition + 1, mTitleAdapter.getItemCount() - 1);
        XLog.i(KEY_TAG + ":selectedPosition=" + selectedPosition + ":position=" + selectTitlePosition);
        // Skips only when the adapter position already equals the clamped target and that target
        // is the last row; with 5 titles, grid and adapter both at 4, the target stays 4 and
        // nothing happens.
        if (selectTitlePosition != selectedPosition || selectTitlePosition != mTitleAdapter.getItemCount() - 1) {
            // The new row expands before the grid selection moves; the selection change then makes
            // the listener post a dataType 4 event that loads its content.
            startAnim(selectedPosition);
            bind.titleGrid.setSelectedPosition(selectedPosition);
            startCanAnim(selectTitlePosition, false);
            mTitleAdapter.setPosition(selectedPosition);
            bind.contentGrid.scrollToPosition(0);
        }
        XLog.i(KEY_TAG + ":<<<<<<onClickDown>>>>>>");
    }

    final void onClickUp() {
        // Unlike onClickDown, a running expand is not cancelled; the key is ignored, so repeated
        // up presses move at most once per 300 ms animation.
        if (startAnim != null && startAnim.isRunning()) {
            return;
        }
        int selectTitlePosition = mTitleAdapter.getPosition();
        int selectedPosition = Math.max(bind.titleGrid.getSelectedPosition(), 0);
        // Clamped at 0, so up on the first title does nothing.
        selectedPosition = Math.max(selectedPosition - 1, 0);
        if (selectTitlePosition != selectedPosition) {
            startAnim(selectedPosition);
            bind.titleGrid.setSelectedPosition(selectedPosition);
            startCanAnim(selectTitlePosition, true);
            mTitleAdapter.setPosition(selectedPosition);
            bind.contentGrid.scrollToPosition(0);
        }
    }


    /**
     * @param data                刷新的数据
     * @param hasFoucs            是否获得焦点
     * @param dataSelectedPosition 设置数据的下标
     * @param itemSelectPosition       获得焦点的下标
     */
    private void positionTheCurrentDisplay(Object data, boolean hasFoucs, int dataSelectedPosition, int itemSelectPosition) {
        XLog.i(KEY_TAG + ":positionTheCurrentDisplay:hasFoucs=" + hasFoucs + ":itemSelectPosition=" + itemSelectPosition);
        bind.contentGrid.setSelectedPosition(itemSelectPosition);
        if (hasFoucs) {
            ViewHelper.requestFocus(bind.contentGrid);
            ViewHelper.requestFocus(bind.contentGrid);
            ViewHelper.requestFocus(bind.contentGrid);
        }
        // Clears the pending target once the exact title and content it names have been
        // positioned.
        if (dataSelectedPosition == mContentAdapter.getSelectTitlePosition() && itemSelectPosition == mContentAdapter.getSelectContentPosition()) {
            mContentAdapter.setSelectContentPosition(-1);
            mContentAdapter.setSelectTitlePosition(-1);
        }
        if (startAnim == null || !startAnim.isRunning()) {
            // Expands title 0 when content 0 of title 0 is shown and no expansion is running,
            // which covers a first display where loadData could not expand it yet; startAnim
            // returns false if it is already expanded.
            if (dataSelectedPosition == 0 && itemSelectPosition == 0) {
                startAnim(dataSelectedPosition);

            }
        }
    }

    private void reductionTitleItem(int selectedPos) {
        RecyclerView.ViewHolder viewHolder = bind.titleGrid.findViewHolderForAdapterPosition(selectedPos);
        if (viewHolder != null) {
            ViewGroup.LayoutParams layoutParams;
            layoutParams = viewHolder.itemView.getLayoutParams();
            // Collapses only a row at full expanded height.
            if (layoutParams.height == PixelUtils.toPx(SPACING + 44)) {
                startCanAnim(selectedPos, false);
            }
        }
    }

    /**
     * @param selectedPosition 刷新的标题位置
     * @param contextId        需要获得焦点的内容位置
     * @param hasFocus         是否需要获得焦点
     */
    private synchronized void refreshTheCurrentDisplay(int selectedPosition, int contextId, boolean hasFocus, VoidAction onFinish) {
        // Set once onFinish has been handed to the focus path, so the final fallback does not call
        // it.
        boolean isHalder = false;
        int dataSelectedPosition = Math.max(selectedPosition, 0);
        int itemSelectPosition = Math.max(contextId, 0);
        // A pending content position overrides contextId when it belongs to this title; e.g.
        // pending (2, 5) and a call with (2, 0) positions item 5, while a pending 0 or -1 changes
        // nothing.
        if (mContentAdapter.getSelectContentPosition() != 0 && dataSelectedPosition == mContentAdapter.getSelectTitlePosition()) {
            itemSelectPosition = mContentAdapter.getSelectContentPosition();
        }
        XLog.i(KEY_TAG + ":refreshTheCurrentDisplay:titlePosition=" + selectedPosition + ":itemPosition=" + contextId + ":hasFocus=" + hasFocus
                + ":dataSelectedPosition=" + dataSelectedPosition + ":itemSelectPosition=" + itemSelectPosition);
        Object title = CollectionUtils.getOrDefault(mTitleAdapter.getItems(), dataSelectedPosition, null);
        if (title instanceof MenBarVm) {
            // If the chosen index is past the end of the title's content list, the content grid is
            // left unchanged; onFinish still runs at the end.
            Object data = CollectionUtils.getOrDefault(((MenBarVm) title).getContentVm(), itemSelectPosition, null);
            if (data != null) {
                int finalDataSelectedPosition = dataSelectedPosition;
                int finalItemSelectPosition = itemSelectPosition;

                XLog.i(KEY_TAG + ":data=" + data.toString() + ":selectTitlePosition=" + bind.titleGrid.getSelectedPosition());
                // Set before the list so item click callbacks report this title's type.
                mContentAdapter.setCurrentMenBarVm((MenBarVm) title);

                View focusView = this.bind.contentGrid.findFocus();
                if (focusView == null) {
                    XLog.i(KEY_TAG + ":refreshTheCurrentDisplay:focusView is NULL");
                }
                // With focus, positioning and onFinish run in the setContentList callback, and
                // also immediately when the grid already has this title selected or contentGrid
                // holds no focus.
                if (hasFocus) {
                    mContentAdapter.setContentList(((MenBarVm) title).getContentVm(), new Runnable() {
                        @Override
                        public void run() {
                            positionTheCurrentDisplay(data, hasFocus, finalDataSelectedPosition, finalItemSelectPosition);
                            if (onFinish != null) {
                                onFinish.call();
                            }
                        }
                    });

                    if (bind.titleGrid.getSelectedPosition() == finalDataSelectedPosition || focusView == null) {
                        positionTheCurrentDisplay(data, hasFocus, finalDataSelectedPosition, finalItemSelectPosition);
                        if (onFinish != null) {
                            onFinish.call();
                        }
                    }
                    isHalder = true;
                } else {
                    mContentAdapter.setContentList(((MenBarVm) title).getContentVm(), null);
                }


            } else {
                XLog.i(KEY_TAG + ":refreshTheCurrentDisplay:setCurrentMenBarVm is NULL");
            }
        }
        if (!isHalder && onFinish != null) {
            onFinish.call();
        }
        // Notified on every refresh that found a title, including ones whose content was not
        // shown.
        if (menuBarListener != null && title != null) {
            menuBarListener.onSelectItem(dataSelectedPosition, ((MenBarVm) title).getType());
        }
    }


    private void setListener() {
        bind.titleGrid.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are consumed; at the first or last title the vertical key
                // is swallowed and the edge is signalled with contentGrid's focused child.
                if (KeyCodeUtils.isKeyDown(event)) {
                    int keyCode = event.getKeyCode();
                    if (getVisibility() == VISIBLE) {
                        int selectedPos = bind.titleGrid.getSelectedPosition();
                        if ((KeyCodeUtils.isDownKey(keyCode) && selectedPos >= mTitleAdapter.getItemCount() - 1)
                                || (KeyCodeUtils.isUpKey(keyCode) && selectedPos <= 0)) {
                            ViewFocusHelper.onVerticalEdge(bind.contentGrid.getFocusedChild());
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        bind.contentGrid.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // A hidden menu only reacts to enter and menu keys.
                if (getVisibility() != VISIBLE) {
                    return handleHideKey(event);
                }
                if (KeyCodeUtils.isKeyDown(event)) {
                    int keyCode = event.getKeyCode();
                    // Up and down inside contentGrid change the title row instead of moving in the
                    // content grid, and at the first or last title only the edge is signalled.
                    if (KeyCodeUtils.isUpKey(keyCode)) {
                        int selectedPos = bind.titleGrid.getSelectedPosition();
                        if (selectedPos <= 0) {
                            View focusedChild = bind.contentGrid.findFocus();
                            ViewFocusHelper.onVerticalEdge(focusedChild);
                            return true;
                        } else {
                            onClickUp();
                            return true;
                        }


                    } else if (KeyCodeUtils.isDownKey(keyCode)) {
                        int selectedPosition = Math.max(bind.titleGrid.getSelectedPosition(), 0);
                        if (selectedPosition >= mTitleAdapter.getItemCount() - 1) {
                            ViewFocusHelper.onVerticalEdge(bind.contentGrid.findFocus());
                            return true;
                        } else {
                            onClickDown();
                            return true;
                        }
                    }
                    int rowIndex = Math.max(bind.contentGrid.getSelectedPosition(), 0);
                    // Left at the first item or right at the last is consumed and signalled as a
                    // horizontal edge; other horizontal keys go to the grid.
                    if ((KeyCodeUtils.isLeftKey(keyCode) && rowIndex <= 0) || KeyCodeUtils.isRightKey(keyCode) && rowIndex >= mContentAdapter.getItemCount() - 1) {
                        View focusedChild = bind.contentGrid.getFocusedChild();
                        ViewFocusHelper.onHorizontalEdge(focusedChild);
                        return true;
                    }
                }
                return false;

            }


        });

        bind.titleGrid.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Every title selection change, from keys, clicks or setSelectedPosition, becomes
                // a dataType 4 event; focus is asked for on the first selection or when a pending
                // target exists.
                DataBean dataBean = new DataBean();
                dataBean.dataType = 4;
                dataBean.titlePosition = position;
                if (hasFistShow) {
                    dataBean.hasFocus = true;
                } else if (mContentAdapter.getSelectTitlePosition() != -1 && mContentAdapter.getSelectContentPosition() != -1) {
                    dataBean.hasFocus = true;
                }
                bRxBusHelper.post(new RxEvent(dataBean));
                hasFistShow = false;

            }
        });

    }

    private void startCanAnim(int selectedPosition, boolean isUp) {
        // When the row has no bound holder, the collapse is retried once after the next layout
        // pass posted to titleGrid.
        if (bind.titleGrid.findViewHolderForAdapterPosition(selectedPosition) == null) {
            bind.titleGrid.post(new Runnable() {
                @Override
                public void run() {
                    startCanAnim2(selectedPosition, isUp);
                }
            });
        } else {
            startCanAnim2(selectedPosition, isUp);
        }

    }

    private void startCanAnim2(int selectedPosition, boolean isUp) {
        RecyclerView.ViewHolder holder = bind.titleGrid.findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null) {
            // Cancelling a running collapse fires its cancel listener, which resets that earlier
            // row to WRAP_CONTENT.
            if (canAnim != null && canAnim.isRunning()) {
                canAnim.cancel();
            }
            View view = holder.itemView;
            view.setPivotX(0);
            view.setPivotY(view.getHeight() / 2);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            TextView textView = view.findViewById(R.id.text);
            // Only the up direction animates, shrinking height from toPx(234) to toPx(44) and text
            // from toPx(50) to toPx(36) over 300 ms; at the end the row keeps height toPx(44), and
            // only a cancel sets WRAP_CONTENT.
            if (isUp) {
                canAnim = ValueAnimator.ofFloat(1f, 0f);
                canAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Object animatedValue = animation.getAnimatedValue();
                        if (animatedValue instanceof Float) {
                            Float f = (Float) animatedValue;
                            layoutParams.height = PixelUtils.toPx(44 + SPACING * (f));
                            view.setLayoutParams(layoutParams);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.toPx(36 + 14 * (f)));
                        }
                    }
                });
                canAnim.addListener(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.setLayoutParams(layoutParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.toPx(36));
                    }
                });
                canAnim.setDuration(300).start();
            } else {
                // Downward moves reset the old row at once, without animation.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.toPx(36));
            }
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            XLog.i(KEY_TAG + ":startCanAnim:title ViewHolder 没有找到：selectedPosition=" + selectedPosition);

        }
    }

    /**
     * Resolves type values to positions with fallbacks: an unknown title type gives (0, 0) and an
     * unknown content type gives (title index, 0).
     */
    public void requestCustomizeFocus(@MenuDataType int mMenBarType, @MenuDataInfoType int type) {
        XPair<Integer, Object> findFirstWithIndex = CollectionSearch.findFirstWithIndex(mMenBarType, mTitleAdapter.getItems(), (o0, o1) -> o1 instanceof MenBarVm && ((MenBarVm) o1).getType() == o0);
        if (findFirstWithIndex == null) {
            requestCustomizeFocusByPosition(0, 0);
            return;
        }
        MenBarVm menBarVm = (MenBarVm) findFirstWithIndex.value;
        List<BaseContentVm> contentVmList = new ArrayList<>(menBarVm.getContentVm());
        XPair<Integer, BaseContentVm> pair = CollectionSearch.findFirstWithIndex(type, contentVmList, (o0, o1) -> o1 != null && o1.getType() == o0);
        if (pair == null) {
            requestCustomizeFocusByPosition(findFirstWithIndex.key, 0);
            return;
        }
        requestCustomizeFocusByPosition(findFirstWithIndex.key, pair.key);
    }

    /**
     * Posts a dataType 3 event with focus, so the move runs in order with other queued updates.
     */
    public synchronized void requestCustomizeFocusByPosition(int titleId, int contentId) {
        DataBean dataBean = new DataBean();
        dataBean.titlePosition = titleId;
        dataBean.contextPosition = contentId;
        dataBean.dataType = 3;
        dataBean.hasFocus = true;
        bRxBusHelper.post(new RxEvent(dataBean));
    }

    /**
     * @return 如果动画已经执行过了 返回false没有执行动画返回true
     */
    public boolean startAnim(int selectedPosition, VoidAction onEnd) {

        // Needs a bound holder; a row already at full height returns false without animating.
        RecyclerView.ViewHolder holder = bind.titleGrid.findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null) {
            View view = holder.itemView;
            TextView textView = view.findViewById(R.id.text);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams.height == PixelUtils.toPx(SPACING + 44)) {
                return false;
            }
            // Cancelling the previous expansion resets the row it captured, not this one, through
            // its cancel listener.
            if (startAnim != null && startAnim.isRunning()) {
                startAnim.cancel();
            }
            startAnim = ValueAnimator.ofFloat(0f, 1f);
            startAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue instanceof Float) {
                        Float f = (Float) animatedValue;
                        layoutParams.height = PixelUtils.toPx(44 + SPACING * (f));
                        view.setLayoutParams(layoutParams);
                        // Text size stays unchanged for the first 20 percent; at f = 0.5 the
                        // height is toPx(139) and the text toPx(43).
                        if (f < 0.2) {
                            return;
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.toPx(36 + 14 * (f)));
                    }
                }
            });

            // Android calls onAnimationEnd after onAnimationCancel too, so onEnd runs whether the
            // animation finishes or is cancelled.
            startAnim.addListener(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onEnd != null) {
                        onEnd.call();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.toPx(36));
                }
            });
            startAnim.setDuration(300).start();
            return true;
        }
        XLog.i(KEY_TAG + ":startAnim:title ViewHolder 没有找到：selectedPosition=" + selectedPosition);
        return false;

    }

    public void startAnim(int selectedPosition) {
        startAnim(selectedPosition, null);
    }

    public synchronized void updateData(MenBarVm vm) {
        // Defaults to moving focus into the content grid.
        updateData(vm, true);
    }

    public synchronized void updateData(MenBarVm vm, boolean hasFocus) {
        // With no titles loaded, the view is hidden and the update is dropped instead of queued.
        if (bind.titleGrid.getAdapter().getItemCount() == 0) {
            ViewHelper.hide(this);
            return;
        }

        DataBean dataBean = new DataBean();
        dataBean.data = vm;
        dataBean.hasFocus = hasFocus;
        dataBean.dataType = 1;
        bRxBusHelper.post(new RxEvent(dataBean));
    }

    public synchronized <T extends BaseContentVm> void updateData(int mMenBarType, int type, T baseContenVm) {
        // Defaults to not moving focus.
        updateData(mMenBarType, type, baseContenVm, false);
    }

    public synchronized <T extends BaseContentVm> void updateData(int mMenBarType, int type, T baseContenVm, boolean hasFocus) {
        // Same empty check as the title update: no titles means hide and drop the update.
        if (mTitleAdapter.getItems().size() == 0) {
            ViewHelper.hide(this);
            return;
        }
        DataBean dataBean = new DataBean();
        dataBean.data = baseContenVm;
        dataBean.hasFocus = hasFocus;
        dataBean.dataType = 2;
        dataBean.mMenBarType = mMenBarType;
        dataBean.type = type;
        bRxBusHelper.post(new RxEvent(dataBean));
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel listeners reset the affected rows; disposing then ends the bus registration.
        if (startAnim != null && startAnim.isRunning()) {
            startAnim.cancel();
        }
        if (canAnim != null && canAnim.isRunning()) {
            canAnim.cancel();
        }
        compositeDisposable.dispose();
    }


    public void setHandlerBarListener(MenuBarListener menuBarListener) {
        this.menuBarListener = menuBarListener;
    }

    public void init(Context context, AttributeSet attrs) {
        // Inflates directly into this FrameLayout; bind must exist before initViewState, and
        // setListener needs the adapters it creates.
        bind = LayoutMenuBarBinding.bind(View.inflate(context, R.layout.layout_menu_bar, this));
        initViewState();
        setListener();
    }

    public void loadData(List<MenBarVm> list) {
        // Seeds content with the first title's list directly, not through the bus; startAnim(0)
        // does nothing when row 0 has no bound holder yet.
        mTitleAdapter.setItems(list);
        mTitleAdapter.notifyDataSetChanged();
        MenBarVm contextVm = CollectionUtils.getOrDefault(list, 0, null);
        if (contextVm != null) {
            mContentAdapter.setItems(contextVm.getContentVm());
            mContentAdapter.notifyDataSetChanged();
        }
        startAnim(0);
    }

    public boolean handleHideKey(KeyEvent event) {
        // Only key-down of enter or menu is consumed; listener calls are skipped when no listener
        // is set.
        if (KeyCodeUtils.isKeyDown(event)) {

            if (KeyCodeUtils.isEnterKey(event.getKeyCode())) {
                XLog.i("menuBarView:isCenter");
                if (menuBarListener != null) {
                    menuBarListener.onSelectCenter();
                }
                return true;
            } else if (KeyCodeUtils.isMenuKey(event.getKeyCode())) {
                if (menuBarListener != null) {
                    menuBarListener.onSelectMenu();
                }
                return true;
            }
        }
        return false;
    }

    public boolean add(@io.reactivex.annotations.NonNull Disposable d) {
        // Returns false once the composite is disposed, and the given disposable is then disposed
        // at once.
        return compositeDisposable.add(d);
    }

    private void request() {
        // Requires subscription to have been stored by the bus consumer, so it is only called
        // while handling an event.
        subscription.request(1);
    }

    /**
     * No-op listener so only the needed callbacks are overridden.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    public boolean hasData() {
        return mTitleAdapter.getItemCount() != 0;
    }
}
