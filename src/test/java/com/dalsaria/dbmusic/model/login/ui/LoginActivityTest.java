package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.TestHost;
import com.zenderex.loading.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * music://login, opened the way the app's pages ask for a sign-in (AccountLogin.login from an activity, through the
 * router's login interceptor): the WeChat QR code holds the address the (test) API server hands out, and a phone
 * number plus the SMS code the server accepts signs the server's user in, stores that user, closes the page and
 * tells the caller the sign-in succeeded. A code the server refuses stores no one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LoginActivityTest {
    private static final String OK = "{\"meta\":{\"code\":200,\"message\":\"ok\"}";
    private static final String PHONE = "13812345678";
    private static final String GOOD_CODE = "246810";
    private static final String QR_URL = "https://open.example/login?scene=loopback-7";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    /** Holds the server's QR address back until the test looks for the code on screen. */
    private final CountDownLatch qrGate = new CountDownLatch(1);
    private ActivityController<FragmentActivity> host;
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestHost.loginServer((path, query, body) -> {
            String answer = null;
            switch (path) {
                case "/v1/login/wechatUrl":
                    try {
                        qrGate.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    answer = OK + ",\"data\":{\"url\":\"" + QR_URL + "\"}}";
                    break;
                case "/v1/login/deviceLogin":
                    answer = body.contains("code=" + GOOD_CODE) && body.contains("mobile=" + PHONE)
                            ? OK + ",\"data\":{\"type\":1,\"uid\":\"2001\",\"token\":\"tok-2001\",\"mobile\":\"" + PHONE + "\"}}"
                            : "{\"meta\":{\"code\":200402,\"message\":\"wrong code\"}}";
                    break;
                case "/v1/user/info":
                    answer = OK + ",\"data\":{\"id\":\"2001\",\"name\":\"Loopback Listener\",\"token\":\"tok-2001\"}}";
                    break;
                default:
                    break;
            }
            return answer;
        });
        // The page's QR scan line repeats (almost) for ever, so running the looper until nothing is left (as the
        // activity controller does) never ends while frames move the clock on by themselves: paused around those.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(true);
        TestHost.close(controller);
        TestHost.close(host);
        qrGate.countDown();
        server.close();
    }

    /**
     * A page asks for a sign-in as AccountLogin.login does: music://login through the router, started for a result
     * from that page. Returns the login screen and keeps the request so its result can be handed back.
     */
    private LoginActivity open(AtomicReference<Boolean> signedIn, AtomicReference<ShadowActivity.IntentForResult> started)
            throws InterruptedException {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppConfigManager.getInstance().getEqualizerService().login(host.get(), signedIn::set);
        TestHost.await(() -> shadowOf(host.get()).peekNextStartedActivityForResult() != null, () -> "music://login opened nothing");
        started.set(shadowOf(host.get()).getNextStartedActivityForResult());
        Intent intent = started.get().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return controller.get();
    }

    private static Bitmap shownBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void theQrCodeHoldsTheServersAddressAndTheAcceptedSmsCodeSignsTheUserIn() throws Exception {
        assertFalse(UserHelper.isUserLoggedIn());
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        LoginActivity screen = open(signedIn, started);

        // The QR code comes up once the server answers. Tasks run one at a time so it is looked at as soon as it is set:
        // the scan-status connection it opens then (a fixed ws:// host, out of reach here) reports itself lost, and the
        // page replaces the code with an error.
        ImageView qr = screen.findViewById(R.id.activity_login_qr_iv);
        assertNull(shownBitmap(qr));
        qrGate.countDown();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (shownBitmap(qr) == null && System.nanoTime() < end) {
            if (main.isIdle()) {
                // Only the clock moves on here; what falls due runs one task at a time below.
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        TextView error = screen.findViewById(R.id.activity_login_error_tip);
        assertNotNull("no QR code was shown (error tip " + error.getVisibility() + " '" + error.getText() + "'); requests "
                + server.requests, shownBitmap(qr));
        assertEquals(QR_URL, TestHost.decodeQr(shownBitmap(qr)));
        assertEquals(1, server.bodies("/v1/login/wechatUrl").size());

        TestHost.askForSmsCode(screen, PHONE, server);
        TestHost.sendSmsCode(screen, GOOD_CODE);

        TestHost.await(screen::isFinishing, () -> "the page did not close after the code; requests " + server.requests);
        List<String> logins = server.bodies("/v1/login/deviceLogin");
        assertFalse(logins.isEmpty());
        assertTrue(logins.get(0), logins.get(0).contains("code=" + GOOD_CODE));
        assertTrue(UserHelper.isUserLoggedIn());
        UserBean user = AppCore.getInstance().getUserRepository().getCurrentUser();
        assertEquals("2001", user.getId());
        assertEquals("tok-2001", user.getToken());
        assertEquals("Loopback Listener", user.getName());
        assertEquals(1, server.bodies("/v1/user/info").size());

        // The system hands the page's result back to the page that asked: it learns the user signed in.
        ShadowActivity login = shadowOf(screen);
        ShadowChoreographer.setPaused(true);
        shadowOf(host.get()).receiveResult(started.get().intent, login.getResultCode(), login.getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Boolean.TRUE, signedIn.get());
    }

    @Test
    public void aCodeTheServerRefusesSignsNoOneIn() throws Exception {
        qrGate.countDown();
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        LoginActivity screen = open(signedIn, started);
        TestHost.askForSmsCode(screen, PHONE, server);

        TestHost.sendSmsCode(screen, "135790");

        TestHost.await(() -> !server.bodies("/v1/login/deviceLogin").isEmpty() && LoadingDialog.current == null,
                () -> "the code was not sent, or the page still waits; requests " + server.requests);
        List<String> logins = server.bodies("/v1/login/deviceLogin");
        assertTrue(logins.get(0), logins.get(0).contains("code=135790"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(UserHelper.isUserLoggedIn());
        assertEquals("验证码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(server.bodies("/v1/user/info").isEmpty());
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(signedIn.get());
    }
}
