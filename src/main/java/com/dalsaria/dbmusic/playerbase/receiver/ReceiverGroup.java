package com.dalsaria.dbmusic.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receivers (covers) of one player, kept in the order they were added. Adding a receiver
 * under a key that is taken replaces the old one.
 */
public class ReceiverGroup implements IReceiverGroup {

    private final Map<String, Receiver> mReceivers = new LinkedHashMap<>();
    private final List<OnReceiverGroupChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();
    private final GroupValue mGroupValue;

    public ReceiverGroup() {
        this(null);
    }

    /**
     * A group that shares the values of another; null gives it values of its own.
     */
    public ReceiverGroup(GroupValue groupValue) {
        mGroupValue = groupValue == null ? new GroupValue() : groupValue;
    }

    @Override
    public void addReceiver(String key, Receiver receiver) {
        if (key == null || receiver == null) {
            return;
        }
        removeReceiver(key);
        synchronized (mReceivers) {
            mReceivers.put(key, receiver);
        }
        receiver.bindGroup(key, mGroupValue);
        receiver.onReceiverBind();
        for (OnReceiverGroupChangeListener listener : mChangeListeners) {
            listener.onReceiverAdd(key, receiver);
        }
    }

    @Override
    public void removeReceiver(String key) {
        Receiver receiver;
        synchronized (mReceivers) {
            receiver = mReceivers.remove(key);
        }
        if (receiver == null) {
            return;
        }
        for (OnReceiverGroupChangeListener listener : mChangeListeners) {
            listener.onReceiverRemove(key, receiver);
        }
        receiver.onReceiverUnbind();
        receiver.bindGroup(key, null);
    }

    @Override
    public Receiver getReceiver(String key) {
        synchronized (mReceivers) {
            return mReceivers.get(key);
        }
    }

    /**
     * Loops over a copy, so a receiver may be added or removed from inside the loop.
     */
    @Override
    public void forEach(OnLoopListener onLoopListener) {
        List<Receiver> receivers;
        synchronized (mReceivers) {
            receivers = new ArrayList<>(mReceivers.values());
        }
        for (Receiver receiver : receivers) {
            onLoopListener.onEach(receiver);
        }
    }

    @Override
    public void clearReceivers() {
        List<String> keys;
        synchronized (mReceivers) {
            keys = new ArrayList<>(mReceivers.keySet());
        }
        for (String key : keys) {
            removeReceiver(key);
        }
    }

    @Override
    public GroupValue getGroupValue() {
        return mGroupValue;
    }

    @Override
    public void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        if (listener != null && !mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }

    @Override
    public void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        mChangeListeners.remove(listener);
    }
}
