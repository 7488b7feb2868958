/*
 * Handles the login check result from OpenPlayStyleTask. True sends the play style switch event
 * with code 3, the response's id and title, the source, false, and a trial flag set only when
 * isTry is "1"; false does nothing.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import callback2.Consumer
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse

internal class SwitchResultCallback(
    private val fragment: MusicSetPlayerStyleFragment,
    private val playerDetailResponse: PlayerDetailResponse,
    private val source: String
) : Consumer<Boolean> {
    override fun call(b: Boolean) {
        if (b) {
            val id = playerDetailResponse.data.id
            val title = playerDetailResponse.data.title
            fragment.sendSwitchPlayStyleEvent(
                3,
                id,
                source,
                title,
                false,
                playerDetailResponse.data.isTry == "1"
            )
        }
    }
}
