package com.dalsaria.dbmusic.ktv.ui.list.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvHistoryListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import app.core2.AppCore;
import app.jump2.JumpLauncher;
import app.rx.RxBus;

/**
 * music://ktv-list with type 103, the signed-in user's sing history: the songs the server's record holds are listed, and the
 * "delete" button on a row drops it from the list and from the server's record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvHistoryListTest {
    private static final String RECORD = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"name\":\"Sung\",\"total\":2,"
            + "\"accompany\":[{\"accompany_id\":\"acc-first\",\"song_name\":\"First Song\",\"singer_name\":\"Singer\"},"
            + "{\"accompany_id\":\"acc-second\",\"song_name\":\"Second Song\",\"singer_name\":\"Singer\"}]}}";
    private static final String NO_MORE = "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"total\":2,\"accompany\":[]}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private volatile String record = RECORD;
    private TestHost.Server server;
    private ActivityController<KtvListActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        // Signed in through the music account (the sing history is that account's): no login page is asked for.
        UserBean user = new UserBean("1001");
        user.setKgLogin("1");
        AppCore.getInstance().getUserRepository().saveUser(user);
        server = new TestHost.Server((path, query, body) -> path.equals("/v4/ktvRecord/getUserKtvRecord")
                ? (body.contains("page=1") ? record : NO_MORE)
                : path.equals("/v4/ktvRecord/delKtvRecord") ? "{\"meta\":{\"code\":200,\"message\":\"ok\"}}" : null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    private static List<String> rows(KtvHistoryListFragmentV2 page) {
        return TestHost.names(page.getMAdapter(), KtvSongBean.class, song -> song.getAccompaniment().songName);
    }

    @Test
    public void sungSongsAreListedAndDeleteDropsOne() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "103"));
        controller = TestHost.started(KtvListActivityV2.class, "music://ktv-list");
        KtvListActivityV2 screen = controller.get();
        TestHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ktvListFragment-103-0") != null,
                () -> "no history page");
        KtvHistoryListFragmentV2 page = (KtvHistoryListFragmentV2) screen.getSupportFragmentManager()
                .findFragmentByTag("ktvListFragment-103-0");
        TestHost.await(() -> rows(page).size() == 2, () -> "the sung songs were not listed: " + rows(page)
                + "; requests " + server.requests + ", page " + page.loadService.getCurrentCallback());
        assertEquals(List.of("First Song", "Second Song"), rows(page));
        RecyclerView list = page.getBinding().fragmentKtvListRv;
        assertEquals("First Song", TestHost.<KtvListItemView>row(list, 0).mBinding.songText.getText().toString());

        // On the second row: right twice, past "add" to "delete", then OK.
        KtvListItemView second = TestHost.row(list, 1);
        assertEquals("Second Song", second.mBinding.songText.getText().toString());
        assertTrue(second.mBinding.contentLayout.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("right did not reach the delete button; focus on " + screen.getWindow().getDecorView().findFocus(),
                second.mBinding.secondHideTextButton.hasFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> server.asked("/v4/ktvRecord/delKtvRecord"), () -> "no delete request; requests " + server.requests);
        assertEquals(List.of("accompany_id=acc-second"), server.bodies("/v4/ktvRecord/delKtvRecord"));
        assertEquals(List.of("First Song"), rows(page));
    }

    @Test
    public void moveToTopKeepsTheSelectedRow() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "103"));
        controller = TestHost.started(KtvListActivityV2.class, "music://ktv-list");
        KtvListActivityV2 screen = controller.get();
        TestHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ktvListFragment-103-0") != null,
                () -> "no history page");
        KtvHistoryListFragmentV2 page = (KtvHistoryListFragmentV2) screen.getSupportFragmentManager()
                .findFragmentByTag("ktvListFragment-103-0");
        TestHost.await(() -> rows(page).size() == 2, () -> "the sung songs were not listed: " + rows(page));
        RecyclerView list = page.getBinding().fragmentKtvListRv;
        assertTrue(TestHost.<KtvListItemView>row(list, 1).mBinding.contentLayout.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();

        // The move-to-top event for the first song takes it out and puts it back on top; the second song stays selected.
        KtvRxBusHelper.postKtvHistoryListEvent(KtvHistoryListEvent.top((KtvSongBean) page.getMAdapter().getItems().get(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("First Song", "Second Song"), rows(page));
        assertEquals(1, ((BaseGridView) list).getSelectedPosition());
        assertTrue("focus left the second song's row: " + screen.getWindow().getDecorView().findFocus(),
                TestHost.<KtvListItemView>row(list, 1).hasFocus());
    }

    @Test
    public void noSungSongsShowsTheEmptyPage() throws Exception {
        record = NO_MORE.replace("\"total\":2", "\"total\":0");
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "103"));
        controller = TestHost.started(KtvListActivityV2.class, "music://ktv-list");
        KtvListActivityV2 screen = controller.get();
        TestHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ktvListFragment-103-0") != null,
                () -> "no history page");
        KtvHistoryListFragmentV2 page = (KtvHistoryListFragmentV2) screen.getSupportFragmentManager()
                .findFragmentByTag("ktvListFragment-103-0");
        View window = screen.getWindow().getDecorView();
        TestHost.await(() -> TestHost.texts(window).contains("暂无K歌记录"), () -> "no empty page: "
                + TestHost.texts(window) + "; requests " + server.requests + ", page " + page.loadService.getCurrentCallback());
        assertTrue(rows(page).isEmpty());
    }

    @Test
    public void closingTheListLeavesNoLoginSubscriptionBehind() throws Exception {
        Map<Class<?>, List<?>> bus = ReflectionHelpers.getField(RxBus.getInstance(), "managers");
        int before = bus.getOrDefault(LoginEvent.class, List.of()).size();
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "103"));
        controller = TestHost.started(KtvListActivityV2.class, "music://ktv-list");
        TestHost.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ktvListFragment-103-0") != null,
                () -> "no history page");
        TestHost.close(controller);
        assertEquals(before, bus.getOrDefault(LoginEvent.class, List.of()).size());
    }

    @Test
    public void aSongAddedOnTopOfAnEmptyHistoryIsListedAndMovesToTop() throws Exception {
        record = NO_MORE.replace("\"total\":2", "\"total\":0");
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "103"));
        controller = TestHost.started(KtvListActivityV2.class, "music://ktv-list");
        KtvListActivityV2 screen = controller.get();
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("暂无K歌记录"), () -> "no empty page");
        KtvHistoryListFragmentV2 page = (KtvHistoryListFragmentV2) screen.getSupportFragmentManager()
                .findFragmentByTag("ktvListFragment-103-0");
        KtvSongBean song = new KtvSongBean();
        song.setAccompaniment(new Accompaniment());
        song.getAccompaniment().setSongName("Third Song");
        KtvRxBusHelper.postKtvHistoryListEvent(KtvHistoryListEvent.addAndTop(song));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Third Song"), rows(page));

        // Moved to the top as the only song, it stays listed.
        KtvRxBusHelper.postKtvHistoryListEvent(KtvHistoryListEvent.top(song));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Third Song"), rows(page));
    }
}
