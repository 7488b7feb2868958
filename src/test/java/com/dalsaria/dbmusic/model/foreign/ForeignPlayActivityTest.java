package com.dalsaria.dbmusic.model.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.ui.dialog.UserProtocolAgreementDialog;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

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
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        server = new TestHost.Server((path, query, body) -> null);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        server.close();
    }

    private Intent nextStarted(ForeignPlayActivity screen) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next != null ? next : shadowOf(screen).peekNextStartedActivity();
    }

    @Test
    public void refusedActivationStopsVoiceSearchBeforeItSearches() throws Exception {
        Intent link = new Intent("com.dalsaria.dbmusic.action.foreign_play",
                Uri.parse("music://com.dalsaria.dbmusic/search_voice?key=" + Uri.encode("play rain song") + "&song=Rain&need_vip=0"))
                .setPackage(app.getPackageName());
        List<ResolveInfo> screens = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, screens.size());
        assertEquals(ForeignPlayActivity.class.getName(), screens.get(0).activityInfo.name);
        controller = Robolectric.buildActivity(ForeignPlayActivity.class, link).setup();
        ForeignPlayActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The user agrees to the agreement dialog with OK.
        Dialog agreement = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserProtocolAgreementDialog && dialog.isShowing()) agreement = dialog;
        }
        assertNotNull("no agreement dialog", agreement);
        View agree = agreement.findViewById(R.id.btn_agree);
        assertTrue(agree.requestFocus());
        TestHost.press(agreement.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(agreement.isShowing());

        // Sign-in wait, then activation, which fails: the loading dialog goes and the error page stays, with no search.
        TestHost.await(() -> !screen.make.dialog.isShowing() || server.asked("/v2/search/voiceSearch") || nextStarted(screen) != null,
                () -> "activation did not end; requests " + server.requests, Duration.ofSeconds(60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("searched although activation failed: " + server.requests, server.asked("/v2/search/voiceSearch"));
        assertNull("a page was opened although activation failed", nextStarted(screen));
        View retry = screen.findViewById(R.id.layout_error_retry_bt);
        assertTrue("no retry on the error page", retry != null && retry.isShown());
        assertFalse(screen.isFinishing());
    }
}
