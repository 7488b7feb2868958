/*
 * Describes one category of the music settings list as a serializable bean with an id, a display
 * name and a selected flag. The companion holds two constant sets: KEY_MUSIC_* display labels and
 * KEY_TAG_* tags. The dialog matches the tags when building a page, so a selection opens a page
 * only when typeId holds one of the tags.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set

import java.io.Serializable

class MusicSetTypeBean : Serializable {

    companion object {

        const val KEY_MUSIC_SET = "设置"

        /**
         * 音效标识
         */
        const val KEY_MUSIC_EFFECT = "音效"

        /**
         * 魔法乐器标识
         */
        const val KEY_MUSIC_MAGIC = "魔法乐器"

        /**
         * AIDJ标识
         */
        const val KEY_MUSIC_AIDJ = "AI DJ"

        /**
         * 音质标识
         */
        const val KEY_MUSIC_QUALITY = "音质"

        /**
         * 播放器样式
         */
        const val KEY_MUSIC_PLAYER_STYLE = "播放器样式"

        /**
         * 设置标识
         */
        const val KEY_TAG_MUSIC_SET = "TAG_MUSIC_SET"

        /**
         * 音效标识
         */
        const val KEY_TAG_MUSIC_EFFECT = "TAG_MUSIC_EFFECT"

        /**
         * 魔法乐器标识
         */
        const val KEY_TAG_MUSIC_MAGIC = "TAG_MUSIC_MAGIC"

        /**
         * AIDJ标识
         */
        const val KEY_TAG_MUSIC_AIDJ = "TAG_MUSIC_AIDJ"

        /**
         * 音质标识
         */
        const val KEY_TAG_MUSIC_QUALITY = "TAG_MUSIC_QUALITY"

        /**
         * 播放器样式
         */
        const val KEY_TAG_MUSIC_PLAYER_STYLE = "TAG_MUSIC_PLAYER_STYLE"
    }

    /**
     * The dialog turns this into a page tag with toString(), so null becomes "null".
     */
    var typeId: String? = null;

    var typeName: String? = null;

    @JvmField
    var isSelected: Boolean = false

    /**
     * Leaves both strings null and isSelected false.
     */
    constructor()

    /**
     * @param typeId   分类ID
     * @param typeName 中文名称
     */
    constructor(typeId: String?, typeName: String?, isSelected: Boolean) {
        this.typeId = typeId
        this.typeName = typeName
        this.isSelected = isSelected
    }


    /**
     * Null fields print as the text null.
     */
    override fun toString(): String {
        return "SearchTypeBean{" +
                "typeId=" + this.typeId +
                ", typeName='" + this.typeName + '\''.toString() +
                ", isSelected=" + this.isSelected +
                '}'.toString()
    }
}
