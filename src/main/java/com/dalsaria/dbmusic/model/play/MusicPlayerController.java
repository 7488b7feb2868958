/*
 * Connects the app's song model to the MusicManager player singleton. Commands such as play, skip,
 * seek and insert become MusicManager calls, and a status listener registered in the constructor
 * sends player events back into the playback controller, progress posts and error handling. Before
 * a song starts, loadAndPlay finds it by id, fetchSongInfo loads its details from the song API,
 * and playSongAt hands it to the player with a start offset. Failures go through handlePlayError
 * and handlePlaybackError, which share failureCount through handleTrackEnded to choose between
 * skipping and stopping. The paged dataSource is rebuilt whenever the stored playlist type or
 * category changes, and loadMoreData appends its next page to both the controller cache and the
 * player queue.
 */
package com.dalsaria.dbmusic.model.play;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.model.db.PlayListManager;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvByCopyrightException;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.dalsaria.dbmusic.player.client.listener.OnPlayerStatusChangeListener;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ThreadUtil2;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.AppStatusUtils;
import com.dalsaria.utils.NetworkUtils2;
import com.zaltatro.ultimatetv.util.CollectionUtil;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;
import app.music.MusicManager;
import app.prefs.GsonProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.Function;
import callback2.MixedConsumer;

import scheduler.Schedulers;

import app.mapper.MusicBundleMapper;

import data.paging.DataSource2;
import data.paging.PageCallback;

import player.MusicPlayer;

import config.ConfigManager;

import observer.Observer2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import com.dalsaria.utils.MainThreadHelper;

/**
 * 媒体播放控制器
 */

public class MusicPlayerController implements MusicPlayer {

    //action 播放歌曲信息
    public static final String ACTION_PLAY_SONG_INFO = "com.dalsaria.dbmuisc.action.play.playSongInfo";

    /**
     * Intent extra key under which sendSongStartBroadcast puts the current song serialized as
     * JSON.
     */
    public static final String EXTRA_DATA = "data";

    /**
     * Counts failures in a row for handleTrackEnded. At 0 a failure skips and raises it to 1; at 1
     * the next failure stops playback and resets it to 0. playSongAt also resets it, so a song
     * that starts successfully clears the streak.
     */
    public AtomicInteger failureCount = new AtomicInteger(0);

    /**
     * Last reported progress position, rounded when handed to ListenReporter.
     */
    public float progress;

    public static String requestId;//新播放数据申请requestId
    /**
     * Last song seen by the progress callback. It is replaced when the reported song id no longer
     * matches, and restoreLastSong prefers it over the queue head.
     */
    public SongBean currentSong;
    /**
     * Paged song source for the current playlist. It is created or replaced only in
     * refreshDataSource and read by loadMoreData and playNext.
     */
    public DataSource2<SongBean> dataSource;
    public boolean autoPlayEnabled;
    /**
     * Disposable of the most recent fetchSongInfo request. cancelRequest disposes it, so only the
     * latest detail request can still deliver a result.
     */
    public Disposable subscription;
    /**
     * Time of the last try-listen cutoff action, used to ignore repeat progress ticks within 300
     * ms.
     */
    public long lastRefreshTime = 0L;

    /**
     * Each constructed instance registers its own listener on the MusicManager singleton. Player
     * events then reach the playback controller and this object's fields through the callbacks
     * below.
     */
    public MusicPlayerController() {
        MusicManager.getInstance().addStatusListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onMusicInfo(KgSongInfo info) {
                XLog.d("MusicPlayer", "onMusicInfo");
                // Attaches the player's song info to the matching cached SongBean, looked up by
                // the same song id.
                PlayHelper.updateSongInfo(info, AppCore.getInstance().getPlaybackController().getSongById(info.getSongId()));
            }

            @Override
            public void onPlaybackStateError(int code, String message, Bundle bundle) {
                XLog.e("MusicPlayer onPlaybackStateError " + code + "  " + message);
                handlePlaybackError(code, message, bundle);
            }

            @Override
            public void onPlaybackStatePaused() {
                XLog.e("MusicPlayer onPlaybackStatePaused");
                PlayHelper.sendPlayState(31);
            }

            @Override
            public void onPlaybackStatePlaying(long l, Bundle bundle) {
                XLog.e("MusicPlayer onPlaybackStatePlaying");
                // Keeps the playback controller's current song id in step with the player's
                // current media id each time playback resumes.
                AppCore.getInstance().getPlaybackController().setCurrentSongId(MusicManager.getInstance().getCurrentPlayMediaId());
                PlayHelper.sendPlayState(30);
            }

            @Override
            public void onPlaybackStateStop() {
                XLog.e("MusicPlayer onPlaybackStateStop");
                PlayHelper.updatePlayState(34);
            }

            @Override
            public void onQueueChanged(List<String> list) {
                XLog.e("MusicPlayer onQueueChanged currentId=" + MusicManager.getInstance().getCurrentPlayMediaId());
                // Mirrors the player's queue order into the playback controller, together with the
                // id the player is on now.
                AppCore.getInstance().getPlaybackController().setSongsByIds(list, MusicManager.getInstance().getCurrentPlayMediaId());
            }

            @Override
            public void onRefreshProgress(String songId, int current, int duration) {
                // Reports listening progress before currentSong is refreshed below, so the report
                // receives the value held before any song switch on this tick.
                ListenReporter.getInstance().report(currentSong, songId, current, duration, Math.round(progress));
                // When the player moves to a new song, currentSong is looked up again by id, and a
                // start broadcast goes out only if the lookup succeeds.
                if (currentSong == null || !TextUtils.equals(SongDisplayUtils.getSongId(currentSong), songId)) {
                    currentSong = AppCore.getInstance().getPlaybackController().getSongById(songId);
                    if (currentSong != null) {
                        sendSongStartBroadcast(currentSong);
                    }
                }
                SongBean songBean = currentSong;
                //试听歌曲播放到试听结束位置时，重新播放或切到下一首
                if (!UserHelper.isCurrentUserVip() && !UserHelper.canPlayFull(songBean) && UserHelper.isTryListenSong(songBean)) {
                    long tryEnd = songBean.getSongInfoBean().getTryEnd();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Past the try-listen end, a 300 ms throttle keeps a burst of progress ticks
                    // from triggering several restarts or skips. Play mode 1 replays the same song
                    // from 0; any other mode moves to the next song. The tick returns without
                    // posting progress.
                    if (current > tryEnd) {
                        if (currentTimeMillis - lastRefreshTime > 300L) {
                            lastRefreshTime = System.currentTimeMillis();
                            XLog.d("kim_", "试听结束current:" + current + ">tryEnd" + tryEnd);
                            if (getPlayMode() == 1) {
                                playFrom(songBean, 0L);
                            } else {
                                playNext();
                            }
                        }
                        return;
                    }
                }
                if (songBean != null && songBean.getSongInfoBean() != null) {
                    // The larger of the song's stored duration and the reported one is used, and
                    // the posted position is clamped to it. For example, current 185000, reported
                    // 180000 and stored 182000 post position 182000 of 182000.
                    duration = (int) Math.max(songBean.getSongInfoBean().getDuration(), duration);
                }
                PlayHelper.postSongProgress(songBean, Math.min(current, duration), duration);
                setProgress(current);
            }

            @Override
            public void onRequestSongInfo(int channelIndex, String songId, boolean useSongType) {
                XLog.e("MusicPlayer onRequestSongInfo " + songId);
                // When useSongType is set, the requested type is the song's own type minus one, or
                // the stored bit rate minus one if the song has no info yet. fetchSongInfo rejects
                // a result below 1 with code 22, so a song type of 1 becomes 0 and is refused.
                // With useSongType off, no function is passed and type 0 is requested.
                Function<SongBean, Integer> typeFunction = useSongType ? new Function<SongBean, Integer>() {
                    @Override
                    public Integer call(SongBean songBean) {
                        SongInfoBean songInfoBean = songBean.getSongInfoBean();
                        if (songInfoBean != null) {
                            return songInfoBean.getSongType() - 1;
                        }
                        return AppCore.getInstance().getUserDataStore().getBitRate2() - 1;
                    }
                } : null;
                loadAndPlay(false, false, channelIndex, songId, 0L, typeFunction);
            }

            @Override
            public void switchDecoderError(int decoder) {
                XLog.e("MediaPlayer switchDecoderError ===== decodeing:" + decoder);
                // A decoder switch error makes the settings force the MediaPlayer backend from
                // then on.
                AppCore.getInstance().getSettings().forceMediaPlayer();
            }

            @Override
            public void onAudioSessionId(long l) {
            }

            @Override
            public void onLoadMoreData() {
                // Loads the next page without a consumer, so the outcome is not reported back to
                // the player.
                loadMoreData(null);
            }

            @Override
            public void onPlaybackStateBuffering() {
            }

            @Override
            public void onRequestHistory(Bundle bundle) {
                PlayHelper.commitPlayHistory(bundle);
            }
        });
    }


    @Override
    public void playSong(SongBean songBean) {
        PlayHelper.playSong(songBean);
    }

    @Override
    public DataSource2<SongBean> getDataSource() {
        return dataSource;
    }


    @Override
    public boolean togglePlayPause() {
        // Always returns true, whichever branch ran.
        if (isPlaying()) {
            MusicManager.getInstance().pause();
        } else {
            MusicManager.getInstance().play2();
        }
        return true;
    }

    @Override
    public void playNext(int playMode, boolean showError) {
        XLog.st(5).i("jdoe musicPlayer playNext invoked");

        // The data source is refreshed first so the emptiness check and the type check below see
        // the current playlist.
        refreshDataSource();
        if (isEmpty()) {
            XLog.e("playlist empty playNext return");
            PlayHelper.updatePlayState(21);
            return;
        }
        // Data sources of type 66 fetch their next page on every skip forward, in addition to the
        // skip itself.
        if (getDataSource() != null && getDataSource().type() == 66) {
            loadMoreData(null);

        }
        // Playback is paused before skipping. Song operation 4 is then posted on the Rx bus;
        // playPrevious posts 5.
        MusicManager.getInstance().pause();
        MusicManager.getInstance().skipToNextWithMode(playMode, showError);
        RxBusHelper.sendSongOperate(4);

    }


    /**
     * Loads details for the song and reports the result through callback. call receives the
     * updated song; accept receives an error code: 12 offline, 1300 when the song has a playable
     * message, 22 when typeFunction yields a type below 1, otherwise the request's error code.
     */
    public void fetchSongInfo(
            @NonNull SongBean song,
            boolean isSetPlayIndex,
            boolean isExclude,
            Function<SongBean, Integer> typeFunction,
            @NonNull MixedConsumer<SongBean, Integer> callback) {
        // The network check comes before cancelRequest, so a call made while offline leaves any
        // request already in flight untouched.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("没有网络");
            callback.accept(12);
            return;
        }
        cancelRequest();

        if (isUnplayable(song)) {
            callback.accept(1300);
            return;
        }


        boolean needLyric = false;
        boolean needConfig = false;

        SongInfoBean songInfo = song.getSongInfoBean();
        // Lyrics are requested when the song has no info or an empty lyric. The full field copy is
        // needed only when there was no info at all.
        if (songInfo == null || TextUtils.isEmpty(song.getSongInfoBean().getLyric())) {
            needLyric = true;
        }
        if (songInfo == null) {
            needConfig = true;
        }
        int type = 0;
        if (typeFunction != null) {
            type = typeFunction.call(song);
            if (type < 1) {
                callback.accept(22);
                return;
            }
        }
        final String songId = SongDisplayUtils.getSongId(song);
        final boolean songLyric = needLyric;
        final boolean checkTypeChange = needConfig;

        // The ErrorHelper transformer receives the song and both flags. The result is then reduced
        // to its SongInfoBean.
        AppCore.getInstance()
                .getMusicService()
                .songApi()
                .fetchSongDetail(songId, type, needLyric)
                .compose(ErrorHelper.songResponseTransformerWithOptions(song, isSetPlayIndex, isExclude, isLocked(songId)))
                .map(SongHttpResponse::getSongInfoBean)
                .subscribe(new Observer2<SongInfoBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        MusicPlayerController.this.subscription = d;
                    }

                    @Override
                    public void onSuccess(SongInfoBean songInfoBean) {
                        // If the song already had a lyric, it was not requested, so the original
                        // lyric is copied onto the new info to keep it.
                        if (!songLyric) {//原始song有歌词，用原始song的歌词替换songInfo
                            songInfoBean.setLyric(song.getSongInfoBean().getLyric());
                        }
                        song.setSongInfoBean(songInfoBean);
                        // A song with no prior info was usually a placeholder holding only an id,
                        // as loadAndPlay builds. Every display field is filled from the response,
                        // and the song is saved to the playback controller.
                        if (checkTypeChange) {
                            song.setSongId(songInfoBean.getSongIds());
                            song.setSingerId(songInfoBean.getSingerIds());
                            song.setSongName(songInfoBean.getSongName());
                            song.setIsCollect(songInfoBean.getIscollect());
                            song.setPlayableCode(songInfoBean.getPlayableCodes());
                            song.setIsVipSong(songInfoBean.getIsVipSong());
                            song.setSongInfoBean(songInfoBean);
                            song.setMvId(songInfoBean.getMvId());
                            song.setSingerName(songInfoBean.getSingerNames());

                            AppCore.getInstance().getPlaybackController().saveSong(song);
                        }
                        callback.call(song);
                    }


                    @Override
                    public void onFailure(RxCompatException e) {
                        // The error code is always delivered on the UI thread.
                        MainThreadHelper.runOnUiThread(() -> {
                            callback.accept(e.getCode());
                        });
                        // A toast is shown for any non-empty message except codes -44444 and
                        // -44445. An OnlyPlayMvByCopyrightException is toasted even when its
                        // message is empty or carries one of those codes.
                        if (!TextUtils.isEmpty(e.getMessage()) && e.getCode() != -44444 && e.getCode() != -44445) {
                            MainThreadHelper.runOnUiThread(() -> {
                                ToastHelper.showToastOnMainThread(e.getMessage());
                            });
                        } else if (e instanceof OnlyPlayMvByCopyrightException) {
                            MainThreadHelper.runOnUiThread(() -> {
                                ToastHelper.showToastOnMainThread(e.getMessage());
                            });
                        }
                    }
                });
    }

    @Nullable
    @Override
    public SongBean getCurrentSong() {
        // Resolves the song by the player's current media id, so the result can be null when the
        // controller has no matching entry.
        SongBean currentPlay = AppCore.getInstance().getPlaybackController().getSongById(MusicManager.getInstance().getCurrentPlayMediaId());
        boolean needLoadSongInfo = false;
        if (currentPlay != null) {
            SongInfoBean songInfo = currentPlay.getSongInfoBean();
            // If the song lacks info or the player-side KgSongInfo, the player's current
            // KgSongInfo is attached before the song is returned.
            if (songInfo == null || songInfo.getKgSongInfo() == null) {
                needLoadSongInfo = true;
            }
        }

        if (needLoadSongInfo) {
            KgSongInfo currentInfo = MusicManager.getInstance().getCurrentKgSong();
            PlayHelper.updateSongInfo(currentInfo, currentPlay);
        }

        return currentPlay;
    }


    @Override
    public void addNextPlayList(List<SongBean> songBeanList) {
        // A null or empty list is ignored.
        if (CollectionUtil.isEmpty(songBeanList)) {
            return;
        }
        XLog.e("MusicPlayer addNextPlayList:" + songBeanList.size());
        //插入到PlaybackProvider
        AppCore.getInstance().getPlaybackController().cacheSongs(songBeanList);
        //插入到MusicProvider
        MusicManager.getInstance().insertSongListNext(PlayHelper.toMusicInfoList(songBeanList));
    }

    @Override
    @WorkerThread
    public boolean playMusic(int playMode, String category, List<SongBean> songBeans, int playIndex) {
        return playMusic(true, playMode, category, songBeans, playIndex);
    }

    @Override
    public void playNext(int type) {
        playNext(type, false);
    }

    @Override
    public int getPlayMode() {
        return AppCore.getInstance().getUserDataStore().getPlayMode();
    }


    @Override
    public boolean playMusic(boolean startPlay, int playMode, String category, List<SongBean> songBeans, int startPosition, BiConsumer<Integer, ArrayList<SongBean>> songBeanConsumerListener) {
        XLog.e("MediaPlayer " + startPlay + " playMusic  " + playMode);

        // PlayHelper.setPlayList returns a flag that is logged and returned as-is. The lambda
        // receives the start index and the resulting list. Inside it, the playlist type and
        // category are stored before refreshDataSource runs, so the data source is rebuilt for the
        // new list.
        boolean requestNetData = PlayHelper.setPlayList(songBeans, startPosition, (integer, result) -> {

            AppCore.getInstance().getPlaybackController().setPlayListData(playMode, category);
            AppCore.getInstance().getPlaybackController().cacheSongs(result);

            MusicManager.getInstance().pause();
            // Both branches pass the same list and index to the player; startPlay only decides
            // whether playback starts now or the queue is just replaced.
            if (startPlay) {
                MusicManager.getInstance().playMusicList2(PlayHelper.toMusicInfoList(result), integer);
            } else {
                MusicManager.getInstance().updatePlayList(PlayHelper.toMusicInfoList(result), integer);
            }
            refreshDataSource();
            PlayHelper.sendStateEvent(playMode);
            if (songBeanConsumerListener != null) {
                songBeanConsumerListener.accept(integer, result);
            }
        });
        XLog.i("playMusic state:" + requestNetData);
        return requestNetData;
    }

    /**
     * Saves the song and hands it, wrapped with the current set, to the player through playMusic2
     * with false. playSongNow passes true, and only this method also posts a song event.
     */
    @Override
    public void setPlayIndex(@NonNull SongBean songBean) {
        XLog.st(10).i("setPlayIndex");
        refreshDataSource();

        AppCore.getInstance().getPlaybackController().saveSong(songBean);
        UserAndSetMap userAndSetMap = AppCore.getInstance().getUserDataStore().getCurrentSet();
        //转换IMusicInfo,先添加到MusicProvider
        IMusicInfo iMusicInfo = PlayHelper.wrapAsMusicInfo(userAndSetMap, songBean);
        MusicManager.getInstance().playMusic2(iMusicInfo, false);
        PlayHelper.postSongEvent(songBean);
    }

    @Override
    public boolean isEmpty() {
        return !MusicManager.getInstance().hasQueue();
    }

    public boolean isLocked(String songId) {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return MusicManager.getInstance().isPlaying();
    }

    /**
     * A song counts as unplayable whenever UserHelper returns a non-empty playable message for it.
     */
    public boolean isUnplayable(SongBean songBean) {
        String playableMessage = UserHelper.getPlayableMessage(songBean);
        return !TextUtils.isEmpty(playableMessage);
    }

    public static final int PLAY_MODE_QUEUE = 1;

    /**
     * With seekTime 0, a try-listen song that has info starts at its try-begin offset, so a song
     * with try_begin 30000 starts at 30000. A non-zero seekTime goes to playMusicFrom instead.
     * Each start also creates a new request id and clears the failure streak.
     */
    public void playSongAt(SongBean targetSong, int channelIndex, long seekTime) {
        IMusicInfo playable = PlayHelper.wrapAsMusicInfo(AppCore.getInstance().getUserDataStore().getCurrentSet(), targetSong);
        AppCore.getInstance().getPlaybackController().updateSong(targetSong);
        if (seekTime == 0) {
            if (UserHelper.isTryListenSong(targetSong) && (targetSong.getSongInfoBean() != null)) {
                seekTime = targetSong.getSongInfoBean().getTry_begin();
                XLog.i("试听歌曲 begin at " + seekTime);
            }
            MusicManager.getInstance().playNewSong2(playable, seekTime);
        } else {
            MusicManager.getInstance().playMusicFrom(playable, seekTime);
        }

        resetRequestId(false);
        failureCount.set(0);
    }

    /**
     * Looks up the song by id, or builds a placeholder holding only that id, and posts a song
     * event at once. The song is played only after its details load. applyFilter and forceRefresh
     * are passed through as fetchSongInfo's isSetPlayIndex and isExclude.
     */
    public void loadAndPlay(boolean applyFilter, boolean forceRefresh, int channelIndex, String songId, long seekTime,
                            Function<SongBean, Integer> typeResolver) {
        SongBean currentSong = AppCore.getInstance().getPlaybackController().getSongById(songId);
        if (currentSong == null) {
            currentSong = new SongBean();
            currentSong.setSongId(songId);
        }
        final SongBean targetSong = currentSong;
        PlayHelper.postSongEvent(targetSong);
        fetchSongInfo(targetSong, applyFilter, forceRefresh, typeResolver, new MixedConsumer<SongBean, Integer>() {
            @Override
            public void call(SongBean songBean) {
                playSongAt(songBean, channelIndex, seekTime);
            }

            @Override
            public void accept(Integer integer) {
                handlePlayError(targetSong, integer, channelIndex);
            }
        });
    }


    /**
     * Codes 1300 to 1305 always end in handleTrackEnded, plus a toast when channelIndex is 0.
     * Codes 1004 and 10041 stop playback. Any other code pauses when offline; otherwise it is
     * handled below.
     */
    public void handlePlayError(final SongBean currentSongBean, Integer integer, int channelIndex) {
        switch (integer) {

            case 1300:
            case 1301:
            case 1302:
            case 1303:
            case 1304:
            case 1305:

                PlayHelper.updatePlayState(14);

                handleTrackEnded(channelIndex);

                if (channelIndex == 0) {
                    MainThreadHelper.runOnUiThread(() -> {
                        ToastHelper.showToastOnMainThread("没有版本或下架");
                    });
                }

                break;
            default: {
                if (!NetworkUtils2.isConnected()) {
                    PlayHelper.updatePlayState(12);
                    failureCount.set(0);
                    pause();
                } else {
                    // On the last queue index, a failure shows a toast, skips with playNext and
                    // clears the streak, with no stop decision. On any other index, the code
                    // itself is posted as the play state and handleTrackEnded decides between
                    // skipping and stopping.
                    if (MusicBundleMapper.getCurrentIndex() == (MusicManager.getInstance().getQueue().size() - 1)) {

                        XLog.e("index == MusicManager.getInstance().getQueue().size() - 1" + integer);
                        MainThreadHelper.runOnUiThread(() -> {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.play_failed));
                        });
                        PlayHelper.updatePlayState(15);
                        playNext();//播放下一首
                        failureCount.set(0);
                    } else {
                        PlayHelper.updatePlayState(integer);

                        // When handleTrackEnded stopped playback, the auto-next toast is not
                        // shown.
                        if (handleTrackEnded(channelIndex)) break;
                        MainThreadHelper.runOnUiThread(() -> {
                            String stringSafe = ResourceUtils2.getStringSafe(R.string.play_failed_and_auto_next);
                            ToastHelper.showToastOnMainThread(stringSafe);
                        });
                    }
                }

                break;
            }


            //{授权失败}
            case 1004:
            case 10041:
                XLog.i("handleMediaPlayError:ErrorConstant.STATUS_UNAUTHORIZED");
                PlayHelper.updatePlayState(11);
                failureCount.set(0);
                stop();
                break;

        }
    }

    /**
     * Returns true when playback was stopped. With no activities open, it stops when background
     * play is off or when elapsedRealtime, in seconds since boot, is under 60. Otherwise a second
     * failure in a row stops. Otherwise it skips back for channelIndex -1, forward for 1 and not
     * at all for other values, and raises failureCount either way.
     */
    public final boolean handleTrackEnded(int channelIndex) {
        boolean shouldStop = false;
        int activityCount = ActivityUtils.getActivityList().size();
        int maxWaitSeconds = 60;
        long elapsedSeconds = SystemClock.elapsedRealtime() / 1000L;

        if (activityCount == 0 && (!AppCore.getInstance().getUserDataStore().isBackgroundPlay() || elapsedSeconds < maxWaitSeconds)) {
            failureCount.set(0);
            PlayHelper.sendPlayState(35);
            stop();
            shouldStop = true;
        } else if (failureCount.get() == 1) {
            failureCount.set(0);
            PlayHelper.sendPlayState(35);
            stop();
            shouldStop = true;
        } else {
            if (channelIndex == -1) {
                playPrevious();
            } else if (channelIndex == 1) {
                playNext();
            }
            failureCount.set(failureCount.get() + 1);
        }
        return shouldStop;
    }

    @Override
    public void disconnect() {
        XLog.i("jdoe musicPlayer disConnection ====== ");
        // The pending detail request is cancelled before the player disconnects, so no result
        // arrives afterwards.
        cancelRequest();
        MusicManager.getInstance().disconnect();
    }

    @Override
    public void playPrevious() {
        playPrevious(getPlayMode());
    }

    @Override
    @WorkerThread
    public List<SongBean> getPlayList() {
        // Runs on a worker thread because PlayHelper loads the deduplicated list there.
        return PlayHelper.loadDeduplicatedSongs();
    }

    @Override
    public void seekTo(long l, Consumer<Consumer<Boolean>> val) {
        SongBean songBean = getCurrentSong();
        if (songBean == null) {
            return;
        }
        boolean isTryListenSong = UserHelper.isTryListenSong(songBean);

        // For a try-listen song, a target past the try end, or any target when the song has no
        // info, never seeks. The caller's confirm callback decides: on true, playFrom refetches
        // and starts at the target; on false, mode 1 replays from 0 and other modes skip. When val
        // is null, the call does nothing at all.
        if (isTryListenSong) {
            if (songBean.getSongInfoBean() == null || songBean.getSongInfoBean().getTryEnd() < l) {
                if (val != null) {
                    final long seekPosition = l;
                    val.call(confirm -> {
                        if (confirm) {
                            //可以播放更多，重新拉取播放信息
                            playFrom(songBean, seekPosition);
                        } else {
                            if (getPlayMode() == 1) {
                                playFrom(songBean, 0);
                            } else {
                                playNext();
                            }
                        }
                    });
                }
                return;
            }

            // A target before the try-begin offset is raised to it, so seeking to 10000 with
            // try_begin 30000 seeks to 30000.
            if (songBean.getSongInfoBean() != null && songBean.getSongInfoBean().getTry_begin() > l) {
                l = songBean.getSongInfoBean().getTry_begin();
            }

        }

        MusicManager.getInstance().seekTo(l);
    }

    @Override
    public boolean playSongNow(@NonNull SongBean songBean) {
        XLog.i("play2");
        refreshDataSource();
        AppCore.getInstance().getPlaybackController().saveSong(songBean);
        UserAndSetMap userAndSetMap = AppCore.getInstance().getUserDataStore().getCurrentSet();
        //转换IMusicInfo,先添加到MusicProvider
        IMusicInfo iMusicInfo = PlayHelper.wrapAsMusicInfo(userAndSetMap, songBean);
        // The same sequence as setPlayIndex, but playMusic2 receives true and no song event is
        // posted. Always returns true.
        MusicManager.getInstance().playMusic2(iMusicInfo, true);

        return true;
    }

    @Override
    public boolean playMusic(boolean startPlay, int playMode, String category, List<SongBean> songBeans, int startPosition) {
        return playMusic(startPlay, playMode, category, songBeans, startPosition, null);
    }

    @Override
    public boolean play() {
        XLog.i("play");
        refreshDataSource();

        MusicManager.getInstance().play2();
        // Returns false regardless of what the player does.
        return false;
    }


    @Override
    public void pause() {
        MusicManager.getInstance().pause();
    }

    @Override
    public void stop() {
        MusicManager.getInstance().stop2();
    }

    /**
     * Static, so one request id is shared across instances. Releasing sets it to an empty string;
     * each song start in playSongAt replaces it with a fresh random UUID.
     */
    public static void resetRequestId(boolean stopped) {
        requestId = stopped ? "" : UUID.randomUUID().toString();
    }

    public static String getRequestId() {
        return requestId;
    }

    @Override
    public void insertSong(SongBean songBean, boolean startPlay) {
        // A null song is ignored. The song is saved to the playback controller before it is
        // inserted into the player, and the data source is refreshed only when playback starts.
        if (songBean == null) {
            return;
        }
        XLog.e("MusicPlayer  " + songBean.getSongId() + "  " + startPlay);
        //插入到PlaybackProvider
        AppCore.getInstance().getPlaybackController().saveSong(songBean);

        UserAndSetMap userAndSetMap = AppCore.getInstance().getUserDataStore().getCurrentSet();
        //插入到MusicProvider
        MusicManager.getInstance().insertSong2(PlayHelper.wrapAsMusicInfo(userAndSetMap, songBean), startPlay);

        if (startPlay) {
            refreshDataSource();
        }
    }

    @Override
    public void release() {
        cancelRequest();
        // The request id is cleared before the player is released, after any pending detail
        // request has been cancelled.
        resetRequestId(true);
        MusicManager.getInstance().release3();
    }

    @Override
    public void cancelRequest() {
        // Disposing an already disposed or finished subscription is allowed by RxJava, so repeat
        // calls are harmless.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void setPlayMode(int playMode) {
        // The new mode is published, persisted and then applied to the player, so getPlayMode
        // reads it back from the user data store.
        RxBusHelper.sendPlayMode(playMode);
        AppCore.getInstance().getUserDataStore().setPlayMode(playMode);
        MusicManager.getInstance().setRepeatMode2(playMode);

    }

    @Override
    public SongBean restoreLastSong(boolean autoPlay) {
        // Falls back from the last progress-reported song to the song for the player's first queue
        // id. Returns null when neither resolves.
        SongBean targetSong = currentSong;

        if (targetSong == null) {
            String firstQueueMediaId = MusicManager.getInstance().getFirstQueueMediaId();
            SongBean currentPlaySong = AppCore.getInstance().getPlaybackController().getSongById(firstQueueMediaId);
            targetSong = currentPlaySong;
        }

        if (targetSong == null) {
            return null;
        }

        if (autoPlay) {
            playSongNow(targetSong);
        }
        return targetSong;

    }

    @Override
    public void reloadPlayQueue() {
        // Rebuilds the play queue and then refreshes the data source on the worker scheduler. The
        // disposable is not kept, so cancelRequest does not stop this work.
        Observable.just("").observeOn(Schedulers.worker()).doOnNext(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                PlayHelper.refreshPlayQueue();
            }
        }).doOnNext(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                refreshDataSource();
            }
        }).subscribe(new Observer2<String>() {
            @Override
            public void onSubscribeCompat(Disposable d) {

            }

            @Override
            public void onNextCompat(String s) {

            }

        });
    }

    @Override
    public void playPrevious(int playMode) {
        refreshDataSource();
        if (isEmpty()) {
            PlayHelper.updatePlayState(21);
            return;
        }
        // Play mode -1 uses the player's plain previous skip; any other value passes the mode
        // through.
        if (playMode == -1) {
            MusicManager.getInstance().skipToPrevious2();
        } else {
            MusicManager.getInstance().skipToPreviousWithMode(playMode);
        }

        RxBusHelper.sendSongOperate(5);

    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public boolean playWithType(SongBean songBean, long startPosition, int type) {

        // Fixes the requested type for fetchSongInfo. A type below 1 makes the fetch fail with
        // code 22.
        Function<SongBean, Integer> typeFunctions = new Function<SongBean, Integer>() {

            @Override
            public Integer call(SongBean songBean) {
                return type;
            }


        };

        // Channel 1 is used, so a failed load goes through handleTrackEnded, which skips forward.
        loadAndPlay(true, true, 1, SongDisplayUtils.getSongId(songBean), startPosition, typeFunctions);
        return true;
    }

    @Override
    public boolean playFrom(SongBean songBean, long startPosition) {
        // Type 1 is the lowest value fetchSongInfo accepts.
        return playWithType(songBean, startPosition, 1);
    }

    @Override
    public void insertSong(SongBean songBean) {
        insertSong(songBean, false);
    }

    @Override
    public void playNext() {
        playNext(getPlayMode());
    }

    public void refreshDataSource() {
        PlayListManager listManager = AppCore.getInstance().getPlaybackController();
        boolean createDataSource = (dataSource == null);
        // The source is rebuilt when none exists, when the stored playlist type differs from the
        // source's type, or when the stored playlist data differs from its type name. Otherwise
        // the existing source and its paging state are kept.
        boolean switchDataSource = (dataSource != null && listManager.getPlayListType() != dataSource.type());
        boolean changeCategory = (dataSource != null && !TextUtils.equals(listManager.getPlayListData(), dataSource.getTypeName()));
        if (createDataSource || switchDataSource || changeCategory) {
            dataSource = new SongDataFactorys().getSongData(listManager.getPlayListType());
            //设置库的分类
            String category = (listManager.getPlayListType() == 4) ? listManager.getPlayListData() : listManager.getPlayListData();
            dataSource.setCategory(category);
        }

    }

    /**
     * 当前播放进度，进度回调时会实时更新该值
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }


    //加载数据源下一页数据
    public void loadMoreData(Consumer<Boolean> consumer) {
        // Without a data source, play state 22 is posted and the consumer is never called.
        if (dataSource == null) {
            PlayHelper.updatePlayState(22);
            return;
        }
        PageCallback<SongBean> callback = new PageCallback<SongBean>() {
            @Override
            public void onDataResult(List<SongBean> data, int total) {
                // A null page returns without calling the consumer.
                if (data == null) {
                    return;
                }
                // The cached song count is compared before and after caching the page. Only when
                // it grows are the page songs appended to the player queue, the playlist type and
                // name recorded, and true reported; otherwise false is reported.
                int size = AppCore.getInstance().getPlaybackController().getSongs().size();
                AppCore.getInstance().getPlaybackController().cacheSongs(data);
                if (size < AppCore.getInstance().getPlaybackController().getSongs().size()) {
                    //往musicProvider里面添加
                    MusicManager.getInstance().insertSongList2(PlayHelper.toMusicInfoList(data));
                    AppCore.getInstance().getPlaybackController().setPlayListData(dataSource.type(), dataSource.getTypeName());
                    if (consumer != null) {
                        consumer.call(true);
                    }
                } else {
                    if (consumer != null) {
                        consumer.call(false);
                    }
                }

            }

            @Override
            public void onNotNextData() {
                if (consumer != null) {
                    consumer.call(false);
                }
            }

            // Errors answer the consumer with false, as when there is no next page.
            @Override
            public void onError(int errorCode) {
                if (consumer != null) {
                    consumer.call(false);
                }
            }
        };
        dataSource.loadMore(callback);
    }

    public final void handlePlaybackError(final int state, final String message, Bundle extras) {
        // State 23 only shows the toast. Every other state first posts play state 23 and then
        // branches; states 20 and 21 do nothing further.
        if (state == 23) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.no_previous_data));
            return;
        }
        PlayHelper.updatePlayState(23);
        if (state == 20) {

        } else if (state == 21) {

        } else if (state == 22) {
            // After a successful page load, the player skips to the next song. If nothing was
            // added, a toast is shown and state 15 is posted.
            loadMoreData(new Consumer<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        MusicManager.getInstance().skipToNext2();//播放下一首
                    } else {
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.no_next_data));
                        PlayHelper.updatePlayState(15);
                    }
                }
            });
        } else if (state == 26) {
            int type = 0;
            // The queue play amount from extras is used as the channel index for handleTrackEnded.
            // Bundle.getInt returns 0 when the key is missing, and 0 stops without any skip.
            if (extras != null) {
                type = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT");
            }
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.play_address_is_empty_playback_fails));
            PlayHelper.sendPlayState(22);
            if (handleTrackEnded(type)) return;

        }
        // States 24 and 27 are reported for analytics. They skip to the next song only while the
        // app is in the foreground with at least one activity open.
        if (state == 24 || state == 27) {
            DataAnalyzeHelper.reportPlayerStateError(message);
            if (AppStatusUtils.isAppForeground() && ActivityUtils.getActivityList().size() > 0) {
                playNext();
            }

        }
    }

    //开始播放歌曲
    public final void sendSongStartBroadcast(SongBean result) {
        XLog.d("MusicPlay", "sendSongStartBroadcast:" + result.toString());
        // Nothing is sent unless the config flag enables song start broadcasts.
        if (ConfigManager.getInstance().isOpenSongStartBroadcast()) {
            Intent intent = new Intent();
            intent.setAction(ACTION_PLAY_SONG_INFO);
            intent.putExtra(EXTRA_DATA, GsonProvider.getGson().toJson(result));
            AppContext.getApp().sendBroadcast(intent);
        }
    }

    /**
     * Only read and written through this getter and setter here; no logic in this class depends on
     * it.
     */
    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

}
