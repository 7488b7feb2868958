package com.dalsaria.dbmusic.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.StartSession;

import app.core2.AppCore;
import player.PlayerManager;

/** Remote, voice or system control of playback: the manifest's play-operate receiver hands the URI to the operate chain. */
@RunWith(RobolectricTestRunner.class)
public class PlayOperateBroadcastTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bindMediaService() throws Exception {
        StartSession.bindMediaServices(app);
        // A signed-in user: the play mode is stored in that user's settings row.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
    }

    /** Delivers the intent as the system does: to the receiver the manifest's filter picks for it. */
    private void send(String uri) throws Exception {
        Intent intent = new Intent(MusicOperateBroadcast.ACTION_OPERATE, Uri.parse(uri)).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playModeBroadcastSetsThePlayerMode() throws Exception {
        send("music://com.dalsaria.dbmusic/operate?type=7&play_mode=3");
        assertEquals(3, PlayerManager.getInstance().getPlayMode());
        // Only modes 1-3 are taken; another package's URI is not this app's to handle.
        send("music://com.dalsaria.dbmusic/operate?type=7&play_mode=9");
        send("music://other.app/operate?type=7&play_mode=1");
        assertEquals(3, PlayerManager.getInstance().getPlayMode());
        send("music://com.dalsaria.dbmusic/operate?type=7&play_mode=1");
        assertEquals(1, PlayerManager.getInstance().getPlayMode());
    }

    @Test
    public void decodingBroadcastStoresThePlayerDecoding() throws Exception {
        // 18 switches the music player to software decoding (2), 17 to hardware decoding (1): stored in the settings
        // the player is set up from (SongPlayerHelper.applySettings).
        send("music://com.dalsaria.dbmusic/operate?type=18");
        assertEquals(2, AppCore.getInstance().getSettings().getPlayerSet());
        send("music://com.dalsaria.dbmusic/operate?type=17");
        assertEquals(1, AppCore.getInstance().getSettings().getPlayerSet());
    }
}
