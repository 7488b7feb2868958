/*
 * Sends a singer's collect or uncollect request and reports the result to the search singer page.
 * Both request methods work the same way. They stop when there is no network (logged only) or when
 * the id is empty (shown as a toast). Otherwise they run the songApi call through ErrorHelper's
 * response transformer and observe it on the main thread. On success they update the viewer's
 * collect state, show a toast and broadcast the change with RxBusHelper. Each subscription's
 * Disposable is added to this presenter.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.text.TextUtils
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.utils.NetworkUtils2
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import observer.Observer2
import app.core2.AppCore
import app.flow.ErrorHelper

/**
 * 搜索结果页歌手页Presenter
 *
 */
class SearchSingerPresenter(viewer: SearchSingerContract.IView?) :
    BasePresenter<SearchSingerContract.IView?>(viewer), SearchSingerContract.Presenter,
    SearchSingerContract.SingerCollectionActions {

    /** 收藏歌手: the same request as searchMvs. */
    override fun collectSinger(singerId: String?) = searchMvs(singerId ?: "")

    /** 取消收藏歌手: the same request as searchSongs. */
    override fun uncollectSinger(singerId: String?) = searchSongs(singerId ?: "")

    /**
     * Calls collectSong with the singer id; on success it reports state 0, shows the
     * uncollected-singer toast and sends sendCollectSinger(false).
     */
    override fun searchSongs(singerId: String) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        if (TextUtils.isEmpty(singerId)) {
            ToastHelper.show(ResourceUtils2.getString(R.string.operation_failed_data_error))
            return
        }
        AppCore.getInstance().musicService.songApi.collectSong(singerId)
            .compose(ErrorHelper.baseResponseTransformer())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<BaseHttpResponse>() {
                override fun onNextCompat(response: BaseHttpResponse?) {
                    // The viewer can be null once detached; the toast and the bus event still
                    // happen.
                    getViewer()?.updateCollectState(singerId, 0)
                    ToastHelper.show(ResourceUtils2.getString(R.string.uncollected_singer_successfully))
                    RxBusHelper.sendCollectSinger(false, singerId)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    // The Disposable is added here so the presenter can dispose the subscription
                    // together with its others.
                    this@SearchSingerPresenter.add(d)
                }
            })
    }

    /**
     * Calls removeSongList with the singer id; on success it reports state 1, shows the
     * collected-singer toast and sends sendCollectSinger(true).
     */
    override fun searchMvs(singerId: String) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        if (TextUtils.isEmpty(singerId)) {
            ToastHelper.show(ResourceUtils2.getString(R.string.operation_failed_data_error))
            return
        }
        AppCore.getInstance().musicService.songApi.removeSongList(singerId)
            .compose(ErrorHelper.baseResponseTransformer())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<BaseHttpResponse>() {
                override fun onNextCompat(response: BaseHttpResponse?) {
                    getViewer()?.updateCollectState(singerId, 1)
                    ToastHelper.show(ResourceUtils2.getString(R.string.collection_of_singer_successfully))
                    RxBusHelper.sendCollectSinger(true, singerId)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    this@SearchSingerPresenter.add(d)
                }
            })
    }
}
