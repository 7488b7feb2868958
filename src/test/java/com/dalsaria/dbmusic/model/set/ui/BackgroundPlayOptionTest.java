package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.broadcast.MusicOperateBroadcast;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.core2.AppCore;

/**
 * The settings screen's background-play option, chosen on its player-options tab, is what a remote's
 * "play" sent while the app is in the background is checked against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BackgroundPlayOptionTest {
    private static final String NO_BACKGROUND = "com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The check under test tells the background by the app's count of started activities.
        StartSession.resetForeground();
        StartSession.bindMediaServices(app);
        // A signed-in user: background play is stored in that user's settings row.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the settings screen, turns to its player-options tab and picks an entry of its background-play row. */
    private void chooseBackgroundPlay(boolean on) {
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        PlayOptionFragment tab = TestHost.playOptions(screen);
        assertTrue(tab.isVisible());

        List<?> rows = tab.adapter.getItems();
        int row = TestHost.playOption(tab, PlayOptionPresenter.playInTheBackground);
        RecyclerView list = tab.binding.recyclerView;
        list.scrollToPosition(row);
        idle(100);
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(row);
        assertNotNull("the background-play row is not on screen", cell);
        // The row's first entry is "开启", the second "关闭": focus it and press OK.
        View entry = cell.itemView.findViewById(on ? R.id.rtv_layout_item_play_option_one : R.id.rtv_layout_item_play_option_two);
        assertTrue(entry.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(on ? PlayOptionPresenter.playInTheBackgroundOpen : PlayOptionPresenter.playInTheBackgroundClose,
                ((SetPlayOptionOneVm) rows.get(row)).getCurrentPositionType());
        // Leaving the screen puts the app in the background.
        controller.pause().stop().destroy();
        idle(100);
    }

    /** A remote's "play" as the system delivers it: to the receiver the manifest's filter picks. Reports whether it was refused. */
    private boolean remotePlayRefused() throws Exception {
        shadowOf(app).clearBroadcastIntents();
        Intent intent = new Intent(MusicOperateBroadcast.ACTION_OPERATE, Uri.parse("music://com.dalsaria.dbmusic/operate?type=2"))
                .setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, intent);
        idle(100);
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (NO_BACKGROUND.equals(sent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void backgroundPlayChoiceGovernsRemotePlayInTheBackground() throws Exception {
        chooseBackgroundPlay(false);
        assertEquals("stored background-play value", 2, AppCore.getInstance().getUserDataStore().getCurrentSet().getBackgroundPlay());
        assertTrue("a background play was let through with background play off", remotePlayRefused());

        chooseBackgroundPlay(true);
        assertEquals("stored background-play value", 1, AppCore.getInstance().getUserDataStore().getCurrentSet().getBackgroundPlay());
        assertFalse("a background play was refused with background play on", remotePlayRefused());
    }
}
