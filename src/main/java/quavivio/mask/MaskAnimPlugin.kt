/*
 * Plugs mask rendering into a QuaviVio player. When masking is enabled, init starts a MaskRenderer
 * on the player's surface texture, and each frame update hands the current frame's DownloadConfig
 * to that renderer. Destroy and release both free the frame of that config.
 */
package quavivio.mask

import android.view.MotionEvent
import quavivio.QuaviVio
import quavivio.DownloadConfig
import plugin.AnimPlugin
import utils.AnimLog

class MaskAnimPlugin(val player: QuaviVio) : AnimPlugin {

    companion object {
        private const val TAG = "com.dalsaria.quavivio.QuaviVio.com.dalsaria.quavivio.mask.MaskAnimPlugin"
    }

    private var renderer: MaskRenderer? = null
    private var config: DownloadConfig? = null

    override fun onFrameUpdate(frameIndex: Int) {
        // The config is stored only when masking is on and the frame's config is a DownloadConfig,
        // so config holds the last such one.
        if (player.isMaskEnabled() && player.getCurrentFrame().config is DownloadConfig) {
            val frameConfig = player.getCurrentFrame().config
            config = frameConfig
            if (frameConfig != null) {
                renderer?.updateConfig(frameConfig)
            }
        }
    }

    override fun onInit() {
        AnimLog.e(TAG, "mask render init")
        if (player.isMaskEnabled()) {
            MaskRenderer(this).also { renderer = it }.start(player.getSurfaceTexture())
        }
    }

    override fun onDestroy() {
        releaseFrame()
    }

    override fun onRelease() {
        releaseFrame()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    override fun onConfigure(config: DownloadConfig): Int {
        return 0
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
    }

    /**
     * Frees the frame of the last stored config; the config field itself stays set.
     */
    private fun releaseFrame() {
        config?.frame?.release()
    }
}
