package com.zaltatro.ultimatetv.datacollect.bi.local

import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent

/**
 * First stage of a BI event: holds it in memory and hands it on to [store] to be kept.
 */
interface MemoryCache {
    fun collect(event: BiEvent, store: LocalBiStore)
}
