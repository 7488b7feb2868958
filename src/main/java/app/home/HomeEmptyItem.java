/*
 * Binds the home list's empty placeholder entry, which has no data to show. It only inflates the
 * empty layout and adds a key listener so a left press on the placeholder can still be passed to
 * the screen's edge handling.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.adapter.BaseItemBinder;
import keyevent.DirectionalEdgeKeyListener;

public class HomeEmptyItem extends BaseItemBinder<HomeBaseItem> {
    /**
     * Shared by every holder this binder creates. It may be null, in which case left presses are
     * not consumed here.
     */
    private DirectionalEdgeKeyListener edgeListener;

    public HomeEmptyItem(DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeListener = edgeKeyListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_empty;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        // Only a key-down of a left key reaches the edge listener, and the listener's answer
        // decides whether the press is consumed. Key-up, other keys and a null listener all return
        // false, so default focus search proceeds.
        commonViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        if (edgeListener != null) {
                            return edgeListener.onEdgeKeyEventByLeft();
                        }
                    }
                }
                return false;
            }
        });
    }

}
