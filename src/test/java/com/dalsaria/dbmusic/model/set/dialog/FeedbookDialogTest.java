package com.dalsaria.dbmusic.model.set.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.model.set.ui.SetActivityTest;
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


import app.core2.AppConfigManager;
import app.core2.AppCore;

/**
 * The feedback QR (the player's "feedback" entry, through the app's operate provider): once the app has its settings
 * from /v5/setting/getSettingInfo, the dialog shows a QR code of the server's feedback address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FeedbookDialogTest {
    /** The feedback address in the settings the settings-screen test serves. */
    private static final String FEEDBACK_URL = "http://feedback.example/q?d=1";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<SetActivity> host;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().clearSettingInfo();
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getSettingInfo") ? SetActivityTest.SETTING_INFO : null);
    }

    @After
    public void tearDown() {
        TestHost.close(host);
        server.close();
        // The settings the server gave are kept by the app's store; later tests start without them.
        AppCore.getInstance().getSettings().clearSettingInfo();
    }

    @Test
    public void feedbackDialogShowsAQrCodeOfTheServersFeedbackAddress() throws Exception {
        // The app's settings fetch, as start-up runs it.
        AppConfigManager.getInstance().fetchSettings(null, null);
        TestHost.await(() -> AppCore.getInstance().getSettings().getSettingInfo() != null,
                () -> "the settings were not stored; requests " + server.requests);

        host = Robolectric.buildActivity(SetActivity.class).setup();
        AppCore.getInstance().getCacheManager().getMusicOperate().showFeedbookDialog(host.get());
        FeedbookDialog dialog = TestHost.dialog(FeedbookDialog.class);
        ImageView qr = dialog.binding.qrImage;
        TestHost.await(() -> qr.getDrawable() instanceof BitmapDrawable, () -> "no QR code shown: " + qr.getDrawable());
        Drawable shown = qr.getDrawable();
        assertTrue(qr.isShown());
        assertEquals(FEEDBACK_URL, TestHost.decodeQr(((BitmapDrawable) shown).getBitmap()));
    }
}
