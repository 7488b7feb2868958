/*
 * Presenter for the full-width play screen that turns button actions into PlayerManager calls run
 * on the io scheduler. Results that reach the view are posted to the main scheduler. Play-mode
 * switching steps through PlayerConstants.DEFAULT_PRIORITY_ORDER, applies the new mode, then
 * updates the view and shows a toast. reportPlayMode sends the mode to the playlist API for
 * logged-in users. Most subscriptions are registered through add; reportPlayMode's is not.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import app.player.PlayerConstants;

import app.core2.AppCore;
import app.core2.UserHelper;

import observer.Observer2;

import io.reactivex.Observable;

import player.PlayerManager;

public class OverallWidthPlayPresenter extends SongOperatePresenter<OverallWidthPlayContract.IView> implements OverallWidthPlayContract.Presenter {

    public OverallWidthPlayPresenter(OverallWidthPlayContract.IView view) {
        super(view);
    }

    @Override
    public void openIxdeTro(Context mContext) {
        // The context argument is unused; the only effect is posting "MV" through
        // RxBusHelper.sendSwitchMusicPlayState.
        RxBusHelper.sendSwitchMusicPlayState("MV");
    }

    @Override
    public void queryPlaying() {
        // Despite the name, this toggles play and pause on an io thread. The returned Boolean is
        // discarded, and the view is not notified.
        Observable.just("").map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return PlayerManager.getInstance().togglePlayPause();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        OverallWidthPlayPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {

                    }
                });
    }

    @Override
    public void playPrevious() {
        // Fire-and-forget on an io thread. Because subscribe() gets no error consumer, anything
        // playPrevious throws goes to RxJava's global error handler.
        add(Observable.just("")
                .doOnNext((s) -> skipToPrevious(s))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    /**
     * Takes and ignores a String so it fits the doOnNext lambda on the one-element stream.
     */
    public static void skipToPrevious(String s) throws Exception {
        PlayerManager.getInstance().playPrevious();
    }

    @Override
    public void playNext() {
        // Same as playPrevious, but it subscribes through Observer2 on the main scheduler; its
        // onNext does nothing.
        Observable.just("").doOnNext(s -> skipToNext(s))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        OverallWidthPlayPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {

                    }
                });
    }

    public static void skipToNext(String s) throws Exception {
        PlayerManager.getInstance().playNext();
    }

    @Override
    public void switchPlayMode() {
        // The current mode is read on the calling thread when just() is built. The next mode is
        // computed and applied on io. The view update and toast then run on main.
        Observable.just(PlayerManager.getInstance().getPlayMode())
                .map(playMode -> nextPlayMode(playMode))
                .doOnNext(OverallWidthPlayPresenter::applyPlayMode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onNextCompat(Integer integer) {
                        getView().onRequestPlayMode2(integer);
                        // Mode 1 and mode 3 each get their own toast; every other value shows the
                        // third message.
                        if (integer == 1) {
                            ToastHelper.showToastOnMainThread("已切换到单曲循环播放模式");
                        } else if (integer == 3) {
                            ToastHelper.showToastOnMainThread("已切换到随机播放模式");
                        } else {
                            ToastHelper.showToastOnMainThread("已切换到顺序播放模式");
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        OverallWidthPlayPresenter.this.add(d);
                    }
                });

    }

    /**
     * Static so it can be used as a method reference in doOnNext.
     */
    public static void applyPlayMode(Integer playMode) throws Exception {
        PlayerManager.getInstance().setPlayMode(playMode);
    }

    // 取播放模式顺序中的下一个，未找到或到末尾时回到第一个
    public static Integer nextPlayMode(Integer playMode) throws Exception {
        // Worked example with an order of three modes: a match at index 1 returns index 2, and a
        // match at index 2 gives 3, which wraps to 0. A mode that is not found keeps -1, which
        // becomes 0.
        int length = PlayerConstants.DEFAULT_PRIORITY_ORDER.length;
        int index = -1;
        for (int i = 0; i < length; i++) {
            if (PlayerConstants.DEFAULT_PRIORITY_ORDER[i] == playMode) {
                index = i;
                break;
            }
        }
        index = (index + 1);
        if (index >= length) {
            index = 0;
        }
        return PlayerConstants.DEFAULT_PRIORITY_ORDER[index];
    }

    @Override
    public void reportPlayMode(Integer playMode) {
        // 上传播放模式到服务器
        if (UserHelper.isUserLoggedIn()) {
            // Playlist type, id and public flag come from the user data store; a public playlist
            // is sent as 1 and any other as 2. The response is ignored, and the subscription is
            // not registered with this presenter.
            int playListType = AppCore.getInstance().getUserDataStore().getPlayListType();
            int playListId = AppCore.getInstance().getUserDataStore().getPlayListId();
            boolean publicStatus = AppCore.getInstance().getUserDataStore().isPublic();
            AppCore.getInstance().getMusicService().getPlayListApi().updatePlayMode(playListId, publicStatus ? 1 : 2, playListType, playMode)
                    .subscribe(new Observer2<BaseHttpResponse>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                        }

                        @Override
                        public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                        }
                    });
        }
    }

    @Override
    public void requestPlayMode() {
        // Unlike switchPlayMode, the mode is read inside map, so the read itself happens on the io
        // thread before the view gets it on main.
        Observable.just("").map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                return PlayerManager.getInstance().getPlayMode();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        OverallWidthPlayPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(Integer playMode) {
                        getView().onRequestPlayMode(playMode);
                    }
                });
    }


}
