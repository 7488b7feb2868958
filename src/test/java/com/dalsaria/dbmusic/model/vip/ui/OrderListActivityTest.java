package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutOrderEmpty;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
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

import java.util.List;
import java.util.stream.Collectors;

import app.core2.AppCore;
import app.jump2.JumpLauncher;

/**
 * music://order opened through the app's router for a signed-in user: the page asks the (test) API server for the
 * user's VIP orders and lists them, one row per order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class OrderListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private volatile String body;
    private TestHost.Server server;
    private ActivityController<OrderListActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        server = new TestHost.Server((path, query, form) -> path.equals("/v6/order/getUserOrderList") ? body : null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    /** The requests for the order list, each with the host it was sent to. */
    private List<String> requests() {
        return server.hostRequests.stream().filter(r -> r.contains("/v6/order/getUserOrderList")).collect(Collectors.toList());
    }

    /** Opens music://order as the app's pages do and returns the screen it starts. */
    private OrderListActivity open() throws InterruptedException {
        JumpLauncher.startActivity(app, new JumpConfig("music://order"));
        controller = TestHost.started(OrderListActivity.class, "music://order");
        return controller.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersFromTheServerAreShownInTheirRows() throws Exception {
        body = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"total_page\":1,\"data\":["
                + "{\"name\":\"Monthly VIP\",\"msg\":\"2026-12-01 paid 15\",\"renew_status\":\"1\"},"
                + "{\"name\":\"Yearly VIP\",\"msg\":\"2025-06-30 paid 158\",\"renew_status\":\"0\"}]}}";
        OrderListActivity screen = open();

        RecyclerView list = screen.mViewBinding.recycler;
        TestHost.await(() -> list.findViewHolderForAdapterPosition(1) != null,
                () -> "no order rows; requests " + server.requests + ", page " + screen.loadService.getCurrentCallback());
        assertEquals(List.of("testapi.service.example/v6/order/getUserOrderList page=1"), requests());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Monthly VIP", text(first, R.id.tv_item_vip_order_name));
        assertEquals("2026-12-01 paid 15", text(first, R.id.tv_item_vip_order_time));
        assertEquals("Yearly VIP", text(second, R.id.tv_item_vip_order_name));
        assertEquals("2025-06-30 paid 158", text(second, R.id.tv_item_vip_order_time));
        assertTrue(first.isShown());
    }

    @Test
    public void noOrdersShowsTheEmptyOrderPage() throws Exception {
        body = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"total_page\":0,\"data\":[]}}";
        OrderListActivity screen = open();

        TestHost.await(() -> screen.loadService.getCurrentCallback() == LayoutOrderEmpty.class,
                () -> "the empty page did not come up; requests " + server.requests + ", page " + screen.loadService.getCurrentCallback());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests().size());
        assertEquals(0, screen.multiTypeAdapter.getItemCount());
        View retry = screen.findViewById(R.id.layout_error_retry_bt);
        assertNotNull(retry);
        assertTrue(retry.isShown());
        assertTrue(TestHost.onScreen(screen.getWindow().getDecorView()).contains(screen.getString(R.string.no_data_obtained)));
    }
}
