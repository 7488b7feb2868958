// Stand-in for the download library's task factory, written from its callers: one task per
// param.tag(), so asking again for the same tag gives back the same task and state.
package ng

import com.zenderex.downloadx.core.DownloadTask
import kotlinx.coroutines.CoroutineScope
import og.i_2

object b {
    private val tasks = HashMap<String, DownloadTask>()

    @JvmStatic
    @Synchronized
    fun d(scope: CoroutineScope, param: i_2): DownloadTask =
        tasks.getOrPut(param.tag()) { DownloadTask(scope, param) }
}
