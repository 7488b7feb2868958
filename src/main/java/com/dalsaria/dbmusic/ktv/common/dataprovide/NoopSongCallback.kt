/*
 * Loader that ignores every load request, never invokes the callback, and always says more is
 * available.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import callback2.VoidAction
import data.paging.DataLoader

class NoopSongCallback<T> : DataLoader<T> {

    override fun load(songBean: T, callback: VoidAction?) {

    }

    override fun hasMore(): Boolean {
        return true
    }

}
