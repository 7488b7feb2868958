package com.dalsaria.dbmusic.ktv.websocket.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivityV2;
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvOrderedListFragmentV2;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.utils.NetworkUtils2;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.KgSdkHelper;
import app.jump2.JumpLauncher;
import app.ktv2.KtvHelper;
import app.ktv3.KtvServerHelper;

/**
 * A phone on the same network orders karaoke songs through KtvService's WebSocket server: what it
 * sends reaches the TV's ordered list, and the TV tells the phone what changed.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvServiceTest {
    private Application app;
    private ServiceController<KtvService> service;
    private Phone phone;
    private TestHost.Server server;
    private ActivityController<KtvListActivityV2> orderedPage;
    private ActivityController<KtvPlayActivity> player;
    private boolean scoring;

    /** A phone's WebSocket client, keeping every message the TV sends it. */
    private static class Phone extends WebSocketClient {
        final BlockingQueue<JSONObject> inbox = new LinkedBlockingQueue<>();

        Phone(int port) {
            super(URI.create("ws://127.0.0.1:" + port + "/service"));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                inbox.add(new JSONObject(message));
            } catch (Exception e) {
                throw new AssertionError("the TV sent a message that is not JSON: " + message, e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }

        /** Waits for the next message whose resp is {@code resp}, letting the TV's main thread run. */
        JSONObject await(String resp) throws InterruptedException {
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
            List<String> seen = new ArrayList<>();
            while (System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                JSONObject message = inbox.poll(20, TimeUnit.MILLISECONDS);
                if (message != null) {
                    if (resp.equals(message.optString("resp"))) {
                        return message;
                    }
                    seen.add(message.optString("resp"));
                }
            }
            throw new AssertionError("no '" + resp + "' from the TV; saw " + seen);
        }

        /** Sends {@code all_ktv} and returns the accompaniment ids of the ordered list, in order. */
        List<String> orderedAccIds() throws Exception {
            send("{\"req\":\"all_ktv\"}");
            JSONArray ktvs = await("all_ktv").getJSONArray("ktvs");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < ktvs.length(); i++) {
                ids.add(ktvs.getJSONObject(i).getJSONObject("accompaniment").getString("accompany_id"));
            }
            return ids;
        }
    }

    private static String addMessage(String accId, String songName) {
        return "{\"req\":\"add\",\"ktv\":{\"accompaniment\":{\"accompany_id\":\"" + accId
                + "\",\"song_name\":\"" + songName + "\",\"singer_name\":\"Singer\"}}}";
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app); // the App's own media browser bind, as the system answers it
        // A free port from 5000 up, probed the way the app probes it for the QR code's address.
        int port = KtvServerHelper.INSTANCE.getDefaultPort();
        while (NetworkUtils2.isPortUsed(port)) {
            port++;
        }
        KtvServerHelper.INSTANCE.setDefaultPort(port);
        // As the system does for KtvOrderService.startService: create, then the start command.
        service = Robolectric.buildService(KtvService.class, new Intent(app, KtvService.class))
                .create().startCommand(0, 1);
        assertTrue(service.get().isSocketConnected());
        assertEquals(port, service.get().getSocketState());

        phone = new Phone(port);
        assertTrue("the phone could not connect", phone.connectBlocking(10, TimeUnit.SECONDS));
        phone.await("connected");
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(player);
        TestHost.close(orderedPage);
        if (server != null) {
            KtvHelper.clearAccToSingQueue2(app);
            AppCore.getInstance().getSettings().setSettingInfo(null);
            AppCore.getInstance().getSettings().setScoreState(scoring);
            KgSdkHelper.INSTANCE.setInitialized(false);
            UserHelper.logout();
            server.close();
        }
        if (phone != null) {
            phone.closeBlocking();
        }
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void songAddedFromThePhoneJoinsTheOrderedList() throws Exception {
        phone.send(addMessage("acc-add-1", "Song One"));

        JSONObject added = phone.await("add");
        assertEquals("acc-add-1", added.getJSONObject("ktv").getJSONObject("accompaniment").getString("accompany_id"));
        KtvSongBean song = null;
        for (KtvSongBean listed : KtvServerHelper.INSTANCE.getKtvManager().songMap.values()) {
            if ("acc-add-1".equals(listed.getAccompaniment().accId)) {
                song = listed;
            }
        }
        assertNotNull("the ordered list does not hold the phone's song", song);
        assertEquals("Song One", song.getAccompaniment().songName);
        assertTrue(song.getId() > 0);
        assertTrue(phone.orderedAccIds().contains("acc-add-1"));
    }

    @Test
    public void phoneTopsAndDeletesOrderedSongs() throws Exception {
        phone.send(addMessage("acc-top-1", "First"));
        long first = phone.await("add").getJSONObject("ktv").getLong("id");
        phone.send(addMessage("acc-top-2", "Second"));
        long second = phone.await("add").getJSONObject("ktv").getLong("id");

        phone.send("{\"req\":\"top\",\"ktv_id\":\"" + second + "\"}");
        assertEquals(second, phone.await("top").getLong("ktv_id"));
        assertEquals("acc-top-2", phone.orderedAccIds().get(0));

        phone.send("{\"req\":\"delete\",\"ktv_id\":\"" + first + "\"}");
        assertEquals(first, phone.await("delete").getLong("ktv_id"));
        List<String> ordered = phone.orderedAccIds();
        assertFalse(ordered.contains("acc-top-1"));
        assertTrue(ordered.contains("acc-top-2"));
    }

    @Test
    public void badMessageAndRepeatedSongAreRefusedWithoutDroppingThePhone() throws Exception {
        phone.send("this is not json");
        phone.send("{\"req\":\"add\"}");
        phone.send(addMessage("acc-once", "Once"));
        phone.await("add");
        phone.send(addMessage("acc-once", "Once"));

        List<String> ordered = phone.orderedAccIds();
        assertEquals(1, ordered.stream().filter("acc-once"::equals).count());
        phone.send("{\"req\":\"count\"}");
        assertEquals(String.valueOf(ordered.size()), phone.await("count").getString("count"));
        assertTrue(phone.isOpen());
    }

    /** The songs the ordered page lists, top to bottom. */
    private static List<String> rows(KtvOrderedListFragmentV2 page) {
        return TestHost.names(page.getMAdapter(), KtvSongBean.class, song -> song.getAccompaniment().songName);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void phonesOrdersReachTheOrderedPageAndThePlayerSingsThemInTurn() throws Exception {
        // The KG SDK starts for a signed app whose registration its server accepts; each song's audio is 1.5 s long.
        TestHost.signPackage(app);
        server = TestHost.ktvPlayerServer(app, (path, query, body) -> {
            String ok = "{\"code\":0,\"msg\":\"\",\"data\":";
            String acc = body.contains("acc-lan-1") ? "acc-lan-1" : body.contains("acc-lan-2") ? "acc-lan-2" : null;
            switch (path) {
                case "/v2/sdk/auth/status":
                    return ok + "{\"status\":0}}";
                case "/v2/accompany/info":
                    return acc == null ? null : ok + "{\"accompany_id\":\"" + acc + "\",\"song_name\":\"" + acc + "\",\"duration\":2}}";
                case "/v2/accompany/url":
                    return acc == null ? null : ok + "{\"url\":\"http://" + server.address() + "/" + acc + ".m4a\"}}";
                default:
                    return path.startsWith("/v2/") ? ok + "{}}" : null;
            }
        });
        for (String acc : List.of("acc-lan-1", "acc-lan-2")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://" + server.address() + "/" + acc + ".m4a"),
                    new ShadowMediaPlayer.MediaInfo(1500, 0));
        }
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        SettingInfoResponse.SettingInfoBean settings = new SettingInfoResponse.SettingInfoBean();
        settings.setBuyKtvMcUrl("");
        AppCore.getInstance().getSettings().setSettingInfo(settings);
        scoring = AppCore.getInstance().getSettings().isScoreRecordOn();
        AppCore.getInstance().getSettings().setScoreState(false);

        phone.send(addMessage("acc-lan-1", "First Order"));
        long first = phone.await("add").getJSONObject("ktv").getLong("id");
        phone.send(addMessage("acc-lan-2", "Second Order"));
        phone.await("add");

        // The TV's ordered songs (music://ktv-list, type 102) list the phone's orders.
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "102"));
        orderedPage = TestHost.started(KtvListActivityV2.class, "music://ktv-list");
        TestHost.await(() -> orderedPage.get().getSupportFragmentManager().findFragmentByTag("ktvListFragment-102-0") != null,
                () -> "no ordered-list page");
        KtvOrderedListFragmentV2 page = (KtvOrderedListFragmentV2)
                orderedPage.get().getSupportFragmentManager().findFragmentByTag("ktvListFragment-102-0");
        TestHost.await(() -> List.of("First Order", "Second Order").equals(rows(page)), () -> "the ordered page lists " + rows(page));

        // The phone asks the TV to play its first order: the player opens on it and sings it, then goes on to the next
        // song of the queue, the phone's second order.
        phone.send("{\"req\":\"play\",\"ktv_id\":\"" + first + "\"}");
        player = TestHost.started(KtvPlayActivity.class, "the phone's play");
        TestHost.await(() -> UltimateKtvPlayer.getInstance().isPlaying()
                        && "acc-lan-1".equals(UltimateKtvPlayer.getInstance().getPlayingAcc().getAccId()),
                () -> "the player does not sing the phone's first order; requests " + server.requests);
        TestHost.await(() -> UltimateKtvPlayer.getInstance().isPlaying()
                        && "acc-lan-2".equals(UltimateKtvPlayer.getInstance().getPlayingAcc().getAccId()),
                () -> "the player did not go on to the phone's second order; playing " + UltimateKtvPlayer.getInstance().getPlayingAcc()
                        + "; requests " + server.requests);
        assertTrue(server.bodies("/v2/accompany/url").toString(), server.bodies("/v2/accompany/url").get(1).contains("acc-lan-2"));
    }
}
