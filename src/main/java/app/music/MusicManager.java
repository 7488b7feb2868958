/*
 * Connects to this app's own media browser service through MediaBrowserCompat and gives the rest
 * of the app one shared client for playback and queue commands. init checks the package and then
 * calls connect, which builds the browser; connectBrowser connects it, and on success
 * connectController creates the MediaControllerCompat and TransportControls that nearly every
 * command method needs. Failed attempts are retried through retryConnect on a private background
 * Handler. Most commands are custom actions that carry Bundles, and each is guarded by a null
 * check that logs and returns while not connected. Controller callbacks and session events are
 * turned into PlayerStatusDispatcher calls, and state getters read the controller directly.
 */
package app.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.dalsaria.dbmusic.player.client.listener.OnConnectListener;
import com.dalsaria.dbmusic.player.client.listener.OnPlayerStatusChangeListener;
import com.dalsaria.dbmusic.player.client.listener.OnSaveRecordListener;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;
import app.mapper.MusicBundleMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton reached through getInstance. All state lives in public fields shared by every caller,
 * and commands only take effect after connectController has filled mMediaController and
 * mTransportControls.
 */
public class MusicManager {
    public static final String TAG = "MusicManager";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile MusicManager INSTANCE;
    /**
     * A converted playlist longer than this is not placed in the command Bundle; playMusicList2
     * and updatePlayList keep it in mPendingQueue instead.
     */
    public static final int MAX_QUEUE_SIZE = 300;
    public MediaBrowserCompat mMediaBrowser;
    /**
     * Holds the last insertSong2 request made before the controller existed. connectController
     * sends it once and clears it, and only one request is kept.
     */
    public Bundle mCustomBundle;
    public MediaControllerCompat.TransportControls mTransportControls;
    public List<OnConnectListener> mOnConnectListeners;
    /**
     * Bound to mHandlerThread's looper. Controller callbacks, delayed retries and the post-connect
     * work in connectController run on it.
     */
    public Handler mHandler;
    public HandlerThread mHandlerThread;
    public MediaControllerCompat mMediaController;
    /**
     * Counts consecutive reconnect attempts. retryConnect stops scheduling at 20, connectBrowser
     * forces a fresh connect once it passes 3, and connectController resets it to 0.
     */
    public int mRetryCounts;
    //播放列表
    public ArrayList<MediaMetadataCompat> mPendingQueue = null;
    /**
     * Callbacks of the most recent requestNextSongs call, held weakly so this long-lived singleton
     * does not keep the caller alive. Each new call replaces both.
     */
    public WeakReference<BiConsumer<String, Integer>> mBiConsumerWeakReference;
    public WeakReference<VoidAction> mVoidActionWeakReference;

    public Context mContext = null;

    /**
     * Registered with mHandler in connectController, so these methods run on the handler thread
     * and pass session changes on to PlayerStatusDispatcher.
     */
    public final MediaControllerCompat.Callback mControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onSessionEvent(String event, Bundle extras) {
            // Custom events pushed by the service are decoded by event name in dispatchAction.
            dispatchAction(event, extras);
        }

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            PlayerStatusDispatcher.dispatchPlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // 歌曲切换
            PlayerStatusDispatcher.dispatchMetadataChanged(metadata);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Repeat, shuffle and session-destroyed changes are not forwarded to
            // PlayerStatusDispatcher; they only reach the base class.
            super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            super.onShuffleModeChanged(shuffleMode);
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            PlayerStatusDispatcher.dispatchQueueChanged(queue);
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
        }
    };

    /**
     * Drives the connection lifecycle: success builds the controller, and failure schedules
     * another attempt.
     */
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    Log.e(TAG, "X-LOG MusicService server onConnected");
                    try {
                        // Any exception while building the controller schedules a retry instead of
                        // propagating out of the callback.
                        connectController(getMediaBrowser().getSessionToken());
                    } catch (Exception e) {
                        retryConnect();
                        e.printStackTrace();
                        Log.e(TAG, "could not connect media controller");
                    }
                }

                @Override
                public void onConnectionFailed() {
                    super.onConnectionFailed();
                    Log.e(TAG, "X-LOG music server onConnectionFailed");
                    // A refused connection is retried after a delay, within retryConnect's limit
                    // of 20 attempts.
                    retryConnect();
                }

                @Override
                public void onConnectionSuspended() {
                    // A suspended connection is only logged; no retry is scheduled from here.
                    super.onConnectionSuspended();
                    Log.e(TAG, "X-LOG music server onConnectionSuspended");
                }
            };
    public OnSaveRecordListener mSaveRecordListener = null;

    /**
     * Finds services in this app's own package that handle the given action. Zero matches returns
     * null so connect can fall back to a fixed class name, two or more throw
     * IllegalStateException, and exactly one is turned into a ComponentName.
     */
    public static ComponentName findServiceComponent(Context context,
                                                     String action) {

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action);
        // Limiting resolution to the caller's package means services of other installed apps are
        // never matched.
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> resInfos = pm.queryIntentServices(intent, 0);
        if (resInfos.size() == 0) {

            return null;
        }

        if (resInfos.size() != 1) {
            throw new IllegalStateException("Expected 1 service that handles "
                    + action + ", found " + resInfos.size());
        }

        ResolveInfo resInfo = resInfos.get(0);

        return new ComponentName(resInfo.serviceInfo.packageName,
                resInfo.serviceInfo.name);
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from each creating one.
     */
    public static MusicManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MusicManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MusicManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Fixed string, not read from the build or the package manager.
     */
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * Starts the background thread at construction, so mHandler can accept posts before init has
     * run.
     */
    public MusicManager() {
        mHandlerThread = new HandlerThread("MusicManager");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 连接服务
     */
    public void init(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity or
        // Service passed in by the caller.
        mContext = context.getApplicationContext();
        String packageName = mContext.getPackageName();
        Log.i("X-LOG", "MusicManager init 连接服务：" + packageName);
        // Outside an incoming binder transaction this is the uid of the current process, so the
        // check confirms the context's package belongs to the running app. On a mismatch nothing
        // connects.
        int uid = Binder.getCallingUid();
        if (!isPackageOfUid(packageName, uid)) {
            Log.e("X-LOG", "MusicManager init 连接服务：error");
            return;
        }
        // The first connect always starts on the main thread: called there, it runs directly;
        // otherwise it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            connect(context);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Uses the stored application context rather than the caller's context, which
                    // is not captured.
                    connect(getAppContext());
                }
            });
        }
    }

    /**
     * A null context makes this a no-op. The browser is created only on the first call; later
     * calls, including retries, reuse it and just call connectBrowser.
     */
    public final void connect(Context context) {
        if (context == null) return;
        if (mMediaBrowser == null) {
            ComponentName componentName = findServiceComponent(context,
                    "android.media.browse.MediaBrowserService");
            if (componentName == null) {
                // Fallback when no matching service is declared: a fixed service class inside this
                // app's package.
                componentName = new ComponentName(context.getPackageName(), "com.dalsaria.dbmusic.player.service.MusicService");
            }
            Log.e("X-LOG", "MusicManager ComponentName 信息：" + componentName.toString());
            // Built with mContext, not the argument, so init must have set mContext before this
            // point.
            mMediaBrowser = new MediaBrowserCompat(mContext, componentName,
                    mConnectionCallback, null);
        }
        connectBrowser();
    }

    /**
     * 异步请求下一批歌曲
     */
    public void requestNextSongs(int amount, boolean isPlayNow, BiConsumer<String, Integer> success, VoidAction error) {
        // Needs only the browser, not the controller. The amount and play flag go out as one
        // custom action, and the JSON string and index come back asynchronously in resultData.
        if (mMediaBrowser == null) {
            Log.e(TAG, "getNextPlaySongBean() method ：mMediaBrowser is NUll");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("com.dalsaria.music.MUSIC_QUEUE_SET_AMOUNT", amount);
        bundle.putBoolean("com.dalsaria.music.MUSIC_QUEUE_SET_PLAY", isPlayNow);
        // Kept in fields instead of being captured, so the result of an earlier request still
        // pending reaches whichever callbacks were registered last. Callers must hold strong
        // references or the result is dropped without notice.
        mBiConsumerWeakReference = new WeakReference<>(success);
        mVoidActionWeakReference = new WeakReference<>(error);
        mMediaBrowser.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_SET_NEXT", bundle, new MediaBrowserCompat.CustomActionCallback() {
            @Override
            public void onProgressUpdate(String action, Bundle extras, Bundle data) {
                super.onProgressUpdate(action, extras, data);
            }

            @Override
            public void onResult(String action, Bundle extras, Bundle resultData) {
                // Missing keys give null for the string and 0 for the index.
                String json = resultData.getString("com.dalsaria.music.MUSIC_QUEUE_SET_NEXT");
                int index = resultData.getInt("com.dalsaria.music.MUSIC_QUEUE_SET_INDEX");
                if (mBiConsumerWeakReference != null && mBiConsumerWeakReference.get() != null) {
                    mBiConsumerWeakReference.get().accept(json, index);

                }
            }

            @Override
            public void onError(String action, Bundle extras, Bundle data) {
                // Runs only if the error callback is still reachable; otherwise the failure is
                // silent.
                if (mVoidActionWeakReference != null && mVoidActionWeakReference.get() != null) {
                    mVoidActionWeakReference.get().call();

                }
            }
        });
    }

    /**
     * 插入歌曲
     */
    public <T extends IMusicInfo> void insertSong2(T musicInfo, boolean isPlay) {
        // The Bundle is built before the connection check so it can be cached when no controller
        // exists yet.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT",
                MusicBundleMapper.toMetadata(musicInfo));
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", isPlay);
        // Sets the class loader so the MediaMetadataCompat parcelable can be unparcelled when the
        // Bundle is read.
        bundle.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        // Before connection the request waits in mCustomBundle and is replayed by
        // connectController. A later call overwrites an earlier one: inserting A and then B while
        // disconnected sends only B on connect.
        if (mTransportControls == null) {
            mCustomBundle = bundle;
            Log.e(TAG, "insertSong(t,isPlay) method ：mTransportControls is NUll");
            return;
        }
        // Clears any cached request so a later reconnection does not replay an older insert after
        // this direct send.
        mCustomBundle = null;
        Log.e("MediaPlayer", "insertSong");
        mTransportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_INSERT", bundle);

    }

    /**
     * 插入一组歌
     */
    public <T extends IMusicInfo> void insertSongList2(List<T> musicInfos) {
        // Null or empty lists are ignored without logging.
        if (musicInfos == null || musicInfos.isEmpty()) return;
        // Connection is judged by mMediaController here, while the command itself is sent through
        // mTransportControls.
        if (mMediaController == null) {
            Log.e(TAG, "insertSongList(t) method ：mMediaController is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE",
                MusicBundleMapper.toMetadataList(musicInfos));
        bundle.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST", bundle);
    }

    /**
     * Same flow as insertSongList2, but the list travels under the INSERT_LIST_NEXT key and action
     * name.
     */
    public <T extends IMusicInfo> void insertSongListNext(List<T> musicInfos) {
        if (musicInfos == null || musicInfos.isEmpty()) return;
        if (mMediaController == null) {
            Log.e(TAG, "insertSongList(t) method ：mMediaController is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_LIST_NEXT",
                MusicBundleMapper.toMetadataList(musicInfos));
        bundle.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST_NEXT", bundle);
    }

    /**
     * 更新当前播放的进度
     *
     * @param progress 当前播放的进度
     */
    public void updateCurrentPlay(float progress) {
        if (mTransportControls == null) {
            Log.e(TAG, "updateCurrentPlay method ：mTransportControls is NUll");
            return;
        }
        // The float progress is passed through as given; no range is checked here.
        Bundle bundle = new Bundle();
        bundle.putFloat("com.dalsaria.music.KEY_MUSIC_SET_CURRENT_PLAY",
                progress);
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.UPDATE_CURRENT_PLAY", bundle);
    }

    /**
     * 连接服务
     */
    public void connectBrowser() {
        // Does nothing until connect has created the browser.
        if (mMediaBrowser == null) {
            return;
        }
        // Calls connect when the browser reports it is not connected, and also whenever more than
        // three retries have been counted, even if it reports connected. Example: with
        // mRetryCounts at 4 the connect branch is always taken; at 2 with a live browser, only the
        // controller is rebuilt.
        if (mRetryCounts > 3 || !isBrowserConnected()) {
            Log.e("X-LOG", "MusicManager connect 服务未连接,尝试连接");
            try {
                mMediaBrowser.connect();
            } catch (Exception e) {
                retryConnect();
                Log.e(TAG, "connect failed : \n" + e.getMessage());
            }
        } else {
            Log.e("X-LOG", "MusicManager connect 服务已连接");
            try {
                // Browser already connected: the controller is rebuilt from the current session
                // token without reconnecting.
                connectController(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                retryConnect();
                Log.e(TAG, "could not connect media controller");
            }
        }
    }

    /**
     * 重连服务
     */
    public final void retryConnect() {
        // Schedules connect again after 2000 ms on mHandler. At most 20 retries are queued between
        // successful connections, about 40 seconds of delay in total; after that, failures are
        // only logged.
        Log.e(TAG, "retry connect media controller by error retryNum:"
                + mRetryCounts);
        if (mRetryCounts >= 20) return;
        mRetryCounts++;
        // 延迟重新请求
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connect(getAppContext());
            }
        }, 2000);
    }

    /**
     * 播放一组歌（指明播放下标），列表超过300条时队列传null，数据保存在mPendingQueue中
     */
    public void playMusicList2(List<IMusicInfo> iMusicInfoList, int playIndex) {
        // Null or empty input is ignored, and the controller must exist before anything is sent.
        if (iMusicInfoList == null || iMusicInfoList.isEmpty()) return;
        if (mMediaController == null) {
            Log.e(TAG, "playMusicList(iMusicInfoList,playIndex) method ：mMediaController is NUll");
            return;
        }
        Bundle bundle = new Bundle();

        // 这里将list 进行转换，低于300条转换后放入bundle中的key值为 com.dalsaria.music.KEY_MUSIC_QUEUE
        ArrayList<MediaMetadataCompat> mediaMetadataCompats =
                MusicBundleMapper.toMetadataList(iMusicInfoList);
        // The size check applies to the converted list. Example: 301 songs are stored in
        // mPendingQueue and a null queue is sent; 300 songs go into the Bundle, and mPendingQueue
        // keeps whatever it held before.
        if (mediaMetadataCompats.size() > MAX_QUEUE_SIZE) {
            mPendingQueue = mediaMetadataCompats;
            bundle.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE",
                    null);
        } else {
            bundle.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE",
                    mediaMetadataCompats);
        }

        bundle.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        // The play index is sent in both branches and is not checked against the list size here.
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", playIndex);
        mTransportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_PLAY",
                bundle);
    }

    /**
     * 更新播放列表（指明播放下标），列表超过300条时队列传null，数据保存在mPendingQueue中
     */
    public void updatePlayList(List<IMusicInfo> iMusicInfoList, int playIndex) {
        // Same size split as playMusicList2, but sent as MUSIC_QUEUE_UPDATE.
        if (iMusicInfoList == null || iMusicInfoList.isEmpty()) return;
        if (mMediaController == null) {
            Log.e(TAG, "updatePlayList(list,playIndex) method ：mMediaController is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList<MediaMetadataCompat> mediaMetadataCompats =
                MusicBundleMapper.toMetadataList(iMusicInfoList);
        if (mediaMetadataCompats.size() > MAX_QUEUE_SIZE) {
            mPendingQueue = mediaMetadataCompats;
            bundle.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE",
                    null);
        } else {
            bundle.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE",
                    mediaMetadataCompats);
        }

        bundle.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", playIndex);
        mTransportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_UPDATE",
                bundle);
    }

    /**
     * 播放新歌曲
     */
    public <T extends IMusicInfo> void playNewSong2(T musicInfo,
                                                    long progress) {
        // Requires both the controller and the transport controls, unlike most of the single-check
        // methods.
        if (mMediaController == null || mTransportControls == null) {
            Log.e(TAG, "playNewSong(t,progress) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        // The song goes under the HTTP key, and the start progress goes alongside it as a long.
        bundle.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP",
                MusicBundleMapper.toMetadata(musicInfo));
        bundle.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        bundle.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS", progress);
        mTransportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_HTTP",
                bundle);
    }

    /**
     * 播放歌曲，并设置播放进度
     *
     * @param progress 播放进度
     */
    public void playMusicFrom(IMusicInfo iMusicInfo, long progress) {
        // Uses the same song and progress keys as playNewSong2 but a different action name, and
        // checks only mTransportControls.
        if (mTransportControls == null) {
            Log.e(TAG, "playMusic(IMusicInfo,progress) method ：mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP",
                MusicBundleMapper.toMetadata(iMusicInfo));
        bundle.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        bundle.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS", progress);
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_QUEUE_UPDATE_PROGRESS", bundle);
    }

    /**
     * 暂停服务
     */
    public void pause() {
        // The standard transport commands below go straight to the session; before connection they
        // only log.
        if (mTransportControls != null) {
            mTransportControls.pause();
        } else {
            Log.e(TAG, "pause() method ：mTransportControls is NUll");
        }

    }

    /**
     * 播放服务
     */
    public void play2() {
        if (mTransportControls != null) {
            mTransportControls.play();
        } else {
            Log.e(TAG, "play() method ：mTransportControls is NUll");
        }
    }

    /**
     * 播放指定歌曲
     *
     * @param isPlay 是否播放
     */
    public void playMusic2(IMusicInfo iMusicInfo, boolean isPlay) {
        // Before connection this only logs and drops the request.
        if (mTransportControls == null) {
            Log.e(TAG, "playMusic(IMusicInfo,isPlay) method ：mTransportControls is NUll");
            return;
        }
        // Full metadata and the play flag travel in the extras of playFromMediaId. Unlike the
        // custom actions, no class loader is set on this Bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_APPOINT",
                MusicBundleMapper.toMetadata(iMusicInfo));
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", isPlay);
        // iMusicInfo must not be null, because both toMetadata and getMediaId are called on it.
        mTransportControls.playFromMediaId(iMusicInfo.getMediaId(), bundle);
    }

    /**
     * 结束服务
     */
    public void stop2() {
        if (mTransportControls != null) {
            mTransportControls.stop();
        } else {
            Log.e(TAG, "stop() method ：mTransportControls is NUll");
        }

    }

    /**
     * 跳转到指定播放位置
     */
    public void seekTo(long position) {
        if (mTransportControls != null) {
            mTransportControls.seekTo(position);
        } else {
            Log.e(TAG, "seekTo() method ：mTransportControls is NUll");
        }
    }

    /**
     * 跳转上一曲
     */
    public void skipToPrevious2() {
        if (mTransportControls != null) {
            mTransportControls.skipToPrevious();
        } else {
            Log.e(TAG, "skipToPrevious() method ：mTransportControls is NUll");
        }
    }

    /**
     * 跳转下一曲
     */
    public void skipToNext2() {
        if (mTransportControls != null) {
            mTransportControls.skipToNext();
        } else {
            Log.e(TAG, "skipToNext() method ：mTransportControls is NUll");
        }

    }

    /**
     * Instead of the standard skipToNext, sends the repeat mode and whether the skip was automatic
     * along with the next-track action.
     */
    public void skipToNextWithMode(int repeatMode, boolean isAuto) {
        Log.i(TAG, " musicManager skipToNext");
        if (mMediaController == null || mTransportControls == null) {
            Log.e(TAG, "skipToNext(repeatMode,isAuto) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", repeatMode);
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_NEXT_IS_AUTO", isAuto);
        mTransportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_NEXT_MODE", bundle);

    }

    /**
     * 上一首
     */
    public void skipToPreviousWithMode(int repeatMode) {
        // Sends the repeat mode with the previous-track action; there is no automatic flag here,
        // unlike skipToNextWithMode.
        if (mMediaController == null || mTransportControls == null) {
            Log.e(TAG, "skipToPrevious(repeatMode,isAuto) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", repeatMode);
        mTransportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_PREVIOUS_MODE", bundle);

    }

    /**
     * 清除播放队列
     */
    public void clearQueue() {
        // The clear action carries no extras.
        if (mTransportControls != null) {
            mTransportControls.sendCustomAction(
                    "com.dalsaria.music.MUSIC_QUEUE_CLEAR", null);
        } else {
            Log.e(TAG, "clear() method ：mTransportControls is NUll");
        }
    }

    /**
     * 移除一首歌
     */
    public void removeSong2(String mediaId) {
        // Identifies the song to remove by media id only.
        if (mTransportControls == null) {
            Log.e(TAG, "removeSong(songId) method ：mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_REMOVE_SONG",
                mediaId);
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_QUEUE_REMOVE_SONG", bundle);
    }

    /**
     * 继续播放
     */
    public void resume2() {
        // Resumes through a custom action, not TransportControls.play as play2 does.
        if (mTransportControls != null) {
            mTransportControls.sendCustomAction(
                    "com.dalsaria.music.MUSIC_QUNEN_RESUME", null);
        } else {
            Log.e(TAG, "resume() method ：mTransportControls is NUll");
        }
    }

    /**
     * 设置循环模式
     */
    public void setRepeatMode2(int repeatMode) {
        if (mMediaController == null) {
            Log.e(TAG, "setRepeatMode(repeatMode) method ：mMediaController is NUll");
            return;
        }
        // Uses the standard repeat-mode command; the resulting onRepeatModeChanged callback is not
        // forwarded to PlayerStatusDispatcher.
        mTransportControls.setRepeatMode(repeatMode);
    }

    /**
     * 改变音质
     */
    public void setPlayQuality2(int quality) {
        if (mTransportControls == null) {
            Log.e(TAG, "setPlayQuality(quality) method ：mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        // The quality value is passed through unchecked.
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_SET_PLAY_QUALITY", quality);
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_SET_PLAY_QUALITY", bundle);
    }

    /**
     * 获得当前播放位置
     */
    public boolean getCurrentStreamPosition2(final Consumer<Long> action1Ok, final VoidAction action1Error) {
        // Returns false with neither callback called when nothing is current or the browser is
        // missing; true only means the request was sent. These callbacks are held strongly, unlike
        // in requestNextSongs, so they run even if the caller drops them.
        if (TextUtils.isEmpty(getCurrentPlayMediaId())) {
            return false;
        }
        if (mMediaBrowser == null) {
            Log.e(TAG, "getCurrentStreamPosition() method ：mMediaBrowser is NUll");
            return false;
        }

        mMediaBrowser.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_PROGRESS", null, new MediaBrowserCompat.CustomActionCallback() {
            @Override
            public void onProgressUpdate(String action, Bundle extras, Bundle data) {
                super.onProgressUpdate(action, extras, data);
            }

            @Override
            public void onResult(String action, Bundle extras, Bundle resultData) {
                // A missing key gives 0 as the position.
                action1Ok.call(resultData.getLong("com.dalsaria.music.MUSIC_QUEUE_PROGRESS"));
            }

            @Override
            public void onError(String action, Bundle extras, Bundle data) {
                action1Error.call();
            }
        });

        return true;
    }

    /**
     * 设置当前播放音效
     */
    public void setViperEffectDefault(int viperEffect) {
        // An empty key string means setViperEffect2 adds no key entry, so only the effect value is
        // sent.
        setViperEffect2(viperEffect, "");
    }

    /**
     * 设置当前播放音效+key
     */
    public void setViperEffect2(int viperEffect, String keyFiles) {
        if (mTransportControls == null) {
            Log.e(TAG, "setViperEffect(effect) method ：mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_SET_VIPER_EFFECT", viperEffect);
        // The key is added only when it is non-empty, so the action can carry the effect alone.
        if (!TextUtils.isEmpty(keyFiles)) {
            bundle.putString("com.dalsaria.music.KEY_MUSIC_VIPER_EFFECT_KEY", keyFiles);
        }

        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_SET_VIPER_EFFECT", bundle);
    }

    /**
     * 设置当前播放音效的key
     */
    public void setViperEffectKey2(String keyFiles) {
        // Uses the same action as setViperEffect2, but the Bundle holds only the key and no effect
        // value.
        if (mTransportControls == null || TextUtils.isEmpty(keyFiles)) {
            Log.e(TAG, "setViperEffectKey(key) method ：mTransportControls or key  is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.dalsaria.music.KEY_MUSIC_VIPER_EFFECT_KEY", keyFiles);
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_SET_VIPER_EFFECT", bundle);
    }

    /**
     * 设置播放器解码方式
     *
     * @param type                 播放器类型
     * @param isBreakpointContinue 是否断点续播
     */
    public void setPlayerDecoding(int type, boolean isBreakpointContinue) {
        if (mTransportControls == null) {
            Log.e(TAG, "setPlayerCoding(type,breakpointResume) method ：mTransportControls is NUll");
            return;
        }

        Bundle bundle = new Bundle();
        // The decoder type and the breakpoint-resume flag travel together in one action.
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", type);
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_BREAKPOINT_RESUME", isBreakpointContinue);

        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_QUEUE_PLAYER_DECODING", bundle);

    }

    /**
     * Shortcut that always sends false for breakpoint resume.
     */
    public void setPlayerDecodingNoResume(int type) {
        setPlayerDecoding(type, false);
    }

    /**
     * 设置是否上传歌词
     *
     * @param isPost 是否上送
     */
    public void setPlayerPostLyrics2(boolean isPost) {
        if (mTransportControls == null) {
            Log.e(TAG, "setPlayerPostLyrics(isPost) method ：mTransportControls is NUll");
            return;
        }
        Bundle bundle = new Bundle();
        // The lyrics flag is stored under the same key that setPlayerDecoding uses for its type,
        // but it is sent with the POST_LYRICS action name.
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", isPost);
        mTransportControls.sendCustomAction(
                "com.dalsaria.music.MUSIC_QUEUE_POST_LYRICS", bundle);
    }

    /**
     * 获取media session 播放状态
     */
    public PlaybackStateCompat getPlaybackState() {
        // Returns null both when not connected and when the session has no state yet.
        if (mMediaController == null) {
            return null;
        }
        return mMediaController.getPlaybackState();
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mMediaController == null) {
            Log.e(TAG, "isPlay method ：mMediaController is NUll");
            return false;
        }
        PlaybackStateCompat playbackState = mMediaController.getPlaybackState();
        if (playbackState == null) {
            return false;
        }
        // Buffering counts as playing, so the result stays true while a stream loads.
        return playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING;
    }

    public boolean isStopped() {
        if (mMediaController == null) {
            Log.e(TAG, "isStop method ：mMediaController is NUll");
            return false;
        }
        PlaybackStateCompat playbackState = mMediaController.getPlaybackState();
        if (playbackState == null) {
            return false;
        }
        // STATE_NONE also counts as stopped. With no controller, isPlaying, isStopped and isPaused
        // all return false.
        return playbackState.getState() == PlaybackStateCompat.STATE_STOPPED
                || playbackState.getState() == PlaybackStateCompat.STATE_NONE;
    }

    /**
     * 是否暂停
     */
    public boolean isPaused() {
        if (mMediaController == null) {
            return false;
        }
        PlaybackStateCompat playbackState = mMediaController.getPlaybackState();
        if (playbackState == null) {
            return false;
        }
        return playbackState.getState() == PlaybackStateCompat.STATE_PAUSED;
    }

    /**
     * 是否连接了服务
     */
    public boolean isBrowserConnected() {
        // Null-safe: returns false before connect has created a browser.
        return mMediaBrowser != null && mMediaBrowser.isConnected();
    }

    /**
     * 获得当前播放的media信息
     */
    public MediaMetadataCompat getCurrentMetadata() {
        // Returns null when not connected or when the session has no metadata.
        return mMediaController == null ? null : mMediaController.getMetadata();
    }

    /**
     * 获得当前播放的id
     */
    public String getCurrentPlayMediaId() {
        if (mMediaController == null) {
            Log.e(TAG, "getCurrentPlayMediaId method ：mMediaController is NUll");
            return null;
        }
        MediaMetadataCompat mediaMetadataCompat = mMediaController.getMetadata();
        // Returns null when there is no controller or no current metadata.
        return mediaMetadataCompat == null ? null : mediaMetadataCompat.getDescription().getMediaId();
    }

    /**
     * 获取播放队列
     */
    public List<MediaSessionCompat.QueueItem> getQueue() {
        return mMediaController == null ? null : mMediaController.getQueue();
    }

    /**
     * 获取第一个播放队列的id
     */
    public String getFirstQueueMediaId() {
        // Returns an empty string, never null, when there is no queue or the first item has no
        // description.
        List<MediaSessionCompat.QueueItem> queue = getQueue();
        if (queue == null || queue.isEmpty()) {
            return "";
        }
        MediaDescriptionCompat description = queue.get(0).getDescription();
        if (description == null) {
            return "";
        }
        return description.getMediaId();
    }

    public void setQueueInfo(boolean isAdd) {
        Bundle bundle = new Bundle();
        // Sends the flag under a generic parameter key; postAction2 drops it when not connected.
        bundle.putBoolean("str_parameter_1", isAdd);
        postAction2("com.dalsaria.music.MUSIC_QUEUE_SET_INFO", bundle);
    }

    public void setQueueUserInfo(boolean isPlay) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_USER_INFO", isPlay);
        postAction2("com.dalsaria.music.MUSIC_QUEUE_USER_INFO", bundle);
    }

    /**
     * Shared sender: requires both the controller and the transport controls, and otherwise logs
     * and drops the action.
     */
    public final void postAction2(String action, Bundle bundle) {
        if (mMediaController == null || mTransportControls == null) {
            Log.e(TAG, "postAction(action,bundle) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        mTransportControls.sendCustomAction(action, bundle);
    }

    /**
     * 释放服务
     */
    public void release3() {
        // Fire-and-forget request with no callback. The browser connection and the controller stay
        // as they are.
        if (mMediaBrowser == null) {
            Log.e(TAG, "release() method ：mMediaBrowser is NUll");
            return;
        }
        mMediaBrowser.sendCustomAction(
                "com.dalsaria.music.MUSIC_QUEUE_RELEASE", null, null);
    }

    /**
     * Unregisters before nulling so no more callbacks arrive. Afterwards every transport-based
     * command only logs. The browser object is kept, so a later connect reuses it.
     */
    public void disconnect() {
        if (mMediaController != null) {
            mMediaController.unregisterCallback(mControllerCallback);
            mMediaController = null;
            mTransportControls = null;
        }
        try {
            // Any error while disconnecting the browser is printed and swallowed.
            if (mMediaBrowser.isConnected()) {
                mMediaBrowser.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty package name; otherwise returns true only if the package is among
     * those the package manager lists for the uid.
     */
    public final boolean isPackageOfUid(String packageName, int uid) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager manager = mContext.getPackageManager();
        String[] packages = manager.getPackagesForUid(uid);
        for (String pack : packages) {
            if (pack.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private Context getAppContext() {
        return mContext;
    }

    /**
     * Synchronized on this instance, the same lock connectController uses for its snapshot.
     * Listeners added after a connection are not told until the next connectController run.
     * Returns this, so calls can be chained.
     */
    public MusicManager addConnectListener(OnConnectListener listener) {
        synchronized (this) {
            if (mOnConnectListeners == null) {
                mOnConnectListeners = new ArrayList<OnConnectListener>();
            }
            mOnConnectListeners.add(listener);
        }
        return this;
    }

    private MediaBrowserCompat getMediaBrowser() {
        return mMediaBrowser;
    }

    public final void connectController(MediaSessionCompat.Token sessionToken)
            throws RemoteException {
        // Every successful connection creates a fresh controller from the token.
        mMediaController = new MediaControllerCompat(mContext, sessionToken);
        // Registering with mHandler makes mControllerCallback run on the background thread.
        mMediaController.registerCallback(mControllerCallback, mHandler);
        // A working controller resets the retry budget, so the next failure starts again at 0.
        mRetryCounts = 0;
        // Assigned before the post below, so the queued work can send the cached insert.
        mTransportControls = mMediaController.getTransportControls();

        // The steps below run later on mHandler: notify connect listeners, then push the current
        // state, then flush the cached insert, then push the queue.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnConnectListener> listeners = null;
                synchronized (MusicManager.this) {
                    if (mOnConnectListeners != null) {
                        // Copies the list under the lock and iterates the copy, so a listener
                        // added during notification cannot break the loop.
                        listeners = new ArrayList<OnConnectListener>(mOnConnectListeners);
                    }
                }
                if (listeners != null) {
                    for (OnConnectListener listener : listeners) {
                        if (listener != null) {
                            listener.onConnectToSession();
                        }
                    }
                }
                // 同步当前播放状态
                PlaybackStateCompat state = getPlaybackState();
                // Brings status listeners up to date with a state the session already had before
                // this connection.
                if (state != null) {
                    PlayerStatusDispatcher.dispatchPlaybackState(state);
                }
                // 发送连接前缓存的插入请求
                if (mCustomBundle != null) {
                    // Replays the insert that insertSong2 cached while no controller existed, then
                    // clears it so it is sent only once.
                    mTransportControls.sendCustomAction(
                            "com.dalsaria.music.MUSIC_QUEUE_INSERT",
                            mCustomBundle);
                    mCustomBundle = null;
                }
                List<MediaSessionCompat.QueueItem> queue = getQueue();
                // An empty or missing queue is not dispatched.
                if (queue != null && !queue.isEmpty()) {
                    PlayerStatusDispatcher.dispatchQueueChanged(queue);
                }
            }
        });

    }

    /**
     * The listener is registered even when not connected. If connected, the current state and
     * queue are replayed through PlayerStatusDispatcher.
     */
    public void addStatusListener(OnPlayerStatusChangeListener listener) {
        PlayerStatusDispatcher.addListener(listener);
        if (mMediaController == null) return;
        PlaybackStateCompat state = getPlaybackState();
        // 恢复最后一次播放状态
        if (state != null && state.getState() != PlaybackStateCompat.STATE_ERROR) {
            // STATE_ERROR is not replayed, so a past error is not reported again.
            PlayerStatusDispatcher.dispatchPlaybackState(state);
        }
        // 恢复播放列表
        List<MediaSessionCompat.QueueItem> queue = getQueue();
        if (queue != null && !queue.isEmpty()) {
            PlayerStatusDispatcher.dispatchQueueChanged(queue);
        }
    }

    public void removeStatusListener(OnPlayerStatusChangeListener listener) {
        PlayerStatusDispatcher.removeListener(listener);
    }

    /**
     * Returns 0 when not connected or when the session has no queue.
     */
    public int getQueueSize() {
        List<MediaSessionCompat.QueueItem> queue = getQueue();
        if (queue == null) return 0;
        return queue.size();
    }

    public boolean hasQueue() {
        List<MediaSessionCompat.QueueItem> queue = getQueue();
        return queue != null && !queue.isEmpty();
    }

    /**
     * Maps each custom session event to one PlayerStatusDispatcher call; unknown event names are
     * ignored.
     */
    public final void dispatchAction(String event, Bundle extras) {
        if ("ACTION_HTTP".equals(event)) {
            String result = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP");
            // The error code is read from the PLAY_AMOUNT key and defaults to 0 when absent.
            int errorCode = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT");
            boolean degrade = extras
                    .getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DEGRADE");
            PlayerStatusDispatcher.dispatchRequestSongInfo(errorCode, result,
                    degrade);
        } else if ("com.dalsaria.music.MUSIC_MEDIA_INFO".equals(event)) {
            PlayerStatusDispatcher.dispatchAudioSessionId(extras
                    .getLong("com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION"));
        } else if ("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_RECORD".equals(event)) {
            PlayerStatusDispatcher.dispatchRequestHistory(extras);
        } else if ("com.dalsaria.music.KEY_MUSIC_QUEUE_LOAD_NEXT".equals(event)) {
            PlayerStatusDispatcher.dispatchLoadMoreData();
        } else if ("com.dalsaria.music.MUSIC_REFRESH_PROGRESS".equals(event)) {
            int currentPosition = extras.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT");
            int duration = extras.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION");
            String mediaId = extras.getString("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID");
            PlayerStatusDispatcher.dispatchRefreshProgress(mediaId, currentPosition, duration);
        } else if ("com.dalsaria.music.MUSIC_ERROR_SET_DECODER".equals(event)) {
            // -1 is the default for a missing value, so an event without a decoder value is
            // ignored.
            int error = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", -1);
            if (error == -1) {
                return;
            }
            PlayerStatusDispatcher.dispatchSwitchDecoderError(error);
        } else if ("com.dalsaria.music.MUSIC_KUGOU_MUSIC_INFO".equals(event)) {
            // An event without song info is ignored rather than dispatched as null.
            KgSongInfo info = (KgSongInfo) extras.getSerializable("com.dalsaria.music.MUSIC_KUGOU_SONG_INFO");
            if (info == null) {
                return;
            }
            PlayerStatusDispatcher.dispatchMusicInfo(info);
        }
    }

    public void requestAudioSession() {
        // Reads the field once into a local, so the null check and the send use the same object.
        MediaControllerCompat.TransportControls controls = mTransportControls;
        if (controls == null) {
            Bundle bundle = new Bundle();
            // When not connected, the reply is produced locally: the MUSIC_MEDIA_INFO event is run
            // through dispatchAction with -1 as the session id, so listeners still get an answer.
            bundle.putLong("com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION",
                    -1L);
            dispatchAction("com.dalsaria.music.MUSIC_MEDIA_INFO", bundle);
        } else {
            // When connected, the request goes to the service; dispatchAction handles the same
            // event name when it arrives through onSessionEvent.
            controls.sendCustomAction("com.dalsaria.music.MUSIC_MEDIA_INFO", null);
        }
    }

    public void setSaveRecordListener(OnSaveRecordListener saveRecord) {
        // Only stored here; the getter hands it back to other code.
        mSaveRecordListener = saveRecord;
    }

    public OnSaveRecordListener getSaveRecordListener() {
        return mSaveRecordListener;
    }

    public KgSongInfo getCurrentKgSong() {
        // Reads the song directly from the service object held by MusicServiceHolder, not through
        // the media session.
        return MusicServiceHolder.getMusicService().getCurrentKgSongInf();
    }


    public ArrayList<MediaMetadataCompat> getPendingQueue() {
        // Holds the full list from the last playMusicList2 or updatePlayList call longer than
        // MAX_QUEUE_SIZE, or a list set through setPendingQueue.
        return mPendingQueue;
    }

    public void setPendingQueue(ArrayList<MediaMetadataCompat> pendingQueue) {
        mPendingQueue = pendingQueue;
    }
}
