/*
 * Receives each sidebar state from a flow, loads its entities into the fragment's content adapter
 * and redraws the list. It then looks at the selected sidebar item's type and registers a download
 * callback that updates that same state's entities when a download ends. Type 1 registers with
 * ElsaRexDownManager and type 2 with SceneDownloadManager; a null sidebar item or any other type
 * registers nothing.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import app.elsarex.download.ElsaRexDownCallbackBean
import app.elsarex.download.ElsaRexDownManager
import app.scene.download.SceneDownCallbackBean
import app.scene.download.SceneDownloadManager
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ContentStateCollector(private val fragment: MusicSetPlayerStyleFragment) :
    FlowCollector<SidebarUiState> {
    override suspend fun emit(value: SidebarUiState) {
        applyContent(value)
    }

    private suspend fun applyContent(contentState: SidebarUiState) {
        fragment.mPlayStyleContentAdapter.setItems(contentState.entities)
        // Redraws every row rather than only the changed ones.
        fragment.mPlayStyleContentAdapter.notifyDataSetChanged()
        val selectedItem = contentState.sidebarItem
        val type: Int? = selectedItem?.type
        if (type != null) {
            when (type) {
                // lyric show sidebar item
                1 -> ElsaRexDownManager.addCallback(
                    ElsaRexDownCallbackBean(
                        "ElsaRexSideItemViewBinder",
                        LyricDownloadListener(contentState)
                    )
                )

                // scene sidebar item
                2 -> SceneDownloadManager.addCallback(
                    SceneDownCallbackBean("SceneSideItemViewBinder", SceneDownloadListener(contentState))
                )

                else -> {}
            }
        }
    }
}
