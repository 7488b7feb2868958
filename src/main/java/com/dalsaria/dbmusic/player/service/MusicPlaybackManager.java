package com.dalsaria.dbmusic.player.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.base.KgSongInfo;

import app.music.MusicManager;
import device.power.MusicPlayer;
import device.power.MusicPlayerController;
import app.handler.Relay;

import java.util.ArrayList;

public class MusicPlaybackManager implements MusicPlayer.PlayerCallback {

    public static final String TAG = "MusicPlaybackManager";
    public static final String PLAY_MODE = "play_mode";
    public static final String SINGLE_CIRCLE = "single_circle";
    public static final String ORDER = "order";
    public MusicPlayer player;
    public MusicQueue musicQueue;
    public ServiceCallback serviceCallback;
    public MediaSessionCallback mediaCallback;

    public Context context = null;
    public boolean userInfo;
    public boolean songPriority;

    public String currentMediaId = "";
    public PlayerEventSender playbackListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int lastState = -1;
    public int retryCount = 0;//记录切换状态周期
    public PlaybackStateCompat.Builder stateBuilder;
    public Bundle extras;

    public MusicPlaybackManager(Context context, ServiceCallback serviceCallback,
                                PlayerEventSender playbackListener,
                                MusicQueue musicQueue,
                                MusicPlayer musicPlayer) {
        this.context = context;
        this.playbackListener = playbackListener;
        this.serviceCallback = serviceCallback;
        this.musicQueue = musicQueue;
        this.mediaCallback = new MediaSessionCallback();
        player = musicPlayer;
        musicPlayer.setCallback(this);
    }

    public void resumeIfPaused() {
        //暂停中的直接恢复播放
        if (player.isPause()) {
            player.playPause();
            serviceCallback.notifyStateChange();
        }
    }

    /**
     * The player is stopped and foreground dropped before the state is published. The code passed
     * in decides whether the session sees STATE_ERROR or, for 25, a normal state.
     */
    public void handleStop(int errorCode, String msg) {
        Log.e(TAG, "-----handleStopRequest------->" + errorCode + "-----" + msg);

        player.stop();

        serviceCallback.stopForeground2();

        updateErrorState(errorCode, msg);
    }

    public void playCurrentMusic() {
        MediaMetadataCompat mediaMetadataCompat = musicQueue.getCurrentMetadata();
        if (mediaMetadataCompat == null) {
            updateErrorState(21, "当前正在播放或者没有播放数据");
        } else {
            String mediaId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            if (!TextUtils.isEmpty(mediaId)) {
                // Despite the method name, playFromStart passes refresh false. If this id is
                // already current and paused, it resumes instead of restarting.
                if (musicQueue.setCurrentByMediaId(mediaId, musicQueue.getCurrentMetadata())) {
                    playFromStart(mediaId);
                } else {
                    updateErrorState(24, "播放数据出错，查找的位置不符合2");
                }
            } else {
                updateErrorState(24, "播放出错!歌曲id为空");
            }
        }
    }

    /**
     * 播放队列中指定的歌曲
     */
    public final void handleQueuePlayAppoint(String mediaId, Bundle extras) {
        resetPending();
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat mediaMetadataCompat = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_APPOINT");
        //是否立即播放
        boolean insert_play = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", true);
        boolean setCurrentByMediaId = musicQueue.setCurrentByMediaId(mediaId, mediaMetadataCompat);
        //立即播放
        if (insert_play) {
            if (setCurrentByMediaId) {
                handlePlay(1);
            } else {
                updateErrorState(24, "播放数据出错，查找的位置不符合3");
            }
        }
    }


    /**
     * 插入一首歌曲
     *
     * @param extras 插入的音乐
     */
    public final void handleQueueInsert(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat mediaMetadataCompat = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT");
        // This defaults to false, so an inserted song is only queued next unless the caller asks
        // to play it. Exceptions from the queue are logged and dropped here.
        boolean insertPlay = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", false);
        if (mediaMetadataCompat == null) {
            return;
        }
        try {
            boolean addToNext = musicQueue.addToNext(mediaMetadataCompat);
            //立即播放
            if (addToNext && insertPlay) {
                resetPending();
                MediaDescriptionCompat description = mediaMetadataCompat.getDescription();
                String mediaId = description.getMediaId();
                boolean setCurrentByMediaId = musicQueue.setCurrentByMediaId(mediaId, mediaMetadataCompat);
                if (setCurrentByMediaId) {
                    XLog.e("MusicPlayer  ");
                    handlePlay(1);
                } else {
                    updateErrorState(24, "播放数据出错，查找的位置不符合1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一首插入音乐
     *
     * @param extras 插入的音乐列表
     */
    public final void handleQueueInsertListNext(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> mediaMetadataCompats = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_LIST_NEXT");
        if (mediaMetadataCompats == null) {
            return;
        }
        try {
            musicQueue.addAllToNext(mediaMetadataCompats);
        } catch (Exception e) {
            // Here queue failures propagate to the caller, unlike handleQueueInsert, which
            // swallows them.
            throw new RuntimeException(e);
        }
    }

    /**
     * 插入音乐列表
     */
    public final void handleQueueInsertList(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> mediaMetadataCompats = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (mediaMetadataCompats == null) {
            return;
        }
        musicQueue.restoreQueue(mediaMetadataCompats);
    }

    public final void skipToNext(int playMode, boolean userAction) {
        resetPending();
        MusicQueue.QueueOptions options = MusicQueue.QueueOptions.create()
                .setOffset(1)
                .setUserAction(userAction)
                .setVip(isUserInfo())
                .setReverse(songPriority)
                .setPlayMode(playMode);
        if (musicQueue.skipToPosition(options)) {
            Log.i(TAG, "onSkipToNext handlePlayRequest === " + "播放下一首");
            handlePlay(1);
            //检测队列是否快要结束了，需要加载消息
            if (musicQueue.isNearQueueEnd()) {
                playbackListener.requestLoadNext();
            }
        } else {
            Log.i(TAG, "onSkipToNext " + "没有下一个播放数据:");
            updateErrorState(22, "没有下一个播放数据");
        }
    }

    public final void skipToPrevious(int playMode) {
        resetPending();
        //定位到上一个位置
        MusicQueue.QueueOptions options = MusicQueue.QueueOptions.create()
                .setOffset(-1)
                .setUserAction(false)
                .setVip(isUserInfo())
                .setReverse(songPriority)
                .setPlayMode(playMode);
        if (musicQueue.skipToPosition(options)) {
            handlePlay(-1);
        } else {
            updateErrorState(23, "没有上一个播放数据");
        }
    }

    public final void playMusicQueue(Bundle extras) {
        if (extras == null) {
            XLog.i("MusicPlaybackManager playMusicQueue extras is NULL");
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> mediaMetadataCompats = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (mediaMetadataCompats == null) {
            XLog.i("MusicPlaybackManager playMusicQueue list is NULL");
            // When the bundle carries no list, the pending queue held by MusicManager is used and
            // then cleared, so it is consumed at most once.
            mediaMetadataCompats = MusicManager.getInstance().getPendingQueue();
            if (mediaMetadataCompats == null) {
                return;
            }
            MusicManager.getInstance().setPendingQueue(null);
        }
        String title = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE", "示例曲库");
        int current = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", -1);
        resetPending();
        musicQueue.updateQueue(title, mediaMetadataCompats, current);
        // The queue is replaced even for an invalid index. Playback starts only for 0 <= index <
        // size: with 5 items, index 5 or the default -1 loads the queue without playing.
        if (current >= 0 && current < mediaMetadataCompats.size()) {
            handlePlay(1);
        } else {
            XLog.i("MusicPlaybackManager playMusicQueue index out of range");
        }
    }

    /**
     * 移除队列中指定的歌曲
     */
    public final void removeSong(Bundle extras) {
        if (extras == null) {
            return;
        }
        String songId = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_REMOVE_SONG");
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        // When the current song is removed, a background task first skips to the next item and
        // only then removes the song, so the current position has moved away before the entry
        // disappears. Other songs are removed at once.
        MediaSessionCompat.QueueItem currentItem = musicQueue.getCurrentQueueItem();
        //移除自身
        if (currentItem != null && TextUtils.equals(currentItem.getDescription().getMediaId(), songId)) {
            Relay.execute(new PlaybackTask(this)
                    .setSongId(songId)
                    .setAction(PlaybackTask.ACTION_REMOVE));
        } else {
            //移除的是其他
            musicQueue.removeMetadata(songId);
        }
    }

    /**
     * 处理播放音频流
     *
     * @param extras 播放音频的数据
     */
    public final void playHttpMusic(Bundle extras) {
        if (extras == null) return;
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat mediaMetadataCompat = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP");
        if (mediaMetadataCompat == null) return;
        String toPlayMediaId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        long progress = extras.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS");
        // The stream is accepted only when the listener confirms this id is the current URL.
        // Otherwise error 20 is published and nothing plays.
        boolean sameId = playbackListener.isCurrentUrl(toPlayMediaId);
        //歌曲地址和会掉的歌曲地址要一致才能播放,否则上报错误状态
        if (sameId) {
            replaceCurrentMetadata(mediaMetadataCompat);
            // Amount 0 with refresh true always restarts the track through playWithTag at the
            // given progress, even if the same id is playing.
            playMediaId(0, toPlayMediaId, progress, true, true);
        } else {
            updateErrorState(20, "当前播放的歌曲和这个数据不是一致的");
        }
    }

    /**
     * 刷新进度
     */
    public final void updateProgress(Bundle extras) {
        if (extras == null) return;
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat mediaMetadataCompat = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP");
        if (mediaMetadataCompat == null) return;
        String toPlayMediaId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        long progress = extras.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS");
        // Unlike playHttpMusic, this skips the current-URL check and always replaces the metadata
        // and restarts at the given progress.
        replaceCurrentMetadata(mediaMetadataCompat);
        playMediaId(0, toPlayMediaId, progress, true, true);
    }

    public final void updateMusicQueue(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> mediaMetadataCompats = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (mediaMetadataCompats == null) {
            XLog.i("MusicPlaybackManager updateMusicQueue list is NULL");
            mediaMetadataCompats = MusicManager.getInstance().getPendingQueue();
            if (mediaMetadataCompats == null) {
                return;
            }
            MusicManager.getInstance().setPendingQueue(null);
        }
        String title = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE", "示例曲库");
        int current = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", -1);
        // Unlike playMusicQueue, this only replaces the queue and never starts playback.
        musicQueue.updateQueue(title, mediaMetadataCompats, current);
    }


    @Override
    public void onStateChanged(int state) {
        updateErrorState(25, "刷新播放器状态");
        // Every player state change is pushed through code 25, so it reaches the session only when
        // the state actually differs from lastState.
        if (state == 2 || state == 1) {
            resetPending();
        }
    }

    @Override
    public void onTimerUpdate(Bundle args) {
        MediaSessionCompat.QueueItem currentQueueItem = musicQueue.getCurrentQueueItem();
        MediaMetadataCompat currentMetadata = musicQueue.getCurrentMetadata();
        if (currentQueueItem != null && currentQueueItem.getDescription() != null) {
            String mediaId = currentQueueItem.getDescription().getMediaId();
            args.putString("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID", mediaId);
        }
        if (currentMetadata != null) {
            //歌词地址
            String url = currentMetadata.getBundle().getString("LYRICS", "");
            args.putString("com.dalsaria.music.MUSIC_REFRESH_LYRICS", url);
        }
        // The player reports position and duration as int_arg1 and int_arg2. They are copied under
        // the progress keys, and the lyrics URL defaults to an empty string.
        int current = args.getInt("int_arg1");
        int duration = args.getInt("int_arg2");
        args.putInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT", current);
        args.putInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION", duration);
        playbackListener.sendRefreshProgress(args);
    }

    @Override
    public boolean onNeedDecoderSwitch() {
        //切换解码器
        MediaMetadataCompat currentMetadata = musicQueue.getCurrentMetadata();
        // This returns true only when a new source was requested for the current media id. With no
        // metadata or an empty id, it returns false and nothing is requested.
        if (currentMetadata == null) {
            return false;
        }
        String videoId = currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        if (TextUtils.isEmpty(videoId)) {
            return false;
        }
        //切换解码器请求新的数据源
        playbackListener.requestHttpSource(0, videoId, true);
        return true;
    }

    /**
     * 更新播放状态返回数据
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public synchronized void updatePlaybackState(int playbackAmount, int errorCode, String errorMsg) {
        // Non-error updates are published only when the player state differs from lastState, while
        // error codes always publish as STATE_ERROR. For example, two calls in state 3 with code
        // 25 publish once, but two calls with code 22 publish twice.
        if (player == null) return;
        long position = player.getCurrentPosition();
        int state = player.getState();
        if (lastState != state) {
            retryCount = 0;
        } else {
            //状态未变化时只有错误状态才需要更新
            if (!isErrorCode(errorCode)) {
                retryCount = 0;
                return;
            }
        }
        // lastState starts at -1, so the first update always publishes. It stores the player's
        // state, not STATE_ERROR, so an error does not block a later normal update in the same
        // state.
        lastState = state;
        stateBuilder = new PlaybackStateCompat.Builder().setActions(computeActions());
        extras = new Bundle();

        if (isErrorCode(errorCode)) {
            state = PlaybackStateCompat.STATE_ERROR;
            stateBuilder.setErrorMessage(errorCode, errorMsg);
        } else {
            long duration = 0;
            MediaMetadataCompat currentMetadata = musicQueue.getCurrentMetadata();
            if (currentMetadata != null) {
                duration = currentMetadata.getBundle().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            }
            // Duration from the metadata wins. The player's duration is used only when the
            // metadata has none or it is not positive.
            if (duration <= 0) {
                duration = player.getDuration();
            }
            extras.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION", duration);
        }
        extras.putString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_MSG", errorMsg);
        extras.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT", playbackAmount);
        stateBuilder.setExtras(extras);
        stateBuilder.setState(state, position, player.getPlaybackSpeed(), SystemClock.elapsedRealtime());
        MediaSessionCompat.QueueItem currentQueueItem = musicQueue.getCurrentQueueItem();
        if (null != currentQueueItem) {
            stateBuilder.setActiveQueueItemId(currentQueueItem.getQueueId());
        }
        serviceCallback.setPlaybackState(stateBuilder.build());
        // This tests the state after the error override, so an error never starts the foreground
        // service. Only STATE_PLAYING or STATE_PAUSED does.
        if (state == PlaybackStateCompat.STATE_PLAYING ||
                state == PlaybackStateCompat.STATE_PAUSED) {
            serviceCallback.startForeground2();
        }
    }

    /**
     * 异常错误状态，更新状态的时候把，直接更新为错误状态，
     * 这样外界才能识别。
     *
     * @param errorCode 错误嘛
     * @param msg       错误描述
     */
    @Override
    public void onError(int errorCode, String msg) {
        // Code 200003 is published as error 28 with amount 0. Every other player error becomes
        // error 27 with amount 1. Both are error codes, so they always publish.
        if (errorCode == 200003) {
            updatePlaybackState(0, 28, msg);
        } else {
            updateErrorState(27, msg);
        }
        resetPending();
    }

    @Override
    public void onCompletion() {
        handleCompletion();
    }

    @Override
    public void onMusicInfo(KgSongInfo kgSongInfo) {
        playbackListener.sendMusicInfo(kgSongInfo);
    }

    public final void handleCompletion() {
        Relay.execute(new Relay.Task<String>() {

            @Override
            public String doInBackground() throws Throwable {
                XLog.e(TAG, "handlerCompletion doInBackground");
                MusicPlaybackManager.this.resetPending();
                MusicQueue.QueueOptions options = MusicQueue.QueueOptions.create()
                        .setOffset(1)
                        .setUserAction(true)
                        .setVip(MusicPlaybackManager.this.isUserInfo())
                        .setPlayMode(getServiceCallback(MusicPlaybackManager.this).getRepeatMode())
                        .setReverse(songPriorityOf(MusicPlaybackManager.this));
                // This runs on a Relay worker. Completion counts as a user action and uses the
                // service's current repeat mode. When no next item exists, playback stops with
                // error 22.
                if (getMusicQueue(MusicPlaybackManager.this).skipToPosition(options)) {
                    // Clearing currentMediaId makes the next playMediaId for the same id restart
                    // rather than resume, which matters when single-loop mode picks the same track
                    // again.
                    setCurrentMediaId(MusicPlaybackManager.this, "");//重新播放
                    MusicPlaybackManager.this.handlePlay(1);
                    XLog.e("test handlePlayRequest");
                    //检测队列是否快要结束了，需要加载消息
                    if (getMusicQueue(MusicPlaybackManager.this).isNearQueueEnd()) {
                        //需要刷新播放列表数据
                        getPlaybackListener(MusicPlaybackManager.this).requestLoadNext();
                    }
                } else {
                    MusicPlaybackManager.this.handleStop(22, "没有播放数据了");
                }
                return null;
            }

            @Override
            public void onResult(String s) {

            }
        });
    }

    public void handleAction(@NonNull String action, Bundle extras) {
        XLog.d(TAG, "handOutAction action: " + action + ":extras:" + (extras != null ? extras.toString() : ""));
        if ("com.dalsaria.music.MUSIC_QUEUE_UPDATE".equals(action)) {
            updateMusicQueue(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_PLAY".equals(action)) {
            playMusicQueue(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_RESET".equals(action)) {
            resetQueue(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_HTTP".equals(action)) {
            playHttpMusic(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_INSERT".equals(action)) {
            //下一首插入音乐
            handleQueueInsert(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST_NEXT".equals(action)) {
            //下一首插入音乐列表
            handleQueueInsertListNext(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST".equals(action)) {
            //插入音乐列表
            handleQueueInsertList(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_REMOVE_SONG".equals(action)) {
            //移除音乐
            removeSong(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_USER_INFO".equals(action)) {
            userInfo = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_USER_INFO", false);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_SET_INFO".equals(action)) {
            // The fallback compares two equal literals, so the default is always false when the
            // key is absent.
            songPriority = extras.getBoolean("str_parameter_1", !TextUtils.equals("song_priority", "song_priority"));
        } else if ("com.dalsaria.music.MUSIC_MEDIA_INFO".equals(action)) {
            //把音频会话id传递到上层
            playbackListener.sendAudioSessionId(player.getAudioSessionId());
        } else if ("com.dalsaria.music.MUSIC_QUEUE_UPDATE_PROGRESS".equals(action)) {
            //刷新
            updateProgress(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_PLAYER_DECODING".equals(action)) {
            int decoding = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING");
            boolean isResetProgress = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_BREAKPOINT_RESUME", false);
            XLog.e(TAG, "jdoe 切换music decoder type：" + decoding);
            player.setPlayerDecoding(decoding, isResetProgress);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_NEXT_MODE".equals(action)) {
            if (extras != null) {
                int playerMode = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", -1);
                boolean isAutoNext = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_NEXT_IS_AUTO", false);
                // -1 means no mode was given, so the service's current repeat mode applies.
                if (playerMode == -1) {//未指定时使用当前的循环模式
                    playerMode = getServiceCallback(MusicPlaybackManager.this).getRepeatMode();
                }
                skipToNext(playerMode, isAutoNext);
            }
        } else if ("com.dalsaria.music.MUSIC_QUEUE_PREVIOUS_MODE".equals(action)) {
            if (extras != null) {
                int playerMode = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", -1);
                if (playerMode == -1) {
                    playerMode = getServiceCallback(MusicPlaybackManager.this).getRepeatMode();
                }
                skipToPrevious(playerMode);
            }
        } else if ("com.dalsaria.music.MUSIC_SET_VIPER_EFFECT".equals(action)) {
            if (extras != null) {
                int effect = extras.getInt("com.dalsaria.music.KEY_MUSIC_SET_VIPER_EFFECT", -1);
                // -1 means the key was absent. The effect is applied only for an explicit value.
                if (effect != -1) {
                    player.setViperEffect(effect);
                }
            }
        } else if ("com.dalsaria.music.MUSIC_SET_PLAY_QUALITY".equals(action)) {
            if (extras != null) {
                int effect = extras.getInt("com.dalsaria.music.KEY_MUSIC_SET_PLAY_QUALITY", -1);
                // -1 means the key was absent, so the player option is left unchanged.
                if (effect != -1) {
                    player.setPlayerIntOption(effect);
                }
            }
        } else if ("com.dalsaria.music.MUSIC_QUEUE_POST_LYRICS".equals(action)) {
            //处理是否展示歌词
            boolean canShow = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING");
            serviceCallback.postLyrics(canShow);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_CLEAR".equals(action)) {
            player.clear();
        } else if ("com.dalsaria.music.MUSIC_QUNEN_RESUME".equals(action)) {//恢复播放
            player.resume();
        } else if ("com.sony.dtv.search.controlPlay.changePlayMode".equals(action)) {
            if (extras != null) {
                String mode = extras.getString(PLAY_MODE);
                // "order" maps to 2 and "single_circle" to 1. Any other or missing mode leaves 0,
                // and no broadcast is sent.
                int playMode = 0;
                if (ORDER.equals(mode)) {
                    playMode = 2;
                } else if (SINGLE_CIRCLE.equals(mode)) {
                    playMode = 1;
                }
                if (playMode != 0) {
                    Intent intent = new Intent();
                    // Above O, the intent names the receiver explicitly, because manifest-declared
                    // receivers do not get implicit broadcasts on those versions.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        intent.setComponent(new ComponentName(context.getPackageName(), "com.dalsaria.dbmusic.broadcast.MusicOperateBroadcast"));
                    }
                    String dataUri = "music://" + context.getPackageName() + "/operate?type=7&play_mode=" + playMode;
                    intent.setAction("com.dalsaria.dbmuisc.play.operate");
                    intent.setData(Uri.parse(dataUri));
                    context.sendBroadcast(intent);
                }
            }
        } else if ("com.dalsaria.music.UPDATE_CURRENT_PLAY".equals(action)) {
            // When the key is absent, -1 is passed to the player as is.
            float aFloat = extras.getFloat("com.dalsaria.music.KEY_MUSIC_SET_CURRENT_PLAY", -1.f);
            player.setPlayerFloatOption(aFloat);
        }
    }

    public MediaSessionCompat.Callback getSessionCallback() {
        return mediaCallback;
    }

    @Deprecated
    public void resetPending() {

    }

    public void handlePause() {
        boolean isPlaying = player.isPlaying();
        int state = player.getState();
        boolean isPlayerPause = (state == 3 || state == 6);
        XLog.e("handlePauseRequest:" + isPlaying + ":" + Relay.debugInfo());
        // For state 2 on a MusicPlayerController, the pause-on-audio-focus-loss flag is switched
        // off before the pause is handled.
        if (state == 2 && player instanceof MusicPlayerController) {
            ((MusicPlayerController) player).setPauseOnAudioFocusLoss(false);
        }
        // This is true only when the player reports playing and its state is 3 or 6. In every
        // other case, lastState is set to 0 so that onStateChanged(2) republishes the state even
        // though code 25 is not an error.
        if (isPlaying == isPlayerPause && isPlayerPause) {
            player.pause();
        } else {
            lastState = 0;
            onStateChanged(2);
        }
        serviceCallback.notifyPause();
    }

    public void handlePlay(int amount) {
        MediaSessionCompat.QueueItem currentQueueItem = musicQueue.getCurrentQueueItem();
        if (currentQueueItem == null) {
            XLog.i("MusicPlaybackManager handlePlayRequest 当前正在播放或者没有播放数据");
            updateErrorState(21, "当前正在播放或者没有播放数据");
        } else {
            MediaDescriptionCompat metaData = currentQueueItem.getDescription();
            if (metaData == null) {
                XLog.i("MusicPlaybackManager handlePlayRequest currentMusic.getDescription() is NULL");
                return;
            }
            String mediaId = metaData.getMediaId();
            if (!TextUtils.isEmpty(mediaId)) {
                playMediaId(amount, mediaId, 0, false, true);
            } else {
                updateErrorState(24, "播放出错!歌曲id为空");
            }
        }
    }

    public final void playMediaId(int recoverAmount, String toPlayMediaId, long progress, boolean refresh, boolean logUrlNull) {
        XLog.i("MusicQueue handlePlayRequest toPlayMediaId=" + toPlayMediaId + ":amount=" + recoverAmount + ":progress=" + progress + ":refresh=" + refresh);
        // Any nonzero amount only asks the listener for a fresh HTTP source and returns without
        // playing. So handlePlay(1) and handlePlay(-1) depend on a later playHttpMusic callback,
        // while handlePlay(0) plays the cached source directly.
        if (recoverAmount != 0) {
            //需要请求新的链接
            playbackListener.requestHttpSource(recoverAmount, toPlayMediaId, false);
            XLog.i("MusicPlaybackManager MusicQueue handlePlayRequest refresh data");
            return;
        }
        if (musicQueue.isSourceReset(toPlayMediaId)) {
            //需要请求新的链接
            playbackListener.requestHttpSource(recoverAmount, toPlayMediaId, false);
            return;
        }

        // Listeners are notified before the source lookup and before any early return below.
        serviceCallback.notifyStateChange();

        String source = musicQueue.getSource(isUserInfo(), toPlayMediaId, logUrlNull);
        MediaMetadataCompat metadataCompat = musicQueue.getCurrentMetadata();
        // With refresh false and the same id already current, a paused player (or state 3) resumes
        // instead of restarting. Otherwise the track is played from progress and its play time is
        // recorded.
        if (refresh || !currentMediaId.equals(toPlayMediaId)) {
            if (metadataCompat == null) {
                // A missing current metadata is reported as error 26 with the caller's amount, and
                // the player is left untouched.
                updatePlaybackState(recoverAmount, 26, "播放出错!歌曲地址为空");
                return;
            }
            player.playWithTag(toPlayMediaId, source, progress);
            musicQueue.updatePlayTime(toPlayMediaId);
        } else if (player.getState() == 3 || player.isPause()) {
            player.resume();
        } else {
            if (metadataCompat == null) {
                updatePlaybackState(recoverAmount, 26, "播放出错!歌曲地址为空");
                return;
            }
            player.playWithTag(toPlayMediaId, source, progress);
            musicQueue.updatePlayTime(toPlayMediaId);
        }
        // This is reached only when playback was started or resumed. The error returns above leave
        // currentMediaId unchanged.
        currentMediaId = toPlayMediaId;
    }

    public void release2() {
        player.release();

        serviceCallback.stopForeground2();
    }

    public void resetQueue(Bundle extras) {
        // The stop, with non-error code 25, happens even when extras is null or carries no list.
        // In that case the old queue stays in place.
        handleStop(25, "队列重置");
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> mediaMetadataCompats = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (mediaMetadataCompats == null) {
            return;
        }
        String title = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE", "示例曲库");
        int current = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", -1);
        resetPending();
        musicQueue.updateQueue(title, mediaMetadataCompats, current);
    }

    public boolean isSongPriority() {
        return songPriority;
    }

    public boolean isUserInfo() {
        return userInfo;
    }

    public final void replaceCurrentMetadata(@NonNull MediaMetadataCompat mediaMetadataCompat) {
        musicQueue.replaceMetadata(mediaMetadataCompat);
    }

    public void updateErrorState(int errorCode, String errorMsg) {
        this.updatePlaybackState(1, errorCode, errorMsg);
    }

    @Override
    public void onProgress(long request) {
        //把音频会话id传递到上层
        playbackListener.sendAudioSessionId(player.getAudioSessionId());
    }


    public final void playFromStart(String url) {
        playMediaId(0, url, 0, false, true);
    }

    public class MediaSessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onSetRepeatMode(int repeatMode) {
            // The queue is told about the change with -1 before the service stores the new repeat
            // mode.
            getMusicQueue(MusicPlaybackManager.this).setPendingIndex(-1);
            getServiceCallback(MusicPlaybackManager.this).setRepeatMode(repeatMode);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            MusicPlaybackManager.this.resetPending();
            // Nothing happens when the queue id is not found. A found item plays from its cached
            // source because the amount is 0.
            if (getMusicQueue(MusicPlaybackManager.this).setCurrentByQueueId(id)) {
                MusicPlaybackManager.this.handlePlay(0);
            }
        }

        @Override
        public void onCustomAction(@NonNull String action, Bundle extras) {
            // Custom actions go through the serial executor so they are handled in arrival order.
            // The action name travels in the mediaId field.
            Relay.executeSerial(new PlaybackTask(MusicPlaybackManager.this)
                    .setMediaId(action)
                    .setAction(PlaybackTask.ACTION_DO)
                    .setExtras(extras));
        }

        /**
         * Pause, seek and stop run on the calling thread. Play, skip and play-from-id are handed
         * to Relay tasks.
         */
        @Override
        public void onPause() {
            MusicPlaybackManager.this.handlePause();
        }

        @Override
        public void onPlay() {
            Relay.execute(new PlaybackTask(MusicPlaybackManager.this)
                    .setAction(PlaybackTask.ACTION_PLAY));
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            Relay.execute(new PlaybackTask(MusicPlaybackManager.this)
                    .setAction(PlaybackTask.ACTION_PLAY_APPOINT)
                    .setExtras(extras)
                    .setMediaId(mediaId));
        }

        @Override
        public void onSeekTo(long pos) {
            // The position is narrowed to int before seeking.
            getPlayer(MusicPlaybackManager.this).seekTo((int) pos);
        }

        @Override
        public void onSkipToNext() {
            Relay.execute(new PlaybackTask(MusicPlaybackManager.this)
                    .setAction(PlaybackTask.ACTION_PLAY_NEXT));
        }

        @Override
        public void onSkipToPrevious() {
            Relay.execute(new PlaybackTask(MusicPlaybackManager.this)
                    .setAction(PlaybackTask.ACTION_PLAY_PREVIEW));
        }

        @Override
        public void onStop() {
            MusicPlaybackManager.this.handleStop(25, "停止播放");
        }
    }

    public interface ServiceCallback {
        void notifyStateChange();

        void setPlaybackState(PlaybackStateCompat build);

        void startForeground2();

        void stopForeground2();

        void notifyPause();

        void postLyrics(boolean postLyrics);

        int getRepeatMode();

        void setRepeatMode(int repeatMode);
    }

    /**
     * Codes 20 to 24 and 26 to 28 count as errors. Code 25, used for stop, reset and plain state
     * refreshes, does not, so it is subject to the unchanged-state filter in updatePlaybackState.
     */
    public final boolean isErrorCode(int errorCode) {
        if (errorCode == 20 ||
                errorCode == 27 ||
                errorCode == 24 ||
                errorCode == 26 ||
                errorCode == 21 ||
                errorCode == 22 ||
                errorCode == 23 ||
                errorCode == 28) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转与播放暂停总是可用，播放中时加入暂停，否则加入播放
     */
    public final synchronized long computeActions() {
        long actions = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        try {
            // If isPlaying throws, neither ACTION_PLAY nor ACTION_PAUSE is added. The other
            // actions are always present.
            actions |= (player.isPlaying()) ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY;
        } catch (Exception ignored) {
        }
        return actions;
    }

    public MusicPlayer getMusicPlayer() {
        return player;
    }

    @Override
    public void switchDecoderError(int oldType) {
        playbackListener.sendDecoderError(oldType);
    }

    /**
     * Runs one session command off the calling thread. action selects the branch, and mediaId,
     * extras and songId are used only by the branches that read them.
     */
    public static class PlaybackTask extends Relay.Task<String> {

        private static final int ACTION_DO = 0;
        private static final int ACTION_PLAY_PREVIEW = 1;
        private static final int ACTION_PLAY_NEXT = 2;
        private static final int ACTION_PLAY_APPOINT = 3;
        private static final int ACTION_PLAY = 4;
        private static final int ACTION_REMOVE = 5;

        public String mediaId;
        public Bundle extras;
        public String songId;
        public int action;

        public MusicPlaybackManager owner;

        public PlaybackTask(MusicPlaybackManager musicPlaybackManager) {
            this.owner = musicPlaybackManager;
        }

        public PlaybackTask setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public PlaybackTask setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public PlaybackTask setSongId(String songId) {
            this.songId = songId;
            return this;
        }

        public PlaybackTask setAction(int action) {
            this.action = action;
            return this;
        }

        @Override
        public String doInBackground() throws Throwable {
            // For ACTION_DO, mediaId holds the custom action name, not a media id.
            if (action == ACTION_DO) {
                owner.handleAction(mediaId, extras);
            } else if (action == ACTION_PLAY_PREVIEW) {
                skipPreviousFrom(owner, getServiceCallback(owner).getRepeatMode());
            } else if (action == ACTION_PLAY_NEXT) {
                skipNextFrom(owner, getServiceCallback(owner).getRepeatMode(), false);
            } else if (action == ACTION_PLAY_APPOINT) {
                handleQueueAppointFrom(owner, mediaId, extras);
            } else if (action == ACTION_PLAY) {
                owner.playCurrentMusic();
            } else if (action == ACTION_REMOVE) {
                // The skip must come before the removal. The skip uses the service's repeat mode
                // and is not marked as a user action.
                skipNextFrom(owner, getServiceCallback(owner).getRepeatMode(), false);
                getMusicQueue(owner).removeMetadata(songId);
            }
            return null;
        }

        @Override
        public void onResult(String s) {

        }
    }

    public static void skipNextFrom(MusicPlaybackManager owner, int repeatMode, boolean userAction) {
        owner.skipToNext(repeatMode, userAction);
    }

    public static void skipPreviousFrom(MusicPlaybackManager owner, int repeatMode) {
        owner.skipToPrevious(repeatMode);
    }

    public static void handleQueueAppointFrom(MusicPlaybackManager owner, String mediaId, Bundle extras) {
        owner.handleQueuePlayAppoint(mediaId, extras);
    }

    public static MusicQueue getMusicQueue(MusicPlaybackManager owner) {
        return owner.musicQueue;
    }

    public static boolean songPriorityOf(MusicPlaybackManager owner) {
        return owner.songPriority;
    }

    public static String setCurrentMediaId(MusicPlaybackManager owner, String mediaId) {
        return owner.currentMediaId = mediaId;
    }

    public static PlayerEventSender getPlaybackListener(MusicPlaybackManager owner) {
        return owner.playbackListener;
    }

    public static MusicPlayer getPlayer(MusicPlaybackManager owner) {
        return owner.player;
    }

    public static ServiceCallback getServiceCallback(MusicPlaybackManager owner) {
        return owner.serviceCallback;
    }
}
