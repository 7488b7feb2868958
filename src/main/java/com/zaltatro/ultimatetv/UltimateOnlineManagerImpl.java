/*
 * Drives a websocket session through the shared OnlineSocketManager. init may refresh the login
 * user's token in the background, installs a ping builder, and installs a socket callback that
 * forwards connect and failure events to the registered Callback. Incoming messages go through
 * handleWsMessage. Messages holding "d" count as heartbeat replies. Messages holding "messages"
 * are acknowledged by echoing their ids. Any other message restarts a two-hour idle timer that
 * disconnects when it runs out, and may record the server address it carries. connect and
 * disconnect only delegate, so the ping builder and callback reach the socket manager only through
 * init.
 */
package com.zaltatro.ultimatetv;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.data.entity.User;
import scheduler.Schedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制线上k歌websocket连接
 */
@Keep
final class UltimateOnlineManagerImpl implements IUltimateOnlineManager {
    private static final String TAG = UltimateOnlineManagerImpl.class.getSimpleName();

    //超时时间
    private static final int KEEP_ALIVE_TIME = 2 * 60;      // 分
    private static final int BIND_TIME_OUT = 30 * 60;        // 秒

    /**
     * Cleared when the network becomes invalid and when the socket closes.
     */
    private boolean isWxaOnline;
    /**
     * Handle of the pending idle timer; it is disposed and replaced each time a non-command
     * message restarts the timer.
     */
    private Disposable mAliveTimeDisposable;

    //ws服务地址
    public String mClientIp = "";
    /**
     * These address fields stay empty strings until a message with a non-empty "serverip" arrives;
     * clientip and connid are each updated only when present.
     */
    public String mServerIp = "";
    public String mServerPort = "";
    public String mConnId = "";

    private static UltimateOnlineManagerImpl wxAppletManager;
    private Callback mCallback;

    public UltimateOnlineManagerImpl() {}

    /**
     * Creates the instance on first call while holding the class lock, so concurrent first callers
     * all get the same object.
     */
    public static UltimateOnlineManagerImpl getInstance() {
        synchronized (UltimateOnlineManagerImpl.class) {
            if (wxAppletManager == null) {
                synchronized (UltimateOnlineManagerImpl.class) {
                    if (wxAppletManager == null) {
                        wxAppletManager = new UltimateOnlineManagerImpl();
                    }
                }
            }
            return wxAppletManager;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        //获取用户信息
        User user = UserManager.getInstance().getLoginUser();
        // When the login user has no token, the user change request runs on the io scheduler and
        // its result is stored on the main thread; init does not wait for it, and a failure is
        // only logged in debug builds.
        if (user.getKugouToken() == null) {
            com.zaltatro.ultimatetv.api.UserApi.changeKgUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "changeKgUser: " + response.toString());
                        }
                        if (response.isSuccess() && response.getData() != null) {
                            User info = (User) response.getData();
                            UserManager.getInstance().updateUser(info);
                        }
                    }, throwable -> {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "changeKgUser|authorization throwable： " + throwable);
                        }
                    });
        }

        //ping
        OnlineSocketManager.getInstance().setPingPacketImpl(() -> {
            // The ping has the shape {"_t":5,"d":{"data":200}}; handleWsMessage treats any reply
            // containing "d" as the heartbeat answer.
            JSONObject outer = new JSONObject();
            JSONObject inner = new JSONObject();

            try {
                inner.put("data", 200);
                outer.put("_t", 5);
                outer.put("d", inner);
            } catch (JSONException e) {
                // should never happen
            }

            return outer.toString();
        });

        //ws回调
        OnlineSocketManager.getInstance().setCallback(new OnlineSocketManager.Callback() {

            @Override
            public void onNetworkInvalid() {
                if (mCallback != null) {
                    // Network loss is reported with code 210010; a close is reported with code
                    // 210011 and the server's reason.
                    mCallback.onConnectFailed(210010, "CN NetworkInvalid");
                }
                isWxaOnline = false;
            }

            @Override
            public void onMessage(String message) {
                handleWsMessage(message);
            }

            @Override
            public void onClosed(int code, String reason) {
                isWxaOnline = false;
                if (mCallback != null) {
                    mCallback.onConnectFailed(210011, reason);
                }
            }

            @Override
            public void onConnected() {
                if (mCallback != null) {
                    mCallback.onConnectSuccess();
                }
            }
        });
    }

    private void handleWsMessage(String msg) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msg);
            // The heartbeat check comes first, so any message with a "d" key ends here and is
            // never read as a command or an address.
            if (jsonObject.has("d")) {//心跳
                OnlineSocketManager.getInstance().onHeartBeatRsp();
                return;
            }
            // A command batch is acknowledged by collecting each entry's "id" under the same "_t".
            // For example, messages [{"id":"a"},{"id":"b"}] with _t 7 send
            // {"ids":["a","b"],"_t":7}. An entry without an id contributes an empty string.
            if (jsonObject.has("messages")) {//指令
                int response_t = jsonObject.optInt("_t", -1);
                // If "messages" is not a JSON array, the cast throws; the catch below drops the
                // message.
                JSONArray serverip = (JSONArray) jsonObject.get("messages");
                if (serverip != null && serverip.length() > 0 && serverip.getJSONObject(0) != null) {
                    JSONArray ids = new JSONArray();
                    for (int i = 0; i < serverip.length(); i++) {
                        String id = serverip.optJSONObject(i).optString("id");
                        ids.put(id);
                    }
                    JSONObject message = new JSONObject();
                    message.put("ids", ids);
                    message.put("_t", response_t);
                    String content = message.toString();
                    OnlineSocketManager.getInstance().send(content);
                    // The listener learns of the acknowledgement only through this code-0 wait
                    // notice, sent after the reply.
                    if (mCallback != null) {
                        mCallback.onWaitForData(0,"wait for song data");
                    }
                }
                // Command batches return here, so they do not restart the idle timer; only other
                // messages do.
                return;
            } else {
                startAliveTimeout();
            }
            // Only a non-empty "serverip" is taken as an address. Only the first array entry
            // supplies host and port, and these values are stored here without being passed on.
            if (jsonObject.has("serverip") && !TextUtils.isEmpty(jsonObject.get("serverip").toString())) {
                //服务器下发的连接地址

                if (jsonObject.has("clientip")) {
                    mClientIp = jsonObject.optString("clientip");
                }
                if (jsonObject.has("connid")) {
                    mConnId = jsonObject.optString("connid");
                }

                JSONArray serverip = (JSONArray) jsonObject.get("serverip");
                if (serverip != null && serverip.length() > 0 && serverip.getJSONObject(0) != null) {
                    jsonObject = serverip.getJSONObject(0);
                    mServerIp = jsonObject.optString("host");
                    mServerPort = jsonObject.optString("port");
                }
            }
        } catch (Exception e) {
            // On any parse or cast error the rest of the message is skipped; fields already
            // assigned before the failure keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * KEEP_ALIVE_TIME后没收到服务器回复就主动断开换回去去获取地址
     */
    private void startAliveTimeout() {
        // The old timer is disposed first, so only one countdown is pending. The empty next and
        // error handlers leave the disconnect to onComplete, which fires after KEEP_ALIVE_TIME
        // minutes unless another message restarts the timer.
        RxUtil.dispose(mAliveTimeDisposable);
        mAliveTimeDisposable = Observable.timer(KEEP_ALIVE_TIME, TimeUnit.MINUTES)
                .subscribe(aLong -> {

                }, throwable -> {

                }, () -> {
                    OnlineSocketManager.getInstance().disconnect();
                });
    }

    @Override
    public void connect() {
        OnlineSocketManager.getInstance().connect();
    }

    @Override
    public void disconnect() {
        OnlineSocketManager.getInstance().disconnect();
    }

    @Override
    public void setCallback(Callback callback) {
        // The stored callback may be null or replaced at any time; every socket event checks it
        // before use.
        this.mCallback = callback;
    }
}
