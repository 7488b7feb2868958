/*
 * Holds one template entry parsed by Gson. The JSON keys "url", "groupType" and "vimg" map onto
 * properties with other names, and every other property is matched by its own name.
 */
package com.dalsaria.elsarex.business.bean

import com.dalsaria.elsarex.template.BaseTemplateBean
import com.google.gson.annotations.SerializedName

data class TemplateBean(
        @SerializedName("url")
        var downLoadUrl: String,
        val downLoadMd5:String,
        @SerializedName("groupType")
        var type: Int,
        var mCacheTemplateBean: CacheTemplateBean? = null,
        val img: String? = "",
        @SerializedName("vimg")
        val vImg: String? = "",
        var playStyleListId: String? = "",
        var isIntelligent: Boolean = false, //是否是智能抠图
        var isTry: Boolean = false //是否试换，标识
) : BaseTemplateBean() {

    // isTry is left out of the text form
    override fun toString(): String {
        // The generated equals, hashCode and copy still include isTry; only this text form drops
        // it.
        return "TemplateBean(downLoadUrl='$downLoadUrl', downLoadMd5='$downLoadMd5', type=$type, mCacheTemplateBean=$mCacheTemplateBean, img=$img, vImg=$vImg, playStyleListId=$playStyleListId, isIntelligent=$isIntelligent)"
    }
}
