/*
 * Loads a station's songs by id from the transceiver API rather than by page number. loadData
 * sends two requests for the same station and loadMore sends one, and each delivers the station's
 * song list as a new page. pageIndex is shared by both paths and grows by one for each delivered
 * list. The station id comes from setCategory or restoreState and is also returned by id() and
 * getTypeName.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import io.reactivex.Observable;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import observer.Observer2;

import app.core2.AppCore;
import app.flow.ErrorHelper;

public class RadioPlaylist extends CachedSongSource<SongBean> {
    /**
     * The category is used unsplit: setCategory stores the whole string, and getTypeName returns
     * it unchanged.
     */
    public String sourceId;
    /**
     * loadData does not reset this counter, so a second loadData keeps counting from where the
     * earlier loads stopped.
     */
    public int pageIndex = 0;
    @Override
    public void loadData(PageCallback<SongBean> callback, ObjectResultListener listener) {
        // The same station request is issued twice and both results are delivered
        Observable.merge(
                AppCore.getInstance().getMusicService().getTransceiverApi()
                        .fetchTransceiverInfo(sourceId)
                        .compose(ErrorHelper.baseResponseTransformer())
                        .map(RadioPlaylist::extractSongs),
                AppCore.getInstance().getMusicService().getTransceiverApi()
                        .fetchTransceiverInfo(sourceId)
                        .compose(ErrorHelper.baseResponseTransformer())
                        .map(RadioPlaylist::extractMergedSongs)
                )
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<SongBean>>() {
                    @Override
                    public void onNextCompat(List<SongBean> value) {
                        // The counter is incremented before delivery, so the first list to arrive
                        // gets page 1 and the second gets page 2. With merge, the order follows
                        // response arrival, not source order.
                        pageIndex++;
                        callback.onDataResult(value, pageIndex);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Subscriptions are registered with this source through addDisposable.
                        RadioPlaylist.this.addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // In a merged stream, one failing request ends the whole stream, so a list
                        // from the other request that has not yet arrived is not delivered.
                        callback.onError(e.getCode());
                    }
                });
    }
    @Override
    public void loadMore(PageCallback<SongBean> callback) {
        AppCore.getInstance().getMusicService().getTransceiverApi()
                .fetchTransceiverInfo(sourceId)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(RadioPlaylist::extractSingleSongs)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<SongBean>>() {
                    @Override
                    public void onNextCompat(List<SongBean> value) {
                        // This continues the shared counter: after loadData has delivered pages 1
                        // and 2, the first loadMore reports page 3.
                        pageIndex++;
                        callback.onDataResult(value, pageIndex);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        RadioPlaylist.this.addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        callback.onError(e.getCode());
                    }
                });
    }

    @Override
    public void setCategory(String category) {
        super.setCategory(category);
        sourceId = category;
    }
    @Override
    public void restoreState(Bundle bundle) {
        // Only the id is read here, because super.restoreState is not called. A null or empty id
        // throws.
        sourceId = bundle.getString("id");
        if (TextUtils.isEmpty(sourceId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public int type() {
        return 11;
    }

    @Override
    public String id() {
        return sourceId;
    }

    @Override
    public String getTypeName() {
        return sourceId;
    }

    @Override
    public String getDefaultName() {
        return "电台";
    }

    /**
     * Each extractor returns the song list from the response data. The three have the same body
     * and serve as the method references for the map steps.
     */
    public static List<SongBean> extractMergedSongs(TransceiverInfoHttpResponse response) throws Exception {
        return response.getData().getSongs();
    }

    public static List<SongBean> extractSingleSongs(TransceiverInfoHttpResponse response) throws Exception {
        return response.getData().getSongs();
    }

    public static List<SongBean> extractSongs(TransceiverInfoHttpResponse response) throws Exception {
        return response.getData().getSongs();
    }
}
