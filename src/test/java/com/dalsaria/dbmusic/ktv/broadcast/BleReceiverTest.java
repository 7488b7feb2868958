package com.dalsaria.dbmusic.ktv.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;
import app.ktv2.KtvHelper;

/**
 * Job 39 (Bluetooth microphone): the KTV player (music://ktvplay), with scoring on on a device that can record,
 * registers BleReceiver in code (the manifest's entry has no filter) and weighs scoring again when the system reports
 * a Bluetooth device (a microphone) connecting or leaving. Here the karaoke engine never starts (the KG SDK refuses
 * this package), so it has nothing to score with: a microphone that comes turns the user's scoring switch off and
 * the score column goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BleReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<KtvPlayActivity> controller;
    private TestHost.Server server;
    private boolean scoring;

    @Before
    public void setUp() throws Exception {
        server = TestHost.ktvPlayerServer(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        SettingInfoResponse.SettingInfoBean settings = new SettingInfoResponse.SettingInfoBean();
        settings.setBuyKtvMcUrl("");
        AppCore.getInstance().getSettings().setSettingInfo(settings);
        // The device can record: InitService's start-up probe, as the app runs it.
        DeviceInfo2.getInstance().setAudioRecordSupport(KtvHelper.checkAudioRecordEnable());
        assertTrue("the device's microphone probe failed", DeviceInfo2.getInstance().isAudioRecordSupport());
        // The user has scoring on.
        scoring = AppCore.getInstance().getSettings().isScoreRecordOn();
        AppCore.getInstance().getSettings().setScoreState(true);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        KtvHelper.clearAccToSingQueue2(app);
        AppCore.getInstance().getSettings().setSettingInfo(null);
        AppCore.getInstance().getSettings().setScoreState(scoring);
        DeviceInfo2.getInstance().setAudioRecordSupport(false);
        UserHelper.logout();
        server.close();
    }

    /** The player as the app's links open it, once it has shown the song and stopped at the SDK's start-up error. */
    private void openPlayer() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktvplay").addParameter("id", "9001").addParameter("type", "106"));
        controller = TestHost.started(KtvPlayActivity.class, "music://ktvplay");
        View root = controller.get().getWindow().getDecorView();
        TestHost.await(() -> "First Tune".contentEquals(((TextView) root.findViewById(R.id.tv_bottom_menu_bar_song_name)).getText())
                && "Ann".contentEquals(((TextView) root.findViewById(R.id.tv_bottom_menu_bar_singer_name)).getText()),
                () -> "the player shows " + TestHost.texts(root) + "; requests " + server.requests);
        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof BConfirmationBoxDialog && ShadowDialog.getLatestDialog().isShowing(),
                () -> "no start-up error; shows " + TestHost.texts(root) + ", requests " + server.requests);
    }

    /** The system's broadcast for a Bluetooth device's link (ACTION_ACL_*), with the device, to the receivers registered for it. */
    private void bluetooth(String action) {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice microphone = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, microphone));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMicrophoneConnectingWhileTheEngineCannotRecordTurnsScoringOff() throws Exception {
        openPlayer();
        assertTrue("scoring went off before any microphone came", AppCore.getInstance().getSettings().isScoreRecordOn());

        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);

        assertFalse("a microphone connected and scoring stayed on", AppCore.getInstance().getSettings().isScoreRecordOn());
        // The score column slides away.
        View column = controller.get().findViewById(com.dalsaria.dbmusic.ktv.R.id.activity_ktv_play_score);
        TestHost.await(() -> !column.isShown(), () -> "the score column is still shown");
    }

    /** Rule: on a device that cannot record (InitService's probe failed) the player does not listen for microphones. */
    @Test
    public void onADeviceThatCannotRecordAMicrophoneChangesNothing() throws Exception {
        DeviceInfo2.getInstance().setAudioRecordSupport(false);
        openPlayer();

        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);

        assertTrue("scoring went off on a device that cannot record", AppCore.getInstance().getSettings().isScoreRecordOn());
    }
}
