/*
 * Sends the play style switch event at once, with no login check. It passes code 3, the response's
 * id and title, the source, false, and a trial flag that is true only when isTry is the string
 * "1".
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import callback2.VoidAction
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse

internal class SendSwitchEventTask(
    private val fragment: MusicSetPlayerStyleFragment,
    private val playerDetailResponse: PlayerDetailResponse,
    private val source: String
) : VoidAction {
    override fun call() {
        fragment.sendSwitchPlayStyleEvent(
            3,
            playerDetailResponse.data.id,
            source,
            playerDetailResponse.data.title,
            false,
            playerDetailResponse.data.isTry == "1"
        )
    }
}
