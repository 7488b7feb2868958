/*
 * A view model that fetches KTV categories through the playback controller with business retry,
 * numbers each category, and then, on the main thread, publishes a layout state and the response.
 * Null or empty data gives state 4, non-empty data gives 3 and failure gives 2. On success the
 * state is set before the response, so observers see the page state first. Each subscription is
 * handed to addDisposable.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import app.core2.AppCore
import observer.Observer2
import io.reactivex.disposables.Disposable
import scheduler.Schedulers
import app.state.LoadState

class KtvTypePresenter constructor(app: Application) : BaseViewModel(app) {

    val responseLiveData by lazy {
        MutableLiveData<KtvCatrgoryHttpResponse>()
    }

    /**
     * linePosition equals the list index, so the third category gets 2. It runs in doOnNext, which
     * comes before observeOn, so it runs before the hop to the main thread.
     */
    private fun assignLinePositions(response: KtvCatrgoryHttpResponse) {
        response.data?.forEachIndexed { index, dataBean ->
            dataBean.linePosition = index
        }
    }

    fun loadCategories(){

        AppCore.getInstance().musicService.playbackController.fetchCategory()
            .compose(KtvRequestHelper.createBizRetry())
            .doOnNext {
                assignLinePositions(it)
            }.observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<KtvCatrgoryHttpResponse>() {
                override fun onResult(t: KtvCatrgoryHttpResponse) {
                    if (t.data.isNullOrEmpty()) {
                        layoutState.value = LoadState(4)
                    } else {
                        layoutState.value = LoadState(3)
                    }
                    // The response is published even when its data is empty, so the list is
                    // cleared in that case.
                    responseLiveData.value = t
                }

                override fun onFailure(e: RxCompatException?) {
                    super.onFailure(e)
                    layoutState.value = LoadState(2)
                }

                override fun onSubscribed(d: Disposable) {
                    addDisposable(d)
                }
            })
    }

    fun observeResponse(owner: LifecycleOwner, listener: (KtvCatrgoryHttpResponse) -> Unit) {
        responseLiveData.observe(owner) {
            listener(it)
        }
    }
}
