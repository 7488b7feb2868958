package rx.disposable

import dj.b
import dj.c_2

/**
 * 管理所有的disposable
 */
open class DisposableManager {

    /**
     * 用于管理订阅信息
     */
    val disposables by lazy { b() }

    /**
     * The container is created on first use, including by clearDisposables.
     */
    fun addDisposable(disposable: c_2): Boolean {
        return disposables.add(disposable)
    }

    fun clearDisposables() {
        disposables.dispose()
    }
}
