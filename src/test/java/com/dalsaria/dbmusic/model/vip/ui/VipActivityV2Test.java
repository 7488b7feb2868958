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
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;
import com.google.gson.Gson;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalsaria.andes.util.DesHelper;
import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.endpoints.ServerConfig;
import app.jump2.JumpLauncher;

/**
 * Buying VIP: music://vip opened from a page for a signed-in user shows the server's VIP packages of the asked type;
 * choosing one creates an order and hands it to the channel's payment, which this build's channel does not have
 * ("not supported"). Where a channel's payment answers paid, or the pay socket reports the payment, the page reloads
 * the packages, refreshes the user from the server and shows the purchase's success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VipActivityV2Test {
    static final String TABS = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":["
            + "{\"type\":0,\"title\":\"Music VIP\",\"id\":1},{\"type\":1,\"title\":\"KTV VIP\",\"id\":2,\"default\":1}]}";
    static final String GOODS = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":["
            + "{\"goods_id\":\"g1\",\"name\":\"Monthly KTV\",\"price\":\"15\",\"real_price\":\"15\"},"
            + "{\"goods_id\":\"g2\",\"name\":\"Yearly KTV\",\"price\":\"158\",\"real_price\":\"158\"}]}";
    static final String VIP_USER = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"id\":\"1001\",\"token\":\"tok-1001\","
            + "\"isVip\":1,\"isKtvVip\":\"1\",\"vipInfo\":[{\"type\":1,\"isVip\":1,\"expire\":1900000000}]}}";
    static final String ORDER = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"order_no\":\"o-1\","
            + "\"total_fee\":\"15\",\"goods_id\":\"g1\",\"goods_name\":\"Monthly KTV\",\"goods_desc\":\"one month\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<Activity> from;
    private ActivityController<VipActivityV2> controller;
    private WebSocketServer socket;
    private final List<String> joined = new CopyOnWriteArrayList<>();
    private final CountDownLatch listening = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        // The settings the app keeps from its start-up (the music SDK's account keys).
        SettingInfoResponse.SettingInfoBean settings = new SettingInfoResponse.SettingInfoBean();
        settings.setKgPid("pid1");
        settings.setKgAppKey("key1");
        AppCore.getInstance().getSettings().setSettingInfo(settings);
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v7/goods/member": return TABS;
                case "/v7/goods/memberGoods": return GOODS;
                case "/v1/order/createChannelOrder": return ORDER;
                case "/v1/user/info": return VIP_USER; // the server's user once the payment went through
                default: return null;
            }
        });
        // The pay socket's server, on this machine: the page connects to it for its payment's result.
        socket = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onMessage(WebSocket conn, String message) {
                joined.add(message);
            }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() {
                listening.countDown();
            }
        };
        socket.start();
        assertTrue("the socket server did not start", listening.await(20, TimeUnit.SECONDS));
        ServerConfig.setWsUrl("ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getPort() + "/connect");
        from = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        JumpBridgeManage.getInstance().setLoadImgStrategy(null);
        ServerConfig.setWsUrl(null);
        socket.stop(1000);
        TestHost.close(controller);
        from.pause().stop().destroy();
        server.close();
        UserHelper.logout();
        AppCore.getInstance().getSettings().clearSettingInfo();
        AppCore.getInstance().getSettings().setVipSetting(null);
    }

    /** music://vip as a page opens it, once its KTV packages are listed. */
    private VipActivityV2 openPackages() throws Exception {
        JumpConfig jump = new JumpConfig("music://vip");
        jump.addParameter("type", "NO_RESULT");
        jump.addParameter("from", "page_my");
        jump.addParameter("vip", "1");
        JumpLauncher.startActivity(from.get(), jump);
        controller = TestHost.started(VipActivityV2.class, "music://vip");
        VipActivityV2 screen = controller.get();
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("Yearly KTV"),
                () -> "no packages; requests " + server.requests + ", texts " + TestHost.texts(screen.getWindow().getDecorView()));
        return screen;
    }

    /** The user bought KTV VIP: the user from the server is kept and the purchase's success is shown for that type. */
    private void assertBought() throws Exception {
        VipSuccessDialog success = TestHost.dialog(VipSuccessDialog.class);
        assertEquals(1, success.vipType);
        assertTrue(UserHelper.isCurrentUserKtvVip());
        assertTrue(server.asked("/v1/user/info"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void packagesShowAndThePurchaseStopsAtTheChannelPayment() throws Exception {
        // The start-up's VIP setting gives the KTV type a button, shown in the page's button row.
        AppCore.getInstance().getSettings().setVipSetting(new Gson().fromJson(
                "{\"data\":[{\"type\":1,\"btnList\":[{\"jumpName\":\"Join\"}]}]}", VipSettingResponse.class));
        VipActivityV2 screen = openPackages();
        assertTrue(TestHost.visible(screen.findViewById(R.id.fragment_button_first)));

        // The packages of the KTV type the jump asked for are listed, their names and prices in sight.
        assertTrue(server.requests.toString(), server.bodies("/v7/goods/memberGoods").get(0).contains("type=1"));
        assertTrue(TestHost.texts(screen.getWindow().getDecorView()).contains("Monthly KTV"));
        View package1 = ((RecyclerView) screen.findViewById(R.id.fragment_vip_good_rv)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the package's name is out of sight", TestHost.visible(package1.findViewById(R.id.tv_item_vip_name)));
        assertTrue("the package's price is out of sight", TestHost.visible(package1.findViewById(R.id.tv_item_vip_price)));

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

    /**
     * Signed in while the page is open (the sign-in page over it): the page reloads its packages for the user, and its
     * answer comes before the page has shown the user (it does so on resume); the page keeps its packages.
     */
    @Test
    public void signingInOverThePageKeepsItsPackages() throws Exception {
        UserHelper.logout();
        VipActivityV2 screen = openPackages();
        VipRecyclverView list = screen.findViewById(R.id.fragment_vip_good_rv);
        VipGoodBean before = list.getCurrentBean();
        // The sign-in page keeps the user and announces the sign-in (LoginPresenter).
        UserBean user = new UserBean("1001");
        user.setToken("tok-1001");
        UserHelper.saveUser(user);
        RxBusHelper.sendLogin();
        View page = screen.getWindow().getDecorView();
        TestHost.await(() -> TestHost.texts(page).contains("重试") || list.getCurrentBean() != before,
                () -> "the packages were not reloaded; requests " + server.requests);
        assertEquals(2, server.bodies("/v7/goods/memberGoods").size());
        assertFalse("the page ended on 重试", TestHost.texts(page).contains("重试"));
        assertTrue(TestHost.texts(page).toString(), TestHost.texts(page).containsAll(List.of("Yearly KTV", "按「OK键」支付")));
    }

    @Test
    public void aPaidChannelPaymentReloadsThePackagesAndShowsThePurchase() throws Exception {
        List<PayDefaultConfig> paid = new CopyOnWriteArrayList<>();
        JumpBridgeManage.getInstance().setLoadImgStrategy(new PaidChannel(paid));
        VipActivityV2 screen = openPackages();
        assertEquals(1, server.bodies("/v7/goods/memberGoods").size());

        RecyclerView list = screen.findViewById(R.id.fragment_vip_good_rv);
        list.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> !paid.isEmpty(), () -> "the order was not paid; requests " + server.requests);
        assertEquals("o-1", paid.get(0).getOrderNumber());

        // Paid: the packages are asked for again and the user is refreshed.
        TestHost.await(() -> server.bodies("/v7/goods/memberGoods").size() == 2, () -> "the packages were not reloaded: " + server.requests);
        assertBought();
    }

    @Test
    public void thePaySocketsPaymentRefreshesTheUserAndShowsThePurchase() throws Exception {
        // The socket's server tells the device its order was paid once the device has joined.
        openPackages();
        String join = DesHelper.getInstance().encode("JOIN");
        TestHost.await(() -> joined.stream().anyMatch(m -> m.contains(join)), () -> "the device did not join the pay socket: " + joined);
        socket.broadcast("{\"type\":\"" + DesHelper.getInstance().encode("SEND") + "\",\"data\":{\"command\":"
                + "{\"command\":\"pay_success\",\"params\":\"{\\\"id\\\":\\\"1001\\\"}\"}}}");
        assertBought();
    }

    /** A channel whose payment is paid at once; it has no pay page of its own, so a jump goes on to the app's page. */
    static final class PaidChannel extends BaseJumpStrategy<PayDefaultConfig, LoginDefaultConfig, InitDefaultConfig> {
        private final List<PayDefaultConfig> paid;

        PaidChannel(List<PayDefaultConfig> paid) {
            this.paid = paid;
        }

        @Override public void init(Application application, InitDefaultConfig config) { }
        @Override public void login(Activity activity, LoginDefaultConfig loginConfig) { }
        @Override public void pay(Activity activity, PayDefaultConfig payConfig) {
            paid.add(payConfig);
            payConfig.getPayCallback().onResult(-1, "paid");
        }
        @Override public void payRouter(Activity activity, PayDefaultConfig payConfig) {
            payConfig.getPayCallback().onResult(3, "no pay page");
        }
        @Override public InitDefaultConfig todoI(InitDefaultConfig config) { return config; }
        @Override public PayDefaultConfig todoP(PayDefaultConfig config) { return config; }
        @Override public LoginDefaultConfig todoL(LoginDefaultConfig config) { return config; }
    }
}
