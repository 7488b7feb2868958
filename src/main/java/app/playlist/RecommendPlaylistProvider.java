/*
 * Loads one fixed list of recommended songs in a single request, not page by page. loadData first
 * lets the cached base class run, then fetches the recommendation. It reports the raw DataBean to
 * the listener, stamps each song with the response's source API and source id, and delivers the
 * list on the main scheduler. The subscription is handed to addDisposable.
 */
package app.playlist;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import callback2.Consumer;

import app.core2.AppCore;
import app.flow.ErrorHelper;

import app.optional.OptionalCompat;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import util.collection.CollectionUtils;

import observer.Observer2;

/**
 * 文件描述：猜你喜欢的推荐歌曲
 */

public class RecommendPlaylistProvider extends CachedSongSource<SongBean> {

    @Override
    public void loadData(PageCallback<SongBean> callback, ObjectResultListener listener) {
        super.loadData(callback, listener);
        AppCore.getInstance().getMusicService().getPlaylistApi().fetchSongRecommend()
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(scheduler.Schedulers.main())
                .map(new Function<PlayListHttpResponse, List<SongBean>>() {
                    @Override
                    public List<SongBean> apply(PlayListHttpResponse playListHttpResponse) throws Exception {
                        PlayListHttpResponse.DataBean dataBean = playListHttpResponse.getData();
                        if (null != listener) {
                            // The listener gets the DataBean together with this provider's type,
                            // 68, before any songs reach the callback.
                            listener.onObjectResult(type(), dataBean);
                        }
                        List<SongBean> dataBeans = dataBean.getData();
                        // Every song receives the same source API and source id, taken from the
                        // DataBean of the response it arrived in.
                        CollectionUtils.forEach(dataBeans, new Consumer<SongBean>() {
                            @Override
                            public void call(SongBean songBean) {
                                songBean.setSourceApi(dataBean.getSourceApi());
                                songBean.setSourceId(dataBean.getSourceId());
                            }
                        });
                        // A null song list becomes an empty list, so onNextCompat always gets a
                        // list.
                        return null == dataBeans ? Collections.<SongBean>emptyList() : dataBeans;
                    }
                })
                .subscribe(new Observer2<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<SongBean> songs) {
                        // A null callback drops the result; currentSize is always passed as 0.
                        OptionalCompat.ofNullable(callback).ifPresent(pageCallback -> callback.onDataResult(songs, 0));
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        if (null != callback) {
                            callback.onError(e.getCode());
                        }
                    }
                });

    }

    /**
     * Empty and without a call to super.restoreState, so nothing is taken from the bundle.
     */
    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public String getDefaultName() {
        return "猜你喜欢";
    }

    @Override
    public int type() {
        return 68;
    }

}
