/*
 * One lyric line; duration starts as the gap to the next line and may be shortened later.
 */
package com.dalsaria.elsarex.base

data class LyricInfo(
    val content: String,
    val startTime: Long,
    var nextStartTime: Long
) {
    var duration = 0L

    init {
        duration = nextStartTime - startTime
    }
}
