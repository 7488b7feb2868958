package com.dalsaria.dbmusic.model.foreign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The system assistant's voice search, music://com.dalsaria.dbmusic/search_voice?key=...: the play screen asks for
 * consent and activates the device before it searches (/v2/search/voiceSearch) and plays. Activation is refused here,
 * so it must stop on its error page without searching.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ForeignPlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<ForeignPlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) -> null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    private Intent voiceSearch() {
        return new Intent("com.dalsaria.dbmusic.action.foreign_play",
                Uri.parse("music://com.dalsaria.dbmusic/search_voice?key=" + Uri.encode("play rain song") + "&song=Rain&need_vip=0"))
                .setPackage(app.getPackageName());
    }

    @Test
    public void refusedActivationStopsVoiceSearchBeforeItSearches() throws Exception {
        controller = TestHost.resolve(voiceSearch(), ForeignPlayActivity.class);
        ForeignPlayActivity screen = controller.get();
        TestHost.agree();

        // Sign-in wait, then activation, which fails: the loading dialog goes and the error page stays, with no search.
        TestHost.await(() -> !screen.make.dialog.isShowing() || server.asked("/v2/search/voiceSearch") || shadowOf(app).peekNextStartedActivity() != null,
                () -> "activation did not end; requests " + server.requests, Duration.ofSeconds(60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("searched although activation failed: " + server.requests, server.asked("/v2/search/voiceSearch"));
        assertNull("a page was opened although activation failed", shadowOf(app).peekNextStartedActivity());
        View retry = screen.findViewById(R.id.layout_error_retry_bt);
        assertTrue("no retry on the error page", retry != null && retry.isShown());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noActivationErrorShowsBeforeActivationRan() throws Exception {
        controller = TestHost.resolve(voiceSearch(), ForeignPlayActivity.class);

        // The consent is still asked, so nothing has been activated yet.
        View retry = controller.get().findViewById(R.id.layout_error_retry_bt);
        assertFalse("the activation error page shows before any activation", retry != null && retry.isShown());
    }
}
