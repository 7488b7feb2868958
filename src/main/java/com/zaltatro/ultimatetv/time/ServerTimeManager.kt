/*
 * Runs at most one request at a time for the server's IP and time data, and lets a caller block
 * until that request ends or three seconds pass. awaitServerTime holds a lock while it starts the
 * request and waits on a condition. The request's completion hook, running on an IO thread, takes
 * the same lock, clears the in-flight flag and signals every waiter. Results are applied by the
 * response and error handlers.
 */
package com.zaltatro.ultimatetv.time

import androidx.annotation.Keep
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.api.KgUserApi
import scheduler.Schedulers
import com.zaltatro.ultimatetv.util.KGLog
import com.zaltatro.ultimatetv.util.RxUtil
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ServerTimeManager private constructor() {
    private val lock: Lock = ReentrantLock()
    private val condition: Condition = lock.newCondition()
    private var fetchDisposable: Disposable? = null
    /**
     * Volatile because it is read for logging without the lock and written from the completion
     * hook's thread.
     */
    @Volatile
    private var timeFetching = false

    // Starts a fetch if none is running and waits at most three seconds for it to finish.
    fun awaitServerTime() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getServerTimeAndAwait, isTimeFetching: $timeFetching")
        }
        // The lock is taken before the request starts, so the completion hook cannot signal until
        // this thread is parked in await. The signal is therefore not lost, even if the request
        // finishes at once.
        lock.lock()
        try {
            fetchServerTime()
            // The timeout result is ignored, so returning does not show that the server time was
            // received.
            condition.await(3, TimeUnit.SECONDS)
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getServerTimeAndAwait, await end, isTimeFetching: $timeFetching")
            }
        } finally {
            lock.unlock()
        }
    }

    private fun fetchServerTime() {
        // A caller arriving while a request is already running starts nothing and simply waits for
        // that request's signal.
        if (timeFetching) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getServerTime, isTimeFetching: $timeFetching")
            }
            return
        }
        timeFetching = true

        RxUtil.dispose(fetchDisposable)
        fetchDisposable = KgUserApi.getUserIpData()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doFinally {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getServerTime, doFinally, isTimeFetching: $timeFetching")
                }
                lock.lock()
                timeFetching = false
                condition.signalAll()
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getServerTime, signalAll, isTimeFetching: $timeFetching")
                }
                lock.unlock()
            }
            .subscribe(
                PublicIpResponseHandler,
                PublicIpErrorHandler
            )

    }

    @Keep
    companion object : SingletonHolder<ServerTimeManager>({ ServerTimeManager() }) {
        private const val TAG = "ServerTimeManager"

        @JvmStatic
        val instance: ServerTimeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServerTimeManager() }
    }
}
