/*
 * Clears the need-download flag on sidebar entities once a lyric template download finishes. On
 * DownState.Finish it walks every entity of the captured state and calls setNeedDown(false) on
 * each one whose detailId equals the template's id. Any other state is ignored.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.download.DownState
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarUiState

internal class LyricDownloadListener(
    private val contentState: SidebarUiState
) : (TemplateBean, DownState) -> Unit {
    override fun invoke(
        elsaRexTemplate: TemplateBean,
        downState: DownState
    ){
        if (downState is DownState.Finish) {
            val list = contentState.entities
            var entity: PlayStyleEntity?
            var i = 0
            val size = list.size
            while (i < size) {
                // Each element must be a PlayStyleEntity, or this cast throws.
                entity = list[i] as PlayStyleEntity
                if (entity.detailId == elsaRexTemplate.id) {
                    entity.setNeedDown(false)
                }
                i++
            }
        }
    }
}
