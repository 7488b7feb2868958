/*
 * Loads the MV category titles for MvCategoryActivity through its IViewer contract. requestMvNavs
 * fetches the full MV playlist response, unwraps it with the shared response transformer, keeps
 * only the nav list and delivers it on the main thread. There an empty list maps to the empty
 * state and a non-empty one to the data callback.
 */
package com.dalsaria.dbmusic.model.mv.ui

import app.core2.AppCore
import app.flow.ErrorHelper
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean
import com.dalsaria.rxweaver.exception.RxCompatException
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import observer.Observer2

class MvCategoryNavPresenter(viewer:MvCategoryNavContract.IViewer): BasePresenter<MvCategoryNavContract.IViewer>(viewer) {
    fun requestMvNavs() {
        AppCore.getInstance().musicService.mvApi.fetchMvPlayListAll()
                .compose(ErrorHelper.baseResponseTransformer())
                .map { it.data.mvNavs }
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<List<MvTitleBean>>() {
                    override fun onNextCompat(t: List<MvTitleBean>) {
                        if (t.isEmpty()) {
                            view.onRequestPageEmpty()
                        } else {
                            view.onRequestMvCategoryData(t)
                        }
                    }

                    override fun onSubscribeCompat(c: Disposable?) {
                        // The subscription is handed to the base presenter's add so it is held
                        // alongside the presenter's other subscriptions.
                        c?.let { add(it) }
                    }

                    override fun onErrorCompat(e: RxCompatException?) {
                        // A null exception still reports an error, with a fixed fallback code and
                        // a null message.
                        view.onRequestPageError(e?.code ?: 10061875, e?.message)
                    }
                })
    }

}
