package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.PlayHistoryApi;
import com.zaltatro.ultimatetv.data.HistoryAppDatabase;
import com.zaltatro.ultimatetv.data.dao.RecentSongLocalDao;
import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.RecentUploadData;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The song play history of the logged-in user (or of the device when nobody is logged in), kept
 * in the local history table and, while uploading is on, reported to the server's play history.
 * The list is capped at the configured limit; older records drop out.
 */
public final class RecentSongManager {

    private static final String TAG = "RecentSongManager";
    private static final String DEVICE_USER = "0";

    private static volatile RecentSongManager instance;

    private volatile boolean isUploadToCloud = true;

    private RecentSongManager() {
    }

    public static RecentSongManager getInstance() {
        if (instance == null) {
            synchronized (RecentSongManager.class) {
                if (instance == null) {
                    instance = new RecentSongManager();
                }
            }
        }
        return instance;
    }

    private static RecentSongLocalDao dao() {
        return HistoryAppDatabase.getInstance().recentSongLocalDao();
    }

    private static String currentUserId() {
        if (!UserManager.getInstance().isLogin()) {
            return DEVICE_USER;
        }
        User user = UserManager.getInstance().getLoginUser();
        return user == null || TextUtils.isEmpty(user.getUserId()) ? DEVICE_USER : user.getUserId();
    }

    /**
     * A song was played: the local record is added or counted up, and reported to the server.
     */
    public void saveRecentSong(RecentSongLocal song) {
        insertOrUpdate(song);
        updateCloud(song);
    }

    /**
     * Adds the record to the local history of the current user, or merges it into the record of
     * the same song (play counts add up, the later play time wins).
     */
    public void insertOrUpdate(RecentSongLocal song) {
        if (song == null || TextUtils.isEmpty(song.getSongId())) {
            return;
        }
        runIo(() -> {
            String userId = currentUserId();
            RecentSongLocalDao dao = dao();
            RecentSongLocal existing = dao.findByUserAndSong(userId, song.getSongId());
            song.setUserId(userId);
            if (song.getOpTime() <= 0) {
                song.setOpTime(System.currentTimeMillis());
            }
            if (existing != null) {
                song.setId(existing.getId());
                song.setPlayCount(existing.getPlayCount() + Math.max(song.getPlayCount(), 1));
                song.setOpTime(Math.max(existing.getOpTime(), song.getOpTime()));
                dao.update(song);
            } else {
                song.setPlayCount(Math.max(song.getPlayCount(), 1));
                dao.insert(song);
            }
            trimToLimit(userId);
        });
    }

    /**
     * Reports the record to the server's play history, while uploading is on and not limited to
     * local records.
     */
    public void updateCloud(RecentSongLocal song) {
        if (song == null || !isUploadToCloud || isOnlyLocalRecent() || !UserManager.getInstance().isLogin()) {
            return;
        }
        RecentUploadData data = new RecentUploadData();
        data.songId = song.getSongId();
        data.songExtraId = song.getSongExtraId();
        data.playCount = Math.max(song.getPlayCount(), 1);
        data.opTime = (song.getOpTime() > 0 ? song.getOpTime() : System.currentTimeMillis()) / 1000;
        data.deviceType = song.getDeviceType();
        PlayHistoryApi.uploadPlayHistory(new RecentUploadData[]{data})
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "updateCloud, response: " + response);
                    }
                }, throwable -> KGLog.e(TAG, "updateCloud failed: " + throwable));
    }

    /**
     * Removes the song from the current user's local history.
     */
    public void deleteItem(String songId) {
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        runIo(() -> dao().deleteByUserAndSong(currentUserId(), songId));
    }

    /**
     * Hands the current user's history, newest first and capped at the limit, to the callback.
     * The local table is the source either way; byCloud only matters while records are uploaded,
     * since the server then holds the same records.
     */
    public void getRecent(SyncRecentRecordCallback callback, boolean byCloud) {
        if (callback == null) {
            return;
        }
        String userId = currentUserId();
        dao().getRecentSongs(userId)
                .subscribeOn(Schedulers.io())
                .defaultIfEmpty(Collections.emptyList())
                .subscribe(list -> {
                    List<RecentSongLocal> songs = new ArrayList<>(list);
                    Collections.sort(songs, (a, b) -> Long.compare(b.getOpTime(), a.getOpTime()));
                    int limit = getRecentListLimit();
                    if (songs.size() > limit) {
                        songs = new ArrayList<>(songs.subList(0, limit));
                    }
                    callback.onSuccess(songs);
                }, throwable -> callback.onFail(-1, throwable.getMessage()));
    }

    /**
     * Drops the local history of the current user.
     */
    public void clear() {
        String userId = currentUserId();
        runIo(() -> dao().deleteByUser(userId));
    }

    public void setRecentListLimit(int limit) {
        if (limit > 0) {
            AppPreferences.getInstance().setSongRecentSyncMax(limit);
        }
    }

    private int getRecentListLimit() {
        return AppPreferences.getInstance().getSongRecentSyncMax();
    }

    public void setIsUploadToCloud(boolean isUploadToCloud) {
        this.isUploadToCloud = isUploadToCloud;
    }

    public void setIsOnlyLocalRecent(boolean isOnlyLocalRecent) {
        AppPreferences.getInstance().setRecentSyncShowLocalOnly(isOnlyLocalRecent);
    }

    public boolean isOnlyLocalRecent() {
        return AppPreferences.getInstance().isRecentSyncShowLocalOnly();
    }

    /**
     * Deletes the oldest records of the user beyond the limit.
     */
    private void trimToLimit(String userId) {
        List<RecentSongLocal> list = dao().getRecentSongs(userId).blockingGet(Collections.emptyList());
        int limit = getRecentListLimit();
        if (list.size() <= limit) {
            return;
        }
        List<RecentSongLocal> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Long.compare(b.getOpTime(), a.getOpTime()));
        List<String> drop = new ArrayList<>();
        for (RecentSongLocal song : sorted.subList(limit, sorted.size())) {
            drop.add(song.getSongId());
        }
        dao().deleteByUserAndSongIds(userId, drop);
    }

    private static void runIo(Runnable action) {
        Completable.fromRunnable(action)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> KGLog.e(TAG, "history update failed: " + throwable));
    }
}
