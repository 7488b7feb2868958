/*
 * Picks the row delegate for each category: a null or empty title selects the untitled row
 * delegate, and any other title selects the titled one; the position is not used.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import core.ClassLinker
import core.ItemDelegate
import peldelix.KtvNoTitleRecyclerAdapter
import peldelix.KtvOneRecyclerAdapter

class ItemViewTypeSelector : ClassLinker<KtvCatrgoryHttpResponse.DataBean> {
    override fun index(position: Int, t: KtvCatrgoryHttpResponse.DataBean): Class<out ItemDelegate<KtvCatrgoryHttpResponse.DataBean, *>> {
        if (t.title.isNullOrEmpty()) {
            return KtvNoTitleRecyclerAdapter::class.java
        } else {
            return KtvOneRecyclerAdapter::class.java
        }
    }
}
