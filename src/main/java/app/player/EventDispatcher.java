/*
 * Delivers events with a filter that decides, per Activity and key code, whether to intercept, and
 * exposes the dispatcher instance.
 */
package app.player;

import android.app.Activity;

public interface EventDispatcher {
    /**
     * 触发时的通知
     */
    void onEvent(EventFilter eventFilter);

    interface EventFilter {

        Boolean intercept(Activity activity, Integer keyCode);

    }

    EventDispatcher getDispatchEventInstance();

}
