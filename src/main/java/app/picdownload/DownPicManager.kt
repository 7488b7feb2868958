/*
 * Downloads images with the downloadx scope.download task and records each started task in a
 * CopyOnWriteArrayList, so cancelAll iterates a snapshot while tasks are added or removed.
 * downloadPicture starts one task and returns a flow that merges the task's states with a
 * MutableStateFlow replaced on success. Success and failure also remove the task from the list.
 * downloadWxPictures builds tags of the form wx_<attachedData>_<url>, from which parseWxFileId
 * later recovers the id passed to the consumer and posted in an RxDownPicSuccessEvent.
 */
package app.picdownload

import android.annotation.SuppressLint
import android.text.TextUtils
import app.core2.AppCore
import app.file.FileAccessor
import app.rx.RxBus
import callback2.Consumer
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent
import com.dalsaria.dbmusic.model.file.FileStructure
import com.dalsaria.elsarex.business.download.CustomDownloadParam
import com.dalsaria.elsarex.business.download.DownState
import com.dalsaria.elsarex.business.download.DownloadBean
import com.zenderex.downloadx.core.DownloadTask
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.zenderex.downloadx.State
import com.zenderex.downloadx.download

/**
 * 图片下载管理器
 * 支持多任务并发下载
 */
class DownPicManager {

    // 文件访问器
    private val fileAccessor: FileAccessor = AppCore.getInstance().databaseHelper
    // 下载任务列表，用于取消下载
    private val downloadTasks: MutableList<DownloadTask> = CopyOnWriteArrayList()

    companion object {
        // Reads SingletonHolder.manager on every access; since manager is a var, reassigning it
        // changes what instance returns.
        val instance: DownPicManager
            get() = SingletonHolder.manager

        const val TAG = "DownPicManager"
    }

    /**
     * 图片下载项接口
     */
    interface DownPicItem {
        fun downUrl(): String
        /**
         * Becomes the second tag segment; parseWxFileId splits on "_", so an attachedData of "a_b"
         * yields the id "a".
         */
        fun attachedData(): String
    }

    /**
     * 取消所有下载
     */
    fun cancelAll() {
        // Tasks are not removed here. Entries leave downloadTasks only through the State.Succeed and
        // State.Failed branches in downloadPicture.
        for (task in downloadTasks) {
            task.stop()
        }
    }

    /**
     * 下载图片
     *
     * @param scope 协程作用域
     * @param rawUrl 图片URL
     * @param filePath 保存路径
     * @param tag 标识标签
     * @return 下载状态流
     */
    fun downloadPicture(
        scope: CoroutineScope,
        rawUrl: String,
        filePath: String,
        tag: String
    ): Flow<DownState.ImageDownState> {
        XLog.d(TAG, "download url:$rawUrl path:$filePath tag:$tag ")

        // This one bean is attached to every state the returned flow emits.
        val downloadBean = DownloadBean(rawUrl, "id", 1, "")

        // 提取目录路径
        val indexOf = filePath.lastIndexOf("/")
        // "/sdcard/wx/a.png" gives "/sdcard/wx". A path with no slash is used whole as the
        // directory. The file name part is passed as the target name, or "0.png" when there is no slash.
        val dirPath = if (indexOf == -1) filePath else filePath.substring(0, indexOf)

        // The initial empty state lets combine emit as soon as the task reports its first state.
        val flow = MutableStateFlow(DownState.ImageDownState())

        val param = CustomDownloadParam(rawUrl, if (indexOf == -1) "0.png" else filePath.substring(indexOf + 1), dirPath, tag)
        val task = scope.download(param)

        // These side effects run inside onEach, so they happen only while the returned flow is
        // collected, and once per collector.
        val stateFlow = task.state().onEach { downloadState ->
            XLog.d(TAG, "download state:${downloadState.progress.percentStr()}")
            XLog.d(TAG, "download :${downloadState.javaClass.name}")

            if (downloadState is State.Succeed) {
                downloadTasks.remove(task)
                val fileId = parseWxFileId(tag)
                XLog.d(TAG, "getDownWxUrl url:$rawUrl")

                val downState = DownState.ImageDownState()
                downState.state = State.Succeed()
                downState.mIDownload = downloadBean
                downState.wxFileId = fileId
                flow.value = downState

                // Posting runs on IO in the caller's scope; a missing result file is reported as
                // an empty path.
                scope.launch(Dispatchers.IO) {
                    postDownSuccess(fileId, task.getResultFile()?.absolutePath ?: "")
                }
            } else if (downloadState is State.Failed) {
                downloadTasks.remove(task)
            }
        }

        // The lambda mutates and returns the ImageDownState it receives, overwriting state with
        // the latest task state each time.
        val downloadFlowable = combine(flow, stateFlow) { imageDownState, downloadState ->
            imageDownState.mIDownload = downloadBean
            imageDownState.state = downloadState
            imageDownState.tag = tag
            imageDownState
        }

        // The task is listed before start, so cancelAll can reach it from the moment it runs.
        downloadTasks.add(task)
        task.start()

        return downloadFlowable
    }

    /**
     * 批量下载图片
     *
     * @param list 图片下载项列表
     * @param consumer 下载完成回调
     */
    fun downloadWxPictures(
        list: List<DownPicItem>?,
        consumer: Consumer<List<String>>?
    ) {
        // A null or empty list returns at once without calling the consumer.
        if (list == null || list.size == 0) return

        for (item in list) {
            if (TextUtils.isEmpty(item.downUrl())) continue

            val fileName = getFileNameFromUrl(item.downUrl())
            val file = File(
                fileAccessor.getStructureDir(FileStructure.WX_FILE).absolutePath,
                fileName
            )

            // Deleting any earlier copy means the task writes a fresh file.
            if (file.exists()) {
                file.delete()
            }

            XLog.i("dev--->" + file.absolutePath)

            val tag = "wx_" + item.attachedData() + "_" + item.downUrl()

            // The first flowOn runs the download flow on IO and the second moves the onEach
            // consumer call to Main. Collection happens in the businessParams scope.
            downloadPicture(
                AppCore.getInstance().businessParams,
                item.downUrl(),
                file.absolutePath,
                tag
            )
                .flowOn(Dispatchers.IO)
                .onEach { imageDownState ->
                    if (imageDownState.state is State.Succeed) {
                        // The consumer gets a one-element list for each emitted Succeed state, not
                        // a single list for the whole batch.
                        val list = ArrayList<String>()
                        list.add(imageDownState.wxFileId)
                        consumer?.call(list)
                    }
                }
                .flowOn(Dispatchers.Main)
                .launchIn(AppCore.getInstance().businessParams)
        }
    }

    /**
     * 获取文件名
     */
    private fun getFileNameFromUrl(url: String): String {
        val lastSlash = url.lastIndexOf("/")
        val secondLastSlash = if (lastSlash != -1) {
            url.substring(0, lastSlash).lastIndexOf("/")
        } else -1
        // The URL needs at least two slashes; with fewer, secondLastSlash is -1 and substring
        // throws.
        return url.substring(secondLastSlash)
    }

    /**
     * 解析微信文件ID
     */
    private fun parseWxFileId(tag: String): String {
        return if (tag.startsWith("wx_")) {
            val split = tag.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.size > 1) split[1] else ""
        } else ""
    }

    /**
     * 发送下载成功事件
     */
    private fun postDownSuccess(wxFileId: String, filePath: String) {
        // An empty id, as for any tag not starting with "wx_", posts no event.
        if (TextUtils.isEmpty(wxFileId)) return
        val event = RxDownPicSuccessEvent(filePath)
        event.setData(wxFileId)
        RxBus.getDefault().post(event)
    }

    /**
     * 单例持有者
     */
    object SingletonHolder {
        /**
         * Created eagerly when SingletonHolder is first loaded.
         */
        @SuppressLint("StaticFieldLeak")
        var manager = DownPicManager()
    }
}
