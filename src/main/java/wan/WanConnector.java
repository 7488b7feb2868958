/*
 * Manages one WanClient connection to the ServerConfig.wsUrl() host, identified by the device MAC.
 * The connect key decides how login affects the connection. Keys in successTypes connect only
 * while logged in and follow later logins and logouts through a LogoutSubscriber; "login_success"
 * always connects and registers a LoginSubscriber; any other key connects with no login tracking.
 * Each connect replaces the previous client, and destroy releases both the client and the login
 * subscription.
 */
package wan;

import android.text.TextUtils;

import com.dalsaria.andes.net.wan.bean.WanNetConnectInfo;
import com.dalsaria.andes.net.wan.callback.WanClientErrorListener;
import com.dalsaria.andes.net.wan.callback.WanClientListener;
import com.dalsaria.andes.net.wan.client.WanClient;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.ktv.wan.WanConnectionManager;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import java.util.Objects;

import app.core2.DeviceInfo2;
import app.core2.UserHelper;
import app.endpoints.ServerConfig;
import app.optional.OptionalCompat;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import scheduler.Schedulers;

public class WanConnector extends AbstractWanController {

    /**服务器的标识 */
    public static final String SERVER_TAG = "DBYY_SERVER";

    public WanClient wanClient;
    public WanNetConnectInfo connectInfo;
    public WanClientListener clientListener;
    public WanClientErrorListener errorListener;
    public SubscriptionManager<LoginEvent> loginSubscription;
    public String connectKey;

    public WanConnector(String connectKey,WanClientListener clientListener,WanClientErrorListener errorListener) {
        this.clientListener = clientListener;
        this.connectKey = connectKey;
        this.errorListener = errorListener;
    }

    /**
     * 配置连接信息
     */
    public final void createConnectInfo(String mac) {
        connectInfo = new WanNetConnectInfo();
        try {
            // The ids are plain concatenations; for example, a MAC of "aa:bb" gives a fromId of
            // "deviceaa:bb".
            connectInfo.setToId("control" + SERVER_TAG);
            connectInfo.setFromId("device" + mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        connect();
    }

    @Override
    public void destroy() {
        releaseClient();
        // loginSubscription stays set after it is unregistered, so a later connect() does not
        // register a new subscriber.
        OptionalCompat.ofNullable(loginSubscription).ifPresent(WanConnector::unregisterLoginEvent);
        if (clientListener != null) {
            clientListener = null;
        }
    }

    public final void releaseClient() {
        if (wanClient != null) {
            // Listeners are detached before disconnecting, and the field is nulled so that
            // sendMessage drops messages until the next connect.
            wanClient.setWanClientListener(null);
            wanClient.setWanClientErrorListener(null);
            wanClient.disconnect();
            wanClient = null;
        }
    }

    public final void connect(){
        if(WanConnectionManager.successTypes.contains(connectKey)){
            // The subscription is created once per connector, so repeated connects, including
            // those the subscriber itself triggers, do not stack subscribers.
            if(loginSubscription == null){
                loginSubscription = KtvRxBusHelper.observeLoginEvent();
                loginSubscription
                        .observable()
                        .observeOn(Schedulers.main())
                        .subscribe(new LogoutSubscriber(this, Objects.requireNonNull(loginSubscription)));
            }
            boolean login = UserHelper.isUserLoggedIn();
            // When logged out, any existing client is released and no new one is created until a
            // LoginEvent finds the user logged in.
            if(!login){
                releaseClient();
                return;
            }
        }else if(TextUtils.equals("login_success",connectKey)){
            if(loginSubscription == null){
                loginSubscription = KtvRxBusHelper.observeLoginEvent();
                loginSubscription
                        .observable()
                        .observeOn(Schedulers.main())
                        .subscribe(new LoginSubscriber(this, Objects.requireNonNull(loginSubscription)));
            }
        }
        createConnectInfo(DeviceInfo2.getInstance().getMac());
        String host = ServerConfig.wsUrl();
        XLog.i("wanConnectionHost:" + host);
        // Releasing first keeps at most one open client per connector, even when connect is called
        // while already connected.
        releaseClient();
        wanClient = new WanClient(host);
        wanClient.setDebug(false);
        // After destroy, clientListener is null, so a client created by a later connect has no
        // client listener.
        wanClient.setWanClientListener(clientListener);
        wanClient.setWanClientErrorListener(errorListener);
        wanClient.setWideNetConnectInfo(connectInfo);
        wanClient.openConnect();
    }

    public void sendMessage(Object message){
        // Messages sent while no client exists are dropped without notice.
        if(wanClient != null){
            wanClient.sendMessageData(message);
        }
    }

    /**
     * The static forms let the subscriber classes trigger connect and release from the main
     * thread, where their events are observed.
     */
    public static void connectStatic(WanConnector thisObj) {
        thisObj.connect();
    }

    public static void disconnect(WanConnector thisObj) {
        thisObj.releaseClient();
    }

    public static void unregisterLoginEvent(SubscriptionManager loginSubscription) {
        RxBus.getDefault().unregister(LoginEvent.class, loginSubscription);
    }
}
