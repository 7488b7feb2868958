/*
 * Loads related music videos for a keyword, trying a local cache before the network, and pushes
 * the result to the view. loadRelated concatenates getCachedRelatedMvs and fetchRelatedMvs and
 * takes the first list emitted, so the network is queried only when the cache emits nothing. Both
 * sources use one cache key, "/v4/awesome/getRelatedMv/" plus the keyword. The network path writes
 * the raw response under that key, and the cache path reads and parses it, deleting the entry on
 * any error. Each path reduces a response to its mvs list, else its recMvs list, else an empty
 * list.
 */
package com.dalsaria.dbmusic.model.play.view.relatevideo;

import json.GsonUtils;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;

import scheduler.Schedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import observer.Observer2;

import utils.RxTransformers;

import data.DataManager;

public class RelatedVideoPresenter extends BasePresenter<RelatedVideoContract.IView> implements RelatedVideoContract.Loader {

    public RelatedVideoPresenter(RelatedVideoContract.IView iView) {
        super(iView);
    }

    /**
     * Drains the iterator into a new ArrayList in iteration order and leaves the iterator
     * exhausted. loadRelated uses it to return a fresh list after its in-place removal.
     */
    public static <T> List<T> toList(Iterator<T> iterator) {
        List<T> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    /**
     * Error fallback for the cache path. It deletes the cached entry for the key so a bad entry is
     * not parsed again. It then returns an observable that completes at once with no items, which
     * lets concat move on to the network source. The throwable is ignored.
     */
    public static ObservableSource clearCachedRelatedMv(String mvId, Throwable throwable) throws Exception {
        DataManager.getInstance().getCache().remove("/v4/awesome/getRelatedMv/" + mvId);
        return Observable.create(ObservableEmitter::onComplete);
    }

    /**
     * Parses a cached JSON string with the shared Gson parser. A parse failure throws and reaches
     * the onErrorResumeNext in getCachedRelatedMvs.
     */
    public static MvRelatedResponse parseMvRelatedResponse(String s) throws Exception {
        return GsonUtils.getParser().fromJson(s, MvRelatedResponse.class);
    }

    /**
     * 获取缓存 相关视频
     */
    public Observable<List<MvBean>> getCachedRelatedMvs(String key) {
        // The cache lookup happens inside the subscription, so subscribing on the io scheduler
        // keeps that read off the caller's thread.
        return Observable.just(key).subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull String mvId) throws Exception {
                        return Observable.create(emitter -> emitCachedMvs(mvId, emitter));
                    }

                    // A missing or empty cache value only completes, so downstream sees zero items
                    // rather than an empty list. That is what lets loadRelated fall through to the
                    // network.
                    private void emitCachedMvs(String mvId, ObservableEmitter<String> emitter) throws Exception {
                        String cache = DataManager.getInstance().getCache().get("/v4/awesome/getRelatedMv/" + mvId);
                        if (!TextUtils.isEmpty(cache)) {
                            emitter.onNext(cache);
                        }
                        emitter.onComplete();
                    }
                }).map(s -> parseMvRelatedResponse(s))
                .map(new Function<MvRelatedResponse, List<MvBean>>() {
                    @Override
                    public List<MvBean> apply(@NonNull MvRelatedResponse mvRelatedResponse) throws Exception {
                        // Prefers mvs and falls back to recMvs. For example, data with empty mvs
                        // and three recMvs yields those three, and null data yields an empty list.
                        // An empty list is still an emitted item, so it stops loadRelated from
                        // trying the network.
                        MvRelatedResponse.DataBean data = mvRelatedResponse.getData();
                        if (data != null) {
                            List<MvBean> mvs = data.getMvs();
                            if (mvs != null && mvs.size() > 0) {
                                return mvs;
                            } else {
                                List<MvBean> recMvs = data.getRecMvs();
                                if (recMvs != null && recMvs.size() > 0) {
                                    return recMvs;
                                }
                            }
                        }

                        return Collections.emptyList();
                    }
                }).onErrorResumeNext(throwable -> clearCachedRelatedMv(key, throwable));
    }

    /**
     * 获取网络 数据 相关视频
     */
    public Observable<List<MvBean>> fetchRelatedMvs(String key) {
        // Requests related videos for the keyword through the MV service, with
        // RxTransformers.ioToMain applied before the caching and mapping steps.
        return DataManager.getInstance().getNetwork().getMvService().getRelatedMv(key).compose(RxTransformers.ioToMain())
                .doOnNext(new Consumer<MvRelatedResponse>() {
                    @Override
                    public void accept(MvRelatedResponse mvRelatedResponse) throws Exception {
                        // Stores the whole response, re-serialized as JSON, under the same key the
                        // cache path reads, and passes 60000L as the put's extra argument. The
                        // write happens before mapping, so even a response with no usable list is
                        // cached.
                        DataManager.getInstance().getCache().put("/v4/awesome/getRelatedMv/" + key, GsonUtils.getGson().toJson(mvRelatedResponse), 60000L);
                    }
                }).map(new Function<MvRelatedResponse, List<MvBean>>() {
                    @Override
                    public List<MvBean> apply(@NonNull MvRelatedResponse mvRelatedResponse) throws Exception {
                        // Same selection as the cache path: mvs if non-empty, else recMvs if
                        // non-empty, else an empty list.
                        MvRelatedResponse.DataBean data = mvRelatedResponse.getData();
                        if (data != null) {
                            List<MvBean> mvs = data.getMvs();
                            if (mvs != null && mvs.size() > 0) {
                                return mvs;
                            } else {
                                List<MvBean> recMvs = data.getRecMvs();
                                if (recMvs != null && recMvs.size() > 0) {
                                    return recMvs;
                                }
                            }
                        }

                        return Collections.emptyList();
                    }
                });
    }

    @Override
    public void loadRelated(final String mvId, String singerName) {
        // The singer name is both the cache-key suffix and the query. An empty one is rejected
        // with a toast and a page error of code 0 before any request is made.
        if (TextUtils.isEmpty(singerName)) {
            ToastUtils.showShort("关键字不能为空");
            getView().onRequestPageError(0, singerName);
            return;
        }
        // concat subscribes to the network source only after the cache source completes, and
        // firstElement stops after the first list, so a cache hit skips the network entirely. If
        // neither source emits, onNext is never called.
        Observable.concat(getCachedRelatedMvs(singerName), fetchRelatedMvs(singerName))
                .firstElement()
                .map(new Function<List<MvBean>, List<MvBean>>() {
                    @Override
                    public List<MvBean> apply(@NonNull List<MvBean> mvBeans) throws Exception {
                        // Without an mvId the list passes through unchanged. Otherwise only the
                        // first element is checked, and it is removed when its mv_id equals mvId.
                        // For example, [A, B, C] with mvId A becomes [B, C], while [B, A] stays as
                        // it is.
                        if(TextUtils.isEmpty(mvId)){
                            return mvBeans;
                        }else{
                            Iterator<MvBean> iterator = mvBeans.iterator();
                            if (iterator.hasNext()) {
                                MvBean mvBean = iterator.next();
                                if (TextUtils.equals(mvBean.getMv_id(), mvId)) {
                                    iterator.remove();
                                }
                            }
                            return toList(mvBeans.iterator());
                        }
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<MvBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the subscription to the base presenter's add.
                        add(d);
                    }

                    @Override
                    public void onNext(List<MvBean> value) {
                        // An empty result shows the empty page. Otherwise the data is delivered
                        // before onRequestPageSuccess is called.
                        if (value.isEmpty()) {
                            getView().onRequestPageEmpty();
                        } else {
                            getView().onRequestData(value);
                            getView().onRequestPageSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reports the failure as page error code 0 with the exception's message,
                        // which may be null.
                        getView().onRequestPageError(0, e.getMessage());
                    }
                });
    }
}
