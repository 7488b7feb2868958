package com.dalsaria.dbmusic.ktv.ui.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalsaria.dbmusic.ktv.wansocket.server.KtvWanService;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * Ordering from the phone over the internet: the signed-in user opens the order QR page (music://ktv-wan-qr); the page
 * asks the mini-program relay for this device's identity code and shows it as a QR code, and starts the wide-area order
 * service. A phone's order then comes through the relay and lands in the karaoke to-sing queue. The relay's fixed host
 * points at the test's own WebSocket server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WanOrderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private Relay relay;
    private ActivityController<WanQRActivity> page;

    /** The relay: answers the device's identity-code request; the test sends the phone's orders through it. */
    private class Relay extends WebSocketServer {
        Relay() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            received.add(handshake.getResourceDescriptor());
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
            if (message.contains("\"op\":\"get_identify_code\"")) {
                conn.send("{\"op\":\"get_identify_code\",\"status\":1,\"identifyCode\":\"731904\",\"validity\":600}");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        UltimateKtvPlayer.getInstance().clearAccToSingQueue(app);
        relay = new Relay();
        relay.setReuseAddr(true);
        relay.start();
        TestHost.await(() -> relay.getPort() > 0, () -> "the relay did not start");
        // The page's QR scan line repeats for ever: frames that move the clock on by themselves are paused.
        ShadowChoreographer.setPaused(true);
        System.setProperty("host.hwrelay.example", "ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + relay.getPort());
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(page);
        System.clearProperty("host.hwrelay.example");
        relay.stop(1000);
        UltimateKtvPlayer.getInstance().clearAccToSingQueue(app);
        UserHelper.logout();
    }

    @Test
    public void anOrderSentThroughTheRelayReachesTheToSingQueue() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-wan-qr"));
        page = TestHost.started(WanQRActivity.class, "the order QR route");
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) started.add(service.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(KtvWanService.class.getName()));

        TestHost.await(() -> qrBitmap() != null, () -> "no QR code shown; relay got " + received);
        assertEquals("731904", TestHost.decodeQr(qrBitmap()));
        assertEquals("/v1/k9/device", received.get(0));

        relay.broadcast(new JSONObject().put("action", "insertonesong").put("extInfo", new JSONObject()
                .put("accompanyId", "acc-42").put("songId", "s-42").put("songName", "Moon River").put("singerName", "Ann")).toString());
        TestHost.await(() -> UltimateKtvPlayer.getInstance().getAccToSingQueueTotal(app) == 1,
                () -> "the order did not reach the to-sing queue");
        Accompaniment ordered = UltimateKtvPlayer.getInstance().getFirstAccToSing(app);
        assertEquals("acc-42", ordered.getAccId());
        assertEquals("Moon River", ordered.getSongName());
        assertEquals("Ann", ordered.getSingerName());
    }

    private Bitmap qrBitmap() {
        WanQrFragment shown = TestHost.shown(page.get().getSupportFragmentManager(), WanQrFragment.class);
        if (shown == null) return null;
        ImageView image = (ImageView) shown.mBinding.qrCodeView.getChildAt(0);
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }
}
