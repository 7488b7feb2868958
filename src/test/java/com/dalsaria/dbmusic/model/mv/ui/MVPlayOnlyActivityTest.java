package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.home.AuditionMvVipDialog;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateIxdeTro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.ErrorMessages;

/**
 * music://mv opened from an MV list (the playlist's OK on its second MV, through the app's router): the player asks the
 * music SDK (mv/info) for the chosen MV, then stops where the SDK's own licence check (its package/signature
 * authorisation, refused here) leaves it: the page says the player could not start and offers a retry, and the MV
 * engine is never asked to load anything. An MV the server's MV list does not allow a non-VIP user opens the VIP
 * offer instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MVPlayOnlyActivityTest {
    private static final String SETTINGS = "{\"meta\":{\"code\":200},\"data\":{\"kg_pid\":\"pid1\",\"kg_app_key\":\"key1\"}}";
    private static final String MV_INFO = "{\"code\":0,\"msg\":\"\",\"data\":{\"mv_id\":\"m2\",\"mv_name\":\"Night Drive\","
            + "\"singer_name\":\"Bo\",\"singer_id\":\"s2\",\"song_id\":\"g2\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MVPlayOnlyActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> {
            if (path.equals("/v5/setting/getSettingInfo")) return SETTINGS;
            if (path.equals("/v2/mv/info") && body.contains("m2")) return MV_INFO;
            return null;
        });
        StartSession.bindMediaServices(app);
        UserHelper.logout(); // no one signed in (so no one is VIP)
        UltimateIxdeTro.getInstance().release(); // no MV left asked for by an earlier test
        // The settings the app keeps from its start-up (the player's covers read them).
        SettingInfoResponse.SettingInfoBean settings = new SettingInfoResponse.SettingInfoBean();
        settings.setKgPid("pid1");
        settings.setKgAppKey("key1");
        AppCore.getInstance().getSettings().setSettingInfo(settings);
        // The user allowed the app's storage and phone permissions when it asked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        AppCore.getInstance().getSettings().clearMvState();
        AppCore.getInstance().getSettings().clearSettingInfo();
        server.close();
    }

    private static MvBean mv(String id, String name) {
        MvBean mv = new MvBean();
        mv.setMv_id(id);
        mv.setMv_name(name);
        return mv;
    }

    /** Opens the player the way an MV list does on OK at its second MV ("Night Drive") and returns it. */
    private MVPlayOnlyActivity openSecondOfList() throws InterruptedException {
        List<MvBean> list = new ArrayList<>(List.of(mv("m1", "Stage Lights"), mv("m2", "Night Drive")));
        AppConfigManager.getInstance().getMvManager().openMvFromPlaylist(app, "p7", 1, list);
        controller = TestHost.started(MVPlayOnlyActivity.class, "music://mv");
        return controller.get();
    }

    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Whether a retry button is on screen. */
    private static boolean retryShown(View view) {
        if (view.getId() == R.id.layout_error_retry_bt && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (retryShown(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void theChosenMvIsAskedForAndThePageStopsAtTheRefusedSdkLicence() throws Exception {
        MVPlayOnlyActivity screen = openSecondOfList();

        TestHost.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/v2/mv/info ")),
                () -> "the SDK was not asked for the MV; requests " + server.requests
                        + "; finishing " + screen.isFinishing() + ", toast " + ShadowToast.getTextOfLatestToast());
        List<String> asked = new ArrayList<>();
        server.requests.stream().filter(r -> r.startsWith("/v2/mv/info ")).forEach(asked::add);
        assertEquals(asked.toString(), 1, asked.size());
        assertTrue(asked.toString(), asked.get(0).contains("\"m2\""));

        View root = screen.getWindow().getDecorView();
        TestHost.await(() -> texts(root, new ArrayList<>()).contains("初始化失败，请重试") && retryShown(root),
                () -> "the page shows " + texts(root, new ArrayList<>()) + ", retry " + retryShown(root)
                        + "; engine asked " + (UltimateIxdeTro.getInstance().getCurMv() == null ? null : UltimateIxdeTro.getInstance().getCurMv().mvId)
                        + "; finishing " + screen.isFinishing()
                        + ", toast " + ShadowToast.getTextOfLatestToast() + "; requests " + server.requests);
        assertFalse(screen.isFinishing());
        // The SDK's refusal (-1) is shown as its code's message, not as 成功.
        assertEquals(ErrorMessages.getServiceMessage(-1), ShadowToast.getTextOfLatestToast());
        assertNull("the MV engine was asked to load", UltimateIxdeTro.getInstance().getCurMv());
    }

    @Test
    public void anMvTheServerDoesNotAllowNonVipUsersOpensTheVipOfferInstead() throws Exception {
        // The server's MV list (status 1: only these MVs) allows m1 but not m2; no one here is VIP.
        MvStateInfoResponse.DataBean state = new MvStateInfoResponse.DataBean();
        state.setStatus(1);
        state.setWhite(new ArrayList<>(List.of("m1")));
        AppCore.getInstance().getSettings().setMvState(state);

        MVPlayOnlyActivity screen = openSecondOfList();

        TestHost.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        }, () -> "no dialog; finishing " + screen.isFinishing() + ", toast " + ShadowToast.getTextOfLatestToast()
                + "; requests " + server.requests);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof AuditionMvVipDialog);
        assertFalse(server.requests.toString(), server.asked("/v2/mv/info"));
        assertNull(UltimateIxdeTro.getInstance().getCurMv());
    }
}
