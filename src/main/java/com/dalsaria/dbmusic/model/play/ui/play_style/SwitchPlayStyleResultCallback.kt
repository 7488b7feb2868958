/*
 * Finishes the login check started by ShowSwitchPlayStyleAction: true sends the same switch-style
 * event as SendSwitchPlayStyleEventAction, and false does nothing.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import callback2.Consumer
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse

class SwitchPlayStyleResultCallback(val fragment: MusicSetPlayerStyleFragment, val response: PlayerDetailResponse, val modelId:String):
    Consumer<Boolean> {
    override fun call(result: Boolean) {
        if (result){
            fragment.sendSwitchPlayStyleEvent(3, response.data.id, modelId, response.data.title, false, response.data.isTry == "1")
        }
    }
}
