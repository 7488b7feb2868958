/*
 * A multi-column vertical grid that intercepts its own keys to report edge moves to an
 * EdgeKeyListener. On key down it works out the selection's row and column from getNumColumns. It
 * forwards up, left, right and down only at the matching edge, and back always. Otherwise it
 * returns false, so the grid moves normally.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.XBlurVerticalRecyclerView;
import androidx.leanback.widget.BaseGridView;

import keyevent.EdgeKeyListener;

/**
 * @note:  描述：有RecycleView边界事件拦截点
 */
public class DBInterceptKeyVerticalRecyclerView extends XBlurVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {


    public DBInterceptKeyVerticalRecyclerView(Context context) {
        super(context);
    }


    public EdgeKeyListener onEdgeKeyRecyclerViewListener;

    /**
     * Extends the parent's init by registering this view as the key intercept listener.
     */
    @Override
    public void init() {
        super.init();
        setOnKeyInterceptListener(this);
    }

    public DBInterceptKeyVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DBInterceptKeyVerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int lastFocusIndex = -1;

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event)) {
            if (onEdgeKeyRecyclerViewListener == null) {
                return false;
            }

            int selectedPosition = getSelectedPosition();
            int items = getNumColumns();
            Adapter adapter = getAdapter();
            if (adapter == null) return false;
            if (KeyCodeUtils.isUpKey(event.getKeyCode())) {

                if (handleUp(selectedPosition, items)) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
            } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                // Column 0 of any row is the left edge, for example positions 0, 4 and 8 with 4
                // columns.
                if (selectedPosition % items == 0) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                }
            } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                // The last item also counts as a right edge, since a short last row has nothing to
                // its right.
                if (selectedPosition % items == items - 1 || selectedPosition == adapter.getItemCount() - 1) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                }
            } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
            } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                int count = adapter.getItemCount();
                // With 10 items in 4 columns, the rows are 0-3, 4-7 and 8-9. From position 8, the
                // last item shares its row (9 / 4 == 8 / 4 == 2), so the listener gets down. From
                // 6, 10 - 6 = 4 qualifies but the rows differ, so the selection jumps to the last
                // item.
                if (count - selectedPosition <= items) {
                    //最后一行
                    if ((count-1) / items == selectedPosition / items) {
                        //最后一个
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    } else {
                        setSelectedPosition(count - 1);
                    }
                } else {
                    // Any other downward move only records the position it left from; the key
                    // still goes to the grid.
                    if (lastFocusIndex != selectedPosition) lastFocusIndex = selectedPosition;
                }
            }

        }
        return false;
    }

    /**
     * True when the selection is in the first row, for example positions 0 to 3 with 4 columns; a
     * negative position is treated as 0.
     */
    public boolean handleUp(int selectedPosition, int numColumns) {
        return numColumns > Math.max(selectedPosition, 0);
    }

    /**
     * 设置边界事件
     */
    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

}
