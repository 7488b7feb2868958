/*
 * Counts BI events at each pipeline stage: memory, database write and success, network send and
 * success, and resend and resend success. Each counter lives in an AtomicInteger and in a
 * SharedPreferences file per BI type, so totals survive restarts. Every change persists the new
 * total and reschedules a delayed flush; when the flush fires, all seven current values go to
 * BiStats.reportRecordCount. The two failure hooks pass straight through to BiStats without
 * touching any counter.
 */
package com.zaltatro.ultimatetv.datacollect.bi

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zaltatro.ultimatetv.core.handler.Instruction
import com.zaltatro.ultimatetv.core.handler.InstructionHandler
import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class EventCounter(context: Context, biType: Int) : IBIDataValidator {
    companion object {
        private const val PREFS_NAME = "EventCounterPrefs"
        private const val KEY_MEMORY_EVENT_COUNT = "memory_event_count"
        private const val KEY_DATABASE_EVENT_COUNT = "database_event_count"
        private const val KEY_DATABASE_SUCCESS_EVENT_COUNT = "database_success_event_count"
        private const val KEY_NETWORK_EVENT_COUNT = "network_event_count"
        private const val KEY_NETWORK_SUCCESS_EVENT_COUNT = "network_success_event_count"
        private const val KEY_NETWORK_RESEND_EVENT_COUNT = "network_event_resend_count"
        private const val KEY_NETWORK_SUCCESS_RESEND_EVENT_COUNT =
            "network_success_resend_event_count"

        //刷新日志打印时间间隔
        private const val UPDATE_INTERVAL = 2000
        /**
         * This is the instruction code of the flush, and it is the only code the handler acts on.
         */
        private const val MSG_FLUSH = 495
    }

    private var BIType = 0
    /**
     * The file name carries the type, e.g. "EventCounterPrefs_0" for the SDK type, so SDK and APK
     * counters never share a file.
     */
    private val sharedPreferences =
        context.getSharedPreferences("${PREFS_NAME}_$biType", Context.MODE_PRIVATE)
    private val memoryEventCount = AtomicInteger()
    private val databaseEventCount = AtomicInteger()
    private val databaseSuccessEventCount = AtomicInteger()
    private val networkEventCount = AtomicInteger()
    private val networkSuccessEventCount = AtomicInteger()
    private val networkResendEventCount = AtomicInteger()
    private val networkSuccessResendEventCount = AtomicInteger()

    //定时上报计数
    private val handler =
        object : InstructionHandler() {
            // The counters are read when the instruction runs, not when it was scheduled, so the
            // report shows the totals after the latest change.
            override fun handleInstruction(instruction: Instruction?) {
                super.handleInstruction(instruction)
                instruction?.apply {
                    when (what) {
                        MSG_FLUSH -> {
                            BiStats.reportRecordCount(
                                BIType,
                                memoryEventCount.get(),
                                databaseEventCount.get(),
                                databaseSuccessEventCount.get(),
                                networkEventCount.get(),
                                networkSuccessEventCount.get(),
                                networkResendEventCount.get(),
                                networkSuccessResendEventCount.get()
                            )
                        }
                    }
                }
            }
        }

    /**
     * Counters start from the persisted totals and keep growing across restarts; a missing key
     * counts as 0.
     */
    init {
        this.BIType = biType
        // 恢复数据
        memoryEventCount.set(sharedPreferences.getInt(KEY_MEMORY_EVENT_COUNT, 0))
        databaseEventCount.set(sharedPreferences.getInt(KEY_DATABASE_EVENT_COUNT, 0))
        databaseSuccessEventCount.set(sharedPreferences.getInt(KEY_DATABASE_SUCCESS_EVENT_COUNT, 0))
        networkEventCount.set(sharedPreferences.getInt(KEY_NETWORK_EVENT_COUNT, 0))
        networkSuccessEventCount.set(sharedPreferences.getInt(KEY_NETWORK_SUCCESS_EVENT_COUNT, 0))
        networkResendEventCount.set(sharedPreferences.getInt(KEY_NETWORK_RESEND_EVENT_COUNT, 0))
        networkSuccessResendEventCount.set(
            sharedPreferences.getInt(
                KEY_NETWORK_SUCCESS_RESEND_EVENT_COUNT, 0
            )
        )
    }


    /**
     * Every hook follows the same pattern: add atomically, persist the returned total with apply
     * (which writes asynchronously), then reschedule the flush.
     */
    override fun onMemoryEventAdd() {
        val newIntValue = memoryEventCount.incrementAndGet()
        sharedPreferences.edit().putInt(KEY_MEMORY_EVENT_COUNT, newIntValue).apply()
        scheduleFlushYsePrint()
    }

    /**
     * count is added as given, so a count of 0 still rewrites the same total and pushes the flush
     * back.
     */
    override fun onDataBaseEventAdd(count: Int) {
        val newIntValue = databaseEventCount.addAndGet(count)
        sharedPreferences.edit().putInt(KEY_DATABASE_EVENT_COUNT, newIntValue).apply()
        scheduleFlushYsePrint()
    }

    override fun onDataBaseSuccessEventAdd(count: Int) {
        val newIntValue = databaseSuccessEventCount.addAndGet(count)
        sharedPreferences.edit().putInt(KEY_DATABASE_SUCCESS_EVENT_COUNT, newIntValue).apply()
        scheduleFlushYsePrint()
    }

    override fun onNetworkEventAdd(count: Int) {
        val newIntValue = networkEventCount.addAndGet(count)
        sharedPreferences.edit().putInt(KEY_NETWORK_EVENT_COUNT, newIntValue).apply()
        scheduleFlushYsePrint()
        // Network sends should not outnumber events added in memory. For example, memory at 10 and
        // network reaching 11 logs an error, but the count is still kept.
        if (newIntValue > memoryEventCount.get()) {
            Log.e(
                if (BIType == IBIDataValidator.BI_TYPE_SDK) BIManager.TAG else "APK_BI",
                "eventTime error!!!!!!checkout out!!!"
            )
        }
    }

    override fun onNetworkSuccessEventAdd(count: Int) {
        val newIntValue = networkSuccessEventCount.addAndGet(count)
        sharedPreferences.edit().putInt(KEY_NETWORK_SUCCESS_EVENT_COUNT, newIntValue).apply()
        scheduleFlushYsePrint()
    }

    /**
     * 收集到的所有网络发送重发数据
     */
    override fun onNetworkResendEventAdd(count: Int) {
        val newIntValue = networkResendEventCount.addAndGet(count)
        sharedPreferences.edit().putInt(KEY_NETWORK_RESEND_EVENT_COUNT, newIntValue).apply()
        scheduleFlushYsePrint()
    }

    /**
     * 收集到的所有网络发送的重发成功数据
     */
    override fun onNetworkResendSuccessEventAdd(count: Int) {
        val newIntValue = networkSuccessResendEventCount.addAndGet(count)
        sharedPreferences.edit().putInt(KEY_NETWORK_SUCCESS_RESEND_EVENT_COUNT, newIntValue).apply()
        scheduleFlushYsePrint()
    }

    /**
     * 数据网络发送失败
     */
    override fun sendBINetworkFailedEvent(
        BIType: Int,
        isReplySuccess: Boolean,
        localIds: ArrayList<Long?>?,
        failReason: String,
        tid: Long
    ) {
        // The BIType argument passed in, not the field, decides the log tag and position of this
        // report.
        BiStats.reportNetworkFailure(BIType, isReplySuccess, localIds, failReason, tid)
    }

    /**
     * Debounces the report: any pending flush is removed before a new one is posted 2000 ms later,
     * so a burst of adds yields one report 2 s after the last add.
     */
    private fun scheduleFlushYsePrint() {
        with(handler) {
            removeInstructions(MSG_FLUSH)
            sendEmptyInstructionDelayed(MSG_FLUSH, UPDATE_INTERVAL.toLong())
        }
    }


    /**
     * 数据db写入失败
     */
    override fun sendDataBaseBIFailedEvent(BIType: Int, insert: List<BiEvent?>?, e: Exception) {
        // Forwarded unchanged; no counter is touched.
        BiStats.reportDatabaseFailure(BIType, insert, e)
    }

}
