/*
 * Samples at most the first 64 bytes and 16 code points, reporting likely UTF-8 unless a
 * non-whitespace control character appears.
 */
package text.encoding

import buffer.DimenUtils
import java.io.EOFException
import util.Util

/** 是否用utf8解码 */
internal fun DimenUtils.isProbablyUtf8(): Boolean {
    try {
        val buffer = DimenUtils()
        val byteCount = Util.min(size, 64L)
        copyTo(buffer, 0L, byteCount)
        var codePointCount = 0
        while (codePointCount < 16 && !buffer.exhausted()) {
            val codePoint = buffer.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)
            ) {
                return false
            }
            codePointCount++
        }
        // Fewer than 16 code points, including an empty buffer, also count as UTF-8.
        return true
    } catch (e: EOFException) {
        // Truncated UTF-8 sequence
        return false
    }
}
