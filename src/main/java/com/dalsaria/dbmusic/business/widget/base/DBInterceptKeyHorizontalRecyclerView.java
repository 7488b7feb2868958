/*
 * A single-row horizontal grid that registers itself as its own key intercept listener to report
 * edge moves. On key down, up, down and back go straight to the EdgeKeyListener. Left and right go
 * to it only when the selection is already at the first or last position. The listener's return
 * value decides whether the key is consumed. Left and right also notify an optional
 * KeyDownListener first.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import androidx.leanback.widget.BaseGridView;

import keyevent.EdgeKeyListener;

/**
 * 描述：有RecycleView边界事件拦截点
 */
public class DBInterceptKeyHorizontalRecyclerView extends DBHorizontalRecyclerView implements
        BaseGridView.OnKeyInterceptListener {

    private EdgeKeyListener onEdgeKeyRecyclerViewListener;
    private KeyDownListener onKeyDownListener;

    public DBInterceptKeyHorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    public DBInterceptKeyHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public DBInterceptKeyHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // The parent's overridden setter also stores this view in mOnKeyInterceptListener before
        // passing it to the grid.
        setOnKeyInterceptListener(this);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event)) {
            // Without an edge listener nothing is intercepted, and the KeyDownListener is not
            // notified either.
            if (onEdgeKeyRecyclerViewListener == null) {
                return false;
            }
            int selectedPosition = getSelectedPosition();
            int numRows = getNumRows();
            Adapter adapter = getAdapter();
            if (adapter == null) return false;
            // Grids with more than one row are never intercepted.
            if (numRows == 1) {
                if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                    if (onKeyDownListener != null && KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        onKeyDownListener.onLeftKey();
                    }
                    // Position 0, or no selection at -1, counts as the left edge; returning false
                    // otherwise lets the grid move the selection.
                    if (selectedPosition <= 0) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();

                    } else {
                        return false;
                    }
                } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                    if (onKeyDownListener != null && KeyCodeUtils.isRightKey(event.getKeyCode())) {
                        onKeyDownListener.onRightKey();
                    }
                    // With 5 items the right edge is position 4, since 4 >= 5 - 1.
                    if (selectedPosition >= adapter.getItemCount() - 1) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                    } else {
                        return false;
                    }
                } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置边界事件
     */
    public void setOnEdgeKeyRecyclerViewListener(
            EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnKeyDownListener(KeyDownListener keyDownListener) {
        this.onKeyDownListener = keyDownListener;
    }

    /**
     * The return values of these callbacks are ignored by onInterceptKeyEvent.
     */
    public interface KeyDownListener {
        boolean onLeftKey();

        boolean onRightKey();
    }
}
