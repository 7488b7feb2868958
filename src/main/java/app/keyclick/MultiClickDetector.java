/*
 * Keeps the times of the last two presses and reports a repeated press when both share a key code
 * and lie within the given interval, running an optional action right then.
 */
package app.keyclick;

import android.os.SystemClock;

import com.dalsaria.dblog.XLog;

import callback2.VoidAction;

public class MultiClickDetector {
    public static final int CLICK_COUNT = 2;
    public static final long CLICK_INTERVAL = 300L;
    public long[] timestamps = new long[CLICK_COUNT];
    public int lastKeyCode = 0;

    public boolean recordClick(int keycode, long interval, VoidAction voidAction) {
        // Shifts out the oldest time; for a different key code the remaining slot is zeroed, so
        // the new press is measured against zero, not the other key's time.
        System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
        if (lastKeyCode != keycode) {
            timestamps[0] = 0L;
        }
        lastKeyCode = keycode;

        timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();

        if (timestamps[timestamps.length - 1] - timestamps[0] <= interval) {
            XLog.i("您已在[" + interval + "]ms内连续点击【" + timestamps.length + "】次了！！！");
            if (voidAction != null) {
                voidAction.call();
            }
            return true;
        }
        return false;
    }

    public void reset() {
        // After the next shift the first slot holds 1, so the following press is compared with 1
        // rather than with the last real press.
        timestamps[0] = 0;
        timestamps[1] = 1;
    }

    public boolean detectClicks(long interval, VoidAction voidAction) {
        // Key code 0 is passed every time, so consecutive calls always count as the same key.
        return recordClick(0, interval, voidAction);
    }

    public boolean detectDoubleClick(VoidAction voidAction) {
        return detectClicks(CLICK_INTERVAL, voidAction);
    }
}
