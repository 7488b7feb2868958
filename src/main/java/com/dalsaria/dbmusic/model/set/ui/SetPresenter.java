/*
 * Loads the settings info for the view. A locally stored bean is used first, and a network fetch
 * through callbacks wrapped in Observable.create is used otherwise. Only the first bean is
 * delivered, on the main thread, through the shared settingInfoObserver. Any error instead tells
 * the view to hide its loading state.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import app.core2.AppConfigManager;
import app.core2.AppCore;

import callback2.Consumer;
import callback2.VoidAction;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import observer.Observer2;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

/**
 * @des :SetPresenter    用于请求问答协议
 */
public class SetPresenter
    extends BasePresenter<SetContract.IViewer>
    implements SetContract.SettingInfoLoader {

    public SetPresenter(SetContract.IViewer iViewer) {
        super(iViewer);
    }

    /**
     * Emits the stored bean only when it is non-null and then always completes, so an empty store
     * lets concat move on to the network.
     */
    public static void fetchCachedSettingInfo(ObservableEmitter<SettingInfoResponse.SettingInfoBean> emitter) throws Exception {
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
        if (settingInfoBean != null) {
            emitter.onNext(settingInfoBean);
        }
        emitter.onComplete();
    }

    public final Observable<SettingInfoResponse.SettingInfoBean> createCacheObservable() {
        return Observable.create(SetPresenter::fetchCachedSettingInfo);
    }

    private void requestSettingInfo(ObservableEmitter<SettingInfoResponse> emitter) throws Exception {
        XLog.i("getGlobalInfo SetPresenter requestNetData");
        // Bridges the callback API into the emitter. Success emits the response and completes, and
        // failure emits an error, which ends in hideProtocolLoading.
        AppConfigManager.getInstance().fetchSettings(new Consumer<SettingInfoResponse>() {
            @Override
            public void call(SettingInfoResponse response) {
                emitter.onNext(response);
                emitter.onComplete();
            }
        }, new VoidAction() {
            @Override
            public void call() {
                emitter.onError(new Exception("获取数据失败"));
            }
        });
    }

    public final Observable<SettingInfoResponse.SettingInfoBean> createNetworkObservable() {
        return Observable.create(this::requestSettingInfo)
            .map(new Function<SettingInfoResponse, SettingInfoResponse.SettingInfoBean>() {
                @Override
                public SettingInfoResponse.SettingInfoBean apply(SettingInfoResponse settingInfoResponse) throws Exception {
                    // A null data field fails here as an RxJava 2 map error and reaches onError,
                    // not onSuccess.
                    return settingInfoResponse.getData();
                }
            });
    }

    /**
     * Skips the stored bean and always goes to the network.
     */
    public void loadSettingInfoFromNetwork() {
        createNetworkObservable()
            .observeOn(Schedulers.main())
            .firstElement()
            .subscribe(settingInfoObserver);
    }

    @Override
    public void loadSettingInfo() {
        Observable<SettingInfoResponse.SettingInfoBean> netWorkObservable = createNetworkObservable();
        Observable<SettingInfoResponse.SettingInfoBean> cacheObservable = createCacheObservable();
        // The network source is subscribed only when the cache source completes without a value.
        Observable.concat(cacheObservable, netWorkObservable)
            .firstElement()
            .observeOn(Schedulers.main())
            .subscribe(settingInfoObserver);
    }

    /**
     * One observer instance is shared by both load paths, and each subscription's disposable is
     * registered through add.
     */
    public final Observer2<SettingInfoResponse.SettingInfoBean> settingInfoObserver = new Observer2<SettingInfoResponse.SettingInfoBean>() {
        @Override
        public void onSubscribe(Disposable d) {
            add(d);
        }

        @Override
        public void onError(Throwable ex) {
            getView().hideProtocolLoading();
        }

        @Override
        public void onSuccess(SettingInfoResponse.SettingInfoBean bean) {
            getView().onRequestProtocolInfo(bean);
        }

    };
}
