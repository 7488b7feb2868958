package com.dalsaria.dbmusic.player.service.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.dalsaria.dbmusic.player.service.MusicPlaybackManager;
import device.power.AudioFocusManager;
import device.power.MusicPlayer;
import com.dalsaria.dbmusic.player.service.MusicService;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Background playback's notification. The music service plays a song through its media session's callback (as the
 * system hands a controller's commands on; here the test drives the callback and stands in for the system: it shows
 * the session's song to the notification's controller and hands the controller's commands to the session). Playing
 * posts the notification with the song, and its previous, pause and next buttons reach the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MediaNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static MediaMetadataCompat song(String id, String title, String singer) {
        String source = "http://songs.example/" + id + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(200000, 0));
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, singer)
                .putString("PAY_TYPE", "0")
                .putString("SOURCE", source)
                .build();
    }

    @Test
    public void playingPostsTheNotificationAndItsButtonsReachThePlayer() throws Exception {
        Intent bind = new Intent("android.media.browse.MediaBrowserService").setComponent(new ComponentName(app, MusicService.class));
        MusicService service = Robolectric.buildService(MusicService.class, bind).get();
        service.onCreate();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        MusicPlaybackManager playback = ReflectionHelpers.getField(service, "playbackController");
        MediaSessionCompat.Callback session = playback.getSessionCallback();
        MediaNotificationManager notification = ReflectionHelpers.getField(service, "notificationManager");

        ArrayList<MediaMetadataCompat> queue = new ArrayList<>();
        queue.add(song("s-1", "Moon River", "Ann"));
        queue.add(song("s-2", "Blue Sky", "Ben"));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE", queue);
        session.onCustomAction("com.dalsaria.music.MUSIC_QUEUE_UPDATE", extras);
        TestHost.await(() -> playback.musicQueue.getAllMetadata().size() == 2, () -> "the queue was not taken");
        // The system: the session's song as the notification's controller reads it, and the controller's commands handed
        // to the session.
        shadowOf((MediaController) notification.controller.getMediaController()).setMetadata((android.media.MediaMetadata) queue.get(0).getMediaMetadata());
        notification.transportControls = handedTo(session);

        session.onSkipToQueueItem(0);
        TestHost.await(() -> notification.isForeground && "[Previous, Pause, Next]".equals(titles(shown())),
                () -> "no notification of the song playing was posted: " + titles(shown()) + ", the session's state " + notification.controller.getPlaybackState());
        Notification posted = shown();
        assertEquals("Moon River", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ann", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        press(posted, "Pause");
        TestHost.await(() -> !player(playback).isPlaying() && "[Previous, Play, Next]".equals(titles(shown())),
                () -> "pause did not reach the player, or the notification shows " + titles(shown()));
        press(shown(), "Play");
        TestHost.await(() -> player(playback).isPlaying(), () -> "play did not reach the player");

        // A song skipped to is asked for its address before it plays.
        press(shown(), "Next");
        TestHost.await(() -> "s-2".equals(current(playback)), () -> "next did not reach the player: " + current(playback));
        press(shown(), "Previous");
        TestHost.await(() -> "s-1".equals(current(playback)), () -> "previous did not reach the player: " + current(playback));
    }

    /** Playback starts with no headset in: the last unplug, replayed to the noisy receiver as it registers, pauses nothing. */
    @Test
    public void theReplayedLastUnplugDoesNotPausePlayback() {
        Intent unplugged = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0);
        app.sendStickyBroadcast(unplugged);
        new AudioFocusManager(app, null).registerNoisyReceiver();
        assertNull("the replayed unplug paused playback", shadowOf(app).getNextStartedService());
        app.sendBroadcast(unplugged);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CMD_PAUSE", shadowOf(app).getNextStartedService().getStringExtra("CMD_NAME"));
    }

    private Notification shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MediaNotificationManager.NOTIFICATION_ID);
    }

    private static String titles(Notification notification) {
        if (notification == null || notification.actions == null) return "none";
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification.actions) titles.add(action.title.toString());
        return titles.toString();
    }

    private static void press(Notification notification, String button) throws Exception {
        for (Notification.Action action : notification.actions) {
            if (button.contentEquals(action.title)) action.actionIntent.send();
        }
    }

    private static MusicPlayer player(MusicPlaybackManager playback) {
        return playback.getMusicPlayer();
    }

    private static String current(MusicPlaybackManager playback) {
        return playback.musicQueue.getCurrentMetadata().getDescription().getMediaId();
    }

    /** Transport controls whose commands reach the session's callback, as the system's media session service hands them on. */
    private static MediaControllerCompat.TransportControls handedTo(MediaSessionCompat.Callback session) throws Exception {
        IMediaSession system = (IMediaSession) Proxy.newProxyInstance(IMediaSession.class.getClassLoader(), new Class<?>[]{IMediaSession.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "play": session.onPlay(); break;
                        case "pause": session.onPause(); break;
                        case "next": session.onSkipToNext(); break;
                        case "previous": session.onSkipToPrevious(); break;
                        default: break;
                    }
                    return null;
                });
        return (MediaControllerCompat.TransportControls) ReflectionHelpers.callConstructor(
                Class.forName("android.support.v4.media.session.MediaControllerCompat$TransportControlsBase"),
                ReflectionHelpers.ClassParameter.from(IMediaSession.class, system));
    }
}
