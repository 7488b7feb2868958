/*
 * Sidebar entity type for scene entries, adding nothing to PlayStyleEntity.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity

open class SceneSidebarData : PlayStyleEntity()
