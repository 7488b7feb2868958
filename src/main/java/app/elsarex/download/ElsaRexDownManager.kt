/*
 * Starts resource downloads for a template and passes each download state to registered callbacks.
 * Callbacks sit in one shared list: addCallback appends, removeCallbacks drops those with a
 * matching tag, and clearCallbacks empties it. downElsaRex acts only when the current template is
 * a network template and the item is neither downloading nor downloaded. It then collects the
 * resource flow, calls every callback on each state, and calls start.
 */
package app.elsarex.download

import android.util.Log
import app.core2.AppCore
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.elsarex.ElsaRexManager
import com.dalsaria.elsarex.business.ElsaRexTemplateNet
import com.dalsaria.elsarex.business.bean.TemplateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.util2.FileUtils
object ElsaRexDownManager {

    const val TAG = "ElsaRexDownManager"

    /**
     * Duplicate tags are allowed, and removeCallbacks removes every entry that shares a tag.
     */
    private val callbackBeans = mutableListOf<ElsaRexDownCallbackBean>()

    fun addCallback(callbackBean: ElsaRexDownCallbackBean) {
        callbackBeans.add(callbackBean)
        XLog.d(TAG, "downCallbackBean size:${callbackBeans.size}")
    }

    /**
     * 下载数据资源
     */
    @JvmOverloads
    fun downElsaRex(data: TemplateBean, showToast: Boolean = false) {
        Log.d(TAG, "downElsaRex: $data" )
        val sdAvailableSize = FileUtils.getExternalStorageAvailableSpace()
        XLog.d(TAG, "sdCardAvailableSize:$sdAvailableSize")

        // 100 * 1024 * 1024 is 104,857,600 bytes; below that a toast is shown and nothing
        // downloads, even when showToast is false.
        if(sdAvailableSize < (100 * 1024 * 1024L)){
            ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.sd_card_not_enough))
            return
        }

        if(showToast){
            ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.play_style_source_is_downing))
        }

        val template = ElsaRexManager.getElsaRexTemplate()
        if (template is ElsaRexTemplateNet) {
            val templateTask = template.getDownState(data)
            if (!templateTask.isDownloading() && !templateTask.isDownloaded()) {
                template.downResources(data)
                    ?.flowOn(Dispatchers.IO)
                    ?.onEach { downState ->
                        callbackBeans.forEach {
                            // The list is read on every emission, so callbacks added after launch
                            // still get later states.
                            it.callback(data, downState)
                        }
                    }
                    ?.flowOn(Dispatchers.Main)
                    ?.launchIn(AppCore.getInstance().getBusinessParams())
                // If downResources returns null, no collector is launched but start is still
                // called.
                template.start(data)
            }


        }
    }

    /**
     * 清除监听
     * @param tag String
     */
    fun removeCallbacks(tag: String) {
        callbackBeans.removeAll{
            it.tag == tag
        }
    }

    fun clearCallbacks(){
        callbackBeans.clear()
    }
}
