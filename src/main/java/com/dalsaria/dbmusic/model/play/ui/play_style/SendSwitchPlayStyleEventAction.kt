package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import callback2.VoidAction
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse

/**
 * Sends the same switch event at once, with no record-service check.
 */
class SendSwitchPlayStyleEventAction(val dialog: MusicSetPlayerStyleFragment, val response: PlayerDetailResponse, val s:String): VoidAction {
    override fun call() {
        dialog.sendSwitchPlayStyleEvent(3, response.data.id, s, response.data.title, false, response.data.isTry == "1")
    }
}
