/*
 * Takes a song's extra info and asks the fragment's presenter for intelligent-match sidebar data,
 * passing the song's bpmType and genre as strings plus a stored marker id. Type 1 uses the saved
 * ElsaRex template id, and any other type uses the saved scene detail id. Nothing is requested
 * when the data is null, and failures are ignored.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import app.core2.AppCore
import com.dalsaria.dblog.XLog
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.SongExtraInfo
import com.dalsaria.rxweaver.exception.RxCompatException
import observer.Observer2

internal class SongInfoCallback(
    private val type: Int,
    private val fragment: MusicSetPlayerStyleFragment
) : Observer2<Response<SongExtraInfo>>() {
    override fun onSuccess(songExtraInfoResponse: Response<SongExtraInfo>) {
        XLog.d("ElsaRexSideItemViewBinder", "SongExtraInfo:" + songExtraInfoResponse.data)
        if (songExtraInfoResponse != null && songExtraInfoResponse.data != null) {
            val markerId: String = if (type == 1) {
                AppCore.getInstance().getSettings().getElsaRexTemplateId()
            } else {
                AppCore.getInstance().getSettings().getSceneDetailId()
            }

            fragment.mPlayStyleSideBarPresenter.loadIntelligentMatchData(
                type,
                songExtraInfoResponse.data.bpmType.toString(),
                songExtraInfoResponse.data.genre.toString(),
                markerId
            )
        }
    }

    override fun onFailure(e: RxCompatException?) {}
}
