/*
 * Decides, each time a queued song is to be played or fails, whether it plays as an MV on the top
 * screen or as plain audio through the base controller. playSongAt and handlePlayError read the
 * MV-priority setting, the song's MV id and playable message, and the top activity (PlayerStatus
 * or Interceptable) to pick a path, and announce MV or MUSIC over RxBusHelper. skipSongIds holds
 * one-shot overrides that isLocked consumes, so a skipped song plays as audio once and tries the
 * MV again next time. currentMvSong is written here and read by the MvPlayStateObserver created in
 * the constructor.
 */
package com.dalsaria.dbmusic.model.play;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.MvPlayState;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.utils.ActivityUtils;

import app.player.Interceptable;
import app.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

import app.rx.SubscriptionManager;

import app.core2.AppCore;
import app.core2.UserHelper;

import player.PlayerManager;

/**
 * 播放队列用户切换单曲 歌曲 和 MV切换
 */

public class IxdeTro extends MusicPlayerController {

    /**
     * Song ids to play as audio on their next play. isLocked removes an id as it reports it, so
     * each add covers one check. An id added twice stays locked for two checks, because
     * List.remove drops only the first match.
     */
    public List<String> skipSongIds = new ArrayList<>();

    /**
     * Set on every playSongAt call, even to null or to a song without an MV, and by
     * handlePlayError after a successful MV retry.
     */
    public SongBean currentMvSong;

    /**
     * Each IxdeTro subscribes its own observer to this bus in the constructor. The observer only
     * acts on events for currentMvSong.
     */
    public final SubscriptionManager<MvPlayState> playStateBus = RxBusHelper.observeMvPlayState();

    public IxdeTro() {
        playStateBus.getObservable()
                .subscribe(new MvPlayStateObserver(this, playStateBus));
    }

    /**
     * 跳过某个单曲【直接播放该mvId的音乐】
     */
    public void addSkipSongId(String songId) {
        skipSongIds.add(songId);
    }

    /**
     * 当前界面是否为mv播放专用页面
     */
    public static boolean isMvPlayOnlyActivity() {
        // Compares the simple class name as a string, so a subclass with another name does not
        // match. A null top activity gives false.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            return TextUtils.equals(activity.getClass().getSimpleName(),
                    "MVPlayOnlyActivity");
        }
        return false;
    }

    /**
     * 判断当前界面是否是拦截属性的界面
     */
    public static boolean isActivityIntercepting() {
        Activity activity = ActivityUtils.getTopActivity();
        // A null top activity, or one that does not implement Interceptable, counts as not
        // intercepting.
        if (activity instanceof Interceptable) {
            return ((Interceptable) activity).isIntercept();
        }
        return false;
    }

    /**
     * With MV priority on and an intercepting screen on top, nothing is unplayable. Otherwise a
     * song with an MV id stays playable even when the base check rejects it, because both
     * conditions must hold to return true.
     */
    @Override
    public boolean isUnplayable(SongBean bean) {
        //允许播放mv且处于拦截界面时，不判定为不可播放
        if (AppCore.getInstance().getSettings().isMvPriorityPlayMode() && isActivityIntercepting()) {
            return false;
        }
        return !UserHelper.hasMvId(bean) && super.isUnplayable(bean);
    }

    @Override
    public boolean isLocked(String songId) {
        //如果是MV播放界面
        Activity activity = ActivityUtils.getTopActivity();
        // A screen that forces music for this id locks it first without touching skipSongIds, so a
        // pending skip entry survives this call.
        if (activity instanceof PlayerStatus) {
            boolean isForciblyMusic = ((PlayerStatus) activity).isForciblyMusic(songId);
            if (isForciblyMusic) {
                return true;
            }
        }
        // This call has a side effect: a found id is removed. A second call for the same song
        // therefore returns false, unless the screen forces music.
        boolean isLocked = skipSongIds.contains(songId);
        if (isLocked) {
            //清除SongId，下次依旧播放mv
            skipSongIds.remove(songId);
        }
        return isLocked;
    }

    @Override
    public void playSongAt(final SongBean songBean, int playbackFlags, long newPositionMs) {
        // Assigned before any branch, so the observer accepts state events for this song and drops
        // late ones for the previous song, even when audio is chosen below.
        currentMvSong = songBean;
        //如果播放界面是Mv播放界面，或者允许使用mv，则播放mv
        if (songBean != null
                && !TextUtils.isEmpty(songBean.getMvId())) {

            //是否允许播放mv
            boolean isAllowPlayMv = AppCore.getInstance().getSettings().isMvPriorityPlayMode();

            // A non-empty playable message lets the MV path be tried even with MV priority off.
            boolean isHaveUrl = !TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean));

            if (isAllowPlayMv || isHaveUrl) {
                //尝试播放mv
                if (UserHelper.isMvPlayable(songBean.getMvId())) {
                    // Succeeds only on a PlayerStatus screen that is not paused and with the song
                    // not locked. A skip entry is consumed by that lock check either way.
                    if (tryPlayMvFromActivity(songBean)) {
                        return;
                    }
                }
                //在拦截界面播放mv
                if (isActivityIntercepting()) {
                    // Fallback for an intercepting screen that is not PlayerStatus or refused the
                    // MV: the MV is sent without the lock and pause checks.
                    RxBusHelper.sendPlayMv(songBean);
                    RxBusHelper.sendSwitchMusicPlayState("MV");
                    AppCore.getInstance().getPlaybackController().setCurrentSongId(songBean.getSongId());
                    return;
                }
            }
        }

        //拦截界面下的播放
        if (isActivityIntercepting()) {
            // Reached on an intercepting screen only when the MV branch above returned nothing.
            // The MUSIC switch below runs before audio starts through the base controller.
            boolean isOpenMv = AppCore.getInstance().getSettings().isMvPriorityPlayMode();
            if (songBean != null && !TextUtils.isEmpty(songBean.getMvId()) && isOpenMv) {
                RxBusHelper.sendPlayMv(songBean);
                RxBusHelper.sendSwitchMusicPlayState("MV");
                AppCore.getInstance().getPlaybackController().setCurrentSongId(songBean.getSongId());
                return;
            } else {
                //不让播放mv,则发起正常播放的事件
                RxBusHelper.sendSwitchMusicPlayState("MUSIC");
            }
        }

        super.playSongAt(songBean, playbackFlags, newPositionMs);
    }

    @Override
    public void handlePlayError(SongBean currentSong, Integer playError, int repeatMode) {
        XLog.e("IxdeTro--->handleMediaPlayError：state:" + playError);
        // For -44446, -44444 and 1300 an MV retry is attempted. If it does not start, control
        // breaks out to the base handler.
        switch (playError) {
            case -44446:
            case -44444:
            case 1300: {
                //判断是否允许播放mv
                boolean isOpenMv = AppCore.getInstance().getSettings().isMvPriorityPlayMode();
                // -44446 counts as having a URL without reading the playable message; the other
                // two codes need a non-empty message.
                boolean isHaveUrl = playError == -44446 || !TextUtils.isEmpty(UserHelper.getPlayableMessage(currentSong));
                if (isOpenMv || isHaveUrl) {
                    if (UserHelper.hasMvId(currentSong)
                            && !TextUtils.isEmpty(currentSong.getMvId())
                            && UserHelper.isMvPlayable(currentSong.getMvId())) {
                        if (tryPlayMvFromActivity(currentSong)) {
                            currentMvSong = currentSong;
                            return;
                        }
                    }
                }
                break;
            }
            // Sends play state 36 first. If the top activity is not PlayerStatus, this case falls
            // through into default and then on to the base handler.
            case -44445: {
                PlayHelper.sendPlayState(36);
                Activity activity = ActivityUtils.getTopActivity();
                if (activity instanceof PlayerStatus) {
                    PlayerStatus player = ((PlayerStatus) activity);

                    //如果当前界面是拦截界面，播放mv
                    if (player.isIntercept()) {
                        // Only the MV event is sent here. Unlike tryPlayMvInActivity, no MV state
                        // switch is sent and no current song id is recorded.
                        RxBusHelper.sendPlayMv(currentSong);
                        return;
                    }

                    //如果不是拦截界面，且未被忽略过，则弹窗 & 标记忽略
                    boolean skip = isLocked(currentSong.getSongId());
                    // isLocked consumed the skip entry. After the song plays as audio once, the
                    // next -44445 for it shows the dialog again.
                    if (skip) {
                        //走普通音乐播放
                        RxBusHelper.sendSwitchMusicPlayState("MUSIC");
                        PlayerManager.getInstance().playSong(currentSong);
                        return;
                    }
                    // A one-element array lets the skip callback set a flag that the result
                    // callback reads later; the skip callback sets it to 1.
                    final int[] isSkip = new int[1];
                    //弹窗
                    final AuditionMvSongVipDialog dialog = AuditionMvSongVipDialog.newInstanceWithCallbacks(activity,
                            currentSong,
                            nonVip -> {
                                // The trial audio loads from position 0. A repeat mode of -1 is
                                // passed as 1; any other value is passed through.
                                if (nonVip) {
                                    //播放试听音乐音频
                                    loadAndPlay(false, false, repeatMode == -1 ? 1 : repeatMode, currentSong.getSongId(), 0, null);
                                } else {
                                    // Without the skip flag the base handler runs. With it, the
                                    // song is added to skipSongIds and played as audio, so the
                                    // next MV attempt for it is locked once.
                                    if (isSkip[0] != 1) {
                                        IxdeTro.super.handlePlayError(currentSong, playError, repeatMode);
                                    } else {
                                        //跳过mv，播放音频
                                        RxBusHelper.sendSwitchMusicPlayState("MUSIC");
                                        addSkipSongId(currentSong.getSongId());
                                        PlayerManager.getInstance().playSong(currentSong);
                                    }
                                }
                            }, () -> isSkip[0] = 1, null);
                    // Returns without calling the base handler, leaving the outcome to the dialog
                    // callbacks.
                    dialog.setShowPlayButton(true).show();
                    return;

                }
            }
            default: {
                break;
            }
        }
        super.handlePlayError(currentSong, playError, repeatMode);
    }

    @Override
    public boolean isPlaying() {
        // An MV reported as playing by a PlayerStatus screen counts as playing even when the base
        // player is idle.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof PlayerStatus) {
            if (((PlayerStatus) activity).requestMvIsPlaying()) {
                return true;
            }
        }
        return super.isPlaying();
    }

    /**
     * 在拦截页面播放mv，当前Mv已跳过或页面已暂停时返回false
     */
    public final boolean tryPlayMvInActivity(PlayerStatus player, SongBean songBean) {
        // The lock check runs first, so a skip entry is consumed even when the screen turns out to
        // be paused.
        if (isLocked(songBean.getSongId())) {
            return false;
        }
        if (player.isPause()) {
            return false;
        }
        //尝试播放mv
        RxBusHelper.sendPlayMv(songBean);
        // After the MV event, the screen is switched to MV mode and only then is the song recorded
        // as current in the playback controller.
        RxBusHelper.sendSwitchMusicPlayState("MV");
        AppCore.getInstance().getPlaybackController().setCurrentSongId(songBean.getSongId());
        return true;
    }

    public final boolean tryPlayMvFromActivity(SongBean songBean) {
        // A null or non-PlayerStatus top activity returns false, so callers fall back to their
        // other paths.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof PlayerStatus) {
            return tryPlayMvInActivity(((PlayerStatus) activity), songBean);
        }
        return false;
    }

    /**
     * Only delegates to the base method. The override adds the Nullable annotation, so callers
     * must handle a missing song.
     */
    @Override
    @Nullable
    public SongBean getCurrentSong() {
        return super.getCurrentSong();
    }
}
