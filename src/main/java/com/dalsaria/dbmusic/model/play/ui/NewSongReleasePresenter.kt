/*
 * Fetches new song releases through the app's song interactor, maps errors with ErrorHelper,
 * switches to the main scheduler, and publishes the list through newSongReleases while calling the
 * base class's state methods.
 */
package com.dalsaria.dbmusic.model.play.ui

import android.app.Application
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import app.flow.ErrorHelper
import app.core2.AppCore
import observer.Observer2
class NewSongReleasePresenter(application:Application):BaseViewModel(application) {
    /**
     * Holds the latest non-empty list; only onSuccess sets it, on the main thread because of
     * observeOn.
     */
    var newSongReleases=UnPeekLiveData<List<NewSongReleaseBean>>()
    fun loadNewSongs() {
        AppCore.getInstance().musicService.getSongInteractor()
            .fetchNewSongRelease()
            .compose(ErrorHelper.baseResponseTransformer<NewSongReleaseHttpResponse>())
            .observeOn(Schedulers.main())
            .subscribe(object:Observer2<NewSongReleaseHttpResponse>() {
                override fun onError(e:RxCompatException?) {
                    if (e is NetErrorException) {
                        showContent()
                    } else {
                        postError()
                    }
                }

                override fun onSuccess(t:NewSongReleaseHttpResponse) {
                    // A missing response or a null or empty data list leads to the empty state and
                    // leaves any earlier list untouched.
                    if (t == null || t.data.isNullOrEmpty()) {
                        showEmpty()
                        return
                    }
                    newSongReleases.value = t.data
                    showLoading()
                }

                // The subscription is handed to the base class through addDisposable rather than
                // kept here.
                override fun onSubscribe(d:Disposable) {
                    d?.let {
                        addDisposable(it)
                    }
                }




            })



    }
}
