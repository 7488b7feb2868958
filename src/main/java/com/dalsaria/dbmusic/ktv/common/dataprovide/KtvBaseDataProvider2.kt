/*
 * Base paged source for the KTV song lists: it keeps a running loaded-item count and an optional
 * header callback taking image, name and count, and it supplies a do-nothing loader created on
 * first use.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import data.paging.DataLoader
import data.paging.PagedListSource

abstract class KtvBaseDataProvider2<T> : PagedListSource<T>() {

    var loadedCount = 0

    var infoListener: ((bg: String, name: String, count: Int) -> Unit)? = null

    var emptyCallback: NoopSongCallback<T>? = null

    override fun createLoader(): DataLoader<T> {
        // The loader is made once and then reused, so every later call returns the same instance.
        if (emptyCallback == null) {
            emptyCallback = NoopSongCallback<T>()
        }
        return emptyCallback!!
    }
}
