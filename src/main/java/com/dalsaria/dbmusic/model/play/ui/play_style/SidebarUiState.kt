package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity

/**
 * What the play-style sidebar shows: the chosen top-level item (player, lyric show or scene) and
 * its entries.
 */
data class SidebarUiState(
    val sidebarItem: SidebarItem?,
    val entities: List<PlayStyleEntity> = emptyList()
)
