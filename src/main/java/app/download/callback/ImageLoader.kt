/*
 * Loads a bitmap or text for a download task, delivering it via callback; preload accepts a batch.
 */
package app.download.callback

import android.graphics.Bitmap
import app.download.task.DownloadTask2

/**
 * 图片加载接口
 */
interface ImageLoader {

    fun loadImage(task: DownloadTask2, callback: (Bitmap) -> Unit)

    fun loadText(task: DownloadTask2, callback: (String) -> Unit)

    fun preload(tasks: List<DownloadTask2>)
}
