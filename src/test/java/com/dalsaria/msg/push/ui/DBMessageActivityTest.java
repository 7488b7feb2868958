package com.dalsaria.msg.push.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import push.sdk.message.core.manager.PushManager;
import push.sdk.message.core.util.PreferenceUtil;

/**
 * A pushed install prompt: the agreement broadcast shows DBMessageActivity, "install" downloads the app, and once the
 * system reports the package added the app it advertised is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DBMessageActivityTest {
    private static final String PACKAGE = "com.example.demoplayer";

    private ActivityController<DBMessageActivity> controller;

    @After
    public void tearDown() {
        TestHost.close(controller);
        PushManager.getInstance().getPendingApps().clear();
        PreferenceUtil.getEditor(RuntimeEnvironment.getApplication()).clear().commit();
    }

    /** Delivers the intent to the manifest's receiver for it, as the system would. */
    private static void deliver(Application app, Intent intent) throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals("receivers for " + intent, 1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreedPromptDownloadsTheAppAndOpensItOnceInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        MessageBean bean = MessageBean.toMessageBean("{\"id\":\"m1\",\"appId\":\"a9\",\"appname\":\"Demo Player\","
                + "\"text\":\"Install Demo Player?\",\"packageName\":\"" + PACKAGE + "\","
                + "\"downloadUrl\":\"http://downloads.example/demo.apk\"}");

        deliver(app, new Intent("com.dalsaria.msg.push.agreement").setPackage(app.getPackageName()).putExtra("bean", bean));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertNotNull("the agreement broadcast showed nothing", prompt);
        assertEquals(DBMessageActivity.class.getName(), prompt.getComponent().getClassName());
        controller = Robolectric.buildActivity(DBMessageActivity.class, prompt).setup();
        DBMessageActivity screen = controller.get();
        List<String> texts = TestHost.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Demo Player") && texts.contains("Install Demo Player?"));

        View install = screen.getWindow().getDecorView().findFocus();
        assertNotNull("the prompt has no focused button", install);
        assertEquals("安装", TestHost.texts(install).get(0));
        assertTrue(install.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the prompt stayed open", screen.isFinishing());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("the app's download was not started", 1, shadowOf(downloads).getRequestCount());

        // The system installs the app and reports it: the app the message advertised is opened.
        PackageInfo installed = new PackageInfo();
        installed.packageName = PACKAGE;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(installed);
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        deliver(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)).setPackage(app.getPackageName()));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the installed app was not opened", opened);
        assertEquals(main, opened.getComponent());
        assertTrue("the app is still waiting to be installed", PushManager.getInstance().getPendingApps().isEmpty());
    }
}
