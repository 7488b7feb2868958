/*
 * Turns raw key down, long-press and up events into delayed click tasks, immediate repeated-press
 * actions and long-press actions, chosen by key direction through KeyCodeUtils. onKeyDown feeds
 * each fresh press into a MultiClickDetector. A second press of the same key within 1200 ms runs
 * dispatchClickUp at once and sets multiClickDetected, which stops onKeyUp from queuing its
 * delayed task. The longPressed, keyPressed and multiClickDetected flags carry state across the
 * down, long-press and up calls of one press.
 */
package app.keyclick;

import android.os.Looper;
import android.view.KeyEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;

import callback2.VoidAction;
import android.os.Handler;

public class KeyClickHandler {
    public MultiClickDetector clickDetector;
    public VoidAction onSingleClick, onDoubleClick, onKeyDownPrimary, onKeyDownSecondary, onKeyUpLongPress,onMultiClick;

    public Handler handler;
    /**
     * Posted 300 ms after a left or right key up; a later key up, a long press or a detected
     * repeated press removes it while it is still pending.
     */
    public Runnable singleClickTask;
    public Runnable doubleClickTask;
    /**
     * longPressed makes the next onKeyUp run the long-press action instead of scheduling a click;
     * keyPressed tells onKeyUp that an onKeyDown came first.
     */
    public boolean longPressed, keyPressed = false;
    public boolean multiClickDetected;

    public KeyClickHandler(VoidAction onSingleClick, VoidAction onDoubleClick, Runnable singleClickTask) {
        this.onSingleClick = onSingleClick;
        this.onDoubleClick = onDoubleClick;
        this.singleClickTask = singleClickTask;
        clickDetector = new MultiClickDetector();
        // Bound to the main looper, so posted click tasks run on the main thread whichever thread
        // builds this object.
        handler = new Handler(Looper.getMainLooper());
    }

    public KeyClickHandler(VoidAction onSingleClick, VoidAction onDoubleClick, Runnable singleClickTask,
                           VoidAction onKeyDownPrimary, VoidAction onKeyDownSecondary, VoidAction onKeyUpLongPress) {
        this(onSingleClick, onDoubleClick, singleClickTask);
        this.onKeyDownPrimary = onKeyDownPrimary;
        this.onKeyDownSecondary = onKeyDownSecondary;
        this.onKeyUpLongPress = onKeyUpLongPress;
    }

    public void setOnMultiClick(VoidAction onMultiClick) {
        this.onMultiClick = onMultiClick;
    }

    public void setDoubleClickTask(Runnable doubleClickTask) {
        this.doubleClickTask = doubleClickTask;
    }

    public void onKeyDown(final int keyCode, KeyEvent event) {
        //无论如何都记录
        keyPressed = true;
        // Tracking the event is what lets the framework later deliver onKeyLongPress for this key.
        event.startTracking();
        //仅在开始（重复次数为 0）的时候，记录这次 onKeyDown 中点击的信息
        if (event.getRepeatCount() == 0) {
            if (clickDetector != null) {
                // Example: left down at t=0 and again at t=900 is a 900 ms gap, within 1200, so
                // dispatchClickUp runs during the second onKeyDown, before that key is released.
                multiClickDetected = clickDetector.recordClick(keyCode, 1200L, () -> dispatchClickUp(keyCode));
            }
        }
    }

    public void onKeyLongPress(int keyCode, KeyEvent event) {
        longPressed = true;
        //简单点，给一个久按，就不算点击吧。
        handler.removeCallbacks(singleClickTask);
        // A left long press runs onKeyDownPrimary and a right one runs onKeyDownSecondary; any
        // other key only sets longPressed.
        if (KeyCodeUtils.isLeftKey(keyCode)) {
            if (onKeyDownPrimary != null) {
                onKeyDownPrimary.call();
            }
        } else if (KeyCodeUtils.isRightKey(keyCode)) {
            if (onKeyDownSecondary != null) {
                onKeyDownSecondary.call();
            }
        }
    }

    public void onKeyUp(int keyCode, KeyEvent event) {
        if (this.longPressed) {
            if (onKeyUpLongPress != null) {
                onKeyUpLongPress.call();
            }
            this.longPressed = false;
        } else if (keyPressed) {
            // After release the handler is null, so a plain key up schedules nothing.
            if (handler == null) {
                return;
            }
            handler.removeCallbacks(singleClickTask);

            // When this press completed a repeated press, dispatchClickUp already ran its action,
            // so no delayed task is queued.
            if (!multiClickDetected) {
                if (KeyCodeUtils.isRightKey(keyCode) ||
                        KeyCodeUtils.isLeftKey(keyCode)) {
                    handler.postDelayed(singleClickTask, 300L);
                } else if (KeyCodeUtils.isUpKey(keyCode)) {
                    if (doubleClickTask != null)
                        handler.postDelayed(doubleClickTask, 300L);
                }
            }
        }

        // Cleared on every key up, including after a long press, so an up without a new down
        // schedules nothing.
        keyPressed = false;
    }

    private void dispatchClickUp(int keyCode) {
        // Resetting keeps a third quick press from pairing with the second as another repeat.
        clickDetector.reset();
        handler.removeCallbacks(singleClickTask);

        // A left repeated press runs onSingleClick and a right one runs onDoubleClick; an up key
        // first cancels the pending doubleClickTask, then runs onMultiClick.
        if (KeyCodeUtils.isLeftKey(keyCode)) {
            onSingleClick.call();
        } else if (KeyCodeUtils.isRightKey(keyCode)) {
            onDoubleClick.call();
        } else if (KeyCodeUtils.isUpKey(keyCode)) {
            XLog.d("up double click");
            if (doubleClickTask != null) {
                handler.removeCallbacks(doubleClickTask);
            }
            if (onMultiClick != null) {
                onMultiClick.call();
            }
        }
    }

    /**
     * Removes every pending task and message from the handler, so no queued click runs after
     * release.
     */
    public void release() {
        clickDetector = null;
        onSingleClick = null;
        onDoubleClick = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        singleClickTask = null;
        onKeyUpLongPress = null;
        onKeyDownPrimary = null;
        onKeyDownSecondary = null;
    }
}
