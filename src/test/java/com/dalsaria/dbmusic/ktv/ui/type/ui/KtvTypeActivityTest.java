package com.dalsaria.dbmusic.ktv.ui.type.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvCommonListFragmentV2;
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivityV2;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.ktv.ui.type.view.KtvTypeItemView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;
import app.jump2.JumpLauncher;

/**
 * music://ktv-type opened as the app's router does: the sections of KTV categories come from the main API
 * (/v5/ktvCategory/getKtvCategory, through ServerConfig's test server and the JVM proxy); OK on a category opens its
 * accompaniment list (music://ktv-list, type 106), whose songs come through the KG SDK (accompany/category/info and
 * accompany/category/song, the SDK's third-SSO host set to this server); OK on a song opens the KTV player with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvTypeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private volatile boolean categoriesFail;
    /** Category 32's songs are answered once this is counted down. */
    private volatile CountDownLatch songsHeld = new CountDownLatch(0);
    private volatile boolean songsAnswered;
    private volatile boolean categoriesWithoutData;
    private TestHost.Server server;
    private String img;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) -> {
            String category = categoryId(body);
            if (path.equals("/v5/ktvCategory/getKtvCategory") && categoriesWithoutData) {
                return "{\"meta\":{\"code\":200},\"data\":null}";
            } else if (path.equals("/v5/ktvCategory/getKtvCategory") && !categoriesFail) {
                return "{\"meta\":{\"code\":200},\"data\":["
                        + "{\"title\":\"Moods\",\"list\":[" + category(1, "Happy", 31) + "," + category(2, "Calm", 32) + "]},"
                        + "{\"title\":\"Eras\",\"list\":[" + category(3, "Classics", 41) + "]}]}";
            } else if (path.equals("/v2/accompany/category/info")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"category_id\":" + category + ",\"category_name\":\"C"
                        + category + "\",\"category_img\":\"\"}}";
            } else if (path.equals("/v2/accompany/category/song") && category.equals("31")) {
                return songs("{\"accompany_id\":\"acc-31\",\"song_name\":\"Sunny Road\",\"singer_name\":\"Ann\"}");
            } else if (path.equals("/v2/accompany/category/song") && category.equals("32")) {
                try {
                    songsHeld.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                songsAnswered = true;
                return songs("{\"accompany_id\":\"acc-32a\",\"song_name\":\"Quiet Lake\",\"singer_name\":\"Bo\"},"
                        + "{\"accompany_id\":\"acc-32b\",\"song_name\":\"Night Train\",\"singer_name\":\"Cy\"}");
            }
            return null;
        });
        img = "http://" + server.address() + "/img/";
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        server.close();
    }

    private static String categoryId(String body) {
        try {
            return new JSONObject(body).optString("category_id");
        } catch (Exception ignored) {
            return ""; // not a JSON body (main API GET)
        }
    }

    /** The paths asked for, in order; the SDK's with the category they asked for. */
    private List<String> requests() {
        List<String> requests = new ArrayList<>();
        for (String request : server.requests) {
            String path = request.split("[? ]", 2)[0];
            String category = categoryId(request.indexOf(' ') < 0 ? "" : request.substring(request.indexOf(' ') + 1));
            requests.add(path + (category.isEmpty() ? "" : " " + category));
        }
        return requests;
    }

    private String category(int id, String name, int categoryId) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"img\":\"" + img + categoryId + ".png\",\"categoryId\":"
                + categoryId + "}";
    }

    private static String songs(String items) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":[" + items + "]}}";
    }

    /** The next screen the app started: checks its class and builds it from the intent it was started with. */
    private <T extends android.app.Activity> T next(Class<T> type, String what) throws InterruptedException {
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> what + " opened nothing; requests " + requests());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, opened).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** What the category page shows (views with a size), top to bottom: each section's title, then the pictures of its categories. */
    private static List<String> shown(View root) {
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        return shown;
    }

    private static void collect(View view, List<String> shown) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return;
        if (view instanceof KtvTypeItemView) {
            shown.add(((KtvTypeItemView) view).getMImageUrl());
        } else if (view.getId() == R.id.tv_item_ktv_one) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // A section's title sits over its row of categories: read it first.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == R.id.tv_item_ktv_one) collect(group.getChildAt(i), shown);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() != R.id.tv_item_ktv_one) collect(group.getChildAt(i), shown);
            }
        }
    }

    /** The songs the category's list holds, top to bottom. */
    private static List<String> songs(KtvCommonListFragmentV2 page) {
        return TestHost.names(page.getMAdapter(), KtvSongBean.class, song -> song.getAccompaniment().songName);
    }

    private KtvTypeActivity open() throws InterruptedException {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-type"));
        return next(KtvTypeActivity.class, "music://ktv-type");
    }

    @Test
    public void categoriesAreShownAndOkOnACategoryThenOnASongOpensTheKtvPlayerWithIt() throws Exception {
        // The router opens the KTV player to signed-in users only (others get the login screen).
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        KtvTypeActivity screen = open();
        View page = screen.findViewById(R.id.rv_activity_ktv_type);
        List<String> expected = List.of("Moods", img + "31.png", img + "32.png", "Eras", img + "41.png");
        TestHost.await(() -> expected.equals(shown(page)), () -> "category page shows " + shown(page) + "; requests " + requests());

        // The focus starts on the first category; right, then OK, chooses "Calm".
        View focused = screen.getWindow().getDecorView().findFocus();
        assertTrue("focus: " + focused, focused instanceof KtvTypeItemView);
        assertEquals(img + "31.png", ((KtvTypeItemView) focused).getMImageUrl());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        focused = screen.getWindow().getDecorView().findFocus();
        assertTrue("focus after right: " + focused, focused instanceof KtvTypeItemView);
        assertEquals(img + "32.png", ((KtvTypeItemView) focused).getMImageUrl());
        shadowOf(app).clearNextStartedActivities();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        KtvListActivityV2 list = next(KtvListActivityV2.class, "OK on the category");
        assertEquals(106, list.getIntent().getIntExtra("type", -1));
        assertEquals(32, list.getIntent().getIntExtra("category_id", -1));
        TestHost.await(() -> list.getSupportFragmentManager().findFragmentByTag("ktvListFragment-106-32") != null,
                () -> "no list page for category 32");
        KtvCommonListFragmentV2 songsPage = (KtvCommonListFragmentV2)
                list.getSupportFragmentManager().findFragmentByTag("ktvListFragment-106-32");
        TestHost.await(() -> List.of("Quiet Lake", "Night Train").equals(songs(songsPage)),
                () -> "category list holds " + songs(songsPage) + "; requests " + requests());
        assertTrue(requests().toString(), requests().contains("/v2/accompany/category/song 32"));
        RecyclerView rows = songsPage.getBinding().fragmentKtvListRv;
        assertEquals("Quiet Lake", TestHost.<KtvListItemView>row(rows, 0).mBinding.songText.getText().toString());

        // OK on the second song opens the KTV player (music://ktvplay) with it.
        KtvListItemView second = TestHost.row(rows, 1);
        assertEquals("Night Train", second.mBinding.songText.getText().toString());
        assertTrue("the category's songs are not on screen", second.isShown());
        assertTrue(second.mBinding.contentLayout.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        TestHost.press(list.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on the song opened nothing");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(KtvPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("acc-32b", player.getStringExtra("id"));
        assertEquals("106", player.getStringExtra("type"));
    }

    @Test
    public void failedCategoryRequestShowsTheErrorPageAndRetryLoadsTheCategories() throws Exception {
        categoriesFail = true;
        KtvTypeActivity screen = open();
        TestHost.await(() -> {
            View retry = screen.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown();
        }, () -> "no error page; requests " + requests());
        View page = screen.findViewById(R.id.rv_activity_ktv_type);
        assertEquals(List.of(), shown(page));

        // The server answers again: retry asks once more and the categories appear.
        categoriesFail = false;
        assertTrue(screen.findViewById(R.id.layout_error_retry_bt).requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> List.of("Moods", img + "31.png", img + "32.png", "Eras", img + "41.png").equals(shown(page)),
                () -> "after retry the page shows " + shown(page) + "; requests " + requests());
        assertEquals(2, requests().stream().filter("/v5/ktvCategory/getKtvCategory"::equals).count());
    }

    @Test
    public void closingACategoryListBeforeItsSongsArriveLogsNoError() throws Exception {
        ShadowLog.clear();
        songsHeld = new CountDownLatch(1);
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-list").addParameter("type", "106")
                .addParameter("category_id", "32"));
        KtvListActivityV2 list = next(KtvListActivityV2.class, "music://ktv-list");
        TestHost.await(() -> requests().contains("/v2/accompany/category/song 32"),
                () -> "the list asked for no songs; requests " + requests());

        // BACK closes the list while its songs are on the way; they arrive after its page is gone.
        TestHost.press(list.getWindow(), KeyEvent.KEYCODE_BACK);
        assertTrue(list.isFinishing());
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        songsHeld.countDown();
        TestHost.await(() -> songsAnswered, () -> "the songs were not answered");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag + ": " + item.msg, item.type == Log.ERROR && item.msg.startsWith("ErrorHandler"));
        }
    }

    @Test
    public void categoriesAnsweredWithoutDataShowTheEmptyPage() throws Exception {
        categoriesWithoutData = true;
        KtvTypeActivity screen = open();
        View root = screen.getWindow().getDecorView();
        // No data is no categories: the empty page, not the error page, and it stays.
        TestHost.await(() -> TestHost.onScreen(root).contains("未获取到数据"),
                () -> "no empty page: the page shows " + TestHost.onScreen(root) + "; requests " + requests());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestHost.onScreen(root).toString(), TestHost.onScreen(root).contains("未获取到数据"));
    }
}
