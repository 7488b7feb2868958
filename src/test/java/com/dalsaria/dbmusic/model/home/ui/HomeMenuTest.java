package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.ExitDialog;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.EmptyFragment;
import com.dalsaria.dbmusic.model.ktv.home.KtvHomeFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home (music://main, opened as the app does once activation has passed): one left-menu tab per entry of the
 * server's program list, each tab showing the page its type stands for; back on the home asks for the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeMenuTest {
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"title\":\"Picks\",\"type\":2,\"default\":1},"
            + "{\"title\":\"Sing\",\"type\":14},"
            + "{\"title\":\"Coming soon\",\"type\":99}]}";
    private static final String EXIT_AD = "{\"meta\":{\"code\":200},\"data\":{\"client_type\":100,\"title\":\"Leaving?\","
            + "\"list\":[{\"title\":\"ad\",\"img\":\"\"}],"
            + "\"button\":[{\"title\":\"Quit\",\"jumpConfig\":{\"link\":\"exitApp\"}},"
            + "{\"title\":\"Stay\",\"jumpConfig\":{\"link\":\"back\"}}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST
                : path.equals("/v5/adver/getAdverInfo") && "type=3".equals(query) ? EXIT_AD : null);
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    /** The home as WelcomeActivity opens it after activation: the app's router, music://main. */
    private MainActivityV2 openHome() throws InterruptedException {
        controller = TestHost.openHome(app);
        MainActivityV2 home = controller.get();
        TestHost.await(() -> List.of("Picks", "Sing", "Coming soon").equals(menuTitles(home)),
                () -> "the left menu does not show the program list: " + menuTitles(home) + ", requests " + server.requests);
        return home;
    }

    /** The titles the left menu shows, top to bottom. */
    private static List<String> menuTitles(MainActivityV2 home) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.activityMainLeftMenuRv.getChildCount(); i++) {
            TextView title = home.activityMainLeftMenuRv.getChildAt(i).findViewById(R.id.view_item_left_menu_title_tv);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The pages on screen in the content pager: resumed, and inside the pager. */
    private static List<Class<?>> shownPages(MainActivityV2 home) {
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            if (fragment.isResumed() && view != null && view.isShown() && isInside(view, home.vpMainContent)) {
                pages.add(fragment.getClass());
            }
        }
        return pages;
    }

    private static boolean isInside(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) return true;
        }
        return false;
    }

    private static void expectPage(MainActivityV2 home, int index, Class<?> page) throws InterruptedException {
        TestHost.await(() -> home.vpMainContent.getCurrentItem() == index && List.of(page).equals(shownPages(home)),
                () -> "tab " + index + " shows " + shownPages(home) + " (current " + home.vpMainContent.getCurrentItem() + ")");
    }

    @Test
    public void menuHasOneTabPerProgramAndEachTabShowsItsPage() throws Exception {
        MainActivityV2 home = openHome();
        assertTrue(server.requests.toString(), server.asked("/v5/setting/getProgramList"));

        // The entry marked default (type 2) is chosen; down the menu opens each next tab's page.
        expectPage(home, 0, ChoiceFragment.class);
        // The menu settles as a user sees it do: its selection reports (posted 100 ms after each load) run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        expectPage(home, 0, ChoiceFragment.class);
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        expectPage(home, 1, KtvHomeFragment.class);
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        expectPage(home, 2, EmptyFragment.class); // type 99 is unknown to this version
    }

    @Test
    public void backOnTheHomeOpensTheServersExitDialogAndItsQuitLeaves() throws Exception {
        MainActivityV2 home = openHome();

        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_BACK);
        ExitDialog dialog = TestHost.dialog(ExitDialog.class);
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.equals("/v5/adver/getAdverInfo?type=3") || r.startsWith("/v5/adver/getAdverInfo?type=3 ")));
        assertEquals("Leaving?", dialog.titleView.getText().toString());
        TestHost.await(() -> "Quit".equals(dialog.exitButton.getText()) && "Stay".equals(dialog.okButton.getText()),
                () -> "exit buttons: " + dialog.exitButton.getText() + " / " + dialog.okButton.getText());
        assertFalse(home.isFinishing());

        dialog.exitButton.requestFocus();
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("Quit did not leave the home", home.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /** Without the exit ad (its request fails), back says to press again, and a second back leaves the home. */
    @Test
    public void withoutTheExitAdASecondBackLeaves() throws Exception {
        server.close();
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST : null);
        MainActivityV2 home = openHome();

        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_BACK);
        TestHost.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/v5/adver/getAdverInfo?type=3")),
                () -> "no exit ad asked: " + server.requests);
        // The failed request's answer comes back from another thread: wait for its press-again toast.
        TestHost.await(() -> app.getString(R.string.main_back).equals(ShadowToast.getTextOfLatestToast()),
                () -> "no press-again toast: " + ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_BACK);
        assertTrue("back twice did not leave the home", home.isFinishing());
    }
}
