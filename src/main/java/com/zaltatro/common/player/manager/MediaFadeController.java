/*
 * Ramps a PlayerTrack's volume up or down on its own HandlerThread. startFade posts a delayed
 * FADE_START. Its handler picks the start volume, applies it, then schedules ON_FADE steps that
 * move currentVolume by a fixed step until it reaches 0 or 1, then calls the listener's onFadeEnd.
 * Volume, fading flag, start time and listener are shared between caller threads and the fade
 * thread. handleMessage, startFade, interrupt and release all run holding the controller's lock.
 * interrupt cancels queued steps, quits the looper, reports onFadeInterrupt and installs a fresh
 * thread and handler so a later startFade still works.
 */
package com.zaltatro.common.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.ultimatetv.util.KGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 控制音频淡入淡出效果
 */
public class MediaFadeController {
    private final String TAG = "MediaFadeInAndOut";
    /**
     * Both durations cap the fade. ON_FADE forces the end volume once this much uptime has passed
     * since FADE_START, even if individual steps arrive late.
     */
    public static final int FADE_OUT_DURATION = 1000;// 淡出时长
    private static final int FADE_IN_DURATION = 3000;// 淡入时长
    private final int FADE_NONE = 0;
    private final int FADE_IN = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface FadeType {
        int FADE_IN_TYPE = 1;
        int FADE_OUT_TYPE = 2;
    }

    /**
     * Written by setFadeConfig. The handler takes the direction of each step from the message's
     * arg1 instead.
     */
    private int fadeType = FADE_IN;
    /**
     * As the trailing comments say, maxStepCount drives fade-in and minStepCount drives fade-out.
     * Fade-in moves 1/20 = 0.05 per step and fade-out about 0.033.
     */
    private final int maxStepCount = 20;// 淡入步数
    private final int minStepCount = 30;// 淡出步数
    private final float maxVolume = 1.0f;
    private final float minVolume = 0.0f;
    /**
     * Persists between fades. FADE_START only resets it when it sits at or beyond 0 or 1, so a
     * fade started mid-way continues from the level the previous one stopped at.
     */
    private float currentVolume = 1.0f;

    private final float fadeOutStep = maxVolume / minStepCount;
    private final float fadeInStep = maxVolume / maxStepCount;

    /**
     * Integer division: 3000 / 20 = 150ms exactly and 1000 / 30 = 33ms. Thirty fade-out steps
     * therefore take about 990ms plus scheduling delay, and the 1000ms cap in ON_FADE finishes the
     * fade.
     */
    private final int fadeInDelay = FADE_IN_DURATION / maxStepCount;// 淡入：150ms
    private final int fadeOutDelay = FADE_OUT_DURATION / minStepCount;//淡出：约33ms

    /**
     * Uptime recorded at FADE_START. ON_FADE measures elapsed time against it, and it is not moved
     * during a fade.
     */
    private long fadeStartTime = 0;

    private boolean fading = false;
    private volatile PlayerTrack player = null;
    private volatile FadeHandler handler = null;
    private volatile Looper looper;
    /**
     * Makes interrupt report onFadeInterrupt only once until startFade clears the flag again.
     */
    private volatile boolean interrupted = false;
    private FadeListener listener = null;

    /**
     * getLooper blocks until the new thread's looper exists, so the handler can take messages as
     * soon as the constructor returns.
     */
    public MediaFadeController(Context context, PlayerTrack trackImpl) {
        this.player = trackImpl;
        HandlerThread handlerThread = new HandlerThread("MediaFadeInAndOut_" + System.currentTimeMillis());
        handlerThread.start();
        looper = handlerThread.getLooper();
        handler = new FadeHandler(looper);
    }

    private boolean hasHandler() {
        return handler != null;
    }

    /**
     * @param fadeType 可取值为 {@link FadeType#FADE_OUT_TYPE} 或 {@link FadeType#FADE_IN_TYPE}
     * @param l        淡效果结束回调
     * @param delay    延时多久开始淡效果
     */
    public synchronized void startFade(final int fadeType, final FadeListener l, final long delay) {
        if (hasHandler()) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "startFade"
                        + ": fadeType: "
                        + fadeType
                        + ", hasListener: "
                        + (l != null)
                        + ", delaytime: "
                        + delay);
            }
                // Clearing the flag re-arms interrupt. Removing a queued FADE_START means only the
                // latest request runs if startFade is called again before the delay expires.
                interrupted = false;
                this.listener = l;
                handler.removeMessages(FadeHandler.FADE_START);
                // The fade type travels in arg1 and the listener in obj; FADE_START reads both
                // back.
                Message msg = handler.obtainMessage(
                        FadeHandler.FADE_START, fadeType, 0, l);
                handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Not synchronized itself. In this class it is called only from FADE_START while the lock is
     * held. ON_FADE reads the listener stored here, not the one in the message.
     */
    public void setFadeConfig(int fadeType, FadeListener l) {
        this.fadeType = fadeType;
        this.listener = l;
    }

    private void setVolume(float volume) {
        // Reads the player into a local once, because release can null the field from another
        // thread between the check and the call.
        PlayerTrack player = this.player;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * abort is passed through unchanged to the listener's onFadeInterrupt. A second call before
     * the next startFade returns at once.
     */
    public synchronized void interrupt(boolean abort) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "interrupt, hasInterrupted: " + interrupted + ", abort: " + abort);
        }
        if (interrupted) {
            return;
        }
            interrupted = true;
            if (null != handler) {
                // Drops every queued FADE_START and ON_FADE so no further volume steps are
                // applied.
                handler.removeCallbacksAndMessages(null);
            }
            if (null != looper) {
                looper.quit();
            }
            FadeListener listener = this.listener;
            if (listener != null) {
                listener.onFadeInterrupt(abort);
                // Clearing the listener means a fade that was in flight cannot also report
                // onFadeEnd.
                this.listener = null;
            }
            // A new thread and handler replace the quit ones. handleMessage compares against the
            // handler field, so anything still dispatching on the old looper is ignored.
            HandlerThread handlerThread = new HandlerThread("MediaFadeInAndOut_" + System.currentTimeMillis());
            handlerThread.start();
            looper = handlerThread.getLooper();
            handler = new FadeHandler(looper);
    }

    /**
     * After this, setVolume has no player to write to, and the listener callbacks are gone.
     */
    public synchronized void release() {
        if (null != looper) {
            looper.quit();
        }
        listener = null;
        player = null;
    }

    public interface FadeListener {
        void onFadeInterrupt(boolean abort);

        void onFadeEnd();
    }

    public class FadeHandler extends Handler {

        public static final int FADE_START = 0;
        public static final int ON_FADE = 1;

        public FadeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (MediaFadeController.this) {
            // A message from a looper replaced by interrupt belongs to a stale handler and is
            // skipped.
            if (handler != this) {
                return;
            }
            switch (msg.what) {
                case FADE_START: {
                    if (!hasHandler()) {
                        return;
                    }

                    // Raises the fade thread to urgent-audio priority so step timing is less
                    // delayed by other work.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                    // Cancels the steps of any earlier fade so two step chains never run at once.
                    handler.removeMessages(ON_FADE);
                    if (isFading()) {
                        setFading(false);
                    }
                    int fadeType = msg.arg1;
                    FadeListener cb = null;
                    try {
                        cb = (FadeListener) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFadeConfig(fadeType, cb);
                    // Example: after a fade-in ended at 1, a fade-out starts from 1. A fade-out
                    // requested while at 0 also jumps to 1 first. A level such as 0.4 is kept as
                    // the starting point.
                    if (getCurrentVolume() <= 0 || getCurrentVolume() >= 1) {
                        if (fadeType == FadeType.FADE_IN_TYPE) {
                            setCurrentVolume(0);
                        } else {
                            setCurrentVolume(1);
                        }
                    }
                    applyVolume(getCurrentVolume());
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "FADE_START: setVolume: " + getCurrentVolume());
                    }

                    setFading(true);

                    setFadeStartTime(SystemClock.uptimeMillis());
                    // The first step runs one interval after the start volume is applied: 150ms
                    // for fade-in, 33ms for fade-out.
                    Message message = handler.obtainMessage(ON_FADE, fadeType, 0, cb);
                    if (fadeType == FadeType.FADE_IN_TYPE) {
                        sendMessageDelayed(message, fadeInDelay);
                    } else {
                        sendMessageDelayed(message, fadeOutDelay);
                    }
                    break;
                }
                case ON_FADE: {
                    int fadeType = msg.arg1;
                    // Taken from the field, so a listener cleared by interrupt or by the end of a
                    // fade is not called.
                    FadeListener cb = getListener();
                    final int timeInterval = (int) (SystemClock.uptimeMillis() - getFadeStartTime());
                    if (fadeType == FadeType.FADE_IN_TYPE) {
                        // Example: fade-in steps late enough that only 2.9 volume units of steps
                        // have run when 3000ms pass; this branch sets 1.0 directly.
                        if (timeInterval >= FADE_IN_DURATION) {
                            setCurrentVolume(maxVolume);
                        } else {
                            increaseVolume(fadeInStep);
                        }
                    } else {
                        if (timeInterval >= FADE_OUT_DURATION) {
                            setCurrentVolume(minVolume);
                        } else {
                            decreaseVolume(fadeOutStep);
                        }
                    }
                    // Repeated float additions of 0.05 or subtractions of 1/30 can land just past
                    // a bound. Clamping makes the exact equality test below match once a bound is
                    // crossed.
                    if (getCurrentVolume() <= minVolume) {
                        setCurrentVolume(minVolume);
                    } else if (getCurrentVolume() >= maxVolume) {
                        setCurrentVolume(maxVolume);
                    }

                    StringBuilder builder = null;
                    if (KGLog.DEBUG) {
                        builder = new StringBuilder();
                        builder.append("FADE_ING: , 用时timeInterval = ")
                                .append(timeInterval)
                                .append(", ")
                                .append(fadeType == FadeType.FADE_IN_TYPE ? "FadeIn" : "FadeOut")
                                .append(String.format(", mCurrentVolume = %s", getCurrentVolume()));
                    }
                    // 应用音量
                    applyVolume(getCurrentVolume());
                    if (KGLog.DEBUG && builder != null) {
                        builder.append(", 正在执行setVolume: "
                                + getCurrentVolume());
                    }
                    // Reaching either bound ends the fade whatever its direction, then clears the
                    // listener so onFadeEnd fires once.
                    if (getCurrentVolume() == minVolume || getCurrentVolume() == maxVolume) {
                        setFading(false);
                        if (cb != null) {
                            cb.onFadeEnd();
                        }
                        listener = null;
                        if (KGLog.DEBUG && builder != null) {
                            builder.append(", FadeEnd");
                        }
                    } else {
                        if (KGLog.DEBUG && builder != null) {
                            builder.append(", isFading: " + isFading());
                        }
                        // fading is cleared only at the end or by a new FADE_START, which also
                        // removes pending ON_FADE messages.
                        if (isFading()) {
                            if (KGLog.DEBUG && builder != null) {
                                builder.append(", FadeNext, ");
                            }
                            handler.obtainMessage(ON_FADE, fadeType, 0, cb);
                            Message message = handler.obtainMessage(ON_FADE, fadeType, 0, cb);
                            if (fadeType == FadeType.FADE_IN_TYPE) {
                                sendMessageDelayed(message, fadeInDelay);
                            } else {
                                sendMessageDelayed(message, fadeOutDelay);
                            }
                        }
                    }
                    if (KGLog.DEBUG) {
                        // builder is always built when DEBUG is true, so it is non-null here.
                        KGLog.i(TAG, builder.toString());
                    }
                    break;
                }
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

    private void increaseVolume(float step) {
        currentVolume = currentVolume + step;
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

    private long getFadeStartTime() {
        return fadeStartTime;
    }

    private void applyVolume(float volume) {
        setVolume(volume);
    }

    private long setFadeStartTime(long startTime) {
        return fadeStartTime = startTime;
    }

    private FadeListener getListener() {
        return listener;
    }
}
