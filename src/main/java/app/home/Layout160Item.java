/*
 * A HomeCommonRowHolder that only fixes its layout to layout_160. Binding, focus and edge handling
 * come from the parent.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.R;

import app.home.row.HomeCommonRowHolder;
import keyevent.DirectionalEdgeKeyListener;

public class Layout160Item extends HomeCommonRowHolder {
    public Layout160Item(DirectionalEdgeKeyListener edgeKeyListener) {
        super(edgeKeyListener);
    }

    /**
     * The parent takes the LifecycleOwner first, so the arguments are swapped when passed up.
     */
    public Layout160Item(DirectionalEdgeKeyListener edgeKeyListener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, edgeKeyListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_160;
    }
}
