/*
 * Handles the song extra-info result for one sidebar type. When the data is non-null, it takes the
 * saved selected name: the ElsaRex name for type 1 and the scene name for any other type. It then
 * asks the presenter to load intelligently matched items, passing the song's bpmType and genre as
 * strings. Null data is only logged.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import com.dalsaria.dblog.XLog
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.SongExtraInfo
import app.core2.AppCore
import com.dalsaria.rxweaver.exception.RxCompatException
import observer.Observer2

class SongExtraInfoCallback(val type:Int,val dialog:MusicSetPlayerStyleFragment):Observer2<Response<SongExtraInfo>>() {
    override fun onSuccess(t: Response<SongExtraInfo>) {
        XLog.d("ElsaRexSideItemViewBinder","SongExtraInfo:${t?.data}")
        t?.data?.let {
            val title=if (type==1){
                AppCore.getInstance().settings.getSelectedElsaRexName()
            }else{
                AppCore.getInstance().settings.getSelectedSceneName()
            }
            dialog.mPlayStyleSideBarPresenter.loadIntelligentMatchData(type, it.bpmType.toString(), it.genre.toString(), title)
        }
    }

    override fun onFailure(e: RxCompatException?) {
    }
}
