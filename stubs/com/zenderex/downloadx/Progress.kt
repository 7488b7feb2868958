// Stand-in for DownloadX's progress (not served here). Bytes done and total; percent() is the
// percentage as a number. f() keeps its shrunk name: the app only logs it, and which text member
// it was is not known; here it gives the percentage as text.
package com.zenderex.downloadx

class Progress(val downloadSize: Long = 0L, val totalSize: Long = 0L) {
    fun percent(): Double = if (totalSize > 0) downloadSize * 100.0 / totalSize else 0.0
    fun f(): String = if (totalSize > 0) "${downloadSize * 100 / totalSize}%" else "0%"
}
