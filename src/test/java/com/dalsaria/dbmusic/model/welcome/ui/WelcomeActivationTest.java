package com.dalsaria.dbmusic.model.welcome.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.ui.dialog.UserProtocolAgreementDialog;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.utils.PreferenceUtils;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core2.DeviceInfo2;

/**
 * The launcher's splash: the user's agreement first (declining leaves), then it waits for the operator's sign-in mode and
 * activates the device. Activation is refused here, so the splash must stop on its activation page (retry, or Back to
 * leave) and open no home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WelcomeActivationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WelcomeActivity> controller;
    private TestHost.Server server;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        // The user granted storage, phone and microphone earlier, so only the agreement is asked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        // Whatever the start-up asks of the servers stays on this machine (unanswered).
        server = new TestHost.Server((path, query, body) -> null);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DeviceInfo2.getInstance().cachedMode = -1;
        server.close();
    }

    /** The launcher intent from the manifest starts the splash; the user moves to "agree" and presses OK. */
    private WelcomeActivity startAndAgree() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserProtocolAgreementDialog && dialog.isShowing()) agreement = dialog;
        }
        assertNotNull("no agreement dialog", agreement);
        assertTrue(agreement.findViewById(R.id.btn_agree).requestFocus());
        TestHost.press(agreement.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(agreement.isShowing());
        return controller.get();
    }

    private Intent nextStarted(WelcomeActivity splash) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next != null ? next : shadowOf(splash).peekNextStartedActivity();
    }

    private static View shownRetry(WelcomeActivity splash) {
        View retry = splash.findViewById(R.id.layout_error_retry_bt);
        return retry != null && retry.isShown() ? retry : null;
    }

    @Test
    public void refusedActivationStopsOnItsPageWhoseRetryActivatesAgainAndBackLeaves() throws Exception {
        WelcomeActivity splash = startAndAgree();

        // The sign-in mode wait runs out (no operator SDK answers), then activation is refused.
        TestHost.await(() -> shownRetry(splash) != null || nextStarted(splash) != null,
                () -> "neither the activation page nor another page came up", Duration.ofSeconds(60));
        assertNull("a page was opened although activation failed", nextStarted(splash));
        View retry = shownRetry(splash);
        assertTrue("the retry button has no focus", retry.isFocused());
        CharSequence message = ((TextView) splash.findViewById(R.id.layout_name_tv)).getText();
        assertTrue("no error code on the page: " + message, message.toString().contains("错误码"));

        // OK on retry activates again (the private-network path): the page gives way to loading, then comes back.
        int[] detached = {0};
        retry.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                detached[0]++;
            }
        });
        TestHost.press(splash.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> detached[0] > 0 && shownRetry(splash) != null,
                () -> "retry brought no new activation (left the page " + detached[0] + " times)", Duration.ofSeconds(60));
        assertNull("a page was opened although activation failed", nextStarted(splash));
        assertFalse(splash.isFinishing());

        // Back on the page's retry button leaves the app (the splash itself swallows Back).
        assertTrue(shownRetry(splash).isFocused());
        TestHost.press(splash.getWindow(), KeyEvent.KEYCODE_BACK);
        assertTrue("Back on the activation page did not leave", splash.isFinishing());
    }

    @Test
    public void decliningTheAgreementLeavesBeforeAnyActivation() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        WelcomeActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue("no agreement dialog", agreement instanceof UserProtocolAgreementDialog && agreement.isShowing());
        // The user moves from "agree" to "exit" and presses OK.
        assertTrue(agreement.findViewById(R.id.btn_exit).requestFocus());
        TestHost.press(agreement.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        assertFalse(agreement.isShowing());
        assertTrue("declining did not leave the splash", splash.isFinishing());
        assertNull("a page was opened after declining", nextStarted(splash));
        assertFalse("the agreement was recorded as accepted", (Boolean) PreferenceUtils.get(app, "kugou_protocol", false));
    }

    @Test
    public void refusedOperatorSignInStopsTheStart() throws Exception {
        // The operator's SDK reports a device that must sign in (mode 2); its sign-in is refused here.
        DeviceInfo2.getInstance().cachedMode = 2;
        WelcomeActivity splash = startAndAgree();

        TestHost.await(() -> app.getString(R.string.bst_login_fail_tips_noretry).equals(ShadowToast.getTextOfLatestToast()),
                () -> "no sign-in failure toast; latest toast " + ShadowToast.getTextOfLatestToast());
        // Activation would have answered within seconds; the start stops at the sign-in instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the activation page came up without a sign-in", shownRetry(splash));
        assertNull("a page was opened without a sign-in", nextStarted(splash));
        assertFalse(splash.isFinishing());
    }
}
