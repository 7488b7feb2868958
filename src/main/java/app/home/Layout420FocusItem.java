/*
 * A HomeChoiceRowHolder that only fixes its layout to layout_420. Binding, focus and edge handling
 * come from the parent.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.R;

import app.home.row.HomeChoiceRowHolder;
import keyevent.DirectionalEdgeKeyListener;

public class Layout420FocusItem extends HomeChoiceRowHolder {

    public Layout420FocusItem(DirectionalEdgeKeyListener edgeKeyListener) {
        super(edgeKeyListener);
    }

    /**
     * The parent takes the LifecycleOwner first, so the arguments are swapped when passed up.
     */
    public Layout420FocusItem(DirectionalEdgeKeyListener edgeKeyListener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, edgeKeyListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_420;
    }
}
