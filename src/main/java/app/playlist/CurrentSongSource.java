/*
 * Reports the song the player is currently on as a single object result rather than as a page of
 * data. load reads the current song on the background scheduler and hands it to the listener on
 * the main thread, under this source's type code. The subscription is registered with the source
 * so it can be disposed with it.
 */
package app.playlist;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import player.PlayerManager;

import io.reactivex.Observable;

import scheduler.Schedulers;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

/**
 * 功能：获取当前播放的歌曲
 */
public class CurrentSongSource extends CachedSongSource<SongBean> {

    @Override
    public void load(PageCallback<SongBean> pageCallback, ObjectResultListener listener) {
        // A one-item placeholder stream starts the chain, so the player lookup runs off the main
        // thread.
        Observable.just("")
                .map(s -> {
                    return loadCurrentSong(s);
                })
                .subscribeOn(Schedulers.background())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<SongBean>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        CurrentSongSource.this.addDisposable(disposable);
                    }

                    @Override
                    public void onResult(SongBean songBean) {
                        listener.onObjectResult(type(), songBean);
                    }
                });
    }

    public static SongBean loadCurrentSong(String s) throws Exception {
        return PlayerManager.getInstance().getCurrentSong();
    }

    @Override
    public void loadMore(PageCallback<SongBean> pageCallback) {
        // Answers every request for more with a null list and page 0, so this source yields only
        // the single result from load.
        pageCallback.onDataResult(null, 0);
    }

    @Override
    public int type() {
        return 0;
    }
}
