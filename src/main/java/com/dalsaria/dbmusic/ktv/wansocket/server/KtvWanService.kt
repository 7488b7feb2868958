/*
 * Foreground service that holds a connection through the KtvWanOrderManager singleton. onCreate
 * connects and registers on RxBus. Each start command does three things: it promotes the service
 * to foreground on API 26 and above, opens the socket and reposts each message as a
 * KtvWanSocketEvent, and restarts a 60-minute timer that stops the service. onDestroy disconnects
 * and cancels the timer.
 */
package com.dalsaria.dbmusic.ktv.wansocket.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import io.reactivex.Observable
import app.rx.RxBus
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWanSocketEvent
import com.dalsaria.utils.AppContext
import com.dalsaria.utils.ServiceBindingUtils
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import observer.Observer2
import ktv.wan.KtvWanOrderManager
import scheduler.Schedulers

class KtvWanService : LifecycleService() {

    companion object {
        const val TAG = "KtvWanService"

        /**
         * 启动服务
         */
        fun startService() {
            // Both helpers build an explicit intent from the application context.
            ServiceBindingUtils.startService(Intent(AppContext.getContext(), KtvWanService::class.java))
        }

        fun stopService() {
            ServiceBindingUtils.stopService(Intent(AppContext.getContext(), KtvWanService::class.java))
        }
    }

    /**
     * Assigned in onCreate, which runs before onStartCommand and onDestroy use it.
     */
    lateinit var mKtvWanOrderManager: KtvWanOrderManager

    override fun onCreate() {
        super.onCreate()
        mKtvWanOrderManager = KtvWanOrderManager.getInstance()
        mKtvWanOrderManager.connect()
        mKtvWanOrderManager.registerRxBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.i("KtvWanService closeSocket == ")
        mKtvWanOrderManager.disconnect()
        // Cancels a pending timer so it cannot call stopSelf after destruction.
        disposable?.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel id "400" must match the builder's id below; the notification id 400 is
            // separate.
            val id = "400"
            val channel = NotificationChannel(id, "点歌服务", NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
            val notification = NotificationCompat.Builder(this.applicationContext, id).build()
            startForeground(400, notification)
        }
        XLog.i("onStartCommand ===== ")
        // Runs on every start command, not only the first one.
        mKtvWanOrderManager.openSocket { msg ->
            RxBus.getDefault().post(KtvWanSocketEvent(msg))
        }
        // Restarting here measures the hour from the latest start command.
        startStopTimer()
        super.onStartCommand(intent, flags, startId)
        // After being killed, the system does not recreate the service until a new start arrives.
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }


    /**
     * Holds the current timer subscription.
     */
    var disposable: Disposable? = null
    /**
     * 启动倒计时
     * 1小时后停止服务
     */
    fun startStopTimer() {
        // Disposes of the previous timer first, so at most one countdown is pending.
        disposable?.dispose()
        Observable.timer(60, TimeUnit.MINUTES, Schedulers.io())
                .subscribe(object : Observer2<Long>() {
                    override fun onSubscribe(d: Disposable) {
                        // Saves the handle on subscribe, so dispose can cancel the timer before it
                        // fires.
                        this@KtvWanService.disposable = d
                    }

                    override fun onNext(t: Long) {
                        XLog.i("KtvWanService：倒计时结束 停止服务")
                        // Runs on the io scheduler after 60 minutes.
                        stopSelf()
                    }

                })
    }
}
