/*
 * Defines the hooks a BI pipeline calls to count events at each stage and to report database and
 * network failures. EventCounter implements them by persisting the counts and sending them as APM
 * records.
 */
package com.zaltatro.ultimatetv.datacollect.bi

import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent

interface IBIDataValidator {
    /**
     * 内存有用户行为触发BI数据添加
     */
    fun onMemoryEventAdd()

    /**
     * 收集到的所有数据
     */
    fun onDataBaseEventAdd(count: Int)

    /**
     * 收集到的所有持久化成功的数据
     */
    fun onDataBaseSuccessEventAdd(count: Int)

    /**
     * 收集到的所有网络发送数据
     */
    fun onNetworkEventAdd(count: Int)

    /**
     * 收集到的所有网络发送成功数据
     */
    fun onNetworkSuccessEventAdd(count: Int)


    /**
     * 收集到的所有网络发送重发数据
     */
    fun onNetworkResendEventAdd(count:Int)

    /**
     * 收集到的所有网络发送的重发成功数据
     */
    fun onNetworkResendSuccessEventAdd(count:Int)

    /**
     * 数据db写入失败
     */
    fun sendDataBaseBIFailedEvent(BIType: Int, insert: List<BiEvent?>?, e: Exception)

    /**
     * 数据网络发送失败
     */
    fun sendBINetworkFailedEvent(
        BIType: Int,
        isReplySuccess: Boolean,
        localIds: ArrayList<Long?>?,
        failReason: String,
        tid: Long
    )

    /**
     * These type codes pick the log tag (BIManager's for SDK, "APK_BI" otherwise) and, in
     * EventCounter, the suffix of the preferences file.
     */
    companion object {
        const val BI_TYPE_SDK = 0
        const val BI_TYPE_APK = 1
    }
}
