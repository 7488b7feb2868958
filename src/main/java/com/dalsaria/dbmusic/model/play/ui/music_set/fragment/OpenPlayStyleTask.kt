/*
 * Runs a login check through the app's record service with the fragment's context. It hands the
 * check a SwitchResultCallback, which sends the play style switch event only when the check
 * reports true.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import app.core2.AppConfigManager
import callback2.VoidAction
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse

internal class OpenPlayStyleTask(
    private val fragment: MusicSetPlayerStyleFragment,
    private val playerDetailResponse: PlayerDetailResponse,
    private val source: String
) : VoidAction {
    override fun call() {
        AppConfigManager.getInstance()
            .recordService
            .checkLogin(
                fragment.context,
                SwitchResultCallback(fragment, playerDetailResponse, source)
            )
    }
}
