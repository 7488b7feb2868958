/*
 * Lists a singer's accompaniments page by page. singerId comes from setCategory or from the "id"
 * key of a restored Bundle. Each search response is wrapped for the list. When page 1 is
 * processed, a separate singer-info request starts; it sets typeName and sends the singer's image,
 * name and song count to infoListener.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import android.os.Bundle
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchResponse
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse
import app.core2.AppCore
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import observer.Observer2
import data.paging.PagedListSource.PageResult
import data.paging.PagedListSource.RequestParams
import scheduler.Schedulers

class SingerAccDataProvider : KtvBaseDataProvider2<KtvSongBean>() {

    private var singerId: String? = null

    /**
     * The subscription is registered with addDisposable, so the base class can dispose of it
     * together with the page requests.
     */
    fun loadSingerInfo(singerId: String) {
        AppCore.getInstance().musicService.singer()
                .fetchSingerInfo(singerId)
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<SingerInfoHttpResponse>() {
                    override fun onNextCompat(t: SingerInfoHttpResponse?) {
                        t?.let {
                            // Only typeName gets the fallback title; the listener gets the raw
                            // singer_name, which may be null.
                            typeName = t.data.singer_name ?: "歌手伴奏"
                            infoListener?.invoke(it.data.imgurl, t.data.singer_name, t.data.song_count)
                        }
                    }

                    override fun onSubscribeCompat(d: Disposable?) {
                        if (d != null) {
                            addDisposable(d)
                        }
                    }

                })

    }

    override fun setCategory(category: String) {
        super.setCategory(category)
        // The category string is used as the singer id.
        singerId = category
    }

    override fun restoreState(state: Bundle) {
        super.restoreState(state)
        // A missing key gives an empty id.
        singerId = state.getString("id", "")
    }

    /**
     * Unlike the chart providers, this chain does not switch to the main thread.
     */
    override fun <S : PageResult<KtvSongBean>> createObservable(mTempPage: Int, event: RxEvent<RequestParams<KtvSongBean>>): Observable<S> {
        val observable = AppCore.getInstance().musicService.ktv()
                .searchKtvBySinger(singerId, mTempPage)
                .compose(KtvRequestHelper.createBizRetry())
                .flatMap(SearchResponseMapper(mTempPage, this))
        return observable as Observable<S>
    }

    /**
     * Only a null typeName falls back; an empty one is returned as it is.
     */
    override fun getDefaultName(): String = typeName ?: "歌手伴奏"

    override fun type(): Int = 101

    /**
     * A null singerId becomes the string "null".
     */
    override fun id(): String = singerId.toString()

    class SearchResponseMapper(private val page: Int, private val provider: SingerAccDataProvider) : Function<KtvSearchResponse, Observable<KtvPlayListHttpResponseVm>> {

        override fun apply(t: KtvSearchResponse): Observable<KtvPlayListHttpResponseVm> {
            // The header info is fetched only while page 1 is mapped, so it refreshes once per
            // fresh listing; a null id is sent as an empty string.
            if (page == 1) {
                provider.loadSingerInfo(provider.singerId ?: "")
            }
            return Observable.just(KtvPlayListHttpResponseVm(t))
        }

    }

}
