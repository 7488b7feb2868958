/*
 * Wraps an AVPlayer behind the MusicPlayer contract. Its event and error callbacks become messages
 * on a private HandlerThread, where handleMessage updates an int state, keeps the data source's
 * start position in step with playback, and reports to the PlayerCallback. playUrl,
 * playWithPosition and playWithTag funnel into playWithAmount, and play builds its source from
 * metadata. Each load requests audio focus, registers the unplug receiver, sets state 6, posts
 * setDataSource plus start to seekHandler, and acquires the WifiLockHolder and
 * ScreenSaverWakeLock. stop and release undo focus, receiver and WifiLockHolder; release also
 * quits the thread and destroys the player.
 */
package device.power;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.io.Serializable;
import java.util.HashMap;

import app.core2.AppCore;
import app.handler.LockedHandler;
import app.handler.PrefsUtil;
import app.handler.Relay;
import player.registry.PlayerRegistry;
import player.registry.PlayerSetup;
import com.dalsaria.dbmusic.playerbase.event.BundlePool;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;

public class MusicPlayerController
        implements MusicPlayer, OnErrorEventListener, OnPlayerEventListener, Handler.Callback {

    public static final String TAG = "MusicPlayerController";
    /**
     * MSG_PLAYER_EVENT carries the event code in arg1 and its bundle in obj, MSG_ERROR carries the
     * error code in arg1, and MSG_CHECK_STATE is sent with a 3000 ms delay and removed once
     * playback is confirmed.
     */
    public static final int MSG_PLAYER_EVENT = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_CHECK_STATE = 3;


    public HandlerThread handlerThread;
    /**
     * Runs on handlerThread, so player events and errors are handled in arrival order off the
     * thread that raised them.
     */
    public LockedHandler workHandler;
    /**
     * Built without a looper; each load posts its setDataSource and start step here as one task.
     */
    public LockedHandler seekHandler;

    public AVPlayer player;
    public Context context;
    public PlayerCallback callback;
    public AudioFocusManager audioFocusManager;
    /**
     * Created by a background task started in the constructor, so it can still be null shortly
     * after construction; every use checks for null first.
     */
    public WifiLockHolder playerListener;

    /**
     * Values set here: 0 after createPlayer or release, 1 after stop, 2 and 3 from player events,
     * 6 while loading or seeking (what isPreparing tests), 7 after an error.
     */
    public int state;
    /**
     * Its start position is refreshed on pause, seek, timer and restart events, so the next
     * start() resumes from the last saved point.
     */
    public DataSource dataSource;

    public String viperEffectKey = "{\"signature\":\"VIPER_SIGNATURE_PLACEHOLDER\",\"text\":\"VIPER_TEXT_PLACEHOLDER\"}";

    /**
     * The thread is started before workHandler is built, because the handler needs its looper; the
     * focus manager gets this controller so it can ask isPlaying when focus is lost.
     */
    public MusicPlayerController(Context context) {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        workHandler = new LockedHandler(handlerThread.getLooper(), this);
        seekHandler = new LockedHandler();
        audioFocusManager = new AudioFocusManager(context, this);
        this.context = context;
        createPlayer();

        Relay.execute(new Relay.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                playerListener = new WifiLockHolder(context);
                return super.doInBackground();
            }
        });
    }

    @Override
    public void playUrl(String playUrl) {
        // Plays from position 0 with an empty tag and amount 0, via playWithPosition and
        // playWithTag.
        playWithPosition(playUrl, 0);
    }

    /**
     * Does nothing; state changes only inside this class.
     */
    @Override
    public void setState(int state) {
    }

    @Override
    public void playWithPosition(String playUrl, long position) {
        playWithTag("", playUrl, position);
    }

    @Override
    public void playWithTag(String tag, String url, long position) {
        playWithAmount(tag, url, position, 0);
    }

    /**
     * Checks the controller's own state first: while state is 6 a press stops rather than pauses.
     * Otherwise it pauses if playing or resumes if paused. The resume calls player.resume
     * directly, without the focus request and locks that resume() takes.
     */
    @Override
    public void playPause() {
        XLog.st(100).i("MusicPlayerController===playPause");
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        XLog.e(TAG + " playPause ");
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPause()) {
            player.resume();
        }
    }

    @Override
    public void setViperEffectKey(String mKey) {
        if (!ensurePlayer()) {
            Log.e(TAG, "setViperEffectKey error ");
            onErrorEvent(-1, null);
            return;
        }
        // An empty key keeps the stored key and sends nothing to the player.
        if (TextUtils.isEmpty(mKey)) {
            return;
        }
        viperEffectKey = mKey;
        Log.i("X-LOG", "蝰蛇音效的key:***");
        Bundle bundle = BundlePool.obtain();
        bundle.putString("string_data", viperEffectKey);
        player.option(-2000, bundle);
    }

    @Override
    public void play(MediaMetadataCompat metadata, long position) {
        XLog.st(100).i("MusicPlayerController===play");
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        audioFocusManager.requestAudioFocus();
        audioFocusManager.registerNoisyReceiver();
        // State 6 keeps isPreparing true until handleMessage sees a playing event.
        state = 6;

        dataSource = buildDataSource(metadata);
        // The long position is narrowed to int, so values above Integer.MAX_VALUE wrap.
        dataSource.setStartPos((int) position);
        // The task reads the dataSource field when it runs, not when posted; if another load
        // replaces it first, both queued tasks use the newer source.
        seekHandler.post(new Runnable() {
            @Override
            public void run() {
                player.setDataSource(dataSource);
                player.start();
            }
        });

        if (playerListener != null) {
            playerListener.acquire();
        }
        ScreenSaverWakeLock.acquire();
    }

    /**
     * Only rewinds the saved start position to 0, so the next start() begins at the top; the
     * player itself is untouched.
     */
    @Override
    public void clear() {
        if (dataSource != null) {
            dataSource.setStartPos(0);
        }
    }


    @Override
    public void setPlayerIntOption(int option) {
        // The value travels in a pooled bundle under int_data; the float variant below uses
        // float_data with its own option code.
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", option);
        player.option(-1001, bundle);
    }

    @Override
    public void setPlayerFloatOption(float option) {
        Bundle bundle = BundlePool.obtain();
        bundle.putFloat("float_data", option);
        player.option(-1002, bundle);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_PLAYER_EVENT:
                int playerMsgTag = msg.arg1;
                Bundle bundle = (Bundle) msg.obj;
                // Without a callback, player events are dropped entirely, including the state
                // updates below.
                if (callback == null) {
                    return true;
                }
                // -99004 reports progress here and then also matches the later branch that sets
                // state 3 and cancels the state check.
                if (playerMsgTag == -99004) {
                    long audioSessionId = getAudioSessionId();
                    callback.onProgress(audioSessionId);
                }
                // Timer ticks save the current position as the start position, add the wave bytes
                // and forward the bundle, returning before onStateChanged; the scheduled position
                // is only logged.
                if (playerMsgTag == -99019) {
                    if (dataSource != null) {
                        int scheduledPosition = bundle.getInt("int_arg1");
                        int currentPlayPos = player.getCurrentPosition();
                        XLog.e(TAG, "timerUpdate currentPlayPos:" + currentPlayPos + " ,schedule:" + scheduledPosition);
                        dataSource.setStartPos(currentPlayPos);
                    }
                    bundle.putByteArray("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_WAVE", player.generateWave());
                    callback.onTimerUpdate(bundle);
                    return true;
                }
                // If the player is playing, state 3 is confirmed. Otherwise playback restarts from
                // the current position through start(), returning without a state report, or, with
                // no data source, falls back to playPause.
                if (playerMsgTag == -99014) {
                    if (!ensurePlayer()) {
                        return true;
                    }
                    if (isPlaying()) {
                        state = 3;
                        workHandler.removeMessages(MSG_CHECK_STATE);
                        ScreenSaverWakeLock.acquire();
                    } else {
                        if (dataSource != null) {
                            int currentPlayPos = player.getCurrentPosition();
                            XLog.i("seekTo:currentPosition:" + currentPlayPos);
                            dataSource.setStartPos(currentPlayPos);
                            start();
                            return true;
                        } else {
                            playPause();
                        }
                    }
                } else if (playerMsgTag == -99016) {
                    XLog.e("test 播放结束");
                    callback.onCompletion();
                } else if (playerMsgTag == -99007) {
                    // If no later playing event removes this check within 3000 ms, the check
                    // releases the screen lock while playback is not running.
                    workHandler.sendEmptyMessageDelayed(MSG_CHECK_STATE, 3000L);
                } else if (playerMsgTag == -99005) {
                    state = 2;
                } else if (playerMsgTag == -99018 || playerMsgTag == -99004) {
                    state = 3;
                    workHandler.removeMessages(MSG_CHECK_STATE);
                    ScreenSaverWakeLock.acquire();
                } else if (playerMsgTag == 2000) {
                    if (bundle != null) {
                        Serializable param = bundle.getSerializable("string_data");
                        if (param instanceof KgSongInfo) {
                            KgSongInfo kgSongInfo = (KgSongInfo) param;
                            callback.onMusicInfo(kgSongInfo);
                        }
                    }
                }
                // Every event that did not return early reports the resulting state, even when it
                // did not change.
                callback.onStateChanged(state);
                return true;
            case MSG_CHECK_STATE:
                if (!isPlaying()) {
                    ScreenSaverWakeLock.release();
                }

                break;
            case MSG_ERROR:
                int errCode = msg.arg1;
                // Set before the callback check, so the error state sticks even when nobody is
                // told.
                state = 7;
                if (callback == null) {
                    return true;
                }
                Log.d(TAG, "MusicPlayerController send error message");
                // For example, a failed ensurePlayer sends code -1, which reaches the callback as
                // "player_error_message(-1)".
                callback.onError(errCode, "player_error_message(" + errCode + ")");
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void playWithAmount(String tag, String url, long position, int amount) {
        if (AppCore.getInstance().isLogToFile()) {
            XLog.i(TAG + "===play===" + url);
        }
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        audioFocusManager.requestAudioFocus();
        audioFocusManager.registerNoisyReceiver();
        state = 6;

        dataSource = new DataSource(url);
        dataSource.setStartPos((int) position);
        dataSource.setTag(tag);
        // The amount is stored as a string, so the 0 passed from playWithTag becomes "0".
        dataSource.setExtra(new HashMap<String, String>() {
            {
                put("amount", amount + "");
            }
        });
        seekHandler.post(new Runnable() {
            @Override
            public void run() {
                player.setDataSource(dataSource);
                player.start();
            }
        });

        if (playerListener != null) {
            playerListener.acquire();
        }
        ScreenSaverWakeLock.acquire();
    }

    @Override
    public long getAudioSessionId() {
        // Returns 0 when no player can be created.
        return ensurePlayer() ? player.getAudioSessionId() : 0L;
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isPause() {
        // Unlike isPreparing, this asks the player's own state, which must be 4.
        return ensurePlayer() && player.getState() == 4;
    }

    @Override
    public boolean isPlaying() {
        if (null != player) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public float getPlaybackSpeed() {
        return 1.0f;
    }


    @Override
    public void setViperEffect(int value) {
        if (!ensurePlayer()) {
            Log.e(TAG, "setViperEffect error ");
            return;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", value);
        // A NullPointerException from option is swallowed, leaving the effect unapplied rather
        // than failing the caller.
        try {
            player.option(-1000, bundle);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0L : player.getCurrentPosition();
    }

    @Override
    public boolean isPreparing() {
        return state == 6;
    }

    @Override
    public void setPlayerDecoding(final int type, final boolean breakpointResume) {
        if (!ensurePlayer()) {
            Log.e(TAG, "setPlayerDecoding error ");
            return;
        }
        XLog.e(TAG + " setPlayerDecoding :type=" + type + ":breakpointResume=" + breakpointResume);
        // Taken before the range check and the background work, so the restart decision uses the
        // playing state at the time of the call.
        final boolean wasPlaying = isPlaying();
        // Only plans 1 to 5 are accepted; anything else returns without touching the preference.
        if (type > 5 || type < 1) {
            return;
        }
        // The preference work runs in the background; a null result means no switch. With nothing
        // stored the default is 3, so type 3 returns null and does nothing, while type 2 stores 2,
        // returns 3 and triggers a switch in onResult.
        Relay.execute(new Relay.ResultTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                Object value = PrefsUtil.getDefaultValue(PlayerSetup.getContext(), "decoderPlan", 3);
                if ((value instanceof Integer) && ((Integer) value) == (type)) {
                    return null;
                } else {
                    PrefsUtil.putDefaultValue(PlayerSetup.getContext(), "decoderPlan", type);
                    return value;
                }
            }

            @Override
            public void onResult(Object value) {
                if (value == null) {
                    return;
                }
                if (!MusicPlayerController.this.ensurePlayer()) {
                    return;
                }
                // Defaults to true, so if switchDecoder throws, playback that was running is still
                // restarted.
                boolean switchDecoder = true;
                try {
                    switchDecoder = player.switchDecoder(type);
                } catch (
                        RuntimeException e) {
                    e.printStackTrace();
                }
                if (switchDecoder && wasPlaying) {
                    // Without breakpoint resume the start position goes back to 0 and the song
                    // restarts; with it, the last saved position is kept.
                    if (!breakpointResume) {
                        if (dataSource != null) {
                            dataSource.setStartPos(0);
                        }
                    }
                    // The restart is queued 30 ms later on workHandler, behind any player events
                    // already waiting there.
                    workHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MusicPlayerController.this.start();
                        }
                    }, 30L);
                }
            }
        });
    }

    @Override
    public void onErrorEvent(final int errCode, final Bundle bundle) {
        // Errors are queued to the work thread like player events, so the error state is set in
        // order with them; nothing is sent once workHandler is missing.
        Message msg = Message.obtain();
        msg.what = MSG_ERROR;
        msg.arg1 = errCode;
        msg.obj = bundle;
        if (workHandler != null) {
            workHandler.sendMessage(msg);
        }
    }

    @Override
    public void onPlayerEvent(final int eventCode, final Bundle bundle) {
        if (eventCode != -99019) {
            XLog.e("onPlayerEvent：播放器状态：" + eventCode);
        }
        Message msg = Message.obtain();
        msg.what = MSG_PLAYER_EVENT;
        msg.arg1 = eventCode;
        msg.obj = bundle;
        if (workHandler != null) {
            workHandler.sendMessage(msg);
        }
    }

    @Override
    public void pause() {
        XLog.st(100).i("MusicPlayerController===pause");
        boolean playerReady = ensurePlayer();
        XLog.e("playAndPause:b:" + playerReady);
        if (!playerReady) {
            onErrorEvent(-1, null);
            return;
        }
        // Saved before pausing, so a later start() picks up at this point.
        if (dataSource != null) {
            dataSource.setStartPos(player.getCurrentPosition());
        }
        player.pause();
    }

    @Override
    public void release() {
        XLog.e(TAG, "-----MusicPlayerController------->release");
        // Focus, receiver and lock are released before the state 0 report; the thread then quits,
        // so messages sent to workHandler afterwards are not handled, and the player is destroyed
        // last.
        audioFocusManager.abandonFocus();
        audioFocusManager.unregisterNoisyReceiver();
        if (playerListener != null) {
            playerListener.release();
        }
        state = 0;
        callback.onStateChanged(state);
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (player != null) {
            player.destroy();
        }
    }

    @Override
    public void resume() {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        audioFocusManager.requestAudioFocus();
        audioFocusManager.registerNoisyReceiver();
        audioFocusManager.onPlayStart();
        player.resume();
        if (playerListener != null) {
            playerListener.acquire();
        }
        ScreenSaverWakeLock.acquire();
    }

    @Override
    public void seekTo(long position) {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        // Stores the position before the seek, not the target; state 6 is set only if playback was
        // running.
        if (dataSource != null) {
            dataSource.setStartPos(player.getCurrentPosition());
        }
        audioFocusManager.registerNoisyReceiver();
        if (isPlaying()) {
            state = 6;
        }
        XLog.i("seekTo:position:" + position);
        player.seekTo((int) position);
    }

    @Override
    public void start() {
        XLog.st(100).i("start");
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        audioFocusManager.requestAudioFocus();
        audioFocusManager.registerNoisyReceiver();
        audioFocusManager.onPlayStart();
        // The source is set again on every start, so playback begins at its saved start position;
        // with no source, start acts on whatever the player already holds.
        if (dataSource != null) {
            player.setDataSource(dataSource);
        }
        player.start();
        if (playerListener != null) {
            playerListener.acquire();
        }
        ScreenSaverWakeLock.acquire();
    }

    @Override
    public void stop() {
        XLog.e(TAG, "-----MusicPlayerController------->stop");
        audioFocusManager.abandonFocus();
        audioFocusManager.unregisterNoisyReceiver();
        if (playerListener != null) {
            playerListener.release();
        }
        // State 1 is reported to the callback before the player itself stops.
        state = 1;
        callback.onStateChanged(state);
        if (player != null) {
            player.stop();
        }
    }


    /**
     * The media id becomes the sid and also goes into the extra map with a fixed list of keys.
     * Absent text keys map to null, and an absent duration becomes "0" because getLong returns 0
     * for missing keys.
     */
    public final DataSource buildDataSource(MediaMetadataCompat metadata) {
        DataSource dataSource = new DataSource();
        dataSource.setSid(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        HashMap<String, String> extra = new HashMap<>();
        extra.put(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        extra.put(MediaMetadataCompat.METADATA_KEY_ALBUM, metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        extra.put(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        extra.put(MediaMetadataCompat.METADATA_KEY_AUTHOR, metadata.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR));
        extra.put(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION));
        extra.put(MediaMetadataCompat.METADATA_KEY_DURATION, String.valueOf(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)));
        extra.put(MediaMetadataCompat.METADATA_KEY_GENRE, metadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE));
        extra.put(MediaMetadataCompat.METADATA_KEY_ART_URI, metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI));
        extra.put(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        extra.put(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        extra.put(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        extra.put("PAY_TYPE", metadata.getString("PAY_TYPE"));
        extra.put("MV", metadata.getString("MV"));
        extra.put("SOURCE", metadata.getString("SOURCE"));
        extra.put("RESET_SOURCE", metadata.getString("RESET_SOURCE"));
        extra.put("SINGER_ID", metadata.getString("SINGER_ID"));
        dataSource.setExtra(extra);
        return dataSource;
    }

    /**
     * On failure it tries once more with the type read again from PlayerRegistry; if that also
     * throws, player stays null. Listeners are attached only to a created player, and state is
     * reset to 0 either way.
     */
    public final void createPlayer() {
        Log.e(TAG, "createPlayer PlayerConfig.getDefaultPlanId(): " + PlayerRegistry.getCurrentType());
        try {
            player = new AVPlayer(PlayerRegistry.getCurrentType());
        } catch (
                Exception e) {
            e.printStackTrace();
            int decodePlanId = PlayerRegistry.getCurrentType();
            Log.d(TAG, "createPlayer decodePlanId:" + decodePlanId);
            try {
                player = new AVPlayer(decodePlanId);
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.e(TAG, "dev createAVPlayer 4 ");
            }
        }
        if (player != null) {
            player.setOnPlayerEventListener(this);
            player.setOnErrorEventListener(this);
        }
        state = 0;
    }

    /**
     * Creates the player on demand; a creation here also resets state to 0.
     */
    public boolean ensurePlayer() {
        if (player == null) {
            createPlayer();
        }
        return player != null;
    }

    /**
     * false makes the next focus gain skip the resume; true makes it resume.
     */
    public void setPauseOnAudioFocusLoss(boolean isPause) {
        if (audioFocusManager != null) {
            audioFocusManager.setPausedByFocusLoss(isPause);
        }
    }
}
