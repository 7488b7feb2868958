package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;

/**
 * The default sound quality dialog (settings mode, opened through the app's dialog provider): a free quality is
 * stored as the user's default; the lossless (SQ) one is held behind VIP: a user who is not VIP keeps what was stored,
 * a VIP has it stored as the default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class QualitySetDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SetActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        // Signed in, not VIP: the quality is stored in this user's settings row.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        controller = Robolectric.buildActivity(SetActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private QualitySetDialog open() {
        QualitySetDialog.QualityProvider provider = new QualitySetDialog.QualityProvider() {
            @Override
            public int getQuality() {
                return 1;
            }

            @Override
            public List<String> getQualities(String type) {
                return Collections.emptyList();
            }
        };
        QualitySetDialog dialog = (QualitySetDialog) AppConfigManager.getInstance().getSearchService()
                .showQualityDialog(controller.get(), QualitySetDialog.QualitySetType.KEY_SWITCH_SET, provider, (q, list) -> { });
        idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Focuses a button of the dialog and presses OK on it, as the remote does. */
    private static void pressOk(QualitySetDialog dialog, View button) {
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.requestFocus());
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static int storedQuality() {
        return AppCore.getInstance().getUserDataStore().getCurrentSet().getBitRate();
    }

    @Test
    public void freeQualityIsStoredAsTheDefault() {
        QualitySetDialog dialog = open();
        pressOk(dialog, dialog.findViewById(R.id.dialog_quality_set_hq));
        assertFalse(dialog.isShowing());
        assertEquals(2, storedQuality());
        assertEquals(2, AppCore.getInstance().getUserDataStore().getBitRate2());
    }

    @Test
    public void losslessIsRefusedToAUserWhoIsNotVip() {
        AppCore.getInstance().getUserDataStore().setBitRate(2);
        QualitySetDialog dialog = open();
        pressOk(dialog, dialog.findViewById(R.id.dialog_quality_set_sq));
        // The pay flow is offered instead; the user leaves it without buying.
        ShadowActivity host = shadowOf(controller.get());
        ShadowActivity.IntentForResult payPage = host.getNextStartedActivityForResult();
        assertNotNull("no pay page was offered", payPage);
        assertEquals("com.dalsaria.dbmusic.model.vip.ui.VipActivityV2", payPage.intent.getComponent().getClassName());
        host.receiveResult(payPage.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("a user who is not VIP got the lossless quality stored", 2, storedQuality());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void losslessIsStoredAsTheDefaultForAVip() {
        UserBean vip = new UserBean("1001");
        vip.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(vip);
        AppCore.getInstance().getUserDataStore().setBitRate(2);
        QualitySetDialog dialog = open();
        pressOk(dialog, dialog.findViewById(R.id.dialog_quality_set_sq));
        assertEquals("a VIP was sent to the pay page", null, shadowOf(controller.get()).getNextStartedActivityForResult());
        assertFalse(dialog.isShowing());
        assertEquals(3, storedQuality());
    }
}
