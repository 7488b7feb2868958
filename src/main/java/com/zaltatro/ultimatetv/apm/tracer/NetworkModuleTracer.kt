/*
 * Turns a finished network trace into an ApmEntity and queues it on ApmManager. report drops the
 * trace when the APM_NETWORK_API switch is off or finalStatus is 3; otherwise buildEntity fills
 * result, error, timing and request fields. Only finalStatus 1 counts as success, and each call's
 * five timings are flattened into one JSON map.
 */
package com.zaltatro.ultimatetv.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.api.trace.NetworkTraceData
import com.zaltatro.ultimatetv.apm.ApmEntity
import com.zaltatro.ultimatetv.apm.ApmManager
import com.zaltatro.ultimatetv.apm.ApmType
import java.util.LinkedHashMap
import kotlin.LazyThreadSafetyMode

class NetworkModuleTracer private constructor() : BaseTracer() {

    @Keep
    companion object : SingletonHolder<NetworkModuleTracer>(::NetworkModuleTracer) {
        const val TAG = "NetworkModuleTracer"

        /**
         * The SYNCHRONIZED lazy delegate builds one tracer on first access, even when several
         * threads read it at the same moment.
         */
        @JvmStatic
        val instance: NetworkModuleTracer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkModuleTracer() }
    }

    fun report(networkTraceData: NetworkTraceData) {
        if (!isEnabled(ApmType.APM_NETWORK_API.configKey())) {
            return
        }
        if (networkTraceData.finalStatus == 3) {
            return
        }
        val entity = this.buildEntity(networkTraceData)
        ApmManager.instance.enqueue(entity)
    }

    private fun buildEntity(networkTraceData: NetworkTraceData): ApmEntity {
        val entity = ApmEntity()
        entity.type = ApmType.APM_NETWORK_API.typeId()
        entity.cost = networkTraceData.cost
        if (networkTraceData.finalStatus == 1) {
            entity.state = 1
        } else {
            entity.state = 0
            entity.errorType = "E1"
            // When lastCallInfo() returns null, the safe call gives null and toString() stores the
            // text "null".
            entity.errorSubCode = (networkTraceData.lastCallInfo()?.statusCode).toString()
            // Both values are joined with no separator between them.
            entity.errorMsg = networkTraceData.exceptionType.toString() + networkTraceData.responseCode
        }

        // Keys are callIndex * 10 + timing slot (0..4); missing timings are stored as -1
        var callId = 0
        val map = LinkedHashMap<Long, Long>()
        for (info in networkTraceData.callInfoList) {
            // Each call gets its own block of ten keys, so with five slots they never collide; for
            // example, the second call (callId 1) uses keys 10 to 14.
            val base = callId * 10L
            // Connect, transfer and request store cost, while send and receive store duration.
            map[base] =
                if (info.connectTiming == null) -1 else info.connectTiming?.cost!!
            map[1L + base] =
                if (info.sendTiming == null) -1 else info.sendTiming?.duration!!
            map[2L + base] =
                if (info.receiveTiming == null) -1 else info.receiveTiming?.duration!!
            map[3L + base] =
                if (info.transferTiming == null) -1 else info.transferTiming?.cost!!
            map[base + 4L] =
                if (info.requestTiming == null) -1 else info.requestTiming?.cost!!
            callId++
        }
        // LinkedHashMap keeps calls in list order, and Gson writes the Long keys as JSON object
        // names, such as {"0":…,"10":…}.
        entity.data = Gson().toJson(map)
        entity.params["ack"] = networkTraceData.ackRetryCount.toString()
        entity.params["host"] = networkTraceData.host
        entity.params["interfaceurl"] = networkTraceData.urlPath
        entity.params["state_3"] = networkTraceData.urlCode
        entity.params["signature"] = networkTraceData.signature

        return entity
    }
}
