package playerevent;

import android.os.Bundle;

/**
 * Sees each event before the receivers of its EventReceiverGroup do. The default onEvent hands the
 * event to the group's receivers, so an override that returns without calling super drops it.
 */
public class EventListener {

    EventReceiverGroup group;

    public void onEvent(PlayerEvent event, Bundle bundle) {
        if (group != null) {
            group.deliver(event, bundle);
        }
    }
}
