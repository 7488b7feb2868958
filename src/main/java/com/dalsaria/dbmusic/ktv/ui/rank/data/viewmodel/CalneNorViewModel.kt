/*
 * Fetches a KTV chart list for the current rankType and reports the outcome through
 * rankListLiveData and the base view model's page states. fetchRankList chooses the request,
 * applies the business retry from KtvRequestHelper and observes on the app's observe scheduler. It
 * then hands the subscription to addDisposable, so the base view model holds it. rankType must be
 * set before fetchRankList is called.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.data.viewmodel

import android.app.Application
import com.dalsaria.dbmusic.base.ktv.KtvDataSource
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.entity.ktv.CalneNorBean
import com.dalsaria.dbmusic.model.http.response.ktv.CalneNorListHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import app.core2.AppCore
import observer.Observer2
import io.reactivex.disposables.Disposable
import scheduler.Schedulers

class CalneNorViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The default of 0 matches neither request case, so fetchRankList does nothing until this is
     * set to 104 or 105.
     */
    @KtvDataSource
    var rankType = 0

    /**
     * Set only with non-empty lists; empty or missing results go to showEmpty instead.
     */
    var rankListLiveData = UnPeekLiveData<List<CalneNorBean>>()

    var rankBeanLiveData = UnPeekLiveData<CalneNorBean>()

    var rankName = ""

    /**
     * rankType picks the request: 104 fetches the KTV chart list and 105 the free KTV chart list.
     */
    fun fetchRankList(isRefresh: Boolean = false) {
        // Unknown rank types request nothing
        when (rankType) {
            104 -> AppCore.getInstance().musicService.ktv().fetchRankList()
            105 -> AppCore.getInstance().musicService.ktv().fetchRankListAll()
            else -> null
        }?.run {
            compose(KtvRequestHelper.createBizRetry())
                    .observeOn(Schedulers.observeScheduler())
                    .subscribe(object : Observer2<CalneNorListHttpResponse>() {
                        // A null response and a response with null or empty data both end in the
                        // empty state.
                        override fun onResult(t: CalneNorListHttpResponse?) {
                            t?.let { response ->
                                if (response.data.isNullOrEmpty()) {
                                    showEmpty()
                                } else {
                                    rankListLiveData.value = response.data
                                    if (!isRefresh) {
                                        showLoading()
                                    }
                                }
                            } ?: showEmpty()
                        }

                        override fun onFailure(e: RxCompatException?) {
                            when (e) {
                                is NetErrorException -> showContent()
                                else -> {
                                    postError()
                                }
                            }
                        }

                        override fun onSubscribed(d: Disposable?) {
                            // Registering the disposable with the base view model lets it hold the
                            // request.
                            d?.run { addDisposable(this) }
                        }

                    })

        }
    }
}
