/*
 * Static helpers that link playback to the event bus and the server. commitPlayHistory filters a
 * finished song's bundle and guards against repeat commits with two shared static fields. It then
 * runs a background Rx chain that builds, logs, validates and uploads one history record, and
 * submitHistory clears those fields under the same class lock once the upload is prepared. Other
 * helpers deduplicate a song list into a play list with the clicked index, push the controller's
 * songs into MusicManager, copy KgSongInfo fields onto a song, and forward play states, progress
 * and events through RxBusHelper.
 */
package com.dalsaria.dbmusic.model.play;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.play.vm.DecoratorVm;
import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;
import com.dalsaria.xfunc.XPair;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import app.music.MusicManager;

import app.mapper.MusicBundleMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback2.BiConsumer;

import app.core2.AppCore;

import app.prefs.GsonProvider;

import observer.Observer2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;

import player.PlayerManager;

import util.collection.CollectionSearch;
import util.collection.CollectionUtils;

public class PlayHelper {

    public static final String TAG = "PlayHelper";

    /**
     * The last committed id and its PLAY_TIME, used to drop repeat commits. submitHistory resets
     * both once a request is about to be sent, unless a newer commit has been recorded since.
     */
    public static String lastCommitMediaId;
    /**
     * In this file both fields are read and written only under the PlayHelper class lock;
     * submitHistory compares this one with the record's lvt.
     */
    public static long lastCommitPlayTime;

    /**
     * Synchronized on the class, the same lock submitHistory takes, so the duplicate check and the
     * field update happen as one step.
     */
    public static synchronized void commitPlayHistory(final Bundle bundle) {
        XLog.tag(TAG).i("commitHistory----------->mediaId 提交历史记录");
        if (bundle == null) {
            return;
        }
        final String requestMediaId = bundle.getString("android.media.metadata.MEDIA_ID");
        if (TextUtils.isEmpty(requestMediaId)) {
            XLog.tag(TAG).i("commitHistory----------->mediaId 为空");
            return;
        }
        XLog.tag(TAG).i("commitHistory----------->mediaId=" + requestMediaId);
        long duration = bundle.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION");
        long playingTime = bundle.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_POSITION");
        // Bundle.getLong returns 0 for a missing key, so an absent PLAY_TIME is treated like a
        // zero one and rejected below.
        long lvt = bundle.getLong("PLAY_TIME");
        boolean isPlayStart = bundle.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_COMPLETE");

        // When the complete flag is set, the full duration counts as played: a duration of 200000
        // with a position of 195000 gives 200000.
        if (isPlayStart) {
            playingTime = duration;
        }

        //播放的时长
        if (lvt == 0) {
            XLog.tag(TAG).i("commitHistory----------->上个播放的歌曲播放的时间小于1s-->");
            return;
        }

        // Plays of one second or less are dropped; for example, a position of 800 returns here.
        if (playingTime <= 1000) {
            XLog.tag(TAG).i("commitHistory----------->上个播放的歌曲播放时长小于1s-->");
            return;
        }

        // Any repeat of the last committed id returns without updating the fields, whatever the
        // gap. The 3000 test only decides whether the log line is written.
        if (TextUtils.equals(requestMediaId, lastCommitMediaId)) {
            if (Math.abs(lvt - lastCommitPlayTime) <= 3000) {
                XLog.tag(TAG).i("commitHistory----------->过滤相同id在3内的重复提交-->");
            }
            return;
        }

        // Recorded before the song lookup, so a second bundle for this id is dropped even if this
        // one finds no song.
        lastCommitMediaId = requestMediaId;
        lastCommitPlayTime = lvt;

        // Looked up by the bundle's id, falling back to the controller's current song.
        SongBean currentSong = AppCore.getInstance().getPlaybackController().getSongById(requestMediaId);
        if (currentSong == null) {
            currentSong = AppCore.getInstance().getPlaybackController().getCurrentSong();
        }

        // The current song is cleared whether or not a song was found.
        AppCore.getInstance().getPlaybackController().clearCurrentSong();

        if (currentSong == null) {
            XLog.tag(TAG).i("commitHistory----------->歌曲信息为空");
            return;
        }

        // playingTime may have been reassigned above, so a final copy is captured for the lambda.
        final long finalPlayingTime = playingTime;
        // Nothing runs until subscribe. observeOn moves the building, logging, filtering and
        // upload onto the background scheduler.
        final Observable<BaseHttpResponse> commitPlayRecord = Observable.just(currentSong)
                .observeOn(Schedulers.background())
                .map(bean -> buildHistoryRecord(lvt, finalPlayingTime, duration, bean))
                .doOnNext(PlayHelper::logPreviousSong)
                .filter(PlayHelper::isHistoryValid)
                .flatMap(PlayHelper::submitHistory);

        commitPlayRecord.subscribe(new Observer2<BaseHttpResponse>() {
            @Override
            public void onSubscribed(Disposable d) {
            }

            @Override
            public void onResponse(BaseHttpResponse baseHttpResponse) {
                XLog.tag(TAG).i("commitHistory----------->历史提交 -----》" + baseHttpResponse.isBizSucceed(false));
                // A play record event is sent after any response, whether or not the business
                // result succeeded.
                RxBusHelper.sendPlayRecord();
            }
        });
    }

    /**
     * 按记录的歌曲id查出已存在的歌曲
     */
    public static List<SongBean> loadDeduplicatedSongs() {
        // Keeps the order of the stored ids and skips ids the controller no longer knows; the log
        // compares the two counts.
        List<String> songIds = MusicBundleMapper.getSongIds();
        List<SongBean> songBeans = new ArrayList<>();
        CollectionUtils.forEach(songIds, s -> addSongIfExists(songBeans, s));
        XLog.tag(TAG).i("requestSingSong1:查找的数据：" + songIds.size() + ":去重后的数据：" + songBeans.size());
        return songBeans;
    }

    private static void addSongIfExists(List<SongBean> songBeans, String songid) {
        SongBean songBean = AppCore.getInstance().getPlaybackController().getSongById(songid);
        if (songBean != null) {
            songBeans.add(songBean);
        }
    }

    /**
     * 用酷狗歌曲信息更新歌曲的播放信息
     */
    public static void updateSongInfo(KgSongInfo kgSongInfo, SongBean songBean) {
        // Ignored when the info is null or belongs to another song id, so info for a different
        // song never overwrites this one.
        if (kgSongInfo == null) {
            return;
        }
        XLog.w(kgSongInfo.toString());
        if (!TextUtils.equals(kgSongInfo.getSongId(), songBean.getSongId())) {
            return;
        }
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        // A song without info gets a new SongInfoBean. Every listed field is overwritten, and
        // updateSong stores the result.
        if (songInfoBean == null) {
            songInfoBean = new SongInfoBean();
        }
        songInfoBean.setTryListen(kgSongInfo.isTryListen());
        songInfoBean.setKgSongInfo(kgSongInfo);
        songInfoBean.setSongIds(kgSongInfo.getSongId());
        songInfoBean.setSongName(kgSongInfo.getSongName());
        songInfoBean.setSingerNames(kgSongInfo.getSingerName());
        songInfoBean.setDuration(kgSongInfo.getDuration());
        songInfoBean.setPlayableCodes(kgSongInfo.getPlayableCode());
        songInfoBean.setTry_size(kgSongInfo.getTrySize());
        songInfoBean.setTry_begin(kgSongInfo.getTryBeginPos());
        songInfoBean.setTryEnd(kgSongInfo.getTryEndPos());
        songBean.setSongInfoBean(songInfoBean);
        AppCore.getInstance().getPlaybackController().updateSong(songBean);
    }

    /**
     * Same broadcast as sendPlayState, plus a PlayerManager state notification.
     */
    public static void updatePlayState(int playerStatus) {
        PlayHelper.sendPlayState(playerStatus);
        PlayerManager.getInstance().notifyStateChanged();
    }

    public static void sendPlayState(int playerStatus) {
        XLog.i(TAG, "播放状态发送改变：" + playerStatus);
        RxBusHelper.sendPlayState(playerStatus);
    }

    public static void postSongProgress(SongBean songBean, long timeMs, long duration) {
        RxBusHelper.sendPlaySongProgress(songBean, timeMs, duration);
    }

    public static void postSongEvent(SongBean songBean) {
        RxBusHelper.sendPausedSong(songBean);
    }

    public static void sendStateEvent(int playerStatus) {
        RxBusHelper.sendPlayListType(playerStatus);
    }

    /**
     * Builds a play list without empty or repeated ids and passes it, with the clicked song's
     * index, to the consumer. Returns false when there is no list or no song at position. Example:
     * ids A, empty, B, A, C with position 3 give A, B, C and index 0.
     */
    public static boolean setPlayList(List<SongBean> songBeans, int position, BiConsumer<Integer, ArrayList<SongBean>> consumer) {
        if (songBeans == null) {
            XLog.tag(TAG).i("播放列表为空");
            return false;
        }
        SongBean currentSongBean = CollectionUtils.getOrDefault(songBeans, position, null);
        if (currentSongBean == null) {
            XLog.tag(TAG).i("没有找到播放列表的歌曲");
            return false;
        }
        Map<String, SongBean> module = new ArrayMap<>();
        ArrayList<SongBean> playList = new ArrayList<>();
        int currentIndex = -1;
        int size = songBeans.size();
        for (int i = 0; i < size; i++) {
            SongBean songBean = songBeans.get(i);
            String songId = songBean.getSongId();
            if (TextUtils.isEmpty(songId)) {
                continue;
            }
            if (module.containsKey(songId)) {
                continue;
            }

            // orderIndex stores the position in the input list, not in the play list, and is
            // written onto the caller's beans; the example above gives 0, 2 and 4.
            songBean.setOrderIndex(i);
            module.put(songId, songBean);
            playList.add(songBean);
            //得到当前点击歌曲 在播放列表中的位置
            if (currentIndex == -1 && TextUtils.equals(currentSongBean.getSongId(), songId)) {
                currentIndex = playList.indexOf(songBean);
            }
        }
        // The clicked song was never added, which happens when its id is empty. The consumer is
        // not called and the method returns false.
        if (currentIndex == -1) {
            module.clear();
            playList.clear();
            return false;
        }
        if (consumer != null) {
            consumer.accept(currentIndex, playList);
        }
        return true;
    }

    /**
     * Removes the song from the controller and from MusicManager; with exactly one queued item,
     * playback is stopped first. Does nothing for a song without an id or when PlayerManager is
     * empty.
     */
    public static void playSong(SongBean songBean) {
        if (songBean == null || TextUtils.isEmpty(songBean.getSongId())) {
            return;
        }

        if (PlayerManager.getInstance().isEmpty()) {
            return;
        }

        if (MusicManager.getInstance().getQueueSize() == 1) {
            XLog.st(30).i("stop");
            MusicManager.getInstance().stop2();
        }
        AppCore.getInstance().getPlaybackController().removeSong(songBean);
        MusicManager.getInstance().removeSong2(songBean.getSongId());
    }

    public static void refreshPlayQueue() {
        // The stored play mode is applied before the empty check, so it updates even when there
        // are no songs.
        MusicManager.getInstance().setRepeatMode2(AppCore.getInstance().getUserDataStore().getPlayMode());
        List<SongBean> songBeans = AppCore.getInstance().getPlaybackController().getSongs();
        if (songBeans == null || songBeans.isEmpty()) {
            return;
        }
        String currentMediaId = AppCore.getInstance().getPlaybackController().getCurrentSongId();
        XPair pair = CollectionSearch.findFirstWithIndex(currentMediaId, songBeans, PlayHelper::isSameSongId);
        // pair.key holds the index of the first song matching the current id; no match gives -1.
        int index = (pair == null) ? -1 : ((Integer) pair.key).intValue();
        MusicManager.getInstance().updatePlayList(toMusicInfoList(songBeans), index);
    }

    private static boolean isSameSongId(String musicId, SongBean songBean) {
        return TextUtils.equals(musicId, songBean.getSongId());
    }

    public static List<IMusicInfo> toMusicInfoList(List<SongBean> songBeans) {
        // The current set is read once and shared by every wrapper in the list.
        UserAndSetMap userAndSetMap = AppCore.getInstance().getUserDataStore().getCurrentSet();
        List<IMusicInfo> musicInfoList = new ArrayList<>();

        for (SongBean songBean : songBeans) {
            musicInfoList.add(wrapAsMusicInfo(userAndSetMap, songBean));
        }

        return musicInfoList;
    }

    public static IMusicInfo wrapAsMusicInfo(UserAndSetMap userAndSetMap, SongBean songBean) {
        return new DecoratorVm(userAndSetMap, songBean);
    }

    private static void logPreviousSong(HistoryRecordBean bean) throws Exception {
        XLog.tag(TAG).i("上个播放的歌曲是---->" + bean.toString());
    }

    /**
     * Fills a default source_api when it is empty, stores the played time as a string, and uses
     * the bundle duration only when the record's own duration is 0.
     */
    private static HistoryRecordBean buildHistoryRecord(long lvt, long finalPlayingTime, long duration, SongBean s) throws Exception {
        HistoryRecordBean historyRecordBean = new HistoryRecordBean(s);
        historyRecordBean.setLvt(lvt);
        if (TextUtils.isEmpty(historyRecordBean.getSource_api())) {
            historyRecordBean.setSource_api("/v2/monitor/operationlisten");
        }
        historyRecordBean.setPlayingTime(String.valueOf(finalPlayingTime));
        if (historyRecordBean.getDuration() == 0) {
            historyRecordBean.setDuration(duration);
        }
        return historyRecordBean;
    }

    private static boolean isHistoryValid(HistoryRecordBean historyRecordBean) throws Exception {
        // lvt was already checked non-zero, so in practice a record is dropped only when both the
        // song and the bundle give a duration of 0.
        final boolean b = (historyRecordBean.getDuration() != 0) && (historyRecordBean.getLvt() != 0);
        XLog.tag(TAG).i("commitHistory----------->历史数据是否符合条件----" + b);
        return b;
    }

    private static ObservableSource<BaseHttpResponse> submitHistory(HistoryRecordBean historyRecordBean) throws Exception {
        // The single record is sent as a one-element JSON array.
        List<HistoryRecordBean> historyRecordBeanList = new ArrayList<>(1);
        historyRecordBeanList.add(historyRecordBean);
        String hisJson = GsonProvider.getPlainGson().toJson(historyRecordBeanList);

        if (TextUtils.isEmpty(hisJson)) {
            // Empty JSON yields a source that completes at once without a value, so onResponse is
            // not called.
            return Observer::onComplete;
        }
        XLog.tag(TAG).i("commitHistory----------->历史提交输出------》" + hisJson);
        // Reset before the request is sent, so the same id can be committed again afterwards,
        // unless a newer commit has been recorded since.
        synchronized (PlayHelper.class) {
            if (lastCommitPlayTime == historyRecordBean.getLvt()) {
                lastCommitMediaId = "";
                lastCommitPlayTime = 0;
            }
        }
        // The returned observable becomes the flatMap result, and its response reaches onResponse
        // in commitPlayHistory.
        return AppCore.getInstance().getMusicService().getHistoryApi().bindUserDevice(hisJson);
    }
}
