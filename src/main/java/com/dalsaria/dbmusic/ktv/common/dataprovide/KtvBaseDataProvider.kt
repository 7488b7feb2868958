/*
 * Base paging source that hands out one lazily created NoopSongCallback as its loader and holds a
 * page counter and a header callback.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import data.paging.AbstractPageSource
import data.paging.DataLoader

abstract class KtvBaseDataProvider<T : Any> : AbstractPageSource<T>() {

    private var dataSource: NoopSongCallback<T>? = null

    override fun createLoader(): DataLoader<T> {
        return dataSource ?: NoopSongCallback<T>().apply {
            dataSource = this
        }
    }

    protected var currentPage = 0

    var pageCallback: ((img: String, name: String, count: Int) -> Unit)? = null
}
