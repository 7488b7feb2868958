/*
 * Runs an embedded AndroidAsync HTTP server inside an Android Service and reports its state over
 * RxBus. onCreate fills two path-keyed tables, request routes and the file upload handler;
 * onStartCommand promotes the service to the foreground on API 26+ and then starts or stops
 * according to the intent action. startServer attaches the handlers to httpServer, probes for a
 * free port on a background task, then listens and posts the device IP and port, or posts 258 or
 * 261 on failure. The serverStarted flag keeps handlers from being attached twice and is cleared
 * on either failure so a later start command can retry.
 */
package com.dalsaria.dbmusic.model.upload.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.core2.DeviceInfo2;
import app.rx.RxBus;
import app.web.PathSource;
import app.web.RequestHandler;
import app.web.ResponseHandler;
import app.server.route.CssRoute;
import app.server.route.DeviceIdRoute;
import app.server.route.FilesRoute;
import app.server.route.ImageRoute;
import app.server.route.ImagesRoute;
import app.server.route.RootRoute;
import app.server.route.RouterRoute;
import app.server.route.ScriptsRoute;
import app.server.route.VoiceSearchRoute;
import app.server.route.WebUrlRoute;

import com.koushikdutta.async.AsyncServer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.utils.ThreadUtil2;

import java.util.HashMap;
import java.util.Map;

import com.koushikdutta.async.http.server.AsyncHttpServer;

import upload.FastFileUploader;

public class WebService extends Service {

    public static final String TAG = "WebService";

    /**
     * Channel for the foreground notification built in onStartCommand; the notification itself
     * uses id 400.
     */
    public static final String CHANNEL_ID = "1113";

    public static final String ACTION_START_WEB_SERVICE = "com.test.dbmusic.action.START_WEB_SERVICE";
    public static final String ACTION_STOP_WEB_SERVICE = "com.test.dbmusic.action.STOP_WEB_SERVICE";

    public static final String REQUEST_APP_FILE_KEY = "request_app_file";


    /**
     * HTTP服务
     */
    public AsyncHttpServer httpServer = new AsyncHttpServer();

    /**
     * SOCKET服务
     */
    public AsyncServer socketServer = new AsyncServer();

    /**
     * 服务占用端口
     */
    public int port = 5500;

    /**
     * 以请求路径为key （路由）
     */
    public Map<String, PathSource> routeHandlers = new HashMap<>();

    /**
     * 以请求路径为key
     */
    public Map<String, PathSource> fileHandlers = new HashMap<>();

    private boolean serverStarted = false;

    /**
     * On API 26+ this uses startForegroundService, so onStartCommand must call startForeground.
     * Any exception is printed and reported to listeners as an error event, posted to the main
     * thread so that a listener registered right after this call still receives it.
     */
    public static void launchServer(Context context) {
        Intent intent = new Intent(context, WebService.class);
        intent.setAction(ACTION_START_WEB_SERVICE);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainThreadHelper.post(() -> RxBus.getInstance().post(new RxFastFileEvent(261)));
        }
    }

    /**
     * Also goes through startForegroundService on API 26+, so onStartCommand still calls
     * startForeground before stopSelf. Unlike launchServer, failures are only printed and no event
     * is posted.
     */
    public static void shutdownServer(Context context) {
        Intent intent = new Intent(context, WebService.class);
        intent.setAction(ACTION_STOP_WEB_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each route is keyed by its own path(), so two handlers sharing a path leave only the
        // later one; HashMap iteration order, not the order written here, decides the order in
        // which startServer attaches them.
        PathSource deviceidRoute = new DeviceIdRoute();
        routeHandlers.put(deviceidRoute.path(), deviceidRoute);

        PathSource cssRoute = new CssRoute();
        routeHandlers.put(cssRoute.path(), cssRoute);

        PathSource imagesRoute = new ImagesRoute();
        routeHandlers.put(imagesRoute.path(), imagesRoute);

        PathSource scriptsRoute = new ScriptsRoute();
        routeHandlers.put(scriptsRoute.path(), scriptsRoute);

        PathSource filesRoute = new FilesRoute();
        routeHandlers.put(filesRoute.path(), filesRoute);

        PathSource rootRoute = new RootRoute();
        routeHandlers.put(rootRoute.path(), rootRoute);

        PathSource imageRoute = new ImageRoute();
        routeHandlers.put(imageRoute.path(), imageRoute);

        PathSource routerRoute = new RouterRoute();
        routeHandlers.put(routerRoute.path(), routerRoute);

        PathSource voiceSearchRoute = new VoiceSearchRoute();
        routeHandlers.put(voiceSearchRoute.path(), voiceSearchRoute);


        PathSource webUrlRoute = new WebUrlRoute();
        routeHandlers.put(webUrlRoute.path(), webUrlRoute);

        // The uploader sits in its own table because startServer attaches it through
        // ResponseHandler.respond rather than RequestHandler.handle.
        PathSource appFileUploader = new FastFileUploader();
        fileHandlers.put(appFileUploader.path(), appFileUploader);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the HTTP listener and the socket server it listens on; a later start is handled by
        // a new service instance with fresh server objects and port 5500.
        if (httpServer != null) {
            httpServer.stop();
        }

        if (socketServer != null) {
            socketServer.stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for both start and stop intents, because both are sent with startForegroundService
        // on API 26+ and the service must call startForeground after such a start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID).build();


            startForeground(400, notification);
        }

        // A null intent, as delivered when the system restarts the service, neither starts nor
        // stops the server.
        if (intent == null) {
        } else {
            String action = intent.getAction();
            if (ACTION_START_WEB_SERVICE.equals(action)) {
                startServer();
            } else if (ACTION_STOP_WEB_SERVICE.equals(action)) {
                // Resets the probe start point before stopping; onDestroy then stops both servers.
                port = 5500;
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动服务
     */
    public final void startServer() {
        if (serverStarted) {
            // Already listening: the address in use is announced again instead of a second listener.
            if (socketServer.isRunning()) {
                RxBus.getInstance().post(new RxFastFileEvent(DeviceInfo2.getInstance().getIpAddress(), port));
            }
            return;
        }
        // Set before the asynchronous probe, so a second start command arriving during probing
        // takes the early return and posts nothing, since socketServer is not running yet.
        serverStarted = true;

        //注册路由
        for (Map.Entry<String, PathSource> entry : routeHandlers.entrySet()) {
            PathSource pathSource = entry.getValue();
            // Only RequestHandler entries are attached; any other PathSource in the table is
            // skipped, and likewise only ResponseHandler entries of fileHandlers are used below.
            if (pathSource instanceof RequestHandler) {
                ((RequestHandler) pathSource).handle(httpServer);
            }
        }

        //注册文件写入Handler
        for (Map.Entry<String, PathSource> entry : fileHandlers.entrySet()) {
            PathSource pathSource = entry.getValue();
            if (pathSource instanceof ResponseHandler) {
                ((ResponseHandler) pathSource).respond(httpServer);
            }
        }

        ThreadUtil2.execute(new ThreadUtil2.Task<Integer>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                throwable.printStackTrace();
                XLog.d("Throwable");
                serverStarted = false;
                RxBus.getInstance().post(new RxFastFileEvent(261));
            }

            @Override
            public Integer doInBackground() throws Throwable {
                // Probes up to 10 ports with a growing step: each occupied port raises index by
                // one and adds it to port. If all are busy the probed ports are 5500, 5501, 5503,
                // 5506, 5510, 5515, 5521, 5528, 5536 and 5545, index ends at 10 and port is left
                // at 5555, unprobed; port is not reset here, so the next start probes from there.
                int index = 0;

                for (int i = 0; i < 10; i++) {
                    //端口占用
                    boolean portInUse = NetworkUtils2.isPortUsed(port);
                    if (!portInUse) {
                        break;
                    }

                    XLog.d("WebService----断开被占用--->" + port);
                    index++;
                    port = port + index;
                }


                return index;
            }

            @Override
            public void onSuccess(Integer success) {
                //端口没被占用
                if (success < 10) {
                    // An index below 10 means the loop broke on a free port, which port still
                    // holds.
                    httpServer.listen(socketServer, port);
                    RxBus.getInstance().post(new RxFastFileEvent(DeviceInfo2.getInstance().getIpAddress(), port));
                } else {
                    serverStarted = false;
                    RxBus.getInstance().post(new RxFastFileEvent(258));
                }
            }
        });
    }
}
