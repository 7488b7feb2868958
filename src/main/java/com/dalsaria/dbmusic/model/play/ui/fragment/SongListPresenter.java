/*
 * Drives a song list screen: it sends collect, uncollect and delete requests through the music
 * service's song and collect APIs, and starts music or MV playback of list items through
 * PlayerManager. Each request passes through an ErrorHelper transformer and is observed on the
 * main scheduler. Results go back through view callbacks, toasts and RxBusHelper events. Playback
 * runs onSongsLoaded → findFirstPlayable → playFromIndex → requestPlayMusic, or playSongs →
 * requestPlayMusic; requestPlayMusic then hands off to navigatePlayback or startPlayMv. The
 * currentSong field is written in requestPlayMusic and read later by those two methods, so it
 * reflects the latest request.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvException;
import com.dalsaria.dbmusic.model.error.music.PlayListMvStateException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.play.PlayHelper;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.xfunc.XPair;

import callback.BiCallback;
import util.collection.CollectionSearch;
import util.collection.CollectionUtils;
import app.core2.AppCore;
import app.core2.UserHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import observer.Observer2;
import player.PlayerManager;
import data.paging.DataSource2;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.report3.JumpConfig3;
import scheduler.Schedulers;
import app.flow.ErrorHelper;

import java.util.List;

/**
 * 歌曲列表Presenter
 */
public class SongListPresenter extends BasePresenter<SongListContract.IView> implements SongListContract.SongListPresenter2 {
    public static final String TAG = "SongListPresenter";
    /**
     * Set by requestPlayMusic to the requested song when music is forced, and to null otherwise.
     * navigatePlayback passes it to the view as is, while startPlayMv falls back to its own song
     * argument when it is null.
     */
    public SongBean currentSong;

    public SongListPresenter(SongListContract.IView rootView) {
        super(rootView);
    }

    /**
     * Collects or uncollects the item with this id once the user is logged in. When the user is
     * not logged in, the Single from the view's onRequestLogin decides, and a false result is
     * filtered out, so no request is sent. When offline, or when id is empty, the method returns
     * before any request.
     */
    @Override
    public void showMoreActions(Context context, int collectType, String id, int type, int source) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastHelper.show(ResourceUtils2.getString(R.string.operation_failed_data_error));
            return;
        }
        (UserHelper.isUserLoggedIn() ? Single.just(true)
            : getView().onRequestLogin()
        )
            .filter(isLoginResult -> isLoginResult)
            .flatMapSingle((Function<Boolean, SingleSource<BaseHttpResponse>>) listener -> {
                // A non-zero source overrides type: collectType 1 then calls addSongToList and any
                // other value calls likeSong, the same pair the final else branch uses.
                if (source != 0) {
                    if (collectType == 1) {
                        return AppCore.getInstance().getMusicService().getSongApi().addSongToList(id, UserHelper.getPlaylistExtra(id));
                    } else {
                        return AppCore.getInstance().getMusicService().getSongApi().likeSong(id);
                    }
                }
                // With source 0, types 60 and 5 each pick their own endpoint pair. Example: source
                // 0, type 5, collectType 1 calls deleteSongFromList with the album extra, and
                // collectType 0 calls unfollowSong.
                if (type == 60) {
                    if (collectType == 1) {
                        return AppCore.getInstance().getMusicService().getSongApi().collectSong(id);
                    } else {
                        return AppCore.getInstance().getMusicService().getSongApi().removeSongList(id);
                    }
                } else if (type == 5) { //专辑
                    if (collectType == 1) {
                        return AppCore.getInstance().getMusicService().getSongApi().deleteSongFromList(id, UserHelper.getAlbumExtra(id));
                    } else {
                        return AppCore.getInstance().getMusicService().getSongApi().unfollowSong(id);
                    }
                } else {
                    if (collectType == 1) {
                        return AppCore.getInstance().getMusicService().getSongApi().addSongToList(id, UserHelper.getPlaylistExtra(id));
                    } else {
                        return AppCore.getInstance().getMusicService().getSongApi().likeSong(id);
                    }
                }
            })
            .compose(ErrorHelper.baseResponseTransformer())
            .observeOn(Schedulers.main())
            .subscribe(new Observer2<BaseHttpResponse>() {
                @Override
                public void onResult(BaseHttpResponse baseHttpResponse) {
                    // The new state reported to the view is the opposite of collectType: 0 after
                    // an uncollect and 1 after a collect. The toast and bus event follow the
                    // endpoints above: a non-zero source gets the playlist ones whatever the
                    // type.
                    if (collectType == 1) {
                        getView().onRequestCollectSongListSuccess(0);
                        if (source == 0 && type == 60) {
                            ToastHelper.show(ResourceUtils2.getString(R.string.uncollected_singer_successfully));
                            RxBusHelper.sendCollectSinger(false, id);
                        } else if (source == 0 && type == 5) {
                            ToastHelper.show(ResourceUtils2.getString(R.string.uncollected_album_successfully));
                            RxBusHelper.sendCollectAlbum(false, id);
                        } else {
                            ToastHelper.show(ResourceUtils2.getString(R.string.uncollected_play_list_successfully));
                            RxBusHelper.sendCollectSongList(false, id);
                        }
                    } else {
                        getView().onRequestCollectSongListSuccess(1);
                        if (source == 0 && type == 60) {
                            ToastHelper.show(ResourceUtils2.getString(R.string.collection_of_singer_successfully));
                            RxBusHelper.sendCollectSinger(true, id);
                        } else if (source == 0 && type == 5) {
                            ToastHelper.show(ResourceUtils2.getString(R.string.collection_of_album_successfully));
                            RxBusHelper.sendCollectAlbum(true, id);
                        } else {
                            ToastHelper.show(ResourceUtils2.getString(R.string.collection_of_play_list_successfully));
                            RxBusHelper.sendCollectSongList(true, id);
                        }
                    }
                }

                // The disposable goes to the presenter through add(), as in the other collect
                // flows.
                @Override
                public void onSubscribed(Disposable d) {
                    add(d);
                }

                @Override
                public void onFailure(RxCompatException e) {

                }
            });
    }

    /**
     * Removes a song from the list behind dataSource, choosing the request from dataSource.type().
     * Type 59 sends unlikeSong. Types 56 and 65 send updateSongList with the song, source, singer
     * and extra ids.
     */
    @Override
    public void onSongItemUpdated(DataSource2<SongBean> dataSource, int indexInScreen, SongBean song) {
        getView().showLoadingDialog();
        int sourceType = dataSource.type();
        String sourceId = dataSource.id();
        // Stays null for every type except 59, 56 and 65, and then no request is made.
        Single<BaseHttpResponse> request = null;
        if (sourceType == 59) {
            getView().showLoadingDialog();
            request = AppCore.getInstance().getMusicService().getSongApi().unlikeSong(song.getSongId());
        } else if (sourceType == 56 || sourceType == 65) {
            // The first argument is derived from the type. Example: type 56 passes 2 and type 65
            // passes 1.
            request = AppCore.getInstance().getMusicService().getSongApi().updateSongList(
                sourceType == 56 ? 2 : 1, song.getSongId(), sourceId, song.getSingerId(), song.getSongExtraId());
        }
        if (request != null) {
            getView().showLoadingDialog();
            request
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(
                    new Observer2<BaseHttpResponse>() {
                        // indexInScreen is handed back unchanged so the view can drop the row at
                        // that position. The bus event carries the source id, not the song id.
                        @Override
                        public void onResult(BaseHttpResponse baseHttpResponse) {
                            ToastHelper.show("删除成功");
                            getView().onRequestDeleteSuccess(indexInScreen);
                            getView().cancelLoadingDialog();
                            RxBusHelper.sendDelete(dataSource.id());
                        }

                        @Override
                        public void onSubscribed(Disposable d) {

                        }

                        // On failure the only action here is closing the loading dialog.
                        @Override
                        public void onFailure(RxCompatException e) {
                            getView().cancelLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Clears the song history with one request and no arguments. The loading dialog is closed on
     * success and on failure alike.
     */
    @Override
    public void deleteAllSongs() {
        getView().showLoadingDialog();
        AppCore.getInstance().getMusicService().getSongApi().clearSongHistory()
            .compose(ErrorHelper.baseResponseTransformer())
            .observeOn(Schedulers.main())
            .subscribe(new Observer2<BaseHttpResponse>() {
                @Override
                public void onResult(BaseHttpResponse baseHttpResponse) {
                    getView().cancelLoadingDialog();
                    ToastHelper.show("删除成功");
                    getView().onRequestDeleteAllSuccess();
                }

                @Override
                public void onFailure(RxCompatException e) {
                    getView().cancelLoadingDialog();
                }

                @Override
                public void onSubscribed(Disposable d) {

                }
            });
    }

    /**
     * Tells the view the position of the removed song in the updated list. First it tries
     * removedIndex directly. Only when that slot is out of range, or holds a song with a different
     * id, does it search the whole list by id.
     */
    @Override
    public void onPlaylistUpdated(PlayViewModelVm.PlayListState playListState, List<?> currentSongs) {
        int position = playListState.removedIndex;
        // A removedIndex at or beyond the new size yields null instead of a failing get. Example:
        // removedIndex 3 in a list of 3 gives null, so the search branch runs.
        Object newSong = position < currentSongs.size() ? currentSongs.get(position) : null;
        int newSize = currentSongs.size();
        SongBean deletedSong = playListState.removedSong;
        // deletedSong is dereferenced here, so removedSong must be set on the state.
        if (newSong instanceof SongBean && TextUtils.equals(((SongBean) newSong).getSongId(), deletedSong.getSongId())) {
            getView().onRequestRemoveSong(position, newSize);
        } else {
            // The matcher compares song ids only and rejects items that are not SongBean. The
            // returned pair's key is the matching index.
            XPair<Integer, Object> position1 = CollectionSearch.findFirstWithIndex(deletedSong, (List<Object>) currentSongs, new CollectionSearch.Matcher2<SongBean, Object>() {
                @Override
                public boolean test(SongBean originItem, Object newItem) {
                    if (newItem instanceof SongBean) {
                        return TextUtils.equals(originItem.getSongId(), ((SongBean) newItem).getSongId());
                    }
                    return false;
                }
            });
            // When no item matches, the view is not told anything.
            if (position1 == null) {
                return;
            }
            getView().onRequestRemoveSong(position1.key, newSize);
        }
    }

    /**
     * Checks the network and the song id, waits for login in the same way as showMoreActions, then
     * calls collectSong when addCollection is true and uncollectSong when it is false.
     */
    @Override
    public void onSongStateChanged(int position, SongBean songBean, boolean addCollection) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        if (TextUtils.isEmpty(songBean.getSongId())) {
            ToastHelper.show(ResourceUtils2.getString(R.string.operation_failed_data_error));
            return;
        }
        // The subscription is passed to add() so the presenter holds it, as showMoreActions does.
        add((UserHelper.isUserLoggedIn() ? Single.just(true)
            : getView().onRequestLogin()
        )
            .filter(
                isLoginResult -> isLoginResult
            )
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isLoginResult) throws Exception {
                    if (addCollection) {
                        collectSong(position, songBean);
                    } else {
                        uncollectSong(position, songBean);
                    }
                }
            }));
    }

    /**
     * Sends cancelCollect for the song. On success it marks the song as uncollected (state 2) and
     * saves it, and only then do the main-thread callbacks update the view and post the bus event.
     * doOnSuccess sits before observeOn, so the save runs on the thread that delivers the
     * response.
     */
    public final void uncollectSong(final int position, final SongBean songBean) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        AppCore.getInstance().getMusicService().getCollectApi().cancelCollect(songBean)
            .compose(ErrorHelper.baseResponseTransformer())
            .map(new Function<BaseHttpResponse, BaseHttpResponse>() {
                @Override
                public BaseHttpResponse apply(BaseHttpResponse baseHttpResponse) throws Exception {
                    return baseHttpResponse;
                }
            })
            .doOnSuccess(new Consumer<BaseHttpResponse>() {
                @Override
                public void accept(BaseHttpResponse baseHttpResponse) throws Exception {
                    // When the playback controller returns a bean for this id, that bean gets
                    // state 2 and is saved, and the passed songBean is not changed here. Only on a
                    // null lookup is the passed bean updated and saved.
                    SongBean songBeanCurrent = AppCore.getInstance().getPlaybackController().getSongById(songBean.getSongId());
                    if (songBeanCurrent != null) {
                        songBeanCurrent.setIsCollect(2);
                        if (songBeanCurrent.getSongInfoBean() != null) {
                            songBeanCurrent.getSongInfoBean().setIscollect(2);
                        }
                        AppCore.getInstance().getPlaybackController().saveSong(songBeanCurrent);
                    } else {
                        songBean.setIsCollect(2);
                        if (songBean.getSongInfoBean() != null) {
                            songBean.getSongInfoBean().setIscollect(2);
                        }
                        AppCore.getInstance().getPlaybackController().saveSong(songBean);
                    }
                }
            })
            .observeOn(Schedulers.main())
            .subscribe(new Observer2<BaseHttpResponse>() {
                @Override
                public void onResult(BaseHttpResponse baseHttpResponse) {
                    // The view gets the original position and bean, and the bus event sends false
                    // with the same bean.
                    getView().onRequestUnCollectionSuccess(position, songBean);
                    ToastHelper.show(ResourceUtils2.getString(R.string.uncollected_songs_successfully));
                    RxBusHelper.sendCollectSong(false, songBean);
                }

                @Override
                public void onSubscribed(Disposable d) {
                    add(d);
                }

                @Override
                public void onFailure(RxCompatException e) {

                }
            });
    }

    /**
     * Mirrors uncollectSong with collect and state 1, except that the state is always written to
     * the passed bean and saved. The playback controller is never asked for its own copy.
     */
    public final void collectSong(final int position, final SongBean songBean) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        AppCore.getInstance().getMusicService().getCollectApi().collect(songBean)
            .compose(ErrorHelper.baseResponseTransformer())
            .map(new Function<BaseHttpResponse, BaseHttpResponse>() {
                @Override
                public BaseHttpResponse apply(BaseHttpResponse baseHttpResponse) throws Exception {
                    return baseHttpResponse;
                }
            })
            .doOnSuccess(new Consumer<BaseHttpResponse>() {
                @Override
                public void accept(BaseHttpResponse baseHttpResponse) throws Exception {
                    songBean.setIsCollect(1);
                    if (songBean.getSongInfoBean() != null) {
                        songBean.getSongInfoBean().setIscollect(1);
                    }
                    AppCore.getInstance().getPlaybackController().saveSong(songBean);
                }
            })
            .observeOn(Schedulers.main())
            .subscribe(new Observer2<BaseHttpResponse>() {
                @Override
                public void onResult(BaseHttpResponse baseHttpResponse) {
                    getView().onRequestCollectionSuccess(position, songBean);
                    ToastHelper.show(ResourceUtils2.getString(R.string.collection_of_songs_successfully));
                    RxBusHelper.sendCollectSong(true, songBean);
                }

                @Override
                public void onSubscribed(Disposable d) {
                    add(d);
                }

                @Override
                public void onFailure(RxCompatException e) {

                }
            });
    }

    /**
     * Play-all entry. It records the source id on JumpConfig3, with "0" standing for an empty id,
     * together with the source name. It then looks for the first playable song off the calling
     * thread. An index of -1 shows the play-failed toast; any other index starts playFromIndex
     * there.
     */
    @Override
    public void onSongsLoaded(DataSource2<SongBean> dataSource, List<SongBean> songs) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        if (dataSource != null) {
            if (TextUtils.isEmpty(dataSource.id())) {
                JumpConfig3.INSTANCE.setConfigId("0");
            } else {
                JumpConfig3.INSTANCE.setConfigId(dataSource.id());
            }
            JumpConfig3.INSTANCE.setConfigIdName(dataSource.getName2());
        }
        // The empty string only seeds the chain, so that the mapping steps run after subscribeOn
        // on the io scheduler.
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map(s -> AppCore.getInstance().getSettings().isMvPriorityPlayMode())
            .map(
                prefsCross -> findFirstPlayable(songs, prefsCross)
            )
            .subscribe(new Observer2<XPair<Integer, SongBean>>() {
                @Override
                public void onSubscribed(Disposable d) {

                }

                @Override
                public void onNextValue(XPair<Integer, SongBean> firstPlayableIndexXPair) {
                    // -1 is the sentinel that findFirstPlayable returns when no song passes
                    // canPlaySong.
                    if (firstPlayableIndexXPair.key == -1) {
                        ToastHelper.show(ResourceUtils2.getString(R.string.play_failed));
                    } else {
                        playFromIndex(dataSource, songs, firstPlayableIndexXPair.key);
                    }
                }
            });
    }

    /**
     * 从第index个开始播放
     */
    public final void playFromIndex(DataSource2<SongBean> dataSource, List<SongBean> songs, int index) {
        // Tries songs[index] and moves forward while requestPlayMusic reports failure through its
        // next callback. indexNow is a one-element array so the anonymous callback can advance it.
        // Example: in a list of 4, if index 2 fails, index 3 is tried; if that fails too, 4 > 3
        // and the dialog closes.
        int[] indexNow = new int[]{index};
        // An index past the end gives null rather than throwing.
        SongBean songBean = CollectionUtils.getOrDefault(songs, index, null);
        // MV handling is chosen only when the song has a playable MV id. forciblyPlayMusic is
        // false only when MV-priority mode is on and that MV is playable. Example: priority on and
        // a playable MV gives true, false.
        boolean forciblyPlayMV = UserHelper.hasMvId(songBean) && UserHelper.isMvPlayable(songBean.getMvId());
        boolean forciblyPlayMusic = !AppCore.getInstance().getSettings().isMvPriorityPlayMode() || !forciblyPlayMV;
        requestPlayMusic(forciblyPlayMV, forciblyPlayMusic, dataSource, songs, index,
            new BiCallback<SongBean, Integer>() {
                @Override
                public void call(SongBean songBean, Integer i) {
                    // The index passed to the view is the one actually played, which can be past
                    // the starting index after skips.
                    getView().cancelLoadingDialog();
                    getView().onRequestPlayAllSong(i);
                    navigatePlayback(songBean, dataSource, songs, i);
                }
            },
            new callback2.Consumer<Integer>() {
                @Override
                public void call(Integer index) {
                    indexNow[0] += 1;
                    if (indexNow[0] <= songs.size() - 1) {
                        playFromIndex(dataSource, songs, indexNow[0]);
                    } else {
                        getView().cancelLoadingDialog();
                    }
                }
            });
    }

    /**
     * 点击歌曲条目
     */
    @Override
    public void playSongs(DataSource2<SongBean> dataSource, List<SongBean> songs, final int index, SongListContract.OnSelectItemListener callBack) {
        // Single-item click. MV checking is on and music is not forced, so requestPlayMusic may
        // redirect to startPlayMv. The next callback is empty, so a failing song is not skipped to
        // the next one.
        XLog.e(TAG, "requestPlayMusic:点击单个进行播放");
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络");
            return;
        }
        if (dataSource != null) {
            if (TextUtils.isEmpty(dataSource.id())) {
                JumpConfig3.INSTANCE.setConfigId("0");
            } else {
                JumpConfig3.INSTANCE.setConfigId(dataSource.id());
            }
            JumpConfig3.INSTANCE.setConfigIdName(dataSource.getName2());
        }

        requestPlayMusic(true, false, dataSource, songs, index,
            new BiCallback<SongBean, Integer>() {
                @Override
                public void call(SongBean songBean, Integer i) {
                    // The click listener gets the first chance to handle the result before
                    // navigation.
                    handleSongClick(callBack, dataSource, songs, songBean, i);
                }
            },
            new callback2.Consumer<Integer>() {
                @Override
                public void call(Integer i) {

                }
            });
    }

    /**
     * Returns the index and song of the first entry for which canPlaySong is true. When no entry
     * passes, it returns a pair of -1 and null instead of null.
     */
    private static XPair<Integer, SongBean> findFirstPlayable(List<SongBean> songs, Boolean prefsCross) throws Exception {
        XPair firstPlayableIndexXPair = CollectionSearch.findFirstWithIndex((callback2.Function<SongBean, Boolean>) songBean -> {
            return canPlaySong(songBean);
        }, songs, callback2.Function::call);
        if (firstPlayableIndexXPair == null) {
            firstPlayableIndexXPair = new XPair<>(-1, null);
        }
        return firstPlayableIndexXPair;
    }

    /**
     * Besides answering, this method also queues the song. A null song returns true with no
     * effect. The song already playing shows a toast and returns false. Any other song returns
     * true at once, while an async chain checks it, saves it and adds it to play next, then toasts
     * on success.
     */
    @Override
    public boolean isSongPlayable(SongBean songBean) {
        if (songBean == null) {
            return true;
        }
        final SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        if (currentSong != null && TextUtils.equals(songBean.getSongId(), currentSong.getSongId())) {
            ToastHelper.show(ResourceUtils2.getString(R.string.song_is_playing));
            return false;
        }
        // Only songs that the playable transformer emits reach saveAndAddSong, so a song it does
        // not emit is neither saved nor queued.
        Observable.just(songBean)
            .compose(ErrorHelper.songBeanTransformerWithPlayable(true, false, false, false, null))
            .doOnNext(songBean1 -> saveAndAddSong(songBean1))
            .observeOn(Schedulers.main())
            .subscribe(new Observer2<SongBean>() {
                @Override
                public void onSubscribed(Disposable d) {
                    add(d);
                }

                @Override
                public void onNextValue(SongBean songBean) {
                    ToastHelper.show(ResourceUtils2.getString(R.string.added_to_playlist));
                }
            });
        return true;
    }

    /**
     * Saves the song before adding it to the next-play list. Because it runs inside doOnNext, an
     * exception thrown here goes to the chain's error path.
     */
    private static void saveAndAddSong(SongBean s1) throws Exception {
        AppCore.getInstance().getPlaybackController().saveSong(s1);
        PlayerManager.getInstance().addNextPlayList(s1);
    }

    /**
     * A listener whose confirmDelete returns true takes the click, and navigation is skipped. A
     * null listener always leads to navigation.
     */
    private void handleSongClick(SongListContract.OnSelectItemListener callBack, DataSource2<SongBean> dataSource, List<SongBean> songs, SongBean songBean1, Integer i) {
        if (callBack != null && callBack.confirmDelete(i, songBean1)) {
            return;
        }
        navigatePlayback(songBean1, dataSource, songs, i);
    }

    /**
     * A song counts as playable when it has a playable MV, or when UserHelper.getPlayableMessage
     * returns null or an empty string for it.
     */
    private static Boolean canPlaySong(SongBean songBean) {
        if (UserHelper.hasMvId(songBean) && UserHelper.isMvPlayable(songBean.getMvId())) {
            return true;
        }
        return TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean));
    }

    /**
     * 根据用户设置，确定是播放音乐还是MV
     *
     * @param index 播放的歌曲索引
     */
    public final void requestPlayMusic(boolean requestIsMvJudge, boolean forciblyPlayMusic, DataSource2<SongBean> dataSource, List<SongBean> songs, int index, final BiCallback<SongBean, Integer> done, callback2.Consumer<Integer> next) {
        // Picks songs[index], or a fresh SongBean when index is out of range, and runs it through
        // songBeanTransformerWithPlayable. An emitted song calls done with the song and index.
        // Errors are split by type: OnlyPlayMvException goes to startPlayMv,
        // PlayListMvStateException retries with music forced, and any other error calls next and
        // sends play state 36.
        XLog.d(TAG, "requestPlayMusic isCheckMv:" + requestIsMvJudge + " isForciblyMusic:" + forciblyPlayMusic);
        Observable.just(CollectionUtils.getOrDefault(songs, index, new SongBean()))
            .doOnNext(new Consumer<SongBean>() {
                @Override
                public void accept(SongBean s) throws Exception {
                    XLog.d(TAG, "requestPlayMusic songBean:" + s);
                    if (forciblyPlayMusic) {
                        // Music forced keeps the song in the shared field. Otherwise the field is
                        // cleared, so startPlayMv later falls back to the song carried by the
                        // exception.
                        currentSong = s;
                    } else {
                        currentSong = null;
                    }
                }
            })
            .subscribeOn(Schedulers.worker())
            .doOnNext(new Consumer<SongBean>() {
                @Override
                public void accept(SongBean songBean) throws Exception {
                    DataSource2<SongBean> iDataProvide1 = PlayerManager.getInstance().getDataSource();
                    XLog.d(TAG, "requestPlayMusic mDataProvide sourceType:" + dataSource.type());
                    XLog.d(TAG, "requestPlayMusic PlayerDataProvide sourceType:" + (iDataProvide1 == null ? "none" : iDataProvide1.type()));
                    // For type 63, and for a source that isSameSong matches with the player's
                    // source, picking the song that is already playing skips postSongEvent. The
                    // song still continues down the chain.
                    if (dataSource.type() == 63) {
                        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                        if (currentSong != null && TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
                            return;
                        }
                    }
                    if (SongDataFactorys.isSameSong(iDataProvide1, dataSource)) {
                        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                        if (currentSong != null && TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
                            return;
                        }
                    }
                    PlayHelper.postSongEvent(songBean);
                }
            })
            .compose(ErrorHelper.songBeanTransformerWithPlayable(false, requestIsMvJudge, true, forciblyPlayMusic, dataSource))
            .observeOn(Schedulers.main())
            .subscribe(new Observer2<SongBean>() {
                @Override
                public void onNextException(RxCompatException e) {
                    super.onNextException(e);
                    XLog.d(TAG, "requestPlayMusic onNextException:" + e);
                    // The view may be gone by the time a result arrives; both callbacks stop in
                    // that case.
                    if (getView() == null) {
                        return;
                    }
                    if (e instanceof OnlyPlayMvException) {
                        startPlayMv(((OnlyPlayMvException) e).getSongBean(), dataSource, songs, index);
                    } else if (e instanceof PlayListMvStateException) {
                        // The retry keeps requestIsMvJudge, done and next, and changes only
                        // forciblyPlayMusic to true.
                        requestPlayMusic(requestIsMvJudge, true, dataSource, songs, index, done, next);
                    } else {
                        next.call(index);
                        PlayHelper.sendPlayState(36);

                    }
                }

                @Override
                public void onSubscribed(Disposable d) {
                }

                @Override
                public void onNextValue(SongBean songBean) {
                    if (getView() == null) {
                        return;
                    }
                    if (done != null) {
                        done.call(songBean, index);
                    }
                }
            });
    }

    /**
     * When the player's source matches and a song is current, there are three cases. The same id
     * reopens the player with null. A song with no MV id, or with an empty playable message, is
     * played directly. Any other song only moves the play index. The last two cases open the MV
     * screen. In every other situation the whole list is loaded at index.
     */
    public final void startPlayMv(SongBean songBean, DataSource2<SongBean> dataSource, List<SongBean> songs, int index) {
        XLog.i("startPlayMv：开始播放mv:" + songBean.getSongId());
        DataSource2<SongBean> iDataProvide1 = PlayerManager.getInstance().getDataSource();
        if (SongDataFactorys.isSameSong(iDataProvide1, dataSource)) {
            SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
            if (currentSong != null) {
                XLog.i("startPlayMv：开始播放mv:检查当前正在播放的mv" + currentSong.getSongId());
                if (TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
                    getView().onRequestGoToPlayActivity(null);
                } else if (TextUtils.isEmpty(songBean.getMvId()) || TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean))) {
                    PlayerManager.getInstance().playSong(songBean);
                    getView().onRequestGoToPlayMvActivity(songBean);
                } else {
                    PlayerManager.getInstance().setPlayIndex(songBean);
                    getView().onRequestGoToPlayMvActivity(songBean);
                }
                return;
            }
        }
        if (PlayerManager.getInstance().playMusic(false, dataSource.type(), dataSource.getTypeName(), songs, index)) {
            // The shared field wins over the argument here, so the MV screen gets the song
            // recorded by the last forced-music request when there is one.
            getView().onRequestGoToPlayMvActivity(currentSong == null ? songBean : currentSong);
        } else {
            ToastHelper.show(ResourceUtils2.getString(R.string.play_failed));
        }
    }

    /**
     * 跳转到播放界面
     */
    public final void navigatePlayback(SongBean songBean, DataSource2<SongBean> dataSource, List<SongBean> songs, int index) {
        // playMusic holds the MV-priority setting, and each PlayerManager.playMusic call receives
        // its negation. When the source matches and a song is current, the same id reopens the
        // player with null. Source type 68 plays index or toasts failure. Other types play index,
        // then show the audition dialog or open the player.
        DataSource2<SongBean> currentSongDataSource = PlayerManager.getInstance().getDataSource();
        boolean playMusic = AppCore.getInstance().getSettings().isMvPriorityPlayMode();
        if (SongDataFactorys.isSameSong(currentSongDataSource, dataSource)) {
            SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
            if (currentSong != null) {
                if (TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
                    getView().onRequestGoToPlayActivity(null);
                } else {
                    if (currentSongDataSource.type() == 68) {
                        if (PlayerManager.getInstance().playMusic(!playMusic, dataSource.type(), dataSource.getTypeName(), songs, index)) {
                            // this. is required because the local currentSong declared above
                            // shadows the field inside this block.
                            getView().onRequestGoToPlayActivity(this.currentSong);
                        } else {
                            ToastHelper.show(ResourceUtils2.getString(R.string.play_failed));
                        }
                    } else {
                        // Equivalent to: no MV id, or MV-priority off with an empty playable
                        // message. Example: an MV id with priority on takes the else branch and
                        // opens the player.
                        if (TextUtils.isEmpty(songBean.getMvId())
                            || !(playMusic || !TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean)))) {
                            PlayerManager.getInstance().playMusic(!playMusic, dataSource.type(), dataSource.getTypeName(), songs, index);
                            getView().onRequestShowAuditionDialog(songBean);
                        } else {
                            PlayerManager.getInstance().playMusic(!playMusic, dataSource.type(), dataSource.getTypeName(), songs, index);
                            getView().onRequestGoToPlayActivity(this.currentSong);
                        }
                    }
                }
                return;
            }
        }
        if (PlayerManager.getInstance().playMusic(!playMusic, dataSource.type(), dataSource.getTypeName(), songs, index)) {
            // Outside the block, currentSong refers to the field again, so this passes the song
            // recorded by requestPlayMusic, which may be null.
            getView().onRequestGoToPlayActivity(currentSong);
        } else {
            ToastHelper.show(ResourceUtils2.getString(R.string.play_failed));
        }
    }
}
