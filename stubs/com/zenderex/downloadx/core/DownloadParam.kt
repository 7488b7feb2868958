// Stand-in for DownloadX's request parameter (url, file name, folder, extra tag), written from its
// callers. tag() keys the task registry of download().
package com.zenderex.downloadx.core

open class DownloadParam(
    val url: String,
    val saveName: String,
    val savePath: String,
    val extra: String = ""
) {
    open fun tag(): String = url
}
