package com.dalsaria.dbmusic.model.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
import com.dalsaria.dbmusic.model.vip.ui.VipTaskSuccessActivity;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.music.MusicManager;

/**
 * Play records and listening reports. The user plays a song group (music://play); the music service then tells the app,
 * through its media session's events, that a song was left (the queue's play record) and how far the current song has
 * got (progress). Under Robolectric the media session carries no events, so they are handed to the app's media
 * controller callback (MusicManager) as the session would hand them on, with the extras MusicService puts in them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayRecordTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0},"
            + "{\"song_id\":\"s-3\",\"song_name\":\"Third Song\",\"singer_name\":\"Cy\",\"playable_code\":0}]}}";
    private static final String OK = "{\"meta\":{\"code\":200,\"message\":\"ok\"}}";
    /** When the song was started, in epoch seconds, as the queue stamps it (MusicQueue.updatePlayTime). */
    private static final long STARTED = 1765000000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        server = new TestHost.Server((path, query, form) -> {
            switch (path) {
                case "/v3/sourceGroup/getSongByGroup":
                    return GROUP;
                case "/v1/play/createRecord":
                    return OK;
                case "/v5/setting/getSettingInfo":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"punchInActivitySetting\":"
                            + "{\"activitySalt\":\"salt-9\",\"enabled\":true}}}";
                case "/activity/punchIn/taskQuery":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"todayTaskList\":[{\"behaviorType\":11,\"finished\":0}]}}";
                case "/activity/punchIn/report":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"todayTaskList\":[{\"behaviorType\":11,\"finished\":1}],"
                            + "\"receive\":[{\"prizeType\":2,\"receiveMessage\":\"3 days of VIP are yours\"}]}}";
                default:
                    return null;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        ListenReporter.getInstance().disable();
        UserHelper.logout();
        server.close();
        StartSession.resetClickGuard();
    }

    /** The user plays the group through the router, from its second song; the player then holds the group's songs. */
    private void playGroup() throws Exception {
        controller = TestHost.playGroup("s-2", "g-7", "s-3", server);
    }

    /** A session event from the music service, with the "key" MusicService's handler adds, as the controller receives it. */
    private static void sessionEvent(String event, Bundle extras) {
        extras.putString("key", event);
        MusicManager.getInstance().mControllerCallback.onSessionEvent(event, extras);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The queue moved on from this song: its record, as MusicService's queue listener fills it (onPlayRequested). */
    private static void leftSong(String songId, long position, long duration) {
        Bundle record = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, songId)
                .putLong("PLAY_TIME", STARTED)
                .build().getBundle();
        record.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION", duration);
        record.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_POSITION", position);
        record.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_COMPLETE", false);
        sessionEvent("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_RECORD", record);
    }

    /** The player's progress tick for the song it plays. */
    private static void progress(String songId, int current, int duration) {
        Bundle tick = new Bundle();
        tick.putString("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID", songId);
        tick.putInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT", current);
        tick.putInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION", duration);
        sessionEvent("com.dalsaria.music.MUSIC_REFRESH_PROGRESS", tick);
    }

    @Test
    public void aSongHeardIsRecordedInThePlayHistoryAndOneLeftWithinASecondIsNot() throws Exception {
        playGroup();

        leftSong("s-1", 800, 200000);
        leftSong("s-2", 95000, 200000);

        TestHost.await(() -> server.asked("/v1/play/createRecord"), () -> "no play record was sent: " + server.requests);
        List<String> records = server.bodies("/v1/play/createRecord");
        assertEquals(records.toString(), 1, records.size());
        assertTrue(records.get(0), records.get(0).startsWith("play_info="));
        JSONArray sent = new JSONArray(URLDecoder.decode(records.get(0).substring("play_info=".length()), StandardCharsets.UTF_8));
        assertEquals(sent.toString(), 1, sent.length());
        JSONObject record = sent.getJSONObject(0);
        assertEquals("s-2", record.getString("song_id"));
        assertEquals("Second Song", record.getString("song_name"));
        assertEquals("Ben", record.getString("singer_name"));
        assertEquals("95000", record.getString("play_time"));
        assertEquals(200000, record.getDouble("duration"), 0);
        assertEquals(STARTED, record.getLong("lvt"));
    }

    /**
     * The reporter weighs the listening by the wall clock; its class is instrumented so that its clock is the looper's,
     * which the test moves on by a minute (Robolectric's simulated time) instead of waiting for one.
     */
    @Test
    @Config(instrumentedPackages = "com.dalsaria.dbmusic.model.play.ListenReporter")
    public void aMinuteOfListeningIsReportedToThePunchInActivityAndItsRewardShown() throws Exception {
        // The start-up settings turn the punch-in activity on; today's task is not finished yet.
        AppConfigManager.getInstance().fetchSettings(null, null);
        TestHost.await(() -> server.asked("/activity/punchIn/taskQuery") && ListenReporter.getInstance().initialized,
                () -> "the punch-in activity was not taken up: " + server.requests);
        assertEquals(List.of("activitySalt=salt-9&source=client"), server.bodies("/activity/punchIn/taskQuery"));
        playGroup();

        // The reporter weighs each tick on a pool thread of its own: each is let through before the next comes.
        ListenReporter reporter = ListenReporter.getInstance();
        progress("s-2", 1000, 200000);
        progress("s-2", 2000, 200000);
        TestHost.await(() -> reporter.playStartTime != 0, () -> "the reporter did not see the song start playing");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        progress("s-2", 67000, 200000);
        TestHost.await(() -> reporter.lastProgress == 67000, () -> "the reporter did not see the song's progress");
        progress("s-3", 0, 180000);

        TestHost.await(() -> server.asked("/activity/punchIn/report"), () -> "the listening was not reported: " + server.requests);
        assertEquals(List.of("activitySalt=salt-9&behaviorType=11&source=client"), server.bodies("/activity/punchIn/report"));

        // The finished task's reward opens the task-success screen with the server's message; OK closes it.
        ActivityController<VipTaskSuccessActivity> reward = TestHost.started(VipTaskSuccessActivity.class, "the task's reward");
        try {
            View message = reward.get().findViewById(R.id.vip_task_msg);
            assertTrue(TestHost.onScreen(message).toString(), TestHost.onScreen(message).contains("3 days of VIP are yours"));
            TestHost.press(reward.get().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue("OK left the reward screen open", reward.get().isFinishing());
        } finally {
            TestHost.close(reward);
        }
    }
}
