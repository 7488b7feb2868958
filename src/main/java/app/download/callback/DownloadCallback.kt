package app.download.callback

import app.download.config.DownloadConfig

interface DownloadCallback {
    fun onStart()
    fun onComplete()
    /**
     * Defaults to true, so every config is intercepted unless this is overridden.
     */
    fun shouldIntercept(config: DownloadConfig): Boolean = true
    fun onError(code: Int, message: String?)
    fun onCancel()
    fun onConfigChanged(code: Int, config: DownloadConfig?)
}
