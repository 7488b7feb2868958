/*
 * Presenter for the music player's top menu bar. It builds the menu items, rebuilds them when the
 * playing song changes, and handles play style and karaoke choices. Menu lists are filled on the
 * work thread and pushed to the view on the main thread, and each subscription is passed to the
 * base presenter's add. A style choice flows from selectPlayQuality into setPlayQuality. That call
 * either stores the ElsaRex type at once or, for style 4, waits on a confirmation dialog and login
 * checks through PlayQualityCallback and QualityAuthCallback. The songBean field is the state
 * shared by menu building and karaoke requests.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewPresenter;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.dbmusic.model.play.ui.dialog.ScreensaverSwitchDialog;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zenderex.loading.dialog.LoadingDialog;

import observer.Observer2;

import statistics.PlayTypeNames;
import statistics.StatisticsReporter;

import scheduler.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import quality.PlayQualityHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import callback.BiCallback;
import callback2.VoidAction;

import runner.ConditionalRunner;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import manager.AppServiceManager;
import manager.LoginUtils;

import player.PlayerManager;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.NetworkUtils2;

public class MusicTopMenuBarViewPresenter<T extends MusicTopMenuBarViewContract.IMusicTopMenuBarView> extends BaseTopMenuBarViewPresenter<T>
        implements MusicTopMenuBarViewContract.IMusicTopMenuBarPresenter {

    public static final String TAG = "MusicTopMenuBarViewPresenter";

    /**
     * Song the menu was last built for. onSongChanged replaces it, and addMenuItems and
     * requestKtvSong read it.
     */
    public SongBean songBean = new SongBean();
    /**
     * When true, a null song update never triggers a rebuild; see onSongChanged.
     */
    public boolean isLocked = false;

    public MusicTopMenuBarViewPresenter(T iBaseTopMenuBarView) {
        super(iBaseTopMenuBarView);
    }

    /**
     * Forwards to reportElsaRex on the given presenter; used by the anonymous callbacks in
     * selectPlayQuality.
     */
    public static void recordElsaRex(MusicTopMenuBarViewPresenter musicTopMenuBarViewPresenter, int selectQuality) {
        musicTopMenuBarViewPresenter.reportElsaRex(selectQuality);
    }

    /**
     * Emits a single action code and then completes, so the flatMap in chainKtvSong runs once per
     * request.
     */
    public static void emitResult(ObservableEmitter<Integer> emitter, Integer test) {
        emitter.onNext(test);
        emitter.onComplete();
    }

    /**
     * Asks the caller's BiCallback what to do with the found karaoke song, and the consumer it
     * receives feeds the chosen code into the emitter. If the callback never calls that consumer,
     * the chain never emits.
     */
    public static void searchKtvSong(BiCallback<KtvSongBean, callback2.Consumer<Integer>> duplicate, KtvSongBean playKtvSong, ObservableEmitter<Integer> emitter) throws Exception {
        duplicate.call(playKtvSong, new callback2.Consumer<Integer>() {
            @Override
            public void call(Integer test) {
                emitResult(emitter, test);
            }
        });
    }

    /**
     * Turns the action code into work: 2 starts karaoke playback, 1 adds the song to the order
     * list, and any other code passes through unchanged. Each branch maps its result back to the
     * same code, so the subscriber in requestKtvSong sees the code rather than the song.
     */
    private ObservableSource<Integer> handleKtvAction(KtvSongBean playKtvSong, Context context, Integer test) throws Exception {
        if (test.intValue() == 2) {
            // The top activity is finished here if it is a song play screen. This happens while
            // the playback observable is being built, before flatMap subscribes to it.
            Activity context1 = ActivityUtils.getTopActivity();
            Observable<Integer> testObservable = AppCore.getInstance().getCacheManager()
                    .getKtvModel()
                    .playKtv(AppContext.getContext(), playKtvSong)
                    .map(
                            new Function<KtvSongBean, Integer>() {
                                @Override
                                public Integer apply(@NonNull KtvSongBean test1) throws Exception {
                                    return test;
                                }
                            });
            if (context1 instanceof AbsSongPlayBusinessActivity) {
                context1.finish();
            }
            return testObservable;
        } else if (test.intValue() == 1) {
            return AppCore.getInstance().getCacheManager()
                    .getKtvModel()
                    .addKtvSongBean(context, playKtvSong)
                    .doOnNext(new Consumer<KtvSongBean>() {
                        @Override
                        public void accept(KtvSongBean ktvSongBean) throws Exception {
                            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.add_to_order_list));
                        }
                    })
                    .map(new Function<KtvSongBean, Integer>() {
                        @Override
                        public Integer apply(@NonNull KtvSongBean test1) throws Exception {
                            return test;
                        }
                    });
        } else {
            return Observable.just(test);
        }
    }

    /**
     * The create block runs on the subscribing thread, which in requestKtvSong is the main thread,
     * so the caller's BiCallback is asked there. The chosen code then moves to the io thread
     * before handleKtvAction runs.
     */
    private ObservableSource<Integer> chainKtvSong(BiCallback<KtvSongBean, callback2.Consumer<Integer>> duplicate, Context context, KtvSongBean playKtvSong) throws Exception {
        return Observable
                .<Integer>create(emitter -> searchKtvSong(duplicate, playKtvSong, emitter))
                .observeOn(Schedulers.ioThread())
                .flatMap(test -> handleKtvAction(playKtvSong, context, test));
    }

    /**
     * Fills the music menu in a fixed order: sound quality, Viper, MV only when the song has an MV
     * id, karaoke only when it has accompaniment, player style, then placeholder. Null items are
     * skipped, except the sound quality item, which is added unchecked.
     */
    private void addMenuItems(ArrayList arrayList) throws Exception {
        arrayList.add(createAcoustics());

        ContentVm viperItem = createViper();
        if (viperItem != null) {
            arrayList.add(viperItem);
        }

        if (this.songBean != null && !TextUtils.isEmpty(this.songBean.getMvId())) {
            ContentVm mvItem = getMvItem();
            if (mvItem != null) {
                arrayList.add(mvItem);
            }
        }

        if (SongDisplayUtils.hasAccompaniment(this.songBean)) {
            ContentVm karaokeItem = getKaraokeItem();
            if (karaokeItem != null) {
                arrayList.add(karaokeItem);
            }
        }

        ContentVm lyricsShowItem = createLyricsShow();
        if (lyricsShowItem != null) {
            arrayList.add(lyricsShowItem);
        }

        ContentVm placeholderItem = getPlaceholderItem();
        if (placeholderItem != null) {
            arrayList.add(placeholderItem);
        }
    }

    /**
     * Rebuilds the menu only when the song change affects it. A new song with the same id and the
     * same accompaniment flag changes nothing. A null update rebuilds for the current song only
     * when isLocked is false and that song has accompaniment. Example: the current song has
     * accompaniment, the update is null and isLocked is false, so the menu is rebuilt; with
     * isLocked true it is left as it is.
     */
    @Override
    public void onSongChanged(List<BaseContentVm> data, SongBean songBean) {

        if (songBean != null) {
            XLog.d(TAG, "updateMenuView songBean:" + songBean.getSongId());
        }

        XLog.d(TAG, "updateMenuView mSongBean:" + this.songBean.getSongId());

        // The same id with a changed accompaniment flag still falls through, so the karaoke item
        // can appear or disappear.
        if (songBean != null && TextUtils.equals(SongDisplayUtils.getSongId(this.songBean), SongDisplayUtils.getSongId(songBean)) && SongDisplayUtils.hasAccompaniment(this.songBean) == SongDisplayUtils.hasAccompaniment(songBean)) {
            return;
        }

        if (songBean == null && this.songBean == null) {
            return;
        }

        if (songBean == null) {
            boolean karaoke = SongDisplayUtils.hasAccompaniment(this.songBean);
            if (!isLocked && karaoke) {
            } else {
                return;
            }
        }

        if (songBean != null) {
            this.songBean = songBean;
        }

        // A fresh list is built after a 500 ms delay on the work thread and then shown on the main
        // thread.
        ArrayList<BaseContentVm> arrayList = new ArrayList<>();
        Observable.just(arrayList)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.workThread())
                .doOnNext(iconTextDataVMS -> addMenuItems(iconTextDataVMS))
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<ArrayList<BaseContentVm>>() {
                    @Override
                    public void onNextCompat(ArrayList<BaseContentVm> iconTextDataVMS) {
                        MusicTopMenuBarViewContract.IMusicTopMenuBarView topMenuBarView = getView();
                        if (topMenuBarView != null) {
                            topMenuBarView.updateView(iconTextDataVMS);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        MusicTopMenuBarViewPresenter.this.add(d);
                    }
                });
    }

    /**
     * Builds the player style item (type 5). The new badge shows when the server's play style
     * version is non-empty and differs from the locally stored version. Example: stored "a" with
     * server "b" shows the badge, while an empty or missing server value never does.
     */
    @Override
    public ContentVm createLyricsShow() {
        String currPlayStyleVersion = AppCore.getInstance().getSettings().getTopMenuPlayStyleVersion();
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
        String newestPlayStyleVersion = "";
        if (settingInfoBean != null && settingInfoBean.getPlayStyleDefaultInfo() != null) {
            newestPlayStyleVersion = settingInfoBean.getPlayStyleDefaultInfo().getPlayStyleVersionMd5();
        }
        XLog.d(TAG, "createLyricsShow curPlayStyleVersion:" + currPlayStyleVersion + "；netPlayStyleVersion:" + newestPlayStyleVersion);
        boolean showNewFlag = !TextUtils.isEmpty(newestPlayStyleVersion) && !TextUtils.equals(currPlayStyleVersion, newestPlayStyleVersion);

        ContentVm contentVm = new ContentVm(5)
                .setTitle("播放器样式")
                .setFocusImage(R.drawable.icon_top_menu_lyricsshow_foc)
                .setUnFocusImage(R.drawable.icon_top_menu_lyricsshow_unfoc);

        if (showNewFlag) {
            contentVm.setNewImage(R.drawable.icon_top_menu_tag_new);
        }else {
            contentVm.setNewImage(0);
        }

        return contentVm;
    }

    /**
     * Ensures the given list holds a Viper item (type 13) and a player style item (type 5).
     * Whichever is missing is appended to a copy, Viper first, and the copy is pushed to the view.
     * Example: types [200, 5] become [200, 5, 13], and the caller's list is left unchanged.
     */
    public final void updateMenuView(List<BaseContentVm> data) {

        boolean showStyleVmAlready = false;
        boolean showViperViAlready = false;

        for (int i = 0; i < data.size(); i++) {
            BaseContentVm baseContentVm = data.get(i);
            if (baseContentVm.getType() == 5) {
                showStyleVmAlready = true;
            }else if (baseContentVm.getType() == 13) {
                showViperViAlready = true;
            }
        }

        ArrayList newDataList = new ArrayList(data);

        if (!showViperViAlready) {
            newDataList.add(createViper());
        }

        if (!showStyleVmAlready) {
            newDataList.add(createLyricsShow());
        }

        if (!newDataList.isEmpty()) {
            BaseTopMenuBarViewContract.IBaseTopMenuBarView topMenuBarView = getView();
            if (topMenuBarView != null) {
                topMenuBarView.updateView(newDataList);
            }
        }
    }

    /**
     * Applies a play style choice and reports it through duplicate. When the display mode is 3 and
     * the choice equals the stored ElsaRex type, only a toast is shown and no callback runs. Style
     * 4 goes through ConditionalRunner, which runs either the confirmation path or the login check
     * path. Every other style is stored and reported at once.
     */
    @Override
    public void setPlayQuality(Context context, int quality, @androidx.annotation.NonNull callback2.Consumer<Integer> duplicate,
                               @androidx.annotation.NonNull callback2.Consumer<callback2.Consumer<Boolean>> ensurerQuality) {
        int oldQuality = AppCore.getInstance().getSettings().getDisplayMode();
        if (oldQuality == 3 && quality == AppCore.getInstance().getSettings().getElsaRexType()) {
            ToastUtils.showShort("当前正在使用该类型的歌词秀类型");
            return;
        }

        if (quality == 4) {
            ConditionalRunner.run(() -> {
                        applyPlayQuality(ensurerQuality, quality, duplicate, context);
                    },
                    () -> {
                        checkLoginThenSet(context, quality, duplicate);
                    });
        } else {
            AppCore.getInstance().getSettings().setElsaRexType(quality);
            duplicate.call(quality);
        }
    }

    /**
     * Hands the caller's ensurer a PlayQualityCallback, so the store and the report happen only
     * after the caller answers.
     */
    private void applyPlayQuality(callback2.Consumer<callback2.Consumer<Boolean>> ensurerQuality, int quality, callback2.Consumer<Integer> duplicate, Context context) {
        ensurerQuality.call(new PlayQualityCallback(this, quality, duplicate, context));
    }

    /**
     * The style is stored and reported only when the user service answers true. A false answer
     * ends the choice with no callback.
     */
    private void checkLoginThenSet(Context context, int quality, callback2.Consumer<Integer> duplicate) {
        AppServiceManager.getInstance().getUserService().checkLogin(context, new callback2.Consumer<Boolean>() {
            @Override
            public void call(Boolean test) {
                if (test) {
                    AppCore.getInstance().getSettings().setElsaRexType(quality);
                    duplicate.call(quality);
                }
            }
        });
    }

    /**
     * Builds the sound quality item (type 200) from the player's current quality. A user who is
     * not logged in or not VIP always sees the normal label, because quality is forced to 0. For a
     * VIP, -1 or -2 is replaced by the stored sound quality mapped through PlayQualityHelper. Then
     * 1, 2 and 3 pick the high, super and hi-res labels, and any other value picks normal.
     * Example: a VIP at -1 whose stored setting maps to 2 sees the super label.
     */
    @Override
    public ContentVm createAcoustics() {
        int playQuality = UltimateSongPlayer.getInstance().getCurrentPlayQuality();

        XLog.d(TAG, "createAcoustics currentQuality:" + playQuality);

        boolean hasLogin = LoginUtils.isLogin();
        boolean isVip = LoginUtils.isVip();
        if (hasLogin && isVip) {
            if (isVip && (playQuality == -1 || playQuality == -2)) {
                playQuality = PlayQualityHelper.toPlayQuality(AppCore.getInstance().getSettings().getSoundQuality());
            }
        } else {
            playQuality = 0;
        }

        String text;
        if (playQuality == 1) {
            text = ResourceUtils2.getStringSafe(R.string.vibrate_high_quality);
        } else if (playQuality == 2) {
            text = ResourceUtils2.getStringSafe(R.string.vibrate_super_quality);
        } else if (playQuality == 3) {
            text = ResourceUtils2.getStringSafe(R.string.vibrate_hires);
        } else {
            text = ResourceUtils2.getStringSafe(R.string.vibrate_normal);
        }

        ContentVm contentVm = new ContentVm(200)
                .setTitle(text)
                .setFocusImage(R.drawable.icon_top_menu_quality_foc)
                .setUnFocusImage(R.drawable.icon_top_menu_quality_unfoc);

        // The new badge shows as long as no top menu quality value is stored.
        if (TextUtils.isEmpty(AppCore.getInstance().getSettings().getTopMenuQuality())) {
            contentVm.setNewImage(R.drawable.icon_top_menu_tag_new);
        }else {
            contentVm.setNewImage(0);
        }

        return contentVm;
    }

    /**
     * Reports a style choice through two tables. Codes 0 to 5, 7 and 9 map to a statistics event
     * id, with 3 and 9 both sending tape. Codes 51 to 57 map only to the record's change text. The
     * tables never overlap, so one of the two values stays empty. Example: 4 sends the e-album
     * event with empty change text, while 55 sends no event but fills the text.
     */
    public final void reportElsaRex(int quality) {
        String eleId = "";
        if (quality == 1) {
            eleId = "singer_photo";
        } else if (quality == 0) {
            eleId = "vinyl_record";
        } else if (quality == 2) {
            eleId = "dynamic_lyric";
        } else if (quality == 3) {
            eleId = "tape";
        } else if (quality == 4) {
            eleId = "e-album";
        } else if (quality == 5) {
            eleId = "album";
        } else if (quality == 9) {
            eleId = "tape";
        } else if (quality == 7) {
            eleId = "pure_simple";
        }

        if (!TextUtils.isEmpty(eleId)) {
            StatisticsReporter.getInstance().reportEvent("lyric_show", eleId);
        }

        String reportText = "";
        switch (quality) {
            case 53: {
                reportText = "动感歌词";
                break;
            }
            case 52: {
                reportText = "歌手写真";
                break;
            }
            case 51: {
                reportText = "黑胶唱片";
                break;
            }
            case 56: {
                reportText = "专辑图";
                break;
            }
            case 57: {
                reportText = "极简";
                break;
            }
            case 54: {
                reportText = "复古磁带";
                break;
            }
            case 55: {
                reportText = "电子相册";
                break;
            }
        }

        // The record is always submitted. It carries the current song's id and name, or empty
        // strings when no song is current, plus the data source's type and type name.
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction("lyric_show")
                .setActionClick()
                .addChangeRes(reportText)
                .addMusicPlayTYpe()
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(PlayTypeNames.getTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(songBean == null ? "" : songBean.getSongId())
                .addContentName(songBean != null ? songBean.getSongName() : "")
                .submit();
    }

    /**
     * Starts a karaoke request and returns true once it is under way. When offline or without a
     * current song, it cancels the loading dialog and returns false. The looked-up song goes to
     * chainKtvSong. The loading dialog closes on the first emitted code or on an error.
     */
    @Override
    public boolean requestKtvSong(String ktvSongId, BiCallback<KtvSongBean, callback2.Consumer<Integer>> duplicate, Context context) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            LoadingDialog.cancel();
            return false;
        }

        if (songBean == null) {
            LoadingDialog.cancel();
            return false;
        }

        // The karaoke song is looked up by the given id together with the current song's source
        // API.
        Observable<KtvSongBean> getKtvSong = AppCore.getInstance().getCacheManager()
                .getKtvModel()
                .getKtvSongBean(
                        AppContext.getContext(),
                        ktvSongId,
                        songBean.getSourceApi());

        getKtvSong
                .observeOn(Schedulers.mainThread())
                .flatMap(test -> chainKtvSong(duplicate, context, test))
                .subscribe(new Observer2<Integer>() {
                    // The error picks the toast. An unsupported song gets its own message, code -1
                    // shows the exception's message, and any other error a generic retry message.
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        LoadingDialog.cancel();
                        XLog.e("播放伴奏 error " + e);
                        if (e instanceof NotSupportKtvException) {
                            ToastUtils.showShort("当前歌曲暂不支持K歌，敬请期待");
                        } else if (e.getCode() == -1) {
                            ToastUtils.showShort(e.getMessage());
                        } else {
                            ToastUtils.showShort("检查失败，请重试");
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        MusicTopMenuBarViewPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(Integer test) {
                        LoadingDialog.cancel();
                    }
                });

        return true;
    }

    /**
     * Builds the Viper item (type 13), titled after the stored effect: 0 is closed and 1 to 4 are
     * the four named modes. Any other value leaves the title as an empty string.
     */
    @Override
    public ContentVm createViper() {
        int viperSoundMode = AppCore.getInstance().getSettings().getViperEffect();

        String text = "";
        if (viperSoundMode == 1) {
            text = ResourceUtils2.getStringSafe(R.string.viper_3d_beauty);
        } else if (viperSoundMode == 2) {
            text = ResourceUtils2.getStringSafe(R.string.viper_ultra_low_stress);
        } else if (viperSoundMode == 3) {
            text = ResourceUtils2.getStringSafe(R.string.viper_pure_vocals);
        } else if (viperSoundMode == 4) {
            text = ResourceUtils2.getStringSafe(R.string.viper_hifi_scene);
        } else if (viperSoundMode == 0) {
            text = ResourceUtils2.getStringSafe(R.string.viper_closed);
        }

        return new ContentVm(13)
                .setTitle(text)
                .setFocusImage(R.drawable.icon_top_menu_slider_foc)
                .setUnFocusImage(R.drawable.icon_top_menu_slider_unfoc);
    }

    /**
     * Entry point for a style choice from the menu. On success, the result reaches the caller, is
     * sent to the server and is reported. The ensurer step shows the screensaver switch dialog.
     * Its first action answers false, which in PlayQualityCallback leads to a login check. Its
     * second action answers true and then reports code 55. On that path, style 4 is reported
     * twice: as 4 by the success callback and as 55 here.
     */
    public void selectPlayQuality(Context context, int quality, @androidx.annotation.NonNull callback2.Consumer<Integer> duplicate) {
        setPlayQuality(context, quality, new callback2.Consumer<Integer>() {
            @Override
            public void call(Integer test) {
                duplicate.call(test);
                saveQualityToServer(test);
                recordElsaRex(MusicTopMenuBarViewPresenter.this, test);
            }
        }, new callback2.Consumer<callback2.Consumer<Boolean>>() {
            @Override
            public void call(callback2.Consumer<Boolean> test) {
                ScreensaverSwitchDialog.newInstance(context, new VoidAction() {
                    @Override
                    public void call() {
                        test.call(false);
                    }
                }, new VoidAction() {
                    @Override
                    public void call() {
                        test.call(true);
                        recordElsaRex(MusicTopMenuBarViewPresenter.this, 55);
                    }
                }).show();

            }
        });
    }

    /*
     * 登录后将所选设置同步到服务端
     * */
    public void saveQualityToServer(Integer test) {
        if (!LoginUtils.isLogin()) {
            return;
        }

        int settingId = AppCore.getInstance().getSettings().getSettingId();
        int soundQuality = AppCore.getInstance().getSettings().getSoundQuality();
        boolean nightModel = AppCore.getInstance().getSettings().isNightMode();

        // Sends the stored sound quality, night mode as 1 for on and 2 for off, the setting id and
        // the chosen style.
        AppCore.getInstance().getMusicService().getSettingApi()
                .submitUserStats(soundQuality, nightModel ? 1 : 2, settingId, test)
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onNextCompat(BaseHttpResponse baseHttpResponse) {

                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }
                });
    }

}
