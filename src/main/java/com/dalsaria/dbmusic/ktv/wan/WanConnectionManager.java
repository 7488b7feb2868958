/*
 * Keeps a long-lived WanConnector open for one request type, tied to a LifecycleOwner and to
 * network-state events, and turns incoming JSON text messages into callback calls. The constructor
 * registers for lifecycle and network events and then connects; connect() replaces the shared
 * client field, which send() and onDestroy() both use. onClientMessageReceive parses each message,
 * checks its type against the value DesHelper encodes from "SEND", picks a branch by command name
 * and posts the matching dispatch to the main thread. The dispatch methods call whichever callback
 * field is set, so callbacks must be set before the matching command arrives to be notified.
 */
package com.dalsaria.dbmusic.ktv.wan;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.andes.net.wan.bean.WanCommanderData;
import com.dalsaria.andes.net.wan.bean.WanMessage;
import com.dalsaria.andes.net.wan.bean.WanMessageData;
import com.dalsaria.andes.net.wan.callback.WanClientListener;
import com.dalsaria.andes.util.DesHelper;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.utils.ClickUtils;

import app.prefs.GsonProvider;

import callback2.Consumer;

import io.reactivex.disposables.Disposable;

import wan.WanConnector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import com.dalsaria.utils.MainThreadHelper;

/**
 * 管理长连接
 */
public class WanConnectionManager implements WanClientListener, LifecycleObserver {
    /**
     * Command names for pay, WeChat bind and activation success; login_success is not among them.
     */
    public static final List<String> successTypes = new ArrayList<String>(2) {{
       add(IWanConnectionType.pay_success);
       add(IWanConnectionType.wx_bind_success);
       add(IWanConnectionType.activation_success);
    }};

    /**
     * Current connector, replaced by each connect() call and set to null on network loss, so
     * send() and onDestroy() check it for null first.
     */
    public WanConnector client;
    public Disposable disposable;


    /**
     * Registers as a lifecycle observer first so the owner's ON_DESTROY reaches onDestroy(),
     * subscribes to network-state events through the same owner, then opens the first connection
     * for type.
     */
    public WanConnectionManager(String type, @NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
        // When the network returns, a new connector is built unless one exists and isFastClick()
        // is true. When the network is lost, the client and the disposable are destroyed.
        KtvRxBusHelper.registerNetStateEvent(lifecycleOwner, (Consumer<Boolean>) isConnence -> {
            if (isConnence) {
                // With a null client it always reconnects; with an existing client it skips only
                // when ClickUtils.isFastClick() returns true, which damps repeated network-up
                // events.
                if (client != null && ClickUtils.isFastClick()) return;
                reconnect(type);
            } else {
                // onDestroy() destroys the old connector before the reference is dropped, so the
                // next network-up event finds a null client and reconnects.
                onDestroy();
                client = null;
            }
        });

        connect(type);
    }

    /**
     * Overwrites client with a new connector that uses this object as its listener; the
     * network-loss branch destroys the previous connector before this runs again.
     */
    public final void connect(String type) {

        // The third argument is run by the connector to end the login flow through
        // loginCallback.close(), when a login callback is set.
        client = new WanConnector(type, this, () -> {
            if (loginCallback != null) {
                loginCallback.close();
            }
        });
        client.onStart();
    }

    @Override
    public void onServerConnected() {
        XLog.i("-----长连接--onServerConnected----->");
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        XLog.i("-----长连接--onMessage----->");
    }

    @Override
    public void onSideUserJoined() {
        XLog.i("-----长连接--onSideUserJoined----->");
    }

    @Override
    public void onSideUserLeave() {
        XLog.i("-----长连接--onSideUserLeave----->");
    }

    @Override
    public void onClientMessageReceive(String message) {
        XLog.i("-----长连接--onClientMessageReceive----->" + message);

        // The whole message is parsed once, and its type, data and command are then checked
        // against each other below.
        WanMessage messageBean = GsonProvider.getPlainGson().fromJson(message, WanMessage.class);

        String type = null;
        // The expected message type is the value DesHelper encodes from "SEND"; if encoding throws
        // or gives an empty string the message is dropped.
        try {
            type = DesHelper.getInstance().encode("SEND");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Messages without a data object or without a command object are ignored before the type
        // is compared.
        WanMessageData data = messageBean.getData();
        if (data == null) {
            return;
        }
        WanCommanderData commanderData = data.getCommand();
        if (commanderData == null) {
            return;
        }

        // Only SEND messages are routed; each branch below handles one command and returns, so at
        // most one dispatch is posted per message, and unknown commands are ignored.
        if (type.equals(messageBean.getType())) {
            String command = commanderData.getCommand();
            if (TextUtils.isEmpty(command)) {
                return;
            }

            if (TextUtils.equals(command, IWanConnectionType.pay_success)) {
                UserBean userBean = null;
                // If the params string fails to parse, the stack trace is printed and the dispatch
                // still runs with a null UserBean.
                try {
                    userBean = GsonProvider.getPlainGson().fromJson(commanderData.getParams(), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the lambda posted to the UI thread can
                // capture it.
                UserBean finalUserBean = userBean;
                MainThreadHelper.runOnUiThread(() -> dispatchPaySuccess(finalUserBean));
                return;
            }

            if (TextUtils.equals(command, IWanConnectionType.wx_bind_success)) {
                // WeChat bind carries no params, so nothing is parsed for it.
                MainThreadHelper.runOnUiThread(this::dispatchWxBindSuccess);
                return;
            }

            if (TextUtils.equals(command, IWanConnectionType.login_success)) {
                UserBean userBean = null;
                try {
                    // Login params are logged before parsing; as with pay, a parse failure still
                    // dispatches a null UserBean.
                    XLog.i(commanderData.getParams());
                    userBean = GsonProvider.getPlainGson().fromJson(commanderData.getParams(), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserBean finalUserBean1 = userBean;
                MainThreadHelper.runOnUiThread(() -> dispatchLoginSuccess(finalUserBean1));
                return;
            }

            if (TextUtils.equals(command, IWanConnectionType.activation_success)) {
                UserBean userBean = null;
                try {
                    XLog.i("activation_success:" + commanderData.getParams());
                    userBean = GsonProvider.getPlainGson().fromJson(commanderData.getParams(), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserBean finalUserBean2 = userBean;
                MainThreadHelper.runOnUiThread(() -> dispatchActivationSuccess(finalUserBean2));
                return;
            }
        }
    }

    @Override
    public void onConnectClosed(int code, String reason) {
        XLog.i("-----长连接--onConnectClosed----->" + code + "---->" + reason);
        //连接关闭
        if (loginCallback != null) {
            // Only close code 1002 ends the login flow; any other code is just logged.
            if (code == 1002) {
                loginCallback.close();
            }
        }
    }

    /**
     * Runs on the owner's ON_DESTROY and also on network loss; it destroys the client without
     * clearing the field and disposes disposable only if one was set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (client != null) {
            client.destroy();
        }

        if (disposable != null) {
            disposable.dispose();
        }
    }


    /**
     * 直接发送对象普通消息
     *
     * @param object -
     */
    public void send(Object object) {
        // The message is dropped without error when no client exists, for example after the
        // network was lost.
        if (client != null) {
            client.sendMessage(object);
        }
    }


    /**
     * 重新链接
     *
     * @param requestType 请求类型
     */
    private void reconnect(String requestType) {
        connect(requestType);

    }


    /**
     * Listener fields, each null until its setter runs; the dispatch methods run on the UI thread
     * and skip a null listener.
     */
    public PayCallback payCallback;
    public LoginCallback2 loginCallback;
    public WxBindCallback wxBindCallback;
    public ActivationCallback activationCallback;

    private void dispatchPaySuccess(UserBean userBean) {
        if (payCallback != null) payCallback.onSuccess(userBean);
    }

    private void dispatchWxBindSuccess() {
        // The toast is shown even when no wxBindCallback is set.
        ToastHelper.showToastOnMainThread("绑定成功");
        if (wxBindCallback != null) wxBindCallback.call();
    }

    private void dispatchLoginSuccess(UserBean userBean) {
        if (loginCallback != null) loginCallback.onSuccess(userBean);
    }

    private void dispatchActivationSuccess(UserBean userBean) {
        if (activationCallback != null) activationCallback.onSuccess(userBean);
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void setLoginCallback(LoginCallback2 loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setWxBindCallback(WxBindCallback wxBindCallback) {
        this.wxBindCallback = wxBindCallback;
    }

    public void setActivationCallback(ActivationCallback activationCallback) {
        this.activationCallback = activationCallback;
    }

    /**
     * Source-retained annotation used as a namespace for the command strings matched in
     * onClientMessageReceive and passed as the connector type by the factories.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface IWanConnectionType {
        String pay_success = TYPE_PAY_SUCCESS;
        String login_success = TYPE_LOGIN_SUCCESS;
        String wx_bind_success = TYPE_WX_BIND_SUCCESS;
        String activation_success = TYPE_ACTIVATION_SUCCESS;
    }

    private static final String TYPE_PAY_SUCCESS = "pay_success";
    private static final String TYPE_LOGIN_SUCCESS = "login_success";
    private static final String TYPE_WX_BIND_SUCCESS = "wx_bind_success";
    private static final String TYPE_ACTIVATION_SUCCESS = "activation_success";

    public interface WxBindCallback {
        void call();
    }

    public interface PayCallback {
        void onSuccess(UserBean userBean);
    }

    /**
     * close() is called from the connector's close callback and from onConnectClosed for code
     * 1002.
     */
    public interface LoginCallback2 {
        void onSuccess(UserBean userBean);

        void close();
    }

    public interface ActivationCallback {
        void onSuccess(UserBean userBean);
    }


    /**
     * Each factory opens a connection at once, using the matching command string as its type; the
     * caller still has to set the matching callback.
     */
    public static WanConnectionManager createPayManager(@NonNull LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.pay_success, lifecycleOwner);
    }

    public static WanConnectionManager createWxBindManager(@NonNull LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.wx_bind_success, lifecycleOwner);
    }

    public static WanConnectionManager createLoginManager(@NonNull LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.login_success, lifecycleOwner);
    }

    public static WanConnectionManager createActivationManager(@NonNull LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.activation_success, lifecycleOwner);
    }

}
