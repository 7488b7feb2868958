/*
 * Gives screens a lazily created LiveData of LoadState and a CompositeDisposable tied to the
 * ViewModel's lifetime. The show and post methods write the LiveData, observeLayoutState attaches
 * a lifecycle-aware observer, and onCleared disposes every subscription added through
 * addDisposable.
 */
package com.dalsaria.dbmusic.business.ui.base.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.state.LoadState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on the first read of layoutState, through the LiveDataInitializer function object.
     */
    private val layoutLiveData: Lazy<MutableLiveData<LoadState>> =
        lazy(LiveDataInitializer)
    val layoutState: MutableLiveData<LoadState>
        get() = layoutLiveData.value


    val disposables = CompositeDisposable()
    /**
     * Once disposed, the CompositeDisposable disposes anything added to it afterwards right away.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * These setters assign value, not postValue, so each must be called on the main thread,
     * postError included.
     */
    fun showEmpty() {
        layoutState.value = LoadState(4)
    }

    fun postError(errorCode: Int = 0) {
        layoutState.value = LoadState(2, errorCode)
    }

    fun showContent(){
        layoutState.value = LoadState(5)
    }

    fun showLoading(){
        layoutState.value = LoadState(3)
    }

    fun observeLayoutState(owner: LifecycleOwner, observer: (LoadState) -> Unit) {
        layoutState.observe(owner) { observer(it) }
    }

    private object LiveDataInitializer : () -> MutableLiveData<LoadState> {
        override operator fun invoke(): MutableLiveData<LoadState> = MutableLiveData()
    }

}
