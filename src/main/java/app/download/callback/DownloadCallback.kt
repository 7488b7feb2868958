/*
 * Callback contract for a download's lifecycle and config changes; shouldIntercept answers true
 * unless overridden.
 */
package app.download.callback

import com.tencent.qgame.animplayer.AnimConfig

interface DownloadCallback {
    fun onStart()
    fun onComplete()
    fun shouldIntercept(config: AnimConfig): Boolean = true
    fun onError(code: Int, message: String?)
    fun onCancel()
    fun onConfigChanged(code: Int, config: AnimConfig?)
}
