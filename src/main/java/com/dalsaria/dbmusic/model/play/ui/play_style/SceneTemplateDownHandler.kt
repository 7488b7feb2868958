package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import ng.d_2

/**
 * DownloadResult.Finish clears needDown on all entities matching the template id; other results
 * are ignored.
 */
class SceneTemplateDownHandler(val sidebarData: SidebarUiState) : Function2<SceneTemplateBean, d_2, Unit> {
    override fun invoke(sceneTemplate: SceneTemplateBean, downState: d_2) {
        when (downState) {
            is d_2.e_2->{
                sidebarData.entities.forEach {
                    if (it.detailId == sceneTemplate.id) {
                        it.isNeedDown = false
                    }
                }
            }
            else -> {}
        }
    }
}
