package com.dalsaria.dbmusic.playerbase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.event.BundlePool;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.dalsaria.dbmusic.playerbase.event.PlayerEvents;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.dalsaria.dbmusic.playerbase.player.Player;
import com.dalsaria.dbmusic.playerbase.provider.DataProvider;

import player.registry.PlayerFactory;

/**
 * The player the app holds: it drives the engine of a decoder plan (see PlayerRegistry) and can
 * swap it for another plan. While playing it sends the timer event -99019 once a second
 * ("int_arg1" position, "int_arg2" duration, "int_arg3" buffered percent) unless the timer is
 * switched off with setUseTimerProxy(false). With a DataProvider set, a data source is first
 * handed to it, and the one it returns is played (events -99050 to -99052).
 */
public class AVPlayer implements Player {

    private static final int MSG_TIMER = 1;
    private static final long TIMER_INTERVAL = 1000L;

    private int mDecoderPlanId;
    private BaseInternalPlayer mInternalPlayer;
    private DataSource mDataSource;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private boolean mUseTimerProxy = true;
    private DataProvider mDataProvider;
    private DataProvider.OnProviderListener mOnProviderListener;
    private boolean mProviding;
    /** While the provider works: -1 when no start was asked for, else the position to start at. */
    private int mPendingStartPos = -1;

    private final Handler mTimerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMER) {
                sendTimerUpdate();
                sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
            }
        }
    };

    /**
     * @throws IllegalStateException when no engine is registered for the plan
     */
    public AVPlayer(int decoderPlanId) {
        mInternalPlayer = loadInternalPlayer(decoderPlanId);
        mDecoderPlanId = decoderPlanId;
    }

    private BaseInternalPlayer loadInternalPlayer(int decoderPlanId) {
        BaseInternalPlayer player = PlayerFactory.createPlayer(decoderPlanId);
        if (player == null) {
            throw new IllegalStateException("no player for decoder plan " + decoderPlanId);
        }
        player.setOnPlayerEventListener(mInternalPlayerEventListener);
        player.setOnErrorEventListener(mInternalErrorEventListener);
        return player;
    }

    /**
     * Moves to the engine of another plan. The old engine is destroyed; the caller sets the data
     * source again. Returns false when the plan is the current one.
     */
    public boolean switchDecoder(int decoderPlanId) {
        if (decoderPlanId == mDecoderPlanId) {
            return false;
        }
        BaseInternalPlayer player = loadInternalPlayer(decoderPlanId);
        stopTimer();
        mInternalPlayer.setOnPlayerEventListener(null);
        mInternalPlayer.setOnErrorEventListener(null);
        mInternalPlayer.destroy();
        mInternalPlayer = player;
        mDecoderPlanId = decoderPlanId;
        return true;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        mOnErrorEventListener = onErrorEventListener;
    }

    public void setUseTimerProxy(boolean useTimerProxy) {
        mUseTimerProxy = useTimerProxy;
        if (!useTimerProxy) {
            stopTimer();
        } else if (getState() == STATE_STARTED) {
            startTimer();
        }
    }

    public void setDataProvider(DataProvider dataProvider) {
        if (mDataProvider != null) {
            mDataProvider.destroy();
        }
        mProviding = false;
        mPendingStartPos = -1;
        mDataProvider = dataProvider;
        if (dataProvider != null) {
            dataProvider.setOnProviderListener(mInternalProviderListener);
        }
    }

    public void setOnProviderListener(DataProvider.OnProviderListener onProviderListener) {
        mOnProviderListener = onProviderListener;
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
        if (mDataProvider != null) {
            mPendingStartPos = -1;
            mProviding = true;
            mDataProvider.cancel();
            mDataProvider.handleSourceData(dataSource);
        } else {
            mInternalPlayer.setDataSource(dataSource);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mInternalPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float left, float right) {
        mInternalPlayer.setVolume(left, right);
    }

    @Override
    public void setSpeed(float speed) {
        mInternalPlayer.setSpeed(speed);
    }

    @Override
    public void option(int code, Bundle bundle) {
        mInternalPlayer.option(code, bundle);
    }

    @Override
    public int getAudioSessionId() {
        return mInternalPlayer.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        return mInternalPlayer.getBufferPercentage();
    }

    @Override
    public int getVideoWidth() {
        return mInternalPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInternalPlayer.getVideoHeight();
    }

    @Override
    public int getDuration() {
        return mInternalPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mInternalPlayer.getCurrentPosition();
    }

    @Override
    public int getState() {
        return mInternalPlayer.getState();
    }

    @Override
    public boolean isPlaying() {
        return mInternalPlayer.isPlaying();
    }

    public byte[] generateWave() {
        return mInternalPlayer.generateWave();
    }

    /**
     * Starts at the data source's start position.
     */
    @Override
    public void start() {
        int startPos = mDataSource == null ? 0 : mDataSource.getStartPos();
        if (mProviding) {
            mPendingStartPos = startPos;
        } else if (startPos > 0) {
            mInternalPlayer.start(startPos);
        } else {
            mInternalPlayer.start();
        }
    }

    @Override
    public void start(int msc) {
        if (mProviding) {
            mPendingStartPos = msc;
            return;
        }
        mInternalPlayer.start(msc);
    }

    /**
     * Plays the current data source again from msc milliseconds.
     */
    public void rePlay(int msc) {
        if (mDataSource == null) {
            return;
        }
        mInternalPlayer.setDataSource(mDataSource);
        mInternalPlayer.start(msc);
    }

    @Override
    public void pause() {
        mInternalPlayer.pause();
    }

    @Override
    public void resume() {
        mInternalPlayer.resume();
    }

    @Override
    public void seekTo(int msc) {
        mInternalPlayer.seekTo(msc);
    }

    @Override
    public void stop() {
        mInternalPlayer.stop();
    }

    @Override
    public void reset() {
        mInternalPlayer.reset();
    }

    @Override
    public void destroy() {
        stopTimer();
        if (mDataProvider != null) {
            mDataProvider.destroy();
            mDataProvider = null;
        }
        mInternalPlayer.destroy();
        mOnPlayerEventListener = null;
        mOnErrorEventListener = null;
    }

    private void startTimer() {
        mTimerHandler.removeMessages(MSG_TIMER);
        mTimerHandler.sendEmptyMessage(MSG_TIMER);
    }

    private void stopTimer() {
        mTimerHandler.removeMessages(MSG_TIMER);
    }

    private void sendTimerUpdate() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(PlayerEvents.INT_ARG1, getCurrentPosition());
        bundle.putInt(PlayerEvents.INT_ARG2, getDuration());
        bundle.putInt(PlayerEvents.INT_ARG3, getBufferPercentage());
        dispatchPlayerEvent(PlayerEvents.ON_TIMER_UPDATE, bundle);
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private final OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            if (eventCode == PlayerEvents.ON_STATUS_CHANGE && bundle != null) {
                if (bundle.getInt(PlayerEvents.INT_DATA) == STATE_STARTED && mUseTimerProxy) {
                    startTimer();
                } else {
                    stopTimer();
                }
            }
            dispatchPlayerEvent(eventCode, bundle);
            if (eventCode == PlayerEvents.ON_SEEK_COMPLETE && mUseTimerProxy) {
                sendTimerUpdate();
            }
        }
    };

    private final DataProvider.OnProviderListener mInternalProviderListener = new DataProvider.OnProviderListener() {
        @Override
        public void onProviderDataStart() {
            if (mOnProviderListener != null) {
                mOnProviderListener.onProviderDataStart();
            }
            dispatchPlayerEvent(PlayerEvents.ON_PROVIDER_DATA_START, null);
        }

        @Override
        public void onProviderDataSuccess(int code, Bundle bundle) {
            if (mOnProviderListener != null) {
                mOnProviderListener.onProviderDataSuccess(code, bundle);
            }
            mProviding = false;
            dispatchPlayerEvent(PlayerEvents.ON_PROVIDER_DATA_SUCCESS, bundle);
            Object data = bundle == null ? null : bundle.getSerializable(PlayerEvents.SERIALIZABLE_DATA);
            if (data instanceof DataSource) {
                mDataSource = (DataSource) data;
                mInternalPlayer.setDataSource(mDataSource);
                if (mPendingStartPos >= 0) {
                    mInternalPlayer.start(mPendingStartPos);
                }
            }
            mPendingStartPos = -1;
        }

        @Override
        public void onProviderError(int code, Bundle bundle) {
            if (mOnProviderListener != null) {
                mOnProviderListener.onProviderError(code, bundle);
            }
            mProviding = false;
            mPendingStartPos = -1;
            dispatchPlayerEvent(PlayerEvents.ON_PROVIDER_DATA_ERROR, bundle);
            mInternalErrorEventListener.onErrorEvent(code, bundle);
        }
    };

    private final OnErrorEventListener mInternalErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            stopTimer();
            if (mOnErrorEventListener != null) {
                mOnErrorEventListener.onErrorEvent(eventCode, bundle);
            }
        }
    };
}
