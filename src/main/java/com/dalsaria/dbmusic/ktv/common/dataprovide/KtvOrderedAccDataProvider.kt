/*
 * Shows the user's queue of accompaniments waiting to be sung, loaded in one shot from KtvHelper's
 * queue. On the main thread, it first reports the header (a built-in drawable URI, the default
 * name and the queue size) and then delivers the converted song beans. A failure sends error code
 * 0.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import android.net.Uri
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.utils.AppContext
import app.ktv2.KtvHelper
import app.mapper.KugouResponseMapper
import data.paging.ObjectResultListener
import data.paging.PageCallback
import scheduler.Schedulers

class KtvOrderedAccDataProvider : KtvBaseDataProvider<KtvSongBean>() {

    /**
     * Here the PageCallback parameter is named callback, while pageCallback is the
     * ObjectResultListener, which is the reverse of the names used in the group provider.
     */
    override fun loadData(callback: PageCallback<KtvSongBean>?, pageCallback: ObjectResultListener?) {
        super.loadData(callback, pageCallback)
        addDisposable(KtvHelper.getAccToSingQueue2(AppContext.getApp())
                .observeOn(Schedulers.main())
                .subscribe({
                    // The qualified receiver reaches the provider's header callback property
                    // rather than the parameter; the header is reported before the list arrives.
                    this@KtvOrderedAccDataProvider.pageCallback?.invoke(Uri.parse("android.resource://com.dalsaria.dbmusic/${R.drawable.img_cd_kcontain}").toString(),  getDefaultName(), it.size)
                    // The second argument is 1, unlike the 0 that the group provider passes.
                    callback?.onDataResult(KugouResponseMapper.toKtvSongBeans(it), 1)
                }
                        , {
                    callback?.onError(0)
                }))
    }

    override fun getDefaultName(): String {
        return ResourceUtils2.getStringSafe(R.string.ordered_accompany)
    }

    override fun type(): Int = 102

}
