package com.zaltatro.ultimatetv.datacollect.bi.local

import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent
import com.zaltatro.ultimatetv.datacollect.bi.local.model.EventBatch

/**
 * Local (database) stage of BI events: keeps them until they are sent, and the boot times.
 */
interface LocalBiStore {
    fun loadCachedEvents(): List<EventBatch>?

    /** Returns true when the events were stored. */
    fun saveEvents(eventList: List<BiEvent>): Boolean

    fun loadFirstCachedBatch(): EventBatch?

    fun getCacheCount(): Int

    fun deleteEventsInRange(firstId: Long, lastId: Long, limit: Long)

    fun deleteEventsByIds(ids: List<Long>)

    fun updateBootTime()
}
