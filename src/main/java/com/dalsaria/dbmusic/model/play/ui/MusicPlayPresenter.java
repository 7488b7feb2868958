/*
 * Decides how to start playback on the play screen from a data source's type code plus an optional
 * song id and MV id, then tells the view which song to show and whether to switch to music or MV.
 * Type 0 reuses or restores the player's current song. Type 4 fetches one song's detail and
 * inserts or plays it. Type 11 fetches batches of songs for an id and hands them to
 * songListPresenter. Type 67 loads a paged group and starts at the matching song. Any other type
 * switches the view to the current song or an MV. All paths share the PlayerManager singleton and
 * AppCore's playback controller, and each Rx subscription that uses Observer2 is registered with
 * this presenter through add.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListPresenter;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.NetworkUtils2;

import app.playlist.CurrentSongSource;
import app.playlist.SingleSongSource;
import app.playlist.SongGroupProvider;

import scheduler.Schedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import data.paging.DataSource2;
import data.paging.PageCallback;

import util.collection.CollectionUtils;

import app.core2.AppCore;
import app.core2.UserHelper;

import app.flow.ErrorHelper;

import player.PlayerManager;

import observer.Observer2;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

public class MusicPlayPresenter extends BasePresenter<MusicPlayContract.IView> implements MusicPlayContract.PlaySongSource {

    /**
     * Adapts this presenter's view to the song-list view interface, so songListPresenter can
     * report back to the same screen.
     */
    public final MusicPlaySimpleViewer simpleViewer;
    public SongListPresenter songListPresenter;

    public MusicPlayPresenter(MusicPlayContract.IView view) {
        super(view);
        // simpleViewer must be built first because the SongListPresenter constructor on the next
        // line receives it.
        simpleViewer = new MusicPlaySimpleViewer(view);
        songListPresenter = new SongListPresenter(simpleViewer);
    }

    /**
     * Dispatches on dataSource.type(); the branches for types 4, 11 and 67 start asynchronous work
     * and return at once, while the rest update the view synchronously. The playlist metadata and
     * the network check below run after the dispatch. The one exception is the mvId branch, which
     * returns early and skips both.
     */
    @Override
    public void requestSongs(final DataSource2<SongBean> dataSource, final String songId, String mvId) {
        final int type = dataSource.type();
        final String id = dataSource.id();
        XLog.e("MediaPlayer " + id + "   " + type);
        // getCurrentSong may resume a paused song or restore the last one, so the dialog and the
        // switch-to-music request both get whatever song that call produced.
        if (type == 0) {
            SongBean currentSong = getCurrentSong();
            getView().onRequestShowAuditionDialog(currentSong);
            getView().onRequestCurrentSongAndSwitchMusic(currentSong);
        } else if (type == 4) {
            playSong(id);
        } else if (type == 11) {
            playFromQueue(dataSource, type, id);
        } else if (type == 67) {
            playSongFromList(dataSource, id);
        } else {
            // A non-empty mvId overrides songId. If the playback controller already knows the
            // song, the view switches to MV for it. Otherwise playSongWithMv fetches the song's
            // detail first.
            if (!TextUtils.isEmpty(mvId)) {
                SongBean songBean = AppCore.getInstance().getPlaybackController().getSongById(mvId);
                if (songBean == null) {
                    playSongWithMv(mvId);
                } else {
                    getView().onRequestCurrentSongAndSwitchMv(songBean);
                }
                return;
            }
            // This branch reads the player's current song directly, so unlike the type 0 branch it
            // neither resumes nor restores playback.
            SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
            getView().onRequestShowAuditionDialog(currentSong);
            // With no songId, the view shows the current song as is when that song has an MV id
            // that UserHelper reports as playable. Otherwise the view is asked to switch to music.
            if (TextUtils.isEmpty(songId)) {
                String songMvId = UserHelper.getSongMvId(currentSong);
                if (!TextUtils.isEmpty(songMvId) && UserHelper.isMvPlayable(songMvId)) {
                    getView().onRequestCurrentData(currentSong);
                } else {
                    getView().onRequestCurrentSongAndSwitchMusic(currentSong);
                }
            } else {
                getView().onRequestCurrentSongAndSwitchMusic(AppCore.getInstance().getPlaybackController().getSongById(songId));
            }
        }

        // Type 0 leaves the playback controller's stored playlist type and name untouched. Every
        // other type that reaches here overwrites them with this source's values, which
        // playFromQueue later compares against.
        if (type != 0) {
            AppCore.getInstance().getPlaybackController().setPlayListData(dataSource.type(), dataSource.getTypeName());
        }

        // The network check comes after the requests have been issued, so being offline only adds
        // the page network-error state. It does not cancel anything.
        if (!NetworkUtils2.isConnected()) {
            getView().onRequestPageNetError();
        }
    }

    /**
     * Returns the player's current song and starts it if it is not playing, so calling this has a
     * playback side effect. When the player has no current song, it returns whatever
     * restoreLastSong(true) yields, without an extra playSong call.
     */
    public final SongBean getCurrentSong() {
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        if (songBean != null) {
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().playSong(songBean);
            }
            return songBean;
        } else {
            return PlayerManager.getInstance().restoreLastSong(true);
        }
    }

    /*
     * 按歌曲 id 请求歌曲信息并播放
     */
    public final void playSong(String songId) {
        // An empty or null id only shows the failure toast. The player and the view are left as
        // they are.
        if (TextUtils.isEmpty(songId)) {
            ToastHelper.showToastOnMainThread("播放失败，数据错误");
            return;
        }
        SongBean current = PlayerManager.getInstance().getCurrentSong();
        // Requesting the song that is already current skips the network. The view is refreshed
        // with the existing bean and playback resumes if paused.
        if (null != current && TextUtils.equals(songId, current.getSongId())) {
            getView().onRequestCurrentData(current);
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().play();
            }
            return;
        }
        // The current song is paused and play state 32 is broadcast before the detail request, so
        // listeners see the change while the fetch is in flight.
        PlayerManager.getInstance().pause();

        RxBusHelper.sendPlayState(32);

        // This bean carries only the requested id. It is passed to the song response transformer
        // with two true flags and is not the bean that reaches the player.
        SongBean model = new SongBean();
        model.setSongId(songId);
        AppCore.getInstance().getMusicService().getSongApi()
                .fetchSongDetail(songId, 0, true)
                .compose(ErrorHelper.songResponseTransformer(model, true, true))
                .map(SongHttpResponse::getSongInfoBean)
                .map(new Function<SongInfoBean, SongBean>() {
                    // Builds a fresh SongBean from the response. It copies ids, names, collect and
                    // VIP flags, playable code, MV id, duration (widened to long) and all album
                    // image sizes, and it keeps the raw SongInfoBean attached.
                    @Override
                    public SongBean apply(@NonNull SongInfoBean songInfoBean) throws Exception {
                        SongBean songBean = new SongBean();
                        songBean.setSongId(songInfoBean.getSongIds());
                        songBean.setSingerId(songInfoBean.getSingerIds());
                        songBean.setSongName(songInfoBean.getSongName());
                        songBean.setIsCollect(songInfoBean.getIscollect());
                        songBean.setPlayableCode(songInfoBean.getPlayableCodes());
                        songBean.setIsVipSong(songInfoBean.getIsVipSong());
                        songBean.setSongInfoBean(songInfoBean);
                        songBean.setSingerName(songInfoBean.getSingerNames());
                        songBean.setMvId(songInfoBean.getMvId());
                        songBean.setDuration((long) songInfoBean.getDuration());
                        songBean.setImg(songInfoBean.getImg());
                        songBean.setAlbum_name(songInfoBean.getAlbumName());
                        songBean.setAlbum_img(songInfoBean.getAlbum_img());
                        songBean.setAlbum_img_medium(songInfoBean.getAlbum_img_medium());
                        songBean.setAlbum_img_small(songInfoBean.getAlbum_img_small());
                        songBean.setAlbum_img_mini(songInfoBean.getAlbum_img_mini());
                        return songBean;
                    }
                })
                .doOnSuccess(new Consumer<SongBean>() {
                    // Runs before observeOn, so it updates the queue on the upstream thread before
                    // the view hears of it. When the player's source type is 66, the queue is
                    // replaced by a one-song SingleSongSource list starting at index 0. Otherwise
                    // the song is inserted into the existing queue with the flag true.
                    @Override
                    public void accept(final SongBean song) throws Exception {
                        DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
                        if (source != null && source.type() == 66) {
                            SingleSongSource singleSongSource = new SingleSongSource();
                            PlayerManager.getInstance().playMusic(singleSongSource.type(), singleSongSource.getTypeName(), new ArrayList<SongBean>() {
                                {
                                    add(song);
                                }
                            }, 0);
                        } else {
                            XLog.e("requestSingSong1:" + song.getSongId());
                            PlayerManager.getInstance().insertSong(song, true);
                        }
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongBean>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        ToastHelper.showToastOnMainThread(e.getMessage());
                        if (e instanceof TokenExpiredException) {
                            getView().onRequestLoginButNotLogin();
                        } else {
                            SongBean songBean = getCurrentSong();
                            getView().onRequestCurrentData(songBean);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        MusicPlayPresenter.this.add(d);
                    }

                    @Override
                    public void onSuccessCompat(SongBean songBean) {
                        getView().onRequestCurrentData(songBean);
                        getView().onRequestShowAuditionDialog(songBean);
                    }
                });
    }

    /*
     * 按歌曲 id 请求歌曲信息并切换到 MV
     */
    public final void playSongWithMv(String songId) {
        // Follows the same guard, same-song shortcut and pause-then-broadcast steps as playSong.
        // The differences are in the mapping, the source used for type 66 and the view calls.
        if (TextUtils.isEmpty(songId)) {
            ToastHelper.showToastOnMainThread("播放失败，数据错误");
            return;
        }
        SongBean current = PlayerManager.getInstance().getCurrentSong();
        if (null != current && TextUtils.equals(songId, current.getSongId())) {
            getView().onRequestCurrentData(current);
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().play();
            }
            return;
        }
        PlayerManager.getInstance().pause();
        RxBusHelper.sendPlayState(32);
        SongBean model = new SongBean();
        model.setSongId(songId);
        // The mapper below copies a smaller field set than playSong. Duration, cover image and
        // album fields are not set, and the accompaniment flag is only logged.
        AppCore.getInstance().getMusicService().getSongApi()
                .fetchSongDetail(songId, 0, true)
                .compose(ErrorHelper.songResponseTransformer(model, true, true))
                .map(SongHttpResponse::getSongInfoBean)
                .map(new Function<SongInfoBean, SongBean>() {
                    @Override
                    public SongBean apply(@NonNull SongInfoBean songInfoBean) throws Exception {
                        SongBean songBean = new SongBean();
                        XLog.e("TopMenu", songInfoBean.getSongIds() + " isHasAccompany = " + songInfoBean.isHasAccompany());
                        songBean.setSongId(songInfoBean.getSongIds());
                        songBean.setSingerId(songInfoBean.getSingerIds());
                        songBean.setSongName(songInfoBean.getSongName());
                        songBean.setIsCollect(songInfoBean.getIscollect());
                        songBean.setPlayableCode(songInfoBean.getPlayableCodes());
                        songBean.setIsVipSong(songInfoBean.getIsVipSong());
                        songBean.setSongInfoBean(songInfoBean);
                        songBean.setSingerName(songInfoBean.getSingerNames());
                        songBean.setMvId(songInfoBean.getMvId());
                        return songBean;
                    }
                })
                .doOnSuccess(new Consumer<SongBean>() {
                    @Override
                    public void accept(final SongBean song) throws Exception {
                        // For a type 66 source, the queue is replaced by a one-song
                        // CurrentSongSource list starting at index 0. Otherwise the song is
                        // inserted into the current queue.
                        DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
                        if (source != null && source.type() == 66) {
                            CurrentSongSource currentSong = new CurrentSongSource();
                            PlayerManager.getInstance().playMusic(currentSong.type(), currentSong.getTypeName(), new ArrayList<SongBean>() {
                                {
                                    add(song);
                                }
                            }, 0);
                        } else {
                            XLog.i("requestSingSong1:" + song.getSongId());
                            PlayerManager.getInstance().insertSong(song, true);
                        }
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongBean>() {
                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        ToastHelper.showToastOnMainThread(e.getMessage());
                        if (e instanceof TokenExpiredException) {
                            getView().onRequestLoginButNotLogin();
                        } else {
                            SongBean songBean = getCurrentSong();
                            getView().onRequestCurrentSongAndSwitchMv(songBean);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        MusicPlayPresenter.this.add(d);
                    }

                    // On success the song is broadcast on the Rx bus before the view switches to
                    // MV and shows the audition dialog.
                    @Override
                    public void onSuccessCompat(SongBean songBean) {
                        RxBusHelper.sendPlaySong(songBean);
                        getView().onRequestCurrentSongAndSwitchMv(songBean);
                        getView().onRequestShowAuditionDialog(songBean);
                    }
                });
    }

    /*
     * 加载列表数据源，定位到指定歌曲后播放
     */
    public final void playSongFromList(final DataSource2 dataSource, final String songId) {
        // Only SongGroupProvider sources are loaded. For any other source this method does
        // nothing, and the view is not updated.
        if (dataSource instanceof SongGroupProvider) {
            dataSource.load(new PageCallback<SongBean>() {
                @Override
                public void onDataResult(List<SongBean> datas, int totalCount) {
                    // A null or empty page leaves both the player and the view untouched.
                    if (datas != null && !datas.isEmpty()) {
                        // Falls back to index 0 when no song id matches. For example, with five
                        // loaded songs and no match, the first song plays.
                        int position = 0;
                        for (int i = 0; i < datas.size(); i++) {
                            if (TextUtils.equals(datas.get(i).getSongId(), songId)) {
                                position = i;
                                break;
                            }
                        }
                        PlayerManager.getInstance().playMusic(dataSource.type(), dataSource.getTypeName(), datas, position);
                        getView().onRequestShowAuditionDialog(datas.get(position));
                        getView().onRequestCurrentData(datas.get(position));
                    }
                }

                @Override
                public void onNotNextData() {

                }

                @Override
                public void onError(int code) {
                    // The error code is ignored, and the view is asked to show null data.
                    getView().onRequestCurrentData(null);
                }
            });
        }
    }

    /*
     * 请求电台歌曲并交给歌曲列表播放
     */
    public final void playFromQueue(final DataSource2<SongBean> source, int type, final String songId) {
        // Compares the playlist type stored in the playback controller with the requested type.
        // When they match and the rebuilt source's id equals songId, it is the same queue: the
        // view shows the current song, and playback continues or resumes without a request. If the
        // player's queue is empty, it falls through to a fresh fetch.
        int poition = AppCore.getInstance().getPlaybackController().getPlayListType();
        if (poition == type) {
            // Rebuilds the stored source from its type and restores its category from the playback
            // controller, so its id can be compared with songId.
            SongDataFactorys songDataFactorys = new SongDataFactorys(getView());
            DataSource2<SongBean> currentDataSource = songDataFactorys.getSongData(poition);
            currentDataSource.setCategory(AppCore.getInstance().getPlaybackController().getPlayListData());
            if (TextUtils.equals(songId, currentDataSource.id())) {
                getView().onRequestCurrentData(PlayerManager.getInstance().getCurrentSong());
                if (PlayerManager.getInstance().isPlaying()) {
                    return;
                } else {
                    if (!PlayerManager.getInstance().isEmpty()) {
                        PlayerManager.getInstance().play();
                        return;
                    }
                }
            }
        } else {
            // A different type stops playback and broadcasts play state 32 before the new songs
            // are fetched. A matching type with a different id skips this step and keeps playing
            // while fetching.
            PlayerManager.getInstance().stop();
            RxBusHelper.sendPlayState(32);
        }

        // Offline, the view just re-shows the current song and no loading or error page is raised.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            getView().onRequestCurrentData(PlayerManager.getInstance().getCurrentSong());
            return;
        }
        getView().onRequestLoading();

        // Subscribes to two identical requests for the same id. Each emits one list, and the right
        // list is appended to the left, so two batches of 10 songs give one list of 20 in request
        // order.
        Observable.zip(requestSongs(songId), requestSongs(songId), (left, right) -> {
            left.addAll(right);
            return left;
        }).subscribe(new Observer2<List<SongBean>>() {
            @Override
            public void onErrorCompat(RxCompatException e) {
                // The view re-shows the current song and raises the page error with code 0 and the
                // exception's message.
                super.onErrorCompat(e);
                getView().onRequestCurrentData(PlayerManager.getInstance().getCurrentSong());
                getView().onRequestPageError(0, e.getMessage());
            }

            @Override
            public void onSubscribeCompat(Disposable d) {
                MusicPlayPresenter.this.add(d);
            }

            @Override
            public void onNextCompat(List<SongBean> songBeans) {
                // The merged list goes to songListPresenter together with the original source, and
                // only if the view is still attached.
                if (null != getView()) {
                    songListPresenter.onSongsLoaded(source, songBeans);
                    getView().onRequestPageSuccess();
                }
            }
        });
    }

    /*
     * 请求歌曲数据
     */
    public final Observable<List<SongBean>> requestSongs(final String songId) {
        // Fetches transceiver info for the id and unwraps it through the base response
        // transformer. It then returns that response's song list with each song stamped with the
        // response's source api and id.
        return AppCore.getInstance()
                .getMusicService()
                .getTransceiverApi().fetchTransceiverInfo(songId)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(response -> fetchSongsWithSource(response));
    }

    /*
     * 提取歌曲列表，并拷贝数据源标识
     */
    public static List fetchSongsWithSource(TransceiverInfoHttpResponse response) throws Exception {
        // Mutates the response's own list in place and returns that same list, untyped.
        TransceiverInfoHttpResponse.DataBean data = response.getData();
        CollectionUtils.forEach(data.getSongs(), (song) -> {
            copySource(data, song);
        });
        return data.getSongs();
    }

    /*
     * 拷贝数据源标识
     */
    public static void copySource(TransceiverInfoHttpResponse.DataBean fromObject, SongBean toObject) {
        // Overwrites only the source api and source id; every other field of the song is left as
        // it was.
        toObject.setSourceApi(fromObject.getSourceApi());
        toObject.setSourceId(fromObject.getSourceId());
    }

}
