/*
 * Subclass whose getData returns the raw response data, and whose page total comes from the
 * response's total field.
 */
package com.dalsaria.dbmusic.ktv.ui.list.data.vm

import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse

class KtvLoveAccListHttpResponseVm(model: KtvAccompanyListHttpResponse) : KtvAccompanyListHttpResponseVm(model) {

    override fun getData(): Any = model.data

    override fun getTotalPage(): Int {
        return model.data.total
    }
}
