/*
 * Hosts the karaoke player area: the video surface, lyrics, singer photo slideshow and the load,
 * error and end pages. It drives the karaoke SDK through KtvHelper and receives the SDK's
 * KtvCallback events. The host must call initViewData before initPlayer. initViewData wires the
 * view models, lifecycle observation and the LoadSir page switcher; initPlayer runs an Rx chain of
 * checks and then starts loadAndPlay2 with this view as the callback. Error callbacks only post a
 * KtvPlayerState onto a private bus, and the bus subscriber handles each one on the main thread,
 * choosing a recovery or an error page whose tag later steers onReload. A KtvRecord collects play
 * time, duration and score and is submitted when the song changes and on stop.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.MemoryCacheUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.RxBusHelper2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvEnd
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvError
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvLoadAcc
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvNoVipError
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvSimpleError
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayerBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvScoreDialog
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.TimeException
import com.dalsaria.dbmusic.model.error.ktv.InitializationErrors
import com.dalsaria.dbmusic.model.error.ktv.RecordException
import com.dalsaria.dbmusic.model.error.music.SDException
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRecord
import com.dalsaria.dbmusic.playerbase.render.AspectRatio
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.MainThreadHelper
import com.dalsaria.utils.NetworkUtils2
import com.dalsaria.utils.ThreadUtil2
import com.zaltatro.ultimatetv.KtvCallback
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo
import com.zaltatro.ultimatetv.entity.AccInfo
import com.zaltatro.ultimatetv.entity.Accompaniment as KugouAccompaniment
import com.zaltatro.ultimatetv.entity.Mv
import com.zaltatro.ultimatetv.error.LoadErrorCode
import com.zaltatro.ultimatetv.error.PlayErrorCode
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

import app.player.SimpleAnimatorListener
import util.collection.CollectionUtils
import config.ConfigManager
import app.ktv.convert.fromKugouAccompaniment
import app.ktv.convert.mergeAccompaniment
import app.ktv.convert.showLoadAccError
import app.ktv.convert.songToKugouAccompaniment
import app.ktv.convert.toKugouAccompaniment
import app.core2.AppCore
import app.core2.DeviceInfo2
import app.core2.UserHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import app.ktv2.KtvHelper
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.singer.LyricViewListener
import observer.Observer2
import org.reactivestreams.Subscription
import ktv.player.AnimViewHost
import ktv.player.KtvPlayerState
import ktv.player.ScoreStateListener
import app.report3.UmengEvents
import scheduler.Schedulers
import app.util2.FileUtils

class KtvPlayerBusinessView : FrameLayout, Callback.OnReloadListener, LifecycleObserver, AnimViewHost, KtvCallback, LyricViewListener {


    /**
     * Prefix for every log line of this view.
     */
    val TAG = "KtvPlayerBusinessView"

    /**
     * The CODE_ERROR_* values are the sourceId of a KtvPlayerState posted to rxBus. They pick the
     * branch in handlePlayerError and form the first segment of the error key built by
     * getErrorMsg.
     */
    companion object {
        val CODE_ERROR_PLAY = -12
        val CODE_ERROR_LOAD = -20
        val CODE_ERROR_REFRESH_USER = -14
        val CODE_ERROR_MV = -21
        /**
         * Precomputed error keys in the three-part "sourceId:typeId:statusCode" form that
         * getErrorMsg builds for non-play errors. For example, a load error with type 0 and status
         * 200001 gives "-20:0:200001", which onReload compares against the layout tag.
         */
        val _20_0_200003 = "${-20}:0:200003"
        val _20_0_200001 = "${-20}:0:200001"
        val _20_0_200001_01 = "${-20}:0:200001:01"
        val _20_0_10 = "${-20}:0:${-10}"

        /**
         * Maps an error key to the toast text shown by handlePlayerError. Play errors use the
         * two-part key "-12:statusCode", so play status 8 looks up "-12:8". Load errors use three
         * parts, so load type 0 with status -9 looks up "-20:0:-9". Any key that is missing gives
         * a null message, and then no toast is shown.
         */
        val mMsgInfo = LinkedHashMap<String, String>().apply {
            put(_20_0_200003, "认证失败，请重新登录")
            put(_20_0_10, "认证失败，请重新登录")
            put(_20_0_200001, "参数错误")
            put(_20_0_200001_01, "请您校正您设备的系统时间")
            put("${CODE_ERROR_LOAD}:0:${-8}", "切换下一首失败")
            put("${CODE_ERROR_LOAD}:0:${-5}", "下载K歌失败，资源链接为空")
            put("${CODE_ERROR_LOAD}:0:${-9}", "下载K歌失败，请检查网络")
            put("${CODE_ERROR_LOAD}:0:${-5}", "K歌地址为空，播放失败")
            put("${CODE_ERROR_LOAD}:0:${-1}", "下载K歌失败，请重试")
            put("${CODE_ERROR_PLAY}:${8}", "录音没有权限,请先授权！")
            put("${CODE_ERROR_PLAY}:${2}", "播放失败")
            put("${CODE_ERROR_PLAY}:${1}", "播放失败")
            put("${CODE_ERROR_PLAY}:${6}", "播放失败")
            put("${CODE_ERROR_PLAY}:${7}", "未知错误")
            put("${CODE_ERROR_PLAY}:${1020}", "录音通道异常，请在设置中关闭K歌录音:1020")
            put("${CODE_ERROR_PLAY}:${1022}", "K歌播放失败")
            put("${CODE_ERROR_PLAY}:${1024}", "录音通道异常，请在设置中关闭K歌录音:1024")
            put("${CODE_ERROR_PLAY}:${24}", "初始化音频失败，请退出重试")

            put("${CODE_ERROR_REFRESH_USER}:${200003}", "刷新用户信息失败，请重试")
            put("${CODE_ERROR_REFRESH_USER}:${200001}", "刷新用户信息失败，请重试")
            put("${CODE_ERROR_REFRESH_USER}:${-1}:${200001}", "刷新用户信息失败，请重新登录")
        }
    }


    /**
     * Event bus private to this view instance. SDK callbacks post KtvPlayerState events to it, and
     * setListener consumes them.
     */
    val rxBus by lazy { RxBusHelper2() }

    /**
     * The lateinit fields are assigned by initViewData (load service and view models), by
     * initPlayer (mSongPointView) and by initView (mBinding). Any use before those calls throws.
     */
    lateinit var mLoadService: LoadService<*>
    lateinit var mSongPointView: SongPointView
    lateinit var mKtvPlayActivityViewModel: KtvPlayActivityViewModel
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel
    lateinit var mBinding: LayoutKtvPlayerBinding


    /**
     * True only after a record permission failure (play status 8) or a RecordException from the
     * init chain. It is cleared at the start of each handled error, on a successful init and on
     * onPlayStart.
     */
    var isInitError = false
        private set

    /**
     * Ad plan id and name used by marketAdTipsClickRecord for the report and the VIP request. When
     * null, an empty string is sent instead.
     */
    var mMarketAdPlanId: String? = null
    var mMarketAdPlanName: String? = null
    /**
     * Main-thread handler used only for the delayed aspect-ratio update in onReceiveMvSize.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * True until the first onPlayStart. That first start forces accompaniment state 0, and later
     * starts reapply the state stored in the view model.
     */
    private var initAccompanimentType = true
    /**
     * Copy of the last record sent to saveKtvRecord. requestKtvRecord compares against it to skip
     * a second submit for the same accompaniment.
     */
    private var ktvTempRecord: KtvRecord? = null
    /**
     * Live record for the current song. onPlayStart and the seek observer update it; it is cloned
     * before each submit.
     */
    private val mKtvRecord = KtvRecord()

    private var mKtvPlayerOperateListener: ScoreStateListener? = null


    /**
     * Disposed in onStop.
     */
    private var mPhotosDisposable: Disposable? = null
    private var singPhotoIndex = 0
    /**
     * Read once when the view is constructed. MV playback is refused when the config forbids it or
     * when the settings' ktv play mode is off, and a later settings change is not seen by this
     * instance.
     */
    private val ifNotAllowMv = ConfigManager.getConfig().ktvNotAllowPlayMV() || !AppCore.getInstance().settings.isKtvPlayMode


    /**
     * Polling subscription that reads the lyric begin time after onPlayStart. It is disposed on
     * any play or load error, when a new poll starts, and on detach.
     */
    var countDisposable: Disposable? = null

    /**
     * Each constructor inflates the layout through initView, so mBinding is ready before any other
     * call.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    /**
     * Closes the host only when it is a KtvPlayActivity, with RESULT_CANCELED. For any other host
     * activity this does nothing.
     */
    private fun finish() {
        val activity = ViewHelper.getActivity(context)
        if (activity is KtvPlayActivity) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }


    /**
     * Returns the lookup key and its message, where the message may be null.
     */
    private fun getErrorMsg(rxEvent: KtvPlayerState): Pair<String, String?> {
        // Play errors leave out typeId. For example, sourceId -12 with status 7 gives "-12:7",
        // while sourceId -20, type 0, status -1 gives "-20:0:-1".
        val errorId = if (rxEvent.sourceId == CODE_ERROR_PLAY) {
            "${rxEvent.sourceId}:${rxEvent.statusCode}"
        } else {
            "${rxEvent.sourceId}:${rxEvent.typeId}:${rxEvent.statusCode}"
        }

        // A play status 7 whose message is exactly "start play timeout" gets its own text instead
        // of the generic entry stored for "-12:7".
        if (rxEvent.sourceId == CODE_ERROR_PLAY && rxEvent.statusCode == 7 && rxEvent.message == "start play timeout") {
            return Pair(errorId, ".播放超时,请重试")
        }
        return Pair(errorId, mMsgInfo[errorId])
    }


    /**
     * Runs on the main thread for each bus event. First it reports the error, then it tries a
     * specific recovery (VIP prompt, skip, token reset, MV fallback, time error, score lock) and
     * returns. Any case that falls through shows the LayoutKtvError page, unless a simple or
     * no-VIP error page is already up.
     */
    private fun handlePlayerError(subscription: Subscription, playerState: KtvPlayerState) {
        XLog.e("$TAG handlePlayerError $playerState")
        AppCore
                .getInstance()
                .cacheManager
                .musicOperate
                .onKtvAccompanyErrorEvent(
                        playerState.sourceId.toString(),
                        playerState.typeId.toString(),
                        playerState.statusCode.toString(),
                        playerState.message,
                        ktvPlayerViewModel.currentSong.value
                )
        // Requests the next bus event before handling this one, so the many early returns below
        // never stop later events from being delivered.
        subscription.request(1L)

        // Reset here so that only the record-permission branch below can leave the flag set.
        isInitError = false
        when (playerState.sourceId) {
            CODE_ERROR_PLAY -> {
                when (playerState.statusCode) {
                    8 -> {
                        XLog.i("录音没有权限,请先授权！")
                        isInitError = true
                        errorListener.invoke(RecordException())
                        return

                    }
                    1 -> {
                        XLog.i("文件不存在！")

                    }
                    2 -> {
                        XLog.i("不支持的格式！")

                    }
                    5 -> {
                        XLog.i("连接失败！")
                    }
                    7 -> {
                        XLog.i("未知错误！")
                    }
                    1022 -> {
                        XLog.i("伴奏播放失败！")
                    }
                    1024 -> {
                        XLog.i("录音器录制异常建议重唱！")
                    }
                }
            }
            CODE_ERROR_LOAD -> {
                val accInfoType = playerState.typeId
                val statusCode = playerState.statusCode
                // Load errors of type 12 are ignored completely: no page change and no toast.
                if (accInfoType == 12) {
                    return
                }
                // Status 200003 is treated as an expired token whatever the type. The code pauses
                // any playback, switches to visitor mode and hands the host a
                // TokenExpiredException.
                if (statusCode == 200003) {
                    if (KtvHelper.isPlaying4()) {
                        KtvHelper.pausePlayback()
                    }
                    // token 过期
                    AppCore.getInstance().cacheManager.musicOperate.switchVisitor()
                    errorListener.invoke(TokenExpiredException())
                    return
                }

                when (accInfoType) {
                    0 -> { // 伴奏
                        when (statusCode) {
                            -4 -> {
                                // Status -4 on the accompaniment shows the simple error page. That
                                // page then blocks the generic error page (see the check after the
                                // when), and the VIP purchase flow starts.
                                mLoadService.showCallback(LayoutKtvSimpleError::class.java)
                                mLoadService.showLoadAccError(ResourceUtils2.getStringSafe(R.string.please_recharge_member))
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.please_recharge_member))
                                handleVip()
                                return
                            }
                            -1 -> {
                                XLog.e("下载伴奏失败，请重试")
                            }
                            -5 -> {
                                XLog.e("伴奏地址为null=${(ktvPlayerViewModel.currentSong.value ?: "")}")
                                ToastHelper.showToastOnMainThread("该歌曲暂无K歌，自动为您切换下一曲")
                                AppCore.getInstance().cacheManager.musicOperate.onKtvAccompanyIsNullEvent(ktvPlayerViewModel.currentSong.value)

                                // Skips to the next song. When the queue is empty, the toast and
                                // finish run 300 ms later on this view's message queue.
                                ktvPlayerViewModel.fetchAccompaniment { empty, _ ->
                                    if (empty) {
                                        postDelayed({
                                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_song_list_empty))
                                            finish()
                                        }, 300)
                                    }
                                }
                                return
                            }
                            -10 -> {
                                XLog.e("onLoadError，未登陆或过期，无法进行K歌，请先登陆！")
                                AppCore.getInstance().cacheManager.musicOperate.switchVisitor()
                                errorListener.invoke(TokenExpiredException())
                                return
                            }
                            -6 -> {
                                handlerMvError()
                                return
                            }
                            // A 200001 status becomes a TimeException only when the message names
                            // the timestamp rule or the device clock is earlier than the fixed
                            // cutoff. Otherwise it falls through to the generic error page with
                            // key "-20:0:200001", and that key makes onReload refresh global and
                            // user info before retrying.
                            200001 -> {
                                val message = playerState.message
                                if ((message != null && message.contains("field:timestamp,rule:timestamp"))
                                        || System.currentTimeMillis() < 1591703472000L) {
                                    if (KtvHelper.isPlaying4()) {
                                        KtvHelper.pausePlayback()
                                    }
                                    errorListener.invoke(TimeException())
                                    return
                                }
                            }
                        }
                    }
                    // Every MV load error, whatever its status, falls back to the photo background
                    // and never shows an error page.
                    1 -> { // mv
                        when (statusCode) {
                            -6 -> {
                                XLog.e("mv地址为空")
                            }
                            -1 -> {
                                XLog.e("mv 返回失败")
                            }
                        }
                        handlerMvError()
                        return
                    }
                    2 -> { // 歌词
                        if (statusCode != 0) {
                            XLog.e("歌词加载失败")
                        }
                        return
                    }
                    // A pitch-line failure, or any type-3 event, locks the activity view model and
                    // turns scoring off through the listener, while playback goes on.
                    3 -> { // 音高线
                        if (statusCode != 0) {
                            XLog.e("音高线加载失败")
                        }
                        mKtvPlayActivityViewModel.setLocked(true)
                        mKtvPlayerOperateListener?.operateScoreState(false)
                        return
                    }
                    // Type 4 stops the photo switcher whatever the status.
                    4 -> { // 歌手写真
                        mBinding.singerPhotoSwitcher.stop()
                        if (statusCode != 0) {
                            XLog.e("歌手写真加载失败")
                        }
                        return
                    }
                    // Type 10 with status -1 uses the no-VIP page, so onReload takes the VIP
                    // purchase path instead of a plain retry.
                    10 -> {
                        if (statusCode == -1) {
                            mLoadService.showCallback(LayoutKtvNoVipError::class.java)
                            mLoadService.showLoadAccError(ResourceUtils2.getStringSafe(R.string.please_recharge_member))
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.please_recharge_member))
                            handleVip()
                            return
                        }
                    }
                    11 -> {
                        if (statusCode == -1) {
                            XLog.e("onLoadError，未登陆或过期，无法进行K歌，请先登陆！")
                            AppCore.getInstance().cacheManager.musicOperate.switchVisitor()
                            errorListener.invoke(TokenExpiredException())
                            return
                        }
                    }
                    else -> {
                        if (statusCode == 200003) {
                            XLog.e("onLoadError，未登陆或过期，无法进行K歌，请先登陆！")
                            AppCore.getInstance().cacheManager.musicOperate.switchVisitor()
                            errorListener.invoke(TokenExpiredException())
                            return
                        }
                        // Status -2 on any other type is reported as an initialization error, with
                        // no page change here.
                        if (statusCode == -2) {
                            errorListener.invoke(InitializationErrors())
                            return
                        }
                    }
                }
            }
            // An MV playback error from onMvPlayError only swaps the video for the photo
            // background.
            CODE_ERROR_MV -> {
                handlerMvError()
                return
            }

        }


        // currentCallback holds the class of the page on screen. The simple and no-VIP error pages
        // have their own recovery, so the generic error page must not replace them.
        val layout = mLoadService.currentCallback
        if (TextUtils.equals(layout.name, LayoutKtvSimpleError::class.java.name)) {
            return
        }
        if (TextUtils.equals(layout.name, LayoutKtvNoVipError::class.java.name)) {
            return
        }


        // Marks the player state as ERROR before the generic error page appears.
        ktvPlayerViewModel.updatePlayerState("ERROR")
        mLoadService.showCallback(LayoutKtvError::class.java)


        val pair = getErrorMsg(playerState)
        val errorId = pair.first
        val errorMsg = pair.second

        // The tag holds the error key so that onReload can tell the 200001 case apart. The surface
        // error callback in setListener does not change this tag.
        mLoadService.loadLayout.tag = errorId
        // The page callback moves focus to the retry button and shows all three code parts, even
        // for play errors whose lookup key left out typeId.
        mLoadService.setCallBack(LayoutKtvError::class.java) { _, view ->
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
            view.findViewById<TextView>(R.id.layout_code_tv)!!.text = "错误码：${playerState.sourceId}:${playerState.typeId}:${playerState.statusCode}"
        }

        // Only errors that have an entry in mMsgInfo (or the timeout special case) produce a
        // toast.
        if (errorMsg != null) {
            ToastHelper.showToastOnMainThread(errorMsg)
        }
    }

    /**
     * Re-posts itself to the main thread when called from elsewhere. It hides the surface as
     * INVISIBLE and starts the photo switcher, then reports playingState true.
     */
    private fun handlerMvError() {
        if (!MainThreadHelper.isMainThread()) {
            MainThreadHelper.post {
                handlerMvError()
            }
            return
        } else {
            ViewHelper.invisible(mBinding.mvSurface)
            this.mBinding.singerPhotoSwitcher.start()
            ktvPlayerViewModel.playingState.postValue(true)
        }
    }

    /**
     * Shows the loading page and runs the checks one after another on the io scheduler: login,
     * permission, storage, SDK init, player init, network. If every check passes, it starts
     * loadAndPlay2 on the main thread; the first failure goes to errorListener and shows the
     * simple error page. It stores the listeners and the point view, which handleRetryCurrentPlay
     * and the VIP flows reuse, so this must run once before those.
     */
    fun initPlayer(builder: KtvHelper.KtvBuilder, mSongPointView: SongPointView, errorListener: (p: RxCompatException) -> Unit, ktvInitCallBack: (i: Int) -> Unit, useNewSurface: Boolean) {
        this.errorListener = errorListener
        this.mSongPointView = mSongPointView
        this.ktvInitCallBack = ktvInitCallBack

        XLog.i("$TAG 初始化:$builder")
        mLoadService.showCallback(LayoutKtvLoadAcc::class.java)

        Single.just("")
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // A user who is not logged in fails at once with TokenExpiredException, before
                    // any permission or SDK work.
                    if (UserHelper.isUserLoggedIn()) {
                        Single.just(true)
                    } else {
                        Single.error<Boolean> {
                            TokenExpiredException()
                        }
                    }
                }
                .delay(50, TimeUnit.MILLISECONDS)
                .flatMap {
                    // autoPlay stays false until the permission request succeeds. While it is
                    // false, onStop neither submits the record nor releases the player.
                    ktvPlayerViewModel.autoPlay = false
                    AppCore
                            .getInstance()
                            .cacheManager
                            .musicOperate
                            .requestPermission()
                            .doOnSuccess {
                                XLog.i("$TAG 初始化：请求授权:(${it})")
                                ktvPlayerViewModel.autoPlay = true
                            }
                }
                .flatMap {
                    // Free space is converted from bytes to MB by dividing twice by 1024. For
                    // example, 60 MB left shows a warning toast and the chain goes on, 15 MB fails
                    // with SDException, and when no external storage is mounted the check passes.
                    Single.create<Boolean> { emitter ->
                        // 检查SD卡容量是否满足条件
                        if (FileUtils.isExternalStorageMounted()) {
                            XLog.d(TAG, "sd is exist.")
                            val sdCvail = FileUtils.getExternalStorageAvailableSpace() / 1024 / 1024
                            XLog.i("设备空间大小：$sdCvail,当前内存大小:${MemoryCacheUtils.getCachedSizeMb()}")
                            when {
                                sdCvail < 20 -> { // 空间不足无法进行K歌
                                    emitter.onError(SDException())
                                }
                                sdCvail < 100 -> { //  空间不充足,但是可以K歌
                                    ToastHelper.showToastOnMainThread("设备SD卡存储空间剩余容量不多，请及时清理")
                                    emitter.onSuccess(true)
                                }
                                else -> { //  空间充足
                                    emitter.onSuccess(true)
                                }
                            }
                        } else {
                            XLog.d(TAG, "sd not exist.")
                            emitter.onSuccess(true)
                        }
                    }
                }
                .flatMap {
                    AppCore.getInstance().cacheManager.musicOperate.requestInitTvSdk()
                            .doOnSuccess {
                                XLog.i("$TAG 初始化:初始化SDK:$it")
                            }
                }
                .flatMap {
                    XLog.e("$TAG 开始初始化")
                    val isAudioRecordSupport = DeviceInfo2.getInstance().isAudioRecordSupport//录音通道是否正常
                    val hasOpen = AppCore.getInstance().settings.isKtvRecordState
                    // The player is initialized with this view's caller id and with recording
                    // requested only if the setting, the score permission and device record
                    // support all hold. The result code decides whether the chain goes on.
                    Single.just(KtvHelper.initPlayer(hasCode, hasOpen && ConfigManager.hasScorePermission() && isAudioRecordSupport))
                            .doAfterSuccess {
                                XLog.e("$TAG 初始化成功")
                                // The GL surface is attached only after init succeeds, and always
                                // as a reused surface (useNewSurface is false at every call shown
                                // here).
                                initKtvView(useNewSurface)
                                XLog.e("$TAG 初始化 Ktv " +
                                        "录音状态" +
                                        " 是否打开 ： ${it == 0}" +
                                        ":sdk录音功能是否可用：$isAudioRecordSupport" +
                                        ":当前是否有评分权限：${ConfigManager.hasScorePermission()}" +
                                        ":hasOpen=$hasOpen"
                                )
                            }
                            .flatMap {
                                // The host receives the raw init code on the main thread, even
                                // when that code ends the chain.
                                Schedulers.main().createWorker().schedule {
                                    ktvInitCallBack.invoke(it)
                                }
                                // Codes 0 and 1 go on. Any other code fails with a RecordException
                                // carrying builder.accId, or the accompaniment's accId when
                                // builder.accId is empty.
                                if (it == 0 || it == 1) {
                                    Single.just(true)
                                } else {
                                    Single.error<Boolean> {
                                        RecordException().apply {
                                            accId = if (TextUtils.isEmpty(builder.accId)) {
                                                builder.accompaniment.accId
                                            } else {
                                                builder.accId
                                            }
                                        }
                                    }
                                }
                            }
                }
                .flatMap {
                    // Network is checked last, so a device that is offline still runs all the
                    // earlier steps before failing with NetErrorException.
                    if (NetworkUtils2.isConnected()) {
                        Single.just(true)
                    } else {
                        Single.error<Boolean> { NetErrorException() }
                                .doOnSuccess {
                                    XLog.i("$TAG 初始化：检查网络：${it}")
                                }
                    }
                }
                .compose(KtvRequestHelper.createBoolRetry())
                .toObservable()
                // builds a consumer without invoking it
                .doOnSubscribe { Consumer<Disposable> { d -> ktvPlayerViewModel.addDisposable(d) } }
                .doOnNext {
                    // A karaoke VIP plays with an empty free token set on the builder.
                    if (UserHelper.isCurrentUserKtvVip()) {
                        builder.setFreeToken("")
                    }
                }
                .doOnNext {
                    // High accompaniment quality is switched on before loading if it is not
                    // already on.
                    if (!KtvHelper.isHqAccQuality2()) {
                        XLog.e("切换高音质K歌：${KtvHelper.setHqAccQuality2(true)}")
                    }
                }
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<Boolean>() {
                    override fun onNext(t: Boolean) {
                        XLog.i("$TAG 初始化:开始播放K歌:${builder.toString()}")
                        isInitError = false
                        // The builder gets this view's context, the saved MV quality, this view as
                        // the KtvCallback, and the lyric and point views. After that the websocket
                        // state is pushed.
                        KtvHelper.loadAndPlay2(builder.setContext(context)
                                .setMvQuality3(AppCore.getInstance().settings.getDefaultQuality())
                                .setKtvCallback3(this@KtvPlayerBusinessView)
                                .setLyricView(mBinding.lyricView)
                                .setPointView(mSongPointView))
                        initWebSocketService()
                    }

                    override fun onError(throwable: RxCompatException) {
                        throwable.printStackTrace()
                        // Only a RecordException marks an init error. Other failures, such as a
                        // token, SD or network failure, leave isInitError false.
                        isInitError = throwable is RecordException
                        errorListener.invoke(throwable)
                        mLoadService.showCallback(LayoutKtvSimpleError::class.java)
                    }

                    override fun onSubscribe(d: Disposable) {
                        ktvPlayerViewModel.addDisposable(d)
                    }
                })


    }

    /**
     * Caller id given to KtvHelper.initPlayer and later to releaseForCaller in onStop, so the
     * release matches this view's own init.
     */
    private val hasCode: String
        get() {
            return this.hashCode().toString()
        }

    /**
     * Restarts the full init chain with the listeners saved by the earlier initPlayer call,
     * creating no new surface.
     */
    private fun handleRetryCurrentPlay(builder: KtvHelper.KtvBuilder) {
        initPlayer(builder, mSongPointView, errorListener, ktvInitCallBack, false)
    }

    /**
     * A new surface is passed when useNewSurface is true; otherwise the surface is handed over as
     * a reused one.
     */
    fun initKtvView(useNewSurface: Boolean) {
        if (useNewSurface) {
            KtvHelper.setGLSurfaceView2(mBinding.mvSurface)
        } else {
            KtvHelper.setReusedGLSurfaceView2(mBinding.mvSurface)
        }
    }

    /**
     * Inflates the layout into this FrameLayout and binds it.
     */
    fun initView(context: Context) {
        mBinding = LayoutKtvPlayerBinding.bind(View.inflate(context, R.layout.layout_ktv_player, this))
    }

    /**
     * Must run before initPlayer. Both view models come from the activity scope, so they are
     * shared with the activity. The LoadSir service wraps playerFrame with this view as the reload
     * listener and shows the accompaniment-loading page first.
     */
    fun initViewData(activity: FragmentActivity) {
        mKtvPlayActivityViewModel = ViewModelProviders.of(activity).get(KtvPlayActivityViewModel::class.java)

        ktvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)
        // On each new current song, the loading page and the album art come up. The previous
        // song's record is cloned and submitted while the record still holds an accompaniment;
        // next() clears it first, so a skip does not submit twice.
        ktvPlayerViewModel.observeCurrentSong(activity) {
            if (it != null) {
                mLoadService.showCallback(LayoutKtvLoadAcc::class.java)
                mBinding.singerPhotoSwitcher.loadLeaflet(it.accompaniment?.albumImg)
            }
            if (mKtvRecord.accompaniment != null) {
                val record = mKtvRecord.clone()
                requestKtvRecord(record)
            }
        }

        // On each seek position, the code stores the play time and reads the SDK duration only
        // while it is still 0 (onPlayStart resets it to 0 on song change). It refreshes the
        // average score and restarts the lyric countdown from the new position.
        ktvPlayerViewModel.observeSeekPosition(activity) {
            XLog.i("Ktv 的播放进度：$it")
            val playTime = it
            mKtvRecord.playTime = playTime
            if (mKtvRecord.duration == 0L) {
                mKtvRecord.duration = KtvHelper.getPlayDurationMs2()
            }
            mKtvRecord.score = KtvHelper.getAverageScore2()
            mBinding.lyricCountView.run {
                resetLightPaint()
                observerCounting(mKtvRecord.playTime, mKtvRecord.duration)
            }
        }

        activity.lifecycle.addObserver(this)

        mLoadService = LoadSir.beginBuilder()
                .addCallback(LayoutKtvLoadAcc())
                .addCallback(LayoutKtvNoVipError())
                .addCallback(LayoutLoading())
                .addCallback(LayoutKtvError())
                .addCallback(LayoutKtvEnd())
                .addCallback(LayoutKtvSimpleError())
                .addCallback(LayoutNetError())
                .addCallback(LayoutEmpty())
                .setDefaultCallback(LayoutKtvLoadAcc::class.java)
                .build()
                .register(mBinding.playerFrame, this@KtvPlayerBusinessView)

        val isAudioRecordSupport = DeviceInfo2.getInstance().isAudioRecordSupport
        // Scoring needs the record setting, the score permission and device record support
        // together. Only then does the loading state drive the visibility of closeText, which is
        // shown when not loading.
        val openScore = AppCore.getInstance().settings.isKtvRecordState && ConfigManager.hasScorePermission() && isAudioRecordSupport
        if (openScore) {
            ktvPlayerViewModel.observeLoading(activity) {
                ViewHelper.setVisible(mBinding.closeText, !it)
            }
        }


        // Lyric visibility and the countdown view both follow the saved lyric switch.
        val isLyricOn = AppCore.getInstance().settings.isKtvLyricSwitchOn
        operateLyricSwitch(isLyricOn)
        setLyricVisible(isLyricOn)
        showMarketTipsView()
        // The bus handler uses the view models and mLoadService set above.
        setListener()
    }

    /**
     * Reports the ad click, then opens the VIP purchase flow with the ad plan id. It returns early
     * when the KtvPlayActivity host is already finishing.
     */
    fun marketAdTipsClickRecord() {
        //上报 埋点
        MusicRecordWrapper.createRecord()
                .setTopic("dbyy_adv")
                .setFunction("adv")
                .addPageName("dbyy_karaoke_play")
                .addAdvPosition("fly_adv")
                .addAdvContent(if (mMarketAdPlanName == null) "" else mMarketAdPlanName!!)
                .addAdvId(if (mMarketAdPlanId == null) "" else mMarketAdPlanId!!)
                .setActionClick()
                .submit()

        XLog.d(TAG, "handleVip")
        if (ViewHelper.getActivity(context).let {
                    it is KtvPlayActivity && it.isFinish
                }) {
            return
        }
        AppCore.getInstance().cacheManager.musicOperate.requestKtvVip("page_IxdeTro_pay_guide", if (!TextUtils.isEmpty(mMarketAdPlanId)) {
            mMarketAdPlanId!!
        } else {
            ""
        })
                .subscribe(object : Observer2<Boolean>() {
                    override fun onSubscribe(d: Disposable) {
                        ktvPlayerViewModel.addDisposable(d)
                    }

                    // On success, waits 1000 ms and rebuilds the builder from the current song. A
                    // missing song gives token time 0 and a null accompaniment. Then it re-runs
                    // initPlayer and hides the ad layout.
                    override fun onSuccess(t: Boolean) {
                        postDelayed({
                            XLog.d(TAG, "handleVip isKtvUser true")
                            initPlayer(KtvHelper.KtvBuilder.create()
                                    .setTokenTime(ktvPlayerViewModel.currentSong.value?.insertionTime ?: 0L)
                                    .setAccompaniment(ktvPlayerViewModel.currentSong.value?.accompaniment?.toKugouAccompaniment()),
                                    mSongPointView,
                                    errorListener,
                                    ktvInitCallBack, false)
                            ViewHelper.hide(mBinding.adLayout)
                        }, 1000)
                    }
                })
    }

    /**
     * Opens the VIP purchase flow tagged with from, unless the KtvPlayActivity host is finishing.
     * The request is added to the view model's disposables.
     */
    fun handleVip(from: String = "acc") {
        XLog.d(TAG, "handleVip")
        if (ViewHelper.getActivity(context).let {
                    it is KtvPlayActivity && it.isFinish
                }) {
            return
        }
        AppCore.getInstance().cacheManager.musicOperate.requestKtvVip(from, "")
                .subscribe(object : Observer2<Boolean>() {
                    override fun onSubscribe(d: Disposable) {
                        ktvPlayerViewModel.addDisposable(d)
                    }

                    override fun onSuccess(t: Boolean) {
                        postDelayed({
                            // One second after the flow returns, the current VIP status is checked
                            // again. A VIP gets the player re-initialized for the current song and
                            // the ad hidden; anyone else has the activity closed.
                            if (UserHelper.isCurrentUserKtvVip()) {
                                XLog.d(TAG, "handleVip isKtvUser true")
                                initPlayer(KtvHelper.KtvBuilder.create()
                                        .setTokenTime(ktvPlayerViewModel.currentSong.value?.insertionTime ?: 0L)
                                        .setAccompaniment(ktvPlayerViewModel.currentSong.value?.accompaniment?.toKugouAccompaniment()),
                                        mSongPointView,
                                        errorListener,
                                        ktvInitCallBack, false)
                                ViewHelper.hide(mBinding.adLayout)
                            } else {
                                XLog.d(TAG, "finish handleVip isKtvUser true")
                                finish()
                            }
                        }, 1000)
                    }
                })
    }


    /**
     * Fades the ad layout to alpha 0 over 200 ms and hides it at the end. This only runs when it
     * is VISIBLE.
     */
    fun hideMarketTipsView() {
        if (tipsViewIsShow()) {
            mBinding.adLayout.animate().alpha(0F).setDuration(200).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    ViewHelper.hide(mBinding.adLayout)
                }
            }).start()
        }
    }

    /**
     * Stored by setOtherViewIsShowCallBack.
     */
    var otherIsShowListener: (() -> Boolean) = { false }
    /**
     * Called from setVisibility with true only for VISIBLE.
     */
    var listener: (p: Boolean) -> Unit = { }
    /**
     * Both callbacks are no-ops until initPlayer replaces them.
     */
    private var errorListener: (p: RxCompatException) -> Unit = { }
    private var ktvInitCallBack: (i: Int) -> Unit = { }


    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        listener.invoke(visibility == View.VISIBLE)
    }


    /**
     * Removes all child views and stops the lyric-begin polling when the view leaves the window.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XLog.i("$TAG onDetachedFromWindow")
        removeAllViews()
        countDisposable?.dispose()
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadError(type: Int, code: Int, message: String?) {
        XLog.e("$TAG onLoadError:$type:$code")
    }

    @SuppressLint("SetTextI18n")
    override fun onLoadProgressUpdate(progress: Int) {
        XLog.i("$TAG onLoadProgressUpdate:$progress")
        // Brings back the loading page if another page is showing, so progress is always shown on
        // the loading page.
        if (mLoadService.currentCallback != LayoutKtvLoadAcc::class.java) {
            mLoadService.showCallback(LayoutKtvLoadAcc::class.java)
        }

        // Progress of 100 or more shows the content page. Lower values update the text on the main
        // thread, clamped at 0, so -3 shows "0%", and the player state is set to LOAD.
        if (progress >= 100) {
            mLoadService.showSuccess()
        } else {
            MainThreadHelper.post {
                mLoadService.setCallBack(LayoutKtvLoadAcc::class.java) { _, view ->
                    val proView = view.findViewById<TextView>(R.id.layout_ktv_load_acc_pro)!!
                    proView.text = "${progress.coerceAtLeast(0)}% 歌曲正在加载中"
                }
            }
            ktvPlayerViewModel.updatePlayerState("LOAD")
        }
    }

    override fun onMvComplete() {
        XLog.i("$TAG onMvComplete")
        switchBgOrVideo(false, false)
    }

    override fun onMvPlayError(code: Int, msg: String?) {
        XLog.i("$TAG onMvPlayError$code:$msg")
        // MV errors go through the bus as CODE_ERROR_MV, which handlePlayerError turns into the
        // photo fallback.
        rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_MV, statusCode = code, message = msg)))
        UmengEvents.reportKugouError("ktv-mv", "code:$code,msg:$msg")
    }

    /**
     * When the saved MV quality is not among the supported ones, the highest supported value is
     * chosen, saved and applied. For example, with supported [1, 3, 2] and saved 4, the loop picks
     * 3.
     */
    override fun onMvPlayStart() {
        XLog.i("$TAG onMvPlayStart")
        //处理当前的画质
        val list = KtvHelper.getSupportedQualities()
        val defaultQuality = AppCore.getInstance().settings.getDefaultQuality()
        XLog.i("$TAG defaultQuality:$defaultQuality")
        if (!list.contains(defaultQuality)) {
            var maxQuality = -1
            for (i in list) {
                if (maxQuality == -1) {
                    maxQuality = i
                } else {
                    if (maxQuality < i) {
                        maxQuality = i
                    }
                }
            }
            XLog.i("$TAG maxQuality:$maxQuality")
            if (maxQuality != defaultQuality) {
                AppCore.getInstance().settings.setDefaultQuality(maxQuality)
                KtvHelper.setMvQuality2(maxQuality)
            }
        }
    }

    /**
     * Clears isFistResume, so the next onResume restarts playback instead of only notifying the
     * SDK.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        XLog.i("$TAG onPause")
        this.isFistResume = false
        KtvHelper.notifyViewPaused()
    }

    /**
     * Sets the COMPLETE state, then on the main thread hides the surface and either shows the
     * score dialog or goes straight to the next song. The dialog appears only when initType is 0
     * and score recording is on.
     */
    override fun onPlayComplete() {
        XLog.t().i("$TAG onPlayComplete")
        ktvPlayerViewModel.updatePlayerState("COMPLETE")
        MainThreadHelper.post {
            ViewHelper.invisible(mBinding.mvSurface)
            if (ktvPlayerViewModel.initType.value == 0 && AppCore.getInstance().settings.isScoreRecordOn) {
                val scoreLevel = KtvHelper.getScoreLevel2()
                val totalScore = KtvHelper.getTotalScore2()

                val dialog = KtvScoreDialog.create(context, scoreLevel, totalScore)
                dialog.setConfirmListener {
                    next()
                    // The dismiss listener is removed before each button's own dismiss, so confirm
                    // calls next() once and cancel replays without also skipping. Dismissing any
                    // other way runs next().
                    dialog.setOnDismissListener(null)
                    dialog.dismiss()
                }
                dialog.setCancelListener {
                    replay()
                    dialog.setOnDismissListener(null)
                    dialog.dismiss()
                }

                dialog.setOnDismissListener {
                    next()
                }
                dialog.show()
            } else {
                next()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayError(code: Int, msg: String?) {
        XLog.i("$TAG onPlayError:$code:$msg")
        countDisposable?.dispose()
        // Legacy play error, forwarded to the bus as CODE_ERROR_PLAY with the SDK code as
        // statusCode.
        rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_PLAY, statusCode = code, message = msg)))
        UmengEvents.reportKugouError("ktv-play", "code:$code,msg:$msg")
    }

    override fun onPlayPause() {
        XLog.i("$TAG onPlayPause:")
        ktvPlayerViewModel.updatePlayerState("PAUSE")
    }

    /**
     * Volumes are applied once the player is prepared.
     */
    override fun onPlayPrepared() {
        XLog.i("$TAG onPlayPrepared")
        initVolume()
    }

    /**
     * Shows the content page and sets the START state. It applies the accompaniment state,
     * refreshes the live record, and starts lyric-begin polling for songs with a pitch line.
     */
    override fun onPlayStart() {
        this.isInitError = false

        XLog.i("$TAG onPlayStart")
        if (mLoadService.currentCallback != SuccessCallback::class.java) {
            mLoadService.showSuccess()
        }
        ktvPlayerViewModel.updatePlayerState("START")

        // The first start of this view forces state 0 in both the view model and the SDK. Later
        // starts push the view model's current value, which must be set by then because of the !!
        // access.
        if (initAccompanimentType) {
            MainThreadHelper.post {
                ktvPlayerViewModel.accState.value = 0
            }
            KtvHelper.setAccState2(0)
            initAccompanimentType = false
            XLog.i("$TAG onPlayStart 设置原唱类型1： ${0}")
        } else {
            XLog.i("$TAG onPlayStart 设置原唱类型2： ${ktvPlayerViewModel.accState.value!!}")
            KtvHelper.setAccState2(ktvPlayerViewModel.accState.value!!)
        }

        // A change of accompaniment id resets the listen timestamp and the duration, so the seek
        // observer reads the new duration. A restart of the same song keeps both values.
        val accompaniment: Accompaniment? = KtvHelper.getPlayingAccompaniment()?.fromKugouAccompaniment()

        if (!TextUtils.equals(mKtvRecord.accompaniment?.accId, accompaniment?.accId)) {
            mKtvRecord.lvt = System.currentTimeMillis()
            mKtvRecord.duration = 0L
        }
        mKtvRecord.accompaniment = accompaniment
        KtvHelper.getSupportedQualities()?.forEach {
            XLog.i("$TAG:当前伴奏的mv可以看到的画质列表：supportQualities：$it")
        }

        // Only songs with hasPitch 1 use the countdown. Other songs turn it off.
        if (mKtvPlayActivityViewModel.currentSong?.accompaniment?.hasPitch == 1) {
            val accId = mKtvPlayActivityViewModel.currentSong?.accompaniment?.getAccId() ?: ""
            // Polling starts once per accompaniment id. A repeated onPlayStart for the same song,
            // such as after a pause, keeps the value already read.
            if (TextUtils.equals(mTempFilterKtvSongBeanInfo, accId)) {
                return
            }
            mTempFilterKtvSongBeanInfo = accId
            countDisposable?.dispose()
            // Polls every 200 ms and writes the lyric begin time each tick. takeUntil stops after
            // the first tick where the begin time is above 0 or the tick index passes 20. At most
            // 22 ticks run (index 0 to 21), which is about 4.4 s.
            countDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                    .takeUntil(Predicate<Long> {
                        KtvHelper.getLyricBeginTimeMs2() > 0 || it > 20
                    })
                    .observeOn(Schedulers.main())
                    .subscribe {
                        val lyricBeginTimeMs = KtvHelper.getLyricBeginTimeMs2()
                        XLog.i("$TAG onLoadProgressUpdate:lyricBeginTimeMs:$lyricBeginTimeMs")
                        mBinding.lyricCountView.lyricBeginTime = lyricBeginTimeMs
                    }
        } else {
            XLog.i("$TAG onLoadProgressUpdate:lyricBeginTimeMs:当前歌曲不存在高音线${mKtvPlayActivityViewModel.currentSong}")
            operateLyricSwitch(false)
        }
    }

    /**
     * Accompaniment id for which lyric-begin polling was last started.
     */
    var mTempFilterKtvSongBeanInfo = ""

    /**
     * Merges the SDK's accompaniment data into the current song, and posts its duration to
     * selectedIndex.
     */
    override fun onReceiveAccompaniment(p0: KugouAccompaniment) {
        XLog.i("$TAG onReceiveAccompaniment:${p0}")
        ktvPlayerViewModel.currentSong.value?.accompaniment?.mergeAccompaniment(p0)
        ktvPlayerViewModel.selectedIndex.postValue(p0.duration)
    }

    /**
     * A null MV, or any MV when ifNotAllowMv holds, shows the photo background; the disallowed
     * case also disables MV in the SDK.
     */
    override fun onReceiveMv(mv: Mv?) {
        XLog.i("$TAG  onReceiveMv:$mv:-->当前的画质mvQuality:${KtvHelper.getMvQuality2()}")
        if (mv == null) {
            switchBgOrVideo(false)
        } else {
            if (ifNotAllowMv) {
                KtvHelper.disableMv()
                switchBgOrVideo(false)
            } else {
                switchBgOrVideo(true)
            }
        }
    }

    /**
     * Shows the video, then sets the aspect ratio after 400 ms. All earlier pending messages on
     * mHandler are removed first, so only the latest size is applied. A portrait 720x1280 uses
     * FILL_HEIGHT; 1920x1080 or a square uses FILL_PARENT.
     */
    @MainThread
    override fun onReceiveMvSize(width: Int, height: Int) {
        XLog.i("$TAG onReceiveMvSize $width:$height")

        switchBgOrVideo(true)

        mHandler.removeCallbacksAndMessages(null)

        mHandler.postDelayed({
            if (width < height) {
                this.mBinding.mvSurface.updateAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT)
            } else {
                this.mBinding.mvSurface.updateAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
            }
        }, 400)
    }

    override fun onReceiveSingerPhotos(info: SingerPhotoInfo?) {
        XLog.i("$TAG onReceiveSingerPhotos:$info")
        val photos = mutableListOf<String>()
        // With no photo list, a single image is used: the singer image first, then the album
        // image. When neither exists, the three bundled default singer drawables are used, as
        // android.resource URIs.
        if (info == null || info.list.isEmpty()) {
            val albumImg = ktvPlayerViewModel.currentSong.value?.accompaniment?.albumImg
            val singerImg = info?.singerImg
            if (!TextUtils.isEmpty(singerImg)) {
                XLog.i("$TAG photos add singerImg $singerImg")
                photos.add(singerImg!!)
            } else if (!TextUtils.isEmpty(albumImg)) {
                XLog.i("$TAG photos add albumImg $albumImg")
                photos.add(albumImg!!)
            } else {
                XLog.i("$TAG photos add screenSingers")
                photos.add(Uri.parse("android.resource://com.dalsaria.dbmusic/${R.drawable.screen_saver_default_singer1}").toString())
                photos.add(Uri.parse("android.resource://com.dalsaria.dbmusic/${R.drawable.screen_saver_default_singer2}").toString())
                photos.add(Uri.parse("android.resource://com.dalsaria.dbmusic/${R.drawable.screen_saver_default_singer3}").toString())
            }
        } else {
            info.list.forEach {
                photos.addAll(it.photoUrls)
            }
        }

        // Also reset for a new photo set.
        singPhotoIndex = 0

        // On the main thread, clears the switcher, then loads the photos keyed by the current
        // song's accId.
        MainThreadHelper.post {
            mBinding.singerPhotoSwitcher.clear()
            XLog.i("$TAG photos:$photos")
            mBinding.singerPhotoSwitcher.loadData(photos, ktvPlayerViewModel.currentSong.value?.accompaniment?.getAccId())
        }
    }

    /**
     * Retry action from the error pages. On the no-VIP page it runs the VIP purchase flow;
     * otherwise it retries the current song, first refreshing global and user info when the tag is
     * the 200001 key.
     */
    override fun onReload(view: View?) {
        XLog.i("$TAG onReload")

        // A VIP result retries the current song. A non-VIP result closes the activity.
        if (mLoadService.currentCallback == LayoutKtvNoVipError::class.java) {
            val disposable = AppCore
                    .getInstance()
                    .cacheManager
                    .musicOperate
                    .requestKtvVip("acc", "").subscribe { isVip ->
                        if (isVip) {
                            val builder = KtvHelper.KtvBuilder.create()
                                    .setTokenTime(ktvPlayerViewModel.currentSong.value?.insertionTime ?: 0L)
                                    .setAccompaniment(ktvPlayerViewModel.currentSong.value?.accompaniment?.toKugouAccompaniment())
                            handleRetryCurrentPlay(builder)
                        } else {
                            finish()
                        }
                    }
            ktvPlayerViewModel.addDisposable(disposable)
            return
        }

        // Only a page tagged by handlePlayerError can be retried. Without a String tag, nothing
        // happens and the current page stays.
        val tag = mLoadService.loadLayout.tag
        if (tag !is String) {
            return
        }

        mLoadService.showCallback(LayoutKtvLoadAcc::class.java)

        // For the parameter error, global info and then user info are refreshed before retrying.
        // Any failure, or empty global data, posts a CODE_ERROR_REFRESH_USER event back onto the
        // bus.
        if (TextUtils.equals(tag, _20_0_200001)) {
            AppCore.getInstance().cacheManager.musicOperate.requestGlobalInfo({ response ->
                if (response.data != null) {
                    AppCore.getInstance().cacheManager.musicOperate.requestUserInfo(
                            {
                                val againAcc = ktvPlayerViewModel.currentSong.value?.songToKugouAccompaniment()
                                if (againAcc != null) {
                                    againAcc.setFreeToken("")
                                    val builder = KtvHelper.KtvBuilder.create()
                                            .setTokenTime(ktvPlayerViewModel.currentSong.value?.insertionTime
                                                    ?: 0L)
                                            .setAccompaniment(againAcc)
                                    handleRetryCurrentPlay(builder)
                                }
                            },

                            {
                                rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_REFRESH_USER, statusCode = 200001)))
                            }, {
                        rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_REFRESH_USER, statusCode = 200001)))
                    })
                } else {
                    rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_REFRESH_USER, statusCode = 200001)))
                }
            }, {
                rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_REFRESH_USER, statusCode = 200001)))
            })
        } else {
            // Any other tag retries directly with an empty free token. With no current song, the
            // loading page stays up and nothing else happens.
            val againAcc = ktvPlayerViewModel.currentSong.value?.songToKugouAccompaniment()
            if (againAcc != null) {
                againAcc.setFreeToken("")
                val builder = KtvHelper.KtvBuilder.create()
                        .setTokenTime(ktvPlayerViewModel.currentSong.value?.insertionTime ?: 0L)
                        .setAccompaniment(againAcc)
                handleRetryCurrentPlay(builder)
            }
        }
    }

    /**
     * True until the first onPause.
     */
    var isFistResume = true

    /**
     * The first resume only notifies the SDK. Later resumes restart playback, but only while the
     * content page is showing; otherwise the method returns before autoPlay is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        XLog.i("$TAG onResume")
        if (!this.isFistResume) {
            if (mLoadService.currentCallback != SuccessCallback::class.java) {
                return
            }
            KtvHelper.restart2()
        } else {
            KtvHelper.notifyViewResumed()
        }
        ktvPlayerViewModel.autoPlay = true
    }

    /**
     * While autoPlay is false (for example, before permission was granted in initPlayer), nothing
     * is released. Otherwise it submits the record and releases the view and this caller's player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        XLog.i("$TAG onStop:ktvPlayerViewModel.needReleaseByStop=${ktvPlayerViewModel.autoPlay}")
        if (ktvPlayerViewModel.autoPlay) {
            requestKtvRecord(mKtvRecord)
            KtvHelper.releaseView2()
            KtvHelper.releaseForCaller(hasCode)
            mPhotosDisposable?.dispose()
        }
    }

    /**
     * Shows or hides the lyric countdown view. onPlayStart also calls it with false for songs
     * without a pitch line.
     */
    fun operateLyricSwitch(isLyricOn: Boolean) {
        if (isLyricOn) {
            mBinding.lyricCountView.showView()
        } else {
            mBinding.lyricCountView.hideView()
        }
    }

    /**
     * Moves focus back to the retry button of the current non-content page.
     */
    fun requestCustomizeFocus() {
        if (!isShowSuccessPage()) {
            mLoadService.setCallBack(mLoadService.currentCallback) { _, view ->
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
            }
        }
    }

    // 设置歌词的可见性
    override fun setLyricVisible(visible: Boolean) {
        if (visible) {
            ViewHelper.show(mBinding.lyricCountContext)
        } else {
            ViewHelper.hide(mBinding.lyricCountContext)
        }
    }

    /**
     * The flag set by setMenuStates is read by showTipsAnim, which skips the animation while the
     * menu is shown.
     */
    fun setOtherViewIsShowCallBack(otherCallBack: () -> Boolean) {
        otherIsShowListener = otherCallBack
    }

    fun setVisibilityListener(listener: (p: Boolean) -> Unit) {
        this.listener = listener
    }

    fun setKtvPlayerOperateListener(mListener: ScoreStateListener) {
        mKtvPlayerOperateListener = mListener
    }

    fun setMenuStates(mMenuIsShow: Boolean) {
        this.mMenuIsShow = mMenuIsShow
    }


    /**
     * Shows the ad tip only for users who are not VIPs and only when it is not already visible.
     * The count passed to the ad request is derived from the free accompaniment list.
     */
    fun showMarketTipsView() {
        // 如果是 会员 不走这里
        if (UserHelper.isCurrentUserKtvVip()) {
            hideMarketTipsView()
            return
        }
        if (tipsViewIsShow()) {
            return
        }

        KtvHelper.fetchFreeAccInfo().
        subscribeOn(Schedulers.io()).
        observeOn(Schedulers.main()).subscribe(object : Observer2<Response<AccInfo>>() {
            override fun onSubscribe(p0: Disposable) {
            }

            override fun onNext(t: Response<AccInfo>) {
                // The response data is assumed non-null. An empty info list shows no tip.
                val kugouAccompaniments = t.data!!
                if (CollectionUtils.isEmpty(kugouAccompaniments.infoList)) {
                    return
                }
                // The count is total minus listed items, minus 1 more when the current song is not
                // in the list, floored at 0. For example, total 10 with 4 listed gives 5 when the
                // current song is absent and 6 when present; total 4 with 4 listed and the song
                // absent gives -1, which becomes 0.
                val total = kugouAccompaniments.total
                val removeTotal = total - kugouAccompaniments.infoList.size

                //正在唱的歌曲

                val currentAccId = ktvPlayerViewModel.currentAccId

                val currentSongIndex = kugouAccompaniments
                        .infoList.firstOrNull { it.accompanyId == currentAccId }

                //如果服务器返回数据列表中已经包含正在播放的歌曲，那么就不用减1
                val finalDisTotal = if (currentSongIndex == null) {
                    removeTotal - 1
                } else {
                    removeTotal
                }

                val racCount = if (finalDisTotal < 0) {
                    0
                } else {
                    finalDisTotal
                }
                // Any item from the ad request starts the tip animation. Errors produce no tip.
                AppCore
                        .getInstance()
                        .musicService
                        .marketAdApi()
                        .fetchMarketAdById(racCount.toString()).subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe(object : Observer2<Any>() {
                            override fun onSubscribe(p0: Disposable) {
                            }

                            override fun onNext(t: Any) {
                                showTipsAnim()
                            }
                        })
            }
        })
    }

    /**
     * Marks the ad layout INVISIBLE, which also stops it counting as shown in tipsViewIsShow. It
     * returns while the menu is shown; otherwise it fades the layout in over 200 ms.
     */
    fun showTipsAnim() {
        XLog.d(TAG, "showTipsAnim")
        ViewHelper.invisible(mBinding.adLayout)
        if (mMenuIsShow) {
            return
        }
        mBinding.adLayout.animate().alpha(1.0F).setDuration(200).setListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                XLog.d(TAG, "onAnimationStart")
                ViewHelper.show(mBinding.adLayout)
                // Alpha is set to 0 at the start, so the fade runs from fully transparent to 1.
                mBinding.adLayout.alpha = 0.0f
            }
        }).start()
    }


    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    fun tipsViewIsShow(): Boolean {
        return mBinding.adLayout.visibility == View.VISIBLE
    }

    private var mMenuIsShow = false


    // 判断是否在显示 表示加载成功的页面
    override fun isShowSuccessPage(): Boolean {
        // Same check as isSuccess.
        return mLoadService.currentCallback == SuccessCallback::class.java
    }

    fun isLoading(): Boolean {
        return mLoadService.currentCallback == LayoutKtvLoadAcc::class.java
    }

    fun isSuccess(): Boolean {
        return mLoadService.currentCallback == SuccessCallback::class.java
    }

    /**
     * Must run after the view models and mLoadService are set, because the bus handler and the
     * surface callback use them.
     */
    @SuppressLint("SetTextI18n")
    private fun setListener() {

        // Each bus event is handled on the main worker. The subscription is passed along so
        // handlePlayerError can request the next event.
        RxBusHelper2.subscribe(rxBus, { ktvPlayerViewModel.addDisposable(it) }) { subscription, event ->
            Schedulers.main().createWorker().schedule {
                handlePlayerError(subscription, event.t as KtvPlayerState)
            }
        }
        // A GL surface state event hides the video surface.
        KtvRxBusHelper.subscribeGlSurfaceStateEvent(context) {
            ViewHelper.hide(mBinding.mvSurface)
        }

        // A surface render failure shows the generic error page with code -13 and focus on retry.
        // The layout tag is left unchanged.
        mBinding.mvSurface.setErrorCallback {
            mLoadService.showCallback(LayoutKtvError::class.java)
            mLoadService.setCallBack(LayoutKtvError::class.java) { _, view ->
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
                view.findViewById<TextView>(R.id.layout_code_tv)!!.apply {
                    text = "错误码：-13"
                }
            }
        }
    }


    /**
     * A null code is posted as errorCode -1. type goes in as the second argument, which
     * handlePlayerError reads as the typeId that picks the branch.
     */
    override fun onLoadError(type: Int, code: LoadErrorCode?) {
        XLog.e(TAG, "onLoadError type:${type}")
        XLog.e(TAG, "onLoadError errorType:${code?.type}")
        XLog.e(TAG, "onLoadError errorCode:${code?.errorCode}")
        XLog.e(TAG, "onLoadError message:${code?.message}")
        XLog.e(TAG, "onLoadError extraErrorCode:${code?.extraErrorCode}")
        XLog.e(TAG, "onLoadError extraMessage:${code?.extraMessage}")
        countDisposable?.dispose()

        rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_LOAD, type, code?.errorCode
                ?: -1, code?.message)))
        UmengEvents.reportKugouError("ktv-load", "type:${type},code:${code?.errorCode}  ,msg:${code?.message}")
    }


    @Deprecated("Deprecated in Java")
    override fun onPlayError(type: Int, code: Int, msg: String?) {
        XLog.i("$TAG onPlayError p0:${type} p1:${code} p2:${msg}")
    }

    override fun resetLyricColor(color: Int) {
        mBinding.lyricView.resetLyricColor(color)
    }

    /**
     * A null code is posted as status -1. Under CODE_ERROR_PLAY that matches no specific branch,
     * so it reaches the generic error page; "-12:-1" has no message, so no toast appears.
     */
    override fun onPlayError(code: PlayErrorCode?) {
        XLog.e(TAG, "onPlayError errorType:${code?.type}")
        XLog.e(TAG, "onPlayError errorCode:${code?.errorCode}")
        XLog.e(TAG, "onPlayError message:${code?.message}")
        XLog.e(TAG, "onPlayError extraErrorCode:${code?.extraErrorCode}")
        XLog.e(TAG, "onPlayError extraMessage:${code?.extraMessage}")
        countDisposable?.dispose()
        rxBus.post(RxEvent<Any?>(KtvPlayerState(CODE_ERROR_PLAY, statusCode = code?.errorCode ?: -1, message = code?.message)))
        UmengEvents.reportKugouError("ktv-play", "code:${code?.errorCode},msg:${code?.message}")
    }

    /**
     * A saved volume of -1 means none is stored yet. In that case the SDK's current value is
     * saved, otherwise the saved value is pushed to the SDK. Accompaniment and voice volume are
     * handled the same way.
     */
    private fun initVolume() {
        val accVolume = AppCore.getInstance().settings.accVolume
        if (accVolume != -1) {
            KtvHelper.setAccVolume2(accVolume)
        } else {
            AppCore.getInstance().settings.accVolume = KtvHelper.getAccVolume2()
        }
        val voiceVolume = AppCore.getInstance().settings.voiceVolume
        if (voiceVolume != -1) {
            KtvHelper.setVoiceVolume2(voiceVolume)
        } else {
            AppCore.getInstance().settings.voiceVolume = KtvHelper.getVoiceVolume2()
        }
    }

    /**
     * Publishes the accompaniment volume, the accompaniment state, play and the score switch as
     * websocket service events after each successful start.
     */
    private fun initWebSocketService() {
        KtvRxBusHelper.postKtvWebSocketServiceEvent("acc_sound", AppCore.getInstance().settings.accVolume.toString())
        KtvRxBusHelper.postKtvWebSocketServiceEvent("acc_state", ktvPlayerViewModel.accState.value.toString())
        KtvRxBusHelper.postKtvWebSocketServiceEvent("play_state", "play")
        KtvRxBusHelper.postKtvWebSocketServiceEvent("acc_score", if (AppCore.getInstance().settings.isScoreRecordOn) "open" else "close")
    }


    /**
     * An empty queue shows the end page and closes the activity. Otherwise the finished song's
     * record is submitted and its accompaniment cleared, so the current-song observer triggered by
     * postValue does not submit it again.
     */
    private fun next() {
        ktvPlayerViewModel.fetchAccompaniment { empty, nextSong ->
            if (empty) {
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_song_list_empty))
                mLoadService.showCallback(LayoutKtvEnd::class.java)
                finish()
            } else {
                requestKtvRecord(mKtvRecord)
                mKtvRecord.accompaniment = null
                ktvPlayerViewModel.currentSong.postValue(nextSong)
            }
        }
    }

    /**
     * Restarts the current song; used by the score dialog's cancel action.
     */
    private fun replay() {
        KtvHelper.restart2()
    }

    /**
     * Submits a clone of the record. Records with playTime 0 are skipped. After the first submit,
     * a record also needs a non-empty accId that differs from the last one submitted. The very
     * first submit checks neither.
     */
    private fun requestKtvRecord(record: KtvRecord) {
        if (record.playTime == 0L) {
            XLog.i("requestKtvRecord: playTime 不能为0")
            return
        }
        if (ktvTempRecord != null) {
            val currentAccId = if (record.accompaniment?.accId == null) {
                ""
            } else {
                record.accompaniment?.accId
            }

            if (TextUtils.isEmpty(currentAccId)) {
                XLog.i("requestKtvRecord: accId 不能为空")
                return
            }

            val lastPlayId = ktvTempRecord?.accompaniment?.accId ?: ""
            if (TextUtils.equals(lastPlayId, currentAccId)) {
                XLog.i("requestKtvRecord: 提交了的数据不能重复提交")
                return
            }
        }

        // A clone is stored and sent, so later updates to mKtvRecord do not change what was
        // submitted.
        ktvTempRecord = record.clone()
        AppCore.getInstance().musicService.ktvRecordApi().saveKtvRecord(ktvTempRecord)
    }

    override fun OnMvFirstFrameRendered() {
        XLog.i("$TAG OnMvFirstFrameRendered")
    }


    /**
     * Re-runs itself on the UI thread when called from elsewhere. Video mode stops the photo
     * switcher and reports playingState false. Photo mode hides the surface as GONE, or as
     * INVISIBLE when isGone is false (as onMvComplete does), then shows and starts the switcher
     * and reports true.
     */
    private fun switchBgOrVideo(isShowVideo: Boolean, isGone: Boolean = true) {
        if (!MainThreadHelper.isMainThread()) {
            MainThreadHelper.runOnUiThread {
                switchBgOrVideo(isShowVideo, isGone)
            }
            return
        }
        if (isShowVideo) {
            ViewHelper.show(mBinding.mvSurface)
            this.mBinding.singerPhotoSwitcher.stop()
            ktvPlayerViewModel.playingState.postValue(false)
        } else {
            if (isGone) {
                ViewHelper.hide(mBinding.mvSurface)
            } else {
                ViewHelper.invisible(mBinding.mvSurface)
            }
            ViewHelper.show(this.mBinding.singerPhotoSwitcher)
            this.mBinding.singerPhotoSwitcher.start()
            ktvPlayerViewModel.playingState.postValue(true)
        }
    }


    // 请求当前视图的 背景 图片 或者 视频
    override fun requestAnimView(): ViewGroup {
        // Returns the LoadSir wrapper around playerFrame as the view for background animation.
        return (mLoadService.loadLayout)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        XLog.i("$TAG onDestroy")
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()

    }

    /**
     * The merge, buffering, pause, prepare and seek callbacks below only log.
     */
    override fun onMergeCompleted(p0: String?) {
        XLog.i("$TAG onMergeCompleted:${p0}")
    }

    override fun onMergeError(p0: Int, p1: String?) {
        XLog.e("$TAG onMergeError:${p0}:${p1}")
    }

    override fun onMergeProgress(p0: Int) {
        XLog.i("$TAG onMergeProgress:${p0}")
    }

    override fun onMvBufferingEnd() {
        XLog.i("$TAG onMvBufferingEnd")
    }

    override fun onMvBufferingStart() {
        XLog.i("$TAG onMvBufferingStart")
    }

    override fun onMvPlayPause() {
        XLog.i("$TAG onMvPlayPause")
    }

    override fun onMvPrepared() {
        XLog.i("$TAG onMvPrepared")
    }

    override fun onMvSeekComplete() {
        XLog.i("$TAG onMvSeekComplete")
    }


    /**
     * A restart with an MV goes through the same video-or-photo choice as onReceiveMv.
     */
    override fun onRestart(p0: Mv?) {
        onReceiveMv(p0)
    }

    override fun onSeekComplete() {
        XLog.i("$TAG onSeekComplete")
    }

    override fun onSyncMvPositionStart(p0: Long, p1: Long) {
    }

    override fun onNext(acc: KugouAccompaniment) {
    }
}
