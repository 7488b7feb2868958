/*
 * Presenter that collects or uncollects a playlist from search results. Each request first checks
 * the network and a non-empty id, then runs the API call through the shared response transformer.
 * On success, on the main thread, it updates the view's collect state (1 collected, 0 not), shows
 * a toast and broadcasts the change on the Rx bus. Subscriptions are given to the presenter
 * through add. No error callback is overridden here, so failures produce no view update from this
 * class.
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
import observer.Observer2
import app.flow.ErrorHelper

class SearchPlayListPresenter(viewer: SearchPlayListContract.IView) :
    BasePresenter<SearchPlayListContract.IView>(viewer), SearchPlayListContract.PlayListActions {
    /**
     * When offline the call only logs; an empty id shows the data-error toast. Neither case sends
     * a request.
     */
    override fun requestUncollectPlayList(playListId: String) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        if (TextUtils.isEmpty(playListId)) {
            ToastHelper.show(
                ResourceUtils2.getStringSafe(
                    R.string.operation_failed_data_error
                )
            )
            return
        }
        // Sends the playlist id together with the value UserHelper.getPlaylistExtra returns for
        // that id.
        AppCore.getInstance().getMusicService()
            .getSongApi()
            .addSongToList(
                playListId,
                UserHelper.getPlaylistExtra(playListId))
            .compose(ErrorHelper.baseResponseTransformer<BaseHttpResponse>())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<BaseHttpResponse>() {
                override fun onSubscribeCompat(d: Disposable) {
                    add(d)
                }

                override fun onNextCompat(t: BaseHttpResponse) {
                    // view is read nullably, so a detached view skips the state update while the
                    // toast and bus event still happen.
                    view?.updateCollectState(playListId, 0)
                    ToastHelper.show(
                        ResourceUtils2.getStringSafe(
                            R.string.uncollected_play_list_successfully
                        )
                    )
                    // false tells bus listeners that the playlist is no longer collected.
                    RxBusHelper.sendCollectSongList(false, playListId)
                }
            })
    }

    override fun requestCollectPlayList(playListId: String) {
        if (!NetworkUtils2.isConnected()) {
            XLog.e("网络异常，请连接网络")
            return
        }
        if (TextUtils.isEmpty(playListId)) {
            ToastHelper.show(
                ResourceUtils2.getStringSafe(
                    R.string.operation_failed_data_error
                )
            )
            return
        }
        // After the same guards as the uncollect path, calls likeSong with the playlist id.
        AppCore.getInstance().getMusicService().getSongApi().likeSong(playListId)
            .compose(ErrorHelper.baseResponseTransformer<BaseHttpResponse>())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<BaseHttpResponse>() {
                override fun onSubscribeCompat(d: Disposable) {
                    add(d)
                }

                override fun onNextCompat(baseHttpResponse: BaseHttpResponse?) {
                    // 1 marks the playlist as collected, and the bus event carries true.
                    view?.updateCollectState(playListId, 1)
                    ToastHelper.show(
                        ResourceUtils2.getStringSafe(
                            R.string.collection_of_play_list_successfully
                        )
                    )
                    RxBusHelper.sendCollectSongList(true, playListId)
                }
            })
    }
}
