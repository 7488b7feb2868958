/*
 * Decides whether the listen tip should appear. requestListenTip reads the tip-shown setting on
 * the io scheduler and returns to the main thread. It calls the view's onRequestShowListenTip only
 * when the tip has not yet been shown, and the view then records it as shown.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import app.core2.AppCore;

import observer.Observer2;

import io.reactivex.Observable;

public class ListenToPresenter extends BasePresenter<ListenToContract.IView> implements ListenToContract.Presenter {

    public ListenToPresenter(ListenToContract.IView iView) {
        super(iView);
    }

    @Override
    public void release() {

    }

    @Override
    public void requestListenTip() {
        // The empty string only starts the chain; map ignores it and reads the setting instead.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return AppCore.getInstance().getSettings().isListenTipShown();
                    }
                }).observeOn(Schedulers.main()).subscribe(new Observer2<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered through add.
                add(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // False means the tip was never recorded as shown, so the view inflates it.
                if (!aBoolean) {
                    getView().onRequestShowListenTip();
                }
            }
        });
    }
}
