/*
 * An adapter that finds ordered songs by their accompaniment accId and removes them, announcing
 * each removal on the KTV event bus.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

import util.collection.CollectionSearch

class OrderedListAdapter : StatisticsAdapter() {

    companion object {
        @JvmStatic
        fun isSameAccompaniment(accId: String, data: Any?): Boolean {
            // Returns false for null or for any item that is not a KtvSongBean.
            return data is KtvSongBean && accId == data.accompaniment.accId
        }
    }

    /**
     * Returns the position of the first matching item, or -1 when the list is empty or nothing
     * matches.
     */
    fun indexOfSong(accId: String): Int {
        if (getItems().size > 0) {
            val pair = CollectionSearch.findFirstWithIndex(accId, getItems()) { s, o -> isSameAccompaniment(s, o) }
            if (pair != null) {
                return pair.key
            }
        }
        return -1
    }

    fun removeSong(data: KtvSongBean) {
        // The event is posted before the lookup, so it is sent even when the song is not in the
        // list.
        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.remove(data))
        val accId = data.accompaniment.accId
        val index = indexOfSong(accId)
        if (index >= 0) {
            getItems().removeAt(index)
            notifyItemRemoved(index)
            // For example, with 5 items and index 1 removed, itemCount is 4, so rows 1 to 3 are
            // rebound and show their new positions.
            notifyItemRangeChanged(index, (itemCount - index).coerceAtLeast(0))
        }
    }
}
