/*
 * Builds an APM record for one MV playback from the timings and state in MvTraceData and queues it
 * on ApmManager. Nothing is built when the MV-player trace switch is off. traceMv is the only
 * public entry point: it checks the switch, calls buildEntity, and hands the result to enqueue.
 * Besides the three times and the result, the record carries a detail JSON and params, two of
 * which (offline2 and offline3) are themselves JSON strings.
 */
package com.zaltatro.ultimatetv.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.apm.ApmEntity
import com.zaltatro.ultimatetv.apm.ApmManager
import com.zaltatro.ultimatetv.apm.ApmType
import com.zaltatro.ultimatetv.entity.MvTraceData
import kotlin.LazyThreadSafetyMode

/**
 * 描述　:MV播放轨迹
 */
class IxdeTroTracer private constructor() : BaseTracer() {

    fun traceMv(mvTraceData: MvTraceData) {
        //轨迹上报开关是否打开
        if (!isTraceEnabled(ApmType.APM_MV_PLAYER.key)) {
            return
        }

        //构建轨迹对象
        val apmEntity = buildEntity(mvTraceData)
        ApmManager.instance.enqueue(apmEntity)
    }

    private fun buildEntity(mvTraceData: MvTraceData): ApmEntity {
        val apmEntity = ApmEntity()
        apmEntity.type = ApmType.APM_MV_PLAYER.code
        apmEntity.time1 = mvTraceData.loadDataSourceTime
        apmEntity.time2 = mvTraceData.loadUrlTime
        apmEntity.time3 = mvTraceData.prepareTime
        // A load error is checked before playState, so a record with both gets E1/01 and only
        // errorCodeWhat in its message. playState 7 without a load error gets E4/02, with
        // errorCodeWhat and errorCodeExtra joined, so 1 and -10 give "1-10". Every other case is a
        // success.
        if (mvTraceData.isLoadError()) {
            apmEntity.result = 0
            apmEntity.errorType = "E1"
            apmEntity.errorSubType = "01"
            apmEntity.errorMessage = "${mvTraceData.errorCodeWhat}"
        } else if (mvTraceData.playState == 7) {
            apmEntity.result = 0
            apmEntity.errorType = "E4"
            apmEntity.errorSubType = "02"
            apmEntity.errorMessage =
                "${mvTraceData.errorCodeWhat}${mvTraceData.errorCodeExtra}"
        } else {
            apmEntity.result = 1
        }

        //detail
        val detailMap = mutableMapOf<Int, Any>()
        detailMap[0] = mvTraceData.loadUrlTime
        detailMap[1] = mvTraceData.prepareTime
        // The Int keys become JSON names: {"0":<loadUrlTime>,"1":<prepareTime>}.
        // loadDataSourceTime appears only in time1.
        apmEntity.detailJson = Gson().toJson(detailMap).toString()

        //params
        apmEntity.params["buf_cnt"] = mvTraceData.bufferingCount.toString()
        apmEntity.params["state_3"] = "${mvTraceData.quality}"
        apmEntity.params["offline1"] = mvTraceData.playableCode.toString()
        apmEntity.params["ss"] = mvTraceData.fileSize.toString()
        apmEntity.params["format"] = mvTraceData.format
        // Each value is turned into text before the map is serialised, so offline2 holds a JSON
        // object string such as {"duration":"…","actual_play_time":"…",…}.
        apmEntity.params["offline2"] = Gson().toJson(mutableMapOf<String, String>().apply {
            this["duration"] = mvTraceData.duration.toString()
            this["actual_play_time"] = mvTraceData.actualPlayTime.toString()
            this["play_start_time"] = mvTraceData.playStartTime.toString()
            this["render_time"] = mvTraceData.renderTime.toString()
        }).toString()
        apmEntity.params["offline3"] = Gson().toJson(mutableMapOf<String, String>().apply {
            this["decode_type"] = mvTraceData.decodeType.toString()
            this["extractor_type"] = mvTraceData.extractorType.toString()
        }).toString()
        return apmEntity
    }


    @Keep
    companion object : SingletonHolder<IxdeTroTracer>({ IxdeTroTracer() }) {
        const val TAG: String = "IxdeTroTracer"

        @JvmStatic
        val instance: IxdeTroTracer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IxdeTroTracer() }
    }
}
