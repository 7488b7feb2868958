package com.dalsaria.dbmusic.model.square.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.LockSupport;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * The square's "manage categories" entry (the app's collect service) opens the page that customises the square's
 * categories. A signed-in user picks a category with OK, leaves with back, confirms, and the new choice is saved to
 * the server and kept on the device, though the page closes as the save begins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CustomPlaylistCategoryActivityTest {
    private static final String OK = "{\"meta\":{\"code\":200,\"message\":\"ok\"}}";
    private static final String GROUPS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
            + "{\"group_id\":\"2\",\"group_name\":\"Style\",\"list\":[{\"category_id\":\"31\",\"category_name\":\"Rock\"},"
            + "{\"category_id\":\"32\",\"category_name\":\"Jazz\"}]}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<CustomPlaylistCategoryActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> {
            if (path.equals("/v2/playlist/category")) return GROUPS;
            if (path.equals("/v3/playlistSquare/saveUserPlaylistSquareNav")) {
                LockSupport.parkNanos(1_000_000_000L); // answered after the page has closed
                return OK;
            }
            return null;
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

    /** The tag row showing this category name, once laid out. */
    private static View tag(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.layout_view_custom_song_list_tag_title_tv);
            if (title != null && name.contentEquals(title.getText())) return title;
        }
        return null;
    }

    private String savedNavs() {
        for (String request : server.requests) {
            if (request.startsWith("/v3/playlistSquare/saveUserPlaylistSquareNav")) {
                for (String field : request.substring(request.indexOf(' ') + 1).split("&")) {
                    if (field.startsWith("navs=")) return URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedCategoryIsSavedToTheServerAfterConfirming() throws Exception {
        AppConfigManager.getInstance().getCollectService().startCustomCategory(app);
        controller = TestHost.started(CustomPlaylistCategoryActivity.class, "the manage entry");
        CustomPlaylistCategoryActivity screen = controller.get();

        RecyclerView list = screen.findViewById(R.id.activity_custom_playlist_category_rv);
        TestHost.await(() -> tag(list, "Jazz") != null, () -> "the categories were not shown; requests " + server.requests);
        assertTrue(tag(list, "Rock").isShown());

        // OK on Jazz picks it; back asks whether to save the change.
        assertTrue(tag(list, "Jazz").requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_BACK);
        BConfirmationBoxDialog dialog = TestHost.dialog(BConfirmationBoxDialog.class);

        assertTrue(dialog.confirmButton.requestFocus());
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // Confirming closes the page at once and the system destroys it; the save goes on.
        TestHost.await(screen::isFinishing, () -> "the page stayed open after saving");
        TestHost.close(controller);
        TestHost.await(() -> savedNavs() != null, () -> "nothing was saved; requests " + server.requests);
        JSONArray navs = new JSONArray(savedNavs());
        assertEquals(1, navs.length());
        JSONObject jazz = navs.getJSONObject(0);
        assertEquals(32, jazz.getInt("category_id"));
        assertEquals("Jazz", jazz.getString("category_name"));
        // Kept on the device too, where the square reads it back when told of the change.
        TestHost.await(() -> AppCore.getInstance().getRecordDao().getAllCategories().stream().anyMatch(c -> "Jazz".equals(c.getCategory_name())),
                () -> "the saved categories were not kept on the device");
    }
}
