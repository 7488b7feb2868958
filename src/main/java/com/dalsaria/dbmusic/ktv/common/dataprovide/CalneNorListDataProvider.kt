/*
 * Supplies paged accompaniment lists for one groupId and topId pair, fetching each page from the
 * KTV API with the shared biz-error checks. Each response first sets placementId from its data
 * name on the upstream thread. Then, on the observe scheduler, it adds its item count to
 * loadedCount, reports image, name and running count to infoListener, and is wrapped in a view
 * model. groupId and topId must be set or restored before the first request.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import android.os.Bundle
import android.text.TextUtils
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import app.core2.AppCore
import io.reactivex.Observable
import data.paging.PagedListSource
import scheduler.Schedulers

class CalneNorListDataProvider : KtvBaseDataProvider2<KtvSongBean>() {
    var groupId = ""
    var topId = ""

    override fun type(): Int  = 104

    override fun getDefaultName(): String {
        return if (TextUtils.isEmpty(placementId)) "K歌榜单" else placementId
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // A null bundle or a missing key leaves both ids empty rather than null.
        groupId = savedInstanceState?.getString("group_id", "") ?: ""
        topId = savedInstanceState?.getString("top_id", "") ?: ""
    }


    override fun <S: PagedListSource.PageResult<KtvSongBean>> createObservable(
        mTempPage: Int,
        rxEvent: RxEvent<PagedListSource.RequestParams<KtvSongBean>>?
    ): Observable<S> {
        return AppCore.getInstance().musicService.ktvApi
            .fetchAccompanyByGroup(groupId,topId, mTempPage)
            .compose(KtvRequestHelper.createBizRetry<KtvAccompanyListHttpResponse>())
            .doOnNext { response -> applyResponseName(this, response) }
            .observeOn(Schedulers.observeScheduler())
            .map { response -> mapToVm(this, response) } as Observable<S>
    }

    /**
     * Sets no page cap, whatever pageNum is.
     */
    override fun toMaxPage(pageNum: Int): Int = Integer.MAX_VALUE

    companion object {
        private fun applyResponseName(provider: CalneNorListDataProvider, response: KtvAccompanyListHttpResponse) {
            provider.placementId = response.data?.name ?: ""
        }

        private fun mapToVm(provider: CalneNorListDataProvider, response: KtvAccompanyListHttpResponse): KtvAccompanyListHttpResponseVm {
            // loadedCount accumulates across pages and is not reset here: 20 already loaded plus a
            // 15-item page reports 35.
            provider.loadedCount += response.data.accompany.size
            provider.infoListener?.invoke(response.data.img, response.data.name, provider.loadedCount)
            return KtvAccompanyListHttpResponseVm(response)
        }
    }
}
