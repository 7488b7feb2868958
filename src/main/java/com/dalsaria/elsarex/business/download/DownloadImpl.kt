/*
 * Downloads a template archive, checks its MD5 and unzips it into a folder named by the template
 * id. It records the font, video and JSON paths found there in the template cache, then refreshes
 * the template source that is already loaded. download() merges the library's task state with a
 * local MutableStateFlow that the post-download job updates, so combine emits when either one
 * changes. On Succeed, the local flow first becomes Dec; an IO coroutine then unpacks, deletes the
 * archive and sets either Finish with Succeed or None with Failed.
 */
package com.dalsaria.elsarex.business.download

import android.util.Log
import com.dalsaria.elsarex.base.utils.ResourceUtils
import com.dalsaria.elsarex.base.utils.log
import com.dalsaria.elsarex.business.bean.CacheTemplateBean
import com.dalsaria.elsarex.business.bean.NetVideoData
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.cache.ElsaRexCacheImpl
import com.dalsaria.elsarex.business.file.FileImpl
import com.dalsaria.elsarex.business.utils.ZipU
import com.dalsaria.elsarex.lyric.DefaultTemplateSource
import com.dalsaria.elsarex.template.ITemplateSourceManager
import com.google.gson.Gson
import com.zenderex.downloadx.core.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.zenderex.downloadx.download
import com.zenderex.downloadx.State
import com.zenderex.downloadx.utils.LOG_ENABLE
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.security.MessageDigest

internal class DownloadImpl constructor(
    private val mITemplateSourceManager: ITemplateSourceManager,
    val mElsaRexCacheImpl: ElsaRexCacheImpl,
    val mFileImpl: FileImpl,
    val mGson: Gson,
) {

    /**
     * 处理下载完成
     *
     * @param state 解释下载完成的状态
     * @param url 网络url
     * @param path 本地文件地址
     * @return 返回值 CacheTemplateBean
     */
    @Synchronized
    private fun handleDownloadComplete(
        state: String, download: IDownload, url: String, path: String
    ): CacheTemplateBean? {
        log("handleDownloadComplete:$state $url $path")
        // The cached entry for this id is the starting point, so fields not touched below keep
        // their stored values.
        val cacheTemplateBean = mElsaRexCacheImpl.getCacheTemplateBean(download.id())
        try {
            cacheTemplateBean.url = url
            val file2 = File(path).parentFile
            // The unpack target sits beside the archive. For example, cache/x.zip with id 42
            // unpacks into cache/42.
            val file = File(file2, download.id())
            // On a mismatch the method returns before unzipping, and nothing is saved to the
            // cache.
            if (!matchesMd5(path, download.md5())) {
                log("md5不匹配 $url $path")
                return null
            } else if (ZipU.unzipFile(path, file.absolutePath)) {
                log("解压结束 $url $path")

                //设置字体地址
                val zitiPath = file.absolutePath + "/ziti"
                val zitiFile = File(zitiPath)
                // The font path is replaced only when a ziti folder exists; otherwise the cached
                // value stays.
                if (zitiFile.exists()) {
                    cacheTemplateBean.font = (zitiFile.absolutePath)
                }
                val videoHStr = file.absolutePath + "/video_h"
                val videoHFile = File(videoHStr)
                val videoPStr = file.absolutePath + "/video_p"
                val videoPFile = File(videoPStr)
                // A missing video folder becomes an empty string, not null.
                val videoP = if (videoPFile.exists()) videoPFile.absolutePath else ""
                val videoH = if (videoHFile.exists()) videoHFile.absolutePath else ""
                cacheTemplateBean.video = (NetVideoData(videoP, videoH))
                val jsonPath = file.absolutePath + "/template.json"
                val jsonFile = File(jsonPath)
                cacheTemplateBean.json = (if (jsonFile.exists()) jsonFile.absolutePath else "")
            } else {
                return null
            }
            // The bean is saved as JSON under the template id, and only after a successful unpack.
            mElsaRexCacheImpl.saveCacheTemplateBean(download.id(), mGson.toJson(cacheTemplateBean))

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return cacheTemplateBean
    }

    private fun matchesMd5(path: String, expected: String): Boolean {
        // A blank expected MD5 skips the check, so a template without an MD5 is accepted as is.
        if (expected.isBlank()) return true
        val digest = MessageDigest.getInstance("MD5")
        // The file is streamed in 8 KB chunks, so a large archive is never held in memory whole.
        File(path).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // The digest becomes 32 lowercase hex characters, two per byte. It is compared to the
        // trimmed expected value, ignoring case.
        val actual = digest.digest().joinToString("") { "%02x".format(it) }
        return actual.equals(expected.trim(), ignoreCase = true)
    }

    /**
     * 更新缓存模版
     *
     * @param bean 下载完成后的缓存模版数据
     */
    private fun updateCacheTemplate(download: IDownload, bean: CacheTemplateBean?) {
        // A null bean means the check or unpack failed, so there is nothing to push into the
        // source.
        bean ?: return
        val templateSource = mITemplateSourceManager.getTemplateSource(download.id())
        // Only a DefaultTemplateSource receives the new bean. init() runs after the bean is set,
        // so it sees the new cache data.
        if (templateSource != null && templateSource is DefaultTemplateSource) {
            templateSource.templateBean.mCacheTemplateBean = (bean)
            templateSource.init()
        }
    }


    fun download(scope: CoroutineScope, template: TemplateBean): Flow<DownState> {
        val downloadBean = template.addDownloadLyricTemplateData()
        val downloadStateFlow: MutableStateFlow<DownState> =
            MutableStateFlow(DownState.None() as DownState)
        val downState = getDownState(
            scope, CustomDownloadParam(
                downloadBean.url(),
                "",
                mFileImpl.mCacheFile.absolutePath,
                template.id + template.downLoadMd5
            )
        )
        // combine emits only after both flows have emitted once; the local flow covers its side by
        // starting with None.
        return combine(
            downloadStateFlow,
            downState.state().onEach {
                log("download state" + it.progress)
                when (it) {
                    is State.Succeed -> {
                        // Dec marks the archive as downloaded but not yet checked or unpacked.
                        DownState.Dec().also { a ->
                            downloadStateFlow.value = a.apply {
                                state = State.Succeed()
                                mIDownload = downloadBean
                            }
                        }
                        //这里针对文件下载完成时，需要拿到文件地址，通知解压，完成解压后，还需再更新一次状态
                        scope.launch(Dispatchers.IO) {
                            delay(100)
                            // A missing result file gives an empty path. With a non-blank MD5 the
                            // hash then throws, and the bean is null.
                            val downloadFilePath = downState.getResultFile()?.absolutePath ?: ""
                            val bean = handleDownloadComplete(
                                "下载结束",
                                downloadBean,
                                downloadBean.url(),
                                downloadFilePath,
                            )
                            // The archive is deleted whether the unpack succeeded or not.
                            ResourceUtils.deleteFile(downState.getResultFile())
                            updateCacheTemplate(downloadBean, bean)
                            // A failed check or unpack is reported as a failed download is, so
                            // callers do not take the template as ready.
                            (if (bean != null) DownState.Finish() else DownState.None()).also { a ->
                                downloadStateFlow.value = a.apply {
                                    state = if (bean != null) State.Succeed() else State.Failed()
                                    mIDownload = (downloadBean)
                                }
                            }
                        }
                    }
                    else -> {}

                }
            }) { progress: DownState, downloadResult: State ->
            progress.apply {
                // The lambda changes the DownState held in the local flow in place and returns
                // that same object, so an earlier emission a collector still holds changes with
                // it.
                mIDownload = downloadBean
                // The archive's own download succeeded, so a failed unpack must not be overwritten.
                state = if (state is State.Failed && downloadResult is State.Succeed) state else downloadResult
            }
        }.onEach {
            // Logging only: prints the percent while downloading, otherwise the state itself.
            if (LOG_ENABLE) Log.e(
                "downloadStateFlow", "onEach=$it ${
                    if (it.state is State.Downloading)
                        (it.state as State.Downloading).progress
                            .percentStr()
                    else it.state
                } "
            )
        }
    }

    private fun getDownState(
        scope: CoroutineScope,
        customDownloadParam: CustomDownloadParam,
    ): DownloadTask {
        return scope.download(customDownloadParam)
    }

}
