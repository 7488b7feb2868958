package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import download.DownloadResult

/**
 * DownloadResult.Finish clears needDown on all entities matching the template id; other results
 * are ignored.
 */
class SceneTemplateDownHandler(val sidebarData: SidebarUiState) : Function2<SceneTemplateBean, DownloadResult, Unit> {
    override fun invoke(sceneTemplate: SceneTemplateBean, downState: DownloadResult) {
        when (downState) {
            is DownloadResult.Finish->{
                sidebarData.entities.forEach {
                    if (it.detailId == sceneTemplate.id) {
                        it.needDown = false
                    }
                }
            }
        }
    }
}
