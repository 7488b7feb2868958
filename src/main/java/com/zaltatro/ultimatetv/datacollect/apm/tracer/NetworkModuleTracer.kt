/*
 * Turns a finished network trace into an APM entity and hands it to ApmManager. report first asks
 * the inherited sampling gate using the network type's percent, then drops traces whose
 * finalStatus is 3, and only then calls buildEntity. buildEntity maps the final status and error
 * fields, stores per-attempt phase timings as JSON in extra, and copies request details into
 * params.
 */
package com.zaltatro.ultimatetv.datacollect.apm.tracer

import androidx.annotation.Keep
import com.google.gson.Gson
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.api.trace.NetworkTraceData
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType.Companion.APM_NETWORK_API
import com.zaltatro.ultimatetv.datacollect.apm.ApmEntity
import com.zaltatro.ultimatetv.datacollect.apm.ApmManager

/**
 * 网络请求模块APM数据采集
 */
class NetworkModuleTracer private constructor() : SamplingGate() {

    @Keep
    companion object : SingletonHolder<NetworkModuleTracer>(::NetworkModuleTracer) {
        const val TAG = "NetworkModuleTracer"

        @JvmStatic
        val instance: NetworkModuleTracer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkModuleTracer() }
    }

    private fun buildEntity(networkTraceData: NetworkTraceData): ApmEntity {
        val entity = ApmEntity()
        entity.type = APM_NETWORK_API.type
        entity.cost = networkTraceData.cost

        // Only finalStatus 1 counts as success; any other value that gets past report's filter is
        // recorded as a failure.
        if (networkTraceData.finalStatus == 1) {
            entity.status = 1 //请求成功
        } else {
            //失败
            entity.status = 0 //请求失败
            entity.errorCode = "E1"
            val lastCallInfo = networkTraceData.lastCallInfo()
            // When lastCallInfo() returns null the safe call yields null, and null.toString()
            // gives the text "null", so errorType is never empty.
            entity.errorType = lastCallInfo?.code.toString() + ""
            entity.errorMessage =
                networkTraceData.exceptionType.toString() + networkTraceData.responseCode
        }

        // 5.阶段耗时
        val costMap = mutableMapOf<Long, Long?>()
        val callInfoList = networkTraceData.callInfoList
        // Each attempt i gets keys 10*i to 10*i+4, one per phase, so the second attempt's HTTPS
        // handshake lands at key 12; a phase with no info is stored as -1.
        for (i in callInfoList.indices) {
            val callInfo = callInfoList[i]
            costMap[0L + 10 * i] = callInfo.dnsInfo?.costTime ?: -1 //域名解析耗时
            costMap[1L + 10 * i] = callInfo.connectInfo?.costTime ?: -1 //http连接耗时
            costMap[2L + 10 * i] = callInfo.secureConnectInfo?.costTime ?: -1 //https握手耗时
            costMap[3L + 10 * i] = callInfo.requestInfo?.costTime ?: -1 //请求耗时
            costMap[4L + 10 * i] = callInfo.responseInfo?.costTime ?: -1 //响应耗时
        }
        entity.extra = Gson().toJson(costMap)

        // 6.扩展字段
        entity.params["ack"] = networkTraceData.ackRetryCount.toString() + ""//重试次数
        entity.params["host"] = networkTraceData.host//主机
        entity.params["interfaceurl"] = networkTraceData.urlPath//接口地址
        entity.params["state_3"] = networkTraceData.urlCode//接口类型
        entity.params["signature"] = networkTraceData.signature
        return entity
    }

    fun report(networkTraceData: NetworkTraceData) {
        // Sampling runs before the status check, so an unsampled trace is never inspected or
        // built.
        if (!shouldSample(APM_NETWORK_API.percent)) {
            return
        }
        //中断上传
        if (networkTraceData.finalStatus == 3) {
            return
        }
        val entity = buildEntity(networkTraceData)
        ApmManager.instance.addApm(entity)
    }

}
