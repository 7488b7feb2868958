/*
 * Vertical leanback grid tuned for remote-control input and image loading. Pre-IME key handling
 * drops left and right presses while a fling is settling, and throttles repeats of the same key to
 * one per interval milliseconds. A scroll listener added in init pauses Glide requests while
 * scrolling and resumes them when idle, unless setCloseScrollState(false) turns that off. An item
 * decoration adds topSpace to the first row and bottomSpace to the last, using the column count
 * mirrored from setNumColumns.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.BaseGridView.OnKeyInterceptListener;
import androidx.leanback.widget.VerticalGridView;

public class DBVerticalRecyclerView extends VerticalGridView {

    private RecyclerView.ItemDecoration decor;
    public RecyclerView.LayoutManager layoutManager;
    public OnKeyInterceptListener mOnKeyInterceptListener;
    public BaseGridView.OnUnhandledKeyListener mOnUnhandledKeyListener;

    private int topSpace;
    private int bottomSpace;
    private int leftSpace;

    /**
     * Mirror of the value passed to setNumColumns. The decoration and the endless scroll listeners
     * read it through getNumColumns.
     */
    private int numColumns = 1;

    /**
     * Set once pauseRequests has been called for the current scroll, so pausing is issued once per
     * scroll and each resume pairs with it.
     */
    private boolean isPause;
    private boolean isCloseScrollState = true;

    /**
     * Time in ms of the last accepted repeat of lastKeyCode. interval is the minimum gap in ms,
     * and its default of 0 disables throttling.
     */
    private long time = 0;
    private int lastKeyCode;
    private int interval = 0;

    public DBVerticalRecyclerView(Context context) {
        super(context);
        init();
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public int getNumColumns() {
        return numColumns;
    }

    /**
     * Glide.with throws for a destroyed Activity, so pause and resume are skipped once the hosting
     * Activity is finishing or destroyed; non-Activity contexts always pass.
     */
    private boolean isContextValidForGlide() {
        Context context = getContext();
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return true;
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Both down and up events are consumed during settling, so a sideways move cannot start
        // mid-fling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                && getScrollState() == SCROLL_STATE_SETTLING) {
            //滚动惯性滑动中时拦截左右键
            return true;
        }


        // Trace with interval 300: key A goes down at 1000 and, being new, only sets lastKeyCode.
        // A again at 1100 is checked against whatever time holds from earlier keys; if it passes,
        // time becomes 1100. A at 1300 is dropped (200 < 300) without updating time, and A at 1400
        // passes. Key-up events are never throttled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (lastKeyCode != event.getKeyCode()) {
                //如果两次按键（keycode）不同，则直接放行。
                lastKeyCode = event.getKeyCode();
            } else {
                //如果两次按键相同，则控制间隔时长。
                if ((System.currentTimeMillis() - time) < interval) {
                    return true;
                }
                time = System.currentTimeMillis();
            }
        }


        // Whatever survives the checks above goes on to the leanback grid's own handling, with or
        // without an adapter.
        if (getAdapter() == null) {
            return super.dispatchKeyEventPreIme(event);
        }
        return super.dispatchKeyEventPreIme(event);
    }


    public void init() {
        //去除ItemAnimator动画
        setItemAnimator(null);
        // Glide.with(getContext()) addresses the request manager for the whole context, so pausing
        // can also hold back images outside this grid.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the flag is off, Glide is only resumed here if this view paused it. isPause
                // is cleared so that the next scroll after re-enabling pauses again.
                if (isCloseScrollState) {
                    // 0 is SCROLL_STATE_IDLE; dragging and settling both take the else branch.
                    if (newState == 0) { //滚动停止时
                        isPause = false;
                        if (isContextValidForGlide()) {
                            Glide.with(getContext()).resumeRequests();
                        }
                    } else { //滚动进行时
                        if (!isPause) {
                            if (isContextValidForGlide()) {
                                Glide.with(getContext()).pauseRequests();
                            }
                            isPause = true;
                        }
                    }
                } else {
                    if (isPause && isContextValidForGlide()) {
                        Glide.with(getContext()).resumeRequests();
                    }
                    isPause = false;
                }
            }
        });
    }

    /**
     * Removes the previous decoration first so only one is attached. Offsets read the fields at
     * layout time, so a later setNumColumns also changes them on the next layout.
     */
    public void addItemDecoration() {
        if (decor != null) {
            removeItemDecoration(decor);
        }
        decor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    // With 3 columns and 10 items, (10 - 1) / 3 = 3, so the last row starts at 9
                    // and only item 9 gets bottomSpace; with 9 items it starts at 6 (items 6 to
                    // 8). When all items fit in the first row they get topSpace only, since the
                    // branches are exclusive.
                    if (position < numColumns) {//第一排的item设置顶部间距
                        outRect.top = topSpace;
                    } else if (position >= numColumns * ((adapter.getItemCount() - 1) / numColumns)) {
                        outRect.bottom = bottomSpace;
                    }
                }
            }
        };
        addItemDecoration(decor);
    }

    /**
     * Each spacing setter rebuilds the decoration, and adding it makes RecyclerView recompute item
     * offsets and request a layout.
     */
    public void setTopSpace(int topSpace) {
        this.topSpace = topSpace;
        addItemDecoration();
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
        addItemDecoration();
    }

    public void setLeftSpace(int leftSpace) {
        this.leftSpace = leftSpace;
        addItemDecoration();
    }

    @Override
    public void setNumColumns(int numColumns) {
        // The superclass sets the grid's real column count; the field only mirrors it for this
        // class and its listeners.
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        // The public field holds the last value passed here, set before the superclass installs
        // it.
        this.layoutManager = layout;
        super.setLayoutManager(layout);
    }

    @Override
    public void setOnKeyInterceptListener(OnKeyInterceptListener onKeyInterceptListener) {
        // Public copies of both key listeners are stored before the superclass registers them.
        this.mOnKeyInterceptListener = onKeyInterceptListener;
        super.setOnKeyInterceptListener(onKeyInterceptListener);
    }

    @Override
    public void setOnUnhandledKeyListener(BaseGridView.OnUnhandledKeyListener onUnhandledKeyListener) {
        this.mOnUnhandledKeyListener = onUnhandledKeyListener;
        super.setOnUnhandledKeyListener(onUnhandledKeyListener);
    }

    /**
     * Read on every scroll-state change, so switching takes effect at the next change.
     */
    public void setCloseScrollState(boolean closeScrollState) {
        isCloseScrollState = closeScrollState;
    }

    /**
     * In milliseconds, compared with differences of System.currentTimeMillis in
     * dispatchKeyEventPreIme.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }
}
