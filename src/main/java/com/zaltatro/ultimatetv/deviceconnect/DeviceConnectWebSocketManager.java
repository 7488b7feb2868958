/*
 * Keeps one OkHttp WebSocket connection to the device-connect server and routes all traffic
 * through it. connect opens the socket with this object as its listener. onOpen then marks the
 * state connected, cancels any pending reconnect timer, starts a ten-second heartbeat, sends the
 * handshake and uploads user info. Outgoing messages go through send, which hands the write to
 * KGThreadPool when connected and otherwise schedules a delayed reconnect. Reconnects wait 5 ×
 * 2^reconnectCount seconds and are scheduled automatically only while reconnectCount is below
 * five; a connected heartbeat tick or checkNeedReconnect resets the count.
 */
package com.zaltatro.ultimatetv.deviceconnect;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateDeviceConnectManager;
import com.zaltatro.ultimatetv.api.DeviceConnectApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import scheduler.Schedulers;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

// 连接管理
public class DeviceConnectWebSocketManager extends WebSocketListener {
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTED = 1;
    private static final int MAX_CONNECT_RETRY = 3;
    private static final int MAX_SEND_RETRY = 3;
    // 基础重试间隔（秒）
    private static final int BACKOFF_BASE_SECONDS = 5;
    private static final String CLOSE_NORMAL_REASON = "normal close";
    private static final String CLOSE_ABNORMAL_REASON = "abnormal close";
    private static final int NORMAL_CLOSE_CODE = 1000;
    private static final int GOING_AWAY_CODE = 1001;
    private static final int RECONNECT_RESET_VALUE = 0;
    private static final int MAX_RECONNECT_COUNT = 5;
    private static final String TAG = "DeviceConnectWebSocketManager";
    private static final int HEARTBEAT_MAX_RETRY = 5;
    private static final String WS_URL = "wss://lconn.example/v1/longconn/cast/dev/conn?";
    // 心跳间隔
    private static final int HEARTBEAT_INTERVAL_SECONDS = 10;
    private OkHttpClient okHttpClient;
    /**
     * Held only around client creation and newWebSocket in connect; no other method synchronizes
     * on it.
     */
    private final Object lock = new Object();
    private Disposable uploadDisposable;
    private Disposable heartBeatDisposable;
    private Disposable reconnectDisposable;
    /**
     * Set to STATE_CONNECTED only in onOpen, and cleared by onClosing, onClosed, onFailure or
     * disconnect. send and heartBeat check it before writing.
     */
    private int connState = STATE_DISCONNECTED;
    /**
     * Drives the backoff delay. retryConnect raises it, while a connected heartbeat tick or
     * checkNeedReconnect sets it back to 0.
     */
    private int reconnectCount = RECONNECT_RESET_VALUE;
    /**
     * Assigned in onOpen and kept after the connection closes, so every writer also checks
     * connState.
     */
    private WebSocket webSocket;
    private static DeviceConnectWebSocketManager instance;
    private PingPacketProvider pingPacketProvider;
    /**
     * True from the start of connect until onOpen, onFailure, onClosing or an exception inside
     * connect. Together with connState it stops connect and reConnect from overlapping.
     */
    private boolean connecting = false;
    private ConnectionListener connectionListener;

    private DeviceConnectWebSocketManager() {

    }

    /**
     * The delay doubles with each count: counts 0, 1, 2, 3 and 4 give 5, 10, 20, 40 and 80
     * seconds. Automatic callers use it only while the count is below MAX_RECONNECT_COUNT, so 80
     * seconds is the longest automatic wait.
     */
    private int calculateBackoffDelay() {
        int intervalSeconds = (BACKOFF_BASE_SECONDS * (int) (Math.pow(2, reconnectCount)));
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "calculateExponentialBackoff, reconnectCount = " + reconnectCount + ", delay = " + intervalSeconds);
        }
        return intervalSeconds;
    }

    /**
     * Clears both state flags and stops the heartbeat and reconnect timers. It then cancels the
     * socket without a close handshake, and cancels the client's queued calls and evicts its
     * pooled connections.
     */
    private void disconnect() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "disconnect");
        }
        connecting = false;
        connState = STATE_DISCONNECTED;
        RxUtil.dispose(heartBeatDisposable);
        RxUtil.dispose(reconnectDisposable);
        if (webSocket != null) {
            webSocket.cancel();
        }
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
            okHttpClient.connectionPool().evictAll();
        }
    }

    /**
     * On code 0, reads the integer array under support_features from the data's string form and
     * stores it in AppPreferences under "supportFeatures" in Arrays.toString form; for example, 1
     * and 3 are stored as "[1, 3]". Null data or an empty array stores an empty string. A missing
     * key or a non-integer entry throws before the put, so the preference keeps its old value and
     * RxJava hands the exception to handleUploadError.
     */
    private static void handleUploadUserInfoResponse(Response response) throws Exception {
        if (response.getCode() == 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "uploadUserInfo success");
            }
            String supportFeatures = "";
            if (response.getData() != null) {
                JSONObject jsonObject = new JSONObject(response.getData().toString());
                JSONArray jsonArray = jsonObject.getJSONArray("support_features");
                List<Integer> supportFeaturesList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    supportFeaturesList.add(jsonArray.getInt(i));
                }
                if (supportFeaturesList.size() > 0) {
                    supportFeatures = Arrays.toString(supportFeaturesList.toArray(new Integer[0]));
                }
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "uploadUserInfo set supportFeatures:" + supportFeatures);
            }
            AppPreferences.getInstance().putString("supportFeatures", supportFeatures);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "uploadUserInfo fail:" + response.getCode() + " " + response.toString());
            }
        }
    }

    /**
     * Runs when the reconnect timer completes. The count is raised before connecting, so each
     * failed attempt doubles the next wait; starting from 0, the waits run 5, 10, then 20 seconds.
     */
    private void retryConnect() throws Exception {
        reconnectCount++;
        connect();
    }

    /**
     * The timer's single value is ignored. The reconnect itself runs in the completion callback,
     * which Observable.timer fires right after that value.
     */
    private static void ignoreHeartBeatTick(Long tick) throws Exception {
    }

    /**
     * Timer errors are swallowed, and in that case retryConnect is not reached.
     */
    private static void ignoreTimerError(Throwable throwable) throws Exception {
    }

    /**
     * Only logs. Any retrying has already happened inside RetryWhenHandler.
     */
    private static void handleUploadError(Throwable throwable) throws Exception {
        KGLog.e(TAG, "uploadUserInfo throwable:" + throwable.toString());
    }

    /**
     * Creates the shared instance on first use. Locking on the class stops two threads from
     * building separate managers, each with its own socket and state.
     */
    public static DeviceConnectWebSocketManager getInstance() {
        synchronized (DeviceConnectWebSocketManager.class) {
            if (instance == null) {
                instance = new DeviceConnectWebSocketManager();
            }
            return instance;
        }
    }

    /**
     * Any earlier interval is disposed first, so only one heartbeat runs. The first tick comes
     * after 10 seconds and then every 10 seconds on the io scheduler. Close and failure callbacks
     * do not stop it, and its ticks are what notice a dropped connection.
     */
    private void startHeartBeat() {
        // 每隔N秒发送一次心跳包
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startHeartBeat");
        }
        RxUtil.dispose(heartBeatDisposable);
        heartBeatDisposable = io.reactivex.Observable.interval(HEARTBEAT_INTERVAL_SECONDS, HEARTBEAT_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> this.heartBeat(aLong));
    }

    /**
     * Returns at once while a connect is in flight or the socket is open. Otherwise it replaces
     * any pending timer, so repeated triggers from send, heartbeat and onFailure end up as a
     * single scheduled attempt. The heartbeat is stopped here as well and restarts only from
     * onOpen.
     */
    private void reConnect(int intervalSeconds) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "reConnect, reconnectCount = " + reconnectCount + ",interval =" + intervalSeconds + ",mIsConnecting= " + connecting);
        }
        if (connecting || connState == STATE_CONNECTED) {
            return;
        }
        RxUtil.dispose(reconnectDisposable);
        RxUtil.dispose(heartBeatDisposable);
        reconnectDisposable = io.reactivex.Observable.timer(intervalSeconds, TimeUnit.SECONDS).subscribe(aLong -> this.ignoreHeartBeatTick(aLong),
                throwable -> this.ignoreTimerError(throwable),
                () -> this.retryConnect());
    }

    /**
     * Without network it returns early: it neither sends nor reconnects, and reconnectCount keeps
     * its value. When connected, it writes the provider's packet straight to the socket on the io
     * thread without going through send. When disconnected, it schedules a backoff reconnect as
     * long as the count is below 5.
     */
    private void heartBeat(Long aLong) throws Exception {
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            KGLog.d(TAG, "startHeartBeat networkInvalid");
            return;
        }
        if (this.connState == STATE_CONNECTED && this.webSocket != null) {
            if (pingPacketProvider != null) {
                String heartBeatMsg = pingPacketProvider.getPacket();
                // A null or empty packet skips the write, yet the tick still resets reconnectCount
                // below.
                if (!TextUtils.isEmpty(heartBeatMsg)) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "sendHeartBeat, mPingPacketImpl.getPacket = " + heartBeatMsg);
                    }
                    webSocket.send(heartBeatMsg);
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "startHeartBeat, no mPingPacketImpl");
                }
            }
            reconnectCount = RECONNECT_RESET_VALUE;
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startHeartBeat, ws disconnect, will reconnect");
            }
            if (reconnectCount < MAX_RECONNECT_COUNT) {
                reConnect(calculateBackoffDelay());
            }
        }
    }

    /**
     * Runs on KGThreadPool and does not recheck connState. If the socket is closing or closed by
     * then, OkHttp's WebSocket.send returns false without sending.
     */
    private void doSend(String content) {
        webSocket.send(content);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "send content:" + content);
        }
    }

    public boolean isConnected() {
        return connState == STATE_CONNECTED;
    }

    public void setPingPacketProvider(PingPacketProvider provider) {
        this.pingPacketProvider = provider;
    }

    /**
     * Public way to restore the link. Resetting reconnectCount to 0 makes the first wait 5 seconds
     * and gives automatic retries a fresh budget of five, even after an earlier budget ran out.
     */
    public void checkNeedReconnect() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "checkNeedReconnect mIsConnecting:" + connecting + " mCurConnState:" + connState);
        }
        if (connecting || connState == STATE_CONNECTED) {
            return;
        }
        reconnectCount = RECONNECT_RESET_VALUE;
        reConnect(calculateBackoffDelay());
    }

    /**
     * Returns true as soon as the write is handed to KGThreadPool, not when it reaches the server.
     * Without network it calls onNetworkUnavailable and returns false, with no reconnect
     * scheduled. When disconnected it schedules a backoff reconnect while reconnectCount is below
     * 5 and returns false, and the content is not kept.
     */
    public boolean send(String content) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "send");
        }
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            if (connectionListener != null) {
                connectionListener.onNetworkUnavailable();
            }
            return false;
        }
        if (connState == STATE_CONNECTED && webSocket != null) {
            KGThreadPool.getInstance().execute(() -> this.doSend(content));
            return true;
        } else {
            if (reconnectCount < MAX_RECONNECT_COUNT) {
                reConnect(calculateBackoffDelay());
            }
            return false;
        }
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Uses the same connecting/connected guard as reConnect. Each attempt cancels and drops any
     * previous client and builds a new one with no proxy, a 5-second connect timeout and 3-second
     * read and write timeouts. The result arrives later in onOpen or onFailure.
     */
    public void connect() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "connect");
        }
        if (connecting || connState == STATE_CONNECTED) {
            return;
        }
        // 开始连接
        connecting = true;
        RxUtil.dispose(heartBeatDisposable);
        if (okHttpClient != null) {
            try {
                okHttpClient.dispatcher().cancelAll();
                okHttpClient.connectionPool().evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            okHttpClient = null;
        }
        try {
            synchronized (lock) {

                okHttpClient = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .build();
                int i = UltimateDeviceConnectManager.getInstance().getWsMode() % 3;
                // The query parameters from DeviceConnectHelper.getConnectParams are appended
                // after the base string's trailing '?'.
                String url = WS_URL + DeviceConnectHelper.getConnectParams();
                if(KGLog.DEBUG && !KGLog.isStrictLogMode()) {
                    KGLog.d(TAG, "connect url:" + url);
                }
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                okHttpClient.newWebSocket(request, this);
            }
        } catch (Exception e2) {
            // Clearing the flag lets a later call try again, but no reconnect is scheduled from
            // here.
            connecting = false;
            e2.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, okhttp3.Response response) {
        super.onOpen(webSocket, response);
        this.webSocket = webSocket;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onOpen");
        }
        connecting = false;
        connState = STATE_CONNECTED;
        if (connectionListener != null) {
            connectionListener.onConnected();
        }

        RxUtil.dispose(reconnectDisposable);
        startHeartBeat();
        DeviceConnectSender.sendHandshake();
        uploadUserInfo();
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onMessage ByteString ：" + bytes);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onMessage：" + text);
        }
        if (connectionListener != null) {
            connectionListener.onMessageReceived(text);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onClosed，code = " + code + "，reason = " + reason);
        }
        connState = STATE_DISCONNECTED;
        if (connectionListener != null) {
            connectionListener.onDisconnected(code, reason);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onClosing，code = " + code + "，reason = " + reason);
        }
        // 连接正在关闭
        connecting = false;
        connState = STATE_DISCONNECTED;
        webSocket.close(NORMAL_CLOSE_CODE, CLOSE_NORMAL_REASON);
        if (connectionListener != null) {
            connectionListener.onDisconnected(code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
        super.onFailure(webSocket, t, response);
        KGLog.e(TAG, "onFailure： " + t.getMessage() + ", response:" + response);
        // 连接出现错误
        connecting = false;
        connState = STATE_DISCONNECTED;
        if (t instanceof IOException) {
            KGLog.e(TAG, "onFailure：reConnectFailure" + "  reconnectCount = " + reconnectCount);
            if (reconnectCount < MAX_RECONNECT_COUNT) {
                reConnect(calculateBackoffDelay());
            }
        }
        if (connectionListener != null) {
            connectionListener.onDisconnected(100, t.getMessage());
        }
    }

    /**
     * Disposes the previous upload so only the latest request's result is stored. The call and
     * both handlers run on the io scheduler, and retries are handled by RetryWhenHandler(2).
     */
    public void uploadUserInfo() {
        RxUtil.dispose(uploadDisposable);
        uploadDisposable = DeviceConnectApi.uploadUserInfo()
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> handleUploadUserInfoResponse(response),
                        throwable -> handleUploadError(throwable));
    }

    // 心跳包数据提供
    public interface PingPacketProvider {
        /**
         * Polled on each heartbeat tick while connected; returning null or empty skips that tick's
         * write.
         */
        String getPacket();
    }

    /**
     * onConnected, onDisconnected and onMessageReceived are called from OkHttp's WebSocket
     * callbacks. onNetworkUnavailable is called on whichever thread called send.
     */
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int code, String reason);

        void onMessageReceived(String message);

        void onNetworkUnavailable();
    }
}
