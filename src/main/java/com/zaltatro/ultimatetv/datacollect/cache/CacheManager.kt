/*
 * Queues collected records on a background thread, stores them in the collect database and uploads
 * them in batches. addCollectData posts a message to the worker handler. On that thread,
 * addInWorkThread inserts the record and calls checkIfSend. checkIfSend either schedules a later
 * check or packs the stored records into one zipped protobuf request via buildCsccEntities and
 * buildRequest, hands it to CsccManager and deletes the sent records on success. Start times are
 * persisted in AppPreferences.
 */
package com.zaltatro.ultimatetv.datacollect.cache

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.annotation.Keep
import com.google.protobuf.ByteString
import com.jcraft.jzlib.DataZipUtil
import com.zaltatro.ultimatetv.ContextProvider
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.ack.KGNetworkUtil
import com.zaltatro.ultimatetv.prefs.AppPreferences
import com.zaltatro.ultimatetv.datacollect.CollectDatabase
import com.zaltatro.ultimatetv.datacollect.apm.ApmConfig
import com.zaltatro.ultimatetv.datacollect.apm.ApmEntity
import com.zaltatro.ultimatetv.datacollect.bi.event.BiEventProto
import com.zaltatro.ultimatetv.datacollect.bi.remote.CsccEntity
import com.zaltatro.ultimatetv.datacollect.bi.remote.CsccManager
import com.zaltatro.ultimatetv.datacollect.entity.CollectData
import com.zaltatro.ultimatetv.util.KGLog
import com.zaltatro.ultimatetv.util.MD5Util
import com.zaltatro.ultimatetv.util.SystemUtil
import com.zaltatro.ultimatetv.util.UrlEncoderUtil
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class CacheManager private constructor() {
    
    private var workThread: HandlerThread? = null
    private var workHandler: Handler? = null
    private val pendingEntities = ArrayList<ApmEntity>()
    private val failedEntities = ArrayList<ApmEntity>()
    
    /**
     * Reused for every request: buildRequest clears it before adding the new EventMessage, so a
     * built request holds one message.
     */
    val requestBuilder = BiEventProto.MobileActionRequest.newBuilder()
    
    init {
        // The handler is created on this thread's looper after start(), so adds and send checks
        // run one at a time in message order and their database work never overlaps.
        workThread = HandlerThread("CacheManager:" + System.currentTimeMillis()).apply {
            start()
            workHandler = Handler(looper, object : Handler.Callback {
                override fun handleMessage(msg: Message): Boolean {
                    when (msg.what) {
                        MSG_ADD_DATA -> {
                            addInWorkThread(msg.obj as CollectData)
                        }
                        
                        MSG_CHECK_SEND -> {
                            checkIfSend()
                        }
                    }
                    // Returning true marks the message as consumed, so Handler's own handleMessage
                    // is not called.
                    return true
                }
            })
        }
    }
    
    fun addCollectData(collectData: CollectData) {
        // Returns at once; the database insert happens later on the worker thread.
        workHandler?.obtainMessage(MSG_ADD_DATA, collectData)?.sendToTarget()
    }
    
    private fun addInWorkThread(collectData: CollectData) {
        if (KGLog.DEBUG) KGLog.i(TAG, "addInWorkThread: $collectData")
        CollectDatabase.getInstance().collectDataDao().insert(collectData)
        checkIfSend()
    }
    
    private var lastSendCheckTime = 0L
    
    // Sends once 10 records are cached or the send interval has passed; otherwise re-checks later.
    private fun checkIfSend() {
        // lastSendCheckTime only changes when the table is found empty, so offset is the time
        // since it was last seen empty; starting at 0, the first check sees a huge offset and
        // sends.
        val offset = System.currentTimeMillis() - lastSendCheckTime
        val size = CollectDatabase.getInstance().collectDataDao().count("")
        if (size == 0) {
            lastSendCheckTime = System.currentTimeMillis()
        }
        if (KGLog.DEBUG) KGLog.i(TAG, "checkIfSend, collectDataDao.size: $size, offset: $offset")
        // Example: 3 records at offset 20000 ms delay the next check by 60000 - 20000 + 1 = 40001
        // ms; removing earlier MSG_CHECK_SEND messages keeps at most one pending.
        if (size < 10 && offset < sendIntervalMs) {
            workHandler?.removeMessages(MSG_CHECK_SEND)
            workHandler?.sendEmptyMessageDelayed(MSG_CHECK_SEND, sendIntervalMs - offset + 1)
        } else {
            val get = CollectDatabase.getInstance().collectDataDao().query("")
            if (KGLog.DEBUG) KGLog.i(TAG, "collectDataDao, get.getData: $get")
            val dataEntities = buildCsccEntities(get)
            val result = CsccManager.getInstance().execute(dataEntities, 0)
            // On failure nothing is deleted, so the same records are sent again by a later check.
            if (result.isSuccess()) {
                val ids = ArrayList<Long>()
                // Only records whose business equals sceneId are deleted, matching the filter in
                // buildRequest; other records stay in the table.
                get.forEach {
                    if (it.business.equals(sceneId)) ids.add(it.id)
                }
                if (KGLog.DEBUG) KGLog.i(TAG, "deleteByIds, ids: $ids")
                CollectDatabase.getInstance().collectDataDao().deleteByIds(ids)
            }
        }
    }
    
    private fun buildCsccEntities(list: List<CollectData>): ArrayList<CsccEntity> {
        val result = ArrayList<CsccEntity>()
        // A non-null request becomes one CsccEntity tagged with sceneCode; a null request yields
        // an empty list.
        val requestData = buildRequest(list)
        if (requestData != null) {
            val data = requestData.toByteArray()
            result.add(CsccEntity(sceneCode, data, 1))
        }
        return result
    }
    
    /**
     * Joins the data text of each record whose business equals sceneId, ending each with CR LF, so
     * records a and b give a, CR LF, b, CR LF; null data appends the text null. The UTF-8 bytes
     * are zipped by DataZipUtil and set as the content of one EventMessage.
     */
    fun buildRequest(allCollectedData: List<CollectData>): BiEventProto.MobileActionRequest? {
        val content = StringBuilder()
        for (d in allCollectedData) {
            // Only records whose business equals sceneId are sent.
            if (!d.business.equals(sceneId)) {
                continue
            }
            content.append(d.data?.toString())
            content.append('\r')
            content.append('\n')
        }
        try {
            val zipData =
                DataZipUtil.zip(content.toString().toByteArray(Charset.forName("UTF-8")), -1)
            val eventMessage = BiEventProto.EventMessage.newBuilder()
                .setContent(ByteString.copyFrom(zipData)).build()
            requestBuilder.clear()
            requestBuilder.addEventMessage(eventMessage)
            
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return requestBuilder.build()
    }
    
    private fun buildRequestParams(data: Map<String, String>): HashMap<String, String> {
        val sendParams = HashMap(data)
        sendParams["platform"] = ApmConfig.getPlatform()
        sendParams["net"] = getNetwork().toString()
        sendParams["sdk"] = SystemUtil.SDK_INT.toString()
        sendParams["sys"] = UrlEncoderUtil.encode(Build.VERSION.RELEASE)
        sendParams["ver"] = 144.toString()
        sendParams["os"] = ApmConfig.getAppId()
        sendParams["mod"] = UrlEncoderUtil.encode(Build.MODEL)
        sendParams["imei"] = UltimateTv.getDeviceId()
        sendParams["uuid"] = UltimateTv.getDeviceId()
        sendParams["uid"] = UltimateTv.getInstance().getLoginUser()?.userId?.toString() ?: "0"
        sendParams["channelid"] = ApmConfig.getChannel()
        sendParams["gitversion"] = ApmConfig.gitVersion
        sendParams["state_2"] = UltimateTv.getAppVerCode().toString()
        sendParams["md5"] = MD5Util.getStrMD5("YOUR_SIGN_KEY")
        sendParams["Kgsign"] = MD5Util.getStrMD5(
            data["type"] + data["state"] + "144" + sendParams["key"],
            "utf-8"
        )
        sendParams["state_1"] = ApmConfig.getChannel()
        return sendParams
    }
    
    /**
     * Reads fall back to the current time until a value has been stored; startTime below behaves
     * the same.
     */
    var lastStartTime: Long
        get() {
            return AppPreferences.getInstance()
                .getLong("data_collect_last_starttime", System.currentTimeMillis())
        }
        set(time) {
            AppPreferences.getInstance().putLong("data_collect_last_starttime", time)
        }
    
    var startTime: Long
        get() {
            return AppPreferences.getInstance()
                .getLong("data_collect_starttime", System.currentTimeMillis())
        }
        set(value) {
            AppPreferences.getInstance().putLong("data_collect_starttime", value)
        }
    private var startTimeMs = 0L
    
    /**
     * Order matters: the stored startTime is copied into lastStartTime before being overwritten,
     * so after calls with 100 and then 200, lastStartTime is 100 and startTime is 200.
     */
    fun updateStartTime(startTimeMs: Long) {
        KGLog.d("siganid", "设置上次启动时间：" + startTime)
        lastStartTime = startTime
        KGLog.d("siganid", "设置当次启动时间：" + startTimeMs)
        startTime = startTimeMs
    }
    
    @Keep
    companion object : SingletonHolder<CacheManager>({ CacheManager() }) {
        
        private const val TAG = "CacheManager"
        
        const val enabled = true
        // sceneId filters records by their business field, while sceneCode tags the outgoing
        // CsccEntity.
        const val sceneId = "10033"
        
        const val sceneCode = 10033
        // Longest wait, 60000 ms, before sending when fewer than 10 records are stored.
        private const val sendIntervalMs = 60 * 1000L
        
        private const val networkUnknown = 0
        private const val networkWifi = 1
        private const val network2g = 2
        private const val network3g = 3
        private const val network4g = 4
        private const val network5g = 5
        
        private const val MSG_RESERVED_100 = 100
        private const val MSG_RESERVED_101 = 101
        private const val MSG_ADD_DATA = 200
        private const val MSG_CHECK_SEND = 201
        
        // Created lazily under a lock on first access; later accesses return the same object.
        @JvmStatic
        val instance: CacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheManager() }
        
        @JvmStatic
        fun getNetwork(): Int {
            return when (KGNetworkUtil.getNetworkType(ContextProvider.get().context)) {
                "wifi" -> networkWifi
                "2g" -> network2g
                "3g" -> network3g
                "4g" -> network4g
                "5G" -> network5g
                else -> networkUnknown
            }
        }
        
    }
    
}
