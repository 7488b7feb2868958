/*
 * Registers the app's broadcast listeners on a given Context and removes them again: a screen
 * on/off monitor plus ShutDownReceiver, NetWorkStateReceiver and HomeWatcherReceiver. Each
 * register call creates new instances and overwrites the fields, so unregister reaches only the
 * most recent set. A single shared instance is reached through getInstance.
 */
package app.receiver;

import android.content.Context;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.receiver.HomeWatcherReceiver;
import com.dalsaria.dbmusic.common.receiver.NetWorkStateReceiver;
import com.dalsaria.dbmusic.common.receiver.ShutDownReceiver;
import com.dalsaria.utils.ActivityUtils;

import callback2.Consumer;

public class ReceiverManager {

    public ScreenStateMonitor screenMonitor;
    public ShutDownReceiver shutDownReceiver;
    public NetWorkStateReceiver netWorkStateReceiver;
    public HomeWatcherReceiver homeWatcherReceiver;

    public void register(Context context) {
        // The monitor registers itself outside any try, so an exception here propagates and skips
        // the three receivers below.
        screenMonitor = new ScreenStateMonitor(context);
        screenMonitor.register();

        shutDownReceiver = new ShutDownReceiver();
        // Each registration is wrapped on its own so that one failure does not stop the rest. The
        // field still holds the instance, and unregister later tries to remove it and tolerates
        // failure.
        try {
            context.registerReceiver(shutDownReceiver, shutDownReceiver.getIntentFilter());
        } catch (Exception e) {
        }

        // The callback gets the receiver's Boolean. On false with at least one tracked activity it
        // logs errors, and every value, true or false, goes on to RxBusHelper.sendNetState.
        netWorkStateReceiver = new NetWorkStateReceiver(new Consumer<Boolean>() {
            @Override
            public void call(Boolean o) {
                // With an empty activity list the log is skipped, but the state is still sent
                // below.
                if (!o && ActivityUtils.getActivityList().size() > 0) {
                    XLog.e("NetWorkStateReceiver：应用处于前台");
                    XLog.e("网络异常，请连接网络");
                }
                RxBusHelper.sendNetState(o);
            }
        });
        try {
            context.registerReceiver(netWorkStateReceiver, netWorkStateReceiver.getIntentFilter());
        } catch (Exception e) {
        }

        homeWatcherReceiver = new HomeWatcherReceiver();
        try {
            context.registerReceiver(homeWatcherReceiver, homeWatcherReceiver.getIntentFilter());
        } catch (Exception e) {
        }
    }

    /**
     * 销毁时记得注销
     */
    public void unregister(Context context) {
        // Null checks make unregister harmless before register. Each removal is guarded on its own
        // so one failure does not block the others.
        if (screenMonitor != null) {
            screenMonitor.unregister();
        }
        if (netWorkStateReceiver != null) {
            try {
                context.unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {
            }
        }
        if (homeWatcherReceiver != null) {
            try {
                context.unregisterReceiver(homeWatcherReceiver);
            } catch (Exception e) {
            }
        }
        if (shutDownReceiver != null) {
            try {
                context.unregisterReceiver(shutDownReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the one instance created eagerly when InstanceHolder loads, so all callers share one
     * set of receivers.
     */
    public static synchronized ReceiverManager getInstance() {
        return ReceiverManager.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static ReceiverManager instance = new ReceiverManager();

        public static ReceiverManager getInstance() {
            return instance;
        }
    }
}
