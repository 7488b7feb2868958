package com.dalsaria.dbmusic.model.set.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.core2.DeviceInfo2;

/**
 * The about tab's "activation code" row, for a signed-in user, shows a QR of the activation address the server's
 * settings hold, with this device's id added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ActivationCodeDialogTest {
    private static final String SETTING_INFO = "{\"meta\":{\"code\":200},\"data\":{"
            + "\"activeCodeUrl\":\"http://act.example/code?c=9\","
            + "\"registration\":{\"number\":\"FILING-1\",\"icp\":\"ICP-12345\",\"icpAddress\":\"http://icp.example/a\"}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<SetActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().clearSettingInfo();
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getSettingInfo") ? SETTING_INFO : null);
    }

    @After
    public void tearDown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        TestHost.close(controller);
        server.close();
        AppCore.getInstance().getSettings().clearSettingInfo();
        UserHelper.logout();
    }

    /** The QR the activation code dialog shows, or null. */
    private static Bitmap qr() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof ActivationCodeDialog) || !dialog.isShowing()) return null;
        ImageView image = dialog.findViewById(R.id.activity_login_qr_iv);
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    @Test
    public void activationRowShowsTheActivationAddressAsAQr() throws Exception {
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        TestHost.aboutTab(screen, server);
        int[] downs = new int[10];
        java.util.Arrays.fill(downs, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(screen.getWindow(), "激活码", downs);
        // OK on the row. Once the QR is set the dialog runs an endless scanner animation, so from here the main looper
        // is run task by task until the QR is there rather than idled (idling would play that animation for ever).
        StartSession.resetClickGuard();
        long now = android.os.SystemClock.uptimeMillis();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, KeyEvent.KEYCODE_DPAD_CENTER, 0);
            if (!screen.getWindow().getDecorView().dispatchKeyEventPreIme(event)) screen.getWindow().getCallback().dispatchKeyEvent(event);
            if (action == KeyEvent.ACTION_DOWN) main.idleFor(Duration.ofMillis(300)); // the row's press, as a remote's key
        }
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (qr() == null && System.nanoTime() < end) {
            long next = main.getNextScheduledTaskTime().toMillis();
            boolean soon = next > 0 && next - android.os.SystemClock.uptimeMillis() < 1000; // the row's press animation
            if (main.isIdle() && !soon) Thread.sleep(10); else main.runOneTask();
        }
        assertTrue("no activation code QR: " + ShadowDialog.getLatestDialog(), qr() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap bitmap = qr();
        String text;
        try {
            text = TestHost.decodeQr(bitmap);
        } catch (com.google.zxing.NotFoundException e) {
            throw new AssertionError("no QR in the " + bitmap.getWidth() + "x" + bitmap.getHeight() + " image shown", e);
        }
        assertEquals("http://act.example/code?c=9&deviceeid=" + DeviceInfo2.getInstance().getDeviceId(), text);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }
}
