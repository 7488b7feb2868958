/*
 * Pages through recent accompaniments under a fixed title and gives every page the cover of the
 * first song seen. Each page's cover, title and running count are reported before the page is
 * wrapped as a result.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import android.text.TextUtils
import app.core2.AppCore
import io.reactivex.Observable
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import data.paging.PagedListSource
import scheduler.Schedulers

class KtvRecommendListDataProvider : KtvBaseDataProvider2<KtvSongBean>() {

    var coverImg = ""

    override fun <S : PagedListSource.PageResult<KtvSongBean>> createObservable(
        mTempPage: Int,
        rxEvent: RxEvent<PagedListSource.RequestParams<KtvSongBean>>?
    ): Observable<S> {
        // Here doOnNext runs after observeOn, so name, cover and placementId are written on the
        // observe scheduler, just before the count and the listener call.
        return AppCore.getInstance()
            .musicService.ktvApi
            .fetchAccompanyRecent(mTempPage)
            .compose(KtvRequestHelper.createBizRetry())
            .observeOn(Schedulers.observeScheduler())
            .doOnNext {
                it.data.name = "猜你会唱"
                // the first cover found is kept for all later pages
                if (!it.data.accompany.isNullOrEmpty() && TextUtils.isEmpty(coverImg)) {
                    coverImg = it.data.accompany[0].albumImg
                }
                // Overwrites the page's own img even when coverImg is empty, so img stays empty
                // until some page supplies a first song with a cover.
                it.data.img = coverImg
                this.placementId = it.data.name
            }
            .map {
                loadedCount += it.data.accompany.size
                infoListener?.invoke(
                    it.data.img,
                    it.data.name,
                    loadedCount
                )
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

    /**
     * Returns Int.MAX_VALUE whatever totalPage is reported.
     */
    override fun toMaxPage(totalPage: Int): Int {
        return Int.MAX_VALUE
    }

    override fun getDefaultName(): String {
        return "猜你会唱"
    }

    override fun type(): Int {
        return 107
    }
}
