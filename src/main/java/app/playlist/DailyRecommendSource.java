/*
 * Fetches the daily recommended song list in a single request and delivers it as page 0. The
 * response data goes first to the optional listener. Every song is then tagged with the list's
 * source API and source id before the list reaches the page callback on the main thread. A failure
 * passes only the error code to the page callback.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import app.optional.OptionalCompat;

import callback2.Consumer;

import util.collection.CollectionUtils;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import scheduler.Schedulers;

import io.reactivex.functions.Function;

import observer.Observer2;

/**
 * 功能：每日推荐
 */
public class DailyRecommendSource extends CachedSongSource<SongBean> {

    /**
     * Reads nothing from the arguments; the request below takes no parameters.
     */
    @Override
    public void initArguments(Bundle arguments) {

    }

    @Override
    public String getDefaultName() {
        // A non-empty typeName replaces the fixed title.
        return TextUtils.isEmpty(typeName) ? "每日推荐" : typeName;
    }

    @Override
    public void load(PageCallback<SongBean> pageCallback, ObjectResultListener listener) {
        super.load(pageCallback, listener);
        // Base load runs first. Because observeOn comes before map, the listener call and the song
        // tagging below both run on the main thread.
        AppCore.getInstance().getMusicService()
                .getRecommendApi()
                .fetchNewSongPlayList()
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .map(new Function<PlayListHttpResponse, List<SongBean>>() {
                    @Override
                    public List<SongBean> apply(PlayListHttpResponse response) throws Exception {
                        PlayListHttpResponse.DataBean data = response.getData();
                        // The listener and the page callback are each checked for null separately,
                        // so either one may be absent.
                        if (listener != null) {
                            listener.onObjectResult(type(), data);
                        }
                        List<SongBean> songBeans = data.getData();
                        // Each song keeps the source API and id of the list it came from.
                        CollectionUtils.forEach(songBeans, new Consumer<SongBean>() {
                            @Override
                            public void call(SongBean bean) {
                                bean.setSourceApi(data.getSourceApi());
                                bean.setSourceId(data.getSourceId());
                            }
                        });

                        // A null song list becomes an empty list, so the callback always receives
                        // a list.
                        return songBeans == null ? Collections.emptyList() : songBeans;
                    }
                })
                .subscribe(new Observer2<List<SongBean>>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        DailyRecommendSource.this.addDisposable(disposable);
                    }

                    @Override
                    public void onResult(List<SongBean> songBeans) {
                        // Delivered as page 0; with no page callback the result is dropped.
                        OptionalCompat.ofNullable(pageCallback)
                                .ifPresent(callback -> deliverResult(pageCallback, songBeans, callback));
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        if (pageCallback != null) {
                            // Only the numeric code of the error reaches the callback.
                            pageCallback.onError(e.getCode());
                        }
                    }

                    public void deliverResult(PageCallback target, List list, PageCallback pageCallback) {
                        target.onDataResult(list, 0);
                    }
                });
    }

    @Override
    public int type() {
        return 1;
    }
}
