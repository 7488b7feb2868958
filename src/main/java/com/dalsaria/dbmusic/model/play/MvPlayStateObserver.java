package com.dalsaria.dbmusic.model.play;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.MvPlayState;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.music.MusicManager;

import app.rx.SubscriptionManager;

import app.core2.AppCore;

/**
 * Forwards MV state events to the play-state bus. Events whose song id differs from
 * ixdeTro.currentMvSong are ignored, so events from a replaced MV change nothing.
 */
public class MvPlayStateObserver extends SubscriptionManager<MvPlayState>.ManagedSubscriber<MvPlayState> {

    private final IxdeTro ixdeTro;

    public MvPlayStateObserver(IxdeTro ixdeTro, SubscriptionManager<MvPlayState> bus) {
        bus.super();
        this.ixdeTro = ixdeTro;
    }

    @Override
    public void doOnNext(MvPlayState mvPlayState) {
        SongBean songBean = mvPlayState.getSongBean();
        XLog.i("state:" + mvPlayState.getState());
        if (ixdeTro.currentMvSong != null
                && songBean != null
                && TextUtils.equals(songBean.getSongId(), ixdeTro.currentMvSong.getSongId())) {
            switch (mvPlayState.getState()) {
                case 31:
                    PlayHelper.sendPlayState(31);
                    break;
                // Only state 30 reaches the playback controller. It records MusicManager's
                // current media id as the playing song, not the MV song's id.
                case 30:
                    PlayHelper.sendPlayState(30);
                    AppCore.getInstance().getPlaybackController().setCurrentSongId(MusicManager.getInstance().getCurrentPlayMediaId());
                    break;
                // States 23 and 34 also notify PlayerManager through updatePlayState. 31 and 30
                // only post to the bus, and unlisted states are dropped.
                case 23:
                    PlayHelper.updatePlayState(23);
                    break;
                case 34:
                    PlayHelper.updatePlayState(34);
                    break;
            }
        }
    }
}
