/*
 * Plays a song tapped in search results and opens the play router once that song is actually
 * playing. playSong checks the id and the network. A song that is already current plays at once;
 * any other song has its info fetched first, with lyrics when the song cache lacks them. After
 * playback starts, startPlayingCheck polls the player every second until this song plays, then
 * opens the router once and stops. Play-status events from RxBusHelper, subscribed in the
 * constructor, can also end the poll when state 1300 arrives for the tracked song.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.ErrorHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.common.music.data.track.SongLoadTracker;
import app.common.music.model.ModelManager;
import app.common.music.model.RouterManager;
import app.common.music.model.player.PlayerController;
import app.common.music.model.player.source.PlayDataSource;
import app.common.music.model.player.source.SingleSongDataSource;
import scheduler.Schedulers;
import com.dalsaria.utils.ToastUtils;
import app.common.network.NetworkHelper;
import observer.Observer2;
import callback.BiCallback;
import callback2.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.dalsaria.utils.AppContext;

public class SearchResultPresenter extends BasePresenter<SearchResultContract.IView> implements SearchResultContract.Presenter {
    /**
     * The running poll from startPlayingCheck, or null. Clearing it to null also makes
     * onNextCompat ignore ticks that are already queued.
     */
    private Disposable progressDisposable;
    /**
     * The in-flight song-info request. It is disposed at the next playSong, so only the latest
     * tap's result gets played.
     */
    private Disposable requestDisposable;
    /**
     * volatile because the interval's map step writes it on RxJava's computation thread, while
     * handlePlayState reads it on the event thread.
     */
    private volatile String playingSongId;

    public SearchResultPresenter(SearchResultContract.IView view) {
        super(view);
        RxBusHelper.observePlayStatus(view, new BiCallback<Integer, PlayStatusChangedEvent>() {
            @Override
            public void call(Integer tag, PlayStatusChangedEvent bean) {
                // Tag 1 carries a play state, 3 a play-list change and 2 progress. Only tag 1 has
                // an effect, since onPlayListChanged and updateProgress are empty.
                if (tag == 1) {
                    handlePlayState(bean.getState());
                } else if (tag == 3) {
                    onPlayListChanged(bean.getPlayListType());
                } else if (tag == 2) {
                    updateProgress(bean.getCurrent(), bean.getDuration());
                }
            }
        });

    }

    private void onPlayListChanged(int type) {

    }

    private void updateProgress(long current, long total) {

    }

    @Override
    public void playSong(int listType, SongBean bean, final Consumer<Boolean> complete) {
        // 检查数据完整性
        if (TextUtils.isEmpty(bean.getSongId())) {
            // Returns without calling complete, so callers get no result for a bean with an empty
            // id.
            return;
        }
        // 检查网络状态
        if (!NetworkHelper.isConnected()) {
            ToastUtils.showShort("网络异常，请连接网络");
            return;
        }
        // 取消请求
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        SongBean curPlaySong = PlayerController.getInstance().getCurrentSong();
        // 点击了正在播放或者暂停的音乐，直接播放
        if (curPlaySong != null && TextUtils.equals(curPlaySong.getSongId(), bean.getSongId())) {
            playSongWithCallback(bean, complete);
            return;
        }

        getView().showLoadingDialog();

        SongBean songFromMemery = ModelManager.getInstance().getSongCache().getSong(bean.getSongId());
        // 缓存中没有歌词时一并请求歌词
        boolean requestLrc = songFromMemery == null ||
                songFromMemery.getSongInfoBean() == null
                || TextUtils.isEmpty(songFromMemery.getSongInfoBean().getLyric());

        SongLoadTracker.getInstance().reset();

        // The request's result is the tapped bean itself, with its song info replaced by the
        // response.
        ModelManager.getInstance().getHttpManager().getSongApi().requestSongInfo(bean.getSongId(), 0, requestLrc)
                .a(ErrorHelper.handleSongError(bean, true, true))
                .i(SongHttpResponse::getSongInfoBean)
                .i(songInfoBean -> {
                    bean.setSongInfoBean(songInfoBean);
                    return bean;
                }).subscribe(new Observer2<SongBean>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                // Stored so the next playSong can cancel it, and registered with the presenter's
                // disposables.
                requestDisposable = d;
                SearchResultPresenter.this.addDisposable(d);
            }

            @Override
            public void onErrorCompat(RxCompatException e) {
                getView().cancelLoadingDialog();
                getView().onRequestSongError(listType, bean);
                if (complete != null) {
                    // A failed fetch reports false and cancels the dialog. A successful fetch
                    // reaches playSongWithCallback, which reports true.
                    complete.call(false);
                }
            }

            @Override
            public void onSuccessCompat(SongBean bean) {
                getView().cancelLoadingDialog();
                playSongWithCallback(bean, complete);
            }
        });
    }

    private void playSongWithCallback(SongBean bean, Consumer<Boolean> complete) {
        // complete receives true here, as playback is started, on both the direct path and the
        // fetched path.
        if (complete != null) {
            complete.call(true);
        }

        bean.setFromType("63");

        startPlaying(bean);
        // Runs after startPlaying, so the first poll tick, which fires immediately, can already
        // see the new song.
        startPlayingCheck(bean);
    }


    private void startPlaying(SongBean bean) {
        final String songId = bean.getSongId();
        if (TextUtils.isEmpty(songId)) {
            ToastUtils.showShort("播放失败，歌曲数据存在问题");
            return;
        }

        SongBean playSongData = PlayerController.getInstance().getCurrentSong();
        boolean hasExit = false;
        if (playSongData != null) {
            hasExit = TextUtils.equals(playSongData.getSongId(), songId);
            // hasExit stays true only when the same song is current and playing. A paused or
            // stopped same song is played again.
            if (hasExit && TextUtils.equals(playSongData.getSongId(), songId) && !PlayerController.getInstance().isPlaying()) {
                hasExit = false;
            }
        }
        if (!hasExit) {
            PlayDataSource<SongBean> dataSource = PlayerController.getInstance().getDataSource();
            // When the current data source has type 66, the play list is replaced by a single-song
            // list at index 0. Otherwise the song is played directly.
            if (dataSource != null && dataSource.type() == 66) {
                ArrayList<SongBean> songList = new ArrayList<SongBean>() {
                    {
                        add(bean);
                    }
                };
                SingleSongDataSource records = new SingleSongDataSource();
                int playIndex = 0;
                PlayerController.getInstance().setPlayList(records.type(), records.getId(), songList, playIndex);
            } else {
                PlayerController.getInstance().play(bean, true);
            }
        }
    }

    private void startPlayingCheck(final SongBean bean) {
        // Cancels any earlier poll, so at most one poll runs and only the latest song is tracked.
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
        playingSongId = bean.getSongId();
        // The first tick is immediate and later ticks come every second. Polling ends only through
        // onNextCompat, handlePlayState or onDestroy.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(it -> {
                    boolean playing = PlayerController.getInstance().isPlaying();
                    if (playing) {
                        SongBean playingSong = PlayerController.getInstance().getCurrentSong();
                        playingSongId = bean.getSongId();
                        // True only while the player is playing and its current song id equals the
                        // tapped song's id. The filter below drops every false tick.
                        return playingSong != null
                                && TextUtils.equals(playingSong.getSongId(), bean.getSongId()) && playing;
                    }
                    return false;
                })
                .filter(result -> result)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        progressDisposable = disposable;
                    }

                    @Override
                    public void onNextCompat(Boolean localMusicBeans) {
                        // The poll may have been disposed, for example by handlePlayState, after
                        // this tick was queued for the main thread. In that case the router is not
                        // opened.
                        if (progressDisposable == null) {
                            return;
                        }
                        RouterManager.getInstance().getPlayRouter().open(AppContext.getApp(), false);
                        if (progressDisposable != null) {
                            progressDisposable.dispose();
                            progressDisposable = null;
                        }
                    }
                });
    }

    private void handlePlayState(int state) {
        if (state == 1300) {
            SongBean songBean = PlayerController.getInstance().getCurrentSong();
            // State 1300 for the tracked song ends the poll without opening the router.
            if (songBean != null && TextUtils.equals(playingSongId, songBean.getSongId()) &&
                    progressDisposable != null) {
                progressDisposable.dispose();
                progressDisposable = null;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the poll is disposed here. Any other disposables are left to super.onDestroy.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }
}
