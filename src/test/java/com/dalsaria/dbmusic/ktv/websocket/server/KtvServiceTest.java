package com.dalsaria.dbmusic.ktv.websocket.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.utils.NetworkUtils2;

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
import org.robolectric.android.controller.ServiceController;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
}
