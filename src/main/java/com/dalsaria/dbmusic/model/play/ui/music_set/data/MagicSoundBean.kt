/*
 * Serializable mutable record for one selectable option; the constructor sets title, icon, tag and
 * quality, and the other fields are set later.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.data

import java.io.Serializable

class MagicSoundBean(
    title: String,
    var icon: Int,
    var tag: Int,
    soundQuality: String
) : Serializable {
    var title: String? = title
    var soundQuality: String? = soundQuality
    var name: String? = null
    var playable = 0
    var vipTypeList: List<String>? = null
    var charge = 0
    var isSelected = false

    override fun toString(): String {
        // Leaves out title, icon, tag and isSelected.
        return "MagicSoundBean(name=$name, soundQuality=$soundQuality, playable=$playable, vipTypeList=$vipTypeList, charge=$charge)"
    }
}
