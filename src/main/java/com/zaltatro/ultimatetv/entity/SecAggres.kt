/*
 * Gson model for a titled group: its type, a choose number, the original query and a list of
 * AggresData entries in which the list and each item may be null.
 */
package com.zaltatro.ultimatetv.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SecAggres {
    @SerializedName("title")
    var title: String? = null;

    @SerializedName("type")
    var type: String? = null;

    @SerializedName("choose")
    var choose: Int? = null;

    @SerializedName("data")
    var data: List<AggresData?>? = null;

    @SerializedName("origin_query")
    var originQuery: String? = null;
}
