/*
 * Sends the uncollect request for one MV and reports back to the view. A loading dialog is shown
 * before the call and cancelled on both success and error. Only success shows a toast and tells
 * the view to remove the item at the given position. The subscription's Disposable is handed to
 * the base presenter with add.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.mv;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import observer.Observer2;

public class MyLoveMVPresenter extends BasePresenter<MyLoveMvContract.IView> implements MyLoveMvContract.UnCollectPresenter {
    public MyLoveMVPresenter(MyLoveMvContract.IView view) {
        super(view);
    }

    @Override
    public void unCollectMv(int position, String mvId) {
        getView().showLoadingDialog();
        // The response goes through ErrorHelper's base-response transformer and is observed on
        // Schedulers.main(), where the view callbacks below run.
        AppCore.getInstance().getMusicService().getMvService().cancelMvCollect(mvId)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse response) {
                        getView().cancelLoadingDialog();
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.uncollected_mv_successfully));
                        getView().onRequestUnCollectMVSuccess(position);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        getView().cancelLoadingDialog();
                    }
                });
    }
}
