package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.ArrayList;
import java.util.List;

import app.core2.AppCore;

/**
 * The settings screen's player-options tab: OK on the MV player row opens the decoder choice, whose three labelled
 * options lie one under another; the decoder picked there with DOWN and OK is stored for the MV player, shown on the row
 * and marked when the choice opens again.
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
        TestHost.close(controller);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void okOnTheMvPlayerRowStoresTheChosenDecoder() throws Exception {
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        PlayOptionFragment tab = TestHost.playOptions(screen);

        int row = TestHost.playOption(tab, PlayOptionPresenter.videoPlayerSet);
        RecyclerView list = tab.binding.recyclerView;
        list.scrollToPosition(row);
        idle(100);
        View entry = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rtv_layout_item_play_option);
        assertTrue(TestHost.texts(entry).toString(), TestHost.texts(entry).contains(app.getString(R.string.video_player_auto)));
        assertTrue(entry.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no decoder choice opened", dialog instanceof VideoPlayerSetDialog && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(TestHost.texts(root).toString(), TestHost.texts(root).containsAll(List.of(app.getString(R.string.video_player_auto),
                app.getString(R.string.video_player_system), app.getString(R.string.video_player_kugo))));
        // The focus starts on the first choice; DOWN moves to the second, the system player.
        View auto = dialog.findViewById(R.id.rtv_dialog_player_set_one);
        View system = dialog.findViewById(R.id.rtv_dialog_player_set_two);
        assertTrue(auto.isFocused());
        TestHost.pressInto(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN, system);
        assertTrue("the choices lie on one another", system.getTop() >= auto.getBottom());
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        assertFalse(dialog.isShowing());
        assertEquals(1, AppCore.getInstance().getSettings().getVideoDecoder());
        idle(100);
        View shown = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rtv_layout_item_play_option);
        assertTrue(TestHost.texts(shown).toString(), TestHost.texts(shown).contains(app.getString(R.string.video_player_system)));

        // Opened again, the choice marks the system player only.
        StartSession.resetClickGuard();
        assertTrue(shown.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("the decoder choice did not open again", again != dialog && again instanceof VideoPlayerSetDialog && again.isShowing());
        int[] choices = {R.id.rtv_dialog_player_set_one, R.id.rtv_dialog_player_set_two, R.id.rtv_dialog_player_set_three};
        List<Boolean> marked = new ArrayList<>();
        for (int choice : choices) marked.add(again.findViewById(choice).findViewById(R.id.view_rectangle_type_icon).isShown());
        assertEquals(List.of(false, true, false), marked);
    }
}
