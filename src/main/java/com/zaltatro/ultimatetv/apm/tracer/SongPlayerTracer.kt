/*
 * Builds a song-playback ApmEntity from SongTraceData and queues it on ApmManager when the
 * APM_SONG_PLAYER switch is on. The entity's cost comes from loadDataSourceTime. Only playState 7
 * is recorded as a failure: errorCodeWhat picks the error type, and whether playback was ever
 * prepared picks the sub-code. Timings and playback counters are stored as JSON strings in data
 * and in the offline2 parameter.
 */
package com.zaltatro.ultimatetv.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.apm.ApmEntity
import com.zaltatro.ultimatetv.apm.ApmManager
import com.zaltatro.ultimatetv.apm.ApmType
import com.zaltatro.ultimatetv.entity.SongTraceData
import java.util.LinkedHashMap
import kotlin.LazyThreadSafetyMode

class SongPlayerTracer private constructor() : BaseTracer() {

    @Keep
    companion object : SingletonHolder<SongPlayerTracer>(::SongPlayerTracer) {
        const val TAG = "SongPlayerTracer"

        /**
         * Built once, on first access, under the lazy delegate's lock.
         */
        @JvmStatic
        val instance: SongPlayerTracer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SongPlayerTracer() }
    }

    fun report(songTraceData: SongTraceData) {
        if (!isEnabled(ApmType.APM_SONG_PLAYER.configKey())) {
            return
        }
        val entity = this.buildEntity(songTraceData)
        ApmManager.instance.enqueue(entity)
    }

    private fun buildEntity(songTraceData: SongTraceData): ApmEntity {
        val entity = ApmEntity()
        entity.type = ApmType.APM_SONG_PLAYER.typeId()
        entity.cost = songTraceData.loadDataSourceTime
        entity.loadUrlTime = songTraceData.loadUrlTime
        entity.prepareTime = songTraceData.prepareTime
        // Any playState other than 7 is reported as a success (state 1).
        if (songTraceData.playState == 7) {
            entity.state = 0
            // An errorCodeWhat of exactly 3005 gives "E1", and every other code gives "E4".
            if (songTraceData.errorCodeWhat == 3005) {
                entity.errorType = "E1"
            } else {
                entity.errorType = "E4"
            }
            if (songTraceData.isPreparedEver) {
                entity.errorSubCode = "01"
            } else {
                entity.errorSubCode = "02"
            }
            // The two codes are joined with no separator, so what 3005 and extra -1 would read
            // "3005-1".
            entity.errorMsg = songTraceData.errorCodeWhat.toString() + songTraceData.errorCodeExtra
        } else {
            entity.state = 1
        }

        // Keys 0 and 1 repeat the load-URL and prepare times that are already set on the entity
        // fields above.
        val map = LinkedHashMap<Int, Long>()
        map[0] = songTraceData.loadUrlTime
        map[1] = songTraceData.prepareTime

        entity.data = Gson().toJson(map)
        entity.params["buf_cnt"] = songTraceData.bufferingCount.toString()
        entity.params["state_3"] = songTraceData.quality.toString()
        // When songInfo is null, the offline1 key is left out rather than stored empty.
        songTraceData.songInfo?.let { it ->
            entity.params["offline1"] = it.playableCode.toString()
        }
        entity.params["ss"] = songTraceData.fileSize.toString()
        entity.params["format"] = songTraceData.format

        val playableParams = LinkedHashMap<String, String>()
        playableParams["duration"] = songTraceData.duration.toString()
        playableParams["actual_play_time"] = songTraceData.actualPlayTime.toString()
        playableParams["play_start_time"] = songTraceData.playStartTime.toString()
        // offline2 holds a nested JSON object encoded as a string inside the string params map.
        entity.params["offline2"] = Gson().toJson(playableParams)

        return entity
    }
}
