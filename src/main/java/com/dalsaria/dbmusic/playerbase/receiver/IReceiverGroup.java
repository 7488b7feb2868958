package com.dalsaria.dbmusic.playerbase.receiver;

/**
 * A set of receivers kept by key that share one GroupValue.
 */
public interface IReceiverGroup {

    void addReceiver(String key, Receiver receiver);

    void removeReceiver(String key);

    Receiver getReceiver(String key);

    void forEach(OnLoopListener onLoopListener);

    void clearReceivers();

    GroupValue getGroupValue();

    void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);

    void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);

    interface OnLoopListener {
        void onEach(Receiver receiver);
    }

    interface OnReceiverGroupChangeListener {
        void onReceiverAdd(String key, Receiver receiver);

        void onReceiverRemove(String key, Receiver receiver);
    }

    /**
     * Told of the GroupValue puts whose key is in filterKeys(); no keys (null or empty) means
     * every key.
     */
    interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
