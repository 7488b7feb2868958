package com.dalsaria.dbmusic.player.service;

import android.content.res.Resources;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.handler.QueueUtil;

public class MusicQueue {

    public static final String TAG = "MusicQueue";

    public static final int NO_INDEX = -1;
    public QueueListener listener;
    public List<MediaSessionCompat.QueueItem> queueItems; //播放列表
    public LinkedHashMap<String, MediaMetadataCompat> metadataById; //播放列表内容
    public int currentIndex;
    public int pendingIndex = NO_INDEX;
    public String queueTitle;
    public LinkedHashMap<String, MediaMetadataCompat> backupMetadata;
    public List<MediaSessionCompat.QueueItem> lastQueue;
    public int lastIndex;
    public Resources resources;
    public boolean wrapped;

    public MusicQueue(@NonNull Resources resources, @NonNull QueueListener listener) {

        this.listener = listener;
        this.resources = resources;
        this.queueItems = Collections.synchronizedList(new ArrayList<>());
        this.metadataById = new LinkedHashMap<>();
        this.currentIndex = 0;
        this.backupMetadata = new LinkedHashMap<>();
    }

    /**
     * Pay type "0" is never playable. Otherwise the result is the negation of isVipType.
     */
    public final boolean isPlayable(String payType, boolean hasVip) {

        if (TextUtils.equals(payType, String.valueOf(0))) {
            return false;
        }
        return !isVipType(payType, hasVip);
    }

    /**
     * Ids not already in the queue are ignored, so the map never gains an entry without a queue
     * item.
     */
    public void replaceMetadata(MediaMetadataCompat metadata) {
        String id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        int index = QueueUtil.indexOfMediaId(queueItems, id);
        if (index == NO_INDEX) return;
        metadataById.put(id, metadata);
        QueueUtil.setQueueItem(metadata, queueItems, index);
    }

    public void updatePlayTime(String musicId) {
        if (metadataById == null) {
            return;
        }
        MediaMetadataCompat mediaMetadataCompat = metadataById.get(musicId);
        if (mediaMetadataCompat == null) {
            return;
        }
        XLog.i(TAG, "updateMediaMetadataCompatByPlayTime musicId=" + musicId);
        // Play time is stored in whole seconds since the epoch. The metadata is rebuilt rather
        // than edited in place.
        long playTime = System.currentTimeMillis() / 1000L;
        XLog.i(TAG, "updateMediaMetadataCompatByPlayTime playTime=" + playTime);
        mediaMetadataCompat = new MediaMetadataCompat.Builder(mediaMetadataCompat)
                .putLong("PLAY_TIME", playTime)
                .build();
        metadataById.put(musicId, mediaMetadataCompat);
        // This notifies the current item even when musicId is a different song.
        notifyCurrentMetadata();
    }

    public final void notifyCurrentMetadata() {

        MediaSessionCompat.QueueItem item = getCurrentQueueItem();
        if (item == null) {

            listener.onQueueEmpty();
            return;
        }
        String id = item.getDescription().getMediaId();
        MediaMetadataCompat metadata = metadataById.get(id);

        if (metadata == null) {

            // The current queue item must always have an entry in metadataById.
            throw new IllegalArgumentException("Invalid musicId " + id);
        }

        listener.onMetadataChanged(metadata);
    }

    /**
     * 队列跳转参数
     */
    public static class QueueOptions {
        public int index = NO_INDEX;
        public int offset;
        public boolean reverse, userAction, skipPayCheck, vip;
        public int playMode;

        public static boolean isUserAction(QueueOptions prepareQueueOptions) {
            return prepareQueueOptions.userAction;
        }

        public static int getOffset(QueueOptions options) {
            return options.offset;
        }

        public static int getPlayMode(QueueOptions options) {
            return options.playMode;
        }

        public static boolean isVip(QueueOptions options) {
            return options.vip;
        }

        public static boolean isSkipPayCheck(QueueOptions options) {
            return options.skipPayCheck;
        }

        public static boolean isReverse(QueueOptions options) {
            return options.reverse;
        }

        public static QueueOptions create() {
            return new QueueOptions();
        }

        public int getIndex() {
            return index;
        }

        public QueueOptions setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public QueueOptions setUserAction(boolean userAction) {
            this.userAction = userAction;
            return this;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public QueueOptions setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public QueueOptions setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        public QueueOptions setSkipPayCheck(boolean skipPayCheck) {
            this.skipPayCheck = skipPayCheck;
            return this;
        }

        public QueueOptions setVip(boolean vip) {
            this.vip = vip;
            return this;
        }
    }

    public int getNextIndex(QueueOptions options) {

        return findNextPosition(options);
    }

    /**
     * Returns the next queue position for the given step, or NO_INDEX when none is found. A
     * positive step first consumes a pending index set by setPendingIndex; any other call just
     * clears it.
     */
    public int findNextPosition(QueueOptions options) {
        int offset = QueueOptions.getOffset(options);
        int playMode = QueueOptions.getPlayMode(options);
        boolean isUserAction = QueueOptions.isUserAction(options);
        boolean isVip = QueueOptions.isVip(options);
        boolean isSkipPayCheck = QueueOptions.isSkipPayCheck(options);
        boolean reverse = QueueOptions.isReverse(options);

        int pendingIndex = NO_INDEX;
        if (offset > 0) {
            pendingIndex = this.pendingIndex;
            if (pendingIndex >= 0) {
                setPendingIndex(NO_INDEX);
                return pendingIndex;
            }
        }

        setPendingIndex(NO_INDEX);
        int index = NO_INDEX;
        // A user skip in single mode ignores the "next" marker and goes straight to the play-mode
        // fallback.
        if (isUserAction && playMode == 1) {
        } else {
            try {
                int position = currentIndex + offset;

                if (QueueUtil.isValidIndex(position, queueItems)) {

                    MediaMetadataCompat metadataAt = getMetadataAt(position);
                    // 被设为“下一首播放”的歌曲直接使用该位置，并清除标记
                    if ("next".equals(metadataAt.getString("MUSIC_PLAY_FROM"))) {
                        String id = metadataAt.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                        // Failures while clearing the marker are swallowed, so the marked position
                        // is still used.
                        try {
                            metadataAt.keySet().remove("MUSIC_PLAY_FROM");
                            SongBean songById = AppCore.getInstance().getPlaybackController().getSongById(id);
                            songById.setFromNext("");
                            AppCore.getInstance().getPlaybackController().updateSong(songById);
                        } catch (Exception e) {

                        }
                        index = position;
                    }
                }
            } catch (Exception e) {
                // Any failure here falls back to the play-mode rules below.
                index = NO_INDEX;
            }
        }
        if (index == NO_INDEX) {
            int size = queueItems.size();
            if (playMode == 3) {//随机播放
                // Picks a random index in 0..size-1, e.g. size 5 gives 0 to 4.
                index = (int) (Math.random() * size);
                if (index >= queueItems.size()) {
                    index = queueItems.size() - 1;
                }
            } else if (playMode == 2) {//列表循环
                // Wraps around the ends. With size 5 and currentIndex 4, offset 1 gives 0; with
                // currentIndex 0, offset -1 gives 4.
                index = currentIndex + offset;
                if (index >= 0) {
                    if (index >= size) {
                        index = index - size;
                    }
                } else {
                    index = size + index;
                }
            } else if (playMode == 1) {//单曲
                // Automatic advance in single mode is resolved as plain list playback. Only a user
                // skip stays on the current index.
                if (!isUserAction) {
                    QueueOptions options1 = QueueOptions.create();
                    options1.setReverse(reverse);
                    options1.setPlayMode(0);
                    options1.setOffset(offset);
                    options1.setUserAction(false);
                    options1.setVip(isVip);
                    options1.setSkipPayCheck(isSkipPayCheck);
                    return findNextPosition(options1);
                } else {
                    index = currentIndex;
                }
            } else {//列表播放
                index = currentIndex + offset;
                if (index >= 0) {
                    if (index >= size) {
                        index = index - size;
                    }
                } else {
                    index = size + index;
                }
            }
        }

        if (!isSkipPayCheck) {
            if (!QueueUtil.isValidIndex(index, queueItems)) {
                return NO_INDEX;
            }

            MediaMetadataCompat metadata = getMetadataAt(index);

            if (metadata != null) {
                String freeType = metadata.getString("PAY_TYPE");
                XLog.i(TAG, "findNextQueuePosition", "------freeType--->" + freeType + "-----isVip----->" + isVip);
                if (isPlayable(freeType, isVip) && (TextUtils.isEmpty(metadata.getString("MV")) || !UserHelper.isUserLoggedIn())) {
                    // When stepping backwards, the head of the queue ends the search.
                    if (offset < 0 && index == 0) {
                        return NO_INDEX;
                    }

                    boolean wrapped = false;
                    // Reaching the last item wraps once: the next offset is -currentIndex, so the
                    // retry lands on index 0. A second arrival at the end while the flag is still
                    // set returns NO_INDEX instead of looping.
                    if (offset > 0 && index == queueItems.size() - 1) {
                        if (this.wrapped) {
                            this.wrapped = false;
                            return NO_INDEX;
                        }
                        wrapped = true;
                        offset = 0 - currentIndex;
                        this.wrapped = true;
                    }

                    // Otherwise widen the step by one in the same direction and retry. With
                    // currentIndex 2 and offset 1 matching at 3, the retry uses offset 2.
                    if (!wrapped) {
                        if (offset < 0) {
                            offset--;
                        } else {
                            offset++;
                        }
                    }
                    QueueOptions options1 = QueueOptions.create();
                    options1.setPlayMode(playMode);
                    options1.setOffset(offset);
                    options1.setUserAction(isUserAction);
                    options1.setVip(isVip);
                    options1.setReverse(reverse);
                    options1.setSkipPayCheck(isSkipPayCheck);
                    return findNextPosition(options1);
                }
            }
        }
        // A completed search always clears the wrap flag, so the next search may wrap again.
        this.wrapped = false;
        return index;
    }

    /**
     * 获取当前播放列表内容
     *
     * @return 播放列表内容
     */
    public List<MediaMetadataCompat> getAllMetadata() {

        // Order follows metadataById, which updateQueue fills in queue order.
        if (metadataById == null) return Collections.emptyList();
        List<MediaMetadataCompat> metadataCompatList = new ArrayList<>(metadataById.size());
        for (MediaMetadataCompat metadataCompat : metadataById.values()) {
            metadataCompatList.add(metadataCompat);
        }
        return metadataCompatList;
    }

    /**
     * 根据index查询 MediaMetadataCompat
     *
     * @param index 位置
     * @return MediaMetadataCompat
     */
    public MediaMetadataCompat getMetadataAt(int index) {

        MediaSessionCompat.QueueItem queueItem = getQueueItemAt(index, queueItems);
        if (queueItem == null) return null;

        String id = queueItem.getDescription().getMediaId();
        return metadataById.get(id);
    }

    /**
     * 根据index查询 QueueItem
     *
     * @param index      位置
     * @param queueItems 队列
     * @return QueueItem
     */
    public MediaSessionCompat.QueueItem getQueueItemAt(int index, List<MediaSessionCompat.QueueItem> queueItems) {
        if (!QueueUtil.isValidIndex(index, queueItems)) return null;

        return queueItems.get(index);
    }

    /**
     * 获取上一首播放的歌曲
     */
    public MediaSessionCompat.QueueItem getLastItem() {

        // lastIndex refers to the queue that was replaced by the last setNewQueue, so that queue
        // is checked first.
        if (QueueUtil.isValidIndex(lastIndex, lastQueue)) {

            return getQueueItemAt(lastIndex, lastQueue);
        } else if (QueueUtil.isValidIndex(lastIndex, queueItems)) {

            return getQueueItemAt(lastIndex, queueItems);
        }
        return null;
    }

    public boolean isSourceReset(String musicId) {

        MediaMetadataCompat metadataCompat = metadataById.get(musicId);
        if (metadataCompat == null) {
            return false;
        }
        return TextUtils.equals(metadataCompat.getString("RESET_SOURCE"), "ok");
    }

    public String getSource(boolean resetSource, String id, boolean isSkipPayCheck) {
        MediaMetadataCompat metadataCompat = metadataById.get(id);
        if (metadataCompat == null) {
            return null;
        }

        return metadataCompat.getString("SOURCE");
    }

    /**
     * 将歌曲添加到播放列表末尾
     *
     * @param metadata 歌曲信息
     */
    public void addMetadata(MediaMetadataCompat metadata) {

        final String musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        final int albumIndex = QueueUtil.indexOfMediaId(queueItems, musicId);
        int index = NO_INDEX;

        // A song already in the queue is ignored.
        if (albumIndex != index) return;

        // The current position is kept. With no current item, NO_INDEX is passed and setNewQueue
        // turns it into 0.
        if (getCurrentMetadata() != null) {
            index = currentIndex;
        }

        List<MediaMetadataCompat> metadataCompatList = QueueUtil.resolveQueue(metadataById, queueItems);
        metadataCompatList.add(metadata);
        updateQueue(queueTitle, metadataCompatList, index);
    }

    /**
     * 将歌曲追加到下一首
     */
    public boolean addToNext(MediaMetadataCompat metadata) throws Exception {

        final String musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        final int albumIndex = QueueUtil.indexOfMediaId(queueItems, musicId);

        //如果不存在
        if (albumIndex == NO_INDEX) {
            MediaSessionCompat.QueueItem currentQueueItem = getCurrentQueueItem();
            List<MediaMetadataCompat> metadataCompatList = QueueUtil.resolveQueue(metadataById, queueItems);
            //当前无播放项，空列表插入到开头，否则追加到末尾
            if (currentQueueItem == null) {
                if (metadataCompatList.isEmpty()) {
                    metadataCompatList.add(0, metadata);
                } else {
                    metadataCompatList.add(metadataCompatList.size(), metadata);
                }
                updateQueue(queueTitle, metadataCompatList, currentIndex);
            } else {
                //当前不为空，插入到currentIndex+1的位置
                metadataCompatList.add(currentIndex + 1, metadata);
                updateQueue(queueTitle, metadataCompatList, currentIndex);
            }
        }
        //如果存在
        else {
            MediaSessionCompat.QueueItem currentQueueItem = getCurrentQueueItem();
            if (currentQueueItem != null && TextUtils.equals(currentQueueItem.getDescription().getMediaId(), musicId)) {
                return true;
            }
            List<MediaMetadataCompat> metadataCompatList = QueueUtil.resolveQueue(metadataById, queueItems);
            // Removing an entry before the current one shifts the playing song down by one. With
            // current 3 and the song at 1, the playing song moves to 2, the re-insert at 3 lands
            // right after it, and currentIndex becomes 2.
            metadataCompatList.remove(albumIndex);
            //重新添加到currentIndex+1的位置
            if (albumIndex > currentIndex) {
                metadataCompatList.add(currentIndex + 1, metadata);
                updateQueue(queueTitle, metadataCompatList, currentIndex);
            }
            //重新添加到currentIndex的位置
            else if (albumIndex < currentIndex) {
                metadataCompatList.add(currentIndex, metadata);
                updateQueue(queueTitle, metadataCompatList, --currentIndex);
            }
        }


        return true;
    }

    public void restoreQueue(List<MediaMetadataCompat> metadataCompatList) {
        if (metadataById != null) {
            // Existing entries go first. For an id present in both lists, updateQueue keeps the
            // earlier position and the later metadata.
            metadataCompatList.addAll(0, metadataById.values());
        }
        updateQueue(queueTitle, metadataCompatList, currentIndex);
    }

    public void setPendingIndex(int pendingIndex) {

        this.pendingIndex = pendingIndex;
    }

    /**
     * New songs are each inserted at currentIndex+1, so adding A then B leaves B before A after
     * the current song. Only one updateQueue runs, at the end.
     */
    public boolean addAllToNext(List<MediaMetadataCompat> mediaMetadataCompatListList) throws Exception {
        List<MediaMetadataCompat> metadataCompatQueue = QueueUtil.resolveQueue(metadataById, queueItems);

        for (MediaMetadataCompat metadata : mediaMetadataCompatListList) {
            final String musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            final int albumIndex = QueueUtil.indexOfMediaId(queueItems, musicId);

            //如果不存在
            if (albumIndex == NO_INDEX) {
                MediaSessionCompat.QueueItem currentQueueItem = getCurrentQueueItem();
                //当前无播放项，空列表插入到开头，否则追加到末尾
                if (currentQueueItem == null) {
                    if (metadataCompatQueue.isEmpty()) {
                        metadataCompatQueue.add(0, metadata);
                    } else {
                        metadataCompatQueue.add(metadataCompatQueue.size(), metadata);
                    }
                } else {
                    //当前不为空，插入到currentIndex+1的位置
                    metadataCompatQueue.add(currentIndex + 1, metadata);
                }
            }
            //如果存在
            else {
                metadataCompatQueue.remove(albumIndex);
                //重新添加到currentIndex+1的位置
                if (albumIndex > currentIndex) {
                    metadataCompatQueue.add(currentIndex + 1, metadata);
                }
                //重新添加到currentIndex的位置
                else if (albumIndex < currentIndex) {
                    metadataCompatQueue.add(currentIndex, metadata);
                    // Keeps currentIndex pointing at the playing song after the removal shifted it
                    // down.
                    --currentIndex;
                }
            }
        }
        updateQueue(queueTitle, metadataCompatQueue, currentIndex);
        return true;
    }

    public void removeMetadata(String id) {
        int index = QueueUtil.indexOfMediaId(queueItems, id);

        if (index == NO_INDEX) return;

        // Removal only happens while a current item exists.
        try {
            MediaSessionCompat.QueueItem queueItem = getCurrentQueueItem();
            if (queueItem != null) {
                String currentId = queueItem.getDescription().getMediaId();

                metadataById.remove(id);
                queueItems.remove(index);

                // currentIndex follows the playing song by id. If that song was the one removed,
                // it becomes NO_INDEX.
                currentIndex = QueueUtil.indexOfMediaId(queueItems, currentId);
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }

    /**
     * lastIndex must be recorded before currentIndex changes, so getLastItem can still see the
     * previous song.
     */
    public final boolean setCurrentIndex(int index, boolean isUserItemSelect) {
        if (QueueUtil.isValidIndex(index, queueItems)) {
            lastIndex = currentIndex;
            XLog.i(TAG, "setCurrentQueueIndex mLastIndex=" + lastIndex);
            currentIndex = index;

            MediaSessionCompat.QueueItem queueItem = getLastItem();
            if (queueItem != null) {
                XLog.i(TAG, "setCurrentQueueIndex lastMusic:" + queueItem);
                String musicId = queueItem.getDescription().getMediaId();

                // The previous song may already be gone from the new map, so updateQueue's backup
                // copy is consulted.
                MediaMetadataCompat metadata = metadataById.get(musicId);
                if (metadata == null) {
                    XLog.d(TAG, "setCurrentQueueIndex metaData==null");
                    metadata = backupMetadata.get(musicId);
                }
                if (metadata != null) {
                    XLog.d(TAG, "setCurrentQueueIndex playTime:" + metadata.getBundle().getLong("PLAY_TIME"));
                }

                listener.onPlayRequested(metadata, isUserItemSelect);
            }
            // The backup and previous queue serve only this one lookup and are dropped afterwards.
            backupMetadata.clear();
            lastQueue = null;
            lastIndex = NO_INDEX;
            notifyCurrentMetadata();
            return true;
        }
        return false;
    }

    public MediaMetadataCompat getCurrentMetadata() {

        return getMetadataAt(currentIndex);
    }

    public MediaSessionCompat.QueueItem getCurrentQueueItem() {

        return getQueueItemAt(currentIndex, queueItems);
    }

    public boolean setCurrentByQueueId(long queueId) {
        int index = QueueUtil.indexOfQueueId(queueItems, queueId);
        XLog.i(TAG, "setCurrentQueueItem index=" + index + ", queueId=" + queueId);
        return setCurrentIndex(index, false);
    }

    public boolean setCurrentByMediaId(String mediaId, MediaMetadataCompat metadataCompat) {
        int index = QueueUtil.indexOfMediaId(queueItems, mediaId);
        if (index == NO_INDEX) {
            if (metadataCompat != null) {
                addMetadata(metadataCompat);
                // An unknown id with metadata is appended first, then selected.
                index = QueueUtil.indexOfMediaId(queueItems, mediaId);
            }
        }
        XLog.i(TAG, "setCurrentQueueItem index=" + lastIndex + ",mediaId=" + mediaId);
        return setCurrentIndex(index, false);
    }

    public MediaMetadataCompat getMetadataById(String id) {
        return metadataById.get(id);
    }

    /**
     * Every queue change goes through setNewQueue and setCurrentIndex. That means onPlayRequested,
     * onMetadataChanged or onQueueEmpty fire before onQueueUpdated.
     */
    public void updateQueue(String queueTitle, List<MediaMetadataCompat> newQueue, int index) {

        // The old map is kept so the previous song's metadata stays reachable after being dropped.
        backupMetadata.clear();
        backupMetadata.putAll(metadataById);
        metadataById.clear();
        for (MediaMetadataCompat metadataCompat : newQueue) {
            String id = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // A duplicate id keeps its first position and takes the later metadata.
            metadataById.put(id, metadataCompat);
        }

        setNewQueue(queueTitle, QueueUtil.toQueueItems(metadataById.values()), index);
    }

    public final void setNewQueue(String queueTitle, List<MediaSessionCompat.QueueItem> newQueue, int index) {
        XLog.i(TAG, "setNewQueue newQueueSize=" + (newQueue == null ? 0 : newQueue.size()) + ",index=" + index);
        lastQueue = queueItems;
        XLog.i(TAG, "setNewQueue mLastQueueSize=" + (lastQueue == null ? 0 : lastQueue.size()));
        queueItems = newQueue;

        // An out-of-range index, including NO_INDEX, selects the first item.
        if (!QueueUtil.isValidIndex(index, newQueue)) {
            index = 0;
        }
        setCurrentIndex(index, false);
        this.queueTitle = queueTitle;
        listener.onQueueUpdated(queueTitle, newQueue);
    }

    public boolean skipToPosition(QueueOptions options) {
        // Skips always run with the pay check, and the user-action flag is passed on to the play
        // request.
        options.setSkipPayCheck(false);
        options.setIndex(currentIndex);
        int index = findNextPosition(options);
        if (index <= NO_INDEX) return false;
        XLog.i(TAG, "skipQueuePosition index=" + index);
        setCurrentIndex(index, QueueOptions.isUserAction(options));
        return true;
    }

    /**
     * Only pay type "3" counts. The hasVip argument does not change the result.
     */
    public final boolean isVipType(String payType, boolean hasVip) {
        return TextUtils.equals(payType, String.valueOf(3));
    }

    public interface QueueListener {
        void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue);

        void onMetadataChanged(MediaMetadataCompat metadata);

        void onPlayRequested(MediaMetadataCompat metadataCompat, boolean isNeedPause);

        void onQueueEmpty();
    }

    public boolean isNearQueueEnd() {
        boolean isNear = false;
        if (queueItems != null) {
            int queueSize = queueItems.size();
            // True when fewer than 5 items remain from the current one. For example, size 10 and
            // currentIndex 6 gives 4.
            isNear = queueSize - currentIndex < 5;
        }
        return isNear;
    }
}
