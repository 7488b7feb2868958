/*
 * Holds one guide operation type string, marked with the KtvGuideOperate annotation.
 */
package ktv.data

import com.dalsaria.dbmusic.base.ktv.KtvGuideOperate

data class KtvPlayGuideData(
    @KtvGuideOperate
    val type: String,
)
