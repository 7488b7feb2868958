/*
 * Turns the raw touch events of one view into higher-level gestures and reports each one as an int
 * code to an OnBeautyTouchLisener. onTouch records the down point and time, then schedules a
 * LongPressTask 500 ms later. On release it either posts a ClickTask 300 ms later or reports how a
 * long press ended. The three Runnable tasks share mutable fields such as pressCount,
 * pendingRepeatTime and longClickTriggered with onTouch, and postDelayed runs them on the view's
 * UI thread. A RepeatTask is scheduled from the long press only when repeatDelay is positive.
 */
package com.dalsaria.dbmusic.business.widget.fuctionclick;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class BeautyTouchListener implements View.OnTouchListener {
    public static final String TAG = "SHF";

    public int currentRawX;
    public int currentRawY;
    public float downRawX;
    public float downRawY;
    /**
     * Clears the per-gesture flags after a short press. pressCount is left as it is, so a
     * ClickTask that runs later can still read it.
     */
    public final void reset() {
        outside = false;
        inside = false;
        longClickTriggered = false;
        pendingRepeatTime = -1;
        moveNotified = false;
    }
    public BeautyTouchListener() {
    }

    public BeautyTouchListener(OnBeautyTouchLisener listener) {
        this.listener = listener;
    }

    /**
     * Delay before the click is reported after a short release. A new ACTION_DOWN inside this
     * window removes the pending ClickTask.
     */
    public static final long CLICK_DELAY = 300;
    /**
     * Serves both as the delay before LongPressTask runs and as the ACTION_UP threshold that
     * chooses between the click path and the long-press path.
     */
    public static final long LONG_PRESS_DELAY = 500;
    public int downX;
    public int downY;
    public long downTime;
    public OnBeautyTouchLisener listener;

    public boolean outside = false;
    public boolean inside = false;
    public LongPressTask longPressTask;
    public ClickTask clickTask;
    public boolean longClickTriggered = false;
    public boolean moveNotified = false;
    /**
     * Counts downs since the last click decision. ClickTask reports CLICK only when the count is
     * exactly 1. Move events, LongPressTask and ClickTask all set it back to 0.
     */
    public int pressCount = 0;
    /**
     * -1 means no long press has fired in this gesture. LongPressTask stores the time it fired,
     * and RepeatTask reports only when the value is not -1.
     */
    public long pendingRepeatTime = -1;
    public RepeatTask repeatTask;
    /**
     * Delay in ms from LONG_PRESS to the single REPEAT. A value of 0 or less means no RepeatTask
     * is scheduled, and longClickTriggered then stays false.
     */
    public long repeatDelay;

    /**
     * 判断手指点与view的位置关系
     */
    public final boolean isWithinTouchSlop(View view, float rawX, float rawY, float downRawX, float downRawY) {
        if (view == null) {
            return false;
        }
        // The slop box is centred on the current point and reaches 50 px each way, shrunk to the
        // view's width or height when that is smaller. For example, a view 30 px wide with rawX
        // 200 gives x from 170 inclusive to 230 exclusive, so a down at 230 falls outside.
        int touchSlop = 50;
        int xSlop = view.getWidth() > touchSlop ? touchSlop : view.getWidth();
        int ySlop = view.getHeight() > touchSlop ? touchSlop : view.getHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect touchSlopRect = new Rect((int) (rawX - xSlop), (int) rawY - ySlop,
                (int) rawX + xSlop, (int) rawY + ySlop);
        return touchSlopRect.contains((int) downRawX, (int) downRawY);
    }

    /**
     * 判断手指点是否在view的内部
     */
    public final boolean isInsideView(View view, float rawX, float rawY) {
        if (view == null) {
            return false;
        }
        // Builds the view's on-screen bounds from getLocationOnScreen. Rect.contains includes left
        // and top but excludes right and bottom, so a view at (100, 200) sized 80x40 contains
        // (179, 239) but not (180, 220).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        Rect touchSlopRect = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        return touchSlopRect.contains((int) rawX, (int) rawY);
    }

    /**
     * True once the last seen point is more than 5 whole pixels from the down point on either
     * axis. With a down x of 100, a current x of 106 counts as moved and 105 does not.
     */
    public final boolean isMoved() {
        Log.i(TAG, "isMoved: mDownInScreenX---" + downX + "---mCurrentInScreenX---" + currentRawX);
        return Math.abs(downX - currentRawX) > 5 || Math.abs(downY - currentRawY) > 5;
    }

    /**
     * Removes any of the three tasks still queued on the view and skips the null ones. The fields
     * keep their references afterwards.
     */
    public void cancelPendingCallbacks(View view) {
        if (longPressTask != null) {
            view.removeCallbacks(longPressTask);
        }
        if (repeatTask != null) {
            view.removeCallbacks(repeatTask);
        }
        if (clickTask != null) {
            view.removeCallbacks(clickTask);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event updates the current point first, so isMoved compares against the latest
        // position. Returning true for every action lets this listener receive the whole gesture.
        currentRawX = (int) event.getRawX();
        currentRawY = (int) event.getRawY();
        switch (event.getAction()) {
            // Cancel only drops the queued tasks. The listener gets no TOUCH_UP, and the flags
            // keep their values until the next down.
            case MotionEvent.ACTION_CANCEL:
                cancelPendingCallbacks(v);
                break;
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onBeautyTouch(v, OnBeautyTouchLisener.TOUCH_DOWN);
                }
                moveNotified = false;
                longClickTriggered = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (isInsideView(v, downRawX, downRawY)) {
                    inside = true;
                    outside = false;
                } else {
                    inside = false;
                    outside = true;
                }

                Log.i(TAG, "SHF--onTouch---> ACTION_DOWN");
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                downTime = Calendar.getInstance().getTimeInMillis();
                pendingRepeatTime = -1;
                // A second tap within 300 ms removes the pending click and raises the count to 2.
                // The next ClickTask then reports no CLICK and sets the count back to 0.
                pressCount++;
                if (clickTask != null) {
                    v.removeCallbacks(clickTask);
                }
                // The long press is scheduled on every down, and the click path below removes it
                // when the release comes within 500 ms.
                longPressTask = new LongPressTask(v);
                v.postDelayed(longPressTask, BeautyTouchListener.LONG_PRESS_DELAY);
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 *  touch move out of the view bound when the state of longClickTriggered is true
                 */
                if (isInsideView(v, event.getRawX(), event.getRawY())) {
                    inside = true;
                    outside = false;
                } else {
                    inside = false;
                    outside = true;
                }
                // Only RepeatTask sets longClickTriggered, so this report comes only after REPEAT.
                // moveNotified limits it to one report per gesture.
                if (longClickTriggered && outside && !moveNotified) {
                    if (listener != null) {
                        listener.onBeautyTouch(v, OnBeautyTouchLisener.LONG_PRESS_MOVE_OUT);
                        moveNotified = true;
                    }
                }
                // Any move event clears the count. A short release inside the view sets it back to
                // 1 below, so a tap that drifts but ends inside still clicks.
                pressCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "onTouch: ACTION_UP");
                // Both downTime and now come from the wall clock. A release 500 ms or less after
                // the down takes the click path, and a later release takes the long-press path.
                long currentTimeMills = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMills - downTime <= BeautyTouchListener.LONG_PRESS_DELAY) {
                    Log.i(TAG, "onTouch: 取消长按事件  触发click");
                    v.removeCallbacks(longPressTask);
                    longPressTask = null;
                    clickTask = new ClickTask(v);
                    if (isInsideView(v, event.getRawX(), event.getRawY())) {
                        if (pressCount == 0) {
                            pressCount = 1;
                        }
                    }
                    // The click is posted even when the release is outside the view. It fires if
                    // pressCount is still 1, for example after a single tap with no move events.
                    v.postDelayed(clickTask, CLICK_DELAY);

                } else {
                    Log.i(TAG, "onTouch: 长按抬起");
                    if (repeatTask != null) {
                        v.removeCallbacks(repeatTask);
                    }
                    if (listener != null) {
                        listener.onBeautyTouch(v, OnBeautyTouchLisener.LONG_PRESS_CANCEL);
                    }
                    if (isInsideView(v, event.getRawX(), event.getRawY())) {
                        inside = true;
                        outside = false;
                    } else {
                        inside = false;
                        outside = true;
                    }
                    Log.i(TAG, "onTouch: TOUCH_UP--touchInSide--" + inside + "---longClickThreeMuch-" + longClickTriggered);
                    // inside and outside were just set as opposites, so exactly one of these four
                    // branches runs and breaks out of the switch. After a long press the listener
                    // therefore gets no TOUCH_UP, and reset is not called.
                    if (outside && longClickTriggered) {
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.LONG_PRESS_UP_OUTSIDE);
                        }
                        break;
                    }
                    if (outside && !longClickTriggered) {
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.CLICK_UP_OUTSIDE);
                        }
                        break;
                    }
                    if (inside && longClickTriggered) {
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.LONG_PRESS_UP_INSIDE);
                        }
                        break;
                    }
                    if (inside && !longClickTriggered) {
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.CLICK_UP_INSIDE);
                        }
                        break;
                    }
                }
                // Reached only from the click path above.
                if (listener != null) {
                    listener.onBeautyTouch(v, OnBeautyTouchLisener.TOUCH_UP);
                }
                reset();
                break;
        }
        return true;
    }

    /**
     * Runs 300 ms after a short release. It reports CLICK using the view from its weak reference,
     * then clears pressCount so the next gesture starts from zero.
     */
    public class ClickTask implements Runnable {
        public WeakReference<View> viewRef;

        public ClickTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (pressCount == 1 && listener != null) {
                listener.onBeautyTouch(viewRef.get(), OnBeautyTouchLisener.CLICK);
            }
            pressCount = 0;
        }
    }

    /**
     * Runs 500 ms after a down unless a short release removed it. When a listener is set, it
     * schedules the optional REPEAT before reporting LONG_PRESS and records pendingRepeatTime so
     * that REPEAT can go out. Clearing pressCount keeps any later ClickTask silent.
     */
    public class LongPressTask implements Runnable {
        public WeakReference<View> viewRef;

        public LongPressTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (listener != null) {
                if (repeatDelay > 0) {
                    repeatTask = new RepeatTask(viewRef.get());
                    viewRef.get().postDelayed(repeatTask, repeatDelay);
                }
                listener.onBeautyTouch(viewRef.get(), OnBeautyTouchLisener.LONG_PRESS);
                pendingRepeatTime = Calendar.getInstance().getTimeInMillis();
            }
            pressCount = 0;
        }
    }

    /**
     * Runs once, repeatDelay ms after LONG_PRESS, and does not post itself again. Setting
     * longClickTriggered changes which up code ACTION_UP reports and enables LONG_PRESS_MOVE_OUT.
     */
    public class RepeatTask implements Runnable {
        public WeakReference<View> viewRef;

        public RepeatTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (pendingRepeatTime != -1) {
                longClickTriggered = true;
                listener.onBeautyTouch(viewRef.get(), OnBeautyTouchLisener.REPEAT);
            }
        }
    }

    public long getRepeatDelay() {
        return repeatDelay;
    }

    public void setRepeatDelay(long repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    /**
     * Receives gesture codes from the listener. The second argument of onBeautyTouch is one of the
     * eleven constants below.
     */
    public interface OnBeautyTouchLisener {
        int CLICK = 0;
        int LONG_PRESS = 1;
        int LONG_PRESS_MOVE_OUT = 2;
        int LONG_PRESS_UP_OUTSIDE = 3;
        int LONG_PRESS_UP_INSIDE = 4;
        int CLICK_UP_INSIDE = 5;
        int CLICK_UP_OUTSIDE = 6;
        int LONG_PRESS_CANCEL = 7;
        int TOUCH_UP = 8;
        int REPEAT = 9;
        int TOUCH_DOWN=10;

        void onBeautyTouch(View view, @onTouchType int positon);

        @interface onTouchType {
        }
    }

    public void setListener(OnBeautyTouchLisener listener) {
        this.listener = listener;
    }

}
