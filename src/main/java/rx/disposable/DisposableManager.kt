/*
 * Collects subscriptions in one lazily created CompositeDisposable; once clearDisposables disposes
 * it, addDisposable returns false and disposes anything added afterwards.
 */
package rx.disposable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 管理所有的disposable
 */
open class DisposableManager {

    /**
     * 用于管理订阅信息
     */
    val disposables by lazy { CompositeDisposable() }

    fun addDisposable(disposable: Disposable): Boolean {
        return disposables.add(disposable)
    }

    fun clearDisposables() {
        disposables.dispose()
    }
}
