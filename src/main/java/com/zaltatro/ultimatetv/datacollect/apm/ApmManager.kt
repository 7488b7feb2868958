/*
 * Batches APM entities and uploads them from a worker HandlerThread that is started when needed
 * and quit when idle. addApm can be called from any thread: it posts to the main looper, which
 * cancels any pending quit, makes sure the worker exists and forwards the entity. The worker
 * caches entities and flushes them once 10 have built up or 60 s have passed since the oldest one.
 * A flush encodes the records and posts them synchronously, and the response is kept so the next
 * send can regenerate the key first. After each flush the main handler schedules a quit 60 s
 * later, and the next added entity cancels it.
 */
package com.zaltatro.ultimatetv.datacollect.apm

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.annotation.Keep

import scheduler.Schedulers

import com.zaltatro.ultimatetv.ContextProvider
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.ack.KGNetworkUtil
import com.zaltatro.ultimatetv.api.network.ErrAnalysisUtil
import com.zaltatro.ultimatetv.datacollect.apm.api.ApmApi
import com.zaltatro.ultimatetv.datacollect.apm.api.ApmResp
import com.zaltatro.ultimatetv.datacollect.apm.api.KgDataApi
import com.zaltatro.ultimatetv.util.KGLog
import com.zaltatro.ultimatetv.util.MD5Util
import com.zaltatro.ultimatetv.util.SystemUtil
import com.zaltatro.ultimatetv.util.ThreadUtil
import com.zaltatro.ultimatetv.util.UrlEncoderUtil

import java.io.IOException

import retrofit2.Call
import retrofit2.Response

/**
 * Acts as the Handler.Callback for the worker looper, so handleMessage below runs on the worker
 * thread.
 */
class ApmManager private constructor() : Handler.Callback {

    /**
     * Goes up on each thread start, so each new HandlerThread gets a distinct name.
     */
    private var threadCount: Int = 0
    /**
     * Written only by checkIfStartThread and quitThread, which are reached through the main
     * handler.
     */
    private var isThreadStart: Boolean = false
    private var handlerThread: HandlerThread? = null
    private var workHandler: Handler? = null

    /** 开始缓存的时间 */
    private var cacheStartTime: Long = 0
    private var lastResetTime: Long = 0

    /**
     * Holds the previous upload's response; sendApm asks it whether the key must be regenerated
     * before the next post.
     */
    private var apmResp: ApmResp? = null

    /**
     * Runs adds and quits one after another on the main looper, so a quit and a thread start never
     * interleave.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_ADD_MAIN -> addApmInMainThread(msg.obj as ApmEntity)
                MSG_QUIT_THREAD -> quitThread()
            }
            return true
        }
    })

    /**
     * Touched only on the worker thread, by addApmInternal and checkIfSend.
     */
    private val cachedEntities = arrayListOf<ApmEntity>()
    private val sendingEntities = arrayListOf<ApmEntity>()


    /**
     * The pending quit is cancelled before the thread check, so a queued quit cannot stop the
     * worker that is about to receive this entity. A scheduled check is removed because
     * addApmInternal runs checkIfSend again and reschedules it.
     */
    private fun addApmInMainThread(apmEntity: ApmEntity) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "addApmInMainThread: $apmEntity")
        }
        mainHandler.removeMessages(MSG_QUIT_THREAD)
        checkIfStartThread()
        workHandler?.removeMessages(MSG_CHECK_SEND)
        workHandler?.obtainMessage(MSG_ADD_APM, apmEntity)?.sendToTarget()
    }

    /**
     * Example: 3 entities cached, the first 20000 ms ago, so it waits 60000 - 20000 + 1 = 40001
     * ms. The +1 makes the offset reach the window when the timer fires, so that pass flushes.
     */
    private fun checkIfSend() {
        val nowOffset = System.currentTimeMillis() - cacheStartTime
        if (KGLog.DEBUG) {
            KGLog.i(
                TAG,
                "checkIfSend, mCachedApmEntities.size: ${cachedEntities.size}, offset: $nowOffset"
            )
        }
        if (cachedEntities.size < MAX_CACHED_COUNT && nowOffset < CACHE_WINDOW_MS) {
            workHandler?.removeMessages(MSG_CHECK_SEND)
            workHandler?.sendEmptyMessageDelayed(MSG_CHECK_SEND, CACHE_WINDOW_MS - nowOffset + 1)
            return
        }
        // The cache is copied and then cleared, so the upload works on a snapshot.
        sendingEntities.addAll(cachedEntities)
        resetCache()
        val recordList = arrayListOf<ApmRecord>()
        // Entities with a null businessType are dropped; if all are dropped, an empty list is
        // still encoded and posted.
        sendingEntities.forEach {
            if (it.businessType != null) {
                recordList.add(ApmRecord(10, it.toParams()))
            }
        }
        // Blocks the worker until the post returns, so new MSG_ADD_APM messages wait in its queue.
        apmResp = sendApm(recordList, apmResp)
        sendingEntities.clear()
    }


    /**
     * Posting the quit to the main handler lets the next addApm cancel it there before the worker
     * is stopped.
     */
    private fun resetCache() {
        cachedEntities.clear()
        lastResetTime = System.currentTimeMillis()
        mainHandler.removeMessages(MSG_QUIT_THREAD)
        mainHandler.sendEmptyMessageDelayed(MSG_QUIT_THREAD, SEND_DELAY_MS)
    }

    /**
     * Runs apart from the cache: the start-up event is subscribed and observed on the io
     * scheduler, and errors are only printed.
     */
    fun sendStartEvent() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "sendStartEvent")
        }
        val sendStartUpEvent = KgDataApi.sendStartUpEvent2()
        sendStartUpEvent.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe({
                if (KGLog.DEBUG)
                    KGLog.i(TAG, "sendStartUpEvent: $it")
            }, {
                it.printStackTrace()
            })
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_ADD_APM -> {
                addApmInternal(msg.obj as ApmEntity)
            }

            MSG_CHECK_SEND -> {
                checkIfSend()
            }
        }
        return true
    }

    /**
     * After a quit this builds a fresh HandlerThread and replaces workHandler, so messages sent to
     * the old handler are not carried over.
     */
    fun checkIfStartThread() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "checkIfStartThread, isThreadStart:$isThreadStart")
        }
        if (!isThreadStart) {
            threadCount++
            handlerThread = HandlerThread("apm:ApmManager$threadCount")
            handlerThread?.start()
            workHandler = handlerThread?.let { Handler(it.looper, this) }
            isThreadStart = true
        }
    }

    /**
     * The flag is cleared first, so the next add starts a new thread.
     */
    fun quitThread() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "quitThread")
        }
        isThreadStart = false
        ThreadUtil.quitHandlerThread(handlerThread)
    }

    /**
     * cacheStartTime is set only when the cache is empty, so the 60 s window counts from the
     * oldest cached entity.
     */
    private fun addApmInternal(apmEntity: ApmEntity) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "addApmInternal: $apmEntity")
        }
        mainHandler.removeMessages(MSG_QUIT_THREAD)
        if (cachedEntities.isEmpty()) {
            cacheStartTime = System.currentTimeMillis()
        }
        cachedEntities.add(apmEntity)
        checkIfSend()
    }

    /**
     * Handing off to the main looper puts adds from any thread in one order.
     */
    fun addApm(apmEntity: ApmEntity) {
        mainHandler.obtainMessage(MSG_ADD_MAIN, apmEntity).sendToTarget()
    }

    /**
     * Returns an empty ApmResp when regeneration fails, the response is not successful or the body
     * is null. On an IOException it fills in only eid.
     */
    private fun sendApm(recordList: ArrayList<ApmRecord>, lastResp: ApmResp?): ApmResp {
        recordList.forEach {
            it.mParams = buildParams(it.mParams)
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "sendApm: ${it.mParams}")
            }
        }
        val byteArray: ByteArray = ApmPacketEncoder.encodeRecords(recordList)
        lastResp?.code
        val needRegen = lastResp?.shouldReGen() ?: false
        // Only a failed key regeneration blocks sending
        val realRegen = if (needRegen) ApmConfig2.getInstance().reGen() else true
        var resp = ApmResp()

        if (realRegen) {
            val call: Call<ApmResp> = ApmApi.postApmSync(
                byteArray,
                true,
                ApmConfig2.getInstance().key,
                0L
            )
            try {
                val r: Response<ApmResp> = call.execute()
                if (r?.isSuccessful == true && r.body() != null) {
                    resp = r.body()!!
                    KGLog.d(TAG, "sendApmSync success!!!")
                }
            } catch (e: IOException) {
                e.printStackTrace()
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "sendApmSync IOException : $e")
                }
                resp.eid = ErrAnalysisUtil.getEid(e)
            }catch (e: Throwable) {
                e.printStackTrace()
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "sendApmSync Throwable : $e")
                }
            }
        } else if (KGLog.DEBUG) {
            KGLog.e(TAG, "regen failed")
        }
        return resp
    }

    /**
     * Works on a copy, so the caller's map is not changed. Both imei and uuid take the device id,
     * and uid is "0" when nobody is logged in.
     */
    private fun buildParams(params: Map<String, String>): HashMap<String, String> {
        val paramsHashMap = HashMap(params)
        val platform = ApmConfig.getPlatform()
        paramsHashMap["platform"] = platform
        val net = getNetwork().toString()
        paramsHashMap["net"] = net
        val sdk = SystemUtil.SDK_INT.toString()
        paramsHashMap["sdk"] = sdk
        val sys = UrlEncoderUtil.encode(Build.VERSION.RELEASE)
        paramsHashMap["sys"] = sys
        val ver = 144.toString()
        paramsHashMap["ver"] = ver
        val os = ApmConfig.getAppId()
        paramsHashMap["os"] = os
        val mod = UrlEncoderUtil.encode(Build.MODEL)
        paramsHashMap["mod"] = mod
        val imei = UltimateTv.getDeviceId()
        paramsHashMap["imei"] = imei
        val uuid = UltimateTv.getDeviceId()
        paramsHashMap["uuid"] = uuid
        val loginUser = UltimateTv.getInstance().loginUser
        var uid = (loginUser?.userId ?: 0).toString()
        paramsHashMap["uid"] = uid
        val channelid = ApmConfig.getChannel()
        paramsHashMap["channelid"] = channelid
        val gitversion = ApmConfig.gitVersion
        paramsHashMap["gitversion"] = gitversion
        val state2 = UltimateTv.getAppVerCode().toString()
        paramsHashMap["state_2"] = state2
        // Hashes a fixed literal, so md5 has the same value on every call.
        val md5 = MD5Util.getStrMD5("APM_SIGN_KEY")
        paramsHashMap["md5"] = md5
        // Reads type, state and key from the input map. A missing entry is joined as "null", so
        // type "111609", state "1" and key "k" give "1116091144k".
        val str =
            params["type"] + params["state"] + "144" + paramsHashMap["key"]
        val kgsign = MD5Util.getStrMD5(str, "utf-8")
        paramsHashMap["Kgsign"] = kgsign
        // Takes the same channel value as channelid.
        val state1 = ApmConfig.getChannel()
        paramsHashMap["state_1"] = state1
        return paramsHashMap
    }

    @Keep
    companion object : SingletonHolder<ApmManager>({ ApmManager() }) {

        /** 本地打点总开关 */
        const val ENABLED: Boolean = true
        // Cache size at which checkIfSend flushes at once, without waiting for the window.
        const val MAX_CACHED_COUNT: Int = 10
        private const val TAG: String = "ApmManager"
        private const val MSG_ADD_MAIN: Int = 100
        private const val MSG_QUIT_THREAD: Int = 101
        private const val MSG_ADD_APM: Int = 2
        private const val MSG_CHECK_SEND: Int = 3
        private const val MSG_SPARE_C: Int = 4
        private const val MSG_SPARE_D: Int = 5
        // Longest time an entity stays cached before a flush.
        private const val CACHE_WINDOW_MS: Long = 60 * 1000
        // Idle time after a flush before the worker thread is quit.
        private const val SEND_DELAY_MS: Long = 60 * 1000
        private const val NETWORK_UNKNOWN: Int = 0
        private const val NETWORK_WIFI: Int = 1
        private const val  MSG_SPARE_G: Int = 2
        private const val  MSG_SPARE_H: Int = 3

        @JvmStatic
        val instance: ApmManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApmManager() }

        @JvmStatic
        fun getNetwork(): Int {
            val netType = KGNetworkUtil.getNetworkType(ContextProvider.get().context)
            when (netType) {
                "wifi" -> return 1
                "2g" -> return 2
                "3g" -> return 3
                "4g" -> return 4
                "5G" -> return 5
            }
            return 0
        }
    }

}
