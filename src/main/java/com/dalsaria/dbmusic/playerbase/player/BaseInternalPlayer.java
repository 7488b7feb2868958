package com.dalsaria.dbmusic.playerbase.player;

import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.dalsaria.dbmusic.playerbase.event.PlayerEvents;

/**
 * Base of the engines AVPlayer can drive. It keeps the state and the buffered percent and hands
 * player and error events to the listeners AVPlayer sets; every state change is also sent as
 * event -99031 with the new state under "int_data".
 */
public abstract class BaseInternalPlayer implements Player {

    private int mCurrentState = STATE_IDLE;
    private int mBufferPercentage;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    public final void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    public final void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        mOnErrorEventListener = onErrorEventListener;
    }

    public final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    public final void submitErrorEvent(int eventCode, Bundle bundle) {
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    public final void submitBufferingUpdate(int bufferPercentage) {
        mBufferPercentage = bufferPercentage;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(PlayerEvents.INT_DATA, bufferPercentage);
        submitPlayerEvent(PlayerEvents.ON_BUFFERING_UPDATE, bundle);
    }

    public final void updateStatus(int status) {
        mCurrentState = status;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(PlayerEvents.INT_DATA, status);
        submitPlayerEvent(PlayerEvents.ON_STATUS_CHANGE, bundle);
    }

    @Override
    public int getState() {
        return mCurrentState;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * Engines override this for the codes they know; the base knows none.
     */
    @Override
    public void option(int code, Bundle bundle) {
    }

    /**
     * Engines that can rewind their source override this; the base leaves the state as it is.
     */
    @Override
    public void reset() {
    }

    /**
     * Samples of what is playing now, for the wave views; null when the engine gives none.
     */
    public byte[] generateWave() {
        return null;
    }
}
