/*
 * Drives one GLSurfaceView inside the given container that is shared by two players: an MV player
 * reached through UltimateIxdeTro and a live-room player through UltimateLivePlayer. Each play
 * method first releases the other player, creates the surface and a fresh session id if needed,
 * and then starts loading with this object as the callback. playMv and playLive also stop the
 * audio PlayerManager. Pause and resume work through pending flags and the last played banner or
 * room id. Both players report back here, and these events fire the host's hooks, toast load
 * errors and resize the surface to the video's aspect ratio.
 */
package app.error

import android.opengl.GLSurfaceView
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.annotation.UiThread

import app.core2.AppConfigManager
import app.core2.UserHelper

import io.reactivex.Single

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner.VideoItemBanner
import com.dalsaria.utils.ActivityUtils
import com.dalsaria.utils.ToastUtils
import com.zaltatro.ultimatetv.IUltimateLivePlayer
import com.zaltatro.ultimatetv.IUltimateIxdeTro
import com.zaltatro.ultimatetv.UltimateLivePlayer
import com.zaltatro.ultimatetv.UltimateIxdeTro
import com.zaltatro.ultimatetv.entity.Mv
import com.zaltatro.ultimatetv.error.LoadErrorCode
import com.zaltatro.ultimatetv.error.PlayErrorCode

import scheduler.Schedulers

import java.util.UUID

import player.PlayerManager

/**
 * Implements both players' callback interfaces. playMv registers this instance with the MV player,
 * and both live play methods pass it to loadAndPlay, so the overrides below receive events from
 * both.
 */
class VideoPlayer(private val container: FrameLayout):
    IUltimateIxdeTro.Callback, IUltimateLivePlayer.Callback {

    companion object {
        const val TAG = "VideoPlayer-"
    }

    /**
     * These are optional host hooks, replaced as a set by setCallbacks. Each is invoked with ?. so
     * an unset hook is skipped.
     */
    private var prepareCallback: (() -> Unit)? = null
    private var playingCallback: (() -> Unit)? = null
    private var liveStatusCallback: ((isOpen: Boolean, videoItemBanner: VideoItemBanner) -> Unit)? = null
    private var mvPlayCallback: ((VideoItemBanner) -> Unit)? = null

    private var loadErrorCallback: (() -> Unit)? = null

    /**
     * These are guard flags. The init methods run only while the flag is false and the release
     * methods only while it is true, so repeated calls are no-ops.
     */
    var mvInitialized = false
    var liveInitialized = false
    var surfaceView: GLSurfaceView? = null

    /**
     * Set true once a banner or room is handed to a player and false on release. pauseLive leaves
     * it untouched, while pauseMv clears it through releaseMv.
     */
    var playbackActive = false

    /**
     * These are the last played targets, used by the resume methods. Each play method clears the
     * other kind of banner, and playLiveRoom also clears currentLiveBanner so resumeLive falls
     * back to the room id.
     */
    private var currentLiveBanner: VideoItemBanner? = null
    private var currentRoomId: String? = null
    private var currentMvBanner: VideoItemBanner? = null
    /**
     * Set by the pause methods and cleared by resumePending.
     */
    var liveResumePending = false
    var mvResumePending = false

    /**
     * Each init assigns a new random UUID and passes it to the matching player's init and release,
     * so each release targets the session that was started.
     */
    private var mvSessionId = ""
    private var liveSessionId = ""

    /**
     * Every argument defaults to null, so any hook not passed here is cleared rather than kept
     * from an earlier call.
     */
    fun setCallbacks(
        prepareCallback: (() -> Unit)? = null,
        playingCallback: (() -> Unit)? = null,
        liveStatusCallback: ((isOpen: Boolean, videoItemBanner: VideoItemBanner) -> Unit)? = null,
        mvPlayCallback: ((VideoItemBanner) -> Unit)? = null,
        loadErrorCallback: (() -> Unit)? = null,
    ) {
        this.prepareCallback = prepareCallback
        this.playingCallback = playingCallback
        this.liveStatusCallback = liveStatusCallback
        this.mvPlayCallback = mvPlayCallback
        this.loadErrorCallback = loadErrorCallback
    }

    /**
     * Unlike releasePlayers, this also stops the audio player.
     */
    fun releaseAll() {
        releaseLive()
        releaseMv()
        stopAudioPlayer()
    }

    fun pauseAll() {
        pauseLive()
        pauseMv()
    }

    /**
     * Only the first true flag is handled per call. If both are set, live resumes and
     * mvResumePending stays true.
     */
    fun resumePending() {
        when {
            liveResumePending -> {
                resumeLive()
                liveResumePending = false
            }
            mvResumePending -> {
                resumeMv()
                mvResumePending = false
            }
        }
    }

    /**
     * Both release methods call this, so releasing either player removes the surface the other
     * would draw on.
     */
    fun releaseSurfaceView() {
        surfaceView?.let {
            XLog.e("jdoe- releaveGlsvMv ==== ${it.measuredWidth} - ${it.measuredHeight}")
            container.removeView(surfaceView)
            surfaceView = null
        }
    }

    /**
     * Pausing an MV is a full release, so resumeMv later reloads currentMvBanner through playMv in
     * a new session.
     */
    fun pauseMv() {
        if (mvInitialized) {
            releaseMv()
            mvResumePending = true
        }
    }

    /**
     * The live player is only stopped. liveInitialized, the session and the surface stay, so
     * playLive on resume skips initLivePlayer and reuses them.
     */
    fun pauseLive() {
        if (liveInitialized) {
            UltimateLivePlayer.getInstance().stop()
            liveResumePending = true
        }
    }

    fun resumeMv() {
        currentMvBanner?.let {
            playMv(it)
        }
    }

    /**
     * A saved banner wins over a saved room id. Below KITKAT nothing is resumed.
     */
    fun resumeLive() {
        currentLiveBanner?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                playLive(it)
            }
        } ?: run {
            currentRoomId?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    playLiveRoom(it)
                }
            }
        }
    }

    fun releasePlayers() {
        releaseMv()
        releaseLive()
    }

    /**
     * Here the live session is released on the caller's thread, while releaseMv hands its release
     * to a background scheduler.
     */
    fun releaseLive() {
        if (liveInitialized) {
            XLog.e("jdoe-- stopLive $liveSessionId")
            liveInitialized = false
            releaseSurfaceView()
            playbackActive = false
            UltimateLivePlayer.getInstance().release(liveSessionId)
        }
    }

    fun stopAudioPlayer() {
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().stop()
        }
    }

    /**
     * The flag and the surface are cleared at once on the caller's thread. The player's own
     * release runs on a background scheduler with the mvSessionId taken at this call.
     */
    fun releaseMv() {
        if (mvInitialized) {
            mvInitialized = false
            releaseSurfaceView()
            playbackActive = false
            // Copied so that a later initIxdeTro assigning a new mvSessionId before the background
            // task runs cannot change which session is released.
            val sessionId = mvSessionId
            Single.just("").subscribeOn(Schedulers.background()).subscribe {
                UltimateIxdeTro.getInstance().release(sessionId)
            }
        }
    }

    /**
     * The surface is created first so that setGLSurfaceView receives a non-null view. The player
     * is marked initialized only after init.
     */
    fun initLivePlayer() {
        if (!liveInitialized) {
            createSurfaceView()
            val player = UltimateLivePlayer.getInstance()
            liveSessionId = UUID.randomUUID().toString()
            XLog.e("jdoe-- layer $liveSessionId")
            player.init(container.context,liveSessionId)
            player.setGLSurfaceView(surfaceView)
            liveInitialized = true
        }
    }

    fun initIxdeTro() {
        if (!mvInitialized) {
            createSurfaceView()
            val player = UltimateIxdeTro.getInstance()
            mvSessionId = UUID.randomUUID().toString()
            player.init(container.context,mvSessionId)
            player.setGLSurfaceView(surfaceView)
            mvInitialized = true
        }
    }

    /**
     * Creates the surface at most once and shares it between both players. It is added at index 1,
     * so the container must already hold at least one child, and the surface sits above it.
     */
    fun createSurfaceView() {
        if (surfaceView == null) {
            XLog.e("jdoe- createGlsvMv ==== ${container.measuredWidth} - ${container.measuredHeight}")
            surfaceView = GLSurfaceView(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }.also {
                container.addView(it, 1)
                it.clipRoundedCorners(20)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun playLive(videoItemBanner: VideoItemBanner?) {
        // Returns before any state changes when login is required, so whatever is currently
        // playing keeps running.
        if (!checkPlayAllowed()) return

        prepareCallback?.invoke()
        releaseMv()
        stopAudioPlayer()
        val roomId = videoItemBanner?.playId
        XLog.e("jdoe- playLive roomId $roomId")
        initLivePlayer()
        // With a null banner or a null playId, the live player is still initialized but nothing
        // loads. The saved targets and playbackActive stay as they were.
        roomId?.let {
            UltimateLivePlayer.getInstance().setReusedGLSurfaceView(surfaceView)
            UltimateLivePlayer.getInstance().loadAndPlay(it, "/v2/monitor/operationlisten", "", this)
            currentLiveBanner = videoItemBanner
            currentMvBanner = null
            playbackActive = true
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun playLiveRoom(roomId: String) {
        if (!checkPlayAllowed()) return

        prepareCallback?.invoke()
        releaseMv()
        XLog.e("jdoe- playLive roomId $roomId")
        initLivePlayer()
        surfaceView?.invalidate()
        UltimateLivePlayer.getInstance().setReusedGLSurfaceView(surfaceView)
        UltimateLivePlayer.getInstance().loadAndPlay(roomId, "/v2/monitor/operationlisten", "", this)
        // Saved for resumeLive, which uses it only while currentLiveBanner is null. The next line
        // makes sure of that.
        currentRoomId = roomId
        currentLiveBanner = null
        currentMvBanner = null
        playbackActive = true
    }

    /**
     * MV 版本播放
     */
    fun playMv(videoItemBanner: VideoItemBanner?) {
        // prepareCallback fires, live is released and audio stops even when the banner is null.
        // Only the load and the saved state depend on the banner.
        prepareCallback?.invoke()
        releaseLive()
        stopAudioPlayer()
        initIxdeTro()
        videoItemBanner?.let {
            surfaceView?.invalidate()
            // The host is told of the banner before loadMv is called.
            mvPlayCallback?.invoke(videoItemBanner)
            UltimateIxdeTro.getInstance().apply {
                addCallback(this@VideoPlayer)
                setReusedGLSurfaceView(this@VideoPlayer.surfaceView)
                loadMv(videoItemBanner.mvId, "/v2/monitor/operationlisten", "", true)
            }
            currentMvBanner = videoItemBanner
            currentLiveBanner = null
            playbackActive = true
        }
    }

    /**
     * Refuses only when the user is not logged in and a top activity exists to start the login
     * from. With no top activity, playback is allowed even while logged out.
     */
    fun checkPlayAllowed(): Boolean {
        if (!UserHelper.isUserLoggedIn()) {
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                AppConfigManager.getInstance().getEqualizerService().login(activity, null)
                return false
            }
        }
        return true
    }
    @UiThread
    fun adjustSurfaceSize(videoWidth: Int, videoHeight: Int, surfaceView: GLSurfaceView) {
        val lp = surfaceView.layoutParams as FrameLayout.LayoutParams
        // A surface already removed from the container, for example by a release before a posted
        // resize ran, is left unchanged.
        if (surfaceView.parent == null) return
        val parentWidth = (surfaceView.parent as View).measuredWidth
        val parentHeight = (surfaceView.parent as View).measuredHeight
        XLog.d("$TAG parentWidth:$parentWidth   parentHeight:$parentHeight")

        // Fits the video's aspect ratio into the parent, starting at full width and limiting by
        // height if too tall, with integer division truncating. For example, a 1080x600 parent and
        // a 1920x1080 video give a height of 1080*1080/1920 = 607, which exceeds 600, so the
        // height becomes 600 and the width 600*1920/1080 = 1066.
        if (videoHeight > 0 && videoWidth > 0) {
            lp.width = parentWidth
            lp.height = parentWidth * videoHeight / videoWidth
            if (lp.height > parentHeight){
                lp.height = parentHeight
                lp.width = parentHeight * videoWidth / videoHeight
            }
        } else {
            // Without a positive video size, a 4:3 frame is used. A 1080x600 parent gives 810
            // high, which is capped to 600 with a width of 800.
            lp.width = parentWidth
            lp.height = parentWidth * 3 / 4
            if (lp.height > parentHeight) {
                lp.height = parentHeight
                lp.width = parentHeight * 4 / 3
            }
        }
        XLog.d("$TAG >>>>>>>>>>lp.width:${lp.width}   lp.height:${lp.height}")
        //居中显示
        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        surfaceView.layoutParams = lp
        // Keeps the surface buffer at the same pixel size as the layout.
        surfaceView.holder.setFixedSize(lp.width, lp.height)

    }

    /**
     * The status reaches the host only with a saved banner. After playLiveRoom the banner is null,
     * so only playingCallback fires.
     */
    override fun OnLiveRoomStatus(isOpen: Boolean) {
        XLog.e("${TAG} OnLiveRoomStatus 是否开播： $isOpen")
        currentLiveBanner?.let { liveStatusCallback?.invoke(isOpen, it) }
        playingCallback?.invoke()
    }

    override fun OnFirstFrameRendered() {
        XLog.e("${TAG} OnFirstFrameRendered ")
        playingCallback?.invoke()
    }

    override fun onBufferingStart() {
        XLog.e("${TAG} onBufferingStart ")
    }

    override fun onBufferingUpdate(source: String?, percent: Int) {
    }

    override fun onBufferingUpdate(percent: Int) {
        XLog.e("${TAG} onBufferingUpdate $percent")
    }

    override fun onBufferingEnd() {
        XLog.e("${TAG} onBufferingEnd ")
    }

    /**
     * playingCallback fires on load errors as well as on start, so the host hears that loading
     * ended either way. The code goes to ErrorMessages.deliverMessage with a lambda that shows the
     * text on the main thread.
     */
    override fun onLoadError(errorCode: Int, msg: String) {
        XLog.e("${TAG} onLoadError $errorCode , $msg")
        playingCallback?.invoke()
        ErrorMessages.deliverMessage(errorCode) { ToastHelper.showToastOnMainThread(it) }
        loadErrorCallback?.invoke()
    }

    override fun onLoadError(code: LoadErrorCode?) {
        XLog.e(TAG ,"onLoadError errorType:${code?.type}")
        XLog.e(TAG ,"onLoadError errorCode:${code?.errorCode}")
        XLog.e(TAG ,"onLoadError message:${code?.message}")
        XLog.e(TAG ,"onLoadError extraErrorCode:${code?.extraErrorCode}")
        XLog.e(TAG ,"onLoadError extraMessage:${code?.extraMessage}")
        playingCallback?.invoke()
        // A null code is passed as -1, and this overload shows the text with ToastUtils.showShort.
        ErrorMessages.deliverMessage(code?.errorCode ?: -1) { ToastUtils.showShort(it) }
        loadErrorCallback?.invoke()
    }

    override fun onPlayComplete() {
        XLog.e("${TAG} onPlayComplete ")
        // MV playback loops: on completion the MV player restarts as long as it is still
        // initialized.
        if (mvInitialized) {
            UltimateIxdeTro.getInstance().restart()
        }
    }

    /**
     * Of the three onPlayError overloads, only this one fires playingCallback. The other two only
     * log.
     */
    override fun onPlayError(errorCode: Int, message: String?) {
        XLog.e("${TAG} onPlayError $errorCode , $message")
        playingCallback?.invoke()
    }

    override fun onPlayError(errorType: Int, errorCode: Int, message: String?) {
        XLog.e("${TAG} onPlayError $errorType , $errorCode , $message")
    }

    override fun onPlayError(code: PlayErrorCode?) {
        XLog.e(TAG ,"onPlayError errorType:${code?.type}")
        XLog.e(TAG ,"onPlayError errorCode:${code?.errorCode}")
        XLog.e(TAG ,"onPlayError message:${code?.message}")
        XLog.e(TAG ,"onPlayError extraErrorCode:${code?.extraErrorCode}")
        XLog.e(TAG ,"onPlayError extraMessage:${code?.extraMessage}")
    }

    override fun onPlayStart() {
        XLog.e("${TAG} onPlayStart ")
        playingCallback?.invoke()
    }

    override fun onPlayStop() {
        XLog.e("${TAG} onPlayStop ")
    }

    override fun onPlayPause() {
        XLog.e("${TAG} onPlayPause ")
    }

    override fun onNext(mv: Mv) {
    }

    override fun onPrepared() {
        XLog.e("${TAG} onPrepared ")
    }

    override fun onReceiveLiveSize(videoWidth: Int, videoHeight: Int) {
        XLog.e("${TAG} onReceiveLiveSize $videoWidth , $videoHeight")
        // Posted to the surface's queue so that adjustSurfaceSize runs on the UI thread. The view
        // is captured now, so if it is released before the runnable runs it has no parent and the
        // resize returns early.
        surfaceView?.let { glsv ->
            glsv.post {
                adjustSurfaceSize(videoWidth, videoHeight, glsv)
            }
        }

    }

    override fun onReceiveMvSize(videoWidth: Int, videoHeight: Int) {
        XLog.e("${TAG} onReceiveMvSize $videoWidth , $videoHeight")
        surfaceView?.let { glsv ->
            glsv.post {
                adjustSurfaceSize(videoWidth, videoHeight, glsv)
            }
        }
    }

    override fun onReceiveLiveSupportQualityInfoList(qualityInfoList: List<IUltimateLivePlayer.VideoQualityInfo?>?) {
    }

    override fun onPlayQueueModify() {
    }

    override fun onReceiveSupportQualityInfoList(qualityInfoList: List<IUltimateIxdeTro.VideoQualityInfo>?) {
        XLog.e("${TAG} onReceiveSupportQualities $qualityInfoList ")
    }

    override fun onSeekComplete() {
        XLog.e("${TAG} onSeekComplete ")
    }

    override fun onTrialPlayEnd() {
        XLog.e("${TAG} onTrialPlayEnd ")
        // Replays the current banner through playMv on the existing session, since initIxdeTro is
        // skipped while mvInitialized is true.
        if (mvInitialized) {
            playMv(currentMvBanner)
        }
    }
}
