/*
 * Sends collect and history-clear requests with RxJava and reports results to the page.
 * requestCollect checks network and id, gates on login, picks an endpoint from songListType and
 * type, maps responses through ErrorHelper.baseResponseTransformer and handles them on the main
 * thread. Success shows a toast, broadcasts on RxBus and, for a CollectView, calls back with the
 * new state. Each Disposable goes to BasePresenter through add.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.NetworkUtils2;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import observer.Observer2;
import scheduler.Schedulers;

/**
 * Holds the view through BasePresenter. A CollectView page also collects and clears its list
 * through it.
 */
public class MusicPlayListPresenter extends BasePresenter<MusicPlayListContract.IView> implements MusicPlayListContract.MusicPlayListPresenterContract {

    public MusicPlayListPresenter(MusicPlayListContract.IView proxyView) {
        // BasePresenter keeps this view, and getView() returns it in the callbacks below.
        super(proxyView);
    }

    /**
     * collectState 1 means the list is collected now, so it is removed; any other value adds it.
     * A non-zero songListType, or any type but 60 (singer) and 5 (album), goes to the playlist
     * endpoints, as SongListPresenter.showMoreActions does. A logged-out user signs in first; a
     * refused sign-in sends nothing.
     */
    public void requestCollect(Context context, int collectState, String id, int type, int songListType) {
        // Without network the call only logs and returns, with no toast; an empty id shows a toast
        // instead.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastHelper.show(ResourceUtils2.getString(R.string.operation_failed_data_error));
            return;
        }
        // remove is fixed here and captured by both the endpoint choice and onResult, so both
        // agree on the direction.
        boolean remove = collectState == 1;
        (UserHelper.isUserLoggedIn() ? Single.just(true)
                : Single.<Boolean>create(emitter -> AppConfigManager.getInstance().getEqualizerService().login(context, emitter::onSuccess)))
                .filter(loggedIn -> loggedIn)
                .flatMapSingle(loggedIn -> {
                    // These branches match the three in onResult, so the toast and RxBus event
                    // name the same kind as the endpoint used.
                    if (songListType == 0 && type == 60) {
                        return remove ? AppCore.getInstance().getMusicService().getSongApi().collectSong(id)
                                : AppCore.getInstance().getMusicService().getSongApi().removeSongList(id);
                    } else if (songListType == 0 && type == 5) {
                        return remove ? AppCore.getInstance().getMusicService().getSongApi().deleteSongFromList(id, UserHelper.getAlbumExtra(id))
                                : AppCore.getInstance().getMusicService().getSongApi().unfollowSong(id);
                    }
                    return remove ? AppCore.getInstance().getMusicService().getSongApi().addSongToList(id, UserHelper.getPlaylistExtra(id))
                            : AppCore.getInstance().getMusicService().getSongApi().likeSong(id);
                })
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onResult(BaseHttpResponse response) {
                        // Only a CollectView hears the outcome; other views get just the toast and
                        // broadcast.
                        if (getView() instanceof MusicPlayListContract.CollectView) {
                            ((MusicPlayListContract.CollectView) getView()).onRequestCollectSuccess(remove ? 0 : 1);
                        }
                        if (songListType == 0 && type == 60) {
                            ToastHelper.show(ResourceUtils2.getString(remove ? R.string.uncollected_singer_successfully : R.string.collection_of_singer_successfully));
                            // The broadcast flag is !remove, true when the item is now collected,
                            // sent with the id.
                            RxBusHelper.sendCollectSinger(!remove, id);
                        } else if (songListType == 0 && type == 5) {
                            ToastHelper.show(ResourceUtils2.getString(remove ? R.string.uncollected_album_successfully : R.string.collection_of_album_successfully));
                            RxBusHelper.sendCollectAlbum(!remove, id);
                        } else {
                            ToastHelper.show(ResourceUtils2.getString(remove ? R.string.uncollected_play_list_successfully : R.string.collection_of_play_list_successfully));
                            RxBusHelper.sendCollectSongList(!remove, id);
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        // add hands the subscription to BasePresenter.
                        add(d);
                    }

                    // Failures reach no view callback and show no toast from here.
                    @Override
                    public void onFailure(RxCompatException e) {
                    }
                });
    }

    /**
     * Clears the play history on the server, then tells a CollectView page.
     */
    public void requestDeleteAll() {
        // The dialog opened here is closed in both onResult and onFailure.
        getView().showLoadingDialog();
        AppCore.getInstance().getMusicService().getSongApi().clearSongHistory()
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onResult(BaseHttpResponse response) {
                        getView().cancelLoadingDialog();
                        // The toast shows before a CollectView is told.
                        ToastHelper.show("删除成功");
                        if (getView() instanceof MusicPlayListContract.CollectView) {
                            ((MusicPlayListContract.CollectView) getView()).onRequestDeleteAllSuccess();
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        getView().cancelLoadingDialog();
                    }
                });
    }
}
