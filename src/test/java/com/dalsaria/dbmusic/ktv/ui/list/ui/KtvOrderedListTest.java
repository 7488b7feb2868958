package com.dalsaria.dbmusic.ktv.ui.list.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.jump2.JumpLauncher;
import app.ktv2.KtvHelper;

/**
 * music://ktv-list with type 102 (the route the app uses for the ordered songs) shows the songs ordered for singing,
 * in order; the remote's DOWN rests on a row's song (its content area, whose RIGHT leads to the row's buttons), and OK on
 * a row's "top" button moves that song to the head of the queue and of the list, on its "delete" button removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvOrderedListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<KtvListActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        KtvHelper.clearAccToSingQueue2(app); // the queue is process-wide: start from an empty one
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        KtvHelper.clearAccToSingQueue2(app);
    }

    private static Accompaniment song(String accId, String name) {
        Accompaniment acc = new Accompaniment();
        acc.setAccId(accId);
        acc.setSongName(name);
        acc.setSingerName("Singer");
        return acc;
    }

    /** The songs the list holds, top to bottom. */
    private static List<String> rows(KtvOrderedListFragmentV2 page) {
        return TestHost.names(page.getMAdapter(), KtvSongBean.class, song -> song.getAccompaniment().songName);
    }

    private static List<String> queue() {
        List<String> ids = new ArrayList<>();
        for (Accompaniment acc : KtvHelper.getAccToSingQueue2(RuntimeEnvironment.getApplication()).blockingFirst()) {
            ids.add(acc.getAccId());
        }
        return ids;
    }

    @Test
    public void orderedSongsAreListedAndTopMovesOneFirstAndDeleteRemovesOne() throws Exception {
        // Ordered as the app's order buttons do it.
        KtvHelper.addToSingQueue2(app, song("acc-first", "First Song"));
        KtvHelper.addToSingQueue2(app, song("acc-second", "Second Song"));

        // The route the app opens for the ordered list.
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "102"));
        controller = TestHost.started(KtvListActivityV2.class, "music://ktv-list");
        KtvListActivityV2 screen = controller.get();

        TestHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ktvListFragment-102-0") != null,
                () -> "no ordered-list page");
        KtvOrderedListFragmentV2 page = (KtvOrderedListFragmentV2)
                screen.getSupportFragmentManager().findFragmentByTag("ktvListFragment-102-0");
        TestHost.await(() -> rows(page).size() == 2, () -> "the ordered songs were not listed: " + rows(page)
                + ", toast " + ShadowToast.getTextOfLatestToast() + ", page " + page.loadService.getCurrentCallback());
        assertEquals(List.of("First Song", "Second Song"), rows(page));
        RecyclerView list = page.getBinding().fragmentKtvListRv;
        assertEquals("First Song", TestHost.<KtvListItemView>row(list, 0).mBinding.songText.getText().toString());

        // Down from where the page puts the focus to the second row's song, then right to its "top" button and OK.
        KtvListItemView second = TestHost.row(list, 1);
        assertEquals("Second Song", second.mBinding.songText.getText().toString());
        TestHost.await(() -> screen.getWindow().getDecorView().findFocus() != null, () -> "the page took no focus");
        for (int i = 0; i < 4 && !second.mBinding.contentLayout.isFocused(); i++) {
            TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue("down did not reach the second row's song: focus on " + screen.getWindow().getDecorView().findFocus(),
                second.mBinding.contentLayout.isFocused());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("right did not reach the top button", second.mBinding.firstHideTextButton.hasFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> List.of("Second Song", "First Song").equals(rows(page)),
                () -> "OK on the top button did not move the second song first: " + rows(page) + ", queue " + queue());
        assertEquals(List.of("acc-second", "acc-first"), queue());
        assertEquals("Second Song", TestHost.<KtvListItemView>row(list, 0).mBinding.songText.getText().toString());

        // Right twice from a row's song reaches its "delete" button; OK removes that song from the list and the queue.
        KtvListItemView last = TestHost.row(list, 1);
        assertTrue(last.mBinding.contentLayout.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("right did not reach the delete button", last.mBinding.secondHideTextButton.hasFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> List.of("Second Song").equals(rows(page)),
                () -> "OK on the delete button did not remove the song: " + rows(page) + ", queue " + queue());
        assertEquals(List.of("acc-second"), queue());
    }
}
