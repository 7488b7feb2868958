/*
 * Runs the media browser service that owns the MediaSessionCompat and wires a MusicQueue, a
 * MusicPlayerController and a MusicPlaybackManager together; the manager reports back through the
 * ServiceCallback methods. Queue and event callbacks post messages to ServiceHandler, which
 * applies metadata, session events and notification starts on the thread that built the service,
 * while playback states go through Relay. Foreground status, a ten-minute idle timer and delayed
 * kill messages decide when the service stops itself. Other components reach it through ACTION_CMD
 * start intents, media button intents and three custom actions for progress, next-track lookup and
 * release.
 */
package com.dalsaria.dbmusic.player.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.player.service.notification.MediaNotificationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.handler.Relay;
import player.registry.PlayerBootstrap;
import config.ConfigManager;
import app.core2.AppCore;
import device.power.MusicPlayer;
import device.power.MusicPlayerController;
import device.power.ScreenSaverWakeLock;

/**
 * Description:本地音乐服务
 */
public class MusicService extends MediaBrowserServiceCompat implements
        MusicPlaybackManager.ServiceCallback {

    private static final String TAG = "MusicService";

    /**
     * Starts the service with ACTION_CMD and one extra; on O and later it uses
     * startForegroundService, which requires startForeground soon after, as onStartCommand
     * provides. If that start throws, a plain startService is tried once and its failure is only
     * printed.
     */
    public static void sendCommand(Context context, String command, String para) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(ACTION_CMD);
        intent.putExtra(command, para);
        //com.dalsaria.dbmusic.player.service.MusicService
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // Only above O is the component set again from the package name and a class name
            // string, so renaming the class means updating this string.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.dalsaria.dbmusic.player.service.MusicService"));
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.startService(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * ServiceHandler applies the PlaybackStateCompat carried in msg.obj for this code.
     */
    private final static int MSG_PLAYBACK_STATE = 0X07;

    /**
     * 600000 ms is ten minutes, the delay after which START_SERVER_TIMEOUT stops the service
     * unless the player is playing.
     */
    private final static int TIMEOUT_MS = 600000;

    /**
     * Kept as a String so it can serve as the notification channel ID; startForegroundNotification
     * parses it back to the int 400 for the notification ID.
     */
    public static final String NOTIFICATION_ID = String.valueOf(400);
    /**
     * onGetRoot hands out ROOT_ID, and onLoadChildren answers both roots with an empty list, so
     * browsing yields no items.
     */
    public static final String EMPTY_ROOT_ID = "__EMPTY_ROOT__";
    public static final String ROOT_ID = "__ROOT__";


    /**
     * onStartCommand matches intents carrying this action, reads the command under CMD_NAME_KEY
     * and compares it with the COMMAND_* values below.
     */
    private static final String ACTION_CMD = "com.dalsaria.dbmusic.ACTION_CMD";
    private static final String CMD_NAME_KEY = "CMD_NAME";

    /**
     * 暂停
     */
    private static final String COMMAND_PAUSE = "CMD_PAUSE";

    /**
     * 继续
     */
    private static final String COMMAND_RESUME = "CMD_RESUME";

    /**
     * 停止
     */
    private static final String COMMAND_STOP = "CMD_STOP";

    /**
     * 停止服务
     */
    private static final String COMMAND_STOP_SERVICE = "CMD_STOP_SERVICE";

    /**
     * 播放控制处理
     */
    private MusicPlaybackManager playbackController;


    /**
     * Built during construction, so it uses the looper of the thread creating the service; it
     * holds the service only through a weak reference.
     */
    private final ServiceHandler handler = new ServiceHandler(this);


    /**
     * Set in onCreate; onCustomAction reads it without a null check, so custom actions rely on
     * onCreate having run.
     */
    private MusicQueue musicQueue;

    //播放控制
    @Override
    public synchronized void setPlaybackState(PlaybackStateCompat playbackState) {
        // compute returns the given state unchanged and onResult applies the captured
        // playbackState, the same object, through applyPlaybackState.
        Relay.execute(new Relay.Task<PlaybackStateCompat>() {
            @Override
            public PlaybackStateCompat compute() throws Throwable {
                return playbackState;
            }

            @Override
            public void onResult(PlaybackStateCompat playbackStateCompat) {
                applyPlaybackState(playbackState, MusicService.this);
            }
        });
    }


    /**
     * Stays null if createMediaSession fails; onCreate then returns early, so the session token,
     * callback, notification manager and wake lock are never set, and most uses check for null
     * first.
     */
    private MediaSessionCompat mediaSession;

    /**
     * Null when its constructor threw or onCreate returned early; each use checks for null.
     */
    private MediaNotificationManager notificationManager;

    @Override
    public void startForeground2() {
        // Message 3 makes ServiceHandler call startNotification and ignore any exception from it.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void stopForeground2() {

        if (mediaSession != null) {
            mediaSession.setActive(false);
        }


        // Clears every pending message, including queued metadata, session events and kill
        // messages, before arming a fresh ten-minute idle timer.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MusicService.ServiceHandler.START_SERVER_TIMEOUT, TIMEOUT_MS);
        stopForeground(true);
    }

    @Override
    public void notifyPause() {
        // Same idle timer as stopForeground2, but stopForeground(false) keeps the notification
        // visible and the session stays active.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MusicService.ServiceHandler.START_SERVER_TIMEOUT, TIMEOUT_MS);
        stopForeground(false);
    }

    @Override
    public void notifyStateChange() {
        if (mediaSession != null) {
            mediaSession.setActive(true);
        }
        // Clears every pending message, the idle timer included; the start below reaches
        // onStartCommand, which posts a fresh ten-minute timer counted from now.
        handler.removeCallbacksAndMessages(null);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getApplicationContext(), MusicService.class));
            } else {
                startService(new Intent(getApplicationContext(), MusicService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            startService(new Intent(getApplicationContext(), MusicService.class));
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {

        // Without a session the mode is dropped, and getRepeatMode then reports -1.
        if (mediaSession == null) {
            return;
        }
        mediaSession.setRepeatMode(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        // Reads the mode back through the session's controller; -1 means no session and is passed
        // unchanged as the queue's play mode in onCustomAction.
        if (mediaSession != null && mediaSession.getController() != null) {
            return mediaSession.getController().getRepeatMode();
        }
        return -1;
    }

    @Override
    public void postLyrics(boolean exist) {
        if (notificationManager != null) {
            notificationManager.setLyricsEnabled(exist);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        IBinder iBinder = super.onBind(intent);
        Log.d(TAG, "onBind: iBinder is Null =" + (iBinder == null));
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "MusicService　onCreate");
        PlayerBootstrap.initialize(getApplicationContext());
        //初始化事件处理
        PlayerEventSender playerEventSender = new PlayerEventSender(new PlayerEventSender.EventCallback() {
            /**
             * 事件响应
             */
            @Override
            public void onSessionEvent(String event, Bundle extras) {
                // mediaSession is assigned later in onCreate, so events raised while the queue and
                // playback manager are being built, or after session creation failed, are dropped.
                if (mediaSession == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SEND_SESSION_EVENT;
                // The event name travels inside the extras under "key", so a null Bundle is
                // replaced; the handler sends this same Bundle as the event extras, which
                // therefore still hold that key.
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putString("key", event);
                msg.obj = extras;
                handler.sendMessage(msg);
            }
        });

        MusicPlayer musicPlayer = new MusicPlayerController(this);
        //播放队列
        musicQueue = new MusicQueue(getResources(), new MusicQueue.QueueListener() {

                    /**
                     * 元数据变更，交由主线程更新会话
                     */
                    @Override
                    public void onMetadataChanged(MediaMetadataCompat metadata) {

                        // The session's metadata is set by ServiceHandler on its own thread, not
                        // the caller's.
                        Message msg = Message.obtain();
                        msg.obj = metadata;
                        msg.what = MSG_METADATA_CHANGED;

                        handler.sendMessage(msg);
                    }

                    /**
                     *
                     * 队列中的数据 更新，用于播放队列的变更
                     */
                    @Override
                    public void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue) {
                        Log.i("x-log", "更新播放队列：onQueueUpdated" + title);
                        // Queue and a fixed title are set inside Relay's compute; any exception
                        // there, including one from a null session, is caught and printed, and
                        // onResult does nothing.
                        Relay.execute(new Relay.Task<Boolean>() {
                            @Override
                            public Boolean compute() throws Throwable {
                                try {
                                    mediaSession.setQueue(newQueue);

                                    mediaSession.setQueueTitle("示例播放器");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }

                            @Override
                            public void onResult(Boolean result) {

                            }
                        });
                    }

                    @Override
                    public void onQueueEmpty() {
                        String error = "没有数据";
                        // An empty queue is reported through the playback manager as an error
                        // state with code 24.
                        playbackController.updateErrorState(24, error);
                    }

                    /**
                     * 播放时间变更
                     * @param metadata
                     * @param complete
                     */
                    @Override
                    public void onPlayRequested(MediaMetadataCompat metadata, final boolean complete) {


                        // Builds a play record from the requested track's metadata bundle, adding
                        // position, completion flag and duration, and sends it as a session event;
                        // null metadata sends nothing.
                        if (metadata != null) {
                            Bundle bundle = metadata.getBundle();

                            XLog.d(TAG, "MusicQueue onBeforeMetadataChanged playTime:" + bundle.getLong("PLAY_TIME"));

                            long duration = 0;

                            // Duration is taken from the player only while it plays; otherwise the
                            // song's stored duration is used, and 0 remains when neither is known.
                            // Example: paused player with a stored 215000 gives 215000, a playing
                            // player reporting 180000 keeps 180000.
                            if (musicPlayer.isPlaying()) {
                                duration = musicPlayer.getDuration();
                                bundle.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION", duration);
                                XLog.i(TAG, "MusicQueue onBeforeMetadataChanged duration= " + duration);
                            }

                            // Position is read even when not playing, so it reflects wherever the
                            // player currently stands.
                            long position = musicPlayer.getCurrentPosition();
                            XLog.i(TAG, "MusicQueue onBeforeMetadataChanged position= " + position);

                            bundle.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_POSITION", position);
                            bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_COMPLETE", complete);
                            String mediaId = bundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                            //上报总时间
                            SongBean songBean = AppCore.getInstance().getPlaybackController().getSongById(mediaId);
                            //未在播放时使用歌曲信息中的时长
                            if (duration == 0 && songBean != null && songBean.getSongInfoBean() != null) {
                                duration = (long) songBean.getSongInfoBean().getDuration();
                            }
                            // Written again after the fallback, so the record carries the final
                            // duration and replaces the earlier value.
                            bundle.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION", duration);

                            playerEventSender.sendPlayRecord(bundle);
                        }

                    }
                }
        );
        //创建播放控制
        playbackController = new MusicPlaybackManager(getApplicationContext(), this,
                playerEventSender,
                musicQueue, musicPlayer
        );

        //创建
        createMediaSession();

        // If no session could be built, setup ends here: no token, callback, flags, notification
        // manager, foreground notification or wake lock.
        if (mediaSession == null) {
            return;
        }
        setSessionToken(mediaSession.getSessionToken());
        // Transport controls and media button events on the session are routed to the playback
        // manager's callback.
        mediaSession.setCallback(playbackController.getSessionCallback());

        try {
            mediaSession.setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pushes a first error-type state with code 25 through the playback manager once the
        // session is wired up.
        playbackController.updateErrorState(25, "刷新播放器状态");

        //消息通知
        try {
            notificationManager = new MediaNotificationManager(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Enters the foreground right away, which on O and later follows up a
        // startForegroundService call from sendCommand or notifyStateChange.
        startForegroundNotification();

        // Released in onDestroy.
        ScreenSaverWakeLock.createWakeLock(this);

        Log.d(TAG, "MusicService　onCreate end");
    }


    private void createMediaSession() {
        try {
            // Any constructor failure leaves the session null instead of crashing the service;
            // callers check for null.
            mediaSession = new MediaSessionCompat(this, "MusicService");
        } catch (Exception e) {
            mediaSession = null;
        }
    }


    private void startForegroundNotification() {
        // Before O nothing happens here, so the service is not put in the foreground by this call.
        // On O and later it creates a low-importance channel "400" and posts an empty notification
        // as foreground ID 400; creating an existing channel again only updates it, so onCreate
        // and every onStartCommand can both call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_ID).build();
                startForeground(Integer.parseInt(NOTIFICATION_ID), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCustomAction(@NonNull String action, Bundle extras, @NonNull Result<Bundle> result) {


        // Progress action returns the player's current position, but only when the queue has
        // current metadata with a non-empty media ID; otherwise an error is sent with no extras.
        if (TextUtils.equals(action, "com.dalsaria.music.MUSIC_QUEUE_PROGRESS")) {
            //获取当前进度 外部进度
            MediaMetadataCompat metadata = musicQueue.getCurrentMetadata();
            if (metadata == null) {
                result.sendError(null);
                return;
            }
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            if (TextUtils.isEmpty(mediaId)) {
                result.sendError(null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("com.dalsaria.music.MUSIC_QUEUE_PROGRESS", playbackController.getMusicPlayer().getCurrentPosition());
            result.sendResult(bundle);
        } else if (TextUtils.equals(action, "com.dalsaria.music.MUSIC_QUEUE_SET_NEXT")) {
            //获取下一个位置
            int offset = extras != null ? extras.getInt("com.dalsaria.music.MUSIC_QUEUE_SET_AMOUNT", 1) : 1;


            // Options combine the session repeat mode (-1 without a session), the offset, the
            // user-action flag, the song-priority and VIP flags from the playback manager, and
            // keep the pay check on.
            MusicQueue.QueueOptions queueOptions = MusicQueue.QueueOptions.create();
            queueOptions.setPlayMode(getRepeatMode());   //播放模式
            queueOptions.setOffset(offset);
            queueOptions.setUserAction(true);
            queueOptions.setReverse(playbackController.isSongPriority());   //歌曲优先
            queueOptions.setVip(playbackController.isUserInfo());   //是否VIP用户
            queueOptions.setSkipPayCheck(false);   //收费检查

            //下一首地址
            int index = musicQueue.getNextIndex(queueOptions);

            // Play defaults to true; with play false the index is only looked up and reported. A
            // negative index is never marked pending, and the pending index is set before the
            // metadata check, so an error reply can follow a successful setPendingIndex.
            boolean play = extras == null || extras.getBoolean("com.dalsaria.music.MUSIC_QUEUE_SET_PLAY", true);
            //设置待播放
            if (play && index >= 0) {
                musicQueue.setPendingIndex(index);
            }

            MediaMetadataCompat metadata = musicQueue.getMetadataAt(index);
            if (metadata == null) {
                result.sendError(null);
                return;
            }

            Log.i(TAG, "当前寻找到的位置:" + offset + "--->是否播放：" + play);

            String mediaId = metadata.getDescription().getMediaId();
            Bundle bundle = new Bundle();
            // The reply carries the next track's media ID and its queue index.
            bundle.putString("com.dalsaria.music.MUSIC_QUEUE_SET_NEXT", mediaId);
            bundle.putInt("com.dalsaria.music.MUSIC_QUEUE_SET_INDEX", index);
            result.sendResult(bundle);
        } else if (TextUtils.equals(action, "com.dalsaria.music.MUSIC_QUEUE_RELEASE")) {
            //释放音乐线程
            playbackController.release2();
            result.sendResult(null);
        } else {
            // Unknown actions get an error result.
            result.sendError(null);
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped with code 25 while the session still exists; then the notification,
        // pending messages, session and wake lock are released.
        Log.i(TAG, "MusicServices onDestroy");
        playbackController.handleStop(25, "停止播放,释放资源");
        if (notificationManager != null) {
            notificationManager.stopNotification();
        }
        handler.removeCallbacksAndMessages(null);
        if (mediaSession != null) {
            mediaSession.release();
        }
        //释放锁
        ScreenSaverWakeLock.release();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Only the app's own package, two fixed package names and any package containing the text
        // tested below get a root; any other caller gets null, which refuses the connection.
        if (clientPackageName.equals(this.getPackageName())) {
            return new BrowserRoot(ROOT_ID, null);
        } else if (clientPackageName.equals(" com.sharp.fxc.mor.tv")) {
            return new BrowserRoot(ROOT_ID, null);
        } else if (clientPackageName.equals("com.example.mediabrowsercompatdemo")) {
            return new BrowserRoot(ROOT_ID, null);
        } else if (clientPackageName.contains("com.dalsaria")) {
            return new BrowserRoot(ROOT_ID, null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Both roots get an empty list; other parent IDs get no result from this method.
        if (EMPTY_ROOT_ID.equals(parentId) || ROOT_ID.equals(parentId)) {
            result.sendResult(new ArrayList<>());
        }
    }


    /**
     * Handle service commands and media button intents
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "MusicService　onStartCommand");
        // Called on every start, so a launch through startForegroundService is followed by
        // startForeground.
        startForegroundNotification();

        if (null != intent) {

            String action = intent.getAction();
            String command = intent.getStringExtra(CMD_NAME_KEY);

            Log.d(TAG, "onStartCommand ===== action=" + action + ",command=" + command);

            // ACTION_CMD intents are dispatched by their command extra; any other intent, given a
            // session, goes to MediaButtonReceiver for media button handling.
            if (ACTION_CMD.equals(action)) {
                if (COMMAND_PAUSE.equals(command)) {
                    playbackController.handlePause();
                } else if (COMMAND_RESUME.equals(command)) {
                    playbackController.resumeIfPaused();
                } else if (COMMAND_STOP.equals(command)) {
                    playbackController.handleStop(25, "停止播放");
                } else if (COMMAND_STOP_SERVICE.equals(command)) {
                    // Drops earlier kill messages, then queues kills at 10, 20, 30 and 1000 ms;
                    // each calls stopSelf and stops the notification, and once onDestroy runs it
                    // clears the rest.
                    handler.removeMessages(ServiceHandler.KILL_SERVER_TIMEOUT);
                    handler.sendEmptyMessageDelayed(ServiceHandler.KILL_SERVER_TIMEOUT, 10);
                    handler.sendEmptyMessageDelayed(ServiceHandler.KILL_SERVER_TIMEOUT, 20);
                    handler.sendEmptyMessageDelayed(ServiceHandler.KILL_SERVER_TIMEOUT, 30);
                    //后备方案
                    handler.sendEmptyMessageDelayed(ServiceHandler.KILL_SERVER_TIMEOUT, 1000);
                }

            } else if (null != mediaSession) {

                try {
                    MediaButtonReceiver.handleIntent(mediaSession, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        } else {
            Log.d(TAG, "onStartCommand ===== intent=null");
        }

        // Every start, null intents included, restarts the ten-minute idle timer.
        handler.removeMessages(ServiceHandler.START_SERVER_TIMEOUT);
        handler.sendEmptyMessageDelayed(ServiceHandler.START_SERVER_TIMEOUT, TIMEOUT_MS);


        // Stickiness comes from configuration: START_NOT_STICKY lets a killed service stay down,
        // START_STICKY has the system recreate it with a null intent, handled above.
        return ConfigManager.getInstance().musicServiceNotSticky() ? START_NOT_STICKY : START_STICKY;
    }


    /**
     * These codes, MSG_PLAYBACK_STATE (7), message 3 and the handler's 0 and 1 must stay distinct,
     * since ServiceHandler switches on them.
     */
    private static final int MSG_METADATA_CHANGED = 0X05;
    private static final int MSG_SEND_SESSION_EVENT = 0X04;


    /**
     * Static with a weak reference, so messages delayed by up to ten minutes do not keep the
     * service reachable; messages arriving after it is collected are ignored.
     */
    private static class ServiceHandler extends Handler {
        private static final int KILL_SERVER_TIMEOUT = 0X01;

        private static final int START_SERVER_TIMEOUT = 0X00;

        private final WeakReference<MusicService> serviceRef;

        private ServiceHandler(MusicService musicService) {
            serviceRef = new WeakReference<>(musicService);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            MusicService musicService = serviceRef.get();
            if (musicService == null) {
                return;
            }

            switch (msg.what) {
                // Idle timeout: while playing it returns without re-posting the timer, so only a
                // later pause, stop or start arms another check. Otherwise it stops the service
                // and the notification; a null player means nothing happens.
                case START_SERVER_TIMEOUT:
                    if (musicService.playbackController.getMusicPlayer() != null) {
                        if (musicService.playbackController.getMusicPlayer().isPlaying()) {
                            return;
                        }
                        musicService.stopSelf();
                        if (musicService.notificationManager != null) {
                            musicService.notificationManager.stopNotification();
                        }
                    }
                    break;

                // Stops the service and notification unconditionally, even during playback.
                case KILL_SERVER_TIMEOUT:
                    XLog.i(TAG, "kill-server stopNotification");
                    musicService.stopSelf();
                    if (musicService.notificationManager != null) {
                        musicService.notificationManager.stopNotification();
                    }
                    break;

                // Posted by startForeground2; exceptions from starting the notification are
                // ignored.
                case 0x03:
                    try {
                        if (musicService.notificationManager != null) {
                            musicService.notificationManager.startNotification();
                        }
                    } catch (Exception ignore) {
                    }
                    break;
                case MSG_SEND_SESSION_EVENT:
                    Bundle bundle = (Bundle) msg.obj;
                    // A missing bundle or empty event name drops the message.
                    String event = "";
                    if (bundle != null) {
                        event = bundle.getString("key");
                    }
                    if (TextUtils.isEmpty(event)) {
                        return;
                    }
                    // Null pointer and illegal state exceptions from the session, such as when it
                    // is null, are swallowed.
                    try {
                        musicService.mediaSession.sendSessionEvent(event, bundle);
                    } catch (NullPointerException | IllegalStateException ignore) {
                    }
                    break;
                case MSG_METADATA_CHANGED:
                    MediaMetadataCompat description = (MediaMetadataCompat) msg.obj;
                    try {
                        // Any failure while setting metadata is ignored.
                        musicService.mediaSession.setMetadata(description);
                    } catch (Exception e) {
                    }
                    break;
                case MSG_PLAYBACK_STATE:
                    PlaybackStateCompat state = (PlaybackStateCompat) msg.obj;
                    applyPlaybackState(state, musicService);
                    break;
            }
        }
    }

    /**
     * Static, so both ServiceHandler and the Relay callback can apply a state to a given service;
     * with no session it returns, and IllegalStateException or NoSuchMethodError from the session
     * is printed instead of thrown.
     */
    public static void applyPlaybackState(PlaybackStateCompat playbackState, MusicService musicService) {
        try {
            if (musicService.mediaSession == null) {
                return;
            }
            musicService.mediaSession.setPlaybackState(playbackState);
        } catch (IllegalStateException | NoSuchMethodError e) {
            e.printStackTrace();
        }

    }
}
