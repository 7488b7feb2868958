/*
 * Owns one WanConnectionClient for a single connection type, tied to a LifecycleOwner, and turns
 * server push messages into pay, bind, login or activation callbacks on the main thread. The
 * constructor registers for lifecycle and network-state events and connects at once. A network
 * loss destroys the client, and a restore reconnects. Incoming JSON is matched against an encoded
 * "SEND" type and a command name, and the command params are parsed into a UserBean before the
 * matching listener is called. Client errors and close code 1002 end the login flow through
 * LoginListener.close().
 */
package com.dalsaria.dbmusic.common.wan;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.andes.net.wan.bean.WanCommanderData;
import com.dalsaria.andes.net.wan.bean.WanMessage;
import com.dalsaria.andes.net.wan.bean.WanMessageData;
import com.dalsaria.andes.net.wan.callback.WanClientErrorListener;
import com.dalsaria.andes.net.wan.callback.WanClientListener;
import com.dalsaria.andes.util.DesHelper;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.utils.ThreadUtil2;
import com.dalsaria.utils.ClickUtils;

import app.prefs.GsonProvider;
import callback2.Consumer;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import com.dalsaria.utils.MainThreadHelper;

public class WanConnectionManager implements WanClientListener, LifecycleObserver {

    public LoginListener loginListener;
    public WanConnectionClient client;
    public Disposable disposable;
    public PayListener payListener;
    public BindListener bindListener;
    public ActivationListener activationListener;

    /**
     * Source retention only, so the connection types are plain strings at run time and the
     * annotation serves only for tooling checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IWanConnectionType {
        String pay_success = "pay_success";//支付成功
        String wx_bind_success = "wx_bind_success";//微信绑定成功
        String login_success = "login_success";//登录成功
        String activation_success = "activation_success";//用户激活
    }

    /**
     * Holds the types that require a logged-in user. login_success is not in this list, so
     * WanConnectionClient treats it through the logout path instead.
     */
    public static final List<String> SUCCESS_EVENTS = new ArrayList<String>(2) {
        {
            add(IWanConnectionType.pay_success);
            add(IWanConnectionType.wx_bind_success);
            add(IWanConnectionType.activation_success);
        }
    };

    /////////////////////////////////////////////////////////////////////////////
    // Constructor         WanConnectionManager
    /////////////////////////////////////////////////////////////////////////////
    public WanConnectionManager(@IWanConnectionType String connectionType, @NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
        // true means the network is back, and the manager reconnects unless a client already
        // exists and ClickUtils reports a rapid repeat, which throttles bursts of online events.
        // false tears everything down and clears client, so the next true always reconnects.
        RxBusHelper.registerNetStateEvent(lifecycleOwner, new Consumer<Boolean>() {
            @Override
            public void call(Boolean data) {
                if (data) {
                    if (client != null && ClickUtils.isFastClick()) {
                        return;
                    }
                    connect(connectionType);
                } else {
                    onDestroy();
                    client = null;
                }
            }
        });
        // Connects immediately, without waiting for a network-state event.
        connect(connectionType);
    }

    public final void connect(@IWanConnectionType String connectionType) {
        if (client != null) {
            // Destroying the old client also unregisters its login subscription, so the replaced
            // client stops reacting to login events.
            client.destroy();
        }
        // This manager is the client listener for every connection type, but the error listener
        // only closes the login flow.
        client = new WanConnectionClient(connectionType, this, new WanClientErrorListener() {
            @Override
            public void onError() {
                if (loginListener != null) {
                    loginListener.close();
                }
            }
        });
        // Opens the connection right away rather than through a lifecycle callback.
        client.onStart();
    }

    /**
     * 给手机推送消息
     */
    public void sendMessage(Object msg) {
        if (client != null) {
            client.sendMessage(msg);
        }
    }

    @Override
    public void onServerConnected() {
        //链接成功
        XLog.i("-----长连接--onServerConnected----->");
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
    public void onMessage(ByteBuffer buffer) {
        XLog.i("-----长连接--onMessage----->");
    }

    @Override
    public void onClientMessageReceive(String message) {
        XLog.i("-----长连接--onClientMessageReceive----->" + message);
        WanMessage wm = GsonProvider.getPlainGson().fromJson(message, WanMessage.class);

        String type;

        try {
            // The expected type is "SEND" passed through DesHelper.encode. If encoding throws or
            // yields an empty string, the message is dropped.
            type = DesHelper.getInstance().encode("SEND");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (TextUtils.isEmpty(type)) return;

        WanMessageData data = wm.getData();
        if (data == null) {
            return;
        }

        WanCommanderData command = data.getCommand();
        if (command == null) {
            return;
        }

        // After the data and command checks, any message whose type differs from the encoded value
        // is ignored.
        if (type.equals(wm.getType())) {
            String r_ype = command.getCommand();
            if (TextUtils.isEmpty(r_ype)) {
                return;
            }
            UserBean user = null;
            if (TextUtils.equals(r_ype, IWanConnectionType.pay_success)) {
                //支付被扫完毕
                try {
                    // If parsing fails, user stays null and PayListener still receives null.
                    user = GsonProvider.getPlainGson().fromJson(command.getParams(), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserBean finalUser = user;
                // Listeners are always called on the UI thread, whichever thread delivered the
                // message.
                MainThreadHelper.runOnUiThread(() -> dispatchPaySuccess(finalUser));
            } else if (TextUtils.equals(r_ype, IWanConnectionType.wx_bind_success)) {
                //微信绑定成功
                MainThreadHelper.runOnUiThread(this::notifyBindSuccess);
            } else if (TextUtils.equals(r_ype, IWanConnectionType.login_success)) {
                //登录成功
                try {
                    XLog.i(command.getParams());
                    user = GsonProvider.getPlainGson().fromJson(command.getParams(), UserBean.class);
                    // If the params parse to null, setLoginSource throws inside the try, and
                    // notifyLoginSuccess receives null; otherwise the user is marked with login
                    // source 1.
                    user.setLoginSource(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserBean finalUser = user;
                MainThreadHelper.runOnUiThread(() -> notifyLoginSuccess(finalUser));
            } else if (TextUtils.equals(r_ype, IWanConnectionType.activation_success)) {
                // 用户激活成功
                try {
                    XLog.i("activation_success:" + command.getParams());
                    // A parse failure leaves user null, and ActivationListener receives null.
                    user = GsonProvider.getPlainGson().fromJson(command.getParams(), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserBean finalUser = user;
                MainThreadHelper.runOnUiThread(() -> notifyActivationSuccess(finalUser));
            }
        }
    }

    /**
     * 长连接断开等错误
     */
    @Override
    public void onConnectClosed(int identify, String info) {
        XLog.i("-----长连接--onConnectClosed----->" + identify + "---->" + info);
        if (loginListener != null) {
            // Only close code 1002 ends the login flow; any other close is just logged.
            if (identify == 1002) {
                loginListener.close();
            }
        }
    }

    private void dispatchPaySuccess(UserBean bean) {
        if (payListener != null) {
            payListener.onSuccess(bean);
        }
    }

    private void notifyBindSuccess() {
        // The toast is shown even when no BindListener is set.
        ToastHelper.showToastOnMainThread("绑定成功");
        if (bindListener != null) {
            bindListener.call();
        }
    }

    private void notifyLoginSuccess(UserBean userBean) {
        // 登录成功
        if (loginListener != null) {
            loginListener.onSuccess(userBean);
        }
    }

    private void notifyActivationSuccess(UserBean userBean) {
        // 用户激活成功
        if (activationListener != null) {
            activationListener.onSuccess(userBean);
        }
    }

    public interface PayListener {
        void onSuccess(UserBean user);
    }

    public interface BindListener {
        void call();
    }

    /**
     * close() is called when the client reports an error or the connection closes with code 1002.
     */
    public interface LoginListener {
        void onSuccess(UserBean loginBean);

        void close();
    }

    public interface ActivationListener {
        void onSuccess(UserBean loginBean);
    }

    /////////////////////////////////////////////////////////////////////////////
    // 关闭长连接
    /////////////////////////////////////////////////////////////////////////////

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // This also runs on network loss, where the constructor's callback clears client
        // afterwards; on a lifecycle destroy, client is kept but already torn down.
        if (client != null) {
            client.destroy();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setActivationListener(ActivationListener activationListener) {
        this.activationListener = activationListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    /**
     * Each factory fixes the connection type, and the new manager connects at once and closes
     * itself when the owner is destroyed.
     */
    public static WanConnectionManager newPayManager(LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.pay_success, lifecycleOwner);
    }

    public static WanConnectionManager newBindManager(LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.wx_bind_success, lifecycleOwner);
    }

    public static WanConnectionManager newLoginManager(LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.login_success, lifecycleOwner);
    }

    public static WanConnectionManager newActivationManager(LifecycleOwner lifecycleOwner) {
        return new WanConnectionManager(IWanConnectionType.activation_success, lifecycleOwner);
    }

}
