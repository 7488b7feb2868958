/*
 * Fetches the singer categories and shows loading, then an empty state, the category list or an
 * error on its view. onRetry does the whole round: it sets the loading state, subscribes to a
 * deferred call on the playback controller, unwraps the data, waits 300 ms and delivers the result
 * on the main thread.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;

import observer.ViewObserver;

public class KtvSingerPresenter extends BaseLazyPresenter<KtvSingerContract.IView> implements KtvSingerContract.Callback {

    public KtvSingerPresenter(KtvSingerContract.IView ivKSquareFragment) {
        super(ivKSquareFragment);
    }

    @Override
    public void onRetry() {
        getView().onRequestLoading();
        // RxJava's delay(time, unit) holds back only the success item here. An error is passed on
        // straight away.
        fetchTitleList().map(SingerTitleHttpResponse::getData)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<SingerTitleBean>>(getView()) {

                    @Override
                    public boolean handleError(RxCompatException e) {
                        // Shows the error with code 0 and the message, then returns whatever the
                        // ViewObserver's own handling returns.
                        KtvSingerPresenter.this.getView().onRequestPageError(0, e.getMessage());
                        XLog.e("onNextException " + e.toString());
                        return super.handleError(e);
                    }

                    @Override
                    public void handleNext(List<SingerTitleBean> singerTitleBeans) {
                        if(singerTitleBeans.isEmpty()){
                            KtvSingerPresenter.this.getView().onRequestPageEmpty();
                        }else{
                            KtvSingerPresenter.this.getView().onRequestTitleData(singerTitleBeans);
                        }
                    }

                    @Override
                    public void handleSubscribe(Disposable d) {
                        KtvSingerPresenter.this.add(d);
                    }
                });
    }

    /**
     * Returns a raw ObservableSource. fetchTitleList wraps it in defer, so each retry makes a new
     * call.
     */
    public static ObservableSource fetchSingerTypes() throws Exception {
        return AppCore.getInstance().getMusicService().getPlaybackController().fetchSingerTitle();
    }

    public Observable<SingerTitleHttpResponse> fetchTitleList() {
        return Observable.defer(() -> fetchSingerTypes());
    }
}
