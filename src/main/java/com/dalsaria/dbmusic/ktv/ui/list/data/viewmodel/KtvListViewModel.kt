/*
 * Builds a paged KTV song data source chosen by an integer type, restores its state from a Bundle
 * and routes a total/page callback into it. Both init and the callback setter call bindCallback,
 * so the callback reaches the provider whichever of them runs first; set before init, it is bound
 * once the source exists.
 */
package com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel

import android.app.Application
import android.os.Bundle
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvBaseDataProvider
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvBaseDataProvider2
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvSongDataFactorys
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import data.paging.DataSource2
import data.paging.PageCallback

class KtvListViewModel(application: Application) :
    BaseViewModel(application) {

    var dataProvider: DataSource2<KtvSongBean>? = null


    fun init(type: Int, bundle: Bundle) {
        dataProvider = KtvSongDataFactorys().getDataSource(type)

        dataProvider?.restoreState(bundle)

        bindCallback()
    }

    fun bindCallback() {
        // Only the two provider classes get the callback, one as pageCallback and one as
        // infoListener; any other source, or null, gets nothing.
        when (val current = dataProvider) {
            is KtvBaseDataProvider<*> -> {
                val provider: KtvBaseDataProvider<KtvSongBean> =
                    current as KtvBaseDataProvider<KtvSongBean>
                provider.pageCallback = callback
            }

            is KtvBaseDataProvider2<*> -> {
                val provider: KtvBaseDataProvider2<KtvSongBean> =
                    current as KtvBaseDataProvider2<KtvSongBean>
                provider.infoListener = callback
            }
        }
    }

    fun addResultCallback(resultCallBack: PageCallback<KtvSongBean>) {
        this.dataProvider?.load(resultCallBack)
    }

    fun removeResultCallback(resultCallBack: PageCallback<KtvSongBean>) {
        // Passes the given callback to the source's loadMore.
        this.dataProvider?.loadMore(resultCallBack)
    }

    var callback: ((total: String, allData: String, page: Int) -> Unit)? = null
        set(value) {
            field = value

            bindCallback()
        }
}
