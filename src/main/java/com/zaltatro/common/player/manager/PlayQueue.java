/*
 * Generic play queue over items of type T, built on PlayerCore so that one object both plays and
 * keeps the list. Queue replacement, insertion, enqueue, play by index and next, previous and
 * autoNext navigation sit beside queries for the current item, its URL and the play mode.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.ultimatetv.framework.entity.PlayQueueList;

import java.util.List;

public interface PlayQueue<T> extends PlayerCore {
    boolean setQueue(List<T> playQueue);
    /**
     * The boolean chooses whether the first item plays; the one-argument overload leaves that
     * choice to the implementation.
     */
    boolean setQueue(List<T> playQueue, boolean playFirstItem);
    List<T> getQueue();
    int getQueueIndexOffset();
    PlayQueueList<T> getPlayQueueList();
    int getPlayMode();
    void setPlayMode(int mode);

    void playByIndex(int index);
    int getCurrentIndex();
    void setCurrentIndex(int index);

    void insertPlay(List<T> playQueue);
    void enqueue(List<T> playQueue);
    int getQueueSize();

    T getCurrentSong();

    String getCurrentUrl();

    void updateCurPlaySong(String currentFile, String songId, String albumImg, String albumId);

    void next();
    void previous();
    void autoNext();
}
