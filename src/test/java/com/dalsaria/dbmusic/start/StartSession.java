package com.dalsaria.dbmusic.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's session for {@link Start}: the Application and launcher activity from the manifest, then one command a line
 * from standard input: `key NAME`, `text ...`, `shot FILE.png`, `quit`. After each line it prints the activity on top.
 * Not a test: surefire runs only *Test classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartSession {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("stopped: the manifest names no launcher activity");
            return;
        }
        bindMediaServices(app);
        open(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            Activity top = top();
            try {
                if (line.startsWith("key ")) {
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + line.substring(4).trim());
                    if (top != null) {
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    }
                } else if (line.startsWith("text ")) {
                    View focus = top == null ? null : top.getCurrentFocus();
                    if (focus instanceof TextView) {
                        ((TextView) focus).append(line.substring(5));
                    } else {
                        System.out.println("no text field has the focus");
                    }
                } else if (line.startsWith("shot ")) {
                    shot(top, line.substring(5).trim());
                } else {
                    System.out.println("commands: key NAME, text ..., shot FILE.png, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            settle();
            Activity now = top();
            System.out.println("top: " + (now == null ? "none" : now.getClass().getName()));
        }
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            System.out.println("started: " + type.getName());
        } catch (ClassNotFoundException e) {
            System.out.println("stopped: " + intent.getComponent().getClassName() + " is not in the build yet");
        }
        settle();
    }

    /** Runs what is posted, starts what the top activity started and drops what finished. */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            stack.removeIf(c -> c.get().isFinishing() || c.get().isDestroyed());
            Application app = RuntimeEnvironment.getApplication();
            Intent next = shadowOf(app).getNextStartedActivity();
            Activity top = top();
            if (next == null && top != null) next = shadowOf(top).getNextStartedActivity();
            if (next == null) return;
            ComponentName component = next.getComponent() != null ? next.getComponent() : next.resolveActivity(app.getPackageManager());
            if (component == null) {
                System.out.println("no activity for " + next);
                continue;
            }
            next.setComponent(component);
            open(next);
        }
    }

    /**
     * The app's repeated-click guard keeps its last click time in a static, which outlives a test while the clock
     * restarts: unset it, as a new process starts with it.
     */
    public static void resetClickGuard() throws Exception {
        java.lang.reflect.Field lastClick = com.dalsaria.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1L);
    }

    /**
     * The app counts started activities in statics (AppStatusUtils) to tell foreground from background; an activity
     * an earlier test left started would keep it "in the foreground": start from none, as a new process does.
     */
    public static void resetForeground() throws Exception {
        java.lang.reflect.Field started = com.dalsaria.utils.AppStatusUtils.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(null, 0);
        java.lang.reflect.Field changing = com.dalsaria.utils.AppStatusUtils.class.getDeclaredField("changingConfigurations");
        changing.setAccessible(true);
        changing.setBoolean(null, false);
    }

    /**
     * The host's part of bindService for the app's media browser service: the service is created
     * and its binder is handed to whoever binds it, as the system would.
     */
    public static void bindMediaServices(Application app) throws Exception {
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(browse, 0)) {
            ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            Intent bind = new Intent(browse).setComponent(name);
            Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
            // Created without running the main looper: the app's own bind request is already queued there.
            Service service = Robolectric.buildService(type, bind).get();
            service.onCreate();
            IBinder binder = service.onBind(bind);
            shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static void shot(Activity top, String file) throws Exception {
        if (top == null) return;
        View root = top.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1920;
        int h = root.getHeight() > 0 ? root.getHeight() : 1080;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
