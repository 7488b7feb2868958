/*
 * Extends Accompaniment with a Gson-read song_status number and a check that treats only 0 as
 * taken down.
 */
package com.zaltatro.ultimatetv.entity

import com.google.gson.annotations.SerializedName

class KtvAccompaniment : Accompaniment() {

    /**
     * 1.正常播放
     * 0.下架
     */
    @SerializedName("song_status")
    var songStatus: Int? = 1

    /**
     * 是否下架
     */
    fun isSongOffline(): Boolean {
        // A null status or any value other than 0 counts as playable.
        return songStatus == 0
    }

}
