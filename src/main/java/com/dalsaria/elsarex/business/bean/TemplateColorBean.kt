/*
 * Holds one colour string, which Gson reads from the JSON key "ziti_color".
 */
package com.dalsaria.elsarex.business.bean

import com.google.gson.annotations.SerializedName

data class TemplateColorBean(
        @SerializedName("ziti_color")
        var color: String? = null

)
