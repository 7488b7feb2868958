/*
 * A HomeChoiceRowHolder that only fixes its layout to layout_330. Binding, focus and edge handling
 * all come from the parent.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.R;

import app.home.row.HomeChoiceRowHolder;
import keyevent.DirectionalEdgeKeyListener;

public class Layout330FocusItem extends HomeChoiceRowHolder {
    public Layout330FocusItem(DirectionalEdgeKeyListener edgeKeyListener) {
        super(edgeKeyListener);
    }

    /**
     * The parent takes the LifecycleOwner first, so the arguments are swapped when passed up.
     */
    public Layout330FocusItem(DirectionalEdgeKeyListener edgeKeyListener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, edgeKeyListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_330;
    }


}
