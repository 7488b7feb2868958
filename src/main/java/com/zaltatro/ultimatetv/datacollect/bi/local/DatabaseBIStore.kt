/*
 * Stores BI events through the CollectDatabase DAO and reads them back as EventBatch objects for
 * the current app version code. saveEvents converts events with BiStats and inserts them only
 * while the stored count for this version is below maxCacheCount. Otherwise, or when the insert
 * throws, it reports the failure through BiStats and returns false. Most DAO errors are swallowed
 * and turn into null, 0 or no action, so callers cannot tell a failed query from empty data.
 * updateBootTime runs a task on the store's own scheduler that rotates the recorded start times.
 */
package com.zaltatro.ultimatetv.datacollect.bi.local

import android.util.Log
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.datacollect.CollectDatabase
import com.zaltatro.ultimatetv.datacollect.apm.CryptManager
import com.zaltatro.ultimatetv.datacollect.bi.BiStats
import com.zaltatro.ultimatetv.datacollect.bi.DelayedTaskScheduler
import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent
import com.zaltatro.ultimatetv.datacollect.bi.local.model.EventBatch
import com.zaltatro.ultimatetv.datacollect.entity.CollectData
import com.zaltatro.ultimatetv.util.KGLog

class DatabaseBIStore : LocalBiStore {

    private val dispatcher: DelayedTaskScheduler = LocalTaskScheduler()

    /**
     * Returns null only when queryAll throws. An empty table gives an empty list.
     */
    override fun loadCachedEvents(): List<EventBatch>? {
        var list: MutableList<EventBatch>? = null
        val allCacheEvents = queryAllEvents()
        if (null != allCacheEvents) {
            list = mutableListOf()
            for (data in allCacheEvents) {
                val version = UltimateTv.getAppVerCode().toString()
                val beginId = data.lastSentBeginId
                val endId = data.id
                var json: EventBatch? = null
                try {
                    // Each stored record defines one batch: the events of this version from its
                    // lastSentBeginId up to its own id. A record whose query or conversion throws
                    // is left out of the result.
                    val eventList = CollectDatabase.getInstance().collectDataDao().queryByRange(
                        version,
                        beginId,
                        endId
                    )
                    // The batch time comes from the record's firstPostTime, not from the events
                    // inside the batch.
                    json = BiStats.toCacheInfo(eventList).also { it.batchTime = data.firstPostTime }
                } catch (e: Exception) {
                }
                if (null != json) {
                    list.add(json)
                }
            }
        }
        return list
    }

    override fun saveEvents(eventList: List<BiEvent>): Boolean {
        try {
            val ultimateTv = UltimateTv.getInstance()
            val maxCacheCount = ultimateTv.config?.biConfig?.maxCacheCount ?: 0
            // getCacheCount returns 0 when counting fails, so a broken count still lets the insert
            // be tried; an insert that throws is caught below.
            if (getCacheCount() < maxCacheCount) {
                val list = BiStats.toCollectData(eventList)
                CollectDatabase.getInstance().collectDataDao().insert(list)
                if (KGLog.DEBUG) {
                    Log.d("BI_MONITOR", " ${eventList.size}条数据插入本地数据库")
                }
                // Returning true tells BIEventBuffer it may clear its pending list.
                return true
            } else {
                BiStats.reportDatabaseFailure(
                    0, eventList, Exception("本次存储超过${maxCacheCount}条，放弃写入")
                )
            }
        } catch (e: Exception) {
            BiStats.reportDatabaseFailure(0, eventList, e)
        }
        return false
    }

    /**
     * Loads every stored event of the current version as one batch, or returns null on any error.
     */
    override fun loadFirstCachedBatch(): EventBatch? {
        return try {
            val eventList = CollectDatabase.getInstance().collectDataDao()
                .queryByVersion(UltimateTv.getAppVerCode().toString())
            BiStats.toCacheInfo(eventList)
        } catch (e: Exception) {
            null
        }
    }

    override fun getCacheCount(): Int {
        var cacheCount = 0
        try {
            cacheCount = CollectDatabase.getInstance().collectDataDao()
                .countByVersion(UltimateTv.getAppVerCode().toString())
        } catch (e: Exception) {
        }
        return cacheCount
    }

    /**
     * The limit is passed to the DAO unchanged, together with the id range.
     */
    override fun deleteEventsInRange(firstId: Long, lastId: Long, limit: Long) {
        try {
            CollectDatabase.getInstance().collectDataDao().deleteByRange(firstId, lastId, limit)
        } catch (e: Exception) {
        }
    }

    override fun deleteEventsByIds(ids: List<Long>) {
        try {
            CollectDatabase.getInstance().collectDataDao().deleteByIds(ids)
        } catch (e: Exception) {
        }
    }

    private fun queryAllEvents(): List<CollectData>? {
        var list: MutableList<CollectData>? = null
        try {
            list = CollectDatabase.getInstance().collectDataDao().queryAll()
        } catch (e: Exception) {
        }
        return list
    }

    /**
     * 更新上次启动时间和本次启动时间
     */
    override fun updateBootTime() {
        dispatcher.post(BootTimeTask)
    }

    /**
     * 更新启动时间任务
     */
    private object BootTimeTask: () -> Unit {

        /**
         * The order matters here: lastStartTime must copy the old startTime before that field is
         * overwritten with the current launch time.
         */
        override fun invoke() {
            KGLog.d("BI_MONITOR", "设置上次启动时间：${BiStats.startTime}")
            BiStats.lastStartTime = BiStats.startTime
            var time = CryptManager.getInstance().launchTime
            KGLog.d("BI_MONITOR", "设置当次启动时间：${time}")
            BiStats.startTime = time
        }
    }
}
