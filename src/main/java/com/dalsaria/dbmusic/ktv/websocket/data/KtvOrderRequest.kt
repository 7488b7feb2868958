/*
 * Serializable request holding a request string, an optional song, and an optional ktv id.
 */
package com.dalsaria.dbmusic.ktv.websocket.data

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import java.io.Serializable

data class KtvOrderRequest(
        val req: String,
        val ktv: KtvSongBean?,
        val ktv_id: String?
) : Serializable
