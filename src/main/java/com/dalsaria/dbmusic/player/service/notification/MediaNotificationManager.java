/*
 * Drives the foreground media notification for MusicService: it follows the service's media
 * session through a MediaControllerCompat and rebuilds the notification when playback state,
 * metadata or a progress event arrives, always posting under one fixed id. startNotification must
 * run first; it registers the controller callback and this receiver for the broadcasts the
 * notification buttons send, and stopNotification undoes both and clears the channel.
 * isForeground, playbackState and metadata are shared by every path and decide whether a
 * notification is built at all. When lyrics are enabled, progress events arriving on the main
 * thread are handed to a dedicated HandlerThread, and the current lyric line replaces the content
 * text.
 */
package com.dalsaria.dbmusic.player.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.service.MusicService;
import com.dalsaria.dbmusic.player.service.R;

import app.handler.PrefsUtil;
import app.handler.Relay;
import app.handler.ThemeUtil;

import lyrics.LyricsManager;

/**
 * Keeps track of a notification and updates it automatically for a given
 * MediaSession.
 */
public class MediaNotificationManager extends BroadcastReceiver {
    public static final String TAG = "MediaNotification";

    public static final String MUSIC_CHANNEL_ID = "com.dalsaria.music.MUSIC_CHANNEL_ID";

    /**
     * One id is used by startForeground, notify and cancel, so every rebuild replaces the same
     * notification.
     */
    public static final int NOTIFICATION_ID = 400;
    /**
     * Shared by all broadcast PendingIntents; they stay distinct because their Intent actions
     * differ.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Broadcasts are confined to this package with setPackage; the receiver filter in
     * startNotification covers play, pause, prev, next and stop.
     */
    public static final String ACTION_PAUSE = "com.dalsaria.dbmusic.pause";
    public static final String ACTION_PLAY = "com.dalsaria.dbmusic.play";
    public static final String ACTION_CLOSE = "com.dalsaria.dbmusic.close";
    public static final String ACTION_PREV = "com.dalsaria.dbmusic.prev";
    public static final String ACTION_STOP = "com.dalsaria.dbmusic.stop";
    public static final String ACTION_NEXT = "com.dalsaria.dbmusic.next";
    public static final String ACTION_OPEN = "com.dalsaria.dbmusic.open";

    public final MusicService service;

    /**
     * These three are replaced together by updateSessionToken and stay null until the service
     * supplies a token.
     */
    public MediaSessionCompat.Token sessionToken;
    public MediaControllerCompat controller;
    public MediaControllerCompat.TransportControls transportControls;

    public PlaybackStateCompat playbackState;
    public MediaMetadataCompat metadata;

    public final NotificationManager notificationManager;

    public final PendingIntent pausePendingIntent;
    public final PendingIntent playPendingIntent;
    public final PendingIntent prevPendingIntent;
    public final PendingIntent nextPendingIntent;

    /**
     * Stays dark gray until the constructor's background task resolves the theme color.
     */
    public int color = Color.DKGRAY;
    /**
     * True only after startForeground succeeded; it gates stopNotification, progress updates,
     * album-art reposts and the ongoing flag.
     */
    public boolean isForeground = false;

    /**
     * Reused across builds, so a key put once keeps its value until a later build overwrites it.
     */
    public Bundle extras = new Bundle();
    public boolean lyricsEnabled;
    public HandlerThread lyricsThread;
    public LyricsHandler lyricsHandler;
    /**
     * Last lyric line shown; a lyric rebuild returns null when the current line equals it, so
     * progress events repost only on a line change.
     */
    public String lastLyrics;

    public MediaNotificationManager(MusicService service) throws RemoteException {
        this.service = service;
        // Runs before any registration; isForeground is still false here, so the callback is not
        // registered yet.
        updateSessionToken();

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = service.getPackageName();
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action and request
        // code.
        pausePendingIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        playPendingIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        prevPendingIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PREV).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        nextPendingIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);

        // Remove a leftover notification channel, or the notification on older releases.
        if (notificationManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = notificationManager.getNotificationChannel(MUSIC_CHANNEL_ID);
                    if (channel != null) {
                        // Counts active notifications on other channels; the channel is deleted
                        // only when that count is 0, for example when the app's only active
                        // notification is on this channel.
                        if (countOtherChannelNotifications(notificationManager, String.valueOf(channel.getId())) == 0) {
                            notificationManager.deleteNotificationChannel(MUSIC_CHANNEL_ID);
                        }
                    }
                } else {
                    // Before O there are no channels, so the leftover notification is cancelled by
                    // its id instead.
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            } catch (Exception e) {
                // Failures are only printed; construction carries on.
                e.printStackTrace();
            }
        }

        // Load the theme color and the saved lyrics setting.
        Relay.execute(new Relay.Task<Object>() {

            @Override
            public Object doInBackground() throws Throwable {
                // color is set in doInBackground and lyricsEnabled in onSuccess, so until the task
                // finishes the defaults (dark gray, false) apply.
                color = ThemeUtil.resolveThemeColor(service, R.color.trans, Color.DKGRAY);
                return PrefsUtil.getDefaultValue(service.getApplicationContext(), "is_post_lyrics", "false");
            }

            @Override
            public void onSuccess(Object o) {
                // String.valueOf turns a null result into "null", which counts as disabled.
                lyricsEnabled = TextUtils.equals(String.valueOf(o), "true");
            }
        });
    }

    public final void startLyricsThread() {
        // Creates the thread and handler only once; later calls reuse them, and the handler
        // forwards each message's data to handleProgressUpdate.
        if (lyricsThread == null) {
            lyricsThread = new HandlerThread("sent_lyrics");
            lyricsThread.start();
            lyricsHandler = new LyricsHandler(lyricsThread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    Bundle data = msg.getData();
                    handleProgressUpdate(data);
                }
            };
        }
    }

    public final void prepareIcon(MediaMetadataCompat metadata) {
        if (metadata != null && metadata.getDescription() != null && metadata.getDescription().getIconUri() != null) {
            metadata.getDescription();
        }
    }

    /**
     * Counts this app's active notifications whose channel differs from channelId, skipping null
     * entries; an empty list returns 0 straight away.
     */
    @RequiresApi(api = 26)
    public final int countOtherChannelNotifications(NotificationManager notificationManager, String channelId) {
        StatusBarNotification[] statusBarNotificationsList = notificationManager.getActiveNotifications();
        if (statusBarNotificationsList.length == 0) {
            return 0;
        }
        int counter = 0;
        for (int i = 0; i < notificationManager.getActiveNotifications().length; i++) {
            StatusBarNotification statusBarNotification = statusBarNotificationsList[i];
            if (statusBarNotification == null || statusBarNotification.getNotification().getChannelId().equals(channelId)) {
                continue;
            }
            counter++;
        }
        return counter;
    }

    public final void updateOngoingState(NotificationCompat.Builder builder) {
        // The ongoing flag is set only for playing or paused (buffering, for instance, leaves it
        // swipeable); without a state or outside the foreground, the foreground is stopped and its
        // notification removed.
        if (playbackState != null && isForeground) {
            boolean ongoing = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                    || playbackState.getState() == PlaybackStateCompat.STATE_PAUSED;
            builder.setOngoing(ongoing);
        } else {
            service.stopForeground(true);
        }
    }

    /**
     * Persists the flag as the string "true" or "false" under the same key the constructor reads;
     * enabling also starts the lyrics thread.
     */
    public void setLyricsEnabled(boolean lyricsEnabled) {
        this.lyricsEnabled = lyricsEnabled;
        if (lyricsEnabled) {
            startLyricsThread();
        }
        PrefsUtil.putDefaultValue(service.getApplicationContext(), "is_post_lyrics", String.valueOf(lyricsEnabled));
    }

    /**
     * Posts the notification and starts tracking the session to keep it
     * updated.
     */
    public void startNotification() {
        // Guard against registering the callback and receiver twice; controller must already
        // exist, i.e. the service had a session token.
        if (!isForeground) {

            // Pulls current metadata and state from the controller, since no callback was
            // registered while not in the foreground.
            updateMetadata(controller.getMetadata());
            playbackState = controller.getPlaybackState();

            Notification notification = null;
            try {
                // Returns null when metadata or state is missing and any exception is swallowed;
                // either way nothing is registered, so the call can simply be repeated later.
                notification = createNotification();
            } catch (Throwable e) {
            }
            prepareIcon(metadata);

            if (notification != null) {
                // The callback and receiver are registered only with a notification in hand and
                // are both undone if startForeground throws, keeping registration in step with
                // isForeground.
                controller.registerCallback(controllerCallback);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                filter.addAction(ACTION_STOP);
                service.registerReceiver(this, filter);

                try {
                    service.startForeground(NOTIFICATION_ID, notification);
                    isForeground = true;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    controller.unregisterCallback(controllerCallback);
                    service.unregisterReceiver(this);
                }
            }
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    public void stopNotification() {
        if (isForeground) {
            // Cleared first so handleProgressUpdate and album-art callbacks stop posting while
            // teardown runs.
            isForeground = false;

            controller.unregisterCallback(controllerCallback);
            service.unregisterReceiver(this);

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later the foreground notification is removed with stopForeground
                    // and the channel is then deleted when no other channel has active
                    // notifications; older releases just cancel by id.
                    service.stopForeground(true);
                    NotificationChannel channel = notificationManager.getNotificationChannel(MUSIC_CHANNEL_ID);
                    if (channel != null) {
                        if (countOtherChannelNotifications(notificationManager, String.valueOf(channel.getId())) == 0) {
                            notificationManager.deleteNotificationChannel(MUSIC_CHANNEL_ID);
                        }
                    }
                } else {
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives intents for special actions and calls on the
     * media session's transport controls accordingly.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        XLog.d("Received intent with action " + action);
        // Only the five actions in the filter arrive here; stop goes to the service as a command
        // rather than to the transport controls.
        switch (action) {
            case ACTION_PLAY:
                transportControls.play();
                break;
            case ACTION_PAUSE:
                transportControls.pause();
                break;
            // Also fired by the delete intent when the user dismisses the notification.
            case ACTION_STOP:
                //关闭播放器
                MusicService.sendCommand(context, "CMD_NAME", "CMD_STOP");
                break;
            case ACTION_NEXT:
                transportControls.skipToNext();
                break;
            case ACTION_PREV:
                transportControls.skipToPrevious();
                break;
            default:
                break;
        }
    }

    public final void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        // Pause is offered only while STATE_PLAYING; every other state shows play.
        // buildNotification has already checked playbackState for null.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = service.getString(R.string.label_pause);
            icon = R.drawable.icon_player_pause_nor;
            intent = pausePendingIntent;
        } else {
            label = service.getString(R.string.label_play);
            icon = R.drawable.icon_service_player_play_normal;
            intent = playPendingIntent;
        }
        builder.addAction(
                new NotificationCompat.Action(icon, label,
                        intent));
    }


    public final PendingIntent createContentIntent(MediaDescriptionCompat description) {
        PendingIntent pendingIntent = null;
        try {
            // Uses the app's launch intent; when there is none, or any step throws, the
            // notification gets no content intent.
            Intent openUI = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
            if (openUI == null) {
                return null;
            }
            openUI.setPackage(null);
            openUI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            pendingIntent = PendingIntent.getActivity(service, REQUEST_CODE, openUI, 0);
        } catch (Exception e) {
        }
        return pendingIntent;
    }

    /**
     * 创建一个删除的广播用来接收通知栏点击删除时的监听
     */
    public final PendingIntent createDeleteIntent(MediaDescriptionCompat description) {
        PendingIntent pendingIntent = null;
        try {
            // The delete intent reuses ACTION_STOP, so swiping the notification away reaches
            // onReceive's stop case.
            Intent onClose = new Intent(ACTION_STOP);
            onClose.setPackage(service.getPackageName());
            pendingIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                    onClose, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        return pendingIntent;
    }

    /**
     * Registered only while in the foreground, by startNotification or by updateSessionToken.
     */
    public final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                    XLog.d("Session was destroyed, resetting to the new session token");
                    try {
                        // Fetches the service's current token, rebuilding the controller and
                        // re-registering this callback when in the foreground.
                        updateSessionToken();
                    } catch (RemoteException e) {
                        XLog.e("could not connect media controller");
                    }
                }

                @Override
                public void onSessionEvent(String event, Bundle extras) {
                    super.onSessionEvent(event, extras);
                    if ("com.dalsaria.music.MUSIC_REFRESH_PROGRESS".equals(event)) {
                        if (!lyricsEnabled) return;
                        // Progress events on the main thread are queued to the lyrics thread,
                        // started on demand, so the rebuild runs off the main thread; events on
                        // other threads are handled inline.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            startLyricsThread();
                            if (lyricsHandler != null) {
                                Message message = Message.obtain();
                                message.setData(extras);
                                lyricsHandler.sendMessage(message);
                            }
                        } else {
                            handleProgressUpdate(extras);
                        }
                    }
                }

                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    playbackState = state;
                    // The state is stored even for stopped or none, but no notification is posted
                    // for those two.
                    if (state.getState() != PlaybackStateCompat.STATE_STOPPED &&
                            state.getState() != PlaybackStateCompat.STATE_NONE) {
                        Notification notification = getNotificationSafely();
                        if (notification != null) {
                            notificationManager.notify(NOTIFICATION_ID, notification);
                        }
                    }
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    // Metadata is stored before building so the new title and lyrics are used.
                    updateMetadata(metadata);
                    Notification notification = getNotificationSafely();
                    if (notification != null) {
                        prepareIcon(metadata);
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }
            };

    /**
     * Drops the event when data is null, not in the foreground, without metadata, or when its
     * media id differs from the current track's, so a late progress event from a previous track is
     * ignored.
     */
    public final void handleProgressUpdate(Bundle data) {
        if (data == null) {
            return;
        }
        if (!isForeground) {
            return;
        }
        String mediaId = data.getString("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID");
        String description;
        if (metadata == null) {
            return;
        }
        if (metadata.getDescription() == null) {
            description = "";
        } else {
            description = metadata.getDescription().getMediaId();
        }
        if (!TextUtils.equals(mediaId, description)) {
            return;
        }
        int current = data.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT");
        int duration = data.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION");
        // Progress is fed in before the rebuild so the current lyric line matches the new
        // position.
        LyricsManager.getInstance().updateProgress(current, duration);

        Notification notification = null;
        try {
            // Lyric mode returns null when the line has not changed, so most progress ticks post
            // nothing.
            notification = buildNotification(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (notification != null) {
            prepareIcon(metadata);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public final void updateMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
        if (lyricsEnabled) {
            try {
                // Any null along this chain is caught and printed; the metadata stays stored
                // either way.
                String mediaId = metadata.getDescription().getMediaId();
                String lyrics = this.metadata.getBundle().getString("LYRICS");
                LyricsManager.getInstance().setLyrics(mediaId, lyrics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the session token if it differs from the previous one
     * and reconnects the media controller.
     */
    public final void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        // Acts only when the token changes: from null to a token, or to a different (possibly
        // null) token; a null fresh token clears sessionToken and leaves the old controller
        // without the callback.
        if ((sessionToken == null && freshToken != null)
                || (sessionToken != null && !sessionToken.equals(freshToken))) {
            if (controller != null) {
                controller.unregisterCallback(controllerCallback);
            }
            sessionToken = freshToken;
            if (sessionToken != null) {
                controller = new MediaControllerCompat(service, sessionToken);
                transportControls = controller.getTransportControls();

                // Re-registered only in the foreground, matching startNotification's rule.
                if (isForeground) {
                    controller.registerCallback(controllerCallback);
                }
            }
        }
    }

    /**
     * Any Throwable becomes null, which callers treat as nothing to post.
     */
    public final Notification getNotificationSafely() {
        try {
            return createNotification();
        } catch (Throwable e) {
            return null;
        }
    }



    public final Notification createNotification() {
        return buildNotification(false);

    }

    public final Notification buildNotification(boolean isLyric) {
        // Both are required; null means no post.
        if (metadata == null || playbackState == null) {
            return null;
        }

        // Create the (mandatory) notification channel when running on Android Oreo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before the builder posts with its id.
            createNotificationChannel();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, MUSIC_CHANNEL_ID);

        // Order matters: previous, play/pause and next become action indexes 0, 1 and 2, which the
        // compact view shows.
        builder.addAction(
                R.drawable.icon_player_back_nor,
                service.getString(R.string.label_previous),
                prevPendingIntent);
        addPlayPauseAction(builder);
        builder.addAction(
                R.drawable.icon_playbar_next_foc,
                service.getString(R.string.label_next),
                nextPendingIntent);

        MediaDescriptionCompat description = metadata.getDescription();

        Bitmap bitmap = null;
        // The large icon is the bundled notification drawable, set only when the description has
        // an icon URI; otherwise no large icon.
        if (description.getIconUri() != null) {
            bitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_notification);
        }
        NotificationCompat.Builder builder3 = builder
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(sessionToken))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(color)
                .setSmallIcon(R.drawable.ic_notification);
        builder3
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setContentIntent(createContentIntent(description))
                .setDeleteIntent(createDeleteIntent(description))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(MUSIC_CHANNEL_ID);
        }
        // Extras use the controller's current state rather than the field: isPlaying is true for
        // playing or buffering, the image URL falls back from art URI to album art URI, and songId
        // is the media id.
        if (lyricsEnabled) {
            if (controller != null) {
                PlaybackStateCompat playbackState = controller.getPlaybackState();
                if (playbackState != null) {
                    boolean isPlaying = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING;
                    extras.putBoolean("isPlaying", isPlaying);
                    String imageUrl = metadata.getBundle().getString(MediaMetadataCompat.METADATA_KEY_ART_URI);
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = metadata.getBundle().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        extras.putString("imageUrl", imageUrl);
                    }
                    String songId;
                    if (metadata.getDescription() == null) {
                        songId = "";
                    } else {
                        songId = metadata.getDescription().getMediaId();
                    }
                    extras.putString("songId", songId);
                }
            }
            if (isLyric) {
                String lyrics = LyricsManager.getInstance().getCurrentLine();
                // For example, ticks yielding lines "A", "A", "B" post "A", skip the second, then
                // post "B" as the content text.
                if (!TextUtils.equals(lyrics, lastLyrics)) {
                    lastLyrics = lyrics;
                    builder.setContentText(lyrics);
                } else {
                    return null;
                }
            }
            builder.addExtras(extras);
        }
        builder.setLargeIcon(bitmap);
        // May stop the foreground when not in the foreground or without a state, before the
        // notification is returned.
        updateOngoingState(builder);
        return builder.build();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        // Created only once; IMPORTANCE_LOW posts without sound, and an existing channel keeps its
        // settings.
        if (notificationManager.getNotificationChannel(MUSIC_CHANNEL_ID) == null) {
            // The user-visible name of the channel.
            CharSequence name = "DBMUSIC_Channel_ID";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(MUSIC_CHANNEL_ID, name, importance);

            // Configure the notification channel.
            mChannel.setDescription("Channel ID for DBMUSIC");

            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Reposts only if still in the foreground and the loaded URL equals the current icon URI, so
     * art for a track already skipped does nothing; load errors go to the default logging onError.
     */
    public final void loadAlbumArt(final String imageUrl) {
        AlbumArtCache.getInstance().loadBitmap(service.getApplicationContext(), imageUrl, new AlbumArtCache.AlbumArtFetchListener() {
            @Override
            public void onLoaded(String artUrl2, Bitmap bitmap, Bitmap icon) {
                if (isForeground && metadata != null
                        && metadata.getDescription().getIconUri() != null
                        && metadata.getDescription().getIconUri().toString().equals(artUrl2)) {
                    try {
                        Notification notification = createNotification();
                        if (notification != null) {
                            notificationManager.notify(NOTIFICATION_ID, notification);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        });
    }

    /**
     * The base handler only calls Handler's default; the instance made in startLyricsThread
     * overrides handleMessage to do the work.
     */
    public static class LyricsHandler extends Handler {
        public LyricsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

        }
    }
}
