/*
 * A leanback HorizontalGridView that filters D-pad input and pauses image loading while scrolling.
 * Left and right keys are dropped while a scroll is settling, and repeats of the same key can be
 * rate-limited by an interval. A scroll listener pauses Glide requests once when scrolling starts
 * and resumes them when scrolling stops. An item decoration pads the first and last columns.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;

public class DBHorizontalRecyclerView extends HorizontalGridView {
    public DBHorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    private long time = 0;
    private int interval = 0;
    private int lastKeyCode;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The key is consumed for every action, not just key down, so left and right input is
        // ignored until the scroll settles.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && getScrollState() == SCROLL_STATE_SETTLING) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A new key code is only recorded. A repeat of the same key is dropped if it arrives
            // within interval ms of the last accepted repeat: with interval 300 and time 1100, a
            // repeat at 1200 is dropped and one at 1450 passes. With the default interval of 0,
            // nothing is dropped.
            if (lastKeyCode != event.getKeyCode()) {
                lastKeyCode = event.getKeyCode();
            } else {
                if (System.currentTimeMillis() - time < interval) {
                    return true;
                } else {
                    time = System.currentTimeMillis();
                }
            }
        }
        if (getAdapter() == null) {
            return super.dispatchKeyEventPreIme(event);
        }

        return super.dispatchKeyEventPreIme(event);
    }


    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * True from the first non-idle scroll state until the next idle one, so pauseRequests runs
     * only once per scroll even when dragging turns into settling.
     */
    private boolean isPause;
    private int numRows = 1;
    private int horizontalSpacing;
    private int verticalSpacing;

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public DBHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    isPause = false;
                    if (isContextValidForGlide()) {
                        Glide.with(getContext())
                                .resumeRequests();
                    }
                } else if (!isPause) {
                    if (isContextValidForGlide()) {
                        Glide.with(getContext())
                                .pauseRequests();
                    }
                    isPause = true;
                }

            }
        });
    }

    /**
     * Glide.with rejects a destroyed Activity, so an Activity context fails this check once it is
     * destroyed or finishing; any other non-null context passes.
     */
    private boolean isContextValidForGlide() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {


            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        } else {
            return true;
        }
    }


    @Override
    public void setNumRows(int numRows) {
        super.setNumRows(numRows);
        // Kept in a field because the decoration uses the row count to find the first and last
        // columns.
        this.numRows = numRows;
    }

    @Override
    public View findFocus() {
        return super.findFocus();
    }

    /**
     * 左边距
     */
    private int leftSpace;
    /**
     * 右边距
     */
    private int rightSpace;
    private RecyclerView.ItemDecoration decor;

    /**
     * Removes the previous decoration first so only one is installed; offsets read leftSpace and
     * rightSpace at the time they are computed.
     */
    private void addItemDecoration() {
        if (decor != null) removeItemDecoration(decor);
        decor =
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(
                            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int index = parent.getChildAdapterPosition(view);
                        Adapter adapter = parent.getAdapter();
                        if (adapter == null) return;
                        // Positions below numRows form the first column, and the last column
                        // starts at (count - 1) / numRows * numRows. With 10 items and 3 rows, 9 /
                        // 3 * 3 = 9, so only position 9 gets rightSpace. An item in both the first
                        // and last column gets only leftSpace.
                        if (index < numRows) {
                            outRect.left = leftSpace;
                        } else if (index >= (adapter.getItemCount() - 1) / numRows * numRows) {
                            outRect.right = rightSpace;
                        }
                    }
                };
        addItemDecoration(decor);
    }

    public void setLeftSpace(int leftSpace) {
        this.leftSpace = leftSpace;
        addItemDecoration();
    }

    public void setRightSpace(int rightSpace) {
        this.rightSpace = rightSpace;
        addItemDecoration();
    }

    public int getLeftSpace() {
        return leftSpace;
    }

    public int getRightSpace() {
        return rightSpace;
    }

    public int getNumRows() {
        return numRows;
    }

    /**
     * Public copies of the listeners passed to the setters below, so the installed ones can be
     * read back.
     */
    public BaseGridView.OnKeyInterceptListener mOnKeyInterceptListener;
    public BaseGridView.OnUnhandledKeyListener mOnUnhandledKeyListener;


    @Override
    public void setOnKeyInterceptListener(BaseGridView.OnKeyInterceptListener listener) {
        this.mOnKeyInterceptListener = listener;
        super.setOnKeyInterceptListener(listener);
    }

    @Override
    public void setOnUnhandledKeyListener(BaseGridView.OnUnhandledKeyListener listener) {
        this.mOnUnhandledKeyListener = listener;
        super.setOnUnhandledKeyListener(listener);
    }

}
