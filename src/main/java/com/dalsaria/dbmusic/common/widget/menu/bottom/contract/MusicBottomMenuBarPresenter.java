/*
 * Drives a media bottom menu bar. Playback events are passed to the view, and user actions such as
 * toggling play, previous and next, seeking, cycling the play mode, collecting songs and starting
 * KTV become calls on PlayerManager, the cache manager's KTV model and the collect API. Most
 * actions wrap player calls in an RxJava chain that does its work on the io scheduler and delivers
 * on main, and every subscription's Disposable goes to the base presenter's add. Network actions
 * check connectivity first and do nothing, or return false, when offline. Collect and uncollect
 * run a login first when the user is logged out.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarPresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.xfunc.XPair;
import com.zenderex.loading.dialog.LoadingDialog;

import scheduler.Schedulers;

import app.music.MusicManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import app.player.PlayerConstants;

import io.reactivex.annotations.NonNull;

import callback2.BiConsumer;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import app.flow.ErrorHelper;

import player.PlayerManager;

import observer.Observer2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import util.collection.CollectionSearch;

import app.report3.AnalyticsReporter;
import app.report3.FromTypeNames;

public class MusicBottomMenuBarPresenter
        extends BaseBottomMenuBarPresenter<MusicBottomMenuBarContract.IMusicBottomMenuBarView>
        implements MusicBottomMenuBarContract.MusicBottomMenuBarActions {

    public static final String TAG = "MusicBottomMenuBarPresenter";

    public MusicBottomMenuBarPresenter(MusicBottomMenuBarContract.IMusicBottomMenuBarView iView) {
        super(iView);
    }

    @Override
    public void onPlayReset() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent playStatusChangedEvent) {
        // Each play status event goes to the view unchanged as the current song, with no filtering
        // here.
        getView().updateCurrentSong(playStatusChangedEvent);
    }

    @Override
    public void onProgressChanged(PlayStatusChangedEvent progressChangedEvent) {
        // Progress events are forwarded as they arrive; nothing is throttled here.
        getView().updateProgress(progressChangedEvent);
    }

    @Override
    public void onPlayListChange(int size) {

    }

    @Override
    public void onBottomMenuShow() {
        // Toggles play and pause on the io scheduler. The result is delivered on the main
        // scheduler.
        Observable.just("")
                .map(aa -> PlayerManager.getInstance().togglePlayPause())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Boolean>() {
                    // The playing state returned by togglePlayPause arrives here and is dropped,
                    // so the view is not refreshed by this action.
                    @Override
                    public void onResult(final Boolean isPlaying) {

                    }

                    @Override
                    public void onSubscribed(final Disposable d) {
                        // Like every subscription in this presenter, the Disposable is handed to
                        // the base presenter's add.
                        add(d);
                    }
                });
    }

    @Override
    public void onBottomMenuHide() {
        // Hiding the menu plays the next song through playNextSong on the io scheduler; the
        // empty-string item only carries that work onto the thread.
        Observable.just("")
                .doOnNext(aa -> playNextSong(aa))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onResult(String s) {

                    }

                    @Override
                    public void onSubscribed(final Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void fastForward(final Context context, final long currentPosition) {
        // The target is 15 seconds ahead, since 15 * SECOND_IN_MILLIS is 15000 ms: from 60000 it
        // seeks to 75000. The second argument receives a Boolean callback, which replyFalse always
        // answers with false.
        PlayerManager.getInstance().seekTo(
                currentPosition + 15 * DateUtils.SECOND_IN_MILLIS,
                aBoolean -> replyFalse(aBoolean)
        );
    }

    @Override
    public void previous() {
        // Offline, nothing happens. Otherwise the current song is looked up in the play list by
        // id. At index 0 a toast is shown instead of going back. When the song is absent, it goes
        // back unless the music queue holds exactly one item.
        Observable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(final String aa) throws Exception {
                        if (NetworkUtils2.isConnected()) {
                            // The pair's key is used as the song's position in the play list, and
                            // a null pair means no song with that id was found.
                            XPair<Integer, SongBean> song = CollectionSearch.
                                    findFirstWithIndex(PlayerManager.getInstance().getCurrentSong(),
                                            PlayerManager.getInstance().getPlayList(), new CollectionSearch.Matcher2<SongBean, SongBean>() {
                                                @Override
                                                public boolean test(final SongBean lhs, final SongBean rhs) {
                                                    // Songs match on id alone. TextUtils.equals treats
                                                    // two null ids as equal.
                                                    return TextUtils.equals(lhs.getSongId(), rhs.getSongId());
                                                }
                                            });

                            if (song == null) {
                                // Example: with the song absent and a queue size of 1, the toast
                                // appears; with a queue size of 5, playPrevious is called.
                                if (MusicManager.getInstance().getQueueSize() == 1) {
                                    ToastHelper.showToastOnMainThread("\u6ca1\u6709\u4e0a\u4e00\u9996\u6b4c\u66f2");
                                } else {
                                    PlayerManager.getInstance().playPrevious();
                                }
                            } else {
                                // Key 0 means the current song is first in the list, so there is
                                // no earlier song to move to.
                                if (song.key == 0) {
                                    ToastHelper.showToastOnMainThread("\u6ca1\u6709\u4e0a\u4e00\u9996\u6b4c\u66f2");
                                } else {
                                    PlayerManager.getInstance().playPrevious();
                                }
                            }
                        }
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onResult(String s) {

                    }

                    @Override
                    public void onSubscribed(final Disposable d) {
                        add(d);
                    }
                });

    }

    @Override
    public void rewind(Context context, long currentPosition) {
        // Seeks 15000 ms back, so 60000 becomes 45000. The seek callback is answered with false
        // inline.
        PlayerManager.getInstance().seekTo(
                currentPosition - 15 * DateUtils.SECOND_IN_MILLIS,
                aBoolean -> aBoolean.call(false)
        );
    }

    @Override
    public void seekTo(Context context, long seekTo) {
        // Seeks to an absolute position in ms, answering the callback with false as rewind does.
        PlayerManager.getInstance().seekTo(
                seekTo,
                aBoolean -> aBoolean.call(false)
        );
    }

    @Override
    public boolean playKtv2(final String ktvUrl, @androidx.annotation.NonNull final BiConsumer<KtvSongBean, callback2.Consumer<Integer>> ktvAction, final Context context) {
        // Offline, or with nothing playing, the loading dialog is cancelled and false tells the
        // caller that no request was started.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc");
            LoadingDialog.cancel();
            return false;
        }

        SongBean playingSong = PlayerManager.getInstance().getCurrentSong();
        if (playingSong == null) {
            LoadingDialog.cancel();
            return false;
        }
        // Fetches the KTV bean for the URL and the playing song's source API, then moves to main.
        // As a result, ktvAction is invoked on the main scheduler when chooseKtvAction's
        // Observable is subscribed.
        AppCore.getInstance().getCacheManager()
                .getKtvModel()
                .getKtvSongBean(AppContext.getContext(), ktvUrl, playingSong.getSourceApi())
                .observeOn(Schedulers.main())
                .flatMap(new Function<KtvSongBean, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final KtvSongBean _ktvSongBean) throws Exception {
                        return chooseKtvAction(ktvAction, context, _ktvSongBean);

                    }
                })
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onResult(Integer integer) {
                        // The dialog closes once the chosen follow-up work has emitted its result.
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onFailed(RxCompatException error) {
                        // NotSupportKtvException gets its own toast, code -1 shows the error's own
                        // message, and any other error gets a generic retry toast. The dialog is
                        // cancelled in every case.
                        super.onFailed(error);
                        LoadingDialog.cancel();
                        XLog.e("\u64ad\u653e\u4f34\u594f error " + error);
                        if (error instanceof NotSupportKtvException) {
                            ToastHelper.showToastOnMainThread("\u5f53\u524d\u6b4c\u66f2\u6682\u4e0d\u652f\u6301K\u6b4c\uff0c\u656c\u8bf7\u671f\u5f85");
                        } else if (error.getCode() == -1) {
                            ToastHelper.showToastOnMainThread(error.getMessage());
                        } else {
                            ToastHelper.showToastOnMainThread("\u68c0\u67e5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    }
                });
        // True only means the request was started; the outcome arrives later through the
        // subscriber above.
        return true;
    }

    private ObservableSource<Integer> chooseKtvAction(final BiConsumer<KtvSongBean, callback2.Consumer<Integer>> ktvAction, final Context context, final KtvSongBean _ktvSongBean) throws Exception {
        // Nothing is emitted until ktvAction calls its callback. If it never does, the chain stays
        // open and onResult never cancels the dialog. The reported choice then moves to the
        // background scheduler before handleKtvResult maps it to work.
        return Observable.<Integer>create(emitter -> bridgeKtvResult(ktvAction, _ktvSongBean, emitter))
                .observeOn(Schedulers.background())
                .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer type) throws Exception {
                        return handleKtvResult(_ktvSongBean, context, type);
                    }
                });
    }

    private ObservableSource<Integer> handleKtvResult(final KtvSongBean _ktvSongBean, final Context context, final Integer type) throws Exception {
        ObservableSource<Integer> observable = null;
        // 2 plays the bean, 1 adds it to the order list and shows a toast, and any other value
        // passes straight through. Each branch maps its result back to type so the subscriber
        // receives the choice that was made.
        if (type == 2) {
            // Play the song and close the song play page if it is on top
            Activity activity = ActivityUtils.getTopActivity();
            // The top activity is read, and finish() is called, while the chain is still being
            // built, which is before the returned play chain is subscribed.
            observable = AppCore.getInstance().getCacheManager()
                    .getKtvModel()
                    .playKtv(AppContext.getContext(), _ktvSongBean)
                    .map(new Function<KtvSongBean, Integer>() {
                        @Override
                        public Integer apply(@NonNull final KtvSongBean aa) throws Exception {
                            return type;
                        }
                    });
            if (activity instanceof AbsSongPlayBusinessActivity) {
                activity.finish();
            }
        } else if (type == 1) {
            // Add the song to the order list
            observable = AppCore.getInstance().getCacheManager()
                    .getKtvModel()
                    .addKtvSongBean(context, _ktvSongBean).doOnNext(new Consumer<KtvSongBean>() {
                        @Override
                        public void accept(final KtvSongBean s) throws Exception {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list));
                        }
                    }).map(new Function<KtvSongBean, Integer>() {
                        @Override
                        public Integer apply(@NonNull final KtvSongBean aa) throws Exception {
                            return type;
                        }
                    });
        } else {
            // A value such as 0 is emitted unchanged, so onResult still cancels the dialog.
            observable = Observable.just(type);
        }
        return observable;
    }

    @Override
    public void collectSong(final Context context) {
        // Offline, it only logs.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc");
            return;
        }

        Single<Boolean> observable2 = null;
        if (!UserHelper.isUserLoggedIn()) {
            observable2 = loginIfNeeded(context);
        } else {
            observable2 = Single.just(true);
        }

        // filter turns the Single into a Maybe. A false login result completes empty, so doCollect
        // runs only after a successful login or when the user is already logged in.
        add(observable2.filter((Predicate<Boolean>) aBoolean -> isLoggedInTrue(aBoolean))
                .subscribe(aBoolean -> doCollect(aBoolean)));
    }

    private void doCollect(Boolean aBoolean) throws Exception {
        // The playing song is read when this step runs. After a login prompt, that is whatever is
        // playing once the login finishes.
        final SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        AppCore.getInstance()
                .getMusicService().getCollectApi()
                .collect(songBean)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onResponse(final BaseHttpResponse baseHttpResponse) {
                        // This presenter writes 1 as the collected value, and doUncollect writes
                        // 2; the view receives the same number.
                        songBean.setIsCollect(1);
                        // The info bean is optional, and the flag is copied to it only when it
                        // exists.
                        if (songBean.getSongInfoBean() != null) {
                            songBean.getSongInfoBean().setIscollect(1);
                        }
                        // The playback controller receives the changed bean before the view reads
                        // the flag back from it and the collect event is broadcast.
                        AppCore.getInstance()
                                .getPlaybackController()
                                .updateSong(songBean);

                        getView().updateMusicCollectStatus(songBean.getIsCollect());
                        RxBusHelper.sendCollectSong(true, songBean);
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.collection_of_songs_successfully));
                    }

                    @Override
                    public void onSubscribed(final Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void uncollectSong(final Context context) {
        // Mirrors collectSong: offline it only logs, a logged-out user logs in first, and a false
        // result stops the uncancel step from running.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc");
            return;
        }

        Single<Boolean> observable2 = null;
        if (!UserHelper.isUserLoggedIn()) {
            observable2 = loginIfNeeded(context);
        } else {
            observable2 = Single.just(true);
        }

        add(observable2.filter((Predicate<Boolean>) aBoolean -> isLoggedInUncollect(aBoolean))
                .subscribe(aBoolean -> doUncollect(aBoolean)));
    }

    private void doUncollect(Boolean aBoolean) throws Exception {
        final SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        AppCore.getInstance()
                .getMusicService().getCollectApi()
                .cancelCollect(songBean)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onResponse(final BaseHttpResponse baseHttpResponse) {
                        // On success, 2 is written to both flags and the view is refreshed with 2.
                        // Here the toast comes before the broadcast, the reverse of the order in
                        // doCollect.
                        songBean.setIsCollect(2);
                        if (songBean.getSongInfoBean() != null) {
                            songBean.getSongInfoBean().setIscollect(2);
                        }
                        AppCore.getInstance()
                                .getPlaybackController()
                                .updateSong(songBean);

                        getView().updateMusicCollectStatus(songBean.getIsCollect());
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.uncollected_songs_successfully));
                        RxBusHelper.sendCollectSong(false, songBean);
                    }

                    @Override
                    public void onSubscribed(final Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void switchPlayMode(final boolean cycleMode) {
        // Cycling writes a new mode and sends reports, while refreshing only reads and shows the
        // current mode.
        if (cycleMode) {
            cyclePlayMode();
        } else {
            refreshPlayMode();
        }
    }

    public final void cyclePlayMode() {
        // Observable.just evaluates its argument on the calling thread, so the current mode is
        // read before subscribeOn applies. nextPlayMode and the write then run on io, and the
        // view, toast and reports run on main.
        Observable.just(PlayerManager.getInstance().getPlayMode())
                .map(integer -> nextPlayMode(integer))
                .doOnNext(integer -> applyPlayMode(integer))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onResult(Integer playMode) {
                        getView().updatePlayMode(playMode);
                        String changRes;
                        // Mode 1 and mode 3 each get their own toast and report label, and every
                        // other mode shares a third pair.
                        if (playMode == 1) {
                            ToastHelper.showToastOnMainThread("\u5df2\u5207\u6362\u5230\u5355\u66f2\u5faa\u73af\u64ad\u653e\u6a21\u5f0f");
                            changRes = "\u5355\u66f2\u5faa\u73af";
                        } else if (playMode == 3) {
                            ToastHelper.showToastOnMainThread("\u5df2\u5207\u6362\u5230\u968f\u673a\u64ad\u653e\u6a21\u5f0f");
                            changRes = "\u968f\u673a\u64ad\u653e";
                        } else {
                            ToastHelper.showToastOnMainThread("\u5df2\u5207\u6362\u5230\u987a\u5e8f\u64ad\u653e\u6a21\u5f0f");
                            changRes = "\u987a\u5e8f\u64ad\u653e";
                        }

                        // The song may be null, in which case the record's id and name fall back
                        // to empty strings.
                        SongBean songBean = PlayerManager.getInstance().getCurrentSong();

                        MusicRecordWrapper.RecordBuilder().setTopic("dbyy_music_play")
                                .setFunction("switch_playback_mode")
                                .setActionClick()
                                .addChangeRes(changRes)
                                .addMusicPlayTYpe()
                                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                                .addContentId(songBean == null ? "" : songBean.getSongId())
                                .addContentName(songBean == null ? "" : songBean.getSongName())
                                .submit();

                        // A separate analytics event is sent on every cycle, in addition to the
                        // record above.
                        AnalyticsReporter.getInstance().reportIdEvent("controller", "switch_mode");
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }
                });
    }

    public final void refreshPlayMode() {
        // Reads the mode on io through getPlayMode2 and shows it on main, without changing it,
        // showing a toast or sending a report.
        Observable.just("")
                .map(s -> getPlayMode2(s))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onResult(Integer playMode) {
                        getView().updatePlayMode(playMode);
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }
                });
    }

    public static void applyPlayMode(Integer integer) throws Exception {
        // Called from cyclePlayMode's doOnNext on the io scheduler to store the mode chosen by
        // nextPlayMode.
        PlayerManager.getInstance().setPlayMode(integer);
    }

    /**
     * Returns the mode that follows the given one in the cycle order,
     * or the first mode when the given one is the last or not in the order.
     */
    public static Integer nextPlayMode(Integer integer) throws Exception {
        // Example with a three-entry order: a mode found at index 1 returns entry 2. At index 2, i
        // becomes 3 and wraps to 0. For an absent mode, the loop leaves i at 3, it becomes 4, and
        // it also wraps to 0.
        int len = PlayerConstants.DEFAULT_PRIORITY_ORDER.length;
        int i = 0;
        for (; i < len; i++) {
            if (PlayerConstants.DEFAULT_PRIORITY_ORDER[i] == integer) {
                break;
            }
        }

        i++;
        // The order needs at least one entry, because index 0 is read after wrapping.
        if (i >= len) {
            i = 0;
        }
        return PlayerConstants.DEFAULT_PRIORITY_ORDER[i];
    }

    public static void playNextSong(String aa) throws Exception {
        // Offline, it does nothing. With two or more songs in the play list it plays the next one,
        // and with 0 or 1 it shows a toast. Unlike previous, it checks only the list size and not
        // the current position.
        if (NetworkUtils2.isConnected()) {
            if (PlayerManager.getInstance().getPlayList().size() > 1) {
                PlayerManager.getInstance().playNext();
            } else {
                ToastHelper.showToastOnMainThread("\u6ca1\u6709\u4e0b\u4e00\u9996\u6b4c\u66f2");
            }
        }
    }

    /**
     * Emits the result of the login flow.
     */
    public Single<Boolean> loginIfNeeded(final Context context) {
        // The Single succeeds with whatever value the login callback passes. Nothing else
        // completes it, so if the callback never fires, the collect or uncollect step never runs.
        return Single.create(emitter -> checkPermission(context, emitter));
    }

    public static Boolean isPlaying(final String aa) throws Exception {
        return PlayerManager.getInstance().isPlaying();
    }

    public static boolean isLoggedInUncollect(final Boolean aBoolean) throws Exception {
        // An identity predicate for uncollectSong's filter: true passes through and false is
        // dropped.
        return aBoolean;
    }

    public static boolean isLoggedInTrue(final Boolean aBoolean) throws Exception {
        // The same identity predicate, used by collectSong's filter.
        return aBoolean;
    }

    public static Integer getPlayMode2(final String aa) throws Exception {
        // Ignores its dummy argument and returns the player's current mode for refreshPlayMode.
        return PlayerManager.getInstance().getPlayMode();
    }

    public static void replyFalse(final callback2.Consumer<Boolean> aBooleanConsumer) {
        // Used by fastForward to answer the seek callback with false.
        aBooleanConsumer.call(false);
    }

    public static void emitResult(ObservableEmitter<Integer> emitter, Integer result) {
        // Emits one value and then completes. Because a create emitter is disposed on completion,
        // later calls from ktvAction are dropped.
        emitter.onNext(result);
        emitter.onComplete();
    }

    public static void checkPermission(Context context, final SingleEmitter<Boolean> emitter) throws Exception {
        // Starts a login through the service returned by getEqualizerService and succeeds the
        // Single with the value the login callback reports.
        AppConfigManager.getInstance()
                .getEqualizerService()
                .login(context, emitter::onSuccess);
    }

    /**
     * Forwards the choice reported by ktvAction to the emitter.
     */
    public static void bridgeKtvResult(final BiConsumer<KtvSongBean, callback2.Consumer<Integer>> ktvAction, final KtvSongBean _ktvSongBean, final ObservableEmitter<Integer> emitter) throws Exception {
        // Each value ktvAction reports goes to emitResult, so only its first choice reaches
        // handleKtvResult.
        ktvAction.accept(_ktvSongBean, (callback2.Consumer<Integer>) integer -> emitResult(emitter, integer));
    }
}
