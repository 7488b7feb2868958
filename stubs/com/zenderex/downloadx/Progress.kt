// Stand-in for DownloadX's progress (not served here). Bytes done and total; percent() is the
// percentage as a number, percentStr() the same as text (the app only logs it).
package com.zenderex.downloadx

class Progress(val downloadSize: Long = 0L, val totalSize: Long = 0L) {
    fun percent(): Double = if (totalSize > 0) downloadSize * 100.0 / totalSize else 0.0
    fun percentStr(): String = if (totalSize > 0) "${downloadSize * 100 / totalSize}%" else "0%"
}
