/*
 * Converts KtvTraceData into an APM_KTV_PLAYER ApmEntity and submits it to ApmManager when
 * shouldSample accepts that type's percent. One kind of load error is filtered out. The layout
 * matches IxdeTroTracer but adds a third timing, and it puts record mode and type into offline3.
 * It also adds a fourth JSON string, offline4, with HQ flag, MV sync count, MV size and MV format.
 * The MV quality and buffering figures go straight into params.
 */
package com.zaltatro.ultimatetv.datacollect.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType
import com.zaltatro.ultimatetv.datacollect.apm.ApmEntity
import com.zaltatro.ultimatetv.datacollect.apm.ApmManager
import com.zaltatro.ultimatetv.entity.KtvTraceData

class KtvPlayerTracer private constructor() : SamplingGate() {

    @Keep
    companion object : SingletonHolder<KtvPlayerTracer>(::KtvPlayerTracer) {
        const val TAG = "KtvPlayerTracer"

        @JvmStatic
        val instance: KtvPlayerTracer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { KtvPlayerTracer() }
    }

    fun trace(ktvTraceData: KtvTraceData) {
        if (!shouldSample(ApmDataType.APM_KTV_PLAYER.percent)) {
            return
        }
        // This filter runs after sampling, so a sampled load error with errorCodeWhat -4 is
        // dropped before any entity is built. Other load errors and all play-state failures still
        // reach buildEntity.
        if (ktvTraceData.isLoadError && ktvTraceData.errorCodeWhat == -4) {
            //加载错误码为-4时不上报
            return
        }
        val entity: ApmEntity = buildEntity(ktvTraceData)
        ApmManager.instance.addEntity(entity)
    }

    private fun buildEntity(data: KtvTraceData): ApmEntity {
        val entity = ApmEntity()
        entity.type = ApmDataType.APM_KTV_PLAYER.type

        entity.firstTime = data.loadDataSourceTime
        entity.secondTime = data.loadAccTime
        entity.thirdTime = data.prepareTime

        // A load error wins over playState 7. E1/01 carries only errorCodeWhat, while E4/02 joins
        // what and extra with no separator.
        if (data.isLoadError) {
            entity.result = 0
            entity.errorType = "E1"
            entity.errorSubType = "01"
            entity.errorMessage = data.errorCodeWhat.toString()
        } else if (data.playState == 7) {
            entity.result = 0
            entity.errorType = "E4"
            entity.errorSubType = "02"
            entity.errorMessage = "${data.errorCodeWhat}${data.errorCodeExtra}"
        } else {
            entity.result = 1
        }

        // There are three timings, under keys 0 to 2 in insertion order. loadDataSourceTime is
        // kept only as firstTime, and downloadAccTime appears only here, not in the time slots.
        val timeMap: LinkedHashMap<Int, Long> = LinkedHashMap()
        //获取伴奏加载时间
        timeMap[0] = data.loadAccTime
        //下载文件缓冲时间
        timeMap[1] = data.downloadAccTime
        //播放器准备时间
        timeMap[2] = data.prepareTime
        entity.timeJson = Gson().toJson(timeMap)

        val loadMap: LinkedHashMap<String, String> = LinkedHashMap()
        loadMap["duration"] = data.duration.toString()
        loadMap["actual_play_time"] = data.actualPlayTime.toString()
        loadMap["play_start_time"] = data.playStartTime.toString()
        loadMap["render_time"] = data.renderTime.toString()
        entity.params["offline1"] = data.playableCode.toString()
        entity.params["ss"] = data.fileSize.toString()
        entity.params["format"] = data.format

        val playMap: LinkedHashMap<String, String> = LinkedHashMap()
        playMap["decode_type"] = data.decodeType.toString()
        playMap["extractor_type"] = data.extractorType.toString()
        playMap["record_mode"] = data.recordMode.toString()
        playMap["record_type"] = data.recordType.toString()
        entity.params["offline2"] = Gson().toJson(loadMap)
        entity.params["offline3"] = Gson().toJson(playMap)

        entity.params["state_3"] = data.mvQuality.toString()
        entity.params["buf_cnt"] = data.mvBufferingCount.toString()
        entity.params["buf_time"] = data.mvBufferingTime.toString()

        val mvMap: LinkedHashMap<String, String> = LinkedHashMap()
        // isHQAcc() is written as "1" or "0" because mvMap holds only strings. Every value in
        // offline2 to offline4 is a string, so their JSON carries quoted numbers.
        mvMap["is_hq_acc"] = if (data.isHQAcc()) "1" else "0"
        mvMap["mv_sync_cnt"] = data.mvSyncCount.toString()
        mvMap["mv_ss"] = data.mvFileSize.toString()
        mvMap["mv_format"] = data.mvFormat
        entity.params["offline4"] = Gson().toJson(mvMap)

        return entity
    }
}
