/*
 * Turns a download's timings and outcome into an ApmEntity of type APM_FILE_DOWNLOAD and hands it
 * to ApmManager, but only when shouldSample accepts that type's percent. trace checks the gate
 * first, so a rejected call builds nothing. buildEntity fills the three time slots, sets the
 * result and error fields, and copies size, type, server address and speed into params.
 */
package com.zaltatro.ultimatetv.datacollect.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType
import com.zaltatro.ultimatetv.datacollect.apm.ApmEntity
import com.zaltatro.ultimatetv.datacollect.apm.ApmManager
import com.zaltatro.ultimatetv.entity.DownloadTraceData

class DownloadTracer private constructor() : SamplingGate() {

    @Keep
    companion object : SingletonHolder<DownloadTracer>(::DownloadTracer) {
        const val TAG = "DownloadTracer"

        @JvmStatic
        val instance: DownloadTracer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DownloadTracer() }
    }

    fun trace(downloadTraceData: DownloadTraceData) {
        if (!shouldSample(ApmDataType.APM_FILE_DOWNLOAD.percent)) {
            return
        }
        val entity: ApmEntity = buildEntity(downloadTraceData)
        ApmManager.instance.addEntity(entity)
    }

    private fun buildEntity(data: DownloadTraceData): ApmEntity {
        val entity = ApmEntity()
        entity.type = ApmDataType.APM_FILE_DOWNLOAD.type

        entity.firstTime = data.downloadTime
        entity.secondTime = data.connectTime
        entity.thirdTime = data.pendingTime

        // Any nonzero errorCode marks the record failed. errorMessage joins code and extra with no
        // separator, e.g. code 12 and extra 3 give "123".
        if (data.errorCode != 0) {
            entity.result = 0
            entity.errorType = "E1"
            entity.errorSubType = "01"
            entity.errorMessage = "${data.errorCode}${data.errorCodeExtra}"
        } else {
            entity.result = 1
        }

        // Insertion order is kept, so the JSON lists key 0 before 1, and Gson writes the Int keys
        // as strings, e.g. {"0":pendingTime,"1":downloadTime}.
        val timeMap: LinkedHashMap<Int, Long> = LinkedHashMap()
        timeMap[0] = data.pendingTime
        //下载文件时间
        timeMap[1] = data.downloadTime
        entity.timeJson = Gson().toJson(timeMap)

        //文件大小
        entity.params["ss"] = data.fileSize.toString()
        //文件类型
        entity.params["file_type"] = data.type.toString()
        //服务器ip
        entity.params["server_ip"] = data.serverIP
        //平均下载速度
        entity.params["avg_speed"] = data.avgSpeed.toString()
        return entity
    }
}
