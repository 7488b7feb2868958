/*
 * Turns one download's measurements into an APM record and queues it, unless the file-download
 * trace switch is off. traceDownload checks the switch first, so buildEntity only runs for enabled
 * traces, and the built entity goes straight to the shared ApmManager queue. Callers reach the
 * tracer through the lazily created instance.
 */
package com.zaltatro.ultimatetv.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.apm.ApmEntity
import com.zaltatro.ultimatetv.apm.ApmManager
import com.zaltatro.ultimatetv.apm.ApmType
import com.zaltatro.ultimatetv.entity.DownloadTraceData
import kotlin.LazyThreadSafetyMode

/**
 * 描述　: 下载轨迹
 */
class DownloadTracer private constructor() : BaseTracer() {


    fun traceDownload(downloadTraceData: DownloadTraceData) {
        //轨迹上报开关是否打开
        if (!isTraceEnabled(ApmType.APM_FILE_DOWNLOAD.key)) {
            return
        }
        //构建轨迹对象
        val apmEntity = buildEntity(downloadTraceData)
        ApmManager.instance.enqueue(apmEntity)
    }

    private fun buildEntity(downloadTraceData: DownloadTraceData): ApmEntity {
        val apmEntity = ApmEntity()
        apmEntity.type = ApmType.APM_FILE_DOWNLOAD.code
        apmEntity.time1 = downloadTraceData.downloadTime
        apmEntity.time2 = downloadTraceData.connectTime
        apmEntity.time3 = downloadTraceData.pendingTime
        // The if-expression sets result to 0 for any non-zero errorCode and to 1 otherwise, and
        // fills the error fields only on failure. The message joins errorCode and errorCodeExtra
        // with no separator, so codes 5 and 12 give "512".
        apmEntity.result = if (downloadTraceData.errorCode != 0) {
            apmEntity.errorType = "E1"
            apmEntity.errorSubType = "01"
            apmEntity.errorMessage =
                "${downloadTraceData.errorCode}${downloadTraceData.errorCodeExtra}"
            0
        } else 1
        //detail
        val detailMap = mutableMapOf<Int, Any>()
        detailMap[0] = downloadTraceData.pendingTime
        detailMap[1] = downloadTraceData.downloadTime
        // Gson writes the Int keys as JSON names, giving {"0":<pendingTime>,"1":<downloadTime>}.
        apmEntity.detailJson = Gson().toJson(detailMap).toString()
        //params
        apmEntity.params["ss"] = "${downloadTraceData.fileSize}"
        apmEntity.params["file_type"] = "${downloadTraceData.type}"
        apmEntity.params["server_ip"] = downloadTraceData.serverIP
        apmEntity.params["avg_speed"] = "${downloadTraceData.avgSpeed}"
        return apmEntity
    }


    @Keep
    companion object : SingletonHolder<DownloadTracer>({ DownloadTracer() }) {
        const val TAG: String = "DownloadTracer"

        // The instance is created on first access under a lock, so concurrent first calls share
        // one object.
        @JvmStatic
        val instance: DownloadTracer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadTracer() }
    }
}
