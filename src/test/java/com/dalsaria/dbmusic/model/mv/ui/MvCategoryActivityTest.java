package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvCategoryListFragment;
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

import java.util.ArrayList;
import java.util.List;

import app.core2.AppConfigManager;

/**
 * music://mvcategory opened through the app's router: the category row shows the server's MV categories, the page
 * under it the MVs of the chosen category, and OK on an MV opens the MV player (music://mv) with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MvCategoryActivityTest {
    private static final String NAV = "{\"meta\":{\"code\":200},\"data\":{\"mvNavs\":["
            + "{\"id\":1,\"name\":\"Live\",\"category_id\":11},"
            + "{\"id\":2,\"name\":\"Dance\",\"category_id\":12}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private volatile boolean navFails;
    private TestHost.Server server;
    private ActivityController<MvCategoryActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, form) -> {
            if (path.equals("/v5/mv/getMvNav") && !navFails) {
                return NAV;
            } else if (path.equals("/v3/mv/getMvByCategory") && form.contains("category_id=11")) {
                return mvs("{\"mv_id\":\"m1\",\"mv_name\":\"Stage Lights\",\"singer_name\":\"Ann\"}");
            } else if (path.equals("/v3/mv/getMvByCategory") && form.contains("category_id=12")) {
                return mvs("{\"mv_id\":\"m2\",\"mv_name\":\"Night Drive\",\"singer_name\":\"Bo\"},"
                        + "{\"mv_id\":\"m3\",\"mv_name\":\"Sea Breeze\",\"singer_name\":\"Cy\"}");
            }
            return null;
        });
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    private static String mvs(String items) {
        return "{\"meta\":{\"code\":200},\"data\":{\"total_page\":1,\"mvs\":[" + items + "]}}";
    }

    /** Opens music://mvcategory as the app's MV module does and returns the screen it starts. */
    private MvCategoryActivity open() throws InterruptedException {
        AppConfigManager.getInstance().getMvManager().openMvCategory(app);
        controller = TestHost.started(MvCategoryActivity.class, "music://mvcategory");
        return controller.get();
    }

    /** The category titles the top row shows, left to right. */
    private static List<String> categories(MvCategoryActivity screen) {
        RecyclerView row = screen.findViewById(R.id.activity_mv_category_rv_top);
        List<String> titles = new ArrayList<>();
        for (int i = 0; row != null && i < row.getChildCount(); i++) {
            TextView title = row.getChildAt(i).findViewById(R.id.layout_item_mv_category_title_bg_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The category page the user is on (the pager's visible one). */
    private static Fragment shownPage(MvCategoryActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MvCategoryListFragment && fragment.getUserVisibleHint() && fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    /** The MV cards on the shown category page: their titles. */
    private static List<String> shownMvs(MvCategoryActivity screen) {
        Fragment page = shownPage(screen);
        return page == null || page.getView() == null ? List.of() : TestHost.cards(page.getView());
    }

    @Test
    public void categoriesAreShownAndOkOnAnMvOfTheChosenCategoryOpensThePlayerWithIt() throws Exception {
        MvCategoryActivity screen = open();
        TestHost.await(() -> List.of("Live", "Dance").equals(categories(screen)),
                () -> "category row shows " + categories(screen) + "; requests " + server.requests);
        TestHost.await(() -> List.of("Stage Lights").equals(shownMvs(screen)),
                () -> "first category shows " + shownMvs(screen) + "; requests " + server.requests);

        // Right on the row chooses "Dance"; its page lists that category's MVs.
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> List.of("Night Drive", "Sea Breeze").equals(shownMvs(screen)),
                () -> "second category shows " + shownMvs(screen) + "; requests " + server.requests
                        + "; focus " + screen.getWindow().getDecorView().findFocus());
        assertTrue(server.requests.toString(), server.bodies("/v3/mv/getMvByCategory").stream()
                .anyMatch(form -> form.contains("category_id=12")));

        // Down hands the focus to the page's first MV; OK on it opens the MV player.
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Night Drive", TestHost.focusedCard(screen.getWindow()));
        // The player plays from the list stored for it: the chosen category's MVs.
        TestHost.assertMvPlayer(TestHost.ok(screen.getWindow(), "the MV"), "m2", 0, 80, "12", "m2", "m3");
    }

    @Test
    public void failedCategoryRequestShowsTheErrorPage() throws Exception {
        navFails = true;
        MvCategoryActivity screen = open();

        TestHost.await(() -> {
            View retry = screen.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown();
        }, () -> "no error page; requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/mv/getMvNav"));
        assertEquals(List.of(), categories(screen));
        assertEquals(List.of(), shownMvs(screen));
    }

    /** OK on the error page's retry button asks for the categories again; the server now answers, so they are shown. */
    @Test
    public void okOnTheErrorPagesRetryButtonLoadsTheCategories() throws Exception {
        navFails = true;
        MvCategoryActivity screen = open();
        TestHost.await(() -> {
            View retry = screen.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown();
        }, () -> "no error page; requests " + server.requests);

        navFails = false;
        assertTrue(screen.findViewById(R.id.layout_error_retry_bt).requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> List.of("Live", "Dance").equals(categories(screen)),
                () -> "category row shows " + categories(screen) + "; requests " + server.requests);
    }

    /** The error page moves its content down below the top row; the page itself stays where it is. */
    @Test
    public void errorPageMovesItsContentNotThePage() throws Exception {
        navFails = true;
        MvCategoryActivity screen = open();

        TestHost.await(() -> {
            View retry = screen.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown() && !screen.findViewById(R.id.layout_content).isLayoutRequested();
        }, () -> "no error page; requests " + server.requests);
        View content = screen.findViewById(R.id.layout_content);
        View page = (View) content.getParent();
        int margin = ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin;
        assertTrue("the content was not moved", margin > 0);
        assertEquals(margin, content.getTop());
        assertEquals("the page itself was moved", 0, page.getTop());
    }
}
