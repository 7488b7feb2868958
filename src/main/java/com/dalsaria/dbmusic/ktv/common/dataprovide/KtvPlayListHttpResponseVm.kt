/*
 * Wraps a KtvSearchResponse as one page of results. It exposes the raw data, the accompaniments
 * converted to KtvSongBean with the response's source API and id, and the server's page total.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import app.ktv.convert.toSongBeans
import com.dalsaria.dbmusic.model.bean.vm.VM
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchResponse
import data.paging.PagedListSource

class KtvPlayListHttpResponseVm(model: KtvSearchResponse) : VM<KtvSearchResponse>(model),
    PagedListSource.PageResult<KtvSongBean> {

    override fun getData(): Any {
        return model.data
    }

    override fun getPageData(): List<KtvSongBean> {
        return model.data.accompany.toSongBeans(model.data.sourceApi, model.data.sourceId)
    }

    override fun getTotalPage(): Int {
        return model.data.totalPage
    }
}
