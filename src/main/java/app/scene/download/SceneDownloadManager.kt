/*
 * Starts scene template downloads and passes each resulting state to all registered callbacks.
 * downloadScene checks free external storage, then clears and saves the template's file path. It
 * then starts the download through loadScene and collects the state flow in the business scope. On
 * success it stores the result file's path and saves the template again before notifying
 * callbacks. Callbacks sit in one shared list, added with addCallback and removed by tag or all at
 * once.
 */
package app.scene.download

import android.util.Log
import app.core2.AppCore
import com.zenderex.downloadx.State
import app.scene.AtmosphereSceneManager
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.util2.FileUtils
object SceneDownloadManager{

    const val TAG = "SceneDownloadManager"

    /**
     * Entries stay until removed by tag or cleared; each state from any started download goes to
     * every entry present when that state arrives.
     */
    private val callbacks = ArrayList<SceneDownCallbackBean>() // 声明一个可变列表

    /**
     * 添加回调.
     */
    fun addCallback(callbackBean: SceneDownCallbackBean) {
        callbacks.add(callbackBean)
        XLog.d(TAG, "downCallbackBean size:${callbacks.size}")
    }

    /**
     * 下载场景组件
     * @param data                      data 场景组件数据
     * @param showProgress              showProgress 是否提示正在下载（默认 false：不提示）
     */
    @JvmOverloads
    fun downloadScene(data: SceneTemplateBean, showProgress: Boolean = false) {
        Log.d(TAG, "downloadScene: $data")

        val sdCardAvailableSize: Long = FileUtils.getExternalStorageAvailableSpace()
        XLog.d(TAG, "sdCardAvailableSize:$sdCardAvailableSize")
        // 可用空间不足 100MB 时不下载
        if(sdCardAvailableSize < 104857600L){
            ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.sd_card_not_enough))
            return;
        }
        if (showProgress) {
            ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.play_style_source_is_downing))
        }

        data.fileUrl = "" // 缺点：就算下载失败，文件URL会被删除
        AtmosphereSceneManager.saveSceneTemplate("清空数据", data) // 预加载前： 先清除文件路径
        // isDown true makes loadScene start the task now; upstream work runs on IO, the onEach
        // block on Main, collection in the scope from getBusinessParams.
        loadScene(data, true)
            .flowOn(Dispatchers.IO)
            .onEach { result ->
                when (result) {
                    is State.Succeed -> {
                        // A task is built from the same data again only to read its result file;
                        // if that file is null, fileUrl is saved as null.
                        val downloadTask = with(AtmosphereSceneManager) { data.createDownloadTask() }
                        val localFile: File? = downloadTask.getResultFile()
                        data.fileUrl = localFile?.absolutePath
                        AtmosphereSceneManager.saveSceneTemplate("下载完成保存数据", data) // 下载成功后保存文件路径
                    }
                    else -> {
                    }
                }

                // Runs for every emitted state, success or not, so callbacks see each state after
                // the success branch has saved the path.
                for (callbackBean in callbacks) {
                    callbackBean.getCallbackFunction()(data, result)
                }

            }
            .flowOn(Dispatchers.Main)
            .launchIn(AppCore.getInstance().getBusinessParams())
    }

    /**
     * 预加载场景组件
     * @param data                      data 场景组件数据
     * @param isDown                    isDown 是否立即开始下载（默认 false：只返回下载状态流）
     */
    fun loadScene(data: SceneTemplateBean, isDown: Boolean = false): Flow<State> {
        // Even with isDown false the stored path is cleared and saved, so merely obtaining the
        // state flow resets the template's file.
        data.fileUrl = "" // 缺点：就算下载失败，文件URL会被删除
        AtmosphereSceneManager.saveSceneTemplate("清空数据", data) // 预加载前： 先清除文件路径
        val sceneDownFlow: Flow<State> = AtmosphereSceneManager.downloadScene(data)
        if (isDown) {
            // Only when isDown is true is a task started here; otherwise the caller gets the flow
            // and nothing is started.
            with(AtmosphereSceneManager) { data.createDownloadTask() }.start()
        }
        return sceneDownFlow;
    }

    /**
     * 清除回调
     */
    fun clearCallbacks() {
        callbacks.clear()
    }

    /**
     * 删除回调
     */
    fun removeCallbacks(tag: String) {
        // Matches are gathered first and removed afterwards, because removing from callbacks
        // inside the for loop would throw ConcurrentModificationException; every entry with the
        // tag goes, and an unknown tag changes nothing.
        val listRemove = ArrayList<SceneDownCallbackBean>()
        for (callbackBean in callbacks) {
            if (callbackBean.getTagName() == tag) {
                listRemove.add(callbackBean)
            }
        }
        callbacks.removeAll(listRemove)
    }

}
