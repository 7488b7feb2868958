/*
 * When called, asks the fragment to send a switch-style event with type 3, the response's id and
 * title, the stored modelId, and a try flag that is true only when isTry is "1".
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import callback2.VoidAction
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse

class SendSwitchPlayStyleEventAction(val fragment: MusicSetPlayerStyleFragment, val response: PlayerDetailResponse, val modelId:String): VoidAction {
    override fun call() {
        fragment.sendSwitchPlayStyleEvent(3, response.data.id, modelId, response.data.title, false, response.data.isTry == "1")
    }
}
