/*
 * A choice row bound to layout_120 that sends vertical edge presses to the edge listener. With a
 * listener set, up and down at the row's edges return whatever the listener answers; without one,
 * the HomeChoiceRowHolder behaviour applies.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.R;

import app.home.row.HomeChoiceRowHolder;
import keyevent.DirectionalEdgeKeyListener;

public class Layout120FocusItem extends HomeChoiceRowHolder {
    public Layout120FocusItem(int scrollButtonPaddingBottom, DirectionalEdgeKeyListener edgeKeyListener) {
        super(scrollButtonPaddingBottom, edgeKeyListener);
    }

    /**
     * Falls back to the parent only when no edge listener was supplied.
     */
    @Override
    public boolean consumeDownEdge() {
        if (edgeKeyListener != null) {
            return edgeKeyListener.onEdgeKeyEventByDown();
        }
        return super.consumeDownEdge();
    }

    @Override
    public boolean consumeUpEdge() {
        if (edgeKeyListener != null) {
            return edgeKeyListener.onEdgeKeyEventByUp();
        }
        return super.consumeUpEdge();
    }

    /**
     * Passes the padding, the listener and a LifecycleOwner up in the same order the parent
     * expects.
     */
    public Layout120FocusItem(int scrollButtonPaddingBottom, DirectionalEdgeKeyListener edgeKeyListener, LifecycleOwner lifecycleOwner) {
        super(scrollButtonPaddingBottom, edgeKeyListener, lifecycleOwner);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_120;
    }
}
