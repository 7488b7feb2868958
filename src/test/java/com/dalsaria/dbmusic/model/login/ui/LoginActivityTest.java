package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.BaseGridView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.StartSession;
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
        StartSession.bindMediaServices(app);
        // Earlier test classes may leave a user signed in in the app's singletons: sign out as the app does.
        UserHelper.logout();
        StartSession.resetClickGuard();
        // Storage and phone state were granted before (otherwise the page first asks for them).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        server = new TestHost.Server((path, query, body) -> {
            String answer = null;
            switch (path) {
                case "/v5/setting/getSettingInfo":
                    answer = OK + ",\"data\":{\"kg_pid\":\"pid-1\",\"kg_app_key\":\"key-1\","
                            + "\"kugo_user_agreement\":{\"name\":\"user\",\"url\":\"\"},"
                            + "\"kugou_privacy_agreemeent\":{\"name\":\"privacy\",\"url\":\"\"}}}";
                    break;
                case "/v1/login/wechatUrl":
                    try {
                        qrGate.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    answer = OK + ",\"data\":{\"url\":\"" + QR_URL + "\"}}";
                    break;
                case "/v1/quickLogin/list":
                    answer = OK + ",\"data\":[]}";
                    break;
                case "/v1/login/getSms":
                    answer = OK + "}";
                    break;
                case "/v1/login/deviceLogin":
                    answer = body.contains("code=" + GOOD_CODE) && body.contains("mobile=" + PHONE)
                            ? OK + ",\"data\":{\"type\":1,\"uid\":\"2001\",\"token\":\"tok-2001\",\"mobile\":\"" + PHONE + "\"}}"
                            : "{\"meta\":{\"code\":1002,\"message\":\"wrong code\"}}";
                    break;
                case "/v1/user/info":
                    answer = OK + ",\"data\":{\"id\":\"2001\",\"name\":\"Loopback Listener\",\"token\":\"tok-2001\"}}";
                    break;
                case "/v5/adver/getAdverInfo":
                    answer = OK + "}";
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

    /** The user picks the phone sign-in, types the number on the page's keys and asks for a code. */
    private void askForCode(LoginActivity screen) throws InterruptedException {
        BaseGridView ways = screen.findViewById(R.id.activity_login_way_rv);
        TestHost.await(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 3,
                () -> "the sign-in ways were not listed; requests " + server.requests);
        ways.setSelectedPosition(1);
        View phonePanel = screen.findViewById(R.id.activity_login_phone_content);
        TestHost.await(() -> phonePanel.getVisibility() == View.VISIBLE, () -> "choosing the phone sign-in did not show its panel");
        type(screen, PHONE);
        press(screen.findViewById(R.id.view_verification_code_get));
        assertEquals(PHONE, ((MBSimpleButton) screen.findViewById(R.id.view_verification_code_phone)).getText());
        // The next key's press lets the "get" press finish (see press); the code keys are not in use yet.
        press(screen.findViewById(R.id.view_verification_code_post));
        View countdown = screen.findViewById(R.id.view_verification_code_countdown);
        TestHost.await(() -> countdown.getVisibility() == View.VISIBLE, () -> "no code was sent; requests " + server.requests);
        assertEquals(List.of("mobile=" + PHONE), server.bodies("/v1/login/getSms"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_verification_code_post).getVisibility());
    }

    /**
     * OK on the remote while the key has the focus, as the window hands it on. The page's buttons act when their
     * release animation ends; with the choreographer paused here that end comes as the next button is pressed, so a
     * key is acted on at the following press (the last key of an entry is followed by another button's press).
     */
    private static void press(View key) {
        long down = SystemClock.uptimeMillis();
        for (KeyEvent event : new KeyEvent[]{new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0),
                new KeyEvent(down, down + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0)}) {
            if (!key.dispatchKeyEventPreIme(event)) {
                key.dispatchKeyEvent(event);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static void type(LoginActivity screen, String digits) {
        int[] keys = {R.id.view_key_boar_0, R.id.view_key_boar_1, R.id.view_key_boar_2, R.id.view_key_boar_3,
                R.id.view_key_boar_4, R.id.view_key_boar_5, R.id.view_key_boar_6, R.id.view_key_boar_7,
                R.id.view_key_boar_8, R.id.view_key_boar_9};
        View pad = screen.findViewById(R.id.activity_login_vcv);
        for (char digit : digits.toCharArray()) {
            press(pad.findViewById(keys[digit - '0']));
        }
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

        askForCode(screen);
        type(screen, GOOD_CODE);
        press(screen.findViewById(R.id.view_verification_code_post));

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
        askForCode(screen);

        type(screen, "135790");
        press(screen.findViewById(R.id.view_verification_code_post));

        TestHost.await(() -> !server.bodies("/v1/login/deviceLogin").isEmpty() && LoadingDialog.current == null,
                () -> "the code was not sent, or the page still waits; requests " + server.requests);
        List<String> logins = server.bodies("/v1/login/deviceLogin");
        assertTrue(logins.get(0), logins.get(0).contains("code=135790"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(UserHelper.isUserLoggedIn());
        assertTrue(server.bodies("/v1/user/info").isEmpty());
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(signedIn.get());
    }
}
