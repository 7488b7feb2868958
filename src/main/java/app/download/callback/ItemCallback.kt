/*
 * Tells a listener which download task was selected in a list.
 */
package app.download.callback

import app.download.task.DownloadTask2

/**
 * 列表项选中回调
 */
interface ItemCallback {

    fun onItemSelected(task: DownloadTask2)
}
