package com.dalsaria.dbmusic.model.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.dialog.MusicItemOperateRightDialog;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.my.ui.MyBuyActivity;
import com.dalsaria.dbmusic.model.my.ui.fragment.buy.MyBuySongFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * A song row's "more" menu, "add to": the dialog lists the user's own playlists; its "new playlist" row asks for a
 * name and creates the playlist through the music SDK, and OK on the new playlist adds the song to it and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AddSongListDialogTest {
    private static final String BOUGHT = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"list\":["
            + "{\"song_id\":\"b-1\",\"song_name\":\"Bought One\",\"singer_name\":\"Singer A\",\"playable_code\":0}]}}";
    private static final String SELF_BUILT = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":["
            + "{\"playlist_id\":\"pl-0\",\"playlist_name\":\"我喜欢\"},{\"playlist_id\":\"pl-1\",\"playlist_name\":\"Morning Run\"}]}}";
    private static final String CREATED = "{\"code\":0,\"msg\":\"\",\"data\":{\"playlist\":"
            + "{\"playlist_id\":\"pl-3\",\"playlist_extra_id\":\"x-3\",\"playlist_name\":\"Road Songs\"}}}";
    private static final String ADDED = "{\"code\":0,\"msg\":\"\",\"data\":{\"song_id\":\"b-1\",\"song_extra_id\":\"e-1\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MyBuyActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> {
            boolean first = TestHost.firstPage(body);
            switch (path) {
                case "/v2/asset/purchased/songsv2":
                    return first ? BOUGHT : null;
                case "/v2/favorite/selfv2/list":
                    return first ? SELF_BUILT : null;
                case "/v2/favorite/self/add/list":
                    return body.contains("\"name\":\"Road Songs\"") ? CREATED : null;
                case "/v2/favorite/oper/song":
                    return ADDED;
                default:
                    return null;
            }
        });
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        UserHelper.logout();
        server.close();
    }

    /** The dialog's rows: the "new playlist" row's text, then the playlists' names. */
    private static List<String> rows(AddSongListDialog dialog) {
        List<String> rows = new ArrayList<>();
        if (dialog.songListRecyclerView == null) return rows;
        for (Object item : dialog.songListRecyclerView.multiTypeAdapter.getItems()) {
            rows.add(item instanceof SongListBean ? ((SongListBean) item).getPlaylist_name() : String.valueOf(item));
        }
        return rows;
    }

    private static void ok(Dialog dialog, View view) {
        assertTrue("cannot focus " + view, view != null && view.requestFocus());
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private List<String> requestsTo(String path) {
        List<String> bodies = new ArrayList<>();
        for (String request : server.requests) if (request.startsWith(path + " ")) bodies.add(request);
        return bodies;
    }

    @Test
    public void newPlaylistIsCreatedFromTheDialogAndTheSongIsAddedToIt() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://mybuy"));
        controller = TestHost.started(MyBuyActivity.class, "music://mybuy");
        MyBuyActivity screen = controller.get();
        java.util.function.Supplier<RecyclerView> songs = () ->
                TestHost.shownView(screen.getSupportFragmentManager(), MyBuySongFragment.class, R.id.fragment_song_list_common_rv);
        TestHost.await(() -> songs.get() != null && songs.get().findViewHolderForAdapterPosition(0) != null,
                () -> "no song row; requests " + server.requests);

        // The row's "more" button, then "add to" in its menu.
        MSongItemViews row = (MSongItemViews) songs.get().findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.moreView.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        MusicItemOperateRightDialog menu = TestHost.dialog(MusicItemOperateRightDialog.class);
        TestHost.await(() -> menu.recyclerView.getLayoutManager().findViewByPosition(0) != null, () -> "the menu shows no entries");
        ok(menu, menu.recyclerView.getLayoutManager().findViewByPosition(0));

        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof AddSongListDialog
                        && rows((AddSongListDialog) ShadowDialog.getLatestDialog()).size() == 2,
                () -> "\"add to\" listed no playlists: " + ShadowDialog.getLatestDialog() + ", requests " + server.requests);
        AddSongListDialog dialog = (AddSongListDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of(app.getString(R.string.new_playlist), "Morning Run"), rows(dialog));

        // "New playlist": name it and confirm.
        RecyclerView lists = dialog.songListRecyclerView;
        TestHost.await(() -> lists.findViewHolderForAdapterPosition(0) != null, () -> "no new-playlist row on screen");
        ok(dialog, lists.findViewHolderForAdapterPosition(0).itemView);
        CreateDialog name = TestHost.dialog(CreateDialog.class);
        name.nameEdit.setText("Road Songs");
        // OK on the confirm button, as the window's pre-IME pass hands the remote's key to the focused button.
        assertTrue(name.confirmButton.requestFocus());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(now, now, action, KeyEvent.KEYCODE_DPAD_CENTER, 0);
            if (!name.confirmButton.dispatchKeyEventPreIme(key)) name.confirmButton.dispatchKeyEvent(key);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        TestHost.await(() -> rows(dialog).contains("Road Songs"), () -> "the new playlist was not listed: " + rows(dialog)
                + ", requests " + server.requests);
        assertTrue("the name dialog stayed open", !name.isShowing());
        assertEquals(List.of(app.getString(R.string.new_playlist), "Road Songs", "Morning Run"), rows(dialog));
        assertEquals(1, requestsTo("/v2/favorite/self/add/list").size());

        // OK on the new playlist adds the song to it, and the dialog goes away.
        TestHost.await(() -> lists.findViewHolderForAdapterPosition(1) != null, () -> "no row for the new playlist");
        ok(dialog, lists.findViewHolderForAdapterPosition(1).itemView);
        TestHost.await(() -> !requestsTo("/v2/favorite/oper/song").isEmpty(), () -> "nothing was added; requests " + server.requests);
        String add = requestsTo("/v2/favorite/oper/song").get(0);
        assertTrue(add, add.contains("\"playlist_id\":\"pl-3\"") && add.contains("\"song_id\":\"b-1\"") && add.contains("\"cmd\":1"));
        TestHost.await(() -> !dialog.isShowing(), () -> "the dialog stayed open after adding");
    }
}
