package com.dalsaria.dbmusic.model.ktv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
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

/**
 * The KTV tab (program type 14) on the home: its rows come from /v5/ktv/getKtvContent, and each "sing now" row
 * (client type 78) is filled with the leading accompaniments of /v4/ktvTop/getKtvTopAccompanyByPage, three a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvHomeFragmentTest {
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"title\":\"Sing\",\"type\":14,\"default\":1}]}";
    private static final String SLOT = "{\"title\":\"slot\",\"jumpConfig\":{\"link\":\"music://ktvplay?id=1&type=14\"}}";
    private static final String CONTENT = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"client_type\":78,\"title\":\"Sing Now\",\"list\":[" + SLOT + "," + SLOT + "," + SLOT + "]}]}";
    private static final String TOP = "{\"meta\":{\"code\":200},\"data\":{\"total\":3,\"accompany\":["
            + "{\"accompany_id\":\"9001\",\"song_name\":\"First Tune\",\"singer_name\":\"Ann\"},"
            + "{\"accompany_id\":\"9002\",\"song_name\":\"Second Tune\",\"singer_name\":\"Bo\"},"
            + "{\"accompany_id\":\"9003\",\"song_name\":\"Third Tune\",\"singer_name\":\"Cy\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivityV2> controller;
    private TestHost.Server server;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v5/setting/getProgramList":
                    return PROGRAM_LIST;
                case "/v5/ktv/getKtvContent":
                    return CONTENT;
                case "/v4/ktvTop/getKtvTopAccompanyByPage":
                    return TOP;
                default:
                    return null;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        server.close();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static KtvHomeFragment ktvTab(MainActivityV2 home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KtvHomeFragment && fragment.isResumed()) return (KtvHomeFragment) fragment;
        }
        return null;
    }

    @Test
    public void ktvTabShowsItsRowsFilledWithTheLeadingAccompaniments() throws Exception {
        // The home as WelcomeActivity opens it after activation: the app's router, music://main.
        AppConfigManager.getInstance().getMainInterface().openMainPage(app);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://main opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivityV2.class, opened).setup();
        MainActivityV2 home = controller.get();

        TestHost.await(() -> ktvTab(home) != null, () -> "the KTV tab is not shown; requests " + server.requests);
        KtvHomeFragment tab = ktvTab(home);
        TestHost.await(() -> texts(tab.getView()).containsAll(List.of("Sing Now", "First Tune", "Second Tune", "Third Tune")),
                () -> "the KTV tab shows " + texts(tab.getView()) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/ktv/getKtvContent"));
        assertTrue(server.requests.toString(), server.requests.contains("/v4/ktvTop/getKtvTopAccompanyByPage page=1"));
    }
}
