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
import com.dalsaria.dbmusic.model.home.ViperAdDialog;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.core2.AppCore;

/**
 * Settings, 播放设置, 蝰蛇音效: HiFi现场 is for VIPs; a signed-in user who is not VIP gets the member prompt, whose
 * 开通会员 opens the VIP page; leaving that page unpaid closes the prompt and leaves the effect off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ViperMemberPromptTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SetActivity> controller;

    @After
    public void tearDown() {
        TestHost.close(controller);
    }

    @Test
    public void leavingTheVipPageUnpaidClosesThePrompt() throws Exception {
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().setViperEffect(0);
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PlayOptionFragment tab = (PlayOptionFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(screen.getString(R.string.playback_options));
        View hifi = TestHost.row(tab.binding.recyclerView, TestHost.playOption(tab, PlayOptionPresenter.vipers))
                .findViewById(R.id.rtv_layout_item_play_option_four);
        assertTrue(hifi.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        ViperAdDialog prompt = TestHost.dialog(ViperAdDialog.class);

        assertTrue(prompt.exitButton.requestFocus());
        TestHost.press(prompt.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowActivity host = shadowOf(screen);
        ShadowActivity.IntentForResult vipPage = host.getNextStartedActivityForResult();
        assertNotNull("开通会员 opened no VIP page for its result", vipPage);
        assertEquals("com.dalsaria.dbmusic.model.vip.ui.VipActivityV2", vipPage.intent.getComponent().getClassName());
        host.receiveResult(vipPage.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse("the prompt stayed after the VIP page closed", prompt.isShowing());
        assertEquals(0, AppCore.getInstance().getSettings().getViperEffect());
    }
}
