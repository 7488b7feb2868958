/*
 * Listens for screen-off and screen-on broadcasts on the stored context and notifies an optional
 * listener. On screen off it also stops playback unless the config allows playing with the screen
 * off. unregister does nothing before register and swallows removal errors.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;

import player.PlayerManager;
import config.ConfigManager;

/**
 * 监听屏幕休眠和唤醒
 */

public class ScreenStateMonitor {

    public String tag = "PowerKey";
    public ScreenReceiver receiver;
    public IntentFilter filter;
    /**
     * Used for both registration and removal, so both go through the same context.
     */
    public Context context;

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    /**
     * 注册
     */
    public void register() {
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        receiver = new ScreenReceiver();
        // Not guarded: a failure here throws to the caller.
        context.registerReceiver(receiver, filter);
    }

    /**
     * 注销
     */
    public void unregister() {
        if (receiver != null) {
            try {
                // Exceptions, such as those from removing an already removed receiver, are
                // swallowed.
                context.unregisterReceiver(receiver);

            } catch (Exception e) {
            }
        }
    }

    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            XLog.e(tag + "--->" + action);
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                // The listener is optional and read on each broadcast, so setListener may come
                // before or after register.
                if (getListener() != null) {
                    getListener().onScreenOff();
                }
                try {
                    // Playback stops only when isScreenOffPlay is false. Any exception from the
                    // config or the player is swallowed, and the listener has already run either
                    // way.
                    if (!ConfigManager.getInstance().isScreenOffPlay()) {
                        PlayerManager.getInstance().stop();
                    }
                } catch (Exception e) {
                }
            } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                if (getListener() != null) {
                    getListener().onScreenOn();
                }
            }
        }
    }

    public ScreenListener listener;

    private ScreenListener getListener() {
        return listener;
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    /**
     * 屏幕开关回调
     */
    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();
    }


}
