package com.dalsaria.dbmusic.ktv.ui.qr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.jump2.JumpLauncher;

/** music://ktv-qr, as a page opens it through the app's router: the page shows its order QR in its content frame. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class QRActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<QRActivity> page;

    @After
    public void tearDown() {
        TestHost.close(page);
    }

    @Test
    public void theRouteShowsTheQrInItsContentFrame() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-qr"));
        page = TestHost.started(QRActivity.class, "music://ktv-qr");
        WanQrFragment qr = TestHost.shown(page.get().getSupportFragmentManager(), WanQrFragment.class);
        assertNotNull("the QR page shows no QR", qr);
        assertTrue(page.get().findViewById(R.id.activity_qr_content).isShown());
        assertNotNull(page.get().findViewById(R.id.fragment_ktv_qr_iv));
    }
}
