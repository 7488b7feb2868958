/*
 * Keeps one process-wide text WebSocket connection through OkHttp, opened by connect() and then
 * driven by the WebSocketListener callbacks on this same object. onOpen marks the state connected,
 * starts a repeating heartbeat and a one-shot 60-second session check, and sends the single cached
 * message; heartbeat ticks and the session check call reconnect() whenever the state is not
 * connected. reconnect() counts attempts and gives up after MAX_RETRY_COUNT, while onFailure
 * schedules a delayed retry whose wait in minutes equals the current attempt count. send() writes
 * on a single-thread executor when connected; otherwise it caches the message, resets the counter
 * and reconnects. The four RxJava timers are disposables, and disconnect() disposes them together.
 */
package com.zaltatro.ultimatetv.wxa;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;
import scheduler.Schedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.OkHttpClient;

import okio.ByteString;

/**
 * WebSocketManager
 * 1. 是对 WebSocket 的封装版本;
 * 2. 自动循环重连，最大重连次数为5次；负责心跳；
 * 3. 消息发送时，若未连接，缓存消息并触发重连；
 */
public class WebSocketManager extends WebSocketListener {
    private static final String TAG = "WebSocketManager";
    /**
     * 微信点歌服务地址
     */
    public static final String URL = "ws://hwrelay.example/v1/k9/device";

    /**
     * The status codes of 1000 indicate a normal closure, meaning that the purpose for which the connection was established has been fulfilled.
     */
    public static final int NORMAL_CLOSE_CODE = 1000;
    /**
     * The status codes of 1001 indicate an endpoint is "going away", such as a server going down or a browser having navigated away from a page.
     */
    public static final int GOING_AWAY_CODE = 1001;

    /**
     * Close reason sent with NORMAL_CLOSE_CODE when onClosing answers the peer's close.
     */
    public static final String NORMAL_CLOSE_REASON = "normal close";
    public static final String ABNORMAL_CLOSE_REASON = "abnormal close";

    /**
     * Only onOpen sets STATE_CONNECTED; connect(), onClosing, onClosed, onFailure, reconnect()
     * when out of attempts, and disconnect() all set STATE_DISCONNECTED.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    public static final int INVALID_VALUE = -1;

    // 读写超时时间（秒）
    public static final int WRITE_TIMEOUT_SECONDS = 3;
    public static final int READ_TIMEOUT_SECONDS = 3;

    /**
     * Counts attempts since mReconnectCount was last reset to 0. From 0, five reconnect() calls
     * each run connect() and the sixth gives up.
     */
    public static final int MAX_RETRY_COUNT = 5;
    public static final int MAX_RECONNECT_COUNT = MAX_RETRY_COUNT;//最大重连次数

    private ConnectionListener mConnectionListener;
    /**
     * reconnect() pre-increments this counter. scheduleReconnect() also uses it as the delay in
     * minutes. A heartbeat while connected and a send() while disconnected both reset it to 0.
     */
    private int mReconnectCount = 0;
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * Used as both the initial delay and the period, so the first heartbeat goes out 10 seconds
     * after onOpen.
     */
    private int mHeartBeatIntervalSeconds = 10;
    /**
     * Supplies the heartbeat text. If none is set, ticks still reset mReconnectCount but send
     * nothing.
     */
    private PingPacketProvider mPingPacketProvider;
    /**
     * Replaced on every connect(), after the previous client's calls are cancelled and its pool
     * evicted.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Created lazily by getInstance() and never cleared, so the manager and any listener it holds
     * stay reachable.
     */
    private static WebSocketManager instance;

    /**
     * Holds one message only. A later queued message replaces an earlier one, and it is cleared 10
     * seconds after queueing unless onOpen sends it first.
     */
    private String mPendingSendMsg;
    /**
     * Set only in onOpen and never cleared, so after a close it still refers to the old socket;
     * every check pairs it with mConnectionState.
     */
    private WebSocket webSocket;


    /**
     * Private, so instances come only from getInstance().
     */
    private WebSocketManager() {
    }

    /**
     * Disposing the previous timer first keeps at most one check pending. When the timer
     * completes, onSessionExpired reconnects only if the connection is still not up.
     */
    public void startSessionTimer() {
        RxUtil.dispose(sessionTimerDisposable);
        sessionTimerDisposable = io.reactivex.Observable.timer(60L, TimeUnit.SECONDS)
                .subscribe(WebSocketManager::onRetryTick, WebSocketManager::onRetryError, this::onSessionExpired);
    }


    /**
     * A single thread keeps writes from send() in submission order. It is created in onOpen and
     * shut down in disconnect().
     */
    private ExecutorService mExecutorService;

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        // Stored first so the heartbeat ticks and the pending-message send below find a socket.
        this.webSocket = webSocket;
        KGLog.d(TAG, "onOpen");
        mConnectionState = STATE_CONNECTED;//连接成功
        // A fresh executor is needed after disconnect() shut the previous one down; otherwise the
        // existing one is reused across reconnects.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        if (mConnectionListener != null) {
            mConnectionListener.onOpened();
        }
        // Both timers restart on each open, replacing any left from an earlier connection.
        startHeartBeat2();
        startSessionTimer();

        //连接前缓存的消息，连接成功后补发
        if (!TextUtils.isEmpty(mPendingSendMsg)) {
            RxUtil.dispose(pendingSendDisposable);
            send(mPendingSendMsg);
            mPendingSendMsg = null;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        // Binary frames are only logged; only text frames reach the listener.
        KGLog.d(TAG, "onMessage ByteString \uff1a" + bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        KGLog.d(TAG, "onMessage\uff1a" + text);
        if (null != mConnectionListener) {
            mConnectionListener.onMessage(text);
        }

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        mConnectionState = STATE_DISCONNECTED;
        KGLog.e(TAG, "onClosing\uff0ccode = " + code + "\uff0creason = " + reason);
        // Replying with code 1000 completes the close handshake the peer started. The state is
        // already disconnected, so send() caches messages instead of writing to the closing
        // socket.
        webSocket.close(NORMAL_CLOSE_CODE, NORMAL_CLOSE_REASON);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        mConnectionState = STATE_DISCONNECTED;
        KGLog.e(TAG, "onClosed\uff0ccode = " + code + "\uff0creason = " + reason);
        if (null != mConnectionListener) {
            // The listener gets the peer's code and reason, not the code this side replied with.
            mConnectionListener.onClosed(code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        KGLog.e(TAG, "onFailure\uff1a " + t.getMessage());
        // Only IOException failures can lead to a retry, and only while a reconnect sequence is
        // under way.
        if (t instanceof IOException) {//客户端无法连接
            KGLog.e(TAG, "onFailure\uff1areConnectFailure  reconnectCount = " + mReconnectCount);
            // A count of 0 schedules nothing, as when a plain connect() fails. Example: the first
            // reconnect fails at count 1, so the retry waits 1 minute; at count 2 it waits 2
            // minutes.
            if (mReconnectCount > 0 && mReconnectCount <= MAX_RECONNECT_COUNT) {
                scheduleReconnect();
            }
        }
        t.printStackTrace();
        // 0 is STATE_DISCONNECTED.
        mConnectionState = 0;
    }

    /**
     * 持有单例的引用，注意内存泄露
     */
    public interface ConnectionListener {
        void onOpened();

        void onMessage(String text);

        void onClosed(int code, String reason);

        void onNetworkUnavailable();
    }

    /**
     * Queried on each heartbeat tick while connected; the returned text is sent as a text frame.
     */
    public interface PingPacketProvider {
        String getPacket();
    }

    /**
     * 失败订阅
     */
    private static void onRetryError(Throwable e) throws Exception {
    }

    /**
     * 定时器
     */
    private static void onRetryTick(Long aLong) throws Exception {
    }

    /**
     * Disposed by connect(), by disconnect(), and by reconnect() once attempts run out.
     */
    private Disposable heartBeatDisposable;

    /**
     * With no network the tick is skipped without touching the counter, so no attempts are spent
     * while offline.
     */
    private void sendHeartBeat(Long aLong) throws Exception {
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            KGLog.w(TAG, "startHeartBeat networkInvalid.");
            return;
        }
        // Each tick while down spends one attempt. connect() disposes this heartbeat, so ticks
        // stop until the next onOpen restarts them.
        if (mConnectionState != WebSocketManager.STATE_CONNECTED || webSocket == null) {
            KGLog.w(TAG, "startHeartBeat, ws disconnect, will reconnect.");
            reconnect();
        } else {
            if (mPingPacketProvider != null) {
                KGLog.d(TAG, "sendHeartBeat, mPingPacketImpl.getPacket = " + mPingPacketProvider.getPacket());
                webSocket.send(mPingPacketProvider.getPacket());
            } else {
                KGLog.d(TAG, "startHeartBeat, no mPingPacketImpl.");
            }
            // Reached on every connected tick, whether or not a packet was sent, so a later drop
            // gets the full five attempts.
            mReconnectCount = 0;
        }
    }

    private Disposable sessionTimerDisposable;

    /**
     * 失败订阅
     */
    private static void onTimerError(Throwable e) throws Exception {
    }

    /**
     * 定时器
     */
    private static void onTimerTick(Long aLong) throws Exception {
    }

    /**
     * Timer that clears mPendingSendMsg 10 seconds after it was queued.
     */
    private Disposable pendingSendDisposable;

    /**
     * Locking on the class makes creation happen once even with concurrent callers.
     */
    public static WebSocketManager getInstance() {
        synchronized (WebSocketManager.class) {
            if (instance == null) {
                instance = new WebSocketManager();
            }
        }
        return instance;
    }

    /**
     * Delayed retry timer from onFailure. It is replaced on each schedule and disposed by
     * disconnect().
     */
    private Disposable reconnectDisposable;

    /**
     * Completion action of the pending-message timer; it clears whatever message is pending at
     * that moment.
     */
    private void clearPendingMessage() throws Exception {
        mPendingSendMsg = null;
    }

    private void onSessionExpired() throws Exception {
        if (mConnectionState != STATE_CONNECTED || webSocket == null) {
            reconnect();
        }
    }

    /**
     * Completion action of the backoff timer; it spends one attempt through reconnect().
     */
    private void onBackoffExpired() throws Exception {
        reconnect();
    }

    /**
     * 失败订阅
     */
    private static void onReconnectError(Throwable e) throws Exception {
    }

    /**
     * 定时器
     */
    private static void onReconnectTick(Long aLong) throws Exception {
    }

    /**
     * Example: at count 5 the counter becomes 6, which is above 5, so connect() is skipped. The
     * state is forced disconnected and the heartbeat stops, leaving send() or an onOpen to restart
     * anything.
     */
    private void reconnect() {
        KGLog.w(TAG, "reConnect, reconnectCount = " + mReconnectCount);
        if (++mReconnectCount <= MAX_RETRY_COUNT) {
            connect();
        } else {
            mConnectionState = STATE_DISCONNECTED;
            RxUtil.dispose(heartBeatDisposable);
        }
    }

    private void scheduleReconnect() {
        RxUtil.dispose(reconnectDisposable);
        // Observable.timer emits once and completes, and the completion action does the work. The
        // delay is the count at scheduling time: 1 minute after the first failed reconnect, up to
        // 5 minutes after the fifth.
        reconnectDisposable = io.reactivex.Observable.timer(mReconnectCount, TimeUnit.MINUTES)
                .subscribe(WebSocketManager::onReconnectTick, WebSocketManager::onReconnectError, this::onBackoffExpired);
    }


    private void startHeartBeat2() {
        KGLog.d(TAG, "startHeartBeat()");
        RxUtil.dispose(heartBeatDisposable);
        heartBeatDisposable = io.reactivex.Observable.interval(mHeartBeatIntervalSeconds, mHeartBeatIntervalSeconds, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(this::sendHeartBeat);
    }

    /**
     * Replaces any previous listener. Null silences callbacks, since each call site checks for
     * null.
     */
    public void setListener(ConnectionListener listener) {
        mConnectionListener = listener;
    }

    /**
     * Reflects only the tracked state, so it reads false from onClosing or onFailure until the
     * next onOpen.
     */
    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED;
    }

    /**
     * Runs on the executor. send() submits this only after checking that webSocket is non-null.
     */
    private void sendInternal(String content) {
        webSocket.send(content);
        KGLog.d(TAG, "send\uff1a " + content);
    }

    /**
     * Serializes building the client and calling newWebSocket across concurrent connect() calls.
     */
    private final Object _objected = new Object();

    /**
     * Restarting the expiry means the 10 seconds count from the latest queue call.
     */
    private void queueMessage(String content) {
        mPendingSendMsg = content;
        RxUtil.dispose(pendingSendDisposable);
        pendingSendDisposable = io.reactivex.Observable.timer(10L, TimeUnit.SECONDS)
                .subscribe(WebSocketManager::onTimerTick, WebSocketManager::onTimerError, this::clearPendingMessage);
    }

    public void setPingPacketProvider(PingPacketProvider pingPacketProvider) {
        mPingPacketProvider = pingPacketProvider;
    }

    /**
     * Returns true once the request is handed to OkHttp. The handshake result arrives later in
     * onOpen or onFailure, so true does not mean connected.
     */
    public boolean connect() {
        KGLog.w(TAG, "connect");
        // Marking the state disconnected up front makes send() cache messages during the
        // handshake.
        mConnectionState = STATE_DISCONNECTED;
        RxUtil.dispose(heartBeatDisposable);

        if (mOkHttpClient != null) {
            // Errors here are only printed, so a new client is still built.
            try {
                mOkHttpClient.dispatcher().cancelAll();
                mOkHttpClient.connectionPool().evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mOkHttpClient = null;
        }
        boolean result = false;
        synchronized (_objected) {
            try {
                // NO_PROXY bypasses any system proxy setting.
                mOkHttpClient = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)//重点
                        .connectTimeout(5L, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .url(relayUrl())
                        .build();
                // This manager is passed as the listener, so the callbacks above handle the
                // outcome.
                mOkHttpClient.newWebSocket(request, this);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }
    }

    /**
     * URL, or URL with its scheme and host replaced by the system property "host.hwrelay.example" when
     * it is set (as a hosts file would point the relay elsewhere), for example ws://127.0.0.1:8080.
     */
    static String relayUrl() {
        String base = System.getProperty("host.hwrelay.example");
        // The substring drops exactly the default scheme-and-host prefix and keeps the path. The
        // property must therefore carry its own scheme, and a trailing slash would produce a
        // double slash.
        return base == null ? URL : base + URL.substring("ws://hwrelay.example".length());
    }

    /**
     * Disposes every timer so no reconnect fires afterwards. mReconnectCount and mPendingSendMsg
     * are left as they are, so a still-pending message is sent on a later onOpen.
     */
    public void disconnect() {
        KGLog.w(TAG, "disconnect");
        mConnectionState = STATE_DISCONNECTED;

        RxUtil.dispose(sessionTimerDisposable);
        RxUtil.dispose(pendingSendDisposable);
        RxUtil.dispose(heartBeatDisposable);
        RxUtil.dispose(reconnectDisposable);

        // Nulling the executor makes send() fall back to caching, and lets onOpen create a new
        // one.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        if (webSocket != null) {
            // cancel() drops the socket at once, without a close handshake.
            webSocket.cancel();
        }
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
            mOkHttpClient.connectionPool().evictAll();
        }
    }

    /**
     * 已连接时异步发送；否则缓存消息并触发重连
     */
    public boolean send(String content) {
        // Returns true only when the write was handed to the executor. It returns false for null
        // content, for no network (the message is not cached), and when the message is cached for
        // after a reconnect.
        KGLog.d(TAG, "send()");
        if (content == null) {
            KGLog.e(TAG, "content is null");
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            if (mConnectionListener != null) {
                mConnectionListener.onNetworkUnavailable();
            }
            return false;
        }
        if (mConnectionState == STATE_CONNECTED && webSocket != null) {
            // Read into a local so the null check and execute() use the same executor. If it is
            // null, the code falls through to caching.
            ExecutorService executorService = mExecutorService;
            if (executorService != null) {
                executorService.execute(() -> sendInternal(content));
                return true;
            }
        }
        // Example: send("a") then send("b") while down keeps only "b". The counter is reset to 0,
        // so reconnect() makes attempt 1 with all five available.
        queueMessage(content);
        mReconnectCount = 0;
        reconnect();
        return false;
    }
}
