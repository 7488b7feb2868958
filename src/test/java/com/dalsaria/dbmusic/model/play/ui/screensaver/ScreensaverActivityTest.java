package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The picture screensaver shows one of the singer pictures bundled with the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ScreensaverActivityTest {
    private ActivityController<ScreensaverActivity> controller;

    @After
    public void tearDown() {
        TestHost.close(controller);
    }

    @Test
    public void showsABundledPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        controller = Robolectric.buildActivity(ScreensaverActivity.class, new Intent(app, ScreensaverActivity.class)).setup();
        ImageView picture = controller.get().findViewById(R.id.image);

        // The first picture shows as the screensaver opens, well before its 10-second change of picture.
        TestHost.await(() -> picture.getDrawable() instanceof BitmapDrawable, () -> "the screensaver showed no picture as it opened",
                Duration.ofSeconds(5));
    }

    /** With nothing playing or queued and an empty random-listen list from the server, the screensaver closes. */
    @Test
    public void anEmptyRandomListClosesTheScreensaver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        try (TestHost.Server server = new TestHost.Server((path, query, body) -> path.equals("/v2/randListen/getRandListenSongs")
                ? "{\"meta\":{\"code\":200},\"data\":{\"songs\":[],\"total_page\":0,\"playlist_id\":\"r-1\"}}" : null)) {
            controller = Robolectric.buildActivity(ScreensaverActivity.class, new Intent(app, ScreensaverActivity.class)).setup();

            TestHost.await(() -> controller.get().isFinishing(),
                    () -> "the screensaver stayed open; requests " + server.requests.size());
        }
    }
}
