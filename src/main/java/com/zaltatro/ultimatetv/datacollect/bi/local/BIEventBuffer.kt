/*
 * Buffers BI events in memory and flushes them to a LocalBiStore after a delay. collect hands each
 * event to a local scheduler task. That task drops the event when the buffer already holds
 * maxCacheCount entries; otherwise it appends the event, tells the validator, and sometimes
 * schedules a delayed flush. The flush saves the whole pending list and clears it only when the
 * save succeeds, so a failed save keeps the events for the next flush.
 */
package com.zaltatro.ultimatetv.datacollect.bi.local

import android.util.Log
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.datacollect.bi.DelayedTaskScheduler
import com.zaltatro.ultimatetv.datacollect.bi.IBIDataValidator
import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent
import com.zaltatro.ultimatetv.util.KGLog
import java.util.concurrent.CopyOnWriteArrayList

class BIEventBuffer(private var validator: IBIDataValidator) : MemoryCache {

    private val pendingEvents: CopyOnWriteArrayList<BiEvent> = CopyOnWriteArrayList()
    private val dispatcher: DelayedTaskScheduler = LocalTaskScheduler()

    override fun collect(event: BiEvent, store: LocalBiStore) {
        // 统一到BI事件缓存线程
        dispatcher.post {
            if (KGLog.DEBUG) {
                Log.d("BI_MONITOR", event.content)
            }
            val ultimateTv = UltimateTv.getInstance()
            // If the config or biConfig is missing, the limit falls back to 0, so every event
            // takes the ignore branch.
            val maxCacheCount = ultimateTv.config?.biConfig?.maxCacheCount ?: 0
            // 先检查是否超过内存最大缓存数，若超过则直接忽略，不存储本地
            if (pendingEvents.size < maxCacheCount) {
                // 添加事件至内存
                pendingEvents.add(event)
                validator.onMemoryEventAdd()
                // This fires when the size becomes 1, 11, 21 and so on. For example, the first
                // event after a clear schedules a flush two seconds later, and each flush saves
                // whatever the list holds when it runs.
                if (pendingEvents.size % 10 == 1) {
                    // 尝试写入数据库
                    dispatcher.postDelayed(RETRY_DELAY_MILLIS) {
                        validator.onDataBaseEventAdd(pendingEvents.size)
                        // Both validator counts use the list size read at flush time, not the size
                        // when the flush was scheduled.
                        if (store.saveEvents(pendingEvents)) {
                            validator.onDataBaseSuccessEventAdd(pendingEvents.size)
                            pendingEvents.clear()
                        }
                    }
                }
            } else {
                if (KGLog.DEBUG) {
                    Log.d("BI_MONITOR", "内存缓存过大，忽略本次添加，需要检查原因")
                }
            }
        }
    }

    companion object {

        /**
         * 写入数据库延时时间
         */
        private const val RETRY_DELAY_MILLIS: Long = 2 * 1000L
    }
}
