/*
 * Removes an album from the user's collection as the uncollect callback of the liked-albums
 * screen, then updates the view and shows a toast.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.album

import app.core2.AppCore
import app.core2.UserHelper
import app.flow.ErrorHelper
import observer.Observer2
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.dbmusic.model.my.ui.fragment.MyLoveContract
import scheduler.Schedulers
import io.reactivex.disposables.Disposable

class MyLoveAlbumPresenter(view: MyLoveContract.IView?) : BasePresenter<MyLoveContract.IView>(view), MyLoveContract.UnCollectCallback {

    override fun requestUnCollect(position: Int, resourceId: String) {
        // The delete passes the resource id plus the album extra from UserHelper; the shared
        // base-response transformer is applied and results arrive on the main thread, so the view
        // update below runs on the UI thread.
        AppCore.getInstance().musicService.getSongApi()
                .deleteSongFromList(resourceId, UserHelper.getAlbumExtra(resourceId))
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<BaseHttpResponse>() {
                    override fun onSuccess(baseHttpResponse: BaseHttpResponse) {
                        // Position and id are echoed back so the view can drop the matching row;
                        // the safe call skips this when no viewer is attached, while the toast
                        // still shows.
                        getViewer()?.onRequestUnCollectSuccess(position, resourceId)
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.uncollected_album_successfully))
                    }

                    override fun onSubscribed(d: Disposable) {
                    }
                })
    }
}
