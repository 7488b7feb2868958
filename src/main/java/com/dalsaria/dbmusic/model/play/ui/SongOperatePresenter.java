/*
 * Collects and uncollects the current song and MVs through the music service APIs and reports the
 * results to the view. Each entry point that takes a Context first passes a login gate. A
 * logged-in user continues at once; otherwise requestPermission runs the login call, and a false
 * answer is dropped by the filter helpers. A successful song request updates the bean's collect
 * flag, the playback controller, the view and the bus. MV requests show a loading dialog that is
 * closed on success, on failure or when login is refused.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.text.TextUtils;

import callback2.Consumer;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import player.PlayerManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import scheduler.Schedulers;

import app.flow.ErrorHelper;

/**
 * The view type only needs IView. MV callbacks and loading dialogs are used only when the view at
 * call time also implements IMvOperate.
 */
public class SongOperatePresenter<T extends SongOperateContract.IView> extends BasePresenter<T> implements SongOperateContract.Operations {

    public SongOperatePresenter(T view) {
        super(view);
    }

    /**
     * isCollect is the song's current state: true sends the uncollect request and false the
     * collect request. A missing song shows a toast, while a song without an id returns silently.
     */
    @Override
    public void toggleCollect(boolean isCollect) {
        SongBean song = PlayerManager.getInstance().getCurrentSong();
        if(null == song){
            ToastHelper.show(ResourceUtils2.getString(R.string.no_songs_are_currently_playing));
            return;
        }
        if (TextUtils.isEmpty(song.getSongId())) {
            return;
        }
        if (isCollect) {
            unCollectSong(song);
        } else {
            collectSong(song);
        }
    }

    @Override
    public void handleCollectFlag(Context context, Object collected) {
        // Only a Boolean collected value toggles; any other object, including null, shows the
        // no-data toast. A refused login ends the chain with no toast.
        add((UserHelper.isUserLoggedIn() ? Single.just(true) : requestPermission(context))
                .filter(SongOperatePresenter::checkSongFlag)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isPermission) throws Exception {
                        if (collected instanceof Boolean) {
                            toggleCollect((Boolean) collected);
                        } else {
                            ToastHelper.show(ResourceUtils2.getString(R.string.no_data_obtained));
                        }
                    }
                }));
    }

    //收藏mv
    @Override
    public void collectMvFromContext(Context context, boolean isCollect, String mvBizId, String mvName, String mvAlbunId, String mvAuthorId, String mvAuthorName) {
        // Empty names are replaced by placeholders before sending. The final copies let the
        // subscriber capture them.
        if (TextUtils.isEmpty(mvName)) {
            mvName = "未知";
        }
        //如果歌手没名字
        if (TextUtils.isEmpty(mvAuthorName)) {
            mvAuthorName = "未知歌手";
        }
        String finalMvName = mvName;
        String finalMvAuthorName = mvAuthorName;
        // The dialog is shown before the login gate, so it also covers the login step. When login
        // is refused, doOnSuccess closes it, because the filter then stops the chain before
        // collectMv could close it.
        if (getView() instanceof SongOperateContract.IMvOperate) {
            ((SongOperateContract.IMvOperate) getView()).showLoadingDialog();
        }
        add((UserHelper.isUserLoggedIn() ? Single.just(true) : requestPermission(context))
                .doOnSuccess(granted -> {
                    if (!granted && getView() instanceof SongOperateContract.IMvOperate) {
                        ((SongOperateContract.IMvOperate) getView()).cancelLoadingDialog();
                    }
                })
                .filter(SongOperatePresenter::checkMvFlag)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isPermission) throws Exception {
                        collectMv(mvBizId, finalMvName, mvAlbunId, mvAuthorId, finalMvAuthorName);
                    }
                }));
    }

    /**
     * On success, collect flag 1 is set on the bean and, if present, on its song info. The
     * playback controller then gets the updated bean so the player's copy matches. Finally the
     * view, the bus and the toast are notified, in that order.
     */
    public final void collectSong(final SongBean songBean) {
        AppCore.getInstance().getMusicService().getCollectApi().collect(songBean)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        SongOperatePresenter.this.add(disposable);
                    }

                    @Override
                    public void onResult(BaseHttpResponse o) {
                        songBean.setIsCollect(1);
                        if (songBean.getSongInfoBean() != null) {
                            songBean.getSongInfoBean().setIscollect(1);
                        }
                        AppCore.getInstance().getPlaybackController().updateSong(songBean);
                        getView().onRequestCollectionSuccess(songBean);
                        RxBusHelper.sendCollectSong(true, songBean);
                        ToastHelper.show(ResourceUtils2.getString(R.string.collection_of_songs_successfully));
                    }
                });
    }

    /**
     * Mirrors collectSong with flag 2, except that the toast is shown before the bus event.
     */
    public final void unCollectSong(final SongBean songBean) {
        AppCore.getInstance().getMusicService().getCollectApi().cancelCollect(songBean)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {

                    @Override
                    public void onSubscribed(Disposable disposable) {
                        SongOperatePresenter.this.add(disposable);
                    }

                    @Override
                    public void onResult(BaseHttpResponse o) {
                        songBean.setIsCollect(2);
                        if (songBean.getSongInfoBean() != null) {
                            songBean.getSongInfoBean().setIscollect(2);
                        }
                        AppCore.getInstance().getPlaybackController().updateSong(songBean);
                        getView().onRequestUnCollectionSuccess(songBean);
                        ToastHelper.show(ResourceUtils2.getString(R.string.uncollected_songs_successfully));
                        RxBusHelper.sendCollectSong(false, songBean);
                    }
                });
    }

    /**
     * Identity predicate for filter. True passes the login result on; false completes the
     * resulting Maybe without calling the subscriber. A null Boolean would fail on unboxing.
     */
    public static boolean checkSongFlag(Boolean integer) throws Exception {
        return integer;
    }

    /**
     * Lazy: the login call starts only on subscription, and again for each subscriber. The first
     * value the login callback reports becomes the result, and later calls are ignored by the
     * emitter. If the callback is never called, the Single never succeeds.
     */
    public Single<Boolean> requestPermission(Context context) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                AppConfigManager
                        .getInstance()
                        .getEqualizerService()
                        .login(
                                context
                                , new Consumer<Boolean>() {
                                    @Override
                                    public void call(Boolean val) {
                                        emitter.onSuccess(val);
                                    }
                                }
                        );
            }
        });
    }

    /**
     * Same identity filter as checkSongFlag, used on the MV collect path.
     */
    public static boolean checkMvFlag(Boolean integer) throws Exception {
        return integer;
    }

    //取消收藏 mv
    @Override
    public void unCollectMv(Context context, String bizId) {
        // The dialog follows the same lifecycle as in collectMvFromContext. It is shown here and
        // closed on a refused login, on success after the callbacks and bus event, or on failure
        // after the default failure handling.
        if (getView() instanceof SongOperateContract.IMvOperate) {
            ((SongOperateContract.IMvOperate) getView()).showLoadingDialog();
        }
        add((UserHelper.isUserLoggedIn() ? Single.just(true) : requestPermission(context))
                .doOnSuccess(granted -> {
                    if (!granted && getView() instanceof SongOperateContract.IMvOperate) {
                        ((SongOperateContract.IMvOperate) getView()).cancelLoadingDialog();
                    }
                })
                .filter(SongOperatePresenter::checkUnCollectFlag)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs only after the login gate passes. Its own disposable is added
                        // separately from the outer one.
                        AppCore.getInstance().getMusicService().getMvApi().cancelMvCollect(bizId)
                                .compose(ErrorHelper.baseResponseTransformer())
                                .observeOn(Schedulers.main())
                                .subscribe(new Observer2<BaseHttpResponse>() {
                                    @Override
                                    public void onSubscribed(Disposable d) {
                                        SongOperatePresenter.this.add(d);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (SongOperatePresenter.this.getView() instanceof SongOperateContract.IMvOperate) {
                                            ((SongOperateContract.IMvOperate) SongOperatePresenter.this.getView()).onUnCollectMv(bizId);
                                        }
                                        ToastHelper.show(ResourceUtils2.getString(R.string.uncollected_mv_successfully));
                                        RxBusHelper.sendCollectMv(false, bizId);
                                        if (SongOperatePresenter.this.getView() instanceof SongOperateContract.IMvOperate) {
                                            ((SongOperateContract.IMvOperate) SongOperatePresenter.this.getView()).cancelLoadingDialog();
                                        }
                                    }

                                    @Override
                                    public void onFailure(RxCompatException ex) {
                                        super.onFailure(ex);
                                        if (SongOperatePresenter.this.getView() instanceof SongOperateContract.IMvOperate) {
                                            ((SongOperateContract.IMvOperate) SongOperatePresenter.this.getView()).cancelLoadingDialog();
                                        }
                                    }
                                });
                    }
                }));
    }

    /**
     * Same identity filter, used on the MV uncollect path.
     */
    public static boolean checkUnCollectFlag(Boolean integer) throws Exception {
        return integer;
    }

    /**
     * Sends the MV fields through the MV API. When reached from collectMvFromContext, the loading
     * dialog was opened there, and this method only closes it.
     */
    @Override
    public void collectMv(String bizId, String mvName, String mvAlbumId, String mvAuthorId, String mvAuthorName) {
        AppCore.getInstance().getMusicService().getMvApi().reportMvPlay(bizId, mvName, mvAlbumId, mvAuthorId, mvAuthorName)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        SongOperatePresenter.this.add(d);
                    }

                    @Override
                    public void onSuccess() {
                        // The view is notified before the toast and bus event, and the dialog is
                        // closed last.
                        if (SongOperatePresenter.this.getView() instanceof SongOperateContract.IMvOperate) {
                            ((SongOperateContract.IMvOperate) SongOperatePresenter.this.getView()).onCollectMv(bizId);
                        }
                        ToastHelper.show(ResourceUtils2.getString(R.string.collection_of_mv_successfully));
                        RxBusHelper.sendCollectMv(true, bizId);
                        if (SongOperatePresenter.this.getView() instanceof SongOperateContract.IMvOperate) {
                            ((SongOperateContract.IMvOperate) SongOperatePresenter.this.getView()).cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(RxCompatException ex) {
                        super.onFailure(ex);
                        if (SongOperatePresenter.this.getView() instanceof SongOperateContract.IMvOperate) {
                            ((SongOperateContract.IMvOperate) SongOperatePresenter.this.getView()).cancelLoadingDialog();
                        }
                    }
                });

    }
}
