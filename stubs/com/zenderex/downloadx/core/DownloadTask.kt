// Stand-in for the download library's task: fetches param.url with OkHttp into
// param.savePath/param.saveName (the url's last segment when no name is given) on the IO
// dispatcher of the given scope, and reports its state through state().
package com.zenderex.downloadx.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.zenderex.downloadx.Progress
import com.zenderex.downloadx.State
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

class DownloadTask(private val scope: CoroutineScope, val param: DownloadParam) {
    // A file left by an earlier finished download counts as finished.
    private val stateFlow = MutableStateFlow<State>(if (target().exists()) State.Succeed() else State.None())
    private var job: Job? = null

    fun state(): StateFlow<State> = stateFlow

    fun getResultFile(): File? = target().takeIf { it.exists() }

    fun isDownloading(): Boolean = job?.isActive == true

    // The target only exists after a complete download (data is written to a .part file first).
    fun isDownloaded(): Boolean = target().exists()

    @Synchronized
    fun start() {
        if (isDownloading()) return
        job = scope.launch(Dispatchers.IO) {
            val file = target()
            val part = File(file.path + ".part")
            try {
                file.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(param.url).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw java.io.IOException("http ${response.code()}")
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        part.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (isActive) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                stateFlow.value = State.Downloading(Progress(done, total))
                            }
                        }
                    }
                    if (!isActive) return@launch
                    file.delete()
                    part.renameTo(file)
                    stateFlow.value = State.Succeed(Progress(done, if (total > 0) total else done))
                }
            } catch (e: Exception) {
                part.delete()
                if (isActive) stateFlow.value = State.Failed()
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        if (stateFlow.value !is State.Succeed) stateFlow.value = State.None()
    }

    fun remove() {
        stop()
        target().delete()
        stateFlow.value = State.None()
    }

    private fun target(): File {
        val name = param.saveName.ifEmpty { param.url.substringAfterLast('/').substringBefore('?').ifEmpty { param.tag() } }
        return File(param.savePath, name)
    }

    companion object {
        private val client = OkHttpClient()
    }
}
