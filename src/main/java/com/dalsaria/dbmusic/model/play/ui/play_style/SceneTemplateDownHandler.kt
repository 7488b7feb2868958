/*
 * Scene counterpart of the lyric download handler: on State.Succeed it clears isNeedDown on each
 * entity in the sidebar state whose detailId matches the scene template id, and any other download
 * state leaves the entities untouched.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.zenderex.downloadx.State

class SceneTemplateDownHandler(val sidebarData: SidebarUiState) : Function2<SceneTemplateBean, State, Unit> {
    override fun invoke(sceneTemplate: SceneTemplateBean, downState: State) {
        when (downState) {
            is State.Succeed->{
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
