/*
 * Reacts to lyric template download events: on Finish, each entity in the sidebar state whose
 * detailId equals the template id is marked as not needing download, and other states change
 * nothing.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.download.DownState

class LyricTemplateDownHandler(val sidebarData: SidebarUiState) : Function2<TemplateBean, DownState, Unit> {
    override fun invoke(elsaRexTemplate: TemplateBean, downState: DownState) {
        if (downState  is DownState.Finish){
            sidebarData.entities.forEach {
                if (it.detailId==elsaRexTemplate.id){
                    it.isNeedDown=false
                }
            }

        }

    }
}
