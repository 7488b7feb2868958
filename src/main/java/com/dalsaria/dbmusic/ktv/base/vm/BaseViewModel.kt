/*
 * Gives view models one CompositeDisposable that is disposed when the model is cleared, and one
 * lazily created LoadState LiveData. The show methods post fixed state codes to that LiveData, and
 * observeState forwards them to a lifecycle owner.
 */
package com.dalsaria.dbmusic.ktv.base.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.state.LoadState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    /**
     * Disposes every subscription added through addDisposable. RxJava's CompositeDisposable
     * disposes anything added after this point at once.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Created on first access. All show methods and observers share this one instance, and
     * assigning its value directly must happen on the main thread.
     */
    private val lazyLiveData by lazy { MutableLiveData<LoadState>() }

    fun getLiveData(): MutableLiveData<LoadState> = lazyLiveData

    fun showEmpty() {
        getLiveData().value = LoadState(4)
    }

    fun showLoading() {
        getLiveData().value = LoadState(2)
    }

    fun showNetworkError() {
        getLiveData().value = LoadState(5)
    }

    fun showRetry() {
        getLiveData().value = LoadState(3)
    }

    fun observeState(
        owner: LifecycleOwner,
        observer: (LoadState) -> Unit
    ) {
        getLiveData().observe(owner) {
            observer(it)
        }
    }
}
