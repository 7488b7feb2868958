/*
 * Tracks one timing session per ApmDataType for APM reports sent through ApmMgrDelegate. start()
 * puts a record into the map, and isStart checks that record; most other calls return early
 * without it. The phase methods store start times in the record or send measured durations
 * ("loadtime", "delay", "buf_time") and flags as key/value pairs. end() reports the result, ends
 * the delegate session and removes the record, while cancel() only removes it. The map is a plain
 * HashMap with no locking.
 */
package com.zaltatro.ultimatetv.datacollect

import android.os.SystemClock
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType
import com.zaltatro.ultimatetv.datacollect.apm.player.ApmMgrDelegate
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool
import com.zaltatro.ultimatetv.util.KGLog
import java.util.HashMap

/**
 * 事件需要在主线程中使用。多线程调用会不符预想
 */
object SDKApmTimeStaticHelper {
    const val TAG: String = "KtvApmTimeStaticHelper"

    /**
     * Phase start times for one session, in elapsedRealtime milliseconds; 0 means the phase was
     * not marked, and the end methods only report when the start is above 0. drawDone becomes true
     * in drawUIStart and null in drawUiEnd.
     */
    internal class ApmTimeRecord {
        var startTime: Long = 0
        var netStartTime: Long = 0
        var threadSwitchStartTime: Long = 0
        var drawStartTime: Long = 0
        var drawDone: Boolean? = null
    }

    /**
     * A key's presence is what marks a session as started; its record is mutated in place by the
     * phase methods.
     */
    private val mKtvApmTimeStaticMap: MutableMap<ApmDataType, ApmTimeRecord?> = HashMap()

    /**
     * Delay in milliseconds before drawUiTimeOutCheck inspects the record.
     */
    private const val UI_REFRESH_TIME_OUT = 500L //渲染超时时间

    /**
     * 开始计时
     *
     * @param apm
     */
    @JvmStatic
    fun start(apm: ApmDataType) {
        start(apm, SystemClock.elapsedRealtime())
    }

    /**
     * 开始计时
     *
     * @param apm
     */
    @JvmStatic
    fun start(apm: ApmDataType, startTime: Long) {
        // A session already running keeps its record, so earlier phase marks survive and only
        // startTime is overwritten; otherwise a fresh record is stored.
        var apmTime = getApmTimeStaticTime(apm)
        apmTime.startTime = startTime
        mKtvApmTimeStaticMap[apm] = apmTime
        ApmMgrDelegate.getInstance().start(apm, -2)
    }

    /**
     * 获取数据来源
     *
     * @param type true：本地缓存
     */
    @JvmStatic
    fun dataFrom(apm: ApmDataType, type: Boolean, isFirst: Boolean) {
        // "realtime1" is "01" for local cache and "00" otherwise; "state_1" is "1" for the first
        // load and "2" otherwise.
        if (!isStart(apm)) return
        ApmMgrDelegate.getInstance().addKeyValue(
            apm,
            "realtime1",
            if (type) "01" else "00"
        )
        ApmMgrDelegate.getInstance().addKeyValue(
            apm, "state_1",
            if ((isFirst)) "1" else "2"
        )
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "apm(" + apm.type + ") dataFrom fromCache=" + type + " isFirst=" + isFirst)
        }
    }

    /**
     * 网络开始
     *
     * @param apm
     */
    @JvmStatic
    fun netWorkStart(apm: ApmDataType) {
        netWorkStart(apm, SystemClock.elapsedRealtime())
    }

    /**
     * 网路结束
     *
     * @param apm
     */
    @JvmStatic
    fun netWorkEnd(apm: ApmDataType) {
        netWorkEnd(apm, SystemClock.elapsedRealtime())
    }

    /**
     * 线程切换开始
     *
     * @param apm
     */
    @JvmStatic
    fun threadSwitchStart(apm: ApmDataType) {
        threadSwitchStart(apm, SystemClock.elapsedRealtime())
    }

    /**
     * 线程切换结束
     *
     * @param apm
     */
    @JvmStatic
    fun threadSwitchEnd(apm: ApmDataType) {
        threadSwitchEnd(apm, SystemClock.elapsedRealtime())
    }

    /**
     * 渲染开始
     *
     * @param apm
     */
    @JvmStatic
    fun drawUIStart(apm: ApmDataType) {
        drawUIStart(apm, SystemClock.elapsedRealtime())
    }

    /**
     * 渲染结束
     *
     * @param apm
     */
    @JvmStatic
    fun drawUiEnd(apm: ApmDataType) {
        if (!isStart(apm)) return
        val apmTime = getApmTimeStaticTime(apm)
        if (apmTime.drawStartTime > 0L) {
            if (KGLog.DEBUG) {
                KGLog.i(
                    TAG,
                    "apm(" + apm.type + ") drawUiEnd=" + (SystemClock.elapsedRealtime() - apmTime.drawStartTime)
                )
            }
            // Clearing drawDone makes a pending timeout check skip end(), so after drawUiEnd the
            // session closes only when end is called. Example: drawing started at 2000 and ended
            // at 2120 gives buf_time "120".
            apmTime.drawDone = null
            ApmMgrDelegate.getInstance().addKeyValue(
                apm,
                "buf_time",
                (SystemClock.elapsedRealtime() - apmTime.drawStartTime).toString() + ""
            )
        }
    }

    /**
     * 添加子key
     *
     * @param apm
     * @param key
     * @param value
     */
    @JvmStatic
    fun addKeyValue(apm: ApmDataType, key: String, value: String) {
        if (!isStart(apm)) return
        ApmMgrDelegate.getInstance().addKeyValue(apm, key, value)
    }

    /**
     * 添加扩展子key
     *
     * @param apm
     * @param value
     */
    @JvmStatic
    fun addExtParamState2(apm: ApmDataType, value: String) {
        // This checks ApmMgrDelegate's own started state instead of the local map, so "state_2"
        // can still be added after cancel() removed the local record.
        if (ApmMgrDelegate.getInstance().isStart(apm)) {
            ApmMgrDelegate.getInstance().addKeyValue(
                apm,
                "state_2",
                value
            )
        }
    }

    /**
     * 渲染超时检查
     *
     * @param apm
     */
    @JvmStatic
    fun drawUiTimeOutCheck(apm: ApmDataType) {
        if (!isStart(apm)) return
        // The runnable runs 500 ms later and reads the map again. If the session ended or was
        // cancelled meanwhile, it gets a fresh record with drawStartTime 0 and does nothing.
        // Otherwise it ends the session as succeeded only while drawUIStart has run and drawUiEnd
        // has not.
        KGThreadPool.postToMainThread(Runnable {
            val apmTime = getApmTimeStaticTime(apm)
            if (apmTime.drawStartTime > 0L && (apmTime.drawDone == true)) {
                end(apm)
            }
        }, UI_REFRESH_TIME_OUT)
    }

    /**
     * 结束计时
     *
     * @param apm
     */
    @JvmStatic
    fun end(apm: ApmDataType) {
        end(apm, true)
    }

    /**
     * 结束计时
     *
     * @param apm
     */
    @JvmStatic
    fun end(apm: ApmDataType, succeed: Boolean) {
        end(apm, succeed, false)
    }

    /**
     * Only the local record is dropped; the ApmMgrDelegate session is not ended here.
     */
    @JvmStatic
    fun cancel(apm: ApmDataType) {
        mKtvApmTimeStaticMap.remove(apm)
    }

    @JvmStatic
    private fun getApmTimeStaticTime(type: ApmDataType): ApmTimeRecord {
        // When no session exists this returns a new record that is not stored, so writes to it are
        // lost; this is why every caller but start checks isStart first.
        return mKtvApmTimeStaticMap[type] ?: ApmTimeRecord()
    }

    @JvmStatic
    fun isStart(apm: ApmDataType): Boolean {
        return (mKtvApmTimeStaticMap[apm] != null)
    }

    @JvmStatic
    fun drawUIStart(apm: ApmDataType, drawStartTime: Long) {
        if (!isStart(apm)) return
        val apmTime = getApmTimeStaticTime(apm)
        apmTime.drawStartTime = drawStartTime
        apmTime.drawDone = true
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "apm(" + apm.type + ") drawUIStart time " + drawStartTime)
        }
    }

    @JvmStatic
    fun threadSwitchStart(apm: ApmDataType, switchStartTime: Long) {
        if (!isStart(apm)) return
        val apmTime = getApmTimeStaticTime(apm)
        apmTime.threadSwitchStartTime = switchStartTime
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "apm(" + apm.type + ") threadSwitchStart time " + switchStartTime)
        }
    }

    @JvmStatic
    fun threadSwitchEnd(apm: ApmDataType, switchEndTime: Long) {
        if (!isStart(apm)) return
        val apmTime = getApmTimeStaticTime(apm)
        // The start mark is not reset, so a second call reports from the same start; e.g. marked
        // at 5000 and ended at 5040 gives "40".
        if (apmTime.threadSwitchStartTime > 0L) {
            if (KGLog.DEBUG) {
                KGLog.i(
                    TAG,
                    "apm(" + apm.type + ") threadSwitchEnd=" + (switchEndTime - apmTime.threadSwitchStartTime)
                )
            }
            ApmMgrDelegate.getInstance().addKeyValue(
                apm,
                "delay",
                (switchEndTime - apmTime.threadSwitchStartTime).toString() + ""
            )
        }
    }

    @JvmStatic
    fun netWorkStart(apm: ApmDataType, interfaceStartTime: Long) {
        if (!isStart(apm)) return
        val apmTime = getApmTimeStaticTime(apm)
        apmTime.netStartTime = interfaceStartTime
        if (KGLog.DEBUG) {
            KGLog.i(
                TAG,
                "apm(" + apm.type + ") interfaceStart time " + interfaceStartTime
            )
        }
    }

    @JvmStatic
    fun netWorkEnd(apm: ApmDataType, interfaceEndTime: Long) {
        if (!isStart(apm)) return
        val apmTime = getApmTimeStaticTime(apm)
        // Like threadSwitchEnd, nothing is reported unless netWorkStart marked a start, and the
        // mark stays for later calls.
        if (apmTime.netStartTime > 0L) {
            if (KGLog.DEBUG) {
                KGLog.i(
                    TAG,
                    "apm(" + apm.type + ") interfaceEnd=" + (interfaceEndTime - apmTime.netStartTime)
                )
            }
            ApmMgrDelegate.getInstance().addKeyValue(
                apm,
                "loadtime",
                (interfaceEndTime - apmTime.netStartTime).toString() + ""
            )
        }
    }

    @JvmStatic
    fun end(apm: ApmDataType, succeed: Boolean, force: Boolean) {
        if (!isStart(apm)) return
        val apmTime = getApmTimeStaticTime(apm)
        // && binds tighter than ||, so force alone ends the session; otherwise both startTime and
        // drawStartTime must be set. Example: startTime 100, drawStartTime 0 and force false leave
        // the session open.
        if ((apmTime.startTime > 0L) && (apmTime.drawStartTime > 0L) || force) {
            if (KGLog.DEBUG) {
                KGLog.i(
                    TAG,
                    "apm(" + apm.type + ") end=" + (SystemClock.elapsedRealtime() - apmTime.startTime)
                )
            }
            ApmMgrDelegate.getInstance().succeed(apm, succeed)
            ApmMgrDelegate.getInstance().end(apm, -2)
            // Removing the record turns later calls for this type into no-ops until the next
            // start().
            mKtvApmTimeStaticMap.remove(apm)
        }
    }
}
