package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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

import com.dalsaria.jumpbridge.pay_base.IOperate;
import com.dalsaria.jumpbridge.pay_default.DefaultOperateImpl;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.AppCore;
import app.discovery.Discoveries;
import app.jump2.JumpLauncher;

/**
 * Cancelling an auto-renewing VIP order: OK on its row in music://order shows the order with a cancel button; the
 * button fetches the renewal from the server and hands it to the channel's operations. This build's channel keeps the
 * default ones, which refuse ("retry"), and the order stays; a channel whose operations cancel closes the renewal and
 * the order list is reloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class OrderRenewCancelTest {
    private static final String ORDERS = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"total_page\":1,\"data\":["
            + "{\"name\":\"Monthly VIP\",\"msg\":\"renews 2026-12-01\",\"renew_status\":\"1\"}]}}";
    private static final String RENEWAL = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"buyer\":\"b1\","
            + "\"order_no\":\"o1\",\"originalOrderNo\":\"o0\",\"product_id\":\"p1\",\"product_name\":\"Monthly VIP\","
            + "\"callback_url\":\"http://testapi.service.example/cb\"}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<OrderListActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        StartSession.resetClickGuard();
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        server = new TestHost.Server((path, query, form) -> path.equals("/v6/order/getUserOrderList") ? ORDERS
                : path.equals("/v1/order/getAliRenewCancelInfo") ? RENEWAL : null);
    }

    @After
    public void tearDown() throws Exception {
        channelOperations().remove(DefaultOperateImpl.class.getName());
        if (controller != null) controller.pause().stop().destroy();
        server.close();
    }

    /** The channel operations the app has made, by class name (the app's discovery registry makes each once). */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Object> channelOperations() throws Exception {
        java.lang.reflect.Field made = Discoveries.class.getDeclaredField("instances");
        made.setAccessible(true);
        return (java.util.Map<String, Object>) made.get(Discoveries.getDiscoveries());
    }

    /** OK on the renewing order's row, then on the dialog's cancel button; the dialog. */
    private Dialog cancelTheRenewal() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://order"));
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://order opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(OrderListActivity.class, opened).setup();
        OrderListActivity screen = controller.get();
        RecyclerView list = screen.mViewBinding.recycler;
        TestHost.await(() -> list.findViewHolderForAdapterPosition(0) != null, () -> "no order row; requests " + server.requests);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no order dialog", dialog instanceof InformationDisplayDialog && dialog.isShowing());
        assertTrue(TestHost.texts(dialog.getWindow().getDecorView()).containsAll(java.util.List.of("Monthly VIP", "renews 2026-12-01")));
        View cancel = dialog.findViewById(R.id.dialog_singer_info_renew);
        assertTrue("the cancel button is not offered for a renewing order", cancel.isShown() && cancel.isFocused());

        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        return dialog;
    }

    @Test
    public void theChannelsDefaultOperationsRefuseTheCancel() throws Exception {
        Dialog dialog = cancelTheRenewal();
        TestHost.await(() -> "请重试".equals(ShadowToast.getTextOfLatestToast()),
                () -> "no refusal; requests " + server.requests + ", toast " + ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked("/v1/order/getAliRenewCancelInfo"));
        // Refused: the order stays as it was and the list is not reloaded.
        assertTrue(dialog.isShowing());
        assertEquals(1, server.bodies("/v6/order/getUserOrderList").size());
    }

    @Test
    public void aChannelThatCancelsClosesTheRenewalAndReloadsTheOrders() throws Exception {
        List<PayDefaultConfig> asked = new CopyOnWriteArrayList<>();
        channelOperations().put(DefaultOperateImpl.class.getName(), new DefaultOperateImpl() {
            @Override
            public void cancelOrder(PayDefaultConfig order) {
                asked.add(order);
                order.getPayCallback().onResult(IOperate.CANCEL_SUCCESSFUL, IOperate.CANCEL_SUCCESSFUL_DESCRIPTION);
            }
        });
        Dialog dialog = cancelTheRenewal();
        TestHost.await(() -> "关闭服务成功".equals(ShadowToast.getTextOfLatestToast()),
                () -> "not cancelled; requests " + server.requests + ", toast " + ShadowToast.getTextOfLatestToast());
        assertEquals("o1", asked.get(0).getOrderNumber());
        assertTrue(asked.get(0).getProperty(), asked.get(0).getProperty().contains("\"originalOrderNo\":\"o0\""));
        assertFalse(dialog.isShowing());
        TestHost.await(() -> server.bodies("/v6/order/getUserOrderList").size() == 2, () -> "the orders were not reloaded: " + server.requests);
    }
}
