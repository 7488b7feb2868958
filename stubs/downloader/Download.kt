// Stand-in for the download library's scope extension: the same task registry as ng.b.
package downloader

import com.zenderex.downloadx.core.DownloadTask
import kotlinx.coroutines.CoroutineScope
import og.i_2

fun CoroutineScope.download(param: i_2): DownloadTask = ng.b.d(this, param)
