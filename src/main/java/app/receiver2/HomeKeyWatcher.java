/*
 * Detects Home and recent-apps key presses by listening for the system-dialog close broadcast and
 * passing its reason to a listener. setListener must run first because it creates the receiver.
 * register and unregister do nothing while no receiver exists, and the registered flag stops
 * either from running twice in a row.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 实现监听Home键 最近任务键的监听
 */
public class HomeKeyWatcher {
    public Context context;

    public IntentFilter filter;
    // 本广播接收者内部类声明
    public HomeKeyReceiver receiver;
    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered, which Context.unregisterReceiver rejects with an IllegalArgumentException.
     */
    public boolean registered;

    public HomeKeyListener listener;


    public HomeKeyWatcher(Context context) {
        this.registered = false;
        this.context = context;
        // 创建IntentFilter实例
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    }

    public void unregister() {
        if (receiver != null && registered) {
            // 广播注销
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void register() {
        if (receiver != null && !registered) {
            // 广播接收注册
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        // Each call builds a fresh receiver, and register and unregister act only on the latest
        // one, so set the listener before registering.
        this.receiver = new HomeKeyReceiver();
    }

    public interface HomeKeyListener {
        void onHomeKeyPressed();

        void onRecentAppsPressed();
    }

    /**
     * 广播接收者内部类
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        public static final String HOME_KEY_REASON = "homekey";
        public static final String RECENT_APPS_REASON = "recentapps";
        public static final String REASON_KEY = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The reason extra tells a Home key press apart from the recent-apps key; other
            // reasons are ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(REASON_KEY);
                // listener is read from the outer object at each broadcast, so replacing it takes
                // effect from the next event.
                if (listener != null) {
                    if (HOME_KEY_REASON.equals(reason)) {
                        listener.onHomeKeyPressed();
                    } else if (RECENT_APPS_REASON.equals(reason)) {
                        listener.onRecentAppsPressed();
                    }
                }
            }
        }
    }
}
