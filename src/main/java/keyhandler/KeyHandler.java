package keyhandler;

import android.view.KeyEvent;

/**
 * A page that may take key-down events passed on by its activity; true when it consumed the key.
 * Pages that leave keys to their edge-key handling keep the default, which consumes nothing.
 */
public interface KeyHandler {
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
