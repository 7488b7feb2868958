/*
 * Checks whether the currently playing song can be sung as KTV and lets the caller decide whether
 * to play it now or queue it. check looks up the song's KtvSongBean and hands it to the caller's
 * callback through requestKtv and emitResult. handleSongAction then routes the integer the caller
 * reports to playback, to adding it to the order list, or to no action. The loading dialog is
 * cancelled on the first result, on error, and when the network is down.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.NetworkUtils2;
import com.zenderex.loading.dialog.LoadingDialog;

import app.core2.AppCore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import callback2.BiConsumer;

import observer.Observer2;

import player.PlayerManager;

public class SymeNoPresenter extends BasePresenter<PlayDialogContracts.KtvPlayView> implements PlayDialogContracts.SongCheckCallback {

    /**
     * Emits the caller's chosen state and completes, so the inner stream ends after one value.
     */
    public static void emitResult(ObservableEmitter<Integer> e, Integer i) {
        e.onNext(i);
        e.onComplete();
    }

    // state 2: play the song now, state 1: add it to the order list
    private ObservableSource handleSongAction(KtvSongBean songBean, Context context, final Integer state) throws Exception {
        if (state.intValue() == 2) {
            return AppCore.getInstance().getCacheManager().getKtvModel()
                    .playKtv(AppContext.getContext(), songBean)
                    .map(new Function<KtvSongBean, Integer>() {
                        @Override
                        public Integer apply(@io.reactivex.annotations.NonNull KtvSongBean ktvSongBean) throws Exception {
                            return state;
                        }
                    });
        }

        if (state.intValue() == 1) {
            return AppCore.getInstance().getCacheManager().getKtvModel()
                    .addKtvSongBean(context, songBean)
                    .doOnNext(new Consumer<KtvSongBean>() {
                        @Override
                        public void accept(KtvSongBean ktvSongBean) throws Exception {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list));
                        }
                    })
                    .map(new Function<KtvSongBean, Integer>() {
                        @Override
                        public Integer apply(@io.reactivex.annotations.NonNull KtvSongBean ktvSongBean) throws Exception {
                            return state;
                        }
                    });
        }

        return Observable.just(state);
    }


    @Override
    public boolean check(@androidx.annotation.NonNull BiConsumer<KtvSongBean, callback2.Consumer<Integer>> requestKtv, Context context) {
        // When offline it returns false without any request; true only means the lookup started,
        // and the outcome arrives later through the subscriber.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            LoadingDialog.cancel();
            return false;
        }

        // getCurrentSong is dereferenced directly, so a current song must exist before check is
        // called.
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();

        AppCore.getInstance().getCacheManager().getKtvModel().getKtvSongBean(AppContext.getContext(), songBean.getSongId(), songBean.getSourceApi())
                .observeOn(Schedulers.main())
                .flatMap(ktvSongBean -> chooseKtvAction(requestKtv, context, ktvSongBean))
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        LoadingDialog.cancel();
                        XLog.e("播放伴奏 error " + e);
                        // Messages are chosen in order: an unsupported-song exception first, then
                        // code -1 shows the exception's own message, and anything else shows a
                        // generic retry text.
                        if (e instanceof NotSupportKtvException) {
                            ToastHelper.showToastOnMainThread("当前歌曲暂不支持K歌，敬请期待");
                        } else if (e.getCode() == -1) {
                            ToastHelper.showToastOnMainThread(e.getMessage());
                        } else {
                            ToastHelper.showToastOnMainThread("检查失败，请重试");
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(Integer integer) {
                        LoadingDialog.cancel();
                    }
                });
        return true;
    }


    /**
     * Wraps the caller's callback in an Observable that emits only when the caller reports a
     * state; if it never calls back, nothing is emitted and this code does not cancel the loading
     * dialog.
     */
    private ObservableSource chooseKtvAction(final BiConsumer<KtvSongBean, callback2.Consumer<Integer>> requestCall, final Context context, final KtvSongBean currentPlaySongBean) throws Exception {
        return Observable.<Integer>create(ktvSongBeanObservableEmitter -> requestKtv(requestCall, currentPlaySongBean, ktvSongBeanObservableEmitter))
                .observeOn(Schedulers.work())
                .flatMap(integer -> handleSongAction(currentPlaySongBean, context, integer));
    }


    public static void requestKtv(BiConsumer<KtvSongBean, callback2.Consumer<Integer>> requestKtv,
                                  KtvSongBean currentPlaySongBean,
                                  ObservableEmitter<Integer> e) throws Exception {
        // The caller receives the song plus a Consumer whose call feeds emitResult with the chosen
        // state.
        requestKtv.accept(currentPlaySongBean, integer -> emitResult(e, integer));
    }

    public SymeNoPresenter(PlayDialogContracts.KtvPlayView ktvPlayView) {
        super(ktvPlayView);

    }


}
