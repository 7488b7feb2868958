package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvCategoryListFragment;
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

import java.util.ArrayList;
import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;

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
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    private static String mvs(String items) {
        return "{\"meta\":{\"code\":200},\"data\":{\"total_page\":1,\"mvs\":[" + items + "]}}";
    }

    /** Opens music://mvcategory as the app's MV module does and returns the screen it starts. */
    private MvCategoryActivity open() throws InterruptedException {
        AppConfigManager.getInstance().getMvManager().openMvCategory(app);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://mvcategory opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MvCategoryActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(MvCategoryActivity.class, opened).setup();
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
        List<String> titles = new ArrayList<>();
        Fragment page = shownPage(screen);
        if (page != null && page.getView() != null) {
            collectCards(page.getView(), titles);
        }
        return titles;
    }

    private static void collectCards(View view, List<String> titles) {
        if (view instanceof MRectangleTitleView && view.isShown()) {
            titles.add(((MRectangleTitleView) view).layoutViewRectangleTitle.getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCards(((ViewGroup) view).getChildAt(i), titles);
            }
        }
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
        View focused = screen.getWindow().getDecorView().findFocus();
        assertTrue("focus after down: " + focused, focused instanceof MRectangleTitleView);
        assertEquals("Night Drive", ((MRectangleTitleView) focused).layoutViewRectangleTitle.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on the MV opened nothing");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MVPlayOnlyActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("m2", player.getStringExtra(MVPlayOnlyActivity.KEY_MV_ID));
        assertEquals(0, player.getIntExtra(MVPlayOnlyActivity.KEY_POSITION, -1));
        assertEquals(80, player.getIntExtra(MVPlayOnlyActivity.KEY_DATA_TYPE, -1));
        assertTrue(player.getStringExtra(MVPlayOnlyActivity.KEY_DATA), player.getStringExtra(MVPlayOnlyActivity.KEY_DATA).startsWith("12&&&"));
        // The player plays from the list stored for it: the chosen category's MVs.
        List<String> stored = new ArrayList<>();
        for (MvBean mv : AppCore.getInstance().getCollectDao().getAllMvs()) {
            stored.add(mv.getMv_id());
        }
        assertEquals(List.of("m2", "m3"), stored);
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
}
