/*
 * Clears the need-download flag on sidebar entities once a scene template download succeeds. Only
 * State.Succeed acts: it scans all entities of the captured state and marks each one whose
 * detailId equals the template's id, without stopping at the first match.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarUiState
import com.zenderex.downloadx.State

internal class SceneDownloadListener(
    private val contentState: SidebarUiState
) : (SceneTemplateBean, State) -> Unit {
    override fun invoke(
        sceneTemplate: SceneTemplateBean,
        downState: State
    ) {
        if (downState is State.Succeed) {
            val list = contentState.entities
            var entity: PlayStyleEntity?
            var i = 0
            val size = list.size
            while (i < size) {
                // Throws if an element is not a PlayStyleEntity.
                entity = list[i] as PlayStyleEntity
                if (entity.detailId == sceneTemplate.id) {
                    (list[i] as PlayStyleEntity).setNeedDown(false)
                }
                i++
            }
        }
    }
}
