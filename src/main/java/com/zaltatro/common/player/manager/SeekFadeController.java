/*
 * Fades a PlayerTrack's volume from a given level down to zero over about 300ms on its own
 * HandlerThread, for seeking. startFade sets the start level and step size and posts FADE_START at
 * once. The handler applies the start volume, then schedules ON_FADE steps 60ms apart; each lowers
 * the volume by a fifth of the start level until it reaches zero, and then the listener's
 * onFadeEnd runs. interrupt cancels queued steps, quits the looper, reports onFadeInterrupt and
 * replaces the thread and handler. release quits the looper and drops the player and listener.
 */
package com.zaltatro.common.player.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * 控制音频拖动的淡入淡出效果
 */
public class SeekFadeController {
    private final String TAG = "MediaSeekFadeOut";
    private final int FADE_NONE = 0;
    private final int FADE_IN = 1;
    /**
     * The level passed to startFade, not a fixed 1.0. The fade always runs from this value toward
     * 0.
     */
    private float maxVolume;
    private float currentVolume;
    private final int fadeStep = 5;// 淡出分5步
    private final int seekThresholdMs = 300;// 超过300毫秒则直接将音量置0
    /**
     * maxVolume / 5, set by startFade. Example: start level 0.8 gives 0.16 per step, so five 60ms
     * steps reach 0 in about 300ms.
     */
    private float volumeStep;
    /**
     * 300 / 5 = 60ms between volume changes.
     */
    private final int fadeDelay = seekThresholdMs / fadeStep;// 修改音量的时间间隔
    private final float minVolume = 0.0f;

    private long fadeStartTime = 0;

    private boolean fading = false;
    private volatile PlayerTrack player = null;
    private volatile SeekFadeHandler handler = null;
    private volatile Looper looper;
    /**
     * Makes interrupt report onFadeInterrupt only once until startFade clears the flag.
     */
    private volatile boolean interrupted = false;
    private SeekFadeListener listener = null;

    public SeekFadeController(PlayerTrack trackImpl) {
        this.player = trackImpl;
        HandlerThread handlerThread = new HandlerThread("MediaSeekFadeOut_" + System.currentTimeMillis());
        handlerThread.start();
        looper = handlerThread.getLooper();
        handler = new SeekFadeHandler(looper);
    }

    private boolean hasHandler() {
        return handler != null;
    }

    /**
     * The fields are set under the lock before posting, so the handler sees the new start level
     * and step. The message is sent without delay.
     */
    public synchronized void startFade(final float maxVolume, final SeekFadeListener l) {
        if (hasHandler()) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "startFade maxVolume: " + maxVolume + "   hasListener: " + (l != null));
            }
            this.maxVolume = maxVolume;
            this.currentVolume = maxVolume;
            // The literal 5 matches fadeStep, so the step count and divisor agree.
            volumeStep = maxVolume / 5F;
            interrupted = false;
            setListener(l);
            handler.removeMessages(SeekFadeHandler.FADE_START);
            // obtainMessage(what, obj) leaves arg1 at 0, so the fadeType read by the handler is 0
            // and logs show "FadeOut".
            Message msg = handler.obtainMessage(SeekFadeHandler.FADE_START, l);
            handler.sendMessage(msg);
        }
    }

    public void setListener(SeekFadeListener l) {
        this.listener = l;
    }

    private void setVolume(float volume) {
        // Local copy so a concurrent release nulling the field cannot strike between the check and
        // the call.
        PlayerTrack player = this.player;
        if (player != null) {
            player.setVolumeWithFlag(volume, 1);
        }
    }

    public synchronized void interrupt() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "interrupt, hasInterrupted: " + interrupted);
        }
        if (interrupted) {
            return;
        }
        interrupted = true;
        if (null != handler) {
            // Removes every queued step so the volume stays where the last applied step left it.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != looper) {
            looper.quit();
        }
        SeekFadeListener listener = this.listener;
        if (listener != null) {
            listener.onFadeInterrupt();
            this.listener = null;
        }
        // A fresh thread and handler let the next startFade run even though the old looper has
        // quit.
        HandlerThread handlerThread = new HandlerThread("MediaSeekFadeOut_" + System.currentTimeMillis());
        handlerThread.start();
        looper = handlerThread.getLooper();
        handler = new SeekFadeHandler(looper);
    }

    public synchronized void release() {
        if (null != looper) {
            looper.quit();
        }
        listener = null;
        player = null;
    }

    public interface SeekFadeListener {
        void onFadeInterrupt();

        void onFadeEnd();
    }

    public class SeekFadeHandler extends Handler {

        public static final int FADE_START = 0;
        public static final int ON_FADE = 1;

        public SeekFadeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_START: {
                    if (!hasHandler()) {
                        return;
                    }

                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                    // Cancels steps left from an earlier seek fade so only one step chain runs.
                    handler.removeMessages(ON_FADE);
                    if (isFading()) {
                        setFading(false);
                    }
                    int fadeType = msg.arg1;
                    SeekFadeListener l = null;
                    try {
                        l = (SeekFadeListener) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setListener(l);
                    // startFade already set currentVolume to maxVolume, so this only caps a value
                    // above it.
                    if (getCurrentVolume() >= getMaxVolume()) {
                        setCurrentVolume(getMaxVolume());
                    }
                    applyVolume(getCurrentVolume());
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "FADE_START: setVolume: " + getCurrentVolume());
                    }
                    setFading(true);
                    setFadeStartTime(SystemClock.uptimeMillis());
                    // The first step runs 60ms after the start volume is applied.
                    Message message = handler.obtainMessage(SeekFadeHandler.ON_FADE, fadeType, 0, l);
                    sendMessageDelayed(message, fadeDelay);
                    break;

                }
                case ON_FADE: {
                    int fadeType = msg.arg1;
                    // Read from the field, so a listener cleared by interrupt is not called.
                    SeekFadeListener l = getListener();

                    // Measured from the previous step, since the start time is reset before each
                    // reschedule. A gap of 300ms or more between steps drops the volume straight
                    // to 0.
                    final int timeInterval = (int) (SystemClock.uptimeMillis() - getFadeStartTime());

                    if (timeInterval >= seekThresholdMs) {
                        setCurrentVolume(minVolume);
                    } else {
                        decreaseVolume(getVolumeStep());
                    }

                    // Example: 0.8 minus 0.16 five times can leave a tiny float residue above 0.
                    // The next step goes below 0, and the clamp makes it exactly 0 so the end test
                    // matches.
                    if (getCurrentVolume() <= minVolume) {
                        setCurrentVolume(minVolume);
                    } else if (getCurrentVolume() >= getMaxVolume()) {
                        setCurrentVolume(getMaxVolume());
                    }

                    StringBuilder builder = null;
                    if (KGLog.DEBUG) {
                        builder = new StringBuilder();
                        builder.append("FADE_ING: , 用时timeInterval = ")
                                .append(timeInterval)
                                .append(", ")
                                .append(fadeType == MediaFadeController.FadeType.FADE_IN_TYPE ? "FadeIn" : "FadeOut")
                                .append(String.format(", mCurrentVolume = %s", getCurrentVolume()));
                    }
                    // 应用音量
                    applyVolume(getCurrentVolume());
                    if (KGLog.DEBUG && builder != null) {
                        builder.append(", 正在执行setVolumeWithFlag: ");
                        builder.append(getCurrentVolume());
                    }
                    // With a start level of 0 the first step lands on 0 at once, the fade ends,
                    // and the listener is cleared so onFadeEnd fires once.
                    if (getCurrentVolume() == minVolume || getCurrentVolume() == getMaxVolume()) {
                        setFading(false);
                        if (l != null) {
                            l.onFadeEnd();
                        }
                        setListener(null);
                        if (KGLog.DEBUG && builder != null) {
                            builder.append(", FadeEnd");
                        }
                    } else {
                        if (KGLog.DEBUG && builder != null) {
                            builder.append(", isFading: ");
                            builder.append(isFading());
                        }
                        if (isFading()) {
                            if (KGLog.DEBUG && builder != null) {
                                builder.append(", FadeNext, ");
                            }
                            // Restarting the clock here makes the 300ms threshold apply per step,
                            // not to the whole fade.
                            setFadeStartTime(SystemClock.uptimeMillis());
                            handler.obtainMessage(SeekFadeHandler.ON_FADE, fadeType, 0, l);
                            Message message = handler.obtainMessage(SeekFadeHandler.ON_FADE, fadeType, 0, l);
                            sendMessageDelayed(message, fadeDelay);
                        }
                    }
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "" + builder);
                    }
                    break;
                }
            }
        }
    }

    private boolean isFading() {
        return fading;
    }

    private boolean setFading(boolean fading) {
        return this.fading = fading;
    }

    private void decreaseVolume(float step) {
        currentVolume = currentVolume - step;
    }

    private float getCurrentVolume() {
        return currentVolume;
    }

    private float setCurrentVolume(float volume) {
        return currentVolume = volume;
    }

    private void applyVolume(float volume) {
        setVolume(volume);
    }

    private float getVolumeStep() {
        return volumeStep;
    }

    private float getMaxVolume() {
        return maxVolume;
    }

    private long setFadeStartTime(long startTime) {
        return fadeStartTime = startTime;
    }

    private long getFadeStartTime() {
        return fadeStartTime;
    }

    private SeekFadeListener getListener() {
        return listener;
    }
}
