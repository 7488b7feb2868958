/*
 * Wraps a single WanClient long connection for one connection type, opening it to
 * ServerConfig.wsUrl() with from/to ids built from the device id, and handing the client the
 * listeners supplied at construction. connect() first subscribes once to login events, picking the
 * handler by connection type, then tears down any previous WanClient before building a new one. As
 * a result, this object holds at most one WanClient at a time. destroy() disconnects and
 * unregisters the login subscription, and onStart() simply connects.
 */
package com.dalsaria.dbmusic.common.wan;

import android.text.TextUtils;

import com.dalsaria.andes.net.wan.bean.WanNetConnectInfo;
import com.dalsaria.andes.net.wan.callback.WanClientErrorListener;
import com.dalsaria.andes.net.wan.callback.WanClientListener;
import com.dalsaria.andes.net.wan.client.WanClient;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import java.util.Objects;

import app.lifecycle.BaseLifecycleComponent;
import app.rx.RxBus;
import app.rx.SubscriptionManager;

import scheduler.Schedulers;

import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.endpoints.ServerConfig;

public class WanConnectionClient extends BaseLifecycleComponent {

    public static final String SERVER_NAME = "DBYY_SERVER";

    public WanClientListener clientListener;
    public WanNetConnectInfo connectInfo;

    public WanClientErrorListener errorListener;
    public @WanConnectionManager.IWanConnectionType
    String connectionType;
    public WanClient wanClient;

    public WanConnectionClient(@WanConnectionManager.IWanConnectionType String connectionType, WanClientListener clientListener, WanClientErrorListener errorListener) {
        this.clientListener = clientListener;
        this.connectionType = connectionType;
        this.errorListener = errorListener;
    }

    /**
     * Created on the first connect() and reused afterwards, so repeated connects never stack extra
     * login handlers.
     */
    public SubscriptionManager<LoginEvent> loginSubscription;

    public final void initConnectInfo(String deviceId) {
        connectInfo = new WanNetConnectInfo();
        try {
            connectInfo.setToId("control" + SERVER_NAME);
            // A device id of "abc" gives the from id "deviceabc"; the to id is always "control" +
            // SERVER_NAME.
            connectInfo.setFromId("device" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        disconnect();
        if (loginSubscription != null) {
            RxBus.getInstance().unregister(LoginEvent.class, loginSubscription);
        }
        if (clientListener != null) {
            clientListener = null;
        }
    }

    public final void disconnect() {
        if (wanClient != null) {
            // The listeners are detached before disconnecting, so the old client no longer reports
            // to this object's listeners.
            wanClient.setWanClientListener(null);
            wanClient.setWanClientErrorListener(null);
            wanClient.disconnect();
            wanClient = null;
        }
    }

    @Override
    public void onStart() {
        connect();
    }

    public final void connect() {
        // Pay, bind and activation connections need a signed-in user. The LoginEventHandler
        // reconnects or disconnects on each login event, and without a user no connection is
        // opened here.
        if (WanConnectionManager.SUCCESS_EVENTS.contains(connectionType)) {
            if (loginSubscription == null) {
                loginSubscription = RxBusHelper.observeLoginEvent();
                loginSubscription.getObservable().observeOn(Schedulers.main()).subscribe(new LoginEventHandler(this, Objects.requireNonNull(loginSubscription)));
            }
            if (!UserHelper.isUserLoggedIn()) {
                disconnect();
                return;
            }
        } else if (TextUtils.equals(WanConnectionManager.IWanConnectionType.login_success, connectionType)) {
            if (loginSubscription == null) {
                loginSubscription = RxBusHelper.observeLoginEvent();
                loginSubscription.getObservable().observeOn(Schedulers.main()).subscribe(new LogoutEventHandler(this, Objects.requireNonNull(loginSubscription)));
            }
        }

        // Drops any existing client first, so a reconnect replaces the connection instead of
        // adding a second one.
        disconnect();
        initConnectInfo(DeviceInfo2.getInstance().getDeviceId());

        String wanConnectionHost = ServerConfig.wsUrl();
        XLog.i("wanConnectionHost:" + wanConnectionHost);
        wanClient = new WanClient(wanConnectionHost);
        wanClient.setDebug(false);
        wanClient.setWanClientListener(clientListener);
        wanClient.setWanClientErrorListener(errorListener);
        wanClient.setWideNetConnectInfo(connectInfo);
        wanClient.openConnect();
    }

    /**
     * 给手机推送消息
     */
    public void sendMessage(Object msg) {
        // This is a silent no-op while no connection is open.
        if (wanClient != null) {
            wanClient.sendMessageData(msg);
        }
    }

}
