/*
 * Pages through the user's singing history. Each page request goes through the shared retry
 * wrapper and then switches to the main thread. The mapper adds the page's song count to
 * loadedCount and pushes header info to infoListener, then wraps the raw response for the list.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import android.net.Uri
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.ktv.R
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

/**
 * 演唱记录.
 */
class KtvHistoryDataProvider : KtvBaseDataProvider2<KtvSongBean>() {

    /**
     * If the data or its accompany list is null, the exception is logged and the page is still
     * wrapped. Example: pages of 20 and then 15 songs report counts of 20 and then 35.
     */
    private val mapper: (data: KtvAccompanyListHttpResponse) -> KtvAccompanyListHttpResponseVm = { data ->
        try {
            loadedCount += data.data.accompany.size
            // When the server sends no image, a built-in history drawable is passed as an
            // android.resource URI.
            infoListener?.invoke(data.data.img ?: Uri.parse("android.resource://com.dalsaria.dbmusic/${R.drawable.img_cd_khistory}").toString(), data.data.name, loadedCount)
        } catch (e: Exception) {
            XLog.e(e)
        }
        KtvAccompanyListHttpResponseVm(data)
    }

    override fun <S : PageResult<KtvSongBean>> createObservable(mTempPage: Int, event: RxEvent<RequestParams<KtvSongBean>>?): Observable<S> {
        val observable = AppCore.getInstance().musicService
                .ktv()
                .requestKtvHistory(mTempPage)
                .compose(KtvRequestHelper.createBizRetry())
                .observeOn(Schedulers.main())
                .map(mapper)
        // Unchecked cast to whatever page-result type the caller asks for.
        return observable as Observable<S>
    }

    override fun getDefaultName(): String = ResourceUtils2.getStringSafe(R.string.ktv_records)

    override fun type(): Int = 103
    /**
     * Reports no page ceiling, whatever totalPage the server gives.
     */
    override fun toMaxPage(totalPage: Int): Int {
        return Int.MAX_VALUE
    }

}
