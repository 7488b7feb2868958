/*
 * Converts a song playback trace into an APM entity for ApmManager. report consults the sampling
 * gate with the player type's percent and, unlike the network tracer, applies no status filter
 * before building. buildEntity classifies errors when playState is 7. It records load and prepare
 * times both as entity fields and in the extra JSON. File, quality and buffering details go into
 * params, where offline2 is itself a nested JSON string.
 */
package com.zaltatro.ultimatetv.datacollect.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType.Companion.APM_SONG_PLAYER
import com.zaltatro.ultimatetv.datacollect.apm.ApmEntity
import com.zaltatro.ultimatetv.datacollect.apm.ApmManager
import com.zaltatro.ultimatetv.entity.SongTraceData

/**
 * 播放器APM数据采集
 */
class SongPlayerTracer private constructor() : SamplingGate() {

    @Keep
    companion object : SingletonHolder<SongPlayerTracer>(::SongPlayerTracer) {
        const val TAG = "SongPlayerTracer"

        @JvmStatic
        val instance: SongPlayerTracer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SongPlayerTracer() }
    }

    private fun buildEntity(songTraceData: SongTraceData): ApmEntity {
        val entity = ApmEntity()
        entity.type = APM_SONG_PLAYER.type
        // cost holds the data-source load time, while the URL-load and prepare times get their own
        // fields.
        entity.cost = songTraceData.loadDataSourceTime.toLong()
        entity.loadUrlTime = songTraceData.loadUrlTime
        entity.prepareTime = songTraceData.prepareTime

        if (songTraceData.playState == 7) { //错误
            entity.status = 0 //请求失败
            // What code 3005 maps to error code E1; every other what code maps to E4.
            if (songTraceData.errorCodeWhat == 3005) {
                entity.errorCode = "E1"
            } else {
                entity.errorCode = "E4"
            }
            // errorType separates failures after the player had prepared at least once ("01") from
            // failures before any prepare ("02").
            if (songTraceData.isPreparedEver) {
                entity.errorType = "01"
            } else {
                entity.errorType = "02"
            }
            // The what and extra codes are joined with no separator, so 3005 and an extra that
            // prints as 2 give "30052".
            entity.errorMessage = songTraceData.errorCodeWhat.toString() + songTraceData.errorCodeExtra
        } else {
            entity.status = 1 //请求成功
        }

        // 5.阶段耗时
        val costMap = mutableMapOf<Int, Long>()
        costMap[0] = songTraceData.loadUrlTime.toLong() //播放地址
        costMap[1] = songTraceData.prepareTime.toLong() //创建耗时
        entity.extra = Gson().toJson(costMap)

        // 6.扩展字段
        entity.params["buf_cnt"] = songTraceData.bufferingCount.toString() + ""//播放卡顿次数
        entity.params["state_3"] = songTraceData.quality.toString() + ""//音质
        val songInfo = songTraceData.songInfo
        // offline1 is set only when songInfo is non-null; otherwise the key is absent from params.
        songInfo?.let {
            entity.params["offline1"] = it.playableCode.toString() + ""
        }

        entity.params["ss"] = songTraceData.fileSize.toString() + ""//文件大小
        entity.params["format"] = songTraceData.format//文件格式

        //！！！offline2是一个json
        val offline2Map = mutableMapOf<String, String>()
        offline2Map["duration"] = songTraceData.duration.toString() + ""//歌曲总时长
        offline2Map["actual_play_time"] = songTraceData.actualPlayTime.toString() + "" //实际播放时间（ms）
        offline2Map["play_start_time"] = songTraceData.playStartTime.toString() + "" //播放起始点（ms）
        entity.params["offline2"] = Gson().toJson(offline2Map)

        entity.params["realtime1"] = songTraceData.bufferState.toString() + ""//缓冲策略类型
        entity.params["realtime2"] = songTraceData.musicType.toString() + ""//音乐格式

        return entity
    }

    fun report(songTraceData: SongTraceData) {

        // Every trace that passes sampling is built and queued, whatever its playState.
        if (!shouldSample(APM_SONG_PLAYER.percent)) {
            return
        }

        val entity = buildEntity(songTraceData)
        ApmManager.instance.addApm(entity)
    }


}
