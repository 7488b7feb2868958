/*
 * A karaoke playback bottom menu bar. It turns button clicks into ContentVm codes for an external
 * listener, and mirrors player state coming from KtvPlayerViewModel observers. While a song is
 * playing and the view is attached, it polls the play position every 500 ms to drive the time
 * labels and the progress bar. register must run with a FragmentActivity before polling can start,
 * since the view model is only assigned there. mCountDownDisposable holds the single active
 * polling subscription; the observers, onAttachedToWindow and onDetachedFromWindow start or stop
 * it.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu.bottom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.core2.AppCore
import app.ktv2.KtvHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.TimeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarView
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayStateBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.utils.ActivityUtils
import com.dalsaria.utils.ClickUtils
import com.dalsaria.utils.MainThreadHelper
import io.reactivex.disposables.Disposable
import scheduler.Schedulers
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class KaraokeBottomMenuBarView : BaseBottomMenuBarView,
    KaraokeBottomMenuBarContract.IKaraokeBottomMenuBarView {

    /**
     * Created in initData with this view as its target.
     */
    private lateinit var mBottomMenuBarPresenter: KaraokeBottomMenuBarPresenter<KaraokeBottomMenuBarContract.IKaraokeBottomMenuBarView>

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Holds the current polling subscription. startCountdown disposes it before replacing it, and
     * stopCountdown and onDetachedFromWindow dispose it.
     */
    var mCountDownDisposable: Disposable? = null
    /**
     * Gets the ContentVm for each click; while it is null, clicks still flip local state and show
     * toasts but reach nobody.
     */
    private var mMenuBarClickListener: BaseBottomMenuBarView.OnBottomMenuBarListener? = null
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,

    )

    companion object {
        private const val TAG = "KaraokeBottomMenuBarView"
    }

    fun setMenuBarClickListener(mMenuBarClickListener: BaseBottomMenuBarView.OnBottomMenuBarListener?) {
        this.mMenuBarClickListener = mMenuBarClickListener
    }

    /**
     * Each isShow* override in this class returns true, so every button the base bar supports is
     * shown.
     */
    override fun isShowSongCode(): Boolean {
        return true
    }

    override fun isShowKaraokeScore(): Boolean {
        return true
    }

    override fun isShowSearch(): Boolean {
        return true
    }

    override fun isShowRestartSong(): Boolean {
        return true
    }

    override fun isShowPlayOrPause(): Boolean {
        return true
    }

    override fun isShowNextTrack(): Boolean {
        return true
    }

    override fun isShowAccompanimentOrOriginal(): Boolean {
        return true
    }

    override fun isShowKaraokePlayList(): Boolean {
        return true
    }

    override fun isShowKaraokeMore(): Boolean {
        return true
    }

    /**
     * The base initialisation runs before the presenter is created with this view.
     */
    override fun initData() {
        super.initData()
        mBottomMenuBarPresenter = KaraokeBottomMenuBarPresenter(this)
    }

    /**
     * updateKaraokeScoreStatus(0) gives the accompaniment button its first icon pair, and
     * updateAccompanimentModeStatus gives the score button icons based on the score-record
     * setting.
     */
    override fun initViews() {
        initProgressBar()
        updateKaraokeScoreStatus(0)
        updateAccompanimentModeStatus()
    }

    /**
     * A max of 100 holds only until the first polling tick replaces it with the real duration.
     * Making the bar neither focusable nor clickable keeps D-pad focus on the buttons.
     */
    private fun initProgressBar() {
        mBottomMenuBarBinding.progressView.current = 0
        mBottomMenuBarBinding.progressView.setBeginBreakPoint(0)
        mBottomMenuBarBinding.progressView.setEndBreakPoint(0)
        mBottomMenuBarBinding.progressView.max = 100
        mBottomMenuBarBinding.progressView.isFocusable = false
        mBottomMenuBarBinding.progressView.isClickable = false
    }

    override fun onClick(view: View) {
        // Every button except restart passes through ClickUtils.isFastClick(600); when that
        // returns true, the click is dropped before any toast or listener call.
        if (view.id != R.id.owv_bottom_menu_bar_restart_song && ClickUtils.isFastClick(600)) {
            return
        }
        // Stays null for ids not listed below, and the listener is still called with that null.
        var contentVm: ContentVm? = null
        when (view.id) {
            R.id.owv_bottom_menu_bar_song_code -> {
                ToastHelper.showToastOnMainThread("扫码点歌")
                contentVm = ContentVm(122)
            }
            R.id.owv_bottom_menu_bar_search -> {
                contentVm = ContentVm(121)
            }
            R.id.owv_bottom_menu_bar_karaoke_score -> {
                contentVm = ContentVm(133)
            }
            R.id.owv_bottom_menu_bar_restart_song -> {
                ToastHelper.showToastOnMainThread("重唱")
                contentVm = ContentVm(131)
            }
            R.id.pbv_bottom_menu_bar_play_pause -> {
                // The local mIsPlay flag flips at once, before the player reacts. On START or
                // PAUSE events, updatePlayOrPause later sets the icon again from
                // KtvHelper.isPlaying4().
                if (mIsPlay) {
                    mIsPlay = false
                    mBottomMenuBarBinding.playPauseView.start()
                } else {
                    mIsPlay = true
                    mBottomMenuBarBinding.playPauseView.stop()
                }
                contentVm = ContentVm(36)
            }
            R.id.owv_bottom_menu_bar_next_track -> {
                // 切歌
                contentVm = ContentVm(130)
            }
            R.id.owv_bottom_menu_bar_accompaniment -> {
                // 原唱/伴唱
                contentVm = ContentVm(134)
            }
            R.id.owv_bottom_menu_bar_karaoke_play_list -> {
                // 已点
                contentVm = ContentVm(120)
            }
            R.id.owv_bottom_menu_bar_karaoke_more -> {
                contentVm = ContentVm(151)
            }
            else -> {}
        }
        // Called for every click that passed the fast-click check, including the null case.
        mMenuBarClickListener?.onBottomMenuBarClickListener(contentVm)
    }

    /**
     * Posted to the UI thread because register's volume observer also calls it. Only 0, 1 and 2
     * pick an icon pair: for example, 1 selects the kyuan icons, while 5 leaves the current icons
     * unchanged.
     */
    override fun updateKaraokeScoreStatus(karaokeScoreStatus: Int) {
        MainThreadHelper.runOnUiThread(Runnable {
            when (karaokeScoreStatus) {
                0 -> mBottomMenuBarBinding.accompanimentView.setNormalAndFocusResource(
                    R.drawable.icon_bottom_menu_kban_unfoc,
                    R.drawable.icon_bottom_menu_kban_foc
                )
                1 -> mBottomMenuBarBinding.accompanimentView.setNormalAndFocusResource(
                    R.drawable.icon_bottom_menu_kyuan_unfoc,
                    R.drawable.icon_bottom_menu_kyuan_foc
                )
                2 -> mBottomMenuBarBinding.accompanimentView.setNormalAndFocusResource(
                    R.drawable.icon_bottom_menu_kzhi_unfoc,
                    R.drawable.icon_bottom_menu_kzhi_foc
                )
                else -> {}
            }
        })
    }

    /**
     * Reads the setting only when called; in this class that happens only from initViews, so a
     * later settings change is not reflected until the method runs again.
     */
    override fun updateAccompanimentModeStatus() {
        MainThreadHelper.runOnUiThread(Runnable {
            if (!AppCore.getInstance().settings.isScoreRecordOn()) {
                mBottomMenuBarBinding.scoreView.setNormalAndFocusResource(
                    R.drawable.icon_bottom_menu_score_off_unfoc,
                    R.drawable.icon_bottom_menu_score_off_foc
                )
            } else {
                mBottomMenuBarBinding.scoreView.setNormalAndFocusResource(
                    R.drawable.icon_bottom_menu_score_on_unfoc,
                    R.drawable.icon_bottom_menu_score_on_foc
                )
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isInitialized check keeps an attach that happens before register from touching the
        // unassigned view model. Polling resumes only if the player is playing right now.
        if (::mKtvPlayerViewModel.isInitialized && KtvHelper.isPlaying4()) {
            startCountdown()
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping on detach keeps the interval from writing to the views of a detached bar.
        if (mCountDownDisposable != null && !mCountDownDisposable!!.isDisposed) {
            XLog.d("KaraokeBottomMenuBarView:need dispose")
            mCountDownDisposable?.dispose()
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Logs the id and the view that holds focus in the top activity, then leaves key handling
        // to the base class.
        ActivityUtils.getTopActivity().window.decorView.findFocus().apply {
            XLog.d(TAG, "$id:$this")
        }
        return super.onKey(v, keyCode, event)
    }

    // Refreshes the playback time and progress every 500 ms.
    private fun startCountdown() {
        // Disposing first ensures only one interval runs, even if START arrives repeatedly.
        stopCountdown()
        // The first tick fires at once, then every 500 ms on the io scheduler. The position is
        // read there and reported as 0 while not playing, so the bar drops back to the start.
        mCountDownDisposable =
            Observable.interval(0, 500, TimeUnit.MILLISECONDS, Schedulers.io())
                .map {
                    if (KtvHelper.isPlaying4()) {
                        return@map KtvHelper.getPlayPositionSafe()
                    } else {
                        return@map 0L
                    }
                }
                .observeOn(Schedulers.mainThread())
                .subscribe {
                    val currentDuration: Long = it
                    // An empty formatted string falls back to DEFAULT_TIME.
                    var time = TimeUtils.formatDuration(currentDuration)
                    mBottomMenuBarBinding.currentTimeView.text =
                        if (TextUtils.isEmpty(time)) KtvPlayStateBusinessView.DEFAULT_TIME else time
                    // The duration is read again on every tick and becomes the bar's max. For
                    // example, position 30000 with duration 180000 fills one sixth of the bar.
                    val duration = KtvHelper.getPlayDurationMs2()
                    time = TimeUtils.formatDuration(duration)
                    mBottomMenuBarBinding.totalTimeView.text =
                        if (TextUtils.isEmpty(time)) KtvPlayStateBusinessView.DEFAULT_TIME else time
                    // Publishes the polled position through the view model to its other observers.
                    mKtvPlayerViewModel.seekPosition.value = currentDuration
                    mBottomMenuBarBinding.progressView.current = currentDuration
                    mBottomMenuBarBinding.progressView.max = duration
                }
    }


    /**
     * Only disposes; the field keeps the disposed subscription until startCountdown replaces it.
     */
    private fun stopCountdown() {
        mCountDownDisposable?.dispose()
    }

    /**
     * The total time comes from the song's accompaniment duration here, but the next polling tick
     * overwrites it with KtvHelper.getPlayDurationMs2().
     */
    private fun updateNameAndProgress(ktvSong: KtvSongBean) {
        mBottomMenuBarBinding.currentTimeView.text =
            TimeUtils.formatDuration(KtvHelper.getPlayPositionSafe())
        mBottomMenuBarBinding.totalTimeView.text =
            TimeUtils.formatDuration(ktvSong.accompaniment.duration.toLong())
        mBottomMenuBarBinding.singerNameView.text = ktvSong.accompaniment.singerName
        mBottomMenuBarBinding.songNameView.text = ktvSong.accompaniment.songName
    }

    

    fun register(activity: FragmentActivity?) {
        // The !! throws if activity is null. The view model and all three observers are tied to
        // this activity.
        mKtvPlayerViewModel = ViewModelProviders.of(activity!!).get(
            KtvPlayerViewModel::class.java
        )
        mKtvPlayerViewModel.observePlayerState(activity) { state: String? ->
            if (state != null) {
                // START and PAUSE only resync the play/pause icon. COMPLETE, ERROR and LOAD reset
                // the times and the progress, and only COMPLETE also clears the song name; the
                // singer name is left as it is.
                when (state) {
                    "START" -> {
                        updatePlayOrPause()
                    }
                    "PAUSE" -> {
                        updatePlayOrPause()
                    }
                    "COMPLETE" -> {
                        ViewHelper.setTextIfChanged(
                            mBottomMenuBarBinding.currentTimeView,
                            KtvPlayStateBusinessView.DEFAULT_TIME
                        )
                        ViewHelper.setTextIfChanged(
                            mBottomMenuBarBinding.totalTimeView,
                            KtvPlayStateBusinessView.DEFAULT_TIME
                        )
                        mBottomMenuBarBinding.progressView.current = 0
                        mBottomMenuBarBinding.songNameView.text = ""
                    }
                    "ERROR" -> {
                        mBottomMenuBarBinding.progressView.current = 0
                        mBottomMenuBarBinding.currentTimeView.text = KtvPlayStateBusinessView.DEFAULT_TIME
                        mBottomMenuBarBinding.totalTimeView.text = KtvPlayStateBusinessView.DEFAULT_TIME
                    }
                    "LOAD" -> {
                        ViewHelper.setTextIfChanged(
                            mBottomMenuBarBinding.currentTimeView,
                            KtvPlayStateBusinessView.DEFAULT_TIME
                        )
                        ViewHelper.setTextIfChanged(
                            mBottomMenuBarBinding.totalTimeView,
                            KtvPlayStateBusinessView.DEFAULT_TIME
                        )
                        mBottomMenuBarBinding.progressView.current = 0
                    }
                    else -> {
                    }
                }
            }
            XLog.d("registerKtvPlayStateChangeListener:$state")
            // Polling runs only for START while attached; every other state, null included, stops
            // it. A START that arrives while detached is picked up by onAttachedToWindow if the
            // song is still playing.
            if (state == "START" && isAttachedToWindow) {
                startCountdown()
            } else {
                stopCountdown()
            }
        }
        // A null song is ignored, so the previous labels stay on screen.
        mKtvPlayerViewModel.observeCurrentSong(activity) { ktvSong: KtvSongBean? ->
            if (ktvSong != null) {
                updateNameAndProgress(
                    ktvSong
                )
            }
        }
        // The volume value goes straight into updateKaraokeScoreStatus, so only volumes 0, 1 and 2
        // change the accompaniment icon.
        mKtvPlayerViewModel.observeVolume(activity) { volume: Int ->
            updateKaraokeScoreStatus(
                volume
            )
        }
    }

    fun updatePlayOrPause() {
        // Takes the icon from the player's actual state rather than from mIsPlay, which this
        // method leaves unchanged.
        if (KtvHelper.isPlaying4()) {
            mBottomMenuBarBinding.playPauseView.stop()
        } else {
            mBottomMenuBarBinding.playPauseView.start()
        }
    }

    /**
     * Assigned in register. startCountdown, the only writer of seekPosition here, runs from
     * register's observer or, once register has run, from onAttachedToWindow, so the field is set
     * before it is used.
     */
    private lateinit var mKtvPlayerViewModel: KtvPlayerViewModel
}
