/*
 * Drives the song and MV playback controls through mvPlayInfo, a SongPlayInfo parsed from a JSON
 * tag as a SongBean. When a rebuild keeps the same MvId, the collect flag, MV key and MV bean
 * carry over. Most user actions call the superclass first, then submit a report through
 * buildRecord. Previous and next go through PlayerManager after a network check. vipRestricted is
 * set from MvTryChecker in setDataSource and from UserHelper in setQualityUi; isHighQualityAllowed
 * returns it, and loadMvDetail uses that to decide whether to load. switchToListen checks
 * playability through UserHelper before asking the bus to switch to music playback.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.player.cover.PlayInfo;
import app.player.cover.SongPlayInfo;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.model.play.PlayHelper;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.xfunc.XPair;

import app.player.PlayerStatus;

import ixdetro.MvTryChecker;

import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.prefs.GsonProvider;

import app.music.MusicManager;

import app.report3.FromTypeNames;

import callback2.Consumer;

import util.collection.CollectionSearch;

import player.PlayerManager;

/**
 * 播放页面控制器
 */
public class SongControllerCover extends AbsMvBaseControllerCoverV2 {

    @Override
    public boolean isCoverReady() {
        // True for any queue size other than exactly 1, so 0 or 2 gives true and 1 gives false.
        return MusicManager.getInstance().getQueueSize() != 1;
    }


    @Override
    public void onValueUpdate(final String eventCode, final Object bundle) {
        super.onValueUpdate(eventCode, bundle);
        // The bundle must be an MvBeanVm; anything else is ignored. mvPlayInfo is rebuilt from the
        // tag JSON before onCollectMv/onUnCollectMv run, so the flag lands on the new object
        // through their MvId match. The key and bean come from the event's model.
        if (eventCode.equals("mv_refresh_INFO")) {
            if (!(bundle instanceof MvBeanVm)) {
                return;
            }
            MvBeanVm mvBeanVm = (MvBeanVm) bundle;
            String mvId = mvBeanVm.getMvId();
            // The MV id is read from the bean before mvPlayInfo is replaced, then used to set the
            // flag on the new object.
            mvPlayInfo = new SongPlayInfo(GsonProvider.getPlainGson().fromJson(mvBeanVm.getTag(), SongBean.class));
            if (mvBeanVm.isCollectMv()) {
                onCollectMv(mvId);
            } else {
                onUnCollectMv(mvId);
            }
            mvPlayInfo.setMvKey(mvBeanVm.getModel().getAccompanyId());
            mvPlayInfo.setMvBean(mvBeanVm.getModel());
            // refreshPlayMode runs only after the MV key and bean are in place on the new
            // mvPlayInfo.
            refreshPlayMode();
        }

    }

    @Override
    public void onUnCollectMv(String videoId) {
        // Only the current MV's flag changes; the superclass is notified for any id.
        if (mvPlayInfo != null && TextUtils.equals(videoId, mvPlayInfo.getMvId())) {
            mvPlayInfo.setMvFlagged(false);
        }
        super.onUnCollectMv(videoId);
    }

    public SongControllerCover(Context context) {
        super(context);
    }

    /**
     * Null until setDataSource or an mv_refresh_INFO event sets it; onControllerShown and
     * loadMvDetail dereference it directly, so one of these must run first.
     */
    public SongPlayInfo mvPlayInfo;

    @Override
    public void onControllerShown() {
        // Without an MV the superclass's show handling is skipped and canSwitchMode is called
        // instead.
        if (mvPlayInfo.hasMv()) {
            super.onControllerShown();
        } else {
            canSwitchMode();
        }
    }

    @Override
    public void collectMv() {
        super.collectMv();
        submitRecord("favorite");
    }

    /**
     * True when MvTryChecker.hasTriedMv reports the data source, or when UserHelper says the
     * chosen quality is restricted; isHighQualityAllowed returns it unchanged.
     */
    public boolean vipRestricted;


    @Override
    public boolean isHighQualityAllowed() {
        return vipRestricted;
    }


    @Override
    public void setDataSource(DataSource dataSource) {
        // Recomputed on every data source change, before the tag is parsed.
        vipRestricted = MvTryChecker.hasTriedMv(dataSource);
        String s = dataSource.getTag();
        SongPlayInfo current = new SongPlayInfo(GsonProvider.getPlainGson().fromJson(s, SongBean.class));
        current.setSourceTag(s);
        // Same MvId: the previous collect flag, MV key and MV bean are copied over; a different
        // MvId leaves the new object with its defaults.
        if (mvPlayInfo != null && TextUtils.equals(current.getMvId(), mvPlayInfo.getMvId())) {
            current.setMvFlagged(mvPlayInfo.isMvFlagged());
            current.setMvKey(mvPlayInfo.getMvKey());
            current.setMvBean(mvPlayInfo.getMvBean());
        }
        mvPlayInfo = current;
    }

    @Override
    public void sendSingRequest() {
        super.sendSingRequest();
        submitRecord("sing");
    }

    @Override
    public boolean switchQuality(int quality) {
        // The record is built and submitted whatever super returns, and the method returns super's
        // result. 91 and 92 share one label, and any code outside 91 to 94 records an empty
        // string.
        boolean switchQuality = super.switchQuality(quality);
        MusicRecordWrapper musicRecordBuilder = buildRecord("change_definition");
        if (musicRecordBuilder != null) {
            String content = "";
            switch (quality) {
                case 91:
                case 92:
                    content = "标清";
                    break;
                case 93:
                    content = "高清";
                    break;
                case 94: {
                    content = "超清";
                }
                break;
            }
            musicRecordBuilder.addChangeRes(content);
            musicRecordBuilder.submit();
        }
        return switchQuality;
    }

    public boolean startVipChangeClarity;

    @Override
    public void setQualityUi(int quality) {
        // getMvInfo returns mvPlayInfo, so this needs a data source to have been set.
        vipRestricted = UserHelper.isDefinitionRestricted(quality, getMvInfo().getDefinition());
    }

    @Override
    public void switchToListen() {
        // Does nothing without a current song bean. A non-empty playable message takes priority
        // over the trial check; only a song that passes both is sent to the bus as MUSIC and the
        // MV is stopped.
        if(mvPlayInfo != null && mvPlayInfo.getSongBean() != null) {
            String playableMessage = UserHelper.getPlayableMessage(
                    mvPlayInfo.getSongBean()
            );
            if (!TextUtils.isEmpty(playableMessage)) {
                showTipDialog(playableMessage);
                return;
            } else if (UserHelper.isTrialPlayable(mvPlayInfo.getSongBean())) {
                showNotSupportTrialDialog();
                return;
            }
            RxBusHelper.sendSwitchMusicPlayStateForcibly("MUSIC", mvPlayInfo.getSongBean().getSongId());
            requestStop(null);
        }
    }

    /**
     * 歌曲无法播放弹窗
     *
     * @param message 弹窗文字内容
     */
    public final void showTipDialog(String message) {
        // Falls back to the top activity when the cover view has none, and shows nothing when
        // neither exists.
        Activity activity = ViewHelper.getActivity(getCoverView());
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        if (activity == null) {
            return;
        }
        new ConfirmationTipDialog(activity, message, "我知道了").show();
    }

    public final void showNotSupportTrialDialog() {
        Activity activity = ViewHelper.getActivity(getCoverView());
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        if (activity == null) {
            return;
        }
        new ConfirmationTipDialog(activity, "  该歌曲暂不支持试听，您先听听其他歌曲吧", "我知道了").show();
    }

    @Override
    public void removeCollect() {
        super.removeCollect();
        submitRecord("unfavorite");
    }

    /**
     * 播放上一首歌
     */
    @Override
    public void onRetry() {
        //检查网络
        if (NetworkUtils2.isConnected()) {
            //检查是否有上一首
            XPair pair = CollectionSearch.findFirstWithIndex(PlayerManager.getInstance().getCurrentSong(), PlayerManager.getInstance().getPlayList(),
                    new CollectionSearch.Matcher2<SongBean, SongBean>() {
                        @Override
                        public boolean test(SongBean top, SongBean other) {
                            return TextUtils.equals(top.getSongId(), other.getSongId());
                        }
                    }
            );

            // The pair holds the current song's index in the play list, matched by song id. When
            // the song isn't found, previous plays unless the queue has exactly one entry.
            if (pair == null) {
                if (MusicManager.getInstance().getQueueSize() == 1) {
                    ToastHelper.show("没有上一首歌曲");
                    return;
                }
                PlayerManager.getInstance().playPrevious();
            } else {
                // Index 0 means the first item, so nothing plays; for example, index 2 calls
                // playPrevious.
                if (((Integer) pair.key) == 0) {
                    ToastHelper.show("没有上一首歌曲");
                } else {
                    PlayerManager.getInstance().playPrevious();
                }
            }

            // Submitted whenever the network is up, including the cases that only toast.
            submitRecord("last");
        } else {
            XLog.e("网络异常，请连接网络");
        }
    }

    @Override
    public void stopPlayback(boolean fromRemote) {
        //检查网络
        if (NetworkUtils2.isConnected()) {
            //检查是否有下一首
            if (PlayerManager.getInstance().getPlayList().size() > 1) {
                PlayerManager.getInstance().playNext(-1, fromRemote);
            } else {
                // A one-song list only plays next when the request is remote; a local request, or
                // an empty list, gets the toast.
                if (fromRemote && PlayerManager.getInstance().getPlayList().size() == 1) {
                    PlayerManager.getInstance().playNext(-1, fromRemote);
                } else {
                    ToastHelper.show("没有下一首歌曲");
                }
            }
            // Submitted whenever the network is up, even when only the toast was shown.
            submitRecord("next");
        } else {
            XLog.e("网络异常，请连接网络");
        }
    }

    @Override
    public void setCollectVisible(boolean visible) {
        XLog.d("AbsMvBaseControllerCoverV2", "setStartVipChangeClarity:" + visible);
        // The visible flag is stored in startVipChangeClarity; the log line uses the base class's
        // tag.
        startVipChangeClarity = visible;
    }

    @Override
    public void openPlaylist() {
        super.openPlaylist();
        submitRecord("change_list");
    }

    @Override
    public void requestPause() {
        super.requestPause();
        submitRecord("pause");
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // This state is sent before the superclass handles the same event.
        if (eventCode == -99031) {
            int errorCode = bundle.getInt("int_data");
            if (errorCode == 3) {
                PlayHelper.sendPlayState(30);
            }
        }
        super.onPlayerEvent(eventCode, bundle);
    }


    @Override
    public void onRequestPlayMode2(int currentPlayMode) {
        super.onRequestPlayMode2(currentPlayMode);
        MusicRecordWrapper musicRecordBuilder = buildRecord("switch_playback_mode");
        if (musicRecordBuilder != null) {
            String content = "";
            // Mode 1 and mode 3 get their own labels; any other value is recorded as loop-all.
            if (currentPlayMode == 1) {
                content = "单曲循环";
            } else if (currentPlayMode == 3) {
                content = "随机循环";
            } else {
                content = "全部循环";
            }
            musicRecordBuilder.addChangeRes(content);
            musicRecordBuilder.submit();
        }
    }

    @Override
    public void requestResume() {
        super.requestResume();
        submitRecord("play");
    }


    @Override
    public void loadMvDetail(PlayInfo mvInfo, Consumer<Boolean> onResult) {
        // Loading starts only when vipRestricted is true or no user is logged in, and no load is
        // pending. isPendingPlay is set here but not cleared in this class.
        if ((isHighQualityAllowed() || !UserHelper.isUserLoggedIn()) && !isPendingPlay) {
            isPendingPlay = true;
            loadRelateVideos(null);
            loadRelatedVideos(mvInfo, onResult);
            DeviceInfo2.getInstance().setLastSongId(
                    mvPlayInfo.getSongBean().getSongId()
            );
        }

        // Runs on every call, whether or not loading started, and needs mvPlayInfo and its song
        // bean to be non-null.
        updateLoginState(mvPlayInfo.getSongBean().getSongId(), mvPlayInfo.hasMv());
    }

    @Override
    public void onCollectMv(String videoId) {
        if (mvPlayInfo != null && TextUtils.equals(videoId, mvPlayInfo.getMvId())) {
            mvPlayInfo.setMvFlagged(true);
        }
        super.onCollectMv(videoId);
    }

    /**
     * 获取详细信息，用于做数据上报
     */
    public final MusicRecordWrapper buildRecord(String function) {
        // Returns null while there is no current info, and submitRecord then skips the report.
        if (getMvInfo() != null) {
            MusicRecordWrapper musicRecordBuilder = MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_music_play")
                    .setFunction(function)
                    .setActionClick();
            // The play type depends on whether the top activity reports an MV playing, not on this
            // cover's state.
            if (isMvPlaying()) {
                musicRecordBuilder.addMvPlayTYpe();
            } else {
                musicRecordBuilder.addMusicPlayTYpe();
            }
            return musicRecordBuilder.addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                    .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                    .addContentId(getMvInfo().getContentId())
                    .addContentName(getMvInfo().getContentName());
        }
        return null;
    }

    public final void submitRecord(String function) {
        MusicRecordWrapper musicRecordBuilder = buildRecord(function);
        if (musicRecordBuilder != null) {
            musicRecordBuilder.submit();
        }
    }

    public final boolean isMvPlaying() {
        Activity activity = ActivityUtils.getTopActivity();
        // Any top activity that isn't a PlayerStatus counts as not playing an MV.
        if (activity instanceof PlayerStatus) {
            return ((PlayerStatus) activity).requestMvIsPlaying();
        }
        return false;
    }

    @Override
    public void loadRelatedVideos(PlayInfo mvInfo, Consumer<Boolean> onResult) {
        // Reports false at once without loading anything, so loadMvDetail's callback gets false
        // every time.
        onResult.call(false);
    }

    @Override
    public PlayInfo getMvInfo() {
        return mvPlayInfo;
    }

    @Override
    public boolean isRelatedShown() {
        return true;
    }
}
