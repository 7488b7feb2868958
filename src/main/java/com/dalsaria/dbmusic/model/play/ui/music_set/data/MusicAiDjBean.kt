/*
 * Serializable record of one star's id, name, logo, VIP flag and selection flag; all are unset by
 * default.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.data

import java.io.Serializable

class MusicAiDjBean : Serializable {
    var starId: String? = null
    var starName: String? = null
    var starLogo: String? = null
    var isVip = false
    var isSelected = false
}
