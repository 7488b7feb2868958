package com.dalsaria.dbmusic.start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.endpoints.ServerConfig;
import app.jump2.JumpLauncher;
import app.music.MusicManager;
import appserver.AppServer;
import router.JumpRequest;

/**
 * The program's session for {@link Start}, acting as its host: it starts the stand-in for the app's servers
 * (stubs/appserver) and points the app at it, signs the package, runs the media session service (MediaSessionHost) and
 * binds the media browser service, then starts the Application and launcher activity from the manifest. Then one
 * command a line from standard input (see {@link #command}); after each it prints the top activity and window and the
 * texts shown in it. Not a test: surefire runs only *Test classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
        shadows = {MediaSessionHost.RealController.class, MediaSessionHost.RealControls.class, StartSession.TvResources.class,
                LeradMediaHost.Player.class, LeradMediaHost.Screen.class,
                LeradMediaHost.GlScreen.class}, instrumentedPackages = "com.dalsaria.media.player")
public class StartSession {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For an activity opened for a result: the activity that opened it, and the start (its intent and request code). */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /** The running services by class name, how many starts each had, and the bound ones (never stopped here). */
    private final Map<String, Service> services = new HashMap<>();
    private final Map<Service, Integer> starts = new HashMap<>();
    private final Set<Service> bound = new HashSet<>();
    /** The stand-in for the app's servers, which the app is pointed at. */
    AppServer server;
    private Runnable pointBack;

    @Test
    public void run() throws Exception {
        if (!begin()) return;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (!line.trim().isEmpty()) command(line.trim());
        }
        end();
    }

    /** What the host does up to the launcher activity; false when the manifest names none. */
    boolean begin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        server = AppServer.start();
        pointBack = TestHost.pointAt(server.address());
        System.out.println("app servers (stand-in): " + server.address());
        // The fixed hosts of the log server, the music SDK's performance reports and the mini-program relay, as a hosts
        // file would point them here.
        System.setProperty("host.baseapi.example", "http://" + server.address());
        System.setProperty("host.rt-m.apm.example", "http://" + server.address());
        System.setProperty("host.hwrelay.example", "ws://" + server.relayAddress());
        System.out.println("relay (stand-in): " + server.relayAddress());
        // The long connection that reports payments and sign-ins, pointed at the stand-in as the tests point it at theirs.
        ServerConfig.setWsUrl("ws://" + server.relayAddress() + "/connect");
        TestHost.signPackage(app);
        MediaSessionHost.install(app);
        // A device's media player opens whatever address it is given; Robolectric's only those it was told of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240_000, 0));
        // Storage, phone and microphone were granted at an earlier run, so only the app's own consent is asked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        // Frames come as the clock moves on (runFor), not by themselves: a page's endless animation (the sign-in and VIP
        // pages' QR scan lines) would otherwise keep running the looper until nothing is left from ever ending.
        ShadowChoreographer.setPaused(true);
        // A TV is worked with a remote, so its windows are not in touch mode: a page's focus requests hold.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("stopped: the manifest names no launcher activity");
            return false;
        }
        for (Service service : bindMediaServices(app)) services.put(service.getClass().getName(), service);
        bound.addAll(services.values());
        // The app's connection to its music service lives in a static (MusicManager); one an earlier test's program left
        // connected to that program's service took this one's songs: connect anew, as a new process does.
        if (MusicManager.getInstance().isBrowserConnected()) {
            forgetMusicService();
            MusicManager.getInstance().init(app);
        }
        open(launch, null);
        runFor(Duration.ofSeconds(1));
        show();
        return true;
    }

    /** Closes the screens, stops the stand-in and points the app back where it was (for a test that ran the start). */
    void end() {
        for (int i = stack.size() - 1; i >= 0; i--) TestHost.close(stack.get(i));
        for (Service service : services.values()) if (!bound.contains(service)) service.onDestroy();
        forgetMusicService(); // else the next test's program would reach this program's service, and stop its song there
        server.stop();
        pointBack.run();
        ServerConfig.setWsUrl(null);
        System.clearProperty("host.baseapi.example");
        System.clearProperty("host.rt-m.apm.example");
        System.clearProperty("host.hwrelay.example");
    }

    /**
     * One command: `key NAME [N]`, `text ...`, `shot FILE.png`, `route URI`, `broadcast ACTION [key=value ...]`,
     * `intent ACTION [key=value ...]`, `wait SECONDS`. Then the program runs a second, and the top activity and window are printed.
     */
    void command(String line) throws Exception {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        Window window = topWindow();
        try {
            switch (words[0]) {
                case "key":
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + words[1]);
                    if (code == KeyEvent.KEYCODE_UNKNOWN) System.out.println("no key " + words[1]);
                    for (int i = 0; code != KeyEvent.KEYCODE_UNKNOWN && i < (words.length > 2 ? Integer.parseInt(words[2]) : 1); i++) {
                        if (i > 0) runFor(Duration.ofMillis(100));
                        if (topWindow() != null) TestHost.press(topWindow(), code);
                    }
                    break;
                case "text":
                    View focus = window == null ? null : window.getDecorView().findFocus();
                    if (focus instanceof TextView) {
                        ((TextView) focus).append(rest);
                    } else {
                        System.out.println("no text field has the focus");
                    }
                    break;
                case "shot":
                    shot(window, rest);
                    break;
                case "route":
                    route(rest);
                    break;
                case "broadcast":
                    broadcast(words);
                    break;
                case "intent":
                    Intent intent = intent(words).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    List<ResolveInfo> screens = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
                    if (screens.isEmpty()) System.out.println("no activity for " + intent);
                    else open(intent.setClassName(screens.get(0).activityInfo.packageName, screens.get(0).activityInfo.name), null);
                    break;
                case "wait":
                    runFor(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                    break;
                default:
                    System.out.println("commands: key NAME [N], text ..., shot FILE.png, route URI, broadcast ACTION [key=value ...],"
                            + " intent ACTION [key=value ...], wait SECONDS, quit");
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
        runFor(Duration.ofSeconds(1));
        show();
    }

    /** Opens a route through the app's own router, as its pages do (WelcomeActivity once the device is activated). */
    private void route(String uri) {
        Activity top = top();
        JumpRequest request = JumpRequest.builder(top != null ? top : RuntimeEnvironment.getApplication()).config(new JumpConfig(uri));
        request.setOnRouteResult(result -> {
            if (!result.isSuccess()) System.out.println("route not opened: " + result.getError());
            return true;
        });
        JumpLauncher.startActivity(request);
    }

    /** An intent as another app sends it: ACTION, then extras as strings, `data=URI` as its data. */
    private static Intent intent(String[] words) {
        Intent intent = new Intent(words[1]);
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            if (pair[0].equals("data")) {
                intent.setData(Uri.parse(pair[1]));
            } else {
                intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        return intent;
    }

    /**
     * A broadcast as another app sends it to this one (see {@link #intent}). The manifest's receivers whose filters take
     * it get it on a new instance each, as the system delivers to them; receivers registered at run time whose filters
     * take it get it as registered.
     */
    private static void broadcast(String[] words) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = intent(words).setPackage(app.getPackageName());
        Set<String> reached = new HashSet<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            if (reached.add(info.activityInfo.name)) {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
            }
        }
        int delivered = reached.size();
        Set<String> declared = new HashSet<>();
        for (ActivityInfo receiver : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
            declared.add(receiver.name);
        }
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            // Robolectric registered each of the manifest's receivers (by action alone) before the app ran, so the first
            // registration of each is its own: those were reached above.
            if (!declared.remove(registered.broadcastReceiver.getClass().getName())
                    && registered.intentFilter.match(app.getContentResolver(), intent, false, "start") >= 0) {
                registered.broadcastReceiver.onReceive(registered.context, intent);
                delivered++;
            }
        }
        System.out.println("delivered to " + delivered + " receiver(s)");
    }

    /**
     * Opens an activity as the system does: the one on top is paused, the new one created and resumed, then the one
     * below stopped. For a start with a request code, the activity then on top is kept as the one its result goes to.
     */
    private void open(Intent intent, ShadowActivity.IntentForResult start) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (below != null && below.get().isResumed()) below.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            if (below != null && start != null && start.requestCode >= 0) {
                callers.put(controller.get(), below.get());
                requests.put(controller.get(), start);
            }
            if (below != null && !controller.get().isFinishing() && !stopped(below.get())) below.stop();
            System.out.println("started: " + type.getName());
        } catch (ClassNotFoundException e) {
            System.out.println("stopped: " + intent.getComponent().getClassName() + " is not in the build yet");
        }
    }

    /**
     * Takes a finished activity down as the system does: paused, the one below it brought back to the front with the
     * result handed to the activity that asked for it, then stopped and destroyed.
     */
    private void close(ActivityController<? extends Activity> controller) {
        Activity gone = controller.get();
        boolean wasTop = gone == top();
        if (gone.isResumed()) controller.pause();
        stack.remove(controller);
        ActivityController<? extends Activity> back = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
        if (back != null && stopped(back.get())) back.restart();
        Activity caller = callers.remove(gone);
        ShadowActivity.IntentForResult start = requests.remove(gone);
        if (caller != null && !caller.isDestroyed()) {
            shadowOf(caller).receiveResult(start.intent, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
        }
        if (back != null && !back.get().isResumed()) back.resume();
        if (!stopped(gone)) controller.stop();
        controller.destroy();
    }

    private static boolean stopped(Activity activity) {
        return ReflectionHelpers.getField(activity, "mStopped");
    }

    /** Runs what is posted, opens what was started, takes down what finished and runs the started services. */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            serve(app);
            stack.removeIf(c -> c.get().isDestroyed());
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next == null) {
                List<ActivityController<? extends Activity>> finished = new ArrayList<>(stack);
                finished.removeIf(c -> !c.get().isFinishing());
                if (finished.isEmpty()) return;
                for (int j = finished.size() - 1; j >= 0; j--) close(finished.get(j));
                continue;
            }
            shadowOf(app).getNextStartedActivity(); // the same start, in Robolectric's other list
            ComponentName component = next.intent.getComponent() != null ? next.intent.getComponent() : next.intent.resolveActivity(app.getPackageManager());
            if (component == null) {
                System.out.println("no activity for " + next.intent);
                continue;
            }
            open(new Intent(next.intent).setComponent(component), next);
        }
    }

    /**
     * Started services run as the system runs them: created on their first start, each start handed to onStartCommand,
     * destroyed on stopService or once they stop themselves after their latest start. The bound media services stay.
     */
    private void serve(Application app) throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            Service service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                services.put(name, service);
            }
            starts.merge(service, 1, Integer::sum);
            service.onStartCommand(intent, 0, starts.get(service));
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) stop(intent.getComponent().getClassName());
        for (Map.Entry<String, Service> running : new ArrayList<>(services.entrySet())) {
            ShadowService shadow = shadowOf(running.getValue());
            if (shadow.isStoppedBySelf() && (shadow.getStopSelfId() <= 0 || shadow.getStopSelfId() >= starts.getOrDefault(running.getValue(), 0))) {
                stop(running.getKey());
            }
        }
    }

    private void stop(String name) {
        Service service = services.get(name);
        if (service == null || bound.contains(service)) return;
        services.remove(name);
        service.onDestroy(); // its count stays in starts, which keeps it for the events onDestroy posted (held weakly)
    }

    /**
     * A TV's framework sets config_defaultInTouchMode to false (a remote, no touch screen): a view that is not yet in a
     * window takes the focus it asks for, as the pages' focus requests in onCreate expect.
     */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(ResourcesReflector.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
    }

    /** Lets the program run for this long, its clock keeping pace as in the tests' waits. */
    private void runFor(Duration time) throws Exception {
        long end = System.nanoTime() + time.toNanos();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            frame();
            Thread.sleep(20);
        } while (System.nanoTime() < end);
    }

    private Bitmap frame;

    /**
     * A screen draws a window anew, as its next frame, when something on it changed; a drawable that moves on as it is
     * drawn (a picture's cross-fade as the image loader shows it) moves on only so. Robolectric's windows have no surface
     * to draw on: the changed top windows are drawn here, off screen, each at the frame's time as ViewRootImpl.draw gives
     * it (which returns before that without a surface): a view animation (a list's rows fading in) moves on by that time.
     * Like a screen's frame, it first lays out a window that asks for it (its traversal): a view made since the last frame
     * has its size before it is drawn or its animation moves on (a turn about its centre would take it as 0 x 0).
     */
    private void frame() {
        Activity top = top();
        Window window = topWindow();
        for (View root : new View[]{top == null ? null : top.getWindow().getDecorView(), window == null ? null : window.getDecorView()}) {
            if (root != null && root.isLayoutRequested() && root.getParent() != null) {
                ReflectionHelpers.callInstanceMethod(root.getParent(), "doTraversal"); // the window's ViewRootImpl
            }
            if (root == null || !root.isDirty() || root.getWidth() == 0 || root.getHeight() == 0) continue;
            if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            try {
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(frame));
            } catch (RuntimeException e) {
                // A window Robolectric can't draw (a shot of it says so) keeps its last frame.
            }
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

    /** Drops the app's connection to its music service (MusicManager keeps it in a static, past a test's program). */
    public static void forgetMusicService() {
        MusicManager.getInstance().disconnect();
        ReflectionHelpers.setField(MusicManager.getInstance(), "mMediaBrowser", null);
        MusicManager.getInstance().mTransportControls = null;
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
    public static List<Service> bindMediaServices(Application app) throws Exception {
        List<Service> services = new ArrayList<>();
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
            services.add(service);
        }
        return services;
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The newest dialog that shows over the top activity (or over all, when it has none), or null. */
    Dialog topDialog() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Activity owner = activity(dialog.getContext());
            if (dialog.isShowing() && (owner == null || owner == top() && !owner.isFinishing())) shown = dialog;
        }
        return shown;
    }

    /** The window keys go to: a showing dialog's, else the top activity's. */
    Window topWindow() {
        Dialog dialog = topDialog();
        Activity top = top();
        return dialog != null ? dialog.getWindow() : top == null ? null : top.getWindow();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private int toastsShown;
    private int logsShown;
    private int sentShown;

    /**
     * Prints the top activity, the dialog over it when one shows, the broadcasts the app sent to other apps, the focused
     * view, the texts on screen, new toasts and logged errors.
     */
    private void show() {
        Activity top = top();
        Dialog dialog = topDialog();
        System.out.println("top: " + (top == null ? "none" : top.getClass().getName())
                + (dialog == null ? "" : "; window: " + dialog.getClass().getName()));
        NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification posted : shadowOf(notices).getAllNotifications()) {
            if (posted.extras.getCharSequence(Notification.EXTRA_TITLE) == null) continue; // a service's bare notice
            List<String> buttons = new ArrayList<>();
            if (posted.actions != null) for (Notification.Action action : posted.actions) buttons.add(action.title.toString());
            System.out.println("notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + " " + buttons);
        }
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent.subList(Math.min(sentShown, sent.size()), sent.size())) {
            if (intent.getPackage() == null && intent.getComponent() == null) System.out.println("sent: " + intent.getAction() + " " + intent.getExtras());
        }
        sentShown = sent.size();
        Window window = topWindow();
        if (window == null) return;
        List<String> texts = new ArrayList<>(TestHost.onScreen(window.getDecorView(), true));
        texts.removeIf(String::isEmpty);
        System.out.println("focus: " + TestHost.describe(window.getDecorView().findFocus()));
        System.out.println("texts: " + texts);
        // What a device's screen and log show besides the window: the newest toast, and the errors the app logged.
        if (ShadowToast.shownToastCount() > toastsShown) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toastsShown = ShadowToast.shownToastCount();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(Math.min(logsShown, logs.size()), logs.size())) {
            // The app logs much at error level; only what it reports as an error is printed.
            if (item.type >= Log.ERROR && item.msg.toLowerCase().contains("error")) System.out.println("log: E/" + item.tag + ": " + item.msg);
        }
        logsShown = logs.size();
    }

    /**
     * Draws the top activity's window and, when a dialog shows, the dialog's window over it where its gravity puts it,
     * the activity dimmed behind it when the dialog asks for that, as the screen shows them.
     */
    private void shot(Window window, String file) throws Exception {
        if (window == null) return;
        Activity top = top();
        View root = top != null ? top.getWindow().getDecorView() : window.getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1920;
        int h = root.getHeight() > 0 ? root.getHeight() : 1080;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        View dialog = window.getDecorView();
        if (dialog != root) {
            WindowManager.LayoutParams params = window.getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            Rect frame = new Rect();
            Gravity.apply(params.gravity, dialog.getWidth(), dialog.getHeight(), new Rect(0, 0, w, h), params.x, params.y, frame);
            canvas.translate(frame.left, frame.top);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
