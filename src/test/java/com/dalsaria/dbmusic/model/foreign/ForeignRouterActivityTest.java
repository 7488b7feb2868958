package com.dalsaria.dbmusic.model.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.broadcast.MusicBackgroundOperateBroadcast;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

/**
 * Another app's deep link music://com.dalsaria.dbmusic/foreign_router?path=JumpConfig: the router screen asks for consent,
 * then activates the device before it opens the page. Activation is refused here, so it must stop on its activation page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ForeignRouterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ForeignRouterActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
    }

    @Test
    public void refusedActivationStopsOnTheActivationPage() throws Exception {
        String json = "{\"jump_type\":1,\"package\":\"\",\"link\":\"music://mylove\"}";
        Intent link = new Intent("com.dalsaria.dbmusic.action.foreign_router",
                Uri.parse("music://com.dalsaria.dbmusic/foreign_router?path=" + URLEncoder.encode(json, "utf-8")))
                .setPackage(app.getPackageName());
        controller = TestHost.resolve(link, ForeignRouterActivity.class);
        ForeignRouterActivity screen = controller.get();
        TestHost.agree();

        // Sign-in wait, then activation, which the device server refuses: the activation page with its retry button.
        TestHost.await(() -> {
            View retry = screen.findViewById(R.id.layout_error_retry_bt);
            return (retry != null && retry.isShown()) || shadowOf(app).peekNextStartedActivity() != null;
        }, () -> "neither the activation page nor another page came up", Duration.ofSeconds(60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("a page was opened although activation failed", shadowOf(app).peekNextStartedActivity());
        assertTrue(screen.findViewById(R.id.layout_error_retry_bt).isShown());
        // Not the general error page (its content frame).
        assertNull(screen.findViewById(R.id.layout_content));
        assertFalse(screen.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("still showing " + dialog.getClass().getName(), dialog.isShowing());
        }
    }

    /** The router operate parses the path; a path that is not a JumpConfig JSON gets its parse-error toast and opens nothing. */
    @Test
    public void malformedPathIsReportedAndOpensNothing() throws Exception {
        Intent intent = new Intent(MusicBackgroundOperateBroadcast.ACTION_BACKGROUND_OPERATE,
                Uri.parse("music://com.dalsaria.dbmusic/foreign_router?path=" + URLEncoder.encode("{not json", "utf-8")))
                .setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, intent);

        TestHost.await(() -> "数据解析异常！".equals(ShadowToast.getTextOfLatestToast()), () -> "no parse-error toast");
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
