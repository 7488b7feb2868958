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
import ng.Progress
import ng.d_2
import og.i_2
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

class DownloadTask(private val scope: CoroutineScope, val param: i_2) {
    // A file left by an earlier finished download counts as finished.
    private val stateFlow = MutableStateFlow<d_2>(if (target().exists()) d_2.e_2() else d_2.c_2())
    private var job: Job? = null

    fun state(): StateFlow<d_2> = stateFlow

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
                                stateFlow.value = d_2.a_2(Progress(done, total))
                            }
                        }
                    }
                    if (!isActive) return@launch
                    file.delete()
                    part.renameTo(file)
                    stateFlow.value = d_2.e_2(Progress(done, if (total > 0) total else done))
                }
            } catch (e: Exception) {
                part.delete()
                if (isActive) stateFlow.value = d_2.b()
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        if (stateFlow.value !is d_2.e_2) stateFlow.value = d_2.c_2()
    }

    fun remove() {
        stop()
        target().delete()
        stateFlow.value = d_2.c_2()
    }

    private fun target(): File {
        val name = param.saveName.ifEmpty { param.url.substringAfterLast('/').substringBefore('?').ifEmpty { param.tag() } }
        return File(param.savePath, name)
    }

    companion object {
        private val client = OkHttpClient()
    }
}
