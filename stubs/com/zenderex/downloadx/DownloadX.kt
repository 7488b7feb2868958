// Stand-in for DownloadX's scope extension: one task per param.tag(), so asking again for the
// same tag gives back the same task and state.
package com.zenderex.downloadx

import com.zenderex.downloadx.core.DownloadParam
import com.zenderex.downloadx.core.DownloadTask
import kotlinx.coroutines.CoroutineScope

private val tasks = HashMap<String, DownloadTask>()

fun CoroutineScope.download(param: DownloadParam): DownloadTask = synchronized(tasks) {
    tasks.getOrPut(param.tag()) { DownloadTask(this, param) }
}
