package playerevent;

import android.content.Context;
import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A receiver group whose events pass through its EventListeners first: dispatch gives the event to
 * each listener, and a listener passes it on to the receivers by calling EventListener.onEvent.
 * Without listeners events go straight to the receivers.
 */
public class EventReceiverGroup extends ReceiverGroup {

    public final Context context;
    public final int groupId;
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private ReceiverGroup target = this;

    public EventReceiverGroup(Context context, int groupId, GroupValue groupValue) {
        super(groupValue);
        this.context = context;
        this.groupId = groupId;
    }

    /**
     * The group whose receivers get the events; this group itself unless set, null resets it.
     */
    public void setTarget(ReceiverGroup target) {
        this.target = target == null ? this : target;
    }

    public void addEventListener(EventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            listener.group = this;
            eventListeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        if (eventListeners.remove(listener)) {
            listener.group = null;
        }
    }

    public void dispatch(PlayerEvent event, Bundle bundle) {
        if (eventListeners.isEmpty()) {
            deliver(event, bundle);
            return;
        }
        for (EventListener listener : eventListeners) {
            listener.onEvent(event, bundle);
        }
    }

    /**
     * Hands the event to every receiver of the target group, by the channel its type names.
     */
    void deliver(PlayerEvent event, Bundle bundle) {
        target.forEach(receiver -> {
            switch (event.type) {
                case PlayerEvent.TYPE_ERROR:
                    receiver.onErrorEvent(event.code, bundle);
                    break;
                case PlayerEvent.TYPE_RECEIVER:
                    receiver.onReceiverEvent(event.code, bundle);
                    break;
                case PlayerEvent.TYPE_PLAYER:
                default:
                    receiver.onPlayerEvent(event.code, bundle);
                    break;
            }
        });
    }
}
