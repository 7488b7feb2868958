/*
 * Gson model for one data entry with three nullable strings read from the showing, value and
 * rewrite_query keys; each stays null when its key is absent.
 */
package com.zaltatro.ultimatetv.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AggresData {

    // 长尾词
    @SerializedName("showing")
    var showing: String? = null;

    // 后端原始词
    @SerializedName("value")
    var value: String? = null;

    @SerializedName("rewrite_query")
    var rewriteQuery: String? = null;
}
