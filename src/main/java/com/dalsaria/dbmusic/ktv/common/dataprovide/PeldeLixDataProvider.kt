/*
 * Pages through one category's accompaniments, taking id, name and cover from the restored bundle.
 * A non-empty name or cover replaces the response's own value before the name is stored as
 * placementId. Both are then reported to infoListener with the running count.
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

class PeldeLixDataProvider : KtvBaseDataProvider2<KtvSongBean>() {

    var categoryId = ""
    var categoryName = ""
    var categoryImg = ""

    override fun <S : PagedListSource.PageResult<KtvSongBean>> createObservable(
        mTempPage: Int,
        rxEvent: RxEvent<PagedListSource.RequestParams<KtvSongBean>>?
    ): Observable<S> {
        return AppCore.getInstance()
            .musicService.ktvApi
            .fetchAccompanyByCategory(categoryId, mTempPage)
            .compose(KtvRequestHelper.createBizRetry())
            .doOnNext {
                // An empty categoryName or categoryImg keeps the server's value, so name and cover
                // fall back to the response separately.
                if (categoryName.isNotEmpty()) it.data.name = categoryName
                if (categoryImg.isNotEmpty()) it.data.img = categoryImg
                placementId = it.data.name
            }
            .observeOn(Schedulers.observeScheduler())
            .map {
                loadedCount += it.data.accompany.size
                // A null img or name from the response is reported as an empty string.
                infoListener?.invoke(
                    it.data.img ?: "",
                    it.data.name ?: "",
                    loadedCount
                )
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

    /**
     * No cap from the server: Int.MAX_VALUE regardless of totalPage.
     */
    override fun toMaxPage(totalPage: Int): Int {
        return Int.MAX_VALUE
    }

    override fun getDefaultName(): String {
        if (TextUtils.isEmpty(placementId)) {
            return "分类伴奏"
        }
        return placementId
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // Each field defaults to empty on a null bundle or a missing key, which lets the response
        // supply the name and cover.
        categoryId = bundle?.getString("id", "") ?: ""
        categoryName = bundle?.getString("name", "") ?: ""
        categoryImg = bundle?.getString("img", "") ?: ""
    }

    override fun type(): Int {
        return 106
    }
}
