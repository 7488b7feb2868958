/*
 * Vertical left-menu list that shows LeftMenuBean rows through LeftItemAdapter and turns focus
 * movement into selection reports. When a child is selected, mPosition is updated and the previous
 * row is refreshed with a "bg" payload. mDelayRunnable is then posted again, so onSelectCallBack
 * fires only after selection has rested for 100 ms and scrolling has stopped. Key presses are
 * intercepted before the grid handles them: up past the top, right, and down past the bottom go to
 * a DirectionalEdgeKeyListener, left shakes the focused row, and back jumps to the choice index
 * found by loadData.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.xfunc.XPair;

import keyevent.DirectionalEdgeKeyListener;

import app.flow.ViewAnimator;

import java.util.List;

import callback2.Function;

import util.collection.CollectionSearch;
import util.collection.CollectionUtils;

/**
 * 功能: 左边菜单
 */

public class MenuRecyclerViews extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {

    /**
     * Receives presses that leave the list through an edge; when it is null those presses are not
     * consumed.
     */
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * Set through setOnSelectCallBack; both the delayed report and row clicks call it.
     */
    MenuRecyclerViews.OnLeftSelectListener onSelectCallBack;

    /**
     * Adapter position of the row last selected; NO_POSITION until the first selection. The binder
     * compares each row's position against it.
     */
    int mPosition = RecyclerView.NO_POSITION;

    /**
     * Asked on back whether the list should jump to mChoiceIndex; see setNeedHandleBackCallBack.
     */
    public Function<Integer, Boolean> mNeedHandleBackCallBack;

    /**
     * Index of the first row whose type is 2, set by loadData. It stays 1, or keeps its last
     * value, when no row has that type.
     */
    private int mChoiceIndex = 1;

    /**
     * Replaces all rows, scrolls to position, then recomputes mChoiceIndex. For types [1, 3, 2, 2]
     * it becomes 2; an empty list leaves it unchanged.
     */
    public void loadData(List<LeftMenuBean> data, int position) {
        multiTypeAdapter.setItems(data);
        multiTypeAdapter.notifyDataSetChanged();
        scrollToPosition(position);
        for (int j = 0, listSize = data.size(); j < listSize; j++) {
            if (data.get(j).getType() == 2) {
                mChoiceIndex = j;
                break;
            }
        }
    }


    /**
     * Reports the selection once focus has rested, because every new selection cancels the pending
     * post. While the list is still scrolling it posts itself again instead of reporting.
     */
    public Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if (getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                postDelayed(this, 100);
                return;
            }
            changeItemSelect();
        }
    };

    /**
     * A negative selection such as NO_POSITION (-1) is reported as row 0, so the callback never
     * gets a negative index.
     */
    private void changeItemSelect() {
        int index = Math.max(getSelectedPosition(), 0);
        if (onSelectCallBack != null) {
            onSelectCallBack.onSelect(index);
        }
    }

    public MenuRecyclerViews(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Runs from each constructor after the superclass constructor, when field initializers such as
     * multiTypeAdapter have already run.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // 获取定义的属性
        initattrs(context, attrs);
        // 初始化视图
        initView();
        // 初始化View状态
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {

    }

    private void initViewState() {
        // The binder is registered before the adapter is attached. It gets this list so it can
        // read mPosition and onSelectCallBack.
        multiTypeAdapter.register(LeftMenuBean.class, new LeftItemAdapter(this));
        setAdapter(multiTypeAdapter);
    }

    private void setListener() {
        setOnKeyInterceptListener(this);
        setHasFixedSize(true);
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Removing and posting again debounces the reports: moving from row 0 through 1 to
                // 2, with under 100 ms between steps, gives one report, for row 2.
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 100);
                int oldPosition = mPosition;
                mPosition = position;
                // RecyclerView does not allow notifications while it computes layout, so the
                // refresh is skipped then. NO_POSITION is skipped because no row was selected
                // before. The "bg" payload limits the rebind to the selected state.
                if (!isComputingLayout() && oldPosition != RecyclerView.NO_POSITION) {
                    multiTypeAdapter.notifyItemChanged(oldPosition, "bg");
                }
            }
        });
    }

    public int getChoiceIndex() {
        return mChoiceIndex;
    }

    public LeftMenuBean getCurrentData() {
        // Uses the selected row, or row 0 when none is selected, with null as the fallback passed
        // to getOrDefault.
        return (LeftMenuBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), Math.max(getSelectedPosition(), 0), null);
    }

    public List<LeftMenuBean> getLeftMenuData() {
        return (List<LeftMenuBean>) multiTypeAdapter.getItems();
    }

    /**
     * Returning true consumes the event before the grid's own focus handling; returning false lets
     * the grid move normally.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event)) {
            int repeatCount = event.getRepeatCount();
            XLog.i("onInterceptKeyEvent:KeyCode=" + event.getKeyCode() + ":repeatCount=" + repeatCount);
            if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                int index = Math.max(getSelectedPosition(), 0);
                // At the top row, the row at mPosition is rebound in full. A held key (repeatCount
                // > 0) is consumed, so auto-repeat stops at the edge. Only the first press goes to
                // the edge listener, and its result is returned.
                if (index == 0) {
                    multiTypeAdapter.notifyItemChanged(mPosition);
                    if (repeatCount > 0) {
                        return true;
                    }
                    if (null != onEdgeKeyRecyclerViewListener)
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
            } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                // Right always leaves the list: the row at mPosition is rebound and the edge
                // listener decides. Without a listener the press falls through unconsumed.
                multiTypeAdapter.notifyItemChanged(mPosition);
                if (null != onEdgeKeyRecyclerViewListener)
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
            } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                // This index is not clamped. With 5 rows, index 4 equals 5 - 1 and counts as the
                // bottom. On an empty list, NO_POSITION (-1) equals 0 - 1, so it also counts as
                // the bottom.
                int index = getSelectedPosition();
                if (index >= multiTypeAdapter.getItemCount() - 1) {
                    multiTypeAdapter.notifyItemChanged(mPosition);
                    if (repeatCount > 0) {
                        return true;
                    }
                    if (null != onEdgeKeyRecyclerViewListener)
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                }
            } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                // With one row or none there is nowhere to jump, so back is not consumed. A
                // callback returning false also lets back pass. Otherwise the list selects
                // mChoiceIndex, rebinds every row, and takes focus.
                if (multiTypeAdapter.getItemCount() <= 1) return false;
                int position = getSelectedPosition();
                if (null != mNeedHandleBackCallBack) {
                    if (!mNeedHandleBackCallBack.call(position))
                        return false;
                }
                setSelectedPosition(mChoiceIndex);
                multiTypeAdapter.notifyItemRangeChanged(0, multiTypeAdapter.getItemCount());
                multiTypeAdapter.notifyItemChanged(mChoiceIndex);
                ViewHelper.requestFocus(this);
                return true;
            } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                // Left never leaves this list: the focused row shakes and the press is consumed.
                ViewAnimator.startHorizontalShake(getFocusedChild());
                return true;
            }
        } else if (KeyCodeUtils.isMenuKey(event.getKeyCode())) {
            return true;
        }
        return false;
    }

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public interface OnLeftSelectListener {
        void onSelect(int position);
    }

    public void setOnSelectCallBack(MenuRecyclerViews.OnLeftSelectListener onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    /**
     * mPosition is set once no layout pass is running. During layout the whole call is retried after 100 ms with the same
     * position, until a layout pass is not running.
     */
    public void setCurrentSelectPosition(int position) {
        // Both the old and new rows are rebound in full, so the binder compares them against the
        // new mPosition.
        if (!isComputingLayout()) {
            int oldPosition = mPosition;
            mPosition = position;
            multiTypeAdapter.notifyItemChanged(oldPosition);
            multiTypeAdapter.notifyItemChanged(mPosition);
            setSelectedPosition(position);
            ViewHelper.requestFocus(this);
        } else {
            postDelayed(() -> {
                setCurrentSelectPosition(position);
            }, 100);
        }
    }

    public void setCurrentSelectType(int type) {
        // Finds the first row whose type equals type and selects it through
        // setCurrentSelectPosition. When no row matches, nothing changes.
        List l = multiTypeAdapter.getItems();
        XPair<Integer, Object> pair = CollectionSearch.findFirstWithIndex(type,
                l,
                (o, o2) -> o2 instanceof LeftMenuBean && ((LeftMenuBean) o2).getType() == o);
        if (pair != null) {
            setCurrentSelectPosition(pair.key);
        }
    }

    public MenuRecyclerViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MenuRecyclerViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The callback gets the selected position on back. It returns true to let the list jump to
     * mChoiceIndex, or false to leave the event unhandled.
     */
    public void setNeedHandleBackCallBack(final Function<Integer, Boolean> callBack) {
        this.mNeedHandleBackCallBack = callBack;

    }

}
