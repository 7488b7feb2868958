package host;

import android.view.KeyEvent;

/**
 * A player page or cover that takes key events forwarded by its activity; each returns true when
 * it consumed the key.
 */
public interface CoverHost {
    boolean onViewKeyDown(int keyCode, KeyEvent event);

    boolean onViewKeyUp(int keyCode, KeyEvent event);

    boolean onViewKeyLongPress(int keyCode, KeyEvent event);
}
