/*
 * Wraps a KTV accompaniment list response so PagedListSource can read it as one page of
 * KtvSongBean items. Each accompaniment entry becomes a new bean, and both getData and getPageData
 * rebuild that list on every call.
 */
package com.dalsaria.dbmusic.ktv.ui.list.data.vm

import com.dalsaria.dbmusic.model.bean.vm.VM
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import data.paging.PagedListSource

open class KtvAccompanyListHttpResponseVm(model: KtvAccompanyListHttpResponse) :
    VM<KtvAccompanyListHttpResponse>(model),
    PagedListSource.PageResult<KtvSongBean> {

    override fun getData(): Any {
        return model.data.accompany.map {
            KtvSongBean().apply {
                accompaniment = it
            }
        }
    }

    /**
     * Unlike getData, each bean built here also gets the response's source_api value.
     */
    override fun getPageData(): List<KtvSongBean> {
        return model.data.accompany.map {
            KtvSongBean().apply {
                accompaniment = it
                sourceApi = model.data.source_api
            }
        }
    }

    /**
     * The total page count does not come from the response; it is fixed at the largest Int.
     */
    override fun getTotalPage(): Int = Int.MAX_VALUE
}
