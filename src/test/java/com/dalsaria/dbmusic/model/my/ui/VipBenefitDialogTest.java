package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * The Mine tab's "VIP benefits" entry: for a signed-in user without membership it opens the benefits dialog, which
 * says neither music nor KTV membership is held, and its "got it" button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VipBenefitDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = TestHost.homeServer("Mine", 1, (path, query, body) -> null);
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
    }

    @After
    public void tearDown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        TestHost.close(controller);
        UserHelper.logout();
        server.close();
    }

    @Test
    public void benefitsEntryShowsNoMembershipForAUserWithoutVip() throws Exception {
        controller = TestHost.openHome(app);
        MainActivityV2 home = controller.get();
        MyFragment mine = TestHost.tab(controller, MyFragment.class, server);
        assertTrue(mine.binding.vipBenefit.isShown());

        // Right from the left menu enters the page; the focus then moves onto the benefits entry.
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, mine.binding.login);
        assertTrue(mine.binding.vipBenefit.requestFocus());
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = TestHost.dialog(VipBenefitDialog.class);
        String none = home.getString(R.string.vip_benefit_no_membership);
        assertEquals(home.getString(R.string.vip_benefit_music_expire_prefix) + none,
                ((TextView) dialog.findViewById(R.id.dialog_vip_benefit_music_expire)).getText().toString());
        assertEquals(home.getString(R.string.vip_benefit_ktv_expire_prefix) + none,
                ((TextView) dialog.findViewById(R.id.dialog_vip_benefit_ktv_expire)).getText().toString());

        // OK on its "got it" button closes it.
        assertTrue(dialog.findViewById(R.id.dialog_vip_benefit_know).requestFocus());
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> !dialog.isShowing(), () -> "the benefits dialog stayed open");
    }
}
