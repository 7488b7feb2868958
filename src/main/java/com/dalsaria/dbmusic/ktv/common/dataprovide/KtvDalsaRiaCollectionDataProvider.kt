/*
 * Pages through one collection's accompaniments by collectionId, which is read from the restored
 * bundle. Each response becomes a page result, and its cover, name and running song count are
 * reported to infoListener.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import android.os.Bundle
import android.text.TextUtils
import app.core2.AppCore
import io.reactivex.Observable
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import data.paging.PagedListSource
import scheduler.Schedulers

class KtvDalsaRiaCollectionDataProvider : KtvBaseDataProvider2<KtvSongBean>() {

    var collectionId = ""

    override fun <S : PagedListSource.PageResult<KtvSongBean>> createObservable(
        mTempPage: Int,
        rxEvent: RxEvent<PagedListSource.RequestParams<KtvSongBean>>?
    ): Observable<S> {
        // Each request is retried, and its name is recorded as placementId before the thread
        // switch. Counting and reporting then run on the observe scheduler; loadedCount
        // accumulates across pages, so pages of 20 and 15 songs report 20, then 35.
        return AppCore.getInstance()
            .musicService.ktvApi
            .fetchAccompanyByRank(
                collectionId,
                mTempPage
            )
            .compose(KtvRequestHelper.createBizRetry())
            .doOnNext { placementId = it.data.name }
            .observeOn(Schedulers.observeScheduler())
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

    override fun getDefaultName(): String {
        // Falls back to a fixed title until a response has supplied a name.
        if (TextUtils.isEmpty(placementId)) {
            return "星河自营合集"
        }
        return placementId
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // A null bundle and a missing key both leave collectionId empty.
        collectionId = bundle?.getString("id", "") ?: ""
    }

    override fun type(): Int {
        return 112
    }
}
