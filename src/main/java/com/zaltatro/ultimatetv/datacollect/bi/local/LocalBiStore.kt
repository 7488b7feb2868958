package com.zaltatro.ultimatetv.datacollect.bi.local

import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent

/**
 * Local (database) stage of BI events: keeps them until they are sent, and the boot times.
 */
interface LocalBiStore {
    /** Returns true when the events were stored. */
    fun saveEvents(eventList: List<BiEvent>): Boolean

    fun updateBootTime()
}
