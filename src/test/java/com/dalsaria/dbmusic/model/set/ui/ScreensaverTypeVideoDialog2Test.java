package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.AppConfigManager;
import app.core2.AppCore;

/**
 * The lyric-show (screensaver) style chooser, as settings and the player open it through the app's dialog provider: it
 * lists the server's styles (/v5/lyricScreenSet/getLyricScreenSet); OK on a free style stores it, a VIP style is not
 * stored for a user who is not VIP and is stored for a VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ScreensaverTypeVideoDialog2Test {
    private static final String STYLES = "/v5/lyricScreenSet/getLyricScreenSet";

    private static final String FREE = "{\"title\":\"Tape show\",\"img\":\"\",\"video\":\"\",\"screen_type\":3,\"is_vip\":0}";
    private static final String PICTURES = "{\"title\":\"Photo album\",\"img\":\"\",\"video\":\"\",\"screen_type\":4,\"is_vip\":0}";
    private static final String VIP = "{\"title\":\"Dynamic show\",\"img\":\"\",\"video\":\"\",\"screen_type\":2,\"is_vip\":1}";

    private final List<Integer> chosen = new CopyOnWriteArrayList<>();
    private TestHost.Server server;
    private ActivityController<FragmentActivity> host;
    private ScreensaverTypeVideoDialog2 dialog;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        // The style is stored in the signed-in user's settings row.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().clearCacheKey(STYLES);
    }

    /** Opens the chooser as settings and the player do, with the server offering these styles. */
    private void open(String styles) throws Exception {
        server = new TestHost.Server((path, query, body) -> STYLES.equals(path)
                ? "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":[" + styles + "]}" : null);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppConfigManager.getInstance().getSearchService().showScreensaverDialog(host.get(), chosen::add);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof ScreensaverTypeVideoDialog2);
        dialog = (ScreensaverTypeVideoDialog2) ShadowDialog.getLatestDialog();
        TestHost.await(() -> dialog.adapter.getItems().size() > 0, () -> "no styles were listed: " + server.requests);
        assertTrue(server.asked(STYLES));
    }

    @After
    public void tearDown() {
        AppConfigManager.getInstance().getSearchService().dismissScreensaverDialog();
        TestHost.close(host);
        if (server != null) server.close();
        AppCore.getInstance().getSettings().clearCacheKey(STYLES);
        AppCore.getInstance().getUserDataStore().setScreensaverType(0);
    }

    /** The remote's focus on the chooser's start button, where it rests when the chooser opens. */
    private void focusStart() {
        assertTrue("the start button cannot take the focus", dialog.binding.itemScreensaverTypeStart.requestFocus());
    }

    private int currentType() {
        return ((com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse.DataBean)
                dialog.adapter.getItems().get(dialog.binding.banner.getCurrentPager())).getScreenType();
    }

    @Test
    public void okOnAFreeStyleStoresIt() throws Exception {
        open(FREE + "," + VIP);
        assertEquals("the first style is not the current page", 3, currentType());
        TestHost.await(() -> TestHost.onScreen(dialog.binding.banner).contains("Tape show"),
                () -> "the style's title is not on screen: " + TestHost.onScreen(dialog.binding.banner));
        focusStart();
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> chosen.contains(3), () -> "the chosen style was not reported: " + chosen);
        assertEquals(3, AppCore.getInstance().getUserDataStore().getScreensaverType2());
        TestHost.await(() -> !dialog.isShowing(), () -> "the chooser stayed open");
    }

    @Test
    public void aVipStyleIsNotStoredForAUserWhoIsNotVip() throws Exception {
        open(VIP + "," + FREE);
        assertEquals("the VIP style is not the current page", 2, currentType());
        focusStart();
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // the choice would be stored and reported within a second (the chooser closes 500 ms after it)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue("a VIP style was reported chosen: " + chosen, chosen.isEmpty());
        assertEquals(0, AppCore.getInstance().getUserDataStore().getScreensaverType2());
        assertTrue("the chooser closed", dialog.isShowing());
    }

    @Test
    public void aVipStyleIsStoredForAVip() throws Exception {
        UserBean vip = new UserBean("1001");
        vip.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(vip);
        open(VIP + "," + FREE);
        assertEquals("the VIP style is not the current page", 2, currentType());
        focusStart();
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> chosen.contains(2), () -> "the VIP style was not reported chosen: " + chosen);
        assertEquals(2, AppCore.getInstance().getUserDataStore().getScreensaverType2());
        TestHost.await(() -> !dialog.isShowing(), () -> "the chooser stayed open");
    }

    @Test
    public void okOnThePhotoAlbumWithoutPicturesOpensTheUploadInsteadOfStoringIt() throws Exception {
        open(PICTURES);
        focusStart();
        android.content.Intent upload = TestHost.ok(dialog.getWindow(), "the photo album with no pictures");

        assertEquals(com.dalsaria.dbmusic.model.upload.main.UpLoadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(0, AppCore.getInstance().getUserDataStore().getScreensaverType2());
    }
}
