package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutOrderEmpty;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.jump2.JumpLauncher;

/**
 * music://order opened through the app's router for a signed-in user: the page asks the (test) API server for the
 * user's VIP orders and lists them, one row per order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class OrderListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String body;
    private HttpServer server;
    private ActivityController<OrderListActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v6/order/getUserOrderList", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath()
                        + "?" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The debug console's "test server" switch; the JVM's proxy setting brings its requests here.
        ServerConfig.setServerMode(ServerConfig.modeTest);
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        ServerConfig.setServerMode(0);
        server.stop(0);
    }

    private static void await(BooleanSupplier condition, String failure) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(failure, condition.getAsBoolean());
    }

    /** Opens music://order as the app's pages do and returns the screen it starts. */
    private OrderListActivity open() throws InterruptedException {
        JumpLauncher.startActivity(app, new JumpConfig("music://order"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null, "music://order opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(OrderListActivity.class, opened).setup();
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
        await(() -> list.findViewHolderForAdapterPosition(1) != null,
                "no order rows; requests " + requests + ", page " + screen.loadService.getCurrentCallback());
        assertEquals(List.of("testapi.service.example/v6/order/getUserOrderList?page=1"), requests);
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

        await(() -> screen.loadService.getCurrentCallback() == LayoutOrderEmpty.class,
                "the empty page did not come up; requests " + requests + ", page " + screen.loadService.getCurrentCallback());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests.size());
        assertEquals(0, screen.multiTypeAdapter.getItemCount());
        View retry = screen.findViewById(R.id.layout_error_retry_bt);
        assertNotNull(retry);
        assertTrue(retry.isShown());
    }
}
