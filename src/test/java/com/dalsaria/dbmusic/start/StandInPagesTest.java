package com.dalsaria.dbmusic.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.ktv.ui.list.ui.CalneNorListFragment;
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivityV2;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.CalneNorListActivity;
import com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerActivity;
import com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerFragment;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ViperAdDialog;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.my.ui.BindWxDialog;
import com.dalsaria.dbmusic.model.my.ui.UserInfoActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3;
import com.dalsaria.dbmusic.model.search.ui.SearchActivity;
import com.dalsaria.dbmusic.model.set.ui.PlayOptionFragment;
import com.dalsaria.dbmusic.model.set.ui.PlayOptionPresenter;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerHomeFragment;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareHomeFragment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.KgSdkHelper;
import app.jump2.JumpLauncher;
import appserver.AppServer;

/** Pages of the started program against the stand-in for the app's servers (stubs/appserver), as the start runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StandInPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private AppServer server;
    private Runnable pointBack;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = AppServer.start();
        pointBack = TestHost.pointAt(server.address());
    }

    @After
    public void tearDown() {
        controllers.forEach(TestHost::close);
        UserHelper.logout();
        pointBack.run();
        server.stop();
    }

    private <T extends Activity> T open(String route, Class<T> screen) throws InterruptedException {
        JumpLauncher.startActivity(app, new JumpConfig(route));
        ActivityController<T> controller = TestHost.started(screen, route);
        controllers.add(controller);
        return controller.get();
    }

    private boolean asked(String path, String part) {
        return server.requests.stream().anyMatch(r -> r.startsWith(path) && r.contains(part));
    }

    /** The home opened on the tab of this program type, once it shows its page of this class. */
    private <T extends androidx.fragment.app.Fragment> T homeTab(int type, Class<T> page) throws InterruptedException {
        MainActivityV2 home = open("music://main?tab_id=" + type, MainActivityV2.class);
        TestHost.await(() -> TestHost.shown(home.getSupportFragmentManager(), page) != null,
                () -> page.getSimpleName() + " is not shown; requests " + server.requests);
        return TestHost.shown(home.getSupportFragmentManager(), page);
    }

    @Test
    public void aKtvRankListsItsAccompanimentsFromTheSdksAnswer() throws Exception {
        CalneNorListActivity screen = open("music://ktv-rank-list?type=104&id=7&group_id=kg-7&top_id=kt-7", CalneNorListActivity.class);
        TestHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment-Hot Sing") != null,
                () -> "no page for the rank; requests " + server.requests);
        CalneNorListFragment page = (CalneNorListFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment-Hot Sing");
        TestHost.await(() -> TestHost.names(page.getMAdapter(), KtvSongBean.class, song -> song.getAccompaniment().songName)
                        .containsAll(List.of("Morning Light", "City Rain", "Paper Boats")),
                () -> "the rank lists " + TestHost.onScreen(screen.getWindow().getDecorView()) + "; requests " + server.requests);
    }

    @Test
    public void aKtvSingerKindListsItsOwnSingersAndOkOpensTheSingersList() throws Exception {
        KtvSingerActivity screen = open("music://ktv-singer", KtvSingerActivity.class);
        View root = screen.getWindow().getDecorView();
        TestHost.await(() -> TestHost.onScreen(root).contains("Ann Lee"), () -> "Female shows " + TestHost.onScreen(root));
        assertTrue(TestHost.onScreen(root).toString(), !TestHost.onScreen(root).contains("Bo Chen"));

        RecyclerView singers = ((KtvSingerFragment) screen.contentFragment).mViewBinding.singerListRecyclerView;
        assertTrue(singers.findViewHolderForAdapterPosition(0).itemView.requestFocus());
        ActivityController<KtvListActivityV2> list = TestHost.open(KtvListActivityV2.class, TestHost.ok(screen.getWindow(), "the singer"));
        controllers.add(list);
        assertEquals(201, list.get().getIntent().getIntExtra("id", -1));
    }

    @Test
    public void theSingerTabsLetterListsItsSingers() throws Exception {
        SingerHomeFragment tab = homeTab(5, SingerHomeFragment.class);
        TestHost.await(() -> TestHost.onScreen(tab.mViewBinding.singerListRv).contains("Ann Lee"), () -> "Female shows " + TestHost.texts(tab.getView()));
        TestHost.focusItem(tab.requireActivity().getWindow(), "A", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);

        TestHost.await(() -> asked("/v2/singer/list", "\"initial\":\"A\"") && TestHost.onScreen(tab.mViewBinding.singerListRv).contains("Ann Lee"),
                () -> "letter A lists " + TestHost.onScreen(tab.getView()) + "; requests " + server.requests);
    }

    @Test
    public void theSearchsSingerPlaylistAndAlbumTabsListTheSingerAlbumAndPlaylistsOfTheSuggestedSong() throws Exception {
        SearchActivity screen = open("music://search?type=4", SearchActivity.class);
        TestHost.await(() -> TestHost.texts(screen.binding.keyboardView).contains("M"), () -> "the search keyboard has no keys");
        TestHost.focusItem(screen.getWindow(), "M", KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> screen.findViewById(R.id.fragment_search_result_type_rv) != null, () -> "no result tabs");
        ViewGroup types = screen.findViewById(R.id.fragment_search_result_type_rv);
        for (String[] tab : new String[][]{{"歌手", "Ann Lee"}, {"歌单", "Quiet Morning"}, {"专辑", "Morning Songs"}}) {
            for (int i = 0; i < types.getChildCount(); i++) {
                if (TestHost.texts(types.getChildAt(i)).contains(tab[0])) assertTrue(types.getChildAt(i).requestFocus());
            }
            TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains(tab[1]),
                    () -> tab[0] + " lists " + TestHost.texts(screen.getWindow().getDecorView()) + "; requests " + server.requests);
        }
    }

    @Test
    public void theSquareShowsTheCategoriesTheUserSaved() throws Exception {
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().setSquareOperated(true);
        AppCore.getInstance().getMusicService().getSquareApi()
                .subscribeSquare("[{\"category_id\":12,\"category_name\":\"Rock\"},{\"category_id\":21,\"category_name\":\"Calm\"}]").blockingFirst();

        SquareHomeFragment square = homeTab(9, SquareHomeFragment.class);
        TestHost.await(() -> TestHost.texts(square.mViewBinding.topRv).equals(List.of("Rock", "Calm")),
                () -> "the square shows " + TestHost.texts(square.getView()) + "; requests " + server.requests);
    }

    /**
     * A VIP song plays as its trial for a user who is not VIP: OK on Night Owl in its playlist opens the play page (a song
     * read as held back by copyright went to its MV instead), and the app reads the song as one with a trial.
     */
    @Test
    public void okOnAVipSongOpensThePlayPageOnItsTrial() throws Exception {
        MusicPlayListActivityV3 screen = open("music://playsecondlist?type=3&id=pl-3", MusicPlayListActivityV3.class);
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("Night Owl"),
                () -> "the playlist shows " + TestHost.texts(screen.getWindow().getDecorView()) + "; requests " + server.requests);
        MSongItemViews nightOwl = TestHost.row(screen.findViewById(R.id.fragment_song_list_common_rv), 2);
        assertEquals("Night Owl", nightOwl.layoutItemSongListSong.getText().toString());
        assertTrue(nightOwl.contentView.requestFocus());

        assertEquals(MusicPlayActivityV1961.class.getName(), TestHost.ok(screen.getWindow(), "Night Owl").getComponent().getClassName());
        SongBean song = AppCore.getInstance().getPlaybackController().getSongById("s-12");
        assertTrue("Night Owl is not a trial here", UserHelper.isTryListenSong(song));
        assertFalse("Night Owl has no trial", UserHelper.isTrialPlayable(song));
        assertEquals(null, UserHelper.getPlayableMessage(song));
    }

    /** OK on the VIP effect HiFi现场 for a user who is not VIP: the prompt shows the stand-in's banner (type 2) under its title. */
    @Test
    public void theHifiScenesVipPromptShowsTheBannerUnderItsTitle() throws Exception {
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        controllers.add(controller);
        TestHost.await(() -> TestHost.shown(controller.get().getSupportFragmentManager(), PlayOptionFragment.class) != null,
                () -> "settings show no options");
        PlayOptionFragment tab = TestHost.shown(controller.get().getSupportFragmentManager(), PlayOptionFragment.class);
        View row = TestHost.row(tab.binding.recyclerView, TestHost.playOption(tab, PlayOptionPresenter.vipers));
        assertTrue(row.findViewById(R.id.rtv_layout_item_play_option_four).requestFocus());
        TestHost.press(controller.get().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        ViperAdDialog prompt = TestHost.dialog(ViperAdDialog.class);
        TestHost.await(() -> "开通会员才可以畅享HiFi现场".equals(prompt.titleView.getText().toString()),
                () -> "the prompt's title: " + prompt.titleView.getText() + "; requests " + server.requests);
        assertTrue(prompt.adItem.getImg(), prompt.adItem.getImg().endsWith("/picture.png"));
    }

    /** A station hands out its next songs on each request: the radio list, which asks the station twice, shows each song once. */
    @Test
    public void aRadioStationsListShowsEachOfItsSongsOnce() throws Exception {
        MusicPlayListActivityV3 screen = open("music://playsecondlist?type=11&id=r-3", MusicPlayListActivityV3.class);
        RecyclerView list = screen.findViewById(R.id.fragment_song_list_common_rv);
        TestHost.await(() -> server.requests.stream().filter(r -> r.startsWith("/v2/radio/song ")).count() >= 2
                        && TestHost.names(list.getAdapter(), SongBean.class, SongBean::getSongName).size() >= 3,
                () -> "the station lists " + TestHost.texts(screen.getWindow().getDecorView()) + "; requests " + server.requests);
        long settled = System.nanoTime() + 1_000_000_000L; // both answers handed to the list, in either order
        TestHost.await(() -> System.nanoTime() > settled, () -> "");
        List<String> songs = TestHost.names(list.getAdapter(), SongBean.class, SongBean::getSongName);
        assertEquals(songs.toString(), Set.of("Harbor Lights", "Sea Breeze", "Lighthouse"), Set.copyOf(songs));
        assertEquals(songs.toString(), 3, songs.size());
    }

    @Test
    public void theMusicAccountsConfirmedCodeSignsInAndClosesTheSignInPage() throws Exception {
        TestHost.signPackage(app);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        ShadowChoreographer.setPaused(true); // the page's QR scan line repeats for ever (see LoginActivityTest)
        try {
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            controllers.add(controller);
            ImageView code = (ImageView) ((ViewGroup) controller.get().findViewById(R.id.fl_qrcode)).getChildAt(0);
            TestHost.await(() -> code.getDrawable() instanceof BitmapDrawable && asked("/v2/user/kg/auth", "auth_key"),
                    () -> "no code shown and asked about; requests " + server.requests);
            // The account's phone app confirms: the code holds the stand-in's confirm address.
            new URL(TestHost.decodeQr(((BitmapDrawable) code.getDrawable()).getBitmap())).openStream().close();

            TestHost.await(() -> controller.get().isFinishing(), () -> "the page did not close; requests " + server.requests,
                    Duration.ofSeconds(30));
            assertNotNull(AppCore.getInstance().getUserRepository().getCurrentUser());
            assertEquals(2, AppCore.getInstance().getUserRepository().getCurrentUser().getLoginSource()); // the music account's
        } finally {
            KgSdkHelper.INSTANCE.setInitialized(false);
            com.zaltatro.ultimatetv.UserManager.getInstance().clearUser(false);
        }
    }

    /** OK on 绑定微信 in account management: the bind dialog shows the QR of the address the stand-in gave. */
    @Test
    public void bindingWechatShowsItsCode() throws Exception {
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        UserInfoActivity screen = open("music://userinfo", UserInfoActivity.class);
        assertTrue(screen.findViewById(R.id.activity_user_info_wx_sb).requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        BindWxDialog bind = TestHost.dialog(BindWxDialog.class);

        TestHost.await(() -> bind.qrView.getDrawable() instanceof BitmapDrawable || !bind.isShowing(),
                () -> "no code shown; requests " + server.requests);
        assertTrue("the bind dialog closed; requests " + server.requests, bind.isShowing());
        assertEquals("http://testapi.service.example/wechat-bind-is-not-served",
                TestHost.decodeQr(((BitmapDrawable) bind.qrView.getDrawable()).getBitmap()));
    }
}
