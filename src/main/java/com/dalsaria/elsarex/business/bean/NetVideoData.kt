/*
 * Holds two required strings, p and l; CacheTemplateBean keeps one as its video.
 */
package com.dalsaria.elsarex.business.bean

data class NetVideoData(
    val p: String,
    val l: String
)
