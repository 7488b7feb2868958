/*
 * Collects performance records and uploads them in batches from a background HandlerThread.
 * enqueue hands each entity to the main-thread handler, which starts the worker if needed and
 * forwards the entity. On the worker, addToBatch buffers the entity, and flushIfNeeded sends the
 * batch once ten are pending or a minute has passed since the first one; otherwise it schedules a
 * later check. After each flush, an idle timeout is armed on the main handler, and if no entity
 * arrives within a minute the worker thread is quit and recreated on the next enqueue. Each
 * upload's response is kept and decides whether the next upload first regenerates the crypt key.
 */
package com.zaltatro.ultimatetv.apm

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.annotation.Keep
import com.zaltatro.ultimatetv.ContextProvider
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.ack.KGNetworkUtil
import com.zaltatro.ultimatetv.api.network.ApiErrorHelper
import com.zaltatro.ultimatetv.apm.api.ApmApi
import com.zaltatro.ultimatetv.apm.api.ApmResp
import com.zaltatro.ultimatetv.apm.api.KgDataApi
import com.zaltatro.ultimatetv.util.MD5Util
import com.zaltatro.ultimatetv.util.SystemUtil
import com.zaltatro.ultimatetv.util.ThreadUtil
import com.zaltatro.ultimatetv.util.UrlEncoderUtil
import java.io.IOException
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

class ApmManager private constructor() : Handler.Callback {
    @Keep
    companion object : SingletonHolder<ApmManager>(::ApmManager) {
        const val DEBUG = false
        private const val TAG = "ApmManager"

        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApmManager() }
        /**
         * Delay after a flush before the idle worker thread is stopped; it is cancelled when a new
         * entity reaches addToBatch.
         */
        private const val IDLE_TIMEOUT_MS: Long = 60 * 1000

        /**
         * Maximum age of a batch, measured from its first pending entity, before it is flushed
         * regardless of size.
         */
        private const val FLUSH_INTERVAL_MS: Long = 60 * 1000

        private const val MSG_ENQUEUE = 100
        private const val MSG_IDLE_TIMEOUT = 101

        private const val NET_NONE = 0
        private const val NET_WIFI = 1
        private const val NET_2G = 2
        private const val NET_3G = 3
        private const val NET_4G = 4
        private const val NET_5G = 5

        private const val MSG_REPORT_ENTITY = 2
        private const val MSG_FLUSH_BATCH = 3

        @JvmStatic
        fun getNetwork(): Int {
            // Maps the network type string to the NET_* values; any other value yields 0.
            val networkType = KGNetworkUtil.getNetworkType(ContextProvider.get().context)
            return when (networkType) {
                "wifi" -> {
                    1
                }

                "2g" -> {
                    2
                }

                "3g" -> {
                    3
                }

                "4g" -> {
                    4
                }

                "5G" -> {
                    5
                }

                else -> {
                    0
                }
            }

        }
    }

    /**
     * 线程send
     */
    fun enqueue(entity: ApmEntity) {
        // Goes through the main looper, so starting the worker and the idle-timeout stop run on
        // one thread in arrival order.
        mainHandler.obtainMessage(MSG_ENQUEUE, entity).sendToTarget()
    }

    private fun sendEntity(entity: ApmEntity) {
        startWorker()
        // Drops any scheduled flush check; the new entity's addToBatch runs flushIfNeeded, which
        // reschedules the check with an updated delay.
        workerHandler?.removeMessages(MSG_FLUSH_BATCH)
        workerHandler?.obtainMessage(MSG_REPORT_ENTITY, entity)?.sendToTarget()
    }

    private var workerThread: HandlerThread? = null
    private var workerHandler: Handler? = null
    /**
     * Main-thread side: forwards entities to the worker and stops the worker when the idle timeout
     * fires.
     */
    private val mainHandler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_ENQUEUE -> sendEntity(msg.obj as ApmEntity)
                MSG_IDLE_TIMEOUT -> stopWorker()
            }
            return true
        }

    })
    private var threadCount = 0
    /**
     * Set by startWorker and cleared by stopWorker; the next startWorker then creates a fresh
     * thread with the next threadCount in its name, e.g. apm:ApmManager2.
     */
    private var workerRunning = false

    private var batchStartTime: Long = 0
    /**
     * Entities received since the last flush; its size and batchStartTime drive the flush
     * decision.
     */
    private val pendingEntities = ArrayList<ApmEntity>()
    private val batchEntities = ArrayList<ApmEntity>()
    private var lastActivityTime: Long = 0L
    private var lastApmResp: ApmResp? = null

    private fun resetIdleTimer() {
        // flushIfNeeded has already copied the pending entities into batchEntities, so clearing
        // them here starts a new batch.
        pendingEntities.clear()
        lastActivityTime = System.currentTimeMillis()
        mainHandler.removeMessages(MSG_IDLE_TIMEOUT)
        // Re-arms the one-minute idle stop on every flush; addToBatch cancels it when more data
        // arrives.
        mainHandler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, IDLE_TIMEOUT_MS)
    }

    fun startWorker() {
        if (!workerRunning) {
            threadCount++
            workerThread = HandlerThread("apm:${TAG}$threadCount").apply { start() }
            workerHandler = Handler(workerThread!!.looper, this)
            workerRunning = true
        }
    }

    fun stopWorker() {
        workerRunning = false
        ThreadUtil.quitHandlerThread(workerThread)
    }

    fun uploadKgData() {
        // Runs the request on the io scheduler, discards its result and only prints errors.
        KgDataApi.create()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(NoOpConsumer, ErrorPrintConsumer)

    }

    /**
     * Worker线程
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_REPORT_ENTITY -> addToBatch(msg.obj as ApmEntity)
            MSG_FLUSH_BATCH -> flushIfNeeded()
        }
        return true
    }

    private fun sendBatch(data: ArrayList<CsccEntity>, lastApmResp: ApmResp?): ApmResp {
        for (csccEntity: CsccEntity in data) {
            val mParams = csccEntity.mParams
            csccEntity.mParams = buildParams(mParams)
        }
        val encode = CsccCoder.encode(data)

        lastApmResp?.code
        // A key is regenerated only when the previous upload's response asks for it. If
        // regeneration returns false, the post is skipped and an empty ApmResp is returned.
        val shouldReGen = lastApmResp != null && lastApmResp.shouldReGen()
        val cryptkey = if (shouldReGen) CryptManager.getInstance().regenerate() else true
        val apmResp = ApmResp()
        if (cryptkey) {
            val call: Call<ApmResp> =
                ApmApi.postApm(
                    encode,
                    true,
                    CryptManager.getInstance().key,
                    0
                )
            try {
                val response: Response<ApmResp> = call.execute()
                // A failed status or a null body falls through to the empty ApmResp; an
                // IOException also records its error code in eid.
                if (response.isSuccessful && response.body() != null) {
                    return response.body()!!
                }
            } catch (e: IOException) {
                e.printStackTrace()
                apmResp.eid = ApiErrorHelper.getErrorCode(e)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return apmResp
    }


    private fun flushIfNeeded() {
        val now = System.currentTimeMillis()
        val elapsed = now - batchStartTime
        // Example: with the first entity at t=0 and the fourth at t=20000 ms, elapsed is 20000, so
        // a check is scheduled 40001 ms later, when elapsed reaches 60001 and the batch is sent.
        if (pendingEntities.size >= 10 || elapsed >= FLUSH_INTERVAL_MS) {
            batchEntities.addAll(pendingEntities)
            // The upload below runs synchronously on the worker thread and delays later worker
            // messages until it returns.
            resetIdleTimer()
            val toUpload = ArrayList<CsccEntity>()
            for (entity: ApmEntity in batchEntities) {
                toUpload.add(CsccEntity(entity.toParams()))
            }
            lastApmResp = sendBatch(toUpload, lastApmResp)
            batchEntities.clear()
        } else {
            workerHandler?.removeMessages(MSG_FLUSH_BATCH)
            workerHandler?.sendEmptyMessageDelayed(
                MSG_FLUSH_BATCH,
                FLUSH_INTERVAL_MS - elapsed + 1
            )
        }
    }

    private fun addToBatch(entity: ApmEntity) {
        mainHandler.removeMessages(MSG_IDLE_TIMEOUT)
        if (pendingEntities.isEmpty()) {
            batchStartTime = System.currentTimeMillis()
        }
        pendingEntities.add(entity)
        flushIfNeeded()
    }

    private fun buildParams(data: MutableMap<String, String?>): HashMap<String, String?> {
        val params = HashMap<String, String?>(data)
        // Starts from a copy of the entity's own params, then adds or overwrites device, app and
        // user fields; uid falls back to 0 when no user is logged in.
        params["platform"] = ApmConfig.getPlatform()
        params["net"] = getNetwork().toString()
        params["sdk"] = SystemUtil.SDK_INT.toString()
        params["sys"] = UrlEncoderUtil.encode(Build.VERSION.RELEASE)
        params["ver"] = 135.toString()
        params["os"] = ApmConfig.getAppId()
        params["mod"] = UrlEncoderUtil.encode(Build.MODEL)
        params["imei"] = UltimateTv.getDeviceId()
        params["uuid"] = UltimateTv.getDeviceId()
        params["uid"] = (UltimateTv.getInstance().loginUser?.userId ?: 0).toString()
        params["channelid"] = ApmConfig.getChannel()
        params["gitversion"] = ApmConfig.gitVersion
        params["state_2"] = UltimateTv.getAppVerCode().toString()
        val md5 = MD5Util.getStrMD5("APM_SIGN_KEY_PLACEHOLDER")
        params["md5"] = md5
        // The signature covers the entity's original type and state, the same 135 sent as ver, and
        // the key entry copied from data.
        var signature = MD5Util.getStrMD5(
            data["type"] + data["state"] + "135" + params["key"],
            "utf-8"
        )
        params["Kgsign"] = signature
        params["state_1"] = ApmConfig.getChannel()
        return params
    }


}
