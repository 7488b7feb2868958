/*
 * A list adapter that registers only KtvCatrgoryBean, drawn by KtvTypeViewAdapter with the given
 * click callback.
 */
package com.dalsaria.dbmusic.ktv.ui.type.adapter

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean
import peldelix.KtvTypeViewAdapter

class KtvTypeAdapter(val clickCallBack: (position: Int, ktvCatrgoryBean: KtvCatrgoryBean) -> Unit) : MultiTypeAdapter() {
    /**
     * Starts at 0; nothing here changes it.
     */
    var selectedPosition = 0

    init {
        register(KtvCatrgoryBean::class.java, KtvTypeViewAdapter(clickCallBack))
    }
}
