/*
 * Loads the player's current queue for the playlist view and carries out the view's play, delete
 * and paging requests against PlayerManager and the playback controller. refresh reads the queue
 * on an io thread and answers with showSongs or showEmpty. setListener pages in more songs from
 * the active data source and forwards them only when the cached queue grew. insertSong removes a
 * song off the main thread and then tells the view to drop its row. updateSong plays a song
 * through playSong.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvException;
import com.dalsaria.dbmusic.model.error.music.PlayListMvStateException;
import com.dalsaria.dbmusic.model.play.PlayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.music.MusicManager;
import observer.Observer2;
import data.paging.DataSource2;
import data.paging.PageCallback;
import player.PlayerManager;
import scheduler.Schedulers;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayListPresenter extends BasePresenter<PlayListContract.IView> implements PlayListContract.Presenter {


    @Override
    public void refresh() {
        // The 100 ms delay keeps the result from reaching the view within the call that started
        // it.
        Single.just("")
                .delay(100, TimeUnit.MILLISECONDS)
                .map(s -> loadCurrentPlayList(s))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<SongBean>>() {
                    @Override
                    public void onSuccessCompat(List<SongBean> songBeans) {
                        if (songBeans.isEmpty()) {
                            getView().showEmpty();
                        } else {
                            getView().showSongs(songBeans);
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // A failed load is shown the same way as an empty queue.
                        getView().showEmpty();
                    }

                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                        add(d);
                    }
                });
    }

    public void playSong(final SongBean song, boolean checkMv) {
        // The current-song check runs both before and after the song transformer, so a song that
        // became current meanwhile is not started again.
        Observable.just(song)
                .filter(songBean -> isOtherThanCurrent(songBean))
                .compose(ErrorHelper.songBeanTransformer(false, true, true, checkMv))
                .filter(songBean -> isOtherThanCurrentAfterMv(songBean))
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongBean>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // OnlyPlayMvException plays the original song directly.
                        // PlayListMvStateException forces the MUSIC play state for the song and
                        // retries with the check flag set.
                        if (e instanceof OnlyPlayMvException) {
                            PlayerManager.getInstance().playSong(song);
                        } else if (e instanceof PlayListMvStateException) {
                            RxBusHelper.sendSwitchMusicPlayStateForcibly("MUSIC", song.getSongId());
                            playSong(song, true);
                        }
                    }

                    @Override
                    public void onNextCompat(SongBean songBean) {
                        // playSong returning false means the player refused the song, which
                        // triggers a play-failed toast.
                        if (!PlayerManager.getInstance().playSong(songBean)) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.play_failed));
                        }
                    }
                });
    }

    /**
     * True when nothing is playing or the ids differ; TextUtils.equals also treats two null ids as
     * equal.
     */
    public static boolean isOtherThanCurrent(SongBean songBean) throws Exception {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        return currentSong == null || !TextUtils.equals(songBean.getSongId(), currentSong.getSongId());

    }

    public static boolean isOtherThanCurrentAfterMv(SongBean songBean) throws Exception {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        return currentSong == null || !TextUtils.equals(currentSong.getSongId(), songBean.getSongId());
    }


    public PlayListPresenter(PlayListContract.IView baseView) {
        super(baseView);
    }


    /**
     * The string argument is ignored; the result is the player's whole queue.
     */
    public static List<SongBean> loadCurrentPlayList(String s) throws Exception {
        return PlayerManager.getInstance().getPlayList();
    }

    @Override
    public void setListener(final PageCallback callback) {

        final DataSource2 dataSource = PlayerManager.getInstance().getDataSource();
        // Without a data source there is nothing to page; the play state is updated with code 22
        // and no callback is called.
        if (dataSource == null) {
            PlayHelper.updatePlayState(22);
            return;
        }
        // Held weakly, so the pending load does not keep the callback reachable; once it is
        // cleared, results and errors are dropped.
        final WeakReference<PageCallback> ref = new WeakReference<>(callback);
        dataSource.loadMore(new PageCallback<SongBean>() {
            @Override
            public void onDataResult(List<SongBean> songBeans, int total) {

                // A null page is ignored without notifying the callback.
                if (songBeans == null) {
                    return;
                }
                int oldSize = AppCore.getInstance().getPlaybackController().getSongs().size();
                AppCore.getInstance().getPlaybackController().cacheSongs(songBeans);
                int newSize = AppCore.getInstance().getPlaybackController().getSongs().size();
                // 仅在确实新增了歌曲时才同步并回调
                if (oldSize < newSize) {
                    MusicManager.getInstance().insertSongList2(PlayHelper.toMusicInfoList(songBeans));
                    AppCore.getInstance().getPlaybackController().setPlayListData(dataSource.type(), dataSource.getTypeName());
                    if (ref.get() != null) {
                        ref.get().onDataResult(songBeans, total);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (ref.get() != null) {
                    ref.get().onError(errorCode);
                }

            }

            @Override
            public void onNotNextData() {
                if (ref.get() != null) {
                    ref.get().onNotNextData();
                }
            }

        });
    }


    @Override
    public void insertSong(final int position, final SongBean song) {
        // A null song is ignored and no row is removed.
        if (song == null) {
            return;
        }
        Observable.just(song)
                .subscribeOn(Schedulers.worker())
                .doOnNext(new io.reactivex.functions.Consumer<SongBean>() {
                    @Override
                    public void accept(SongBean songBean) throws Exception {
                        // Removal runs on a worker thread; the row is dropped only after it
                        // returns, and the position is the one captured at call time.
                        addCurrentSong(songBean);
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongBean>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNextCompat(SongBean songBean) {
                        getView().removeItemAt(position);
                    }
                });

    }

    /**
     * Despite the name, the song is removed from the player's queue.
     */
    public static void addCurrentSong(SongBean songBean) throws Exception {
        PlayerManager.getInstance().removeSong(songBean);
    }

    @Override
    public void updateSong(int position, SongBean songBean) {
        if (songBean == null) {
            return;
        }
        // Passes false as the check flag; playSong retries with true only after a
        // PlayListMvStateException.
        playSong(songBean, false);
    }


}
