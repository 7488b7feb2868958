package com.dalsaria.dbmusic.playerbase.receiver;

/**
 * The receiver group of the cover player. Built over another group it starts with that group's
 * receivers and shares its values; built over null it starts empty with values of its own.
 */
public class CoverReceiverGroup extends ReceiverGroup {

    public CoverReceiverGroup(ReceiverGroup receiverGroup) {
        super(receiverGroup == null ? null : receiverGroup.getGroupValue());
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> {
                if (receiver instanceof BaseCover) {
                    addReceiver(((BaseCover) receiver).getKey(), receiver);
                }
            });
        }
    }
}
