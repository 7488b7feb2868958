/*
 * Builds a KtvSongBean for a song along two paths. loadSongBean asks the app's own KTV API for
 * accompaniment info, retries with the business retry policy and maps the result.
 * loadAccompaniment first makes sure the TV SDK is ready through ensureKtvReady, where permission
 * is requested and then init runs. It then queries UltimateKtvApi, and mapKugouResponse turns the
 * reply into a bean or a typed error.
 */
package com.dalsaria.dbmusic.ktv.helper;

import android.text.TextUtils;

import app.core2.AppCore;
import app.errors.KgSdkHelper;
import app.ktv.convert.AccompanimentMapperKt;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.api.UltimateKtvApi;
import com.zaltatro.ultimatetv.api.model.Response;

import scheduler.Schedulers;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * KTV 歌曲伴奏的加载方法。
 */
public final class KtvSongLoader {

    /**
     * 通过曲库接口获取伴奏信息并转换为 KtvSongBean。
     */
    public static Observable<KtvSongBean> loadSongBean(String songId, String sourceApi, String accId) {
        return AppCore.getInstance()
                .getMusicService()
                .getKtvApi()
                .fetchKtvSongInfo(songId)
                .compose(KtvRequestHelper.INSTANCE.createBizRetry())
                .map(new Function<KtvAccInfoResponse, AccompanyInfo>() {
                    @Override
                    public AccompanyInfo apply(@NonNull KtvAccInfoResponse ktvAccInfoResponse) throws Exception {
                        return ktvAccInfoResponse.getData();
                    }
                })
                .map(new Function<AccompanyInfo, KtvSongBean>() {
                    @Override
                    public KtvSongBean apply(@NonNull AccompanyInfo accompanyInfo) throws Exception {
                        KtvSongBean ktvSongBean = new KtvSongBean();
                        Accompaniment accompaniment = AccompanimentMapperKt.fromAccompanyInfo(accompanyInfo);
                        accompaniment.setFreeToken("");
                        ktvSongBean.setAccompaniment(accompaniment);
                        ktvSongBean.setSourceApi(sourceApi);
                        // Only this path records accId as the source id. mapKugouResponse sets
                        // sourceApi alone.
                        ktvSongBean.setSourceId(accId);
                        return ktvSongBean;
                    }
                });
    }

    /**
     * 通过酷狗 sdk 获取伴奏并转换为 KtvSongBean。
     */
    public static Observable<KtvSongBean> loadAccompaniment(String songId, String sourceApi) {
        return ensureKtvReady()
                .toObservable()
                .flatMap((Function<Boolean, ObservableSource<Response<com.zaltatro.ultimatetv.entity.Accompaniment>>>) requestPermission ->
                        fetchAccBySongId(songId, requestPermission))
                .subscribeOn(Schedulers.io())
                .compose(KtvRequestHelper.INSTANCE.createKugouRetry())
                .flatMap(responseResult -> mapKugouResponse(sourceApi, responseResult));
    }

    /**
     * 酷狗 SDK 未初始化时先申请权限再初始化，已初始化则直接返回 true。
     */
    @NotNull
    public static Single<Boolean> ensureKtvReady() {
        // The branch is chosen when this method is called, not on subscription. A returned Single
        // keeps the permission-and-init path even if the SDK becomes initialized before it runs.
        // When already initialized, it emits true directly. Otherwise it emits whatever
        // requestInitTvSdk yields.
        return (!KgSdkHelper.INSTANCE.isInitialized()
                ? AppCore.getInstance()
                .getCacheManager()
                .getMusicOperate()
                .requestPermission()
                .observeOn(Schedulers.worker())
                .flatMap(KtvSongLoader::initTvSdk)
                : Single.just(true))
                .subscribeOn(Schedulers.background());
    }

    public static ObservableSource mapKugouResponse(String sourceApi, Response<com.zaltatro.ultimatetv.entity.Accompaniment> accResponse)
            throws Exception {
        // Failure modes are kept apart. A failed response errors with RxCompatException, while a
        // success with null data or an empty accId errors with NotSupportKtvException. Callers can
        // thus tell a failed request from a song with no accompaniment.
        if (!accResponse.isSuccess()) {
            return Observable.error(new RxCompatException("请求失败，请重试"));
        }

        com.zaltatro.ultimatetv.entity.Accompaniment data = accResponse.data;
        if (data == null || TextUtils.isEmpty(data.getAccId())) {
            return Observable.error(new NotSupportKtvException());
        }

        KtvSongBean ktvSongBean = new KtvSongBean();
        ktvSongBean.setAccompaniment(AccompanimentMapperKt.fromKugouAccompaniment(data));
        ktvSongBean.setSourceApi(sourceApi);
        return Observable.just(ktvSongBean);
    }

    /**
     * The permission result is ignored. The parameter exists only so this can be the flatMap
     * target in ensureKtvReady.
     */
    public static SingleSource initTvSdk(Boolean requestPermission) throws Exception {
        return AppCore.getInstance().getCacheManager().getMusicOperate().requestInitTvSdk();
    }

    public static ObservableSource fetchAccBySongId(String songId, Boolean requestPermission) throws Exception {
        return UltimateKtvApi.getAccBySongId(songId);
    }
}
