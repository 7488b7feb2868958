/*
 * Formats a file path with an optional second path and reason into one message.
 */
package app.io

import java.io.File

private fun buildMessage(file: File, other: File?, reason: String?): String {
    val sb = StringBuilder("$file")
    if (other != null) {
        sb.append(" -> $other")
    }
    // For example, a, b and "busy" give "a -> b: busy".
    if (reason != null) {
        sb.append(": $reason")
    }
    return sb.toString()
}
