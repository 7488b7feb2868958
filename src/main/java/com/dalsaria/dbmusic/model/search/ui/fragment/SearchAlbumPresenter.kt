/*
 * Sends album collect and uncollect requests from the search results, and on success updates the
 * view, shows a toast and posts the change on the bus. Each action first returns early if there is
 * no network, only logging, or if the album id is empty, showing a data-error toast. Otherwise it
 * calls the song API, passes the response through the base response transformer, observes on the
 * main scheduler and hands its subscription to the presenter.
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

import app.core2.AppCore
import app.core2.UserHelper

import app.flow.ErrorHelper

import observer.Observer2
class SearchAlbumPresenter(viewer: SearchAlbumContract.IView) :
    BasePresenter<SearchAlbumContract.IView>(viewer), SearchAlbumContract.AlbumCallback {

    override fun uncollectAlbum(albumId: String) {
        // Offline requests are dropped with only a log entry, so the user sees no toast in this
        // case.
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        if (TextUtils.isEmpty(albumId)) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.operation_failed_data_error))
            return
        }
        // Removal sends the album id together with the extra value UserHelper returns for that id.
        AppCore.getInstance().musicService.songApi.deleteSongFromList(
            albumId,
            UserHelper.getAlbumExtra(albumId)
        )
            .compose(ErrorHelper.baseResponseTransformer())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<BaseHttpResponse?>() {

                override fun onNext(t: BaseHttpResponse) {
                    // State 0 marks the album as not collected; iView is null-checked because it
                    // is nullable when the response arrives.
                    iView?.updateCollectState(
                        albumId,
                        0
                    )
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.uncollected_album_successfully))
                    // Posts the removal on the bus with false and the album id.
                    RxBusHelper.sendCollectAlbum(false, albumId)
                }

                override fun onSubscribe(d: Disposable) {
                    // Handing the subscription to add keeps it with this presenter.
                    add(d)
                }
            })
    }

    override fun collectAlbum(albumId: String) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        if (TextUtils.isEmpty(albumId)) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.operation_failed_data_error))
            return
        }
        // Collecting goes through unfollowSong with only the album id and no extra value.
        AppCore.getInstance().musicService.songApi
            .unfollowSong(albumId)
            .compose(ErrorHelper.baseResponseTransformer())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<BaseHttpResponse?>() {

                override fun onNext(baseHttpResponse: BaseHttpResponse) {
                    // State 1 marks the album as collected, paired with the 0 set after removal.
                    iView?.updateCollectState(
                        albumId,
                        1
                    )
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.collection_of_album_successfully))
                    RxBusHelper.sendCollectAlbum(true, albumId)
                }

                override fun onSubscribe(d: Disposable) {
                    add(d)
                }
            })
    }

}
