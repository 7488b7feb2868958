package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import callback2.VoidAction
import androidx.activity.viewModels
import ktv.player.transition.PanelTransitionController
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog
import com.dalsaria.dbmusic.business.dialog.control_guide.KtvControlGuideDialog
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.broadcast.ReceiverHelper
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvError
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvPlayBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.dialog.OperateRightDialog
import com.dalsaria.dbmusic.ktv.ui.player.menu.KtvBottomPlayerOptView
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.ktv.ui.qr.QrFragmentDialog
import com.dalsaria.dbmusic.model.bean.rxbus.KtvMoreOptEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvQrCodeEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWebSocketClientEvent
import com.dalsaria.dbmusic.model.bean.rxbus.LoginManagerEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.TimeException
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.PermissionUtils
import com.efs.sdk.launch.LaunchManager
import com.zaltatro.ultimatetv.entity.Accompaniment as KugouAccompaniment
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import com.zenderex.loading.dialog.LoadingDialog
import com.umeng.pagesdk.PageManger
import config.ConfigManager
import app.ktv.convert.DownloadManagerHolder
import app.ktv.convert.accId
import app.ktv.convert.mvId
import app.ktv.convert.songId
import app.ktv.convert.toKugouAccompaniment
import app.core2.AppCore
import app.core2.DeviceInfo2
import app.core2.UserHelper
import app.dialog.LoadingDialogFactory
import observer.Observer2
import app.image.ImageLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.prefs.GsonProvider
import app.keyclick.KeyClickHandler
import app.ktv2.KtvHelper
import ktv.player.DismissListener
import ktv.player.ScoreStateListener
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.mapper.KugouResponseMapper
import player.PlayerManager
import app.report3.AnalyticsReporter
import app.report3.ContentInfo
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.JumpConfig3
import scheduler.Schedulers
import util.collection.CollectionUtils
import java.util.concurrent.TimeUnit

import com.dalsaria.utils.AppStatusUtils
/**
 * KTV 播放 页面
 */
@RRUri(
    uri = "music://ktvplay",
    params = [
        RRParam(name = "id"),
        RRParam(name = "type"),
        RRParam(name = "id_name", type = String::class),
        RRParam(name = "type_name", type = String::class)
    ]
)
/**
 * Acts as its own reload, score-state, app-status, analytics-context and menu-bar listener;
 * setListener hands this instance to the views and AppStatusUtils, and onDestroy unregisters it
 * from AppStatusUtils.
 */
class KtvPlayActivity : BaseLifeCycleActivity<ActivityKtvPlayBinding>(),
    Callback.OnReloadListener,
    ScoreStateListener, AppStatusUtils.OnAppStatusChangedListener,
    JumpConfig2, ContentInfo,
    KtvBottomPlayerOptView.MenuBarClickListener {
    /**
     * Time of the last back press that showed the exit hint; 0 makes the next back press show the
     * hint again.
     */
    private var lastBackTime: Long = 0
    private val ktvPlayActivityViewModel: KtvPlayActivityViewModel by viewModels()
    private val mKtvPlayerViewModel: KtvPlayerViewModel by viewModels()
    /**
     * Set by onKeyDown when the enter key repeats, read and cleared by onKeyUp, which then opens
     * the microphone tutorial instead of toggling playback.
     */
    private var isLongPressKey = false

    /**
     * Guards initRightView so the right panel is switched from GONE to INVISIBLE at most once.
     */
    private var mIsFirstOpen = false

    private var mEnterFrom = ""
    /**
     * mTempTime and mTempAccId debounce repeated START states in the player-state observer set up
     * in setListener.
     */
    private var mTempTime: Long = 0
    private var mTempAccId = ""

    private lateinit var mLoadService: LoadService<*>

    /**
     * Created in setListener with the double-left, double-right and single-press handlers;
     * released and nulled in onDestroy, after which the ?. calls in the key handlers skip it.
     */
    private var mDoubleKeyHelper: KeyClickHandler? = null

    /**
     * Built on first use from five binding views; mBinding!! throws if that first use happens
     * before the binding exists, so it may only be touched after the view is inflated.
     */
    private val mKtvPlayerAnimFactory: PanelTransitionController by lazy {
        PanelTransitionController(
            mBinding!!.activityKtvPlayScore,
            mBinding!!.activityKtvPlayBottom,
            mBinding!!.menuView,
            mBinding!!.activityKtvPlayKtvRight,
            mBinding!!.activityKtvPlayKtv
        )
    }

    /**
     * When isCollect is 1 the request goes to submitKtvOrder, otherwise to deleteKtvRecord, both
     * with the business retry transformer and results on the main thread; CollectCallback then
     * writes the opposite flag back to the current song. With no current song the accId passed is
     * null.
     */
    private fun collectAcc() {
        val isCollect = ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.isCollect == 1
        val accId = ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.accId
        val observable = if (isCollect) {
            AppCore.getInstance().musicService.ktvApi.submitKtvOrder(accId)
        } else {
            AppCore.getInstance().musicService.ktvApi.deleteKtvRecord(accId)
        }
        observable
            .compose(KtvRequestHelper.createBizRetry())
            .observeOn(Schedulers.main())
            .subscribe(
                CollectCallback(isCollect, this)
            )
    }


    /**
     * 开关歌词
     *
     * @param on
     */
    private fun consoleLyric(on: Boolean) {
        // The switch is persisted first, so the next toggle from menu type 132, which reads
        // isKtvLyricSwitchOn, flips from the new value.
        AppCore.getInstance().settings.setLyricSwitch(on)
        oprateLyricSwitch(on)

        record(if (on) "lyrics_on" else "lyrics_off")
        AnalyticsReporter.getInstance().reportNameEvent("controller", if (on) "lyrics_on" else "lyrics_off")
    }

    /**
     * 控制歌词颜色
     */
    private fun controlElsaRex(spuIdInt: Int) {
        // The colour id is saved and pushed to the lyric views before reporting; only ids 111 to
        // 118 map to a name, e.g. 113 reports "purple", while any other id is applied without a
        // report.
        AppCore.getInstance().settings.setKtvTextColor(spuIdInt)

        mBinding?.activityKtvPlayKtv?.mBinding?.lyricCountView?.resetLightPaint()
        mBinding?.activityKtvPlayKtv?.mBinding?.lyricView?.resetLyricColor(spuIdInt)
        val type = when (spuIdInt) {
            111 -> {
                "yellow"
            }
            112 -> {
                "blue"
            }
            113 -> {
                "purple"
            }
            114 -> {
                "pink"
            }
            115 -> {
                "red"
            }
            116 -> {
                "orange"
            }
            117 -> {
                "green"
            }
            118 -> {
                "graphite"
                // 石墨黑
            }
            else -> {
                ""
            }
        }
        // The empty name from the else branch skips both the analytics event and the record.
        if (!TextUtils.isEmpty(type)) {
            AnalyticsReporter.getInstance().reportNameEvent("color", type)
            record2("lyric_colour")
                .addChangeRes(type)
                .submit()
        }
    }

    /**
     * 控制麦练习购买
     *
     * @param item
     */
    private fun controlMikeBuy(item:ContentVm) {
        // Turns autoPlay off before leaving for the purchase web page given by string_arg1, then
        // shows the pause toast and hides the market tips.
        mKtvPlayerViewModel.autoPlay = false
        AppCore.getInstance().cacheManager.musicOperate.startWeb(this, item.string_arg1)
        mBinding?.toastView?.showPause()
        mBinding?.activityKtvPlayKtv?.hideMarketTipsView()

        AnalyticsReporter.getInstance().reportNameEvent("microphone", "purchase")
        record("purchase")
    }

    /**
     * 控制麦练习连接
     */
    private fun controlMikeConnect() {
        // Opens the connection tutorial dialog and then hides the console, so the dialog sits over
        // the bare player.
        operateRecord()
        AnalyticsReporter.getInstance().reportNameEvent("microphone", "tutorials")
        record("tutorials")
        operateConsole(false)
    }

    /**
     * 双击左键 重唱
     */
    private fun handleDoubleLeftKey() {
        // Closes any toast before restarting the current accompaniment.
        mBinding?.toastView?.close()
        KtvHelper.restart2()
    }

    /**
     * 双击右键 下一首
     */
    private fun handleDoubleRightKey() {
        mBinding?.activityKtvPlayKtv?.hideMarketTipsView()
        mBinding?.toastView?.close()
        // The callback's first argument is true when there is no next song; only then is a toast
        // shown.
        mKtvPlayerViewModel.fetchAccompaniment { noNextSong: Boolean, _: KtvSongBean? ->
            if (noNextSong) {
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_no_next_song))
            }
        }
        record("next")
    }

    /**
     * 处理暂停 toast视图的显示
     *
     * @param showRight
     */
    private fun handlePauseToast(showRight: Boolean, delay: Long = 100, force: Boolean = false) {
        // With showRight true the toast is closed at once. Otherwise, if the player is paused or
        // force is set, the block waits delay ms and shows the pause toast only if the right panel
        // is still hidden and the state is still PAUSE. force skips just the first check; the
        // check after the delay always applies.
        if (showRight) {
            mBinding?.toastView?.close()
        } else if (TextUtils.equals("PAUSE", mKtvPlayerViewModel.playerState.value) || force) {
            mBinding?.toastView?.postDelayed({
                if (mBinding?.activityKtvPlayKtvRight?.isShowView == true) {
                    return@postDelayed
                }
                if (TextUtils.equals("PAUSE", mKtvPlayerViewModel.playerState.value)) {
                    mBinding?.toastView?.showPause()
                    mBinding?.activityKtvPlayKtv?.hideMarketTipsView()
                }
            }, delay)
        }
    }

    /**
     * 单次左键或者右键
     */
    private fun handleSingleKeyLeftOrRight() {
        mBinding?.toastView?.close()
        KtvControlGuideDialog.showKtvTip(this, null)
    }

    @SuppressLint("WrongConstant")
    private fun handleWSKtvSongBean(ktvSongBean: KtvSongBean) {
        // Compares the playing accompaniment with the one the web client sent. For the same song,
        // the request is dropped with a toast unless the state is COMPLETE, in which case the song
        // is restarted. A different song is converted and tagged with its source API. It becomes
        // the JumpConfig3 content with type "102" and is switched with the user's VIP flag.
        val accId = mKtvPlayerViewModel.currentSong.value?.accompaniment?.accId
        if (accId == ktvSongBean.accompaniment.accId) {
            //同一首歌
            if (!TextUtils.equals(mKtvPlayerViewModel.playerState.value, "COMPLETE")) {
                ToastHelper.showToastOnMainThread("当前歌曲正在播放")
                return
            }
            mKtvPlayerViewModel.updateCurrentSong(ktvSongBean)
            KtvHelper.restart2()
        } else {
            //不同歌曲
            mKtvPlayerViewModel.updateCurrentSong(ktvSongBean)
            val ktvSong: KugouAccompaniment = ktvSongBean.accompaniment.toKugouAccompaniment()
            ktvSong.setFormSource(ktvSongBean.sourceApi)
            KtvRxBusHelper.postGlSurfaceStateEvent()
            JumpConfig3.configType = "102"
            JumpConfig3.contentId = ktvSong.accId
            JumpConfig3.contentName = ktvSong.songName
            KtvHelper.switchAccompaniment(ktvSong, UserHelper.isCurrentUserKtvVip())
        }
    }

    /**
     * Sets the left score panel from initType and the scoring setting. initType 0 with scoring on
     * hides the panel and stores scoring off when the song's hasPitch is 0 or the view model is
     * locked; otherwise it shows the panel. initType 0 with scoring off changes nothing. Any other
     * initType, null included, stores scoring off if it was on and hides the panel.
     */
    private fun handlerScoring() {
        val initType = mKtvPlayerViewModel.initType.value
        val initIsZero = initType == 0
        val isRatingEnabled = AppCore.getInstance().settings.isScoreRecordOn
        if (initIsZero) {
            if (isRatingEnabled) {
                val hasPitch = ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.hasPitch == 0
                if (hasPitch || ktvPlayActivityViewModel.isLocked()) {
                    AppCore.getInstance().settings.setScoreState(false)
                    mKtvPlayerAnimFactory.executeLeft(false)
                } else {
                    mKtvPlayerAnimFactory.executeLeft(true)
                }
            }
        } else {
            if (isRatingEnabled) {
                AppCore.getInstance().settings.setScoreState(false)
            }
            mKtvPlayerAnimFactory.executeLeft(false)
        }
    }

    private fun initRightView() {
        // Switches the right panel from GONE to INVISIBLE once; the key and touch checks test for
        // VISIBLE, so an INVISIBLE panel still lets input reach the console logic.
        if (!mIsFirstOpen && mBinding?.activityKtvPlayKtvRight?.visibility == View.GONE) {
            mBinding?.activityKtvPlayKtvRight?.visibility = View.INVISIBLE
            mIsFirstOpen = true
        }
    }

    private fun initSongPointView() {
        mBinding?.activityKtvPlayKtvscoreview?.run {
            showRect()
            enableShowDiverLine(true, true)
            setDrawScore(false)
            setScoreHeight(70)
            setPitchHeightMultiple(1.5f)
        }
    }

    /**
     * Shows the KTV error layout, writes msg (empty text for null) into its code text view and
     * focuses the retry button, whose click reaches onReload.
     */
    private fun onRequestPageKtvError(msg: String?) {
        XLog.d(KEY_TAG, "onRequestPageKtvError msg=$msg")
        mLoadService.showCallback(LayoutKtvError::class.java)
        mLoadService.setCallBack(LayoutKtvError::class.java) { _: Context?, view: View ->
            view.findViewById<TextView>(R.id.layout_code_tv)!!.text = msg ?: ""
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
        }
    }

    /**
     * 展示或者隐藏控制台
     *
     * @param showConsole
     */
    private fun operateConsole(showConsole: Boolean) {
        // Showing opens the right panel, menu bar and menu states together and focuses the menu
        // centre. Hiding animates and closes them only when the right panel reports isShowView.
        // The market tips come back unless the player is paused, and focus always returns to the
        // top state view.
        if (showConsole) {
            mBinding?.topStateView?.consoleStatus(true)
            showRight()
            mBinding?.menuView?.showMenuBarView()
            mBinding?.activityKtvPlayKtv?.setMenuStates(true)
            mBinding?.menuView?.requestFocusByCenter()
            mBinding?.activityKtvPlayKtv?.hideMarketTipsView()
        } else {
            if (mBinding?.activityKtvPlayKtvRight?.isShowView == true) {  //显示右侧二维码界面
                mKtvPlayerAnimFactory.executeRight(false) //自定义动画处理
                mBinding?.topStateView?.consoleStatus(false)
                mBinding?.menuView?.hideMenuBarView()
                mBinding?.activityKtvPlayKtv?.setMenuStates(false)
            }
            if (!TextUtils.equals("PAUSE", mKtvPlayerViewModel.playerState.value)) {
                mBinding?.activityKtvPlayKtv?.showMarketTipsView()
            }
            mBinding?.topStateView?.requestFocus()
        }
    }

    /**
     * 切换下一首歌曲
     */
    private fun operateNext() {
        // Fetches the next song; with none a toast is shown, otherwise an open menu is closed.
        mBinding?.activityKtvPlayKtv?.hideMarketTipsView()
        mKtvPlayerViewModel.fetchAccompaniment { noNextSong: Boolean, _: KtvSongBean? ->
            if (noNextSong) {
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_no_next_song))
            } else if (mBinding?.menuView?.isShowingMenuView() == true) {
                operateConsole(false)
            }
        }
    }

    /**
     * 操作播放与暂停
     */
    private fun operatePlay() {
        // The playing state is read before the toggle, so the record, analytics and web client all
        // get the action taken: playing leads to "pause", anything else to "play".
        val isPlaying = KtvHelper.isPlaying4()
        if (isPlaying) {
            KtvHelper.pausePlayback()
        } else {
            KtvHelper.resumePlayback()
        }
        record(if (isPlaying) "pause" else "play")
        AnalyticsReporter.getInstance().reportNameEvent("controller", if (isPlaying) "pause" else "play")
        KtvRxBusHelper.postKtvWebSocketServiceEvent("play_state", if (isPlaying) "pause" else "play")
    }

    private var mKtvTutorialDialog: KtvConnectionTutorialDialog? = null

    private fun operateRecord() {
        // A new dialog is built on every call and kept so the player-state observer can dismiss
        // it. While it is shown, the pause toast is closed. On dismiss, the pause-toast logic runs
        // again with the menu's visibility, and the reference is cleared.
        mKtvTutorialDialog = KtvConnectionTutorialDialog.create(this)?.apply {
            setOnDismissListener {
                handlePauseToast(this@KtvPlayActivity.mBinding?.menuView?.isShowingMenuView() == true)
                mKtvTutorialDialog = null
            }
            setOnShowListener {
                handlePauseToast(true)
            }
            show()
        }
    }

    /**
     * 重唱
     */
    private fun operateRestart() {
        // Restarts, then reapplies the current accompaniment state; accState must hold a value, as
        // !! throws on null.
        KtvHelper.restart2()
        KtvHelper.setAccState2(mKtvPlayerViewModel.accState.value!!)
    }

    /**
     * 计分开关
     */
    private fun operateScore() {

        // Checks run in order. A channel without scoring support, or scoring stored as off, stops
        // with a toast. Missing audio-record support only warns and goes on. A granted MICROPHONE
        // permission switches at once; otherwise the permission is requested, and the switch
        // happens on the main thread only if it is granted.
        if (!ConfigManager.isScoringSupported()) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_control_scoring))
            XLog.d(KEY_TAG, "该渠道不支持打分！")
            return
        }

        if (!AppCore.getInstance().settings.isScoreRecordOn) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_control_score_tip))
            return
        }

        if (!DeviceInfo2.getInstance().isAudioRecordSupport()) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.ktv_control_score_with_audio_record_tip))
        }

        if (PermissionUtils.isGranted("MICROPHONE")) {
            operateScoreSwitch()
            return
        }
        AppCore.getInstance().cacheManager.musicOperate
            .requestAudioPermission()
            .observeOn(Schedulers.main())
            .subscribe { permission: Boolean ->
                if (permission) {
                    operateScoreSwitch()
                } else {
                    ToastHelper.showToastOnMainThread("请到系统设置中打开录音权限！")
                }
            }
    }


    /**
     * 打分 控制开关
     */
    private fun operateScoreSwitch() {
        // A song whose hasPitch is 0 forces scoring off, hides the left panel, shows the
        // not-supported toast and sends "close" to the web client. Otherwise the stored
        // isScoreRecordOn is flipped: e.g. on leads to operateScoreState(false), setting false,
        // "rating_off" in analytics and "close" to the web client.
        val hasPitch = ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.hasPitch == 0
        if (hasPitch) { //不支持打分 的歌曲
            AppCore.getInstance().settings.setScoreState(false)
            mKtvPlayerAnimFactory.executeLeft(false)
            mBinding?.toastView?.showDoesNotSupportScoring()
            KtvRxBusHelper.postKtvWebSocketServiceEvent(
                "acc_score", "close"
            )
        } else {
            val isRatingEnabled = AppCore.getInstance().settings.isScoreRecordOn
            operateScoreState(!isRatingEnabled)
            AppCore.getInstance().settings.setScoreState(!isRatingEnabled)
            AnalyticsReporter.getInstance().reportNameEvent("controller", if (isRatingEnabled) "rating_off" else "rating_on")
            KtvRxBusHelper.postKtvWebSocketServiceEvent(
                "acc_score", if (isRatingEnabled) "close" else "open"
            )
            record(if (!isRatingEnabled) "rating_on" else "rating_off")
        }
    }

    /**
     * 切换伴唱
     * 原唱与伴唱逻辑
     */
    private fun operateType() {
        val originState = mKtvPlayerViewModel.accState.value
        XLog.i("getOriginState ：需要切换的K歌之前的类型 ：$originState")

        // With no song, with a song whose hasOrigin is 0, or with initType -1, only a toast is
        // shown and the mode stays.
        if (ktvPlayActivityViewModel.getCurrentSong() == null) {
            ToastHelper.showToastOnMainThread("当前没有歌曲数据")
            return
        }
        val ktvSongBean = ktvPlayActivityViewModel.getCurrentSong()!!
        if (ktvSongBean.accompaniment.hasOrigin == 0) {
            ToastHelper.showToastOnMainThread("当前歌曲不支持切换原唱/伴唱")
            return
        }

        val initType = mKtvPlayerViewModel.initType.value
        if (initType != null && initType == -1) {
            ToastHelper.showToastOnMainThread("初始化失败，不能切换")
            return
        }
        // The next mode depends on initType and the current accState. initType 0 cycles 0 → 1
        // (original) → 2 (intelligent) → 0 (accompaniment); initType 1 maps 0 to 1 and anything
        // else to 0. Any other value, null included, keeps the state. E.g. initType 0 with
        // accState 1 gives 2 and reports "intelligent".
        var accState: Int?
        var reportType = "accompaniment"
        if (initType == 0) {
            when (originState) {
                0 -> {
                    accState = 1
                    reportType = "original"
                }
                1 -> {
                    accState = 2
                    reportType = "intelligent"
                }
                else -> {
                    accState = 0
                }
            }
        } else if (initType == 1) {
            if (originState == 0) {
                accState = 1
                reportType = "original"
            } else {
                accState = 0
            }
        } else {
            accState = originState
        }
        // The toast follows reportType, so a kept state falls into the else branch and is toasted
        // and reported as accompaniment.
        if (reportType == "original") {
            ToastHelper.showToastOnMainThread("已切换为：原唱模式")
        } else if (reportType == "intelligent") {
            ToastHelper.showToastOnMainThread("已切换为：智能模式")
        } else {
            ToastHelper.showToastOnMainThread("已切换为：伴唱模式")
        }
        //更新当前播放状态
        mKtvPlayerViewModel.accState.value = accState
        // The LiveData is set even to null; the player and web client are told only when a state
        // exists.
        if (accState != null) {
            KtvHelper.setAccState2(accState)
            KtvRxBusHelper.postKtvWebSocketServiceEvent("acc_state", accState.toString())
        }
        AnalyticsReporter.getInstance().reportNameEvent("controller", reportType)
        record(reportType)
    }

    private var ktvVolumeBarDialog: KtvVolumeBarDialog? = null

    /**
     * 切换音量
     */
    private fun operateVolume() {
        // Created once, with callbacks that post the accompaniment volume to codeEvent and record
        // both volumes; later calls show the same dialog again.
        if (ktvVolumeBarDialog == null) {
            ktvVolumeBarDialog = KtvVolumeBarDialog.create(
                this, accVolumeCallBack = { volume: Int ->
                    mKtvPlayerViewModel.codeEvent.postValue(volume)
                    record2("style")
                        .addChangeRes(volume.toString())
                        .submit()
                },
                personVolumeCallBack = { originVolume: Int ->
                    record2("original")
                        .addChangeRes(originVolume.toString())
                        .submit()
                }
            )
        }
        ktvVolumeBarDialog?.show()
    }

    private fun oprateLyricSwitch(open: Boolean) {
        mBinding?.activityKtvPlayKtv?.operateLyricSwitch(open)
        mBinding?.activityKtvPlayKtv?.setLyricVisible(open)
    }

    /**
     * Builds the common karaoke-play click record with the current JumpConfig3 content and this
     * page's from-type; callers may add fields before submit, while record() submits it as is.
     */
    private fun record2(`function`: String): MusicRecordWrapper {
        return MusicRecordWrapper.createRecord()
            .setTopic("dbyy_karaoke_play")
            .setFunction(`function`)
            .setActionClick().addContentId(JumpConfig3.contentId).addContentName(JumpConfig3.contentName)
            .addFromType(jumpConfigType()).addFromTypeName(jumpConfigTypeName())
    }

    /**
     * 注册web端遥控器事件
     */
    private fun registerWebOperate() {
        // Dispatches web remote commands by type on a lifecycle-bound subscription; unknown types
        // are ignored.
        KtvRxBusHelper.registerKtvWebSocketClientEvent(lifecycle) { ktvWebSocketClientEvent: KtvWebSocketClientEvent ->
            when (ktvWebSocketClientEvent.type) {
                "acc_all" -> {
                    // Replies with a JSON object of four string fields: acc_sound, play_state
                    // ("play" or "pause"), acc_score ("open" or "close") and acc_state, the last
                    // being "null" when no state is set.
                    val acc_sound = AppCore.getInstance().settings.accVolume
                    val acc_state = mKtvPlayerViewModel.accState.value
                    val acc_score = AppCore.getInstance().settings.isScoreRecordOn
                    val ktvWebSocketBean: MutableMap<String, String> = HashMap()
                    ktvWebSocketBean["acc_sound"] = acc_sound.toString()                         //伴奏音量
                    ktvWebSocketBean["play_state"] = if (KtvHelper.isPlaying4()) "play" else "pause" //播放暂停
                    ktvWebSocketBean["acc_score"] = if (acc_score) "open" else "close"             //歌曲打分
                    ktvWebSocketBean["acc_state"] = acc_state.toString()                         //原唱 伴奏
                    KtvRxBusHelper.postKtvWebSocketServiceEvent("acc_all", GsonProvider.gson.toJson(ktvWebSocketBean))
                }
                "play" -> {
                    // The payload is parsed as a KtvSongBean and handled as a request to play that
                    // song.
                    val data = GsonProvider.gson.fromJson(ktvWebSocketClientEvent.data, KtvSongBean::class.java)
                    //通知当前正在播放的歌曲
                    handleWSKtvSongBean(data)
                }
                "acc_restart" -> operateRestart()
                "play_state" -> {
                    // Toggles playback, then forces the pause-toast check, which reads the state
                    // again after 300 ms.
                    operatePlay()
                    handlePauseToast(false, 300, true)
                }
                "acc_score" -> operateScore()
                "acc_sound" -> {
                    // The data must be an integer string, since toInt throws otherwise; the volume
                    // goes to the player before it is stored.
                    val accVolume = ktvWebSocketClientEvent.data.toInt()
                    ToastHelper.showToastOnMainThread("伴奏音量已修改")
                    KtvHelper.setAccVolume2(accVolume)
                    AppCore.getInstance().settings.setAccVolume(accVolume)
                }
                "acc_state" -> operateType()
                "acc_next" -> operateNext()
                "acc_song" -> {
                    //获取当前播放的 KtvSongBean
                    val currentSong = mKtvPlayerViewModel.currentSong.value
                    // Sends the current song back to the web client as JSON.
                    KtvRxBusHelper.postKtvWebSocketServiceEvent("acc_song", GsonProvider.gson.toJson(currentSong))
                }
            }
        }
    }


    private fun reportEnterEvent(songBean: KtvSongBean) {
        // The play list's type; 0 while no song list has played (no data source yet).
        val fromType = PlayerManager.getInstance().getDataSource()?.type() ?: 0
        // Records the page entry for the song, with enter-from falling back to "2" when no
        // enter_from extra was given.
        MusicRecordWrapper.createRecord()
            .setTopic("dbyy_karaoke_play")
            .setFunction("enter_detail")
            .setActionClick()
            .addMusicPlayTYpe()
            .addFromType(fromType.toString())
            .addFromTypeName(FromTypeNames.getFromTypeName(fromType))
            .addContentId(songBean.accompaniment.accId)
            .addContentName(songBean.accompaniment.songName)
            .addPlayEnterFrom(if (TextUtils.isEmpty(mEnterFrom)) "2" else mEnterFrom)
            .submit()
    }

    /**
     * 听歌
     */
    private fun requestSong(item:ContentVm) {
        if (KtvHelper.isPlaying4()) {
            KtvHelper.pausePlayback()
        }
        if (item is ContentVm) {
            val songId = mKtvPlayerViewModel.currentSong.value.songId
            LoadingDialog.showDialog(this,LoadingDialogFactory()).show()
            mKtvPlayerViewModel.getCopyrightObservable(songId)
                .observeOn(Schedulers.main())
                .subscribe(
                    object : Observer2<String>() {
                        override fun onSuccess(listenText: String) {
                            LoadingDialog.cancel()
                            // An empty listen text lets the song play in the ordinary player and
                            // closes this page; any other text is shown as a toast and karaoke
                            // resumes.
                            if (listenText.isEmpty()) {
                                AppCore.getInstance().cacheManager.musicOperate
                                    .playSingle(this@KtvPlayActivity, songId)
                                finish()
                            } else {
                                ToastHelper.showToastOnMainThread(listenText)
                                KtvHelper.resumePlayback()
                            }
                        }

                        override fun onError(e: RxCompatException?) {
                            super.onError(e)
                            LoadingDialog.cancel()
                            KtvHelper.resumePlayback()
                        }

                        override fun onSubscribe(d: Disposable) {
                            // The subscription is kept in the view model's disposables.
                            mKtvPlayerViewModel.addDisposable(d)
                        }
                    }
                )

            record("listen")

            AnalyticsReporter.getInstance().reportNameEvent("station", "listen")
        }
    }


    private fun showKtvPriorityDialogAfterGuide(a_: () -> Unit) {
        BConfirmationTipDialog(this, "部分设备在使用K歌功能时会遇到卡顿现象，请尝试打开示例应用，并进行如下设置。“我的-设置-播放器设置-K歌-优先播放图片”", "我知道了").apply {
            // The dialog calls back on confirm or on any other dismissal; both go on with a_.
            setListener(object : BConfirmationTipDialog.TipCallback {
                override fun onConfirm() = a_()
                override fun onCancel() = a_()
            })
        }.show()
    }

    private fun showKtvGuideBeforePlay(s: String) {}

    private fun showQrCode() {
        // Closes a visible console before opening the QR dialog; when that dialog is dismissed the
        // top bar's QR code is reloaded.
        if (mBinding?.activityKtvPlayKtvRight?.visibility == View.VISIBLE) {
            operateConsole(false)
        }
        QrFragmentDialog.newInstance().also {
            it.show(supportFragmentManager, "QrFragmentDialog")
            it.dismissCallback = VoidAction { mBinding?.topStateView?.reloadQrCode() }
        }
        AnalyticsReporter.getInstance().reportNameEvent("station", "add_scan")
        record("scan_choose_song")
    }

    /**
     * 展示右侧界面
     */
    private fun showRight() {
        // Does nothing when the panel already reports isShowView; otherwise animates it in, closes
        // the pause toast and sends a QR code event with 3.
        if (mBinding?.activityKtvPlayKtvRight?.isShowView == true) {
            return
        }
        mKtvPlayerAnimFactory.executeRight(true) //自定义动画处理
        mBinding?.activityKtvPlayKtvRight?.showRightView()
        handlePauseToast(true)
        RxBusHelper.sendKgQrCode(3)
    }

    /**
     * 开始播放
     */
    private fun startPlayerAcc(ktvSongBean: KtvSongBean) {
        // Updates the current song, copies sourceApi onto the accompaniment, and starts the player
        // with a builder stamped with the current time and the free token; the init result comes
        // back through initType.
        mKtvPlayerViewModel.updateCurrentSong(ktvSongBean)
        ktvSongBean.accompaniment.formSource = ktvSongBean.sourceApi
        XLog.e("KtvPlayActivity 开始播放 KtvSongBean:$ktvSongBean")
        val ktvBuilder = KtvHelper.KtvBuilder.create()
            .setFormSource(ktvSongBean.sourceApi)
            .setExtraTag(ktvSongBean.sourceId) //source_id
            .setTokenTime(System.currentTimeMillis())
            .setFreeToken(ktvSongBean.accompaniment.freeToken)
            .setAccompaniment(ktvSongBean.accompaniment.toKugouAccompaniment())
        mBinding?.activityKtvPlayKtv?.initPlayer(ktvBuilder,
            mBinding!!.activityKtvPlayKtvscoreview,
            { error:RxCompatException ->
                if (error is NetErrorException) {
                    onRequestPageNetError()
                } else {
                    mLoadService.loadLayout.tag = error
                    if (error.message != null && error.cause != null && error.cause?.message != null) {
                        onRequestPageKtvError(error.message + ":" + error.cause?.message)
                    } else if (error.message != null) {
                        onRequestPageKtvError(error.message)
                    } else if (error.cause != null && error.cause?.message != null) {
                        onRequestPageKtvError(error.cause?.message)
                    }
                }
            },
            { initType: Int -> mKtvPlayerViewModel.initType.postValue(initType) }, true
        )
    }

    /**
     * 开始刷新完美视图
     */
    private fun startRefreshPerfectView() {
        mBinding?.activityKtvPlayKtvscoreview?.run {
            // Each star restarts the highlight: pending runnables are dropped, the hit is shown at
            // once and hidden 1500 ms later, so rapid stars keep it lit until 1.5 s after the last
            // one.
            setStarListener {
                pointHandler.removeCallbacksAndMessages(null)
                pointHandler.post(pointHitRunnable)
                // 1.5秒后自动取消
                pointHandler.postDelayed(pointCancelRunnable, 1500)
            }
        }
    }

    private var songPointDisposable: Disposable? = null

    /**
     * 开始刷新乐谱和分数柱
     */
    private fun startRefreshScorePillar() {
        // Disposes any earlier timer so only one runs. Ticks every 3 s pass the filter only while
        // playing; the scores are then read and the pillar updated with the average and total on
        // the main thread.
        stopRefreshScorePillar()
        songPointDisposable = Observable.interval(3, TimeUnit.SECONDS).filter { KtvHelper.isPlaying4() }.subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe({ _: Long ->
            val ktvLevel = KtvHelper.getScoreLevel2()
            val totalScore = KtvHelper.getTotalScore2()
            val averageScore = KtvHelper.getAverageScore2()
            val currentTimeScore = KtvHelper.getCurrentTimeScore2()
            XLog.i("ktv level:$ktvLevel, total:$totalScore, averageScore: $averageScore ,currentTimeScore:$currentTimeScore")
            mBinding?.scorePillarView?.updateLevelAndScore(averageScore, totalScore)
        }) { throwable ->
            XLog.e("SongPointView error: $throwable")
        }
    }

    //停止乐谱,分数柱刷新
    private fun stopRefreshScorePillar() {
        if (songPointDisposable != null && !songPointDisposable!!.isDisposed) {
            songPointDisposable!!.dispose()
        }
    }

    /**
     * 是否处理按键事件
     * true 交给右侧视图处理
     */
    private fun whetherToHandleKey(): Boolean {
        // True when the right panel is VISIBLE or the menu is showing; the key handlers then pass
        // the event to default dispatch so those views handle it.
        if (mBinding?.activityKtvPlayKtvRight?.visibility == View.VISIBLE) {
            return true
        }
        if (mBinding?.menuView?.isShowingMenuView() == true) {
            return true
        }
        return false
    }

    /**
     * 是否拦截按键事件
     * true 拦截事件不做处理
     */
    private fun whetherToInterceptKey(): Boolean {
        // True while the page is not in the success state, or the player view is loading or failed
        // to initialise; the key handlers then consume and drop the event.
        if (getLoadService()?.getCurrentCallback() != SuccessCallback::class.java) {
            return true
        }
        if (mBinding?.activityKtvPlayKtv?.isLoading() == true) {
            return true
        }
        if (mBinding?.activityKtvPlayKtv?.isInitError == true) {
            return true
        }
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        XLog.i("focus", mBinding?.root?.findFocus()?.toString() ?: "null")

        // Any key release, or a key held for three or more repeats, restarts the menu's countdown.
        if (KeyCodeUtils.isKeyUp(event) || event.repeatCount >= 3) {
            mBinding?.menuView?.startCountdown()
        }

        if (KeyCodeUtils.isKeyDown(event)) {
            // Up or down on the bare player records the console entry, opens the console and is
            // consumed; with the panel or menu open it goes through default dispatch.
            if (KeyCodeUtils.isDownKey(event.keyCode) || KeyCodeUtils.isUpKey(event.keyCode)) {
                if (whetherToInterceptKey()) {
                    return true
                }
                if (whetherToHandleKey()) {
                    return super.dispatchKeyEvent(event)
                }

                MusicRecordWrapper.createRecord()
                    .setTopic("dbyy_karaoke_play")
                    .setFunction("enter_control_console")
                    .setActionShow()
                    .addContentId(mKtvPlayerViewModel.songEvent.value?.accompaniment?.accId)
                    .addContentName(mKtvPlayerViewModel.songEvent.value?.accompaniment?.songName)
                    .submit()

                operateConsole(true)
                return true
            } else if (KeyCodeUtils.isMenuKey(event.keyCode)) {
                if (whetherToInterceptKey()) {
                    return true
                }
                if (whetherToHandleKey()) {
                    return super.dispatchKeyEvent(event)
                }
                if (whetherToHandleKey()) {
                    return super.dispatchKeyEvent(event)
                }
                operateConsole(true)
                mBinding?.activityKtvPlayKtvRight?.postDelayed(
                    { mKtvPlayerViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(0, true)) }, 300
                )
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initView() {
        super.initView()
        // Links the right panel to the menu view, then shows loading, registers the view model and
        // applies the stored lyric switch.
        mBinding?.menuView?.setRightView(mBinding!!.activityKtvPlayKtvRight)
        mBinding?.activityKtvPlayKtv?.initViewData(this)
        onRequestLoading()
        register(ktvPlayActivityViewModel)
        initSongPointView()

        oprateLyricSwitch(AppCore.getInstance().settings.isKtvLyricSwitchOn)
    }

    /**
     * Falls back to "102" when JumpConfig3 holds an empty type.
     */
    override fun jumpConfigType(): String {
        val configType = JumpConfig3.configType.toString()
        return if (TextUtils.isEmpty(configType)) {
            "102"
        } else configType
    }

    override fun loadData() {
        // A missing or empty type extra becomes "102"; it is stored in JumpConfig3 before loading,
        // so records made while loading carry it.
        var type = intent.getStringExtra("type")
        if (type.isNullOrEmpty()) {
            type = "102"
        }
        JumpConfig3.configType = type
        loadData(intent)
    }

    override fun loadLayoutView(view: View): View {
        // Registers the five page states with LoadSir around the content view, with this activity
        // as reload listener; the returned wrapper layout is used as the page view.
        mLoadService = LoadSir
            .beginBuilder()
            .addCallback(LayoutLoading())
            .addCallback(LayoutKtvError())
            .addCallback(LayoutError())
            .addCallback(LayoutNetError())
            .addCallback(LayoutEmpty())
            .build()
            .register(view, this)
        return mLoadService.loadLayout
    }

    override fun onBackground(activity: Activity) {
        // Going to the background sets autoPlay and closes the page.
        mKtvPlayerViewModel.autoPlay = true
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.i("KtvPlayActivity:onDestroy")
        try {
            // A failing window call here is only logged, so the cleanup below still runs.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            XLog.e("getWindow().clearFlags Exception$e")
        }
        // Stops both score refreshers, posts an ordered-list change event, then drops the
        // app-status listener and the key helper.
        stopRefreshScorePillar()
        stopRefreshPerfectView()
        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.allChange())

        AppStatusUtils.unregister(this)
        mDoubleKeyHelper?.release()
        mDoubleKeyHelper = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyCodeUtils.isBackKey(keyCode)) {
            // Back with the right panel visible goes to that panel only when the menu animation
            // has ended and no score animation runs; during an animation it is consumed.
            if (mBinding?.activityKtvPlayKtvRight?.visibility == View.VISIBLE) {
                return if (mBinding?.menuView?.isAnimEnd() == true && !scoreAnim) {
                    mBinding?.activityKtvPlayKtvRight?.onKeyDown(keyCode, event) == true
                } else {  //动画中 不做任何操作
                    true
                }
            } else {
                // Double back exits. A press more than 2000 ms after the last stored one shows the
                // hint and stores its time. E.g. presses at 10 000 and 11 500 ms exit, as 1 500 ≤
                // 2 000. lastBackTime goes back to 0, so a later press starts over.
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastBackTime > 2000) {
                    mBinding?.toastView?.showBack()
                    lastBackTime = currentTimeMillis
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.key_back_exit_tips))
                } else {
                    lastBackTime = 0
                    mBinding?.activityKtvPlayKtv?.onStop()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                return true
            }
        } else if (KeyCodeUtils.isRightKey(keyCode) || KeyCodeUtils.isLeftKey(keyCode)) {
            // Left and right go to mDoubleKeyHelper, which also receives the matching long-press
            // and key-up events below.
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyDown(keyCode, event)
            }
            mDoubleKeyHelper?.onKeyDown(keyCode, event)
            return true
        }

        if (KeyCodeUtils.isEnterKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyDown(keyCode, event)
            }
            // Enter falls through to default handling until the player view reports success; a
            // shown market tip consumes it and records the click.
            if (!mBinding?.activityKtvPlayKtv!!.isSuccess()) {
                return super.onKeyDown(keyCode, event)
            }
            if (mBinding?.activityKtvPlayKtv?.tipsViewIsShow() == true) {
                mBinding?.activityKtvPlayKtv?.marketAdTipsClickRecord()
                return true
            }
            // The first down starts tracking; a repeat marks a long press, which onKeyUp turns
            // into the tutorial dialog.
            if (event.repeatCount == 0) {
                event.startTracking()
            } else {
                isLongPressKey = true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        // Long presses of left or right follow the same gates and then go to mDoubleKeyHelper.
        if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyLongPress(keyCode, event)
            }
            mDoubleKeyHelper?.onKeyLongPress(keyCode, event)
            return true
        }
        return super.onKeyLongPress(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyCodeUtils.isEnterKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyUp(keyCode, event)
            }
            // A shown market tip also swallows the release, matching onKeyDown.
            if (mBinding?.activityKtvPlayKtv?.tipsViewIsShow() == true) {
                return true
            }
            if (isLongPressKey) {
                isLongPressKey = false
                operateRecord()
                return true
            }
            // While playing, enter opens the console and pauses 400 ms later, telling the web
            // client; while paused it resumes at once.
            if (KtvHelper.isPlaying4()) {
                operateConsole(true)
                mBinding?.topStateView?.postDelayed({
                    KtvHelper.pausePlayback()
                    KtvRxBusHelper.postKtvWebSocketServiceEvent(
                        "play_state", "pause"
                    )
                    record("pause")
                }, 400)
            } else {
                KtvHelper.resumePlayback()
                KtvRxBusHelper.postKtvWebSocketServiceEvent(
                    "play_state", "play"
                )
                record("play")
            }
            return true
        } else if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyUp(keyCode, event)
            }
            mDoubleKeyHelper?.onKeyUp(keyCode, event)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Shows loading and replaces the intent before reloading, so loadData() on a later retry
        // reads the new extras.
        onRequestLoading()
        setIntent(intent)
        if (intent != null) {
            loadData(intent)
        }
    }

    override fun onPause() {
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        // Playback is paused whenever the page loses the foreground.
        KtvHelper.pausePlayback()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    /**
     * 底部视图 点击事件
     * [ContentVm.getType]
     */
    override fun onPlayerMenuBarClickListener(currentContentVm: ContentVm) {
        // Clicks count only while the menu view is VISIBLE, and each one restarts the menu's
        // countdown; types 120 and 121 are accepted but do nothing.
        if (mBinding?.menuView?.visibility != View.VISIBLE) {
            return
        }
        val type = currentContentVm.type
        mBinding?.menuView?.startCountdown()
        when (type) {
            120, 121 -> {
            }
            122 -> showQrCode()
            123 -> {
                requestSong(currentContentVm)
            }
            14 -> {
                record("play_feedback")
                AppCore.getInstance().cacheManager.musicOperate.showFeedbookDialog(this)
            }
            134 -> operateType()
            130 -> {
                operateNext()
                record("next")
                AnalyticsReporter.getInstance().reportNameEvent("controller", "next")
            }
            131 -> {
                operateRestart()
                record("replay")
                AnalyticsReporter.getInstance().reportNameEvent("controller", "replay")
            }
            132 -> consoleLyric(!AppCore.getInstance().settings.isKtvLyricSwitchOn)
            36 -> {
                operatePlay()
                handlePauseToast(false)
            }
            135 -> {
                operateVolume()
                mBinding?.menuView?.hideMenuBarView()
                AnalyticsReporter.getInstance().reportNameEvent("controller", "volume")
                record("volume")
            }
            140 -> controlMikeConnect()
            141 -> controlMikeBuy(currentContentVm)
            111,
            112,
            113,
            114,
            115,
            116,
            117,
            118 -> controlElsaRex(type)
            151 -> {
                // The rights dialog gets the loadingState value and routes its callbacks to the
                // same lyric, colour, tutorial and purchase handlers the menu uses; the purchase
                // callback builds a type 141 item with the buy URL from settings.
                val operateEquityDialog = OperateRightDialog.newInstance(this, mKtvPlayerViewModel.loadingState.value, object : OperateRightDialog.OperateCallback {
                    override fun onLyricVisibilityChanged(isVisible: Boolean) {
                        consoleLyric(isVisible)
                    }
                    override fun onColorChanged(spuId: Int) {
                        controlElsaRex(spuId)
                    }
                    override fun onPrimaryAction() {
                        controlMikeConnect()
                    }
                    override fun onSecondaryAction() {
                        val spuItem = ContentVm(141)
                            .setString_arg1(AppCore.getInstance().settings.settingInfo.buyKtvMcUrl)
                        controlMikeBuy(spuItem)
                    }
                })
                operateEquityDialog.show()
                mBinding?.menuView?.hideMenuBarView()
            }
            // Starts the current song's MV in the ordinary player and closes this page.
            31 -> {
                record("watch")
                //播放当前歌曲MV
                AppCore.getInstance().cacheManager.musicOperate
                    .playSingleMvFromKtv(this, mKtvPlayerViewModel.currentSong.value.mvId)
                finish()
            }
            301 -> {
                collectAcc()
                record("collect")
            }
        }
    }

    /**
     * Retry on the empty page opens KTV search and closes the page. Retry after a TimeException does
     * nothing. Any other state shows loading and loads again from the current intent.
     */
    override fun onReload(v: View) {
        getLoadService()?.run {
            when {
                getCurrentCallback() == LayoutEmpty::class.java -> {
                    DownloadManagerHolder.instance.searchNavigator.openSearchWithParams(v.context, "5", "ktvSong")
                    finish()
                }
                // Returning here ends onReload without loading again, so the time error page
                // stays.
                loadLayout.tag is TimeException -> return
                else -> {
                    onRequestLoading()
                    loadData()
                }
            }
            return
        }
    }

    override fun onRequestPageEmpty() {
        // Shows the empty page and, once its view is ready, focuses the retry button; back on that
        // button closes the page with RESULT_CANCELED. Exceptions here are caught and dropped.
        try {
            getLoadService()?.showCallback(LayoutEmpty::class.java)
            getLoadService()
                    ?.setCallBack(LayoutEmpty::class.java) { _: Context?, view: View? ->
                        ViewHelper.requestFocus(view?.findViewById(R.id.layout_error_retry_bt))
                        view?.findViewById<View>(R.id.layout_error_retry_bt)
                                ?.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
                                    if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isBackKey(keyCode)) {
                                        setResult(Activity.RESULT_CANCELED)
                                        finish()
                                        return@setOnKeyListener true
                                    } else return@setOnKeyListener false
                                }
                    }
        } catch (e: Exception) {
        }
    }

    override fun onRequestPageError(code: Int, msg: String?) {
        // The base handler runs first; codes 1017 and 200000 only replace the text in the error
        // layout's name view, with a system-time message or entry 11 of playableErrorMessages.
        super.onRequestPageError(code, msg)
        XLog.d(KEY_TAG, "onRequestPageError code=$code")
        XLog.d(KEY_TAG, "onRequestPageError msg=$msg")
        if (code == 1017) {
            mLoadService.setCallBack(LayoutError::class.java) { _: Context?, view: View ->
                val tv: TextView? = view.findViewById<TextView>(R.id.layout_name_tv)
                tv?.text = "请您校正您设备的系统时间"
            }
        } else if (code == 200000) {
            mLoadService.setCallBack(LayoutError::class.java) { _: Context?, view: View ->
                val tv: TextView? = view.findViewById<TextView>(R.id.layout_name_tv)
                tv?.run {
                    text = UserHelper.playableErrorMessages[11]
                }
            }
        }
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
        XLog.i("KtvPlayActivity:onStop")
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touch follows the same readiness gates as keys; on the bare player a touch opens the
        // console and is consumed.
        if (getLoadService()?.getCurrentCallback() != SuccessCallback::class.java) {
            return true
        }
        if (mBinding?.activityKtvPlayKtv?.isLoading() == true) {
            return true
        }
        if (mBinding?.activityKtvPlayKtv?.isInitError == true) {
            return true
        }
        if (mBinding?.activityKtvPlayKtvRight?.visibility == View.VISIBLE) {
            return super.onTouchEvent(event)
        }
        if (mBinding?.menuView?.isShowingMenuView() == false) {
            operateConsole(true)
            return true
        }
        return super.onTouchEvent(event)
    }


    /**
     * 操作计分状态
     *
     * @param open
     */
    override fun operateScoreState(open: Boolean) {
        // Shows the on or off toast and slides the left score panel; the stored setting is left to
        // operateScoreSwitch.
        if (open) {
            ToastHelper.showToastOnMainThread("打分功能已开启")
        } else {
            ToastHelper.showToastOnMainThread("打分功能已关闭")
        }
        mKtvPlayerAnimFactory.executeLeft(open)
    }

    /**
     * moreObserver runs first, and register(mKtvPlayerViewModel) comes only after all the
     * observers below are attached.
     */
    override fun setListener() {
        moreObserver()

        AppStatusUtils.register(this)
        // When the toast view closes, the pause-toast logic runs again with the menu's visibility.
        mBinding?.toastView?.mOnDismissListener = (object : DismissListener {
            override fun dismiss(position: Int) {
                handlePauseToast(mBinding?.menuView?.isShowingMenuView() == true)
            }
        })
        mBinding?.menuView?.register(this)
        mBinding?.topStateView?.register(this)
        mBinding?.menuView?.setMenuBarClickListener(this)
        mBinding?.activityKtvPlayKtv?.setKtvPlayerOperateListener(this)
        mBinding?.activityKtvPlayKtvRight?.register(this)
        mBinding?.activityKtvPlayKtvRight?.setVisibilityListener { visibility: Boolean ->
            XLog.i("KtvPlayActivity 右侧视图被操作：it=$visibility")
            // Hiding the right panel closes the console; if the player has not succeeded, focus
            // goes to the player view and the pause toast is skipped. Otherwise the pause toast is
            // handled 410 ms later.
            if (!visibility) {
                operateConsole(false)
                if (mBinding?.activityKtvPlayKtv?.isSuccess() == false) {
                    mBinding?.activityKtvPlayKtv?.requestCustomizeFocus()
                    return@setVisibilityListener
                }
            }
            handlePauseToast(visibility, 410)
        }

        /**
         * 监听 当前的歌曲播放状态
         */
        mKtvPlayerViewModel.songEvent.observeEvent(this) { ktvSongBean: KtvSongBean ->
            startPlayerAcc(ktvSongBean)
            // Each song event starts the player and records the page entry for that song.
            reportEnterEvent(ktvSongBean)

        }

        /**
         * 监听 menu currentIndex
         */
        mKtvPlayerViewModel.rightFocusEvent.observe(this) { pos: KtvRightFocusEvent ->
            //事件上报 已点
            if (pos.pos == 1 && pos.isChildFocus) {
                record("have_choose")
            }
        }

        mKtvPlayerViewModel.messageEvent.observe(this) { flag: String? ->
            if (flag == "search") {
                record("choose_song")
            }
        }

        /**
         * 监听 当前歌曲切换
         */
        mKtvPlayerViewModel.observeCurrentSong(this) { ktvSongBean: KtvSongBean? ->
            if (ktvSongBean != null) {
                // A song without songId triggers a lookup by the current accId; the song is still
                // copied into ktvPlayActivityViewModel, which collectAcc, handlerScoring and
                // operateType read.
                if (TextUtils.isEmpty(ktvSongBean.songId)) {
                    mKtvPlayerViewModel.requestSongForPlay(
                        mKtvPlayerViewModel.currentSong.value.accId
                    )
                }
                ktvPlayActivityViewModel.setCurrentSong(ktvSongBean)

                // The album image is loaded into the global background only when one is present.
                if (ktvSongBean.accompaniment != null && !TextUtils.isEmpty(ktvSongBean.accompaniment.albumImg)) {
                    ImageLoader.loadRoundedPair(
                        mBinding?.globalBg, ktvSongBean.accompaniment.albumImg, 15, 6
                    )
                }

                if (mBinding?.topStateView?.visibility == View.VISIBLE) {
                    mBinding?.topStateView?.requestFocus()
                }
            }
        }

        /**
         * 监听 是否可录音
         */
        mKtvPlayerViewModel.observeInitType(this) { initType: Int ->
            XLog.e("KtvPlayActivity :监听到录音状态变化 是否可录音：${initType == 0}")
            // loadingState mirrors initType 0 and is later handed to the rights dialog; only
            // initType 0 runs the score pillar and perfect-view refreshers, and scoring is
            // reevaluated on every change.
            mKtvPlayerViewModel.loadingState.value = initType == 0
            if (initType == 0) {
                startRefreshScorePillar()
                startRefreshPerfectView()
            } else {
                stopRefreshScorePillar()
                stopRefreshPerfectView()
            }
            handlerScoring()
        }

        /**
         * 监听 Player当前状态
         */
        mKtvPlayerViewModel.observePlayerState(this) { playerState: String? ->
            //播放完成
            if (TextUtils.equals(playerState, "COMPLETE")) {
                mBinding?.activityKtvPlayKtv?.hideMarketTipsView()
            }
            if (TextUtils.equals(playerState, "START")) {
                mBinding?.activityKtvPlayKtv?.showMarketTipsView()
                // Tips and scoring are handled before the debounce, so they run even for repeated
                // START states.
                handlerScoring()
                //防抖：200ms 内相同伴奏只处理一次
                val now = System.currentTimeMillis()
                // A START within 200 ms of the last handled one, with the same accId as
                // mTempAccId, ends the callback and skips os_boot_play_net and the checks below.
                // mTempAccId is only written inside the window. E.g. START for A at 1 000 and 1
                // 100 ms both pass (the second stores A), and a third at 1 150 ms returns.
                if (now - mTempTime < 200) {
                    val accId = ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.accId ?: ""
                    if (!TextUtils.equals(mTempAccId, accId)) {
                        mTempAccId = accId
                    } else {
                        return@observePlayerState
                    }
                }
                mTempTime = now
                AppCore.getInstance().cacheManager.musicOperate.os_boot_play_net()
            }
            // Any state other than PAUSE closes the toast and shows the market tips when the menu
            // is hidden.
            if (!TextUtils.equals(playerState, "PAUSE")) {
                mBinding?.toastView?.close()
                if (mBinding?.menuView?.isShowingMenuView() == false) {
                    mBinding?.activityKtvPlayKtv?.showMarketTipsView()
                }
            }
            if (!TextUtils.equals(playerState, "COMPLETE")) {
                val initType = mKtvPlayerViewModel.initType.value
                // With initType 0 and scoring on, any state other than COMPLETE closes an open
                // tutorial dialog.
                if (initType != null && initType == 0 && AppCore.getInstance().settings.isScoreRecordOn) {
                    mKtvTutorialDialog?.run {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                }
            }
        }

        // The player view asks this callback whether the right panel is showing.
        mBinding?.activityKtvPlayKtv?.setOtherViewIsShowCallBack { mBinding?.activityKtvPlayKtvRight?.isShowView == true }
        register(mKtvPlayerViewModel)
        val isSupport = DeviceInfo2.getInstance().isAudioRecordSupport()
        // The receiver is registered only when scoring is on, the channel supports it and the
        // device can record; its callback reevaluates scoring.
        if (AppCore.getInstance().settings.isScoreRecordOn && ConfigManager.isScoringSupported() && isSupport) {
            ReceiverHelper().register(this) {
                if (isSupport) {
                    handlerScoring()
                }
            }
        }
        mDoubleKeyHelper = KeyClickHandler(
            {
                handleDoubleLeftKey()
            },
            {
                handleDoubleRightKey()
            },
            {
                handleSingleKeyLeftOrRight()
            },
        )

        // 二维码事件
        RxBusHelper.registerKtvQrCodeEvent(lifecycle) { _: KtvQrCodeEvent -> showQrCode() }

        // Runs after the listeners are attached; web commands are then subscribed and focus goes
        // to the top bar.
        initRightView()

        registerWebOperate()
        mBinding?.topStateView?.requestFocus()

        // A login manager event closes the page.
        RxBusHelper.registerLoginManagerEvent(lifecycle) { _: LoginManagerEvent ->
            finish()
        }
    }

    override fun getGetViewBinding(): ActivityKtvPlayBinding {
        return ActivityKtvPlayBinding.inflate(LayoutInflater.from(this))
    }

    fun loadData(intent: Intent) {
        // The id extra must exist, as !! throws otherwise. An empty id plays the first queued
        // song, or shows the empty page when the queue is empty. A non-empty id is requested
        // through the view model, with db_id parsed to Long, or -1 when it is empty or not a
        // number.
        val mAccId = intent.getStringExtra("id")!!
        val sourceApi = intent.getStringExtra("sourceApi")
        val sourceId = intent.getStringExtra("sourceId")
        val freeToken = intent.getStringExtra("free_token")
        val dbId = intent.getStringExtra("db_id")
        val enterFrom = intent.getStringExtra(KEY_KTV_PLAY_ENTER_FROM)
        if (!TextUtils.isEmpty(enterFrom)) {
            mEnterFrom = enterFrom ?: ""
        }
        XLog.e("KtvPlayActivity 开始加载：mAccId:$mAccId" + ",sourceApi:" + sourceApi + ",sourceId:" + sourceId + ",freeToken:" + freeToken + ",dbId:" + dbId)
        // Other music is paused before the queue is fetched; a queue error shows the KTV error
        // page with its message.
        AppCore.getInstance().cacheManager.musicOperate.pause()
        // 歌曲队列
        KtvHelper.getAccToSingQueue2(this)
            .observeOn(Schedulers.main()) //队列数据
            .map(KugouResponseMapper::toKtvSongBeans)
            .subscribe(
                { acceList: ArrayList<KtvSongBean> ->
                    if (TextUtils.isEmpty(mAccId)) { //accId为 空 播放 acceList 第一条数据
                        if (acceList.isNotEmpty()) {
                            mKtvPlayerViewModel.setSongList(acceList)
                            onRequestPageSuccess()
                            val item = acceList[0]
                            startPlayerAcc(item)
                        } else {
                            onRequestPageEmpty()
                        }
                    } else { //accId不为 空 播放 Acc 请求接口
                        try {
                            mKtvPlayerViewModel.requestSongPlay(mAccId, sourceApi, sourceId, freeToken, if (dbId.isNullOrEmpty()) -1L else dbId.toLong())
                        } catch (e: java.lang.Exception) {
                            mKtvPlayerViewModel.requestSongPlay(mAccId, sourceApi, sourceId, freeToken, -1L)
                        }
                        // The queue replaces the view model's list only when it is not empty.
                        if (!CollectionUtils.isEmpty(acceList)) {
                            mKtvPlayerViewModel.setSongList(acceList)
                        }
                    }
                },
                { throwable: Throwable ->
                    onRequestPageKtvError(throwable.message)
                }
            )
    }

    /**
     * Main-thread handler for the perfect-view highlight; startRefreshPerfectView posts the two
     * runnables, and stopRefreshPerfectView clears all pending ones.
     */
    private val pointHandler: Handler = Handler(Looper.getMainLooper())

    private val pointHitRunnable = Runnable { handlePerfectView(true) }
    private val pointCancelRunnable = Runnable { handlePerfectView(false) }

    private fun handlePerfectView(on: Boolean) {
        mBinding?.perfectView?.handleCurScore(on)
    }

    private fun stopRefreshPerfectView() {
        pointHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 监听更多操作事件
     */
    private fun moreObserver() {
        // Handles the console's more-option events. Type 133 sets scoreAnim, switches scoring
        // after 400 ms and clears the flag at 801 ms, so back is swallowed in that window. Type
        // 135 opens the volume dialog and hides the console. Type 110 applies koc.colorType, and
        // 132 sets the lyrics from koc.isLyricsShow.
        mKtvPlayerViewModel.moreOptEvent.observe(this) { koc: KtvMoreOptEvent ->
            when (koc.type) {
                133 -> {
                    scoreAnim = true
                    mBinding?.root?.postDelayed({ operateScoreSwitch() }, 400)
                    mBinding?.root?.postDelayed({ scoreAnim = false }, 801)
                }

                135 -> {
                    operateVolume()
                    operateConsole(false)
                    AnalyticsReporter.getInstance()
                        .reportNameEvent("controller", "volume")
                    record("volume")
                }

                140 -> controlMikeConnect()

                141 -> {
                    val spuItem = ContentVm(141)
                        .setString_arg1(AppCore.getInstance().settings.settingInfo.buyKtvMcUrl)
                    controlMikeBuy(spuItem)
                }

                110 -> controlElsaRex(koc.colorType)

                132 -> consoleLyric(koc.isLyricsShow)
            }
        }
    }

    private var guideDialog: KtvPlayGuideDialog? = null

    override fun loadService(): LoadService<*> = mLoadService

    /**
     * Null content fields become empty strings.
     */
    override fun getContentId(): String = JumpConfig3.contentId ?: ""
    override fun getContentName(): String = JumpConfig3.contentName ?: ""

    override fun jumConfigIdName(): String = "ktv播放页"
    override fun jumpConfigId(): String = ""
    /**
     * A type that does not parse as Int gives an empty name.
     */
    override fun jumpConfigTypeName(): String = kotlin.runCatching { FromTypeNames.getFromTypeName(jumpConfigType().toInt()) }.getOrElse { "" }
    /**
     * True during the delayed score switch of event 133; onKeyDown consumes back while it is set.
     */
    private var scoreAnim = false

    private fun record(`function`: String) {
        record2(`function`)
            .submit()
    }

    fun isPlaying(dbId: Long): Boolean {
        val value = mKtvPlayerViewModel.songEvent.value
        // True only when a song event exists and its id equals dbId.
        return value != null && value.id == dbId
    }

    fun doesNotSupportScoring() {
        mBinding?.toastView?.showDoesNotSupportScoring()
    }

    /**
     * 收藏 / 取消收藏 结果回调
     */
    private class CollectCallback(
        private val isCollect: Boolean,
        private val activity: KtvPlayActivity
    ) : Observer2<Any>() {
        override fun onSuccess(result: Any) {
            // Writes the opposite of the flag seen at request time: a request made with isCollect
            // true sets 0, otherwise 1, on whichever song is current when the result arrives.
            activity.ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.isCollect = if (isCollect) 0 else 1
        }

        override fun onSubscribe(d: Disposable) {
            // The subscription is kept in the player view model's disposables.
            activity.mKtvPlayerViewModel.addDisposable(d)
        }
    }


    companion object {
        /**
         * Intent extra name from which loadData reads the enter-from value.
         */
        private const val KEY_KTV_PLAY_ENTER_FROM: String = "enter_from"
        private const val KEY_TAG = "KtvPlayActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace calls wrap super.onCreate, so the traced span covers the base class's
        // creation.
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    /**
     * Nothing happens on foreground; only onBackground acts.
     */
    override fun onForeground(activity: Activity) {}

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        PageManger.onTracePageEnd(this, "onResume", true)
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)

    }

}
