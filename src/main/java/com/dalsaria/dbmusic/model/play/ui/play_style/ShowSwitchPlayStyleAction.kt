/*
 * When called, runs the record service's login check with the fragment's context and passes the
 * outcome to a SwitchPlayStyleResultCallback, which sends the switch event only when that outcome
 * is true.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import callback2.VoidAction
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse
import app.core2.AppConfigManager

class ShowSwitchPlayStyleAction(val fragment: MusicSetPlayerStyleFragment, val response: PlayerDetailResponse,val modelId:String):VoidAction{
    override fun call() {
        AppConfigManager.getInstance().recordService.checkLogin(fragment.context, SwitchPlayStyleResultCallback(fragment,response,modelId))
    }
}
