/*
 * Converts MvTraceData into an APM_MV_PLAYER ApmEntity and submits it to ApmManager, doing no work
 * when shouldSample rejects that type's percent. buildEntity fills the three time slots and
 * classifies the result. It then puts buffering count, quality, playable code, size and format
 * straight into params. Timing details and decoder details go in as JSON strings under offline2
 * and offline3.
 */
package com.zaltatro.ultimatetv.datacollect.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType
import com.zaltatro.ultimatetv.datacollect.apm.ApmEntity
import com.zaltatro.ultimatetv.datacollect.apm.ApmManager
import com.zaltatro.ultimatetv.entity.MvTraceData

class IxdeTroTracer private constructor() : SamplingGate() {

    @Keep
    companion object : SingletonHolder<IxdeTroTracer>(::IxdeTroTracer) {
        const val TAG = "IxdeTroTracer"

        @JvmStatic
        val instance: IxdeTroTracer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { IxdeTroTracer() }
    }

    fun trace(mvTraceData: MvTraceData) {
        if (!shouldSample(ApmDataType.APM_MV_PLAYER.percent)) {
            return
        }

        val entity: ApmEntity = buildEntity(mvTraceData)
        ApmManager.instance.addEntity(entity)
    }

    private fun buildEntity(data: MvTraceData): ApmEntity {
        val entity = ApmEntity()
        entity.type = ApmDataType.APM_MV_PLAYER.type

        entity.firstTime = data.loadDataSourceTime
        entity.secondTime = data.loadUrlTime
        entity.thirdTime = data.prepareTime

        // A load error takes precedence over playState. A record with both keeps E1/01 and only
        // errorCodeWhat. The E4/02 branch applies only to playState 7 without a load error, and it
        // joins what and extra with no separator.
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

        // Only two timings go into timeJson: loadUrlTime under 0 and prepareTime under 1.
        // loadDataSourceTime appears only as firstTime.
        val timeMap: LinkedHashMap<Int, Long> = LinkedHashMap()
        //加载地址时间
        timeMap[0] = data.loadUrlTime
        //播放器准备时间
        timeMap[1] = data.prepareTime
        entity.timeJson = Gson().toJson(timeMap)

        entity.params["buf_cnt"] = data.bufferingCount.toString()
        entity.params["state_3"] = data.quality.toString()

        // This map is filled here but only serialized into offline2 further down. Each value is
        // the toString of its field.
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
        entity.params["offline2"] = Gson().toJson(loadMap)
        entity.params["offline3"] = Gson().toJson(playMap)

        return entity
    }
}
