/*
 * Holds a PlayQueueList and turns queue moves into playback. next, previous and autoNext move the
 * queue's current index, then call startFadeOutAndLoad. That method either starts a fade-out whose
 * fadeListener plays the new current item when the fade ends or is interrupted, or plays the item
 * at once. loadWithFade carries the caller's fade choice across to that later callback. Most
 * PlayQueue methods delegate straight to queueList. Here playSong, loadDataSource and
 * loadDataSourceFrom only record currentSong and clear prepared; loadDataSourceFrom also tracks
 * the last two system volume readings.
 */
package com.zaltatro.common.player.manager;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.entity.PlayQueueList;
import com.zaltatro.ultimatetv.framework.entity.QueueItem;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.util.List;

/**
 * 音乐播放队列播放逻辑类，负责播放队列的数据处理及播放、切歌。
 */
public abstract class QueuePlayerManager<T extends QueueItem> extends AbstractPlayerManager implements PlayQueue<T> {
    private static final String TAG = "NewQueuePlayerManager";
    /**
     * The song last handed to a load or play method. While a fade-out is running it can lag behind
     * the queue's current item.
     */
    public T currentSong;
    public boolean autoNextEnabled = true; // 是否自动播放下一首
    public boolean enabled = true;
    /**
     * Set by startFadeOutAndLoad and read later by fadeListener when it calls playSong.
     */
    public boolean loadWithFade = false;
    public final PlayQueueList<T> queueList = new PlayQueueList<>();

    /**
     * -1 means no reading has been taken yet. loadDataSourceFrom fills both on its first call.
     */
    public int currentSystemVolume = -1;
    public int lastSystemVolume = -1;

    public QueuePlayerManager(int contentType) {
        super(contentType);
    }

    @Override
    public void notifyCompletion() {
        super.notifyCompletion();
        // Natural completion advances the queue only when autoNextEnabled is set.
        if (autoNextEnabled) {
            autoNext();
        }
    }

    @Override
    public void autoNext() {
        // Uses the queue's auto-next index, which can differ from the one next uses. If no item
        // exists there, the current index is left unchanged and nothing plays.
        int mode = queueList.getAutoNextIndex();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "autoNext:" + getCurrentIndex());
        }

        T song = queueList.getItem(mode);
        if (song == null) {
            return;
        }
        queueList.setCurrentIndex(mode);
        // Passing true records that the following playSong should use fade-in/out.
        startFadeOutAndLoad(true);
    }

    @Override
    public void next() {
        // A user-requested next plays with needFadeInAndOut false, unlike autoNext.
        int mode = queueList.getNextIndex();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "next:" + getCurrentIndex());
        }

        T song = queueList.getItem(mode);
        if (song == null) {
            return;
        }
        queueList.setCurrentIndex(mode);
        fadeOutAndPlay();
    }

    public void startFadeOutAndLoad(boolean needFadeInAndOut) {
        loadWithFade = needFadeInAndOut;
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startFadeOutAndLoadDataSource, isNeedFadeInAndOut: " + needFadeInAndOut);
        }
        interruptFade(true);

        // When fading is active, playback is deferred to fadeListener. Otherwise the current item
        // plays now; a null item plays nothing.
        if (isFadeInAndOutActive()) {
            startPlayerFade(MediaFadeController.FadeType.FADE_OUT_TYPE, fadeListener, 0L);
        } else {
            T song = getCurrentQueueItem();
            if (song != null) {
                playSong(song, needFadeInAndOut);
            }
        }
    }

    public MediaFadeController.FadeListener fadeListener = new MediaFadeController.FadeListener() {
        @Override
        public void onFadeInterrupt(boolean abort) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "loadDataSourceFadeListener, onFadeInterrupt, abort: " + abort);
            }
            // Both callbacks set pendingVolumeApply before any playback starts.
            pendingVolumeApply = true;
            // With abort true the fade is dropped without loading anything. Only an interruption
            // with abort false still plays the current item.
            if (!abort) {
                // 被打断，要准备资源
                T song = getCurrentQueueItem();
                if (song != null) {
                    playSong(song, loadWithFade);
                }
            }
        }

        @Override
        public void onFadeEnd() {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "loadDataSourceFadeListener: onFadeEnd");
            }
            T song = getCurrentQueueItem();
            pendingVolumeApply = true;
            if (song != null) {
                playSong(song, loadWithFade);
            }
        }
    };


    @Override
    public void updateCurPlaySong(String currentFile, String songId, String albumImg, String albumId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "updateCurPlaySong,  filepath:" + currentFile);
        }
        if (queueList == null) {
            return;
        }
        T music = queueList.getCurrentItem();
        // Only KGMusicWrapper items carry a file path and KGMusic to update.
        if (music == null || !(music instanceof KGMusicWrapper)) {
            return;
        }

        KGMusicWrapper musicWrapper = (KGMusicWrapper) music;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "filePath:" + currentFile + ", cur filepath:" + musicWrapper.getFilePath());
        }
        // TextUtils.equals treats two nulls as equal. A different path means the report is for a
        // song that is no longer current, so it is ignored.
        if (!TextUtils.equals(currentFile, musicWrapper.getFilePath())) {
            return;
        }
        KGMusic kgMusic = musicWrapper.getKgMusic();
        if (null != kgMusic) {
            kgMusic.setSongId(songId);
            kgMusic.setAlbumImg(albumImg);
            kgMusic.setAlbumId(albumId);
        }
    }

    @Override
    public void playByIndex(int index) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "playByIndex:" + index);
        }
        // The index is set even when no item exists there. The chosen item is then loaded through
        // loadDataSource, not the fade path.
        queueList.setCurrentIndex(index);
        T song = getCurrentQueueItem();
        if (song == null) {
            return;
        }
        loadDataSource(song);
    }

    @Override
    public void previous() {
        // Moves back without a null check on the new item. fadeOutAndPlay then asks for no
        // fade-in/out on the load.
        queueList.moveToPrevious();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "previous:" + getCurrentIndex());
        }

        fadeOutAndPlay();
    }

    public void fadeOutAndPlay() {
        startFadeOutAndLoad(false);
    }

    @Override
    public T getCurrentSong() {
        // Looks up by getIndexOffset rather than getCurrentIndex, so it can return a different
        // item from getCurrentQueueItem.
        return queueList.getItem(queueList.getIndexOffset());
    }

    @Override
    public void enqueue(List<T> songList) {
        queueList.enqueue(songList);
    }

    @Override
    public boolean setQueue(List<T> songList) {
        // Same as setQueue(songList, false).
        return queueList.setItems(songList, false);
    }

    @Override
    public boolean setQueue(List<T> songList, boolean playFirstItem) {
        return queueList.setItems(songList, playFirstItem);
    }

    @Override
    public PlayQueueList<T> getPlayQueueList() {
        return queueList;
    }

    @Override
    public int getCurrentIndex() {
        return queueList.getCurrentIndex();
    }

    public T getCurrentQueueItem() {
        return queueList.getCurrentItem();
    }

    public T getPlayingSong() {
        return currentSong;
    }

    @Override
    public void insertPlay(List<T> list) {
        queueList.insertPlay(list);
    }

    @Override
    public void setCurrentIndex(int index) {
        queueList.setCurrentIndex(index);
    }

    @Override
    public int getPlayMode() {
        return queueList.getPlayMode();
    }

    @Override
    public void setPlayMode(int playMode) {
        queueList.setPlayMode(playMode);
    }

    @Override
    public List<T> getQueue() {
        return queueList.getItems();
    }

    @Override
    public int getQueueSize() {
        return queueList.size();
    }

    @Override
    public int getQueueIndexOffset() {
        return queueList.getIndexOffset();
    }

    /**
     * In this class, loading and playing only record the song and mark the player as not prepared.
     */
    public void loadDataSource(T song) {
        currentSong = song;
        prepared = false;
    }

    public void playSong(T song, boolean isNeedFadeInAndOut) {
        currentSong = song;
        prepared = false;
    }

    public void loadDataSourceFrom(T song, long setPosition, boolean isNeedFadeInAndOut) {
        currentSong = song;
        prepared = false;

        // Example: first call reads volume 8, so last = 8 and current = 8. A later call reading 5
        // gives last = 8 and current = 5.
        if (this.currentSystemVolume != -1) {
            this.lastSystemVolume = this.currentSystemVolume;
        }

        this.currentSystemVolume = SystemUtil.getCurrVolume(ContextProvider.get().getContext());
        if (this.lastSystemVolume == -1) {
            this.lastSystemVolume = this.currentSystemVolume;
        }
    }
}
