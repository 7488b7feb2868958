/*
 * Presenter that passes a file path into a call chain and reports only the outcome to its view. A
 * BaseHttpResponse emission calls the view's f(), and an error calls the view's g().
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import v.a.e.d.c.z0;
import v.a.e.h.a0;
import v.a.e.h.b1.e.t;
import v.a.e.h.f1.e;

import io.reactivex.disposables.Disposable;
import observer.Observer2;

/**
 * @ClassName LogCatPresenter
 */
public class LogCatPresenter extends BasePresenter<t.b> implements t.a_2 {

    public LogCatPresenter(t.b v) {
        super(v);
    }

    @Override
    public void j(String filePath) {
        // The chain is composed with z0.b() and observed on the scheduler returned by e.g(), so
        // the view callbacks run on that scheduler.
        a0.t().i().s().a(filePath)
                .compose(z0.b())
                .observeOn(e.g())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Hands the Disposable to the inherited a() as soon as subscription
                        // starts.
                        LogCatPresenter.this.a(d);
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                        // Any emitted response triggers f(); its contents are never inspected.
                        LogCatPresenter.this.T().f();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Errors arrive already wrapped as RxCompatException and always end in
                        // g().
                        LogCatPresenter.this.T().g();
                    }
                });
    }
}
