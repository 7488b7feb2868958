/*
 * Consumes sidebar UI states. Each emission replaces the content adapter's items with the state's
 * entities and redraws the whole list. For the lyric tab (type 1) or the scene tab (type 2), it
 * then registers a download callback bound to that same state, so completed downloads clear
 * isNeedDown on its entities. Type 3 or a null sidebarItem registers nothing.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import kotlinx.coroutines.flow.FlowCollector
import app.elsarex.download.ElsaRexDownCallbackBean
import app.elsarex.download.ElsaRexDownManager
import app.scene.download.SceneDownCallbackBean
import app.scene.download.SceneDownloadManager

class SidebarItemCollector(val fragment: MusicSetPlayerStyleFragment) : FlowCollector<SidebarUiState> {
    override suspend fun emit(value: SidebarUiState) {
        handleSidebarItems(value)
    }

    /**
     * 右侧内容列表
     */
    private fun handleSidebarItems(sidebarData: SidebarUiState) {
        fragment.mPlayStyleContentAdapter.setItems(sidebarData.entities)
        fragment.mPlayStyleContentAdapter.notifyDataSetChanged()
        when (sidebarData.sidebarItem?.type) {
            1 -> {
                ElsaRexDownManager.addCallback(ElsaRexDownCallbackBean("ElsaRexSideItemViewBinder", LyricTemplateDownHandler(sidebarData)))
            }
            2 -> {
                SceneDownloadManager.addCallback(SceneDownCallbackBean("SceneSideItemViewBinder", SceneTemplateDownHandler(sidebarData)))
            }
        }
    }
}
