/*
 * Fetches the songs of one group in a single request, always asking for page 1, using the group
 * and top ids read back from a saved Bundle. The response is unwrapped to its data bean, and the
 * bean's name is copied into typeName. It then moves to the main thread, where the song list goes
 * to the page callback and the header image, name and total go to the provider's own header
 * callback.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import android.os.Bundle
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import app.ktv.convert.toSongBeans
import app.core2.AppCore
import io.reactivex.disposables.Disposable
import observer.Observer2
import data.paging.ObjectResultListener
import data.paging.PageCallback
import scheduler.Schedulers

/**
 * Desc:歌曲相应分组 下的歌曲
 */
class KtvGroupDataProvider : KtvBaseDataProvider<KtvSongBean>() {

    private var groupId: String = ""
    private var topId: String = ""

    /**
     * restoreState must run before this, otherwise groupId and topId are still empty strings.
     */
    override fun loadData(pageCallback: PageCallback<KtvSongBean>?, callback: ObjectResultListener?) {
        super.loadData(pageCallback, callback)
        AppCore.getInstance().musicService.ktv()
                .fetchAccompanyBySinger(groupId, topId, 1)
                .compose(KtvRequestHelper.createBizRetry())
                .map(extractBean())
                .doOnNext(applyName())
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<KtvAccompanyListHttpResponse.Bean>() {
                    override fun onSubscribeCompat(d: Disposable) {
                        // Hands the subscription to the base class's tracking so the base class
                        // can dispose of it.
                        addDisposable(d)
                    }

                    override fun onNextCompat(t: KtvAccompanyListHttpResponse.Bean) {
                        // A null accompany list becomes an empty list, so the callback still
                        // fires; 0 is passed as the second argument.
                        pageCallback?.onDataResult(t.accompany?.toSongBeans(t.source_api, t.source_id)
                                ?: ArrayList<KtvSongBean>(), 0)
                        // The qualified receiver reaches the provider's pageCallback property,
                        // which the parameter of the same name would otherwise hide.
                        this@KtvGroupDataProvider.pageCallback?.invoke(t.img, t.name, t.total)
                    }

                    override fun onErrorCompat(e: RxCompatException?) {
                        super.onErrorCompat(e)
                        // The base handler runs first, and then the page callback gets code 0.
                        pageCallback?.onError(0)
                    }
                })
    }

    override fun restoreState(state: Bundle?) {
        super.restoreState(state)
        // A null Bundle or a missing key leaves an empty string.
        groupId = state?.getString("group_id", "") ?: ""
        topId = state?.getString("top_id", "") ?: ""
    }

    override fun getDefaultName(): String {
        // typeName is filled by applyName from the latest response, so the fixed title is shown
        // only before the first load or when the server name is empty.
        return if (typeName.isNullOrEmpty()) "免费K歌榜单" else typeName
    }

    override fun type(): Int {
        return 105
    }

    /**
     * Runs in doOnNext, ahead of observeOn, so typeName already holds the response name when the
     * main-thread callbacks read it.
     */
    private fun applyName(): (response: KtvAccompanyListHttpResponse.Bean) -> Unit {
        val convert: (response: KtvAccompanyListHttpResponse.Bean) -> Unit = { response ->
            typeName = response.name
        }
        return convert
    }

    private fun extractBean(): (response: KtvAccompanyListHttpResponse) -> KtvAccompanyListHttpResponse.Bean {
        val convert: (response: KtvAccompanyListHttpResponse) -> KtvAccompanyListHttpResponse.Bean = { response ->
            response.data
        }
        return convert
    }

}
