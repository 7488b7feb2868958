package com.zaltatro.common.player.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.common.player.kgplayer.KGPlayerWrapper;
import com.zaltatro.common.player.kgplayer.MediaSource;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.entity.PlayQueueList;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The SDK play queue: which song plays after next, previous and the end of a song, per repeat mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueuePlayerManagerTest {
    private final List<KGMusicWrapper> played = new ArrayList<>();
    private QueuePlayerManager<KGMusicWrapper> manager;
    private KGMusicWrapper a, b, c;

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        manager = new QueuePlayerManager<KGMusicWrapper>(0) {
            @Override
            public String getThreadName() {
                return "queue-test";
            }

            @Override
            public String getCurrentUrl() {
                return null;
            }

            @Override
            public boolean isBuffering() {
                return false;
            }

            @Override
            public void playSong(KGMusicWrapper song, boolean isNeedFadeInAndOut) {
                super.playSong(song, isNeedFadeInAndOut);
                played.add(song);
            }
        };
        a = song("a");
        b = song("b");
        c = song("c");
    }

    @After
    public void tearDown() {
        manager.release();
    }

    private static KGMusicWrapper song(String path) {
        KGMusic music = new KGMusic();
        music.setLocalFilePath(path);
        return new KGMusicWrapper(music);
    }

    @Test
    public void nextAndPreviousGoRoundTheQueueInListMode() {
        manager.setQueue(Arrays.asList(a, b), true);
        manager.enqueue(Arrays.asList(c));

        manager.next();
        manager.next();
        manager.next();
        manager.previous();

        assertEquals(Arrays.asList(b, c, a, c), played);
        assertEquals(c, manager.getPlayingSong());
        assertEquals(2, manager.getCurrentIndex());
    }

    @Test
    public void songEndPlaysTheNextOneOnlyWhileAutoNextIsOn() {
        int[] completions = {0};
        manager.addPlayStateListener(new PlayerListenerAdapter() {
            @Override
            public void onCompletion() {
                completions[0]++;
            }
        });
        manager.setQueue(Arrays.asList(a, b, c), true);

        manager.notifyCompletion();
        manager.autoNextEnabled = false;
        manager.notifyCompletion();

        assertEquals(Arrays.asList(b), played);
        assertEquals(2, completions[0]);
        assertEquals(1, manager.getCurrentIndex());
    }

    @Test
    public void singleRepeatReplaysOnSongEndButUserNextMovesOn() {
        manager.setQueue(Arrays.asList(a, b, c), true);
        manager.setPlayMode(PlayQueueList.MODE_SINGLE);

        manager.notifyCompletion();
        manager.next();

        assertEquals(Arrays.asList(a, b), played);
    }

    @Test
    public void shuffleNeverPicksTheSongThatIsPlaying() {
        manager.setQueue(Arrays.asList(a, b), true);
        manager.setPlayMode(PlayQueueList.MODE_SHUFFLE);

        manager.next();
        manager.notifyCompletion();
        manager.previous();

        assertEquals(Arrays.asList(b, a, b), played);
    }

    @Test
    public void anEmptyQueuePlaysNothing() {
        manager.next();
        manager.previous();
        manager.notifyCompletion();
        manager.playByIndex(0);

        assertTrue(played.isEmpty());
        assertNull(manager.getPlayingSong());
    }

    @Test
    public void withFadeOnTheNextSongWaitsForTheFadeOut() {
        manager.setQueue(Arrays.asList(a, b), true);
        manager.setPlayerFadeInAndOut(true);

        manager.next();
        assertTrue(played.isEmpty());

        // The fade runs on its own looper thread against the shared fake clock.
        for (int i = 0; i < 200 && played.isEmpty(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException e) { break; }
        }
        assertEquals(Arrays.asList(b), played);
    }

    @Test
    public void withFadePlayRightAfterNextStillPlaysTheNextSong() {
        manager.setQueue(Arrays.asList(a, b), true);
        manager.setPlayerFadeInAndOut(true);

        manager.next();
        // Play cuts the fade-out short before it has begun; the next song loads at once.
        manager.play();

        assertEquals(Arrays.asList(b), played);
    }

    @Test
    public void songDetailsReachOnlyTheSongWhoseFileIsPlaying() {
        manager.setQueue(Arrays.asList(a, b), true);

        manager.updateCurPlaySong("b", "id-b", "hash-b", "album-b");
        assertNull(a.getKgMusic().getSongId());

        manager.updateCurPlaySong("a", "id-a", "hash-a", "album-a");
        assertEquals("id-a", a.getKgMusic().getSongId());
        assertEquals("hash-a", a.getKgMusic().getAlbumImg());
        assertEquals("album-a", a.getKgMusic().getAlbumId());
    }

    @Test
    public void anEngineErrorReachesTheManagersListeners() throws InterruptedException {
        CountDownLatch error = new CountDownLatch(1);
        int[] codes = new int[2];
        manager.addPlayStateListener(new PlayerListenerAdapter() {
            @Override
            public void onErrorMessage(int what, int extra, String message) {
                codes[0] = what;
                codes[1] = extra;
                error.countDown();
            }
        });

        manager.setMediaSource(new MediaSource.Builder().build());

        assertTrue(error.await(5, TimeUnit.SECONDS));
        assertEquals(7, codes[0]);
        assertEquals(404, codes[1]);
    }

    @Test
    public void afterTheSwitchToDolbyOnlyItsEventsReachTheListeners() throws InterruptedException {
        List<Integer> errors = new CopyOnWriteArrayList<>();
        CountDownLatch reported = new CountDownLatch(1);
        manager.addPlayStateListener(new PlayerListenerAdapter() {
            @Override
            public void onErrorMessage(int what, int extra, String message) {
                errors.add(extra);
                reported.countDown();
            }
        });
        KGPlayerWrapper normal = manager.normalPlayer;

        manager.enableDolbyPlayer(true);
        normal.setMediaSource(new MediaSource.Builder().build());
        manager.setMediaSource(new MediaSource.Builder().build());

        assertTrue(reported.await(5, TimeUnit.SECONDS));
        // Both errors were queued on the shared looper before the first arrived; let the queue drain.
        CountDownLatch drained = new CountDownLatch(1);
        manager.handler.post(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        assertEquals(1, errors.size());
    }
}
