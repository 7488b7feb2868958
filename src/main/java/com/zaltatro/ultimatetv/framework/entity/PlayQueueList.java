package com.zaltatro.ultimatetv.framework.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The play queue of a QueuePlayerManager: its items, the current index and the play mode (the
 * song player's repeat type) that picks the next item. getNextIndex and getAutoNextIndex only look
 * ahead; setCurrentIndex and moveToPrevious move. -1 means there is no item. Every method is
 * synchronized, since the player thread and the caller's thread both use the queue.
 */
public class PlayQueueList<T> {
    /** Go through the list and start again at its head. */
    public static final int MODE_LIST = 1;
    /** Repeat the current item when it ends; a user's next or previous still moves on. */
    public static final int MODE_SINGLE = 2;
    /** Pick a random other item. */
    public static final int MODE_SHUFFLE = 3;

    private final List<T> items = new ArrayList<>();
    private final Random random = new Random();
    private int currentIndex = -1;
    private int playMode = MODE_LIST;

    /**
     * Replaces the items. With playFirstItem the first one becomes current; otherwise the current
     * index is kept when it is still inside the list. Returns false for a null list.
     */
    public synchronized boolean setItems(List<T> list, boolean playFirstItem) {
        if (list == null) {
            return false;
        }
        items.clear();
        items.addAll(list);
        if (items.isEmpty()) {
            currentIndex = -1;
        } else if (playFirstItem || currentIndex < 0 || currentIndex >= items.size()) {
            currentIndex = 0;
        }
        return true;
    }

    public synchronized List<T> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public synchronized T getCurrentItem() {
        return getItem(currentIndex);
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * An index outside the list is ignored.
     */
    public synchronized void setCurrentIndex(int index) {
        if (index >= 0 && index < items.size()) {
            currentIndex = index;
        }
    }

    /**
     * Where the current item stands in the list.
     */
    public synchronized int getIndexOffset() {
        return currentIndex;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized int getPlayMode() {
        return playMode;
    }

    public synchronized void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * The index a user's "next" goes to: single mode moves on like list mode.
     */
    public synchronized int getNextIndex() {
        return getNextIndex(false);
    }

    /**
     * The index to go to after the current item ended: single mode keeps the current one.
     */
    public synchronized int getAutoNextIndex() {
        return getNextIndex(true);
    }

    /**
     * With auto, the next index after the current item ended; otherwise after a user's "next".
     * A shuffle pick is random, so two calls may answer differently.
     */
    public synchronized int getNextIndex(boolean auto) {
        if (auto && playMode == MODE_SINGLE) {
            return currentIndex;
        }
        return playMode == MODE_SHUFFLE ? randomIndex() : nextInOrder();
    }

    /**
     * Called once the item at index is loaded; it becomes the current one.
     */
    public synchronized void onIndexChanged(int index) {
        setCurrentIndex(index);
    }

    public synchronized void clear() {
        items.clear();
        currentIndex = -1;
    }

    /**
     * Inserts the items at index (clamped to the list); the current item stays current.
     */
    public synchronized void insert(int index, List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int at = Math.max(0, Math.min(index, items.size()));
        items.addAll(at, list);
        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (at <= currentIndex) {
            currentIndex += list.size();
        }
    }

    public synchronized int moveToPrevious() {
        if (items.isEmpty()) {
            return -1;
        }
        if (playMode == MODE_SHUFFLE) {
            return moveTo(randomIndex());
        }
        return moveTo(currentIndex <= 0 ? items.size() - 1 : currentIndex - 1);
    }

    /**
     * Puts the items right after the current one and makes the first of them current.
     */
    public synchronized void insertPlay(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int at = currentIndex < 0 ? 0 : currentIndex + 1;
        items.addAll(at, list);
        currentIndex = at;
    }

    /**
     * Adds the items at the end; the first item of an empty queue becomes current.
     */
    public synchronized void enqueue(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        items.addAll(list);
        if (currentIndex < 0) {
            currentIndex = 0;
        }
    }

    private int nextInOrder() {
        if (items.isEmpty()) {
            return -1;
        }
        return currentIndex + 1 >= items.size() ? 0 : currentIndex + 1;
    }

    private int randomIndex() {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        if (size == 1) {
            return 0;
        }
        int index = random.nextInt(size - 1);
        return index >= currentIndex ? index + 1 : index;
    }

    private int moveTo(int index) {
        if (index >= 0) {
            currentIndex = index;
        }
        return index;
    }
}
