package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;


import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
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

import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;

/**
 * The settings screen as My opens it (the app's dialog provider): its tab bar, the common-problems tab listing the
 * server's questions (/v5/setting/getSettingInfo), and a player option changed there with the remote saved to the user's
 * server-side settings (/v1/userSetting/saveUserSetting) when the screen is left, and shown so when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SetActivityTest {
    public static final String SETTING_INFO = "{\"meta\":{\"code\":200},\"data\":{"
            + "\"question_feedback_url\":\"http://feedback.example/q?d=1\","
            + "\"question_common\":[{\"title\":\"Why no sound?\",\"desc\":\"Check the volume.\"}],"
            + "\"user_agreement_url\":\"http://agreement.example/u\","
            + "\"kugo_user_agreement\":{\"name\":\"u\",\"url\":\"http://agreement.example/k\"},"
            + "\"kugou_privacy_agreemeent\":{\"name\":\"p\",\"url\":\"http://agreement.example/p\"},"
            + "\"kugou_children_privacy_agreemeent\":{\"name\":\"c\",\"url\":\"http://agreement.example/c\"},"
            + "\"registration\":{\"number\":\"FILING-1\",\"icp\":\"ICP-12345\",\"icpAddress\":\"http://icp.example/a\"}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<android.app.Activity> my;
    private ActivityController<SetActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getUserDataStore().setBackgroundPlay(1);
        AppCore.getInstance().getSettings().clearSettingInfo();
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getSettingInfo") ? SETTING_INFO
                : path.equals("/v1/userSetting/saveUserSetting") ? "{\"meta\":{\"code\":200}}" : null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        TestHost.close(my);
        server.close();
        // The settings the server gave are kept by the app's store; later tests start without them.
        AppCore.getInstance().getSettings().clearSettingInfo();
    }

    private <T> T tab(Class<T> type) {
        return TestHost.shown(controller.get().getSupportFragmentManager(), (Class) type) == null ? null
                : type.cast(TestHost.shown(controller.get().getSupportFragmentManager(), (Class) type));
    }

    @Test
    public void tabsShowTheServersQuestionsAndAChangedOptionIsSavedForTheUser() throws Exception {
        // My's settings entry, from the activity that shows it.
        my = Robolectric.buildActivity(android.app.Activity.class).setup();
        AppConfigManager.getInstance().getSearchService().openSetActivity(my.get());
        Intent opened = shadowOf(my.get()).getNextStartedActivity();
        assertNotNull("settings opened nothing", opened);
        controller = Robolectric.buildActivity(SetActivity.class, opened).setup();
        SetActivity screen = controller.get();
        View tabs = screen.binding.titleView;
        TestHost.await(() -> TestHost.texts(tabs).containsAll(List.of(screen.getString(R.string.playback_options),
                        screen.getString(R.string.player_options), screen.getString(R.string.common_problem))),
                () -> "tabs: " + TestHost.texts(tabs));
        TestHost.await(() -> tab(PlayOptionFragment.class) != null, () -> "the first tab shows no options");

        // Right twice along the tab bar: the common problems, as the server lists them.
        tabs.requestFocus();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> tab(ProblemFragment.class) != null
                        && TestHost.texts(tab(ProblemFragment.class).getView()).contains("Why no sound?"),
                () -> "the problems tab: " + (tab(ProblemFragment.class) == null ? "not shown"
                        : TestHost.texts(tab(ProblemFragment.class).getView())) + ", requests " + server.requests);

        // Back one: the player options; down from the tab bar into its rows, to background play, right to "off", OK.
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_LEFT);
        TestHost.await(() -> tab(PlayOptionFragment.class) != null && rowOf(tab(PlayOptionFragment.class)) >= 0,
                () -> "the player options tab has no background-play row");
        PlayOptionFragment options = tab(PlayOptionFragment.class);
        int row = rowOf(options);
        View rowView = TestHost.row(options.binding.recyclerView, row);
        for (int i = 0; i < 8 && !rowView.hasFocus(); i++) TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.pressInto(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, rowView.findViewById(R.id.rtv_layout_item_play_option_two));
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayOptionPresenter.playInTheBackgroundClose,
                ((SetPlayOptionOneVm) options.adapter.getItems().get(row)).getCurrentPositionType());

        controller.pause().stop().destroy();
        TestHost.await(() -> server.asked("/v1/userSetting/saveUserSetting"), () -> "nothing was saved; requests " + server.requests);
        String saved = server.requests.stream().filter(r -> r.startsWith("/v1/userSetting/saveUserSetting")).findFirst().get();
        assertTrue(saved, saved.contains("background_play=2"));

        // Reopened, the row shows background play off.
        controller = Robolectric.buildActivity(SetActivity.class, opened).setup();
        PlayOptionFragment reopened = TestHost.playOptions(controller.get());
        assertEquals(PlayOptionPresenter.playInTheBackgroundClose,
                ((SetPlayOptionOneVm) reopened.adapter.getItems().get(rowOf(reopened))).getCurrentPositionType());
    }

    @Test
    public void backgroundPlayTurnedOffIsSavedWithTheUsersOtherStoredSettings() throws Exception {
        // Quality and the lyric show's start time and type: settings the player options tab does not show.
        AppCore.getInstance().getUserDataStore().setBitRate(3);
        AppCore.getInstance().getUserDataStore().setScreensaverStartTime(60);
        AppCore.getInstance().getUserDataStore().setScreensaverType(2);
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        PlayOptionFragment options = TestHost.playOptions(controller.get());
        int row = rowOf(options);
        options.backgroundPlay(row, 1, (SetPlayOptionOneVm) options.adapter.getItems().get(row));

        controller.pause().stop().destroy();
        TestHost.await(() -> server.asked("/v1/userSetting/saveUserSetting"), () -> "nothing was saved; requests " + server.requests);
        String saved = server.requests.stream().filter(r -> r.startsWith("/v1/userSetting/saveUserSetting")).findFirst().get();
        for (String field : List.of("background_play=2", "sing_quality=3", "screensaver_start_time=60", "screensaver=2")) {
            assertTrue(saved, saved.contains(field));
        }
    }

    @Test
    public void theFeedbackTabFollowsTheCommonProblems() throws Exception {
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        TestHost.await(() -> tab(PlayOptionFragment.class) != null, () -> "the first tab shows no options");
        screen.binding.titleView.requestFocus();
        for (int i = 0; i < 3; i++) TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> tab(FeedbookFragment.class) != null,
                () -> "three tabs right: " + TestHost.texts(screen.binding.titleView) + ", not the feedback page");
    }

    private static int rowOf(PlayOptionFragment tab) {
        List<?> rows = tab.adapter.getItems();
        for (int i = 0; i < rows.size(); i++) {
            if (PlayOptionPresenter.playInTheBackground.equals(((SetPlayOptionOneVm) rows.get(i)).getType())) return i;
        }
        return -1;
    }
}
