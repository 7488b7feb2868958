/*
 * Pairs a scene-download callback with a tag so SceneDownloadManager can call it for each download
 * state and later remove it by that tag.
 */
package app.scene.download

import com.zenderex.downloadx.State
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean

/**
 * 场景下载回调 Bean.
 */
data class SceneDownCallbackBean (     // 使⽤ data 关键字创建数据类
    private val tag: String,                // 回调 TAG
    private val callback: (SceneTemplateBean, State) -> Unit  // 回调函数
){

    /**
     * Returns the stored function itself; invoking the result runs the callback.
     */
    fun getCallbackFunction(): ((SceneTemplateBean, State) -> Unit) = callback

    fun getTagName(): String = tag
}
