/*
 * Serializable scene template record whose download address is read from the JSON field url, while
 * the other fields keep their own names.
 */
package com.dalsaria.dbmusic.model.http.response.scene

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 场景模版
 */
data class SceneTemplateBean(
    val id: String = "",
    val name: String,
    @SerializedName("url")
    var downLoadUrl: String,
    var downLoadMd5: String,
    var fileUrl: String? = null,
    val img: String? = "",
    var listId: String? = "",
    var isIntelligent: Boolean = false,
    var isTry: Boolean = false,
) : Serializable {

    /**
     * The printed text leaves out isTry, so two beans differing only there print alike.
     */
    override fun toString(): String {
        return "SceneTemplateBean(id='$id', name='$name', downLoadUrl='$downLoadUrl', downLoadMd5='$downLoadMd5', fileUrl=$fileUrl, img=$img, listId=$listId, isIntelligent=$isIntelligent)"
    }
}
