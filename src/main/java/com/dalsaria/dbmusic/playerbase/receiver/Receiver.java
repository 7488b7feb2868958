package com.dalsaria.dbmusic.playerbase.receiver;

import android.os.Bundle;

/**
 * Something added to a ReceiverGroup under a key: it is told of the player's events, reads the
 * group's values and player state, and sends its own events (requests) to the player's host.
 */
public interface Receiver {

    String getKey();

    /**
     * Called by the group on add (with its GroupValue) and on remove (with null).
     */
    void bindGroup(String key, GroupValue groupValue);

    void bindStateGetter(ReceiverStateGetter stateGetter);

    void bindReceiverEventListener(ReceiverEventListener receiverEventListener);

    void onReceiverBind();

    void onReceiverUnbind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);
}
