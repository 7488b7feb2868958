package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * Buying VIP: music://vip opened from a page for a signed-in user shows the server's VIP packages of the asked type;
 * choosing one creates an order, and the purchase stops at the channel's payment, which does not pay here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VipActivityV2Test {
    static final String TABS = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":["
            + "{\"type\":0,\"title\":\"Music VIP\",\"id\":1},{\"type\":1,\"title\":\"KTV VIP\",\"id\":2,\"default\":1}]}";
    static final String GOODS = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":["
            + "{\"goods_id\":\"g1\",\"name\":\"Monthly KTV\",\"price\":\"15\",\"real_price\":\"15\"},"
            + "{\"goods_id\":\"g2\",\"name\":\"Yearly KTV\",\"price\":\"158\",\"real_price\":\"158\"}]}";
    static final String ORDER = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"order_no\":\"o-1\","
            + "\"total_fee\":\"15\",\"goods_id\":\"g1\",\"goods_name\":\"Monthly KTV\",\"goods_desc\":\"one month\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<Activity> from;
    private ActivityController<VipActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v7/goods/member": return TABS;
                case "/v7/goods/memberGoods": return GOODS;
                case "/v1/order/createChannelOrder": return ORDER;
                default: return null;
            }
        });
        from = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        from.pause().stop().destroy();
        server.close();
        UserHelper.logout();
    }

    @Test
    public void packagesShowAndThePurchaseStopsAtTheChannelPayment() throws Exception {
        JumpConfig jump = new JumpConfig("music://vip");
        jump.addParameter("type", "NO_RESULT");
        jump.addParameter("from", "page_my");
        jump.addParameter("vip", "1");
        JumpLauncher.startActivity(from.get(), jump);
        controller = TestHost.started(VipActivityV2.class, "music://vip");
        VipActivityV2 screen = controller.get();

        // The packages of the KTV type the jump asked for are listed.
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("Yearly KTV"),
                () -> "no packages; requests " + server.requests + ", texts " + TestHost.texts(screen.getWindow().getDecorView()));
        assertTrue(server.requests.toString(), server.bodies("/v7/goods/memberGoods").get(0).contains("type=1"));
        assertTrue(TestHost.texts(screen.getWindow().getDecorView()).contains("Monthly KTV"));

        // OK on the first package creates its order; the channel's payment does not pay, so the page says so and
        // no purchase success follows.
        RecyclerView list = screen.findViewById(R.id.fragment_vip_good_rv);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.requestFocus();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> server.asked("/v1/order/createChannelOrder"), () -> "no order; requests " + server.requests);
        assertEquals("goods_id=g1", server.bodies("/v1/order/createChannelOrder").get(0));
        TestHost.await(() -> "当前设备不支持".equals(ShadowToast.getTextOfLatestToast()),
                () -> "no 'not supported' toast: " + ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a purchase success was shown", dialog instanceof VipSuccessDialog && dialog.isShowing());
        }
        assertFalse(UserHelper.isVip(AppCore.getInstance().getUserRepository().getCurrentUser()));
        assertFalse(screen.isFinishing());
    }
}
