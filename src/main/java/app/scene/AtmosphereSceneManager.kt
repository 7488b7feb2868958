/*
 * Tracks downloaded scene template videos. Each template's JSON is stored in app settings under
 * its id, and download tasks are built per template from its url, its id, a shared cache directory
 * and its id joined with its md5. shouldDownload compares a new md5 against the stored template
 * and clears the old cache folder when the md5 changes. clearSceneData blanks the stored file
 * path, saves the template, then removes its task.
 */
package app.scene

import android.text.TextUtils
import android.util.Log
import app.core2.AppCore
import app.prefs.GsonProvider
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.dalsaria.elsarex.base.utils.ResourceUtils
import com.dalsaria.elsarex.base.utils.log
import com.dalsaria.elsarex.business.download.CustomDownloadParam
import com.dalsaria.utils.AppContext
import com.zenderex.downloadx.core.DownloadTask
import com.zenderex.downloadx.download
import java.io.File

object AtmosphereSceneManager {
    /**
     * Resolved once, when the object is first initialised, so a later change to the file-logging
     * setting does not move it.
     */
    private val cacheDir = getCacheDirectory()
    const val tag = "AtmosphereSceneManager"

    /**
     * True for a null template, an empty download url or file path, or a path whose file no longer
     * exists.
     */
    fun isFileMissing(sceneVideo: SceneTemplateBean?): Boolean {
        return sceneVideo == null || TextUtils.isEmpty(sceneVideo.downLoadUrl) ||
                TextUtils.isEmpty(sceneVideo.fileUrl) ||
                !File(sceneVideo.fileUrl!!).exists()
    }

    /**
     * Returns true when no template is stored. Otherwise it returns false only when the md5
     * matches and the stored file path is non-empty and exists.
     */
    fun shouldDownload(sourceId: String, sourceMd5: String): Boolean {
        var newDownload = true
        AtmosphereSceneManager.loadSceneTemplate(sourceId).let {
            if (null != it) {
                newDownload = !(TextUtils.equals(sourceMd5, it.downLoadMd5)
                        && !TextUtils.isEmpty(it.fileUrl)
                        && File(it.fileUrl!!).exists())
                // md5 变化时删除旧的缓存目录
                if (!TextUtils.equals(sourceMd5, it.downLoadMd5)) {
                    deleteCacheDir(sourceId)
                }
            }
        }
        return newDownload
    }

    fun deleteCacheDir(path: String) {
        // Logs only when the delete succeeds; a failed delete is silent.
        if (ResourceUtils.deleteDir(File(cacheDir, path)))
            log("删除多余的类型文件夹: $path" + "成功")
    }

    fun clearSceneData(data: SceneTemplateBean) {
        // The blank path is saved before the task is removed, so isFileMissing reports the file as
        // missing afterwards.
        data.fileUrl = ""
        saveSceneTemplate("清空数据", data)
        data.createDownloadTask().remove()
    }

    fun downloadScene(data: SceneTemplateBean) =
        data.createDownloadTask().state()

    fun isDownloadFinished(data: SceneTemplateBean) =
        data.createDownloadTask().isDownloaded()

    fun release() {
    }

    const val cacheDirName = ".sceneCache"
    private fun getCacheDirectory(): File {
        // Uses ".sceneCache_debug" when logging to file is on, so debug and normal runs keep
        // separate caches.
        val FileDirectory = cacheDirName.plus(if (AppCore.getInstance().isLogToFile()) "_debug" else "")
        // Falls back to a folder of the same name under the internal filesDir when the external
        // directory is null.
        val cacheDir = AppContext.getApp().getExternalFilesDir(FileDirectory) ?: File(AppContext.getApp().filesDir.toString() + File.separator + FileDirectory)
        return cacheDir
    }

    fun SceneTemplateBean.createDownloadTask(): DownloadTask {
        return AppCore.getInstance().getBusinessParams().download(
            CustomDownloadParam(
                downLoadUrl,
                id,
                cacheDir.absolutePath,
                id.plus(downLoadMd5)
            )
        )
    }

    fun loadSceneTemplate(id: String): SceneTemplateBean? {
        val json = AppCore.getInstance().settings.getSceneTemplateJson(id)
        return try {
            // Any parse exception yields null, the same result as having no stored template.
            GsonProvider.getPlainGson().fromJson(json, SceneTemplateBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveSceneTemplate(from: String, templateBean: SceneTemplateBean) {
        val toJson = GsonProvider.getPlainGson().toJson(templateBean)
        AppCore.getInstance().settings.setSceneTemplateJson(templateBean.id, toJson)
        // Logs the full JSON at error level, tagged with the caller's label.
        Log.e(tag, "from=${from}  toJson=${toJson}")
    }

    fun String.getFileBaseName(): String {
        // For "a/b/song.mp4", start is 4 and dot is 8, giving "song". For "v1.0/file", the dot
        // comes before start, so the whole tail "file" is returned.
        val start = this.lastIndexOf("/").plus(1)
        val dot = this.lastIndexOf(".")
        return this.substring(start, if (dot < start) this.length else dot)
    }

    fun String.getFileExtension(): String {
        // With no dot, lastIndexOf gives -1, so the whole string is returned; "a/b.mp4" gives
        // "mp4".
        return this.substring(this.lastIndexOf(".").plus(1))
    }
}
