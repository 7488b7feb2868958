package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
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

import java.time.Duration;
import java.util.List;

import app.core2.AppCore;

/**
 * The settings screen's player-options tab: OK on the MV player row opens the decoder choice; the decoder picked there
 * is stored for the MV player and shown on the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideoPlayerSetDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SetActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        StartSession.resetClickGuard();
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void okOnTheMvPlayerRowStoresTheChosenDecoder() throws Exception {
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        idle(500);
        // The tab bar reports the player-options tab as chosen (its selection listener is the screen).
        screen.onPageSelected(1, screen.getString(R.string.player_options));
        idle(500);
        PlayOptionFragment tab = (PlayOptionFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(screen.getString(R.string.player_options));
        assertNotNull("the player-options tab did not open", tab);

        List<?> rows = tab.adapter.getItems();
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (PlayOptionPresenter.videoPlayerSet.equals(((SetPlayOptionOneVm) rows.get(i)).getType())) row = i;
        }
        assertTrue("the tab has no MV player row", row >= 0);
        RecyclerView list = tab.binding.recyclerView;
        list.scrollToPosition(row);
        idle(100);
        View entry = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rtv_layout_item_play_option);
        assertTrue(TestHost.texts(entry).toString(), TestHost.texts(entry).contains(app.getString(R.string.video_player_auto)));
        assertTrue(entry.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no decoder choice opened", dialog instanceof VideoPlayerSetDialog && dialog.isShowing());
        // The second choice is the system player.
        View system = dialog.findViewById(R.id.rtv_dialog_player_set_two);
        assertTrue(system.requestFocus());
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        assertFalse(dialog.isShowing());
        assertEquals(1, AppCore.getInstance().getSettings().getVideoDecoder());
        idle(100);
        View shown = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rtv_layout_item_play_option);
        assertTrue(TestHost.texts(shown).toString(), TestHost.texts(shown).contains(app.getString(R.string.video_player_system)));
    }
}
