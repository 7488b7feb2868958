/*
 * Serializable response holding a string code and a count, plus an optional id, song, and song
 * list (empty by default).
 */
package com.dalsaria.dbmusic.ktv.websocket.data

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import java.io.Serializable

data class KtvOrderResponse(
        val resp: String,
        val count: String,
        val ktv_id: String? = null,
        val ktv: KtvSongBean? = null,
        val ktvs: List<KtvSongBean>? = emptyList()
) : Serializable
