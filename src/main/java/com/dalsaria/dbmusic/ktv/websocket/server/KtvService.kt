/*
 * Runs a foreground service that owns a KtvOrderService helper and stops it after 20 idle minutes.
 * onCreate posts the notification, creates the helper and starts the countdown. The first
 * onStartCommand registers the service with the helper, and each later start intent carrying the
 * refresh action restarts the countdown. Bound clients reach the instance through ServiceBinder,
 * and onDestroy cancels the countdown before stopping the server.
 */
package com.dalsaria.dbmusic.ktv.websocket.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import com.dalsaria.dblog.XLog
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import ktv.order.KtvOrderService
import observer.Observer2
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class KtvService : LifecycleService() {
    private val binder: IBinder = ServiceBinder(this)
    /**
     * Assigned in onCreate; every method that reads it assumes onCreate has already run, otherwise
     * the lateinit access throws.
     */
    lateinit var socketHelper: KtvOrderService
    /**
     * Handle of the pending countdown, stored from onSubscribed so the next restart or onDestroy
     * can cancel it.
     */
    var disposable: Disposable? = null
    private var registered = false

    // Stops the socket helper after 20 minutes unless the timer is restarted
    fun startOrderTimer() {
        // Cancelling the old countdown first makes a refresh push the deadline out instead of
        // leaving two timers running.
        disposable?.dispose()
        Observable.timer(20, TimeUnit.MINUTES, Schedulers.scheduler()).subscribe(object : Observer2<Long>() {
            override fun onSubscribed(d: Disposable) {
                disposable = d
            }

            override fun onValue(t: Long?) {
                XLog.i("${ORDER_SERVICE_TAG}：结束服务")
                socketHelper.stopService()
            }
        })
    }


    override fun onBind(intent: Intent): IBinder? {
        // The super call keeps LifecycleService's lifecycle in step with binding; its return value
        // is dropped in favour of our binder.
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
        socketHelper = KtvOrderService()
        startOrderTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps a pending countdown from calling stopService on the helper after
        // the service is gone.
        disposable?.dispose()
        disconnectSocket()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // onStartCommand can run many times per service instance, so register only once. (The
        // helper's server runs from onCreate on, so its isRunning cannot tell.)
        if (!registered) {
            registered = true
            socketHelper.register(this)
        }
        // A null intent, a missing extra or any action other than refresh changes nothing beyond
        // the one-time registration above.
        intent?.getStringExtra(ACTION_KEY)?.apply {
            when (this) {
                ACTION_REFRESH -> {
                    startOrderTimer()
                }
                else -> {
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun startForegroundNotification() {
        // Below API 26 no channel or foreground notification is created, so the service stays a
        // plain started service there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel =
                NotificationChannel("400", "点歌服务", NotificationManager.IMPORTANCE_LOW)
            manager.createNotificationChannel(channel)
            val notification = NotificationCompat.Builder(applicationContext, "400").build()
            startForeground(400, notification)
        }
    }

    fun getSocketState(): Int {
        return socketHelper.port
    }

    fun isSocketConnected(): Boolean {
        return socketHelper.isRunning
    }

    fun disconnectSocket() {
        socketHelper.stopServer()
    }

    /**
     * Hands bound clients in the same process the service object itself.
     */
    class ServiceBinder(val service: KtvService) : Binder() {
        fun getKtvService(): KtvService {
            return service
        }
    }

    companion object {
        const val ORDER_SERVICE_TAG = "KtvOrderService"
        const val ACTION_KEY = "action"
        const val ACTION_REFRESH = "refresh"
    }
}
