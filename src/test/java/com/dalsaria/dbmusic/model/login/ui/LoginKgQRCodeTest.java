package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.KgSdkHelper;

/**
 * The sign-in page's QR code for a music account (the KG SDK's LoginKgQRCodeView): the page starts the SDK (behind its
 * package check) and shows the code the SDK server hands out, then asks the server with the code's ticket until the
 * account's phone app has confirmed; the account then signs in to the SDK and, through the app's server, to the app,
 * and the page closes. A code whose time runs out shows as expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LoginKgQRCodeTest {
    private static final String SDK_OK = "{\"code\":0,\"msg\":\"\",\"data\":";
    private static final String QR_TEXT = "https://kg.example/qrlogin?t=tk-77";

    private final Application app = RuntimeEnvironment.getApplication();
    /** Set when the account's phone app has confirmed the sign-in. */
    private final AtomicBoolean confirmed = new AtomicBoolean();
    private long expiresInSeconds = 600;
    private TestHost.Server server;
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestHost.signPackage(app);
        server = TestHost.loginServer((path, query, body) -> {
            switch (path) {
                case "/v2/sdk/auth/status":
                    return SDK_OK + "{\"status\":0}}";
                case "/v2/user/kg/qrcode":
                    return SDK_OK + "{\"qrcode\":\"" + QR_TEXT + "\",\"ticket\":\"tk-77\",\"expire\":"
                            + (System.currentTimeMillis() / 1000 + expiresInSeconds) + "}}";
                case "/v2/user/kg/auth":
                    return !body.contains("\"auth_key\":\"tk-77\"") || !confirmed.get() ? "{\"code\":20001,\"msg\":\"not scanned\"}"
                            : SDK_OK + "{\"userid\":\"kg-77\",\"token\":\"kt-77\",\"expire_time\":"
                            + (System.currentTimeMillis() / 1000 + 86400) + ",\"nickname\":\"Scanner\"}}";
                case "/v2/user/info":
                    return SDK_OK + "{\"userid\":\"kg-77\",\"nickname\":\"Scanner\"}}";
                case "/v6/user/clientUserAuth":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"id\":\"3001\",\"name\":\"Scanner\",\"token\":\"tok-3001\"}}";
                case "/v1/user/info":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"id\":\"3001\",\"name\":\"Scanner\",\"token\":\"tok-3001\"}}";
                default:
                    return path.startsWith("/v2/") ? SDK_OK + "{}}" : null;
            }
        });
        // The page's QR scan line repeats for ever (see LoginActivityTest).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(true);
        TestHost.close(controller);
        KgSdkHelper.INSTANCE.setInitialized(false);
        UserManager.getInstance().clearUser(false);
        UserHelper.logout();
        server.close();
    }

    /** The sign-in page as the router opens it, and the music-account code it shows. */
    private ImageView openCode() throws InterruptedException {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ViewGroup frame = controller.get().findViewById(R.id.fl_qrcode);
        ImageView code = (ImageView) frame.getChildAt(0);
        TestHost.await(() -> code.getVisibility() == View.VISIBLE && code.getDrawable() instanceof BitmapDrawable,
                () -> "no music-account code shown; requests " + server.requests);
        return code;
    }

    @Test
    public void theConfirmedCodeSignsTheAccountIn() throws Exception {
        ImageView code = openCode();
        assertEquals(QR_TEXT, TestHost.decodeQr(((BitmapDrawable) code.getDrawable()).getBitmap()));
        // Not confirmed yet: the page asks again with the code's ticket and nobody is signed in.
        TestHost.await(() -> server.bodies("/v2/user/kg/auth").size() >= 1, () -> "the code's ticket was not asked about");
        assertFalse(UserHelper.isUserLoggedIn());

        confirmed.set(true);

        TestHost.await(() -> controller.get().isFinishing(), () -> "the page did not close; requests " + server.requests,
                Duration.ofSeconds(30));
        assertEquals("kg-77", UltimateTv.getInstance().getLoginUser().getUserId());
        String appSignIn = server.bodies("/v6/user/clientUserAuth").get(0);
        assertTrue(appSignIn, appSignIn.contains("kuid=kg-77") && appSignIn.contains("ktoken=kt-77"));
        assertTrue(UserHelper.isUserLoggedIn());
        assertEquals("3001", AppCore.getInstance().getUserRepository().getCurrentUser().getId());
        // The signed-in user's refresh starts the music SDK again (IxdeTroHelper), past its package check: it ends
        // here, not in a later test (whose SDK would then stand started).
        TestHost.await(KgSdkHelper.INSTANCE::isInitialized, () -> "the music SDK did not start; requests " + server.requests);
    }

    @Test
    public void aCodeNobodyConfirmsExpires() throws Exception {
        expiresInSeconds = 2;
        ImageView code = openCode();
        // The frame's second view is the expired notice over the code.
        ViewGroup expired = (ViewGroup) ((ViewGroup) code.getParent()).getChildAt(1);
        assertEquals("二维码已过期", ((android.widget.TextView) expired.getChildAt(0)).getText().toString());

        TestHost.await(() -> expired.getVisibility() == View.VISIBLE, () -> "the code did not expire; requests " + server.requests,
                Duration.ofSeconds(30));
        assertFalse(UserHelper.isUserLoggedIn());
        assertTrue(server.bodies("/v6/user/clientUserAuth").isEmpty());
    }
}
