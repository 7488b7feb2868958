package com.dalsaria.dbmusic.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import app.operate.BackgroundOperate;

/** Another app asks for background play of a data type; it hears back through a status broadcast carrying its session id. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundOperateBroadcastTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The status broadcasts the asking app receives. */
    private final List<Intent> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{BackgroundOperate.ACTION_SUCCESS, BackgroundOperate.ACTION_NOT_SUPPORT,
                BackgroundOperate.ACTION_NO_DATA, BackgroundOperate.ACTION_ERROR, BackgroundOperate.ACTION_LOGIN,
                BackgroundOperate.ACTION_PARAMS_ERROR}) {
            filter.addAction(action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent);
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    /** Delivers the request as the system does, to the receiver the manifest's filter picks, and waits for the status. */
    private Intent request(String uri) throws Exception {
        Intent intent = new Intent(MusicBackgroundOperateBroadcast.ACTION_BACKGROUND_OPERATE, Uri.parse(uri)).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, intent);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (statuses.isEmpty() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no status broadcast for " + uri, !statuses.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, statuses.size());
        return statuses.get(0);
    }

    @Test
    public void requestWithoutKeyAnswersParamsError() throws Exception {
        Intent status = request("music://com.dalsaria.dbmusic/background_operate?sessionId=s1&dataType=1&singer=x");
        assertEquals(BackgroundOperate.ACTION_PARAMS_ERROR, status.getAction());
        assertEquals("s1", status.getStringExtra("sessionId"));
    }

    @Test
    public void unsupportedDataTypeAnswersError() throws Exception {
        Intent status = request("music://com.dalsaria.dbmusic/background_operate?key=k&sessionId=s2&dataType=7&singer=x");
        assertEquals(BackgroundOperate.ACTION_ERROR, status.getAction());
        assertEquals("s2", status.getStringExtra("sessionId"));
    }

    @Test
    public void refusedSongGroupAnswersError() throws Exception {
        try (TestHost.Server server = new TestHost.Server((path, query, body) -> path.equals("/v3/sourceGroup/getSongByGroup")
                ? "{\"meta\":{\"code\":404,\"message\":\"no such group\"}}" : null)) {
            Intent status = request("music://com.dalsaria.dbmusic/background_operate?key=k&sessionId=s3&dataType=67&topListId=g-9&singer=x");
            assertTrue("the group was not asked for: " + server.requests, server.asked("/v3/sourceGroup/getSongByGroup"));
            assertEquals(BackgroundOperate.ACTION_ERROR, status.getAction());
            assertEquals("s3", status.getStringExtra("sessionId"));
        }
    }
}
