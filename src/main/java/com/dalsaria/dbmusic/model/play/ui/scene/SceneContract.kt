/*
 * Defines the scene screen's MVP contract: IView receives the scene list with its cover, titles
 * and active index, plus scene changes with a duration, while Listener receives song changes and
 * playback progress.
 */
package com.dalsaria.dbmusic.model.play.ui.scene

import com.dalsaria.dbmusic.business.ui.mvp.Viewer
import com.dalsaria.dbmusic.model.db.pojo.SongBean

interface SceneContract {

    interface IView : Viewer {
        fun showSceneInfo(
            sceneIdList: List<String?>?,
            coverPath: String?,
            title: String?,
            subTitle: String?,
            activatedSceneIndex: Int
        )

        fun onSceneChanged(scene: String?, duration: Long)
    }

    interface Listener {
        fun onSongChanged(song: SongBean?)
        /**
         * 歌曲进度发生改变
         */
        fun onProgress(position: Long, duration: Long)
    }
}
