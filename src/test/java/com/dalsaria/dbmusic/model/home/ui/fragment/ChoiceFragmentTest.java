package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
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

/**
 * The featured tab (home program type 2): its rows come from /v1/goodChoose/getGoodChooseInfo, each under its title,
 * and OK on a card opens the page its jump config names; rows loaded again show a card's new subtitle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChoiceFragmentTest {
    private static final String CHOICE = TestHost.homeRow("Hot Picks", "Card One", "p-1", "Card Two", "p-2");

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Picks", 2, (path, query, body) -> path.equals("/v1/goodChoose/getGoodChooseInfo") ? CHOICE : null);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        server.close();
    }

    @Test
    public void featuredRowsShowUnderTheirTitleAndACardOpensItsPage() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, ChoiceFragment.class, server, "Hot Picks", "Card One", "Card Two");
        assertTrue(server.requests.toString(), server.asked("/v1/goodChoose/getGoodChooseInfo"));

        // Right from the menu enters the page on the row's first card (its title takes no focus); right, the next card.
        TestHost.focusItem(home.get().getWindow(), "Card One", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.focusItem(home.get().getWindow(), "Card Two", KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent opened = TestHost.ok(home.get().getWindow(), "the card");
        assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3", opened.getComponent().getClassName());
        assertEquals("p-2", opened.getStringExtra("id"));
    }

    /** The rows loaded again (personalized recommendations switched): a card that now has a subtitle shows it. */
    @Test
    public void aCardGivenASubtitleOnReloadShowsIt() throws Exception {
        server.close();
        String[] row = {CHOICE};
        server = TestHost.homeServer("Picks", 2, (path, query, body) -> path.equals("/v1/goodChoose/getGoodChooseInfo") ? row[0] : null);
        home = TestHost.openHome(app);
        TestHost.tab(home, ChoiceFragment.class, server, "Hot Picks", "Card One", "Card Two");

        row[0] = CHOICE.replace("\"pit_name\":\"Card One\"", "\"pit_name\":\"Card One\",\"subtitle\":\"Fresh today\"");
        RxBusHelper.sendPersonalizedRecommendations();
        TestHost.tab(home, ChoiceFragment.class, server, "Hot Picks", "Card One", "Fresh today");
    }

    /** A card's tag shows; loaded again without one it goes, and loaded once more with one it shows again. */
    @Test
    public void aCardsTagShowsAfterALoadWithoutOne() throws Exception {
        server.close();
        String[] row = {CHOICE.replace("\"pit_name\":\"Card One\"", "\"pit_name\":\"Card One\",\"tag\":\"New\"")};
        server = TestHost.homeServer("Picks", 2, (path, query, body) -> path.equals("/v1/goodChoose/getGoodChooseInfo") ? row[0] : null);
        home = TestHost.openHome(app);
        TestHost.tab(home, ChoiceFragment.class, server, "Hot Picks", "Card One", "New");

        row[0] = CHOICE;
        RxBusHelper.sendPersonalizedRecommendations();
        View page = TestHost.tab(home, ChoiceFragment.class, server, "Hot Picks", "Card One").getView();
        TestHost.await(() -> !TestHost.texts(page).contains("New"), () -> "the tag stayed: " + TestHost.texts(page));
        row[0] = CHOICE.replace("\"pit_name\":\"Card One\"", "\"pit_name\":\"Card One\",\"tag\":\"Hot\"");
        RxBusHelper.sendPersonalizedRecommendations();
        TestHost.tab(home, ChoiceFragment.class, server, "Hot Picks", "Card One", "Hot");
    }

    /** A card whose jump config names no link: OK on it is taken, and the home stays open. */
    @Test
    public void okOnACardWhoseJumpNamesNoLinkKeepsTheHomeOpen() throws Exception {
        server.close();
        String row = CHOICE.replace("\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=p-2\"}",
                "\"jumpConfig\":{\"jump_type\":1}");
        assertFalse(row, row.contains("p-2"));
        server = TestHost.homeServer("Picks", 2, (path, query, body) -> path.equals("/v1/goodChoose/getGoodChooseInfo") ? row : null);
        home = TestHost.openHome(app);
        TestHost.tab(home, ChoiceFragment.class, server, "Hot Picks", "Card One", "Card Two");

        TestHost.focusItem(home.get().getWindow(), "Card One", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.focusItem(home.get().getWindow(), "Card Two", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(home.get().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse("the home closed", home.get().isFinishing());
    }
}
