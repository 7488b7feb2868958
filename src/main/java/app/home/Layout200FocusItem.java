/*
 * A HomeChoiceRowHolder that only fixes its layout to layout_200. Binding, focus and edge handling
 * come from the parent.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.R;

import app.home.row.HomeChoiceRowHolder;
import keyevent.DirectionalEdgeKeyListener;

public class Layout200FocusItem extends HomeChoiceRowHolder {

    public Layout200FocusItem(DirectionalEdgeKeyListener edgeKeyListener) {
        super(edgeKeyListener);
    }

    /**
     * This overload already takes the LifecycleOwner first, matching the parent's order, so
     * arguments pass through unchanged.
     */
    public Layout200FocusItem(LifecycleOwner lifecycleOwner, DirectionalEdgeKeyListener edgeKeyListener) {
        super(lifecycleOwner, edgeKeyListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_200;
    }

}
