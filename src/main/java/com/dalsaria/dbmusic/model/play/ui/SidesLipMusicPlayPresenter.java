/*
 * Presenter for the side music-play panel. It rebuilds the menu view models when the playing song
 * changes, cycles the player's repeat mode, switches the lyric display style and reports that
 * choice to analytics, and starts the KTV accompaniment flow. Player state is read or written off
 * the main thread, and results reach the IView on the main thread. Each subscription's disposable
 * is passed to add. The currentSong field is set by onSongSelected and read by playKtvSong. A
 * lyric style change either writes the setting at once or, for lyric type 4, waits on
 * SongListCountChecker, the screensaver dialog and the lyric show checker.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.text.TextUtils;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.play.ui.dialog.ScreensaverSwitchDialog;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.NetworkUtils2;
import com.zenderex.loading.dialog.LoadingDialog;

import app.player.PlayerConstants;

import app.core2.AppConfigManager;
import app.core2.AppCore;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import observer.Observer2;

import player.PlayerManager;

import app.report3.AnalyticsReporter;
import app.report3.FromTypeNames;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import scheduler.Schedulers;

import app.flow.SongListCountChecker;

@Deprecated
public class SidesLipMusicPlayPresenter extends MenuPlayViewPresenter<SidesLipMusicPlayContract.IView> implements SidesLipMusicPlayContract.Presenter {

    /**
     * Last song given to onSongSelected. It is used to skip repeated selections of the same id and
     * to supply getSourceApi in playKtvSong. It starts as an empty SongBean, so the first non-null
     * selection is compared against that bean's id. onSongSelected(null) can set it to null, after
     * which playKtvSong returns false.
     */
    public SongBean currentSong = new SongBean();

    public SidesLipMusicPlayPresenter(SidesLipMusicPlayContract.IView iView) {
        super(iView);
    }

    /**
     * Asks PlayerManager for the playing flag on every call, so the play/pause item follows the
     * player at call time.
     */
    @Override
    public ContentVm getExtraVm() {
        return getPlayPauseVm(PlayerManager.getInstance().isPlaying());
    }

    /**
     * Like getExtraVm, this is built from the player's current mode each time it is asked for.
     */
    @Override
    public ContentVm getTrailingExtraVm() {
        return getRepeatModeVm(PlayerManager.getInstance().getPlayMode());
    }

    /**
     * Appends the bars in a fixed order: play panel, control, lyric style, then related video only
     * when a song is given. A null song therefore yields three entries instead of four. Called on
     * the computation scheduler from onSongSelected.
     */
    private void fillMenuList(SongBean songBean, ArrayList<MenBarVm> data) throws Exception {
        data.add(getPlayPanelMenu(SongDisplayUtils.hasAccompaniment(songBean)));
        data.add(getControlMenu(songBean));
        data.add(getLyricStyleMenu());
        if (songBean != null) {
            data.add(getRelatedVideoMenu());
        }
    }

    /**
     * 当前播放的歌曲 修改了
     */
    @Override
    public void onSongSelected(SongBean musicInfoVo) {
        // A song with the same id as the stored one needs no new menu, so nothing is rebuilt or
        // sent to the view.
        if (musicInfoVo != null
                && TextUtils.equals(SongDisplayUtils.getSongId(currentSong), SongDisplayUtils.getSongId(musicInfoVo))) {
            //如果是同一首则 不响应数据
            return;
        }
        if (musicInfoVo == null && currentSong == null) {
            //如果都为null则 不去响应
            return;
        }
        // The field is updated before the menu is built, so a second call that arrives while the
        // list is being filled already compares against this song.
        currentSong = musicInfoVo;
        // The empty list is created on the calling thread, filled on the computation scheduler and
        // handed to the view on the main thread.
        Observable.just(new ArrayList<MenBarVm>())
                .observeOn(Schedulers.computation())
                .doOnNext(contentItemList -> fillMenuList(musicInfoVo, contentItemList))
                .observeOn(Schedulers.main())
                .subscribe(
                        new Observer2<ArrayList<MenBarVm>>() {
                            @Override
                            public void onResult(ArrayList<MenBarVm> ktvItemLinks) {
                                // The view may be detached by the time the list arrives; in that
                                // case the result is dropped.
                                SidesLipMusicPlayContract.IView vIew = getView();
                                if (vIew != null) {
                                    vIew.onRequestData(ktvItemLinks);
                                }
                            }


                            @Override
                            public void onSubscribed(Disposable d) {
                                SidesLipMusicPlayPresenter.this.add(d);
                            }
                        }
                );
    }

    /**
     * Emits exactly one value and then completes. As the KTV mode consumer, it ends the flow after
     * the first reported mode.
     */
    public static void emitValue(ObservableEmitter<Integer> emitter, Integer integer) {
        emitter.onNext(integer);
        emitter.onComplete();
    }

    // 计算下一次应该要循环什么播放模式
    public static Integer nextPlayMode(Integer integer) throws Exception {
        // Finds the current mode in DEFAULT_PRIORITY_ORDER and returns the entry after it,
        // wrapping to the first. With three entries, the second returns the third and the third
        // returns the first. A mode not in the array leaves index at -1, which becomes 0, so the
        // first entry is returned. The array must not be empty, or index 0 is out of bounds.
        int[] defaultPriorityOrder = PlayerConstants.DEFAULT_PRIORITY_ORDER;
        int length = defaultPriorityOrder.length;
        int index = -1;
        for (int a = 0; a < length; a++) {
            if (defaultPriorityOrder[a] == integer) {
                index = a;
                break;
            }
        }
        index++;
        if (index >= length) {
            index = 0;
        }
        return defaultPriorityOrder[index];
    }

    /**
     * The placeholder string only starts the chain. The current mode is read, advanced with
     * nextPlayMode and written back, all on the background scheduler. The new mode then reaches
     * repeatConsumer and a toast on the main thread.
     */
    @Override
    public void requestCount(@androidx.annotation.NonNull Consumer<Integer> repeatConsumer) {
        Observable.just("")
                .map(s -> SidesLipMusicPlayPresenter.getPlayModeValue(s))
                .map(mode -> SidesLipMusicPlayPresenter.nextPlayMode(mode))
                .doOnNext(integer -> setPlayModeValue(integer))
                .subscribeOn(Schedulers.background())
                .observeOn(Schedulers.main())
                .subscribe(
                        new Observer2<Integer>() {
                            @Override
                            public void onResult(Integer integer) {

                                // If the view is gone, the new mode is already saved in the
                                // player, but neither the consumer nor the toast runs.
                                SidesLipMusicPlayContract.IView vIew = getView();
                                if (vIew != null) {
                                    repeatConsumer.call(integer);
                                }else{
                                    return;
                                }
                                // Modes 1 and 3 each get their own toast; any other mode gets the
                                // third message.
                                if (integer.intValue() == 1) {
                                    ToastHelper.show("已切换到单曲循环播放模式");
                                }//单曲
                                else if (integer.intValue() == 3) {
                                    ToastHelper.show("已切换到随机播放模式");
                                }//随机
                                else {
                                    ToastHelper.show("已切换到顺序播放模式");
                                }//顺序

                            }

                            @Override
                            public void onSubscribed(@androidx.annotation.NonNull Disposable d) {
                                SidesLipMusicPlayPresenter.this.add(d);
                            }
                        }
                );
    }

    /**
     * Starts the style change, then reports analytics at once. The reports do not wait for the
     * dialog or the checker, so they are sent even when the style ends up unchanged.
     */
    @Override
    public void openMenu(Context context, int type, @androidx.annotation.NonNull Consumer<Integer> onLyricTypeChange) {
        // This chooser is only invoked through confirmElsaRex, which is reached for lyric type 4
        // alone; for other types changeElsaRex applies or rejects the type itself.
        changeElsaRex(context, type, onLyricTypeChange, new Consumer<Consumer<Boolean>>() {
            @Override
            public void call(Consumer<Boolean> callback) {
                // The first dialog action answers false and the second answers true. On true,
                // ElsaRexCallback applies the type directly. On false, it runs the lyric show
                // checker.
                ScreensaverSwitchDialog.create(context,
                        new VoidAction() {
                            @Override
                            public void call() {
                                callback.call(false);
                            }
                        },
                        new VoidAction() {
                            @Override
                            public void call() {
                                callback.call(true);
                            }
                        }
                ).show();
            }
        });

        // Types 51 to 57 map to analytics names; any other type sends no lyric_show event.
        String analysisElsaRex = "";
        switch (type) {
            case 51:
                analysisElsaRex = "vinyl_record";
                break;
            case 52:
                analysisElsaRex = "singer_photo";
                break;
            case 53:
                analysisElsaRex = "dynamic_lyric";
                break;
            case 54:
                analysisElsaRex = "tape";
                break;
            case 55:
                analysisElsaRex = "e-album";
                break;
            case 56:
                analysisElsaRex = "album";
                break;
            case 57:
                analysisElsaRex = "pure_simple";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(analysisElsaRex)) {
            AnalyticsReporter.getInstance().onEvent("lyric_show", analysisElsaRex);
        }

        // The same type mapping gives a display label for the play record; an unknown type submits
        // an empty label.
        String operate = "";
        switch (type) {
            case 51:
                operate = "黑胶唱片";
                break;
            case 52:
                operate = "歌手写真";
                break;
            case 53:
                operate = "动感歌词";
                break;
            case 54:
                operate = "复古磁带";
                break;
            case 55:
                operate = "电子相册";
                break;
            case 56:
                operate = "专辑图";
                break;
            case 57:
                operate = "极简";
                break;
            default:
                break;
        }
        // Content id and name fall back to empty strings when nothing is playing.
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction("lyric_show")
                .setActionClick()
                .addChangeRes(operate)
                .addMusicPlayTYpe()
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(songBean == null ? "" : songBean.getSongId())
                .addContentName(songBean == null ? "" : songBean.getSongName())
                .submit();
    }

    //歌词修改
    public final void changeElsaRex(Context context, int type, @androidx.annotation.NonNull Consumer<Integer> onLyricTypeChange, @androidx.annotation.NonNull Consumer<Consumer<Boolean>> showScreensaverChoice) {
        // Translates a menu type from 51 to 57 into the stored lyric type and applies it. Example:
        // 54 becomes 9, which is not 4, so it is written to settings and passed to
        // onLyricTypeChange at once. Type 55 becomes 4 and goes through runOrElse instead. An
        // unlisted type keeps 0, the same value as 51.
        int curLyricType = 0;
        switch (type) {
            case 51: {
                curLyricType = 0;
            }
            break;
            case 52: {
                curLyricType = 1;
            }
            break;
            case 53: {
                curLyricType = 2;
            }
            break;
            case 54: {
                curLyricType = 9;
            }
            break;
            case 55: {
                curLyricType = 4;
            }
            break;
            case 56: {
                curLyricType = 5;
            }
            break;
            case 57: {
                curLyricType = 7;
            }
            break;
            default:
                break;
        }
        // Copied into an effectively final local so the anonymous actions below can capture it.
        int finalCurLyricType = curLyricType;
        // Choosing the style already in use only shows a toast; nothing is stored and
        // onLyricTypeChange is not called.
        if (finalCurLyricType == AppCore.getInstance().getSettings().getElsaRexType()) {
            ToastHelper.show("当前正在使用该类型的歌词秀类型");
        } else {
            // Only lyric type 4 is gated. SongListCountChecker picks between showing the
            // screensaver chooser through confirmElsaRex and going straight to the lyric show
            // checker.
            if (finalCurLyricType == 4) {
                runOrElse(
                        new VoidAction() {
                            @Override
                            public void call() {
                                confirmElsaRex(showScreensaverChoice, finalCurLyricType, onLyricTypeChange, context);
                            }
                        },
                        new VoidAction() {
                            @Override
                            public void call() {
                                checkLyricPermission(context, finalCurLyricType, onLyricTypeChange);
                            }
                        }
                );
            } else {
                // Settings are written before the listener runs, so a listener that reads the
                // setting back already sees the new type.
                AppCore.getInstance().getSettings().setElsaRexType(finalCurLyricType);
                onLyricTypeChange.call(finalCurLyricType);
            }
        }
    }

    /**
     * Returns false only when there is no network or no stored song, and closes the loading dialog
     * in both cases. Otherwise it returns true as soon as the request is started, before any
     * result.
     */
    @Override
    public boolean playKtvSong(String songId, BiConsumer<KtvSongBean, Consumer<Integer>> callback) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            LoadingDialog.cancel();
            return false;
        }
        if (currentSong == null) {
            LoadingDialog.cancel();
            return false;
        }

        // The KTV bean is fetched for the given songId with the source API of currentSong. It is
        // then moved to the main thread, so createKtvFlow invokes the callback there.
        AppCore.getInstance().ktv().repository().getKtvSongBean(AppContext.getContext(), songId, currentSong.getSourceApi())
                .observeOn(Schedulers.main())
                .flatMap(ktvSongBean -> createKtvFlow(callback, ktvSongBean))
                .subscribe(
                        new Observer2<Integer>() {
                            @Override
                            public void onFailure(RxCompatException e) {
                                super.onFailure(e);
                                LoadingDialog.cancel();
                                SidesLipMusicPlayContract.IView vIew = getView();
                                if (vIew == null) {
                                    return;
                                }
                                XLog.e("播放伴奏 error " + e);
                                vIew.onRequestRefreshSong();
                                // The view is asked to refresh the song first. Then unsupported
                                // songs, errors with code -1 (whose own message is shown) and all
                                // other failures each get their own toast.
                                if (e instanceof NotSupportKtvException) {
                                    ToastHelper.show("当前歌曲暂不支持K歌，敬请期待");
                                } else if (e.getCode() == -1) {
                                    ToastHelper.show(e.getMessage());
                                } else {
                                    ToastHelper.show("检查失败，请重试");
                                }
                            }

                            @Override
                            public void onResult(Integer integer) {
                                // Success closes the loading dialog and refreshes the song
                                // display, whatever mode was reported.
                                LoadingDialog.cancel();
                                getView().onRequestRefreshSong();
                            }

                            @Override
                            public void onSubscribed(Disposable d) {
                                SidesLipMusicPlayPresenter.this.add(d);
                            }
                        });

        return true;
    }

    /**
     * The mode reported by the callback is handled on the io scheduler; the result is delivered
     * on the main thread.
     */
    private ObservableSource<Integer> createKtvFlow(BiConsumer<KtvSongBean, Consumer<Integer>> callback, KtvSongBean ktvSongBean) throws Exception {
        // If the callback never calls the mode consumer, this flow never emits, and playKtvSong's
        // observer gets neither a result nor a failure.
        return Observable
                .<Integer>create(emitter -> invokeKtvCallback(callback, ktvSongBean, emitter))
                .observeOn(Schedulers.io())
                .flatMap(
                        mode -> playKtvIfNeeded(ktvSongBean, mode)
                )
                .observeOn(Schedulers.main());
    }

    // Hands the song to the callback; the mode it reports is emitted once.
    public static void invokeKtvCallback(BiConsumer<KtvSongBean, Consumer<Integer>> callback, KtvSongBean ktvSongBean, ObservableEmitter<Integer> emitter) throws Exception {
        // Modes reported after the first arrive at an emitter that has already completed, so they
        // are ignored.
        callback.accept(ktvSongBean, mode -> emitValue(emitter, mode));
    }

    private ObservableSource<Integer> playKtvIfNeeded(KtvSongBean kBean, Integer mode) throws Exception {
        // Only mode 2 starts playback through the repository. The played bean is discarded and the
        // mode is passed on, so downstream always receives the reported mode. Other modes pass
        // straight through without playback.
        if (mode == 2) {
            return AppCore
                    .getInstance()
                    .ktv()
                    .repository()
                    .playKtv(AppContext.getContext(), kBean)
                    .map(newkBean -> mode);
        } else {
            return Observable.just(mode);
        }
    }

    @Override
    public void selectMenuType(@MenuDataType int type, final SongBean songBean) {
        // Builds the single bar for the requested type synchronously on the calling thread and
        // hands it to the view. Ids 5 and 9 both yield the lyric style bar.
        Observable.just(type)
                .map(new Function<Integer, MenBarVm>() {
                    @Override
                    public MenBarVm apply(@NonNull Integer typeId) throws Exception {
                        if (typeId == 1) {
                            return getPlayPanelMenu(SongDisplayUtils.hasAccompaniment(songBean));
                        } else if (typeId == 3) {
                            return getControlMenu(songBean);
                        } else if (typeId == 5) {
                            return getLyricStyleMenu();
                        } else if (typeId == 7) {
                            // In RxJava 2 a null returned from map becomes an error. For 7 and any
                            // unlisted id, onResult is therefore not called and the view is not
                            // updated.
                            return null;
                        } else if (typeId == 9) {
                            return getLyricStyleMenu();
                        } else if (typeId == 11) {
                            return getLyricColorMenu();
                        }
                        return null;
                    }
                })
                .subscribe(new Observer2<MenBarVm>() {
                    @Override
                    public void onSubscribed(@androidx.annotation.NonNull Disposable d) {
                        SidesLipMusicPlayPresenter.this.add(d);
                    }

                    @Override
                    public void onResult(MenBarVm itemVm) {
                        getView().onRequestUpdateData(itemVm);
                    }
                });
    }

    /**
     * The argument is ignored; the signature only fits the map step in requestCount.
     */
    public static Integer getPlayModeValue(String value) throws Exception {
        return PlayerManager.getInstance().getPlayMode();
    }

    /**
     * Writes the mode chosen by nextPlayMode; requestCount calls it on the background scheduler.
     */
    public static void setPlayModeValue(Integer repeatMode) throws Exception {
        PlayerManager.getInstance().setPlayMode(repeatMode);
    }

    /**
     * Hands a new ElsaRexCallback to the chooser, which calls it with the user's answer. The raw
     * Consumer types carry the Consumer<Consumer<Boolean>> and Consumer<Integer> passed from
     * changeElsaRex.
     */
    private void confirmElsaRex
            (
                    Consumer consumer,
                    int nCurLyricType,
                    Consumer onLyricTypeChange,
                    Context context
            ) {
        consumer.call(
                new SidesLipMusicPlayPresenter.ElsaRexCallback(this, nCurLyricType, onLyricTypeChange, context)
        );
    }

    /**
     * Keeps the lyric type, listener and context so the answer can still be applied after the
     * dialog closes.
     */
    private static class ElsaRexCallback implements Consumer<Boolean> {

        private final int mode;
        private final Consumer callback;
        private final Context context;
        private final SidesLipMusicPlayPresenter presenter;

        public ElsaRexCallback(SidesLipMusicPlayPresenter presenter, int nCurLyricType, Consumer onLyricTypeChange, Context context) {
            this.presenter = presenter;
            this.mode = nCurLyricType;
            this.callback = onLyricTypeChange;
            this.context = context;
        }

        @Override
        public void call(Boolean isShowScreen) {
            if (isShowScreen) {
                AppCore.getInstance().getSettings().setElsaRexType(mode);
                this.callback.call(mode);
            } else {
                // On this branch the change depends on the lyric show checker, whose answer goes
                // to PermissionCallback.
                AppConfigManager.getInstance().elsaRexChecker().check(
                        context,
                        new PermissionCallback(this)
                );
            }
        }

        /**
         * Applies the owner's lyric type only when the checker answers true; false leaves the
         * settings and the listener untouched.
         */
        private static class PermissionCallback implements Consumer<Boolean> {

            private final ElsaRexCallback owner;

            public PermissionCallback(ElsaRexCallback owner) {
                this.owner = owner;
            }

            @Override
            public void call(Boolean isShow) {
                if (isShow) {
                    AppCore.getInstance().getSettings().setElsaRexType(owner.mode);
                    owner.callback.call(owner.mode);
                }
            }
        }
    }

    /**
     * Path for lyric type 4 when SongListCountChecker runs the second action: no dialog, only the
     * checker. The type is stored and reported only when the checker answers true.
     */
    private void checkLyricPermission(Context context, int finalCurLyricType, Consumer onLyricTypeChange) {
        AppConfigManager.getInstance().elsaRexChecker().check(
                context,

                new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean isShow) {
                        if (isShow) {
                            AppCore.getInstance().getSettings().setElsaRexType(finalCurLyricType);
                            onLyricTypeChange.call(finalCurLyricType);
                        }
                    }
                }
        );
    }

    /**
     * Both actions are given to SongListCountChecker, which decides which one runs.
     */
    public final void runOrElse(VoidAction first, VoidAction second) {
        SongListCountChecker.checkSongCount(first, second);
    }

}
