package com.dalsaria.dbmusic.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.ui.dialog.UserProtocolAgreementDialog;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;
import com.dalsaria.music.proxy.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.core2.AppCore;
import app.endpoints.UserExtraPaths;

/**
 * The program's start: the manifest's Application brings up the app core, then its launcher shows the splash; the start
 * (StartSession) runs it as its host does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
        shadows = {MediaSessionHost.RealController.class, MediaSessionHost.RealControls.class, StartSession.TvResources.class})
public class StartTest {
    private ActivityController<WelcomeActivity> controller;

    @After
    public void tearDown() {
        // The splash left started would count the app as in the foreground for the tests after this one.
        TestHost.close(controller);
    }

    @Test
    public void applicationStartsTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertTrue(AppCore.getInstance().getSettings() != null);
        StartSession.bindMediaServices(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Activity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(splash.isFinishing());
        TextView filing = splash.findViewById(R.id.tv_welcome_filings);
        assertEquals(app.getString(R.string.apk_filings_number), filing.getText().toString());
    }

    /**
     * The start as its users run it: OK answers the consent dialog, then the device's activation asks the stand-in for
     * the app's servers, which refuses it; the splash stops on its activation page with the error code.
     */
    @Test
    public void startAcceptsConsentAndStopsOnTheRefusedActivationPage() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            assertTrue("no consent dialog", start.topDialog() instanceof UserProtocolAgreementDialog);
            start.command("key DPAD_CENTER");
            assertFalse("the consent dialog stayed", start.topDialog() instanceof UserProtocolAgreementDialog);

            TestHost.await(() -> start.server.requests.stream().anyMatch(r -> r.startsWith(UserExtraPaths.DevicePaths.deviceActive))
                            && TestHost.onScreen(start.topWindow().getDecorView()).stream().anyMatch(t -> t.contains("错误码")),
                    () -> "no refused activation page; requests " + start.server.requests, Duration.ofSeconds(60));
            start.command("wait 1");
            assertEquals(WelcomeActivity.class, start.top().getClass());
            assertTrue(TestHost.onScreen(start.topWindow().getDecorView()).stream().anyMatch(t -> t.contains("错误码")));
        } finally {
            start.end();
        }
    }
}
