/*
 * Carries the templates under the JSON key "content", plus an optional defaultPVideo string.
 */
package com.dalsaria.elsarex.business.bean

import com.google.gson.annotations.SerializedName

data class TemplateList(
        @SerializedName("content")
        var data: List<TemplateBean>?,
        val defaultPVideo: String? = ""
)
