/*
 * A HomeCommonRowHolder that only fixes its layout to layout_374. Binding, focus and edge handling
 * come from the parent.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.R;

import app.home.row.HomeCommonRowHolder;
import keyevent.DirectionalEdgeKeyListener;

public class Layout374Item extends HomeCommonRowHolder {

    public Layout374Item(DirectionalEdgeKeyListener edgeKeyListener) {
        super(edgeKeyListener);
    }

    /**
     * The parent takes the LifecycleOwner first, so the arguments are swapped when passed up.
     */
    public Layout374Item(DirectionalEdgeKeyListener edgeKeyListener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, edgeKeyListener);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_374;
    }
}
