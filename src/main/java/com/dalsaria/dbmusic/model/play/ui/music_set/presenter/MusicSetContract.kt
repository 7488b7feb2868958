/*
 * Declares the contract between the music settings presenter and its views: one Presenter with
 * five load calls, and a Viewer-based IView with five sub-interfaces, each of which receives the
 * list built by one of those load calls.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.presenter

import com.dalsaria.dbmusic.business.ui.mvp.Viewer
import com.dalsaria.dbmusic.model.home.dialog.data.QualityRightDataItem
import com.dalsaria.dbmusic.model.home.dialog.data.ViperRightDataItem
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MagicSoundBean
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MusicAiDjBean
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm
import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData

class MusicSetContract {

    interface Presenter{
        fun loadQualityOptions()
        fun loadEffectOptions()
        fun loadSettingOptions()
        fun loadAiDjOptions(aiDjList: List<SongAIDJStarData>?)
        fun loadMagicOptions()
    }

    /**
     * IView adds nothing to Viewer. The presenter is typed on IView and checks at each load call
     * which sub-interface the viewer implements, so a single view may implement several of them.
     */
    interface IView: Viewer

    interface MusicSetQualityViewer : IView{
        fun showQualityOptions(optionDatas: List<QualityRightDataItem>)
    }

    interface MusicSetEffectViewer : IView{
        fun showEffectOptions(optionDatas: List<ViperRightDataItem>)
    }

    interface MusicSettingViewer :IView{
        fun showSettingOptions(optionDatas: List<SetPlayOptionBaseVm>)

    }

    interface MusicSetAiDjViewer : IView{
        fun onRequestMusicAiDjData(musicAiDjData: List<MusicAiDjBean>)
    }

    interface MusicSetMagicViewer:IView{
        fun showMagicOptions(musicSetMagicList: List<MagicSoundBean>)
    }
}
