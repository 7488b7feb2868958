/*
 * Sidebar entity type for lyric entries, adding nothing to PlayStyleEntity.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity

open class LyricSidebarData : PlayStyleEntity()
