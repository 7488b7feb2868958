package com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel

import android.app.Application
import android.os.Bundle
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvDataProvideWrapper
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvPageDataProvideWrapper
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvSongDataFactorys
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import data.paging.DataSource2
import data.paging.PageCallback

class KtvListViewModel(application: Application) :
    BaseViewModel(application) {

    var dataProvider: DataSource2<KtvSongBean>? = null


    /**
     * Each call replaces the previous provider and restores its state from bundle before the
     * callback is attached.
     */
    fun init(type: Int, bundle: Bundle) {
        dataProvider = KtvSongDataFactorys().getDataSource(type)

        dataProvider?.restoreState(bundle)

        bindCallback()
    }

    fun bindCallback() {
        // Only these two wrapper types receive callback. Any other provider gets none.
        when (val current = dataProvider) {
            is KtvDataProvideWrapper<*> -> {
                val provider: KtvDataProvideWrapper<KtvSongBean> =
                    current as KtvDataProvideWrapper<KtvSongBean>
                provider.setPageCallback(callback)
            }

            is KtvPageDataProvideWrapper<*> -> {
                val provider: KtvPageDataProvideWrapper<KtvSongBean> =
                    current as KtvPageDataProvideWrapper<KtvSongBean>
                provider.infoListener = callback
            }
        }
    }

    fun addResultCallback(resultCallBack: PageCallback<KtvSongBean>) {
        // Before init, dataProvider is null and this does nothing.
        this.dataProvider?.addResultCallback(resultCallBack)
    }

    fun removeResultCallback(resultCallBack: PageCallback<KtvSongBean>) {
        this.dataProvider?.removeResultCallback(resultCallBack)
    }

    var callback: ((total: String?, allData: String?, page: Int?) -> Unit)? = null
        set(value) {
            field = value

            // Rebinding here lets callback be assigned before or after init and still reach the
            // current provider.
            bindCallback()
        }
}
