package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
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

import java.util.ArrayList;
import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * A VIP MV for a VIP: the server's MV list allows only another MV to users who are not VIP, yet for a VIP music://mv
 * goes on to load the chosen MV (the music SDK is asked for it) with no VIP offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MvVipPlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MVPlayOnlyActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> path.equals("/v2/mv/info")
                ? "{\"code\":0,\"msg\":\"\",\"data\":{\"mv_id\":\"m2\",\"mv_name\":\"Night Drive\",\"song_id\":\"g2\"}}" : null);
        StartSession.bindMediaServices(app);
        UltimateIxdeTro.getInstance().release();
        SettingInfoResponse.SettingInfoBean settings = new SettingInfoResponse.SettingInfoBean();
        settings.setKgPid("pid1");
        settings.setKgAppKey("key1");
        AppCore.getInstance().getSettings().setSettingInfo(settings);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        UserBean vip = new UserBean("1001");
        vip.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(vip);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        UserHelper.logout();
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

    @Test
    public void aVipMvIsLoadedForAVip() throws Exception {
        // The server's MV list (status 1: only these MVs) allows m1 but not m2 to users who are not VIP.
        MvStateInfoResponse.DataBean state = new MvStateInfoResponse.DataBean();
        state.setStatus(1);
        state.setWhite(new ArrayList<>(List.of("m1")));
        AppCore.getInstance().getSettings().setMvState(state);

        AppConfigManager.getInstance().getMvManager().openMvFromPlaylist(app, "p7", 1,
                new ArrayList<>(List.of(mv("m1", "Stage Lights"), mv("m2", "Night Drive"))));
        controller = TestHost.started(MVPlayOnlyActivity.class, "music://mv");

        TestHost.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/v2/mv/info ") && r.contains("\"m2\"")),
                () -> "the VIP MV was not asked for; requests " + server.requests + "; dialog " + ShadowDialog.getLatestDialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("a VIP was offered VIP for the MV", dialog instanceof AuditionMvVipDialog && dialog.isShowing());
    }
}
