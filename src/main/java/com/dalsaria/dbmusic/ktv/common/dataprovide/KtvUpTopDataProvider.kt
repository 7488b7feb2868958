/*
 * Loads the rising-songs chart page by page. Before the switch to the main thread, each response
 * gets a fixed chart title, and the first song's album art as its image; the title is also stored
 * in typeName. On the main thread, the mapper adds the page's size to loadedCount and sends image,
 * title and running count to infoListener.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import app.core2.AppCore
import io.reactivex.Observable
import data.paging.PagedListSource.PageResult
import data.paging.PagedListSource.RequestParams
import scheduler.Schedulers

class KtvUpTopDataProvider : KtvBaseDataProvider2<KtvSongBean>() {

    /**
     * Changes the response in place, so accMapper further down reads the overwritten name and
     * image.
     */
    private val preparePageInfo: (data: KtvAccompanyListHttpResponse) -> Unit = {
        it.data.name = "飙升榜";
        if (!it.data.accompany.isNullOrEmpty()) {
            // With an empty or null list, img keeps whatever value the server sent.
            it.data.img = it.data.accompany.get(0).albumImg
        }
        typeName = it.data.name
    }

    /**
     * Example: pages of 25 and then 10 songs report counts of 25 and then 35. A missing image is
     * sent as an empty string.
     */
    private val accMapper: (data: KtvAccompanyListHttpResponse) -> KtvAccompanyListHttpResponseVm = {
        loadedCount += it.data.accompany.size
        infoListener?.invoke(it.data.img ?: "", it.data.name, loadedCount)
        KtvAccompanyListHttpResponseVm(it)
    }

    override fun getDefaultName(): String {
        // typeName is empty only until the first response arrives, because preparePageInfo always
        // sets it to the fixed title.
        if (typeName.isNullOrEmpty()) {
            return "飙升榜";
        }
        return typeName
    }

    override fun <S : PageResult<KtvSongBean>> createObservable(mTempPage: Int, event: RxEvent<RequestParams<KtvSongBean>>?): Observable<S> {
        val observable = AppCore.getInstance().musicService.ktv().fetchAccompanyNew(mTempPage)
                .compose(KtvRequestHelper.createBizRetry())
                .doOnNext(preparePageInfo)
                .observeOn(Schedulers.main())
                .map(accMapper)
        return observable as Observable<S>
    }

    /**
     * No page ceiling, whatever totalPage the server reports.
     */
    override fun toMaxPage(totalPage: Int): Int {
        return Int.MAX_VALUE
    }

    override fun type(): Int = 111
}
