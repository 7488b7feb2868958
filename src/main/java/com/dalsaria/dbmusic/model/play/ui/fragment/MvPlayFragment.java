/*
 * Plays the current song's MV in a video view and follows song changes from the activity-scoped
 * PlayStateModeVm. Each song goes to startPlayMv. It skips songs that have no MV id or whose MV is
 * already loaded, shows a VIP audition dialog for MVs the user cannot play, and otherwise asks the
 * presenter for MV details. The presenter's answer comes back through onRequestMvInfo, which
 * updates the video view's group value and calls startPlayMv again. initIxdeTro builds the video
 * view's covers and keeps the controller cover, which the clarity, trial-info, release and
 * current-MV methods read.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.player.cover.MvErrorCover;
import app.player.cover.MvEventCover;
import app.player.cover.MvLoadingCover;
import app.player.cover.SongNextPlayCover;
import app.player.cover.PlayInfo;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvBaseFragment;
import com.dalsaria.dbmusic.model.play.cover.SongControllerCover;
import com.dalsaria.dbmusic.model.play.ui.PlayListDialogFragment;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.model.play.vm.PlayStateModeVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;
import com.dalsaria.utils.NetworkUtils2;
import com.zaltatro.ultimatetv.UltimateIxdeTro;

import app.mv.IxdeTroHelper;

import ixdetro.MvEventHandler;

import callback2.VoidAction;

import app.core2.UserHelper;

import host.CoverHost;

import ktv.fragment.callback.FragmentProvider;

import app.prefs.GsonProvider;

import player.PlayerManager;

public class MvPlayFragment extends MvBaseFragment implements FragmentProvider, CoverHost {

    public static final String TAG = "MvPlayFragment";

    /**
     * Set to 0 when an unplayable MV opens the audition dialog, and to 1 when the dialog's second
     * callback runs; while it is 1, a declined audition switches back to music instead of playing
     * the next song.
     */
    public int type;

    private SongControllerCover songControllerCover;

    public static FragmentProvider newInstance() {
        return new MvPlayFragment();
    }

    private AuditionMvSongVipDialog auditionMvSongVipDialog;

    private PlayStateModeVm mPlayStateModeVm;


    /**
     * Removed from the view model and set to null in onDestroyView.
     */
    private Observer<SongBean> songBeanObserver = songBean -> startPlayMv(songBean, false);

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (getActivity() == null)
            return;

        // Scoped to the activity, so the same PlayStateModeVm instance is shared with the
        // activity's other fragments; observing with the view lifecycle owner ties updates to this
        // fragment's view.
        mPlayStateModeVm = ViewModelProviders.of(getActivity()).get(PlayStateModeVm.class);
        songBeanObserver = songBean -> startPlayMv(songBean, false);
        mPlayStateModeVm.observeSong(getViewLifecycleOwner(), songBeanObserver);
        // Starts the current song right away as well as on later changes; if the same song arrives
        // again, the same-id check in startPlayMv stops it from reloading.
        startPlayMv(mPlayStateModeVm.getCurrentSong(), false);


    }

    /**
     * synchronized, so calls from the song observer and from onRequestMvInfo run one at a time.
     * isVideo carries the isShare flag of a load; when it is true, the same-id early return is
     * skipped.
     */
    private synchronized void startPlayMv(SongBean songBean, boolean isVideo) {
        if (null == songBean) {
            return;
        }
        String mvId = songBean.getMvId();
        if (TextUtils.isEmpty(mvId)) {
            return;
        }
        // An MV equal to the inherited mvId field is not loaded again unless isVideo is true.
        if (TextUtils.equals(this.mvId, mvId) && !isVideo) {
            return;
        }
        // The song's JSON serves as the data source payload on the dialog path and as the tag
        // passed to the presenter.
        String data = GsonProvider.getGson().toJson(songBean);
        if (!UserHelper.isMvPlayable(mvId)) {
            XLog.i("startPlayMv:" + mvId);
            this.type = 0;
            // Reached when isVideo is true for the same MV; an unplayable MV that is already
            // current opens no new dialog.
            if (TextUtils.equals(mvId, this.mvId)) {
                return;
            }
            if (bind.mvVideoView.isPlaying()) {
                bind.mvVideoView.stop();
            }
            // Only one audition dialog at a time; a song arriving while one is showing gets no
            // dialog of its own.
            boolean isShowing = auditionMvSongVipDialog != null && auditionMvSongVipDialog.isShowing();
            if (isShowing) {
                return;
            }
            // The audition's data source, starting at position 0, is published in the video view's
            // group value under data_source.
            DataSource build = IxdeTroHelper.createDataSource(data, mvId, songBean.getSourceApi(), 0);
            GroupValue groupValue = bind.mvVideoView.getGroupValue();
            if (groupValue != null) {
                groupValue.putObject("data_source", build);
            }
            // Result callback: true means the audition was accepted, so play-MV and switch-to-MV
            // events are posted for this song. False plays the next song unless type is 1; in that
            // case this song is forced to music playback and the state switches to MUSIC. The
            // second callback sets type to 1, and the third plays the next song.
            auditionMvSongVipDialog = AuditionMvSongVipDialog.newInstanceWithCallbacks(getActivity(), songBean, aBoolean -> {
                if (aBoolean) {
                    RxBusHelper.sendPlayMv(songBean);
                    RxBusHelper.sendSwitchMusicPlayState("MV");
                } else {
                    // type 为 1 时切回音乐播放，否则播放下一首
                    if (type != 1) {
                        playNext();
                    } else {
                        mPlayStateModeVm.setForciblySongMusic(songBean.getSongId());
                        RxBusHelper.sendSwitchMusicPlayState("MUSIC");
                    }
                }
            }, () -> {
                this.type = 1;
            }, () -> playNext()).setShowPlayButton(true);
            auditionMvSongVipDialog.show();
            return;
        }
        // A playable MV's details are loaded and come back through onRequestMvInfo, with isVideo
        // passed on as isShare.
        this.presenter.loadMvInfo(data, mvId, songBean.getSourceApi(), isVideo);
    }

    /**
     * Each cover is registered under a name. The controller cover is also kept in a field because
     * several methods here call it, and most of them treat null as meaning initIxdeTro hasn't run
     * yet.
     */
    @Override
    public void initIxdeTro() {
        Context context = bind.mvVideoView.getContext();
        ReceiverGroup build = new ReceiverGroup();
        build.addReceiver("mv_loading_cover", new MvLoadingCover(context));
        build.addReceiver("mv_next_play_cover", new SongNextPlayCover(context));

        this.songControllerCover = new SongControllerCover(context);

        build.addReceiver("mv_controller_cover", this.songControllerCover);
        build.addReceiver("mv_event_cover", new MvEventCover(context));
        build.addReceiver("mv_error_cover", new MvErrorCover(context));
        bind.mvVideoView.setReceiverGroup(build);
        bind.mvVideoView.setEventHandler(new MvEventHandler());

        XLog.d("MvPlayFragment", "decodeMode:" + UltimateIxdeTro.getInstance().getDecodeMode());
    }

    @Override
    public boolean isStartVipChangeClarity() {
        if (songControllerCover != null) {
            // True when no VIP clarity change has been started, and also before the covers exist.
            return !songControllerCover.startVipChangeClarity;
        }

        return true;
    }

    @Override
    public PlayInfo getCurrentMv() {
        // Needs initIxdeTro to have run, since songControllerCover is null before that.
        return songControllerCover.getMvInfo();
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        try {
            // Any exception from the container is treated as the key not being handled and gives
            // false; the other two key methods below work the same way.
            return bind.mvVideoView.getSuperContainer().onViewKeyDown(keyCode, event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        try {
            return bind.mvVideoView.getSuperContainer().onViewKeyUp(keyCode, event);
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        try {
            return bind.mvVideoView.getSuperContainer().onViewKeyLongPress(keyCode, event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean needReleaseMv() {
        // False before initIxdeTro has run; after that, the controller cover's hasSavedKtv
        // decides.
        if (this.songControllerCover != null) {
            return this.songControllerCover.hasSavedKtv();
        } else {
            return false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the song observer, so song changes no longer reach startPlayMv once the view
        // is gone.
        mPlayStateModeVm.removeSongObserver(songBeanObserver);
        songBeanObserver = null;

    }

    /**
     * The first onPause is ignored; each later one pauses the video view.
     */
    private boolean isFistOnPause = true;

    @Override
    public void onPause() {
        super.onPause();
        if (!isFistOnPause) {
            bind.mvVideoView.pause();
        } else {
            isFistOnPause = false;
        }
    }

    public boolean requestMvState() {
        try {
            return bind.mvVideoView.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onRequestMvInfo(MvBeanVm mvBeanVm, boolean isShare) {
        super.onRequestMvInfo(mvBeanVm, isShare);

        // The MV bean is stored in the group value under mv_refresh_INFO before startPlayMv runs;
        // MvBeanVm is passed to startPlayMv as the SongBean.
        GroupValue groupValue = bind.mvVideoView.getGroupValue();
        if (groupValue != null) {
            groupValue.putObject("mv_refresh_INFO", mvBeanVm);
        }

        startPlayMv(mvBeanVm, isShare);

    }


    @Override
    public void onRequestCollectMv(String mvId, boolean isChecked) {
        super.onRequestCollectMv(mvId, isChecked);

    }

    @Override
    public void openPlayList() {
        PlayListDialogFragment.newInstance().show(getChildFragmentManager(), "PlayListDialogFragment");
    }

    public void playNext() {
        // Without a connection nothing plays and only an error is logged.
        if (NetworkUtils2.isConnected()) {
            PlayerManager.getInstance().playNext(-1, false);
        } else {
            XLog.e("网络异常，请连接网络");
        }
    }

    @Override
    public void refreshMvTrialInfo() {
        XLog.d(TAG, "refreshMvTrialInfo");
        // Does nothing until initIxdeTro has created the controller cover; after that it reads the
        // current MV quality from UltimateIxdeTro and updates the cover's quality display and end
        // break point.
        if (songControllerCover != null) {
            int mvQuality = UltimateIxdeTro.getInstance().getMvQuality();
            songControllerCover.setQualityUi(mvQuality);
            songControllerCover.updateEndBreakPoint();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // After a login, the pending MV's collect state is checked. The presenter clears the
        // pending id, so only the first login after a load sends a query.
        RxBusHelper.registerLoginEvent(this, () -> presenter.checkCollectState());
        RxBusHelper.registerCloseLoginEvent(this, new VoidAction() {
            @Override
            public void call() {
                // When the login screen closes, the MV resumes only if PlayerManager is not
                // playing.
                if (PlayerManager.getInstance().isPlaying()) {
                    return;
                }
                MvPlayFragment.this.bind.mvVideoView.resumeMv();
            }
        });
    }

}
