package com.dalsaria.dbmusic.playerbase.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.event.BundlePool;
import com.dalsaria.dbmusic.playerbase.event.PlayerEvents;

/**
 * The engine for plan 0: android.media.MediaPlayer. The source is prepared as soon as it is set;
 * a start asked for before it is prepared is carried out once it is.
 */
public class SysMediaPlayer extends BaseInternalPlayer {

    private static final String TAG = "SysMediaPlayer";

    private MediaPlayer mMediaPlayer;
    private boolean mStartWhenPrepared;
    private int mStartPos;
    private Visualizer mVisualizer;

    public SysMediaPlayer() {
        mMediaPlayer = createMediaPlayer();
    }

    private MediaPlayer createMediaPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mPreparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mediaPlayer.setOnCompletionListener(mCompletionListener);
        mediaPlayer.setOnErrorListener(mErrorListener);
        mediaPlayer.setOnInfoListener(mInfoListener);
        mediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        return mediaPlayer;
    }

    private boolean available() {
        return mMediaPlayer != null;
    }

    /** Prepared, playing, paused or complete: the states in which MediaPlayer can seek and report a position. */
    private boolean inPlaybackState() {
        int state = getState();
        return available() && (state == STATE_PREPARED || state == STATE_STARTED
                || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE);
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            Log.w(TAG, "setDataSource: no address");
            return;
        }
        if (!available()) {
            mMediaPlayer = createMediaPlayer();
        } else {
            releaseVisualizer();
            mMediaPlayer.reset();
            updateStatus(STATE_IDLE);
        }
        mStartWhenPrepared = false;
        mStartPos = 0;
        try {
            mMediaPlayer.setDataSource(dataSource.getData());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "setDataSource", e);
            postError(0, 0, e.toString());
            return;
        }
        updateStatus(STATE_INITIALIZED);
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(PlayerEvents.SERIALIZABLE_DATA, dataSource);
        submitPlayerEvent(PlayerEvents.ON_DATA_SOURCE_SET, bundle);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (available()) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (available()) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (available()) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (!inPlaybackState() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            mMediaPlayer.setPlaybackParams(params.setSpeed(speed));
        } catch (Exception e) {
            Log.e(TAG, "setSpeed", e);
        }
    }

    @Override
    public int getAudioSessionId() {
        return available() ? mMediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public int getVideoWidth() {
        return available() ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return available() ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getDuration() {
        int state = getState();
        if (available() && state != STATE_END && state != STATE_ERROR && state != STATE_IDLE
                && state != STATE_INITIALIZED) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return inPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        int state = getState();
        return available() && state != STATE_ERROR && state != STATE_END && mMediaPlayer.isPlaying();
    }

    @Override
    public void start() {
        int state = getState();
        if (!available()) {
            return;
        }
        if (state == STATE_INITIALIZED) {
            // Still preparing: onPrepared starts.
            mStartWhenPrepared = true;
            return;
        }
        if (state == STATE_STOPPED) {
            // A stopped MediaPlayer must be prepared again before it can play.
            mStartWhenPrepared = true;
            try {
                mMediaPlayer.prepareAsync();
                updateStatus(STATE_INITIALIZED);
            } catch (IllegalStateException e) {
                Log.e(TAG, "start", e);
            }
            return;
        }
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE) {
            mMediaPlayer.start();
            updateStatus(STATE_STARTED);
            submitPlayerEvent(PlayerEvents.ON_START, null);
        }
    }

    @Override
    public void start(int msc) {
        if (getState() == STATE_INITIALIZED || getState() == STATE_STOPPED) {
            mStartPos = msc;
            start();
            return;
        }
        start();
        if (msc > 0) {
            seekTo(msc);
        }
    }

    @Override
    public void pause() {
        if (available() && getState() == STATE_STARTED) {
            mMediaPlayer.pause();
            updateStatus(STATE_PAUSED);
            submitPlayerEvent(PlayerEvents.ON_PAUSE, null);
        } else if (getState() == STATE_INITIALIZED) {
            mStartWhenPrepared = false;
        }
    }

    @Override
    public void resume() {
        if (available() && getState() == STATE_PAUSED) {
            mMediaPlayer.start();
            updateStatus(STATE_STARTED);
            submitPlayerEvent(PlayerEvents.ON_RESUME, null);
        }
    }

    @Override
    public void seekTo(int msc) {
        if (inPlaybackState()) {
            mMediaPlayer.seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(PlayerEvents.INT_DATA, msc);
            submitPlayerEvent(PlayerEvents.ON_SEEK_TO, bundle);
        }
    }

    @Override
    public void stop() {
        int state = getState();
        mStartWhenPrepared = false;
        if (available() && (state == STATE_PREPARED || state == STATE_STARTED
                || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE)) {
            mMediaPlayer.stop();
            updateStatus(STATE_STOPPED);
            submitPlayerEvent(PlayerEvents.ON_STOP, null);
        }
    }

    @Override
    public void reset() {
        if (available()) {
            releaseVisualizer();
            mMediaPlayer.reset();
            mStartWhenPrepared = false;
            updateStatus(STATE_IDLE);
            submitPlayerEvent(PlayerEvents.ON_RESET, null);
        }
    }

    @Override
    public void destroy() {
        if (available()) {
            releaseVisualizer();
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
            updateStatus(STATE_END);
            submitPlayerEvent(PlayerEvents.ON_DESTROY, null);
        }
    }

    /**
     * The current waveform (8-bit samples) taken from the player's audio session.
     */
    @Override
    public byte[] generateWave() {
        if (!isPlaying()) {
            return null;
        }
        try {
            if (mVisualizer == null) {
                mVisualizer = new Visualizer(mMediaPlayer.getAudioSessionId());
                mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
                mVisualizer.setEnabled(true);
            }
            byte[] wave = new byte[mVisualizer.getCaptureSize()];
            return mVisualizer.getWaveForm(wave) == Visualizer.SUCCESS ? wave : null;
        } catch (RuntimeException e) {
            // No permission to capture, or no audio effect engine.
            Log.w(TAG, "generateWave: " + e);
            releaseVisualizer();
            return null;
        }
    }

    private void releaseVisualizer() {
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    private void postError(int what, int extra, String message) {
        updateStatus(STATE_ERROR);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(PlayerEvents.INT_ARG1, what);
        bundle.putInt(PlayerEvents.INT_ARG2, extra);
        bundle.putString(PlayerEvents.STRING_DATA, message);
        submitErrorEvent(PlayerEvents.ERROR_EVENT_COMMON, bundle);
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            updateStatus(STATE_PREPARED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(PlayerEvents.INT_ARG1, mp.getVideoWidth());
            bundle.putInt(PlayerEvents.INT_ARG2, mp.getVideoHeight());
            submitPlayerEvent(PlayerEvents.ON_PREPARED, bundle);
            int startPos = mStartPos;
            mStartPos = 0;
            if (startPos > 0) {
                seekTo(startPos);
            }
            if (mStartWhenPrepared) {
                mStartWhenPrepared = false;
                start();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(PlayerEvents.INT_ARG1, width);
            bundle.putInt(PlayerEvents.INT_ARG2, height);
            bundle.putInt(PlayerEvents.INT_ARG3, 0);
            bundle.putInt(PlayerEvents.INT_ARG4, 0);
            submitPlayerEvent(PlayerEvents.ON_VIDEO_SIZE_CHANGE, bundle);
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (getState() == STATE_ERROR) {
                // MediaPlayer calls this after an unhandled error too.
                return;
            }
            updateStatus(STATE_PLAYBACK_COMPLETE);
            submitPlayerEvent(PlayerEvents.ON_PLAY_COMPLETE, null);
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onError what=" + what + " extra=" + extra);
            postError(what, extra, "MediaPlayer error " + what + "," + extra);
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    submitPlayerEvent(PlayerEvents.ON_VIDEO_RENDER_START, null);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    submitPlayerEvent(PlayerEvents.ON_BUFFERING_START, null);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    submitPlayerEvent(PlayerEvents.ON_BUFFERING_END, null);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private final MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            submitPlayerEvent(PlayerEvents.ON_SEEK_COMPLETE, null);
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            submitBufferingUpdate(percent);
        }
    };
}
