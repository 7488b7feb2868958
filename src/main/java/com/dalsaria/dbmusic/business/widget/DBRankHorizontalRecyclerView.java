/*
 * Widens and narrows the rank items of a horizontal grid as the user moves with the keys or moves
 * focus away. onInterceptKeyEvent runs before the grid handles a key-down: a left or right key
 * starts a width animation on the selected CalneNorItemView and resizes its neighbour on each
 * frame, and the up key collapses the selected item. Focus leaving a rank item for a view with
 * another id also collapses it, through a global focus listener on the decor view. That listener
 * is added in init and removed in onDetachedFromWindow. lostAnim also runs the callback set by
 * setUpCallBack.
 */
package com.dalsaria.dbmusic.business.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import androidx.leanback.widget.BaseGridView;

import kotlin.Unit;

import callback2.VoidAction;

public class DBRankHorizontalRecyclerView extends DBHorizontalRecyclerView implements
        BaseGridView.OnKeyInterceptListener,
        View.OnFocusChangeListener,
        ViewTreeObserver.OnGlobalFocusChangeListener {
    
    public DBRankHorizontalRecyclerView(Context context) {
        super(context);
        init(context);
    }
    
    public DBRankHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public DBRankHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Only this constructor sets the focus scroll strategy; the other two keep the base class
        // value.
        setFocusScrollStrategy(1);
    }
    
    /**
     * Handles a left move. Each width frame of the current item's collapse resizes the next item.
     * Does nothing when either position has no laid-out CalneNorItemView.
     */
    private void doLast(final int currentSelectedPosition,
                        final int nextSelectedPosition) {
        
        
        final CalneNorItemView currentItemView = findView(currentSelectedPosition);
        final CalneNorItemView nextItemView = findView(nextSelectedPosition);
        
        if (currentItemView == null || nextItemView == null) {
            return;
        }
        currentItemView.widthAnim(false,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer width) {
                        ViewGroup.LayoutParams
                                layoutParams = nextItemView.getLayoutParams();
                        if (layoutParams != null) {
                            // The two widths always add up to 2 * pt_360 + pt_330, so the row
                            // keeps its total width during the animation. For example, when the
                            // collapsing item reports a width of pt_360, the next item gets pt_360
                            // + pt_330.
                            layoutParams.width =
                                    (int) (2.0f
                                            * CalneNorItemView.pt_360
                                            + CalneNorItemView.pt_330
                                            - width);
                        }
                        nextItemView.setLayoutParams(layoutParams);
                        return null;
                    }
                });
    }
    
    /**
     * Counterpart of doLast for a right move, using the same collapse call and the same width
     * formula for the item to the right.
     */
    private void doNextAnim(final int currentSelectedPosition,
                            final int nextSelectedPosition) {
        
        final CalneNorItemView currentItemView = findView(currentSelectedPosition);
        final CalneNorItemView nextItemView = findView(nextSelectedPosition);
        
        if (currentItemView == null || nextItemView == null) {
            return;
        }
        currentItemView.widthAnim(false,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer width) {
                        ViewGroup.LayoutParams
                                layoutParams = nextItemView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width =
                                    (int) (2.0f
                                            * CalneNorItemView.pt_360
                                            + CalneNorItemView.pt_330
                                            - width);
                        }
                        nextItemView.setLayoutParams(layoutParams);
                        return null;
                    }
                });
    }
    
    /**
     * Returns null when the position has no attached view holder, for example when it is scrolled
     * off screen. Also returns null when the item view is not a CalneNorItemView.
     */
    private CalneNorItemView findView(int currentSelectedPosition) {
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(currentSelectedPosition);
        if (viewHolder != null) {
            if (viewHolder.itemView instanceof CalneNorItemView) {
                return (CalneNorItemView) viewHolder.itemView;
            }
        }
        return null;
    }
    
    private void handlerLeft() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            return;
        }
        // A left key on item 0 gives a next position of -1, so nothing animates and the grid
        // handles the key alone.
        int currentSelectedPosition = getSelectedPosition();
        int nextSelectedPosition = currentSelectedPosition - 1;
        if (nextSelectedPosition < 0) {
            return;
        }
        doLast(currentSelectedPosition, nextSelectedPosition);
    }
    
    private void handlerRight() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        if (itemCount == 0) {
            return;
        }
        int currentSelectedPosition = getSelectedPosition();
        int nextSelectedPosition = currentSelectedPosition + 1;
        
        XLog.i("mCurrentSelectedPosition:" + currentSelectedPosition + "---->mNextSelectedPosition:" +
                nextSelectedPosition);
        // With 5 items and item 4 selected, the next position is 5, which is not below the count,
        // so the last item does not animate.
        if (nextSelectedPosition >= itemCount) {
            return;
        }
        doNextAnim(currentSelectedPosition, nextSelectedPosition);
    }
    
    private void init(Context context) {
        // Lets onInterceptKeyEvent see each key before the grid moves its selection, so
        // getSelectedPosition still returns the item being left.
        setOnKeyInterceptListener(this);
        Activity activity = ViewHelper.getActivity(context);
        // Without an Activity, neither the global focus listener nor the 130 interval is set.
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener(this);
        setInterval(130);
    }
    
    /**
     * Does nothing unless a callback has been set. The callback runs first, then the selected item
     * collapses if it has a laid-out CalneNorItemView.
     */
    private void lostAnim() {
        CalneNorItemView itemView = null;
        if (callBack != null) {
            callBack.call();
            XLog.st(10)
                    .i("--->:lostAnim");
            itemView = findView(getSelectedPosition());
            if (itemView == null) {
                XLog.i("--->:lostAnim1");
                return;
            } else {
                XLog.i("--->:lostAnim2");
            }
            itemView.widthAnim(false, null);
        }
    }
    
    public void doFistAnim() {
        // A negative selected position, as when nothing is selected yet, falls back to item 0. The
        // true argument starts the widening animation.
        CalneNorItemView itemView = findView(Math.max(getSelectedPosition(), 0));
        if (itemView == null) {
            return;
        }
        itemView.widthAnim(true, null);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Activity activity = ViewHelper.getActivity(getContext());
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalFocusChangeListener(this);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reacts only to losing focus. A view with the rank item id is ignored, and in any other
        // case the selected item collapses.
        if (hasFocus) {
            return;
        }
        if (v.getId() == R.id.view_ktv_rank_item) {
            return;
        }
        CalneNorItemView itemView = findView(getSelectedPosition());
        if (itemView == null) {
            return;
        }
        itemView.widthAnim(false, null);
    }
    
    /**
     * Set by setUpCallBack and run only from lostAnim. It stays null until set, and then lostAnim
     * does nothing.
     */
    private VoidAction callBack;
    
    /**
     * 焦点从排行条目移到其他控件时，收起展开的条目
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus,
                                     View newFocus) {
        // Focus moving from one rank item to another is ignored, so only leaving the rank items
        // collapses the selected one.
        if (newFocus != null && newFocus.getId() == R.id.view_ktv_rank_item) {
            return;
        }
        if (oldFocus == null) {
            return;
        }
        if (oldFocus.getId() != R.id.view_ktv_rank_item) {
            return;
        }
        lostAnim();
    }
    
    public void setUpCallBack(VoidAction callBack) {
        this.callBack = callBack;
    }
    
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Key-up and other non-down events pass through untouched.
        if (!KeyCodeUtils.isKeyDown(event)) {
            return false;
        }
        // Left and right fall through to return false, so the grid still moves its selection after
        // the animation starts.
        if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
            handlerLeft();
        } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
            handlerRight();
        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
            // Up is consumed after collapsing, so the grid itself does not move on an up key.
            lostAnim();
            return true;
        } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
            // Down is consumed with no other action, so the grid does not move downwards.
            return true;
        }
        return false;
    }
}
