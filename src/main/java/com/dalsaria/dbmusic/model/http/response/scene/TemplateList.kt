/*
 * Holds scene templates from JSON field content, with version code and default video.
 */
package com.dalsaria.dbmusic.model.http.response.scene

import com.google.gson.annotations.SerializedName

data class TemplateList(
    @SerializedName("content") var data: List<SceneTemplateBean>?,
    val versionCode: String,
    val defaultPVideo: String? = "",
)
