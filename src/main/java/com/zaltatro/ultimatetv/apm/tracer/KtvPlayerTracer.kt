/*
 * Reports one karaoke playback as an APM record. traceKtv checks the KTV-player trace switch,
 * drops load errors whose errorCodeWhat is -4, and otherwise builds the entity and queues it on
 * ApmManager. buildEntity reads only KtvTraceData: it maps the accompaniment timings into
 * time1–time3 and a three-entry detail JSON, and packs playback, recording and MV figures into
 * params, three of them as nested JSON strings. No state is kept between calls beyond the lazily
 * created singleton.
 */
package com.zaltatro.ultimatetv.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.apm.ApmEntity
import com.zaltatro.ultimatetv.apm.ApmManager
import com.zaltatro.ultimatetv.apm.ApmType
import com.zaltatro.ultimatetv.entity.KtvTraceData
import kotlin.LazyThreadSafetyMode

/**
 * 描述　: K歌播放轨迹
 */
class KtvPlayerTracer private constructor() : BaseTracer() {


    fun traceKtv(ktvTraceData: KtvTraceData) {
        //轨迹上报开关是否打开
        if (!isTraceEnabled(ApmType.APM_KTV_PLAYER.key)) {
            return
        }

        //过滤不用上报的错误码
        if (ktvTraceData.isLoadError()) {
            when (ktvTraceData.errorCodeWhat) {
                -4 -> {
                    return
                }
            }
        }
        //构建轨迹对象
        val apmEntity = buildEntity(ktvTraceData)
        ApmManager.instance.enqueue(apmEntity)

    }

    private fun buildEntity(ktvTraceData: KtvTraceData): ApmEntity {
        val apmEntity = ApmEntity()
        apmEntity.type = ApmType.APM_KTV_PLAYER.code
        apmEntity.time1 = ktvTraceData.loadDataSourceTime
        apmEntity.time2 = ktvTraceData.loadAccTime
        apmEntity.time3 = ktvTraceData.prepareTime
        // Load errors take precedence over playState: with both, the record is E1/01 and carries
        // only errorCodeWhat. playState 7 alone gives E4/02, with errorCodeWhat and errorCodeExtra
        // joined, so 3 and 100 give "3100". Every other state is result 1.
        if (ktvTraceData.isLoadError()) {
            apmEntity.result = 0
            apmEntity.errorType = "E1"
            apmEntity.errorSubType = "01"
            apmEntity.errorMessage = "${ktvTraceData.errorCodeWhat}"
        } else if (ktvTraceData.playState == 7) {
            apmEntity.result = 0
            apmEntity.errorType = "E4"
            apmEntity.errorSubType = "02"
            apmEntity.errorMessage =
                "${ktvTraceData.errorCodeWhat}${ktvTraceData.errorCodeExtra}"
        } else {
            apmEntity.result = 1
        }

        //detail
        val detailMap = mutableMapOf<Int, Any>()
        detailMap[0] = ktvTraceData.loadAccTime
        // downloadAccTime is reported only here, between loadAccTime and prepareTime, so the JSON
        // is {"0":<loadAccTime>,"1":<downloadAccTime>,"2":<prepareTime>}.
        detailMap[1] = ktvTraceData.downloadAccTime
        detailMap[2] = ktvTraceData.prepareTime
        apmEntity.detailJson = Gson().toJson(detailMap).toString()
        //params
        apmEntity.params["offline1"] = "${ktvTraceData.playableCode}"
        apmEntity.params["ss"] = "${ktvTraceData.fileSize}"
        apmEntity.params["format"] = ktvTraceData.format
        apmEntity.params["offline2"] = Gson().toJson(mutableMapOf<String, String>().apply {
            this["duration"] = ktvTraceData.duration.toString()
            this["actual_play_time"] = ktvTraceData.actualPlayTime.toString()
            this["play_start_time"] = ktvTraceData.playStartTime.toString()
            this["render_time"] = ktvTraceData.renderTime.toString()
        }).toString()
        // offline3 extends the MV tracer's decode and extractor pair with the recording mode and
        // type.
        apmEntity.params["offline3"] = Gson().toJson(mutableMapOf<String, String>().apply {
            this["decode_type"] = ktvTraceData.decodeType.toString()
            this["extractor_type"] = ktvTraceData.extractorType.toString()
            this["record_mode"] = ktvTraceData.recordMode.toString()
            this["record_type"] = ktvTraceData.recordType.toString()
        }).toString()
        // state_3 and buf_cnt share their names with keys that IxdeTroTracer fills, but here they
        // take the mv-prefixed fields. buf_time has no counterpart there.
        apmEntity.params["state_3"] = "${ktvTraceData.mvQuality}"
        apmEntity.params["buf_cnt"] = "${ktvTraceData.mvBufferingCount}"
        apmEntity.params["buf_time"] = "${ktvTraceData.mvBufferingTime}"
        apmEntity.params["offline4"] = Gson().toJson(mutableMapOf<String, String>().apply {
            // isHQAcc() is written as "1" or "0" because every value in this map is a string.
            this["is_hq_acc"] = if (ktvTraceData.isHQAcc()) "1" else "0"
            this["mv_sync_cnt"] = ktvTraceData.mvSyncCount.toString()
            this["mv_ss"] = ktvTraceData.mvFileSize.toString()
            this["mv_format"] = ktvTraceData.mvFormat
        }).toString()
        return apmEntity
    }


    @Keep
    companion object : SingletonHolder<KtvPlayerTracer>({ KtvPlayerTracer() }) {
        const val TAG: String = "KtvPlayerTracer"

        @JvmStatic
        val instance: KtvPlayerTracer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KtvPlayerTracer() }
    }
}
