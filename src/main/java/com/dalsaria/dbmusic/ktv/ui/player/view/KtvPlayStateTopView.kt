/*
 * Runs a karaoke player overlay that shows the current song, play time and state, a rotating "next
 * song" line and a QR code. After register(activity) fetches both view models, song changes feed
 * setCurrentPlayingAcc and roll, player states set the status text and start or stop the 500 ms
 * time poll, and queue changes call requestNextSong. While attached, roll runs a 5-second interval
 * that swaps the current and next rows, refreshes the next song and drives the show/hide cycle in
 * dealSelf. register should run before queue data arrives, because requestNextSong reads the
 * lateinit ktvPlayerViewModel.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import io.reactivex.Observable
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.TimeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayStateTopBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.utils.AppContext
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView
import app.ktv.convert.accId
import io.reactivex.disposables.Disposable
import app.ktv2.KtvHelper
import app.mapper.KugouResponseMapper
import observer.Observer2
import scheduler.Schedulers
import java.util.concurrent.TimeUnit

class KtvPlayStateTopView : ConstraintLayout {

    /**
     * Tick length in seconds for roll, also passed to dealSelf as its step, so with 5 the 10 and
     * 20 thresholds fall on the second and fourth ticks.
     */
    val period: Long = 5L
    lateinit var mBinding: LayoutKtvPlayStateTopBinding
    /**
     * Handle for the play-time poll; startCountdown disposes the previous one before storing a new
     * one.
     */
    var mCountDownDisposable: Disposable? = null
    private var rollDisposable: Disposable? = null
    private var nextSongBean: KtvSongBean? = null
    /**
     * Seconds counted by dealSelf toward the show/hide thresholds; roll and consoleStatus(false)
     * reset it to 0.
     */
    private var intervalTime: Long = 0
    /**
     * While true, dealSelf returns at once, so the automatic show/hide is paused.
     */
    private var consoleShow: Boolean = false
    lateinit var ktvPlayActivityViewModel: KtvPlayActivityViewModel
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * With step 5 from 0 the counter goes 5, 10, 15, 20; at 10 a GONE view is shown and the
     * counter resets, while a visible view counts on to 20 and is hidden, giving 20 s shown and 10
     * s hidden. The == checks need step to divide 10 evenly.
     */
    private fun dealSelf(step: Long) {
        if (consoleShow) {
            return
        }
        if (intervalTime < 20) {
            intervalTime += step
        }
        if (intervalTime == 10L) {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                intervalTime = 0
            }
        } else if (intervalTime == 20L) {
            visibility = View.GONE
            intervalTime = 0
        }
    }

    private fun initView(context: Context) {
        // Inflating with this as root attaches the layout to this view before the binding wraps
        // it.
        mBinding =
            LayoutKtvPlayStateTopBinding.bind(inflate(context, R.layout.layout_ktv_play_state_top, this))
        XLog.d("db_kgCode", "KtvPlayStateTopView")
        val binding = mBinding
        binding.qrCodeView.setCallback(object : KtvWxaQRCodeView.Callback {
            override fun onQRCodeDisplay() {

            }

            // An expired code is requested again straight away so the panel does not keep showing
            // a dead one.
            override fun onQRCodeExpired() {
                binding.qrCodeView.reloadQRCode()
            }

            override fun bindSuccess() {
            }

            override fun loadError(i: Int, str: String?) {
                // 除 -20 外的加载错误都重新加载二维码
                if (i != -20) {
                    binding.qrCodeView.reloadQRCode()
                }
            }

            override fun getIdentifyCodeEnd() {
            }
        })
    }

    /**
     * Fetches the sing queue and maps it to song beans. The next song is the second entry only
     * when the first is the song now playing: queue [A, B] while A plays gives B, while [B, C]
     * with A playing gives null and the "list finished" text. Errors are only logged.
     */
    private fun requestNextSong() {
        KtvHelper
            .getAccToSingQueue2(AppContext.getContext())
            .observeOn(Schedulers.mainThread())
            .map { acc ->
                return@map KugouResponseMapper.toKtvSongBeans(acc)
            }
            .subscribe({
                nextSongBean = if (it != null && it.size > 0) {
                    val accId = it[0].accompaniment.accId
                    if (accId == ktvPlayerViewModel.currentSong.value?.accId && it.size > 1) {
                        it[1]
                    } else {
                        null
                    }
                } else {
                    null
                }

                mBinding.tvNextSong.text =
                    if (nextSongBean?.accompaniment != null) {
                        "下一首: " + nextSongBean?.accompaniment?.songName
                    } else {
                        "已点列表演唱完毕，快去点歌吧！"
                    }
            }, { e ->
                XLog.i("requestNextSong error:$e")
            })
    }

    /**
     * Disposes any earlier interval so only one rotation runs, then shows the current-song row.
     * The interval emits 0, 1, 2... every 5 s, and (t + 1) % 2 gives 1, 0, 1..., so the first tick
     * switches to the next-song row and the rows alternate every tick.
     */
    private fun roll() {
        rollDisposable?.dispose()
        intervalTime = 0
        showStyle(0)
        Observable.interval(period, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<Long>() {
                override fun onSubscribed(d: Disposable?) {
                    // The subscription handle only arrives here, so it is kept for the next roll
                    // call or detach to dispose.
                    rollDisposable = d
                }

                override fun onNextValue(t: Long) {
                    requestNextSong()
                    dealSelf(period)
                    showStyle((t + 1) % 2)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun setCurrentPlayingAcc(songBean: KtvSongBean?) {
        songBean?.accompaniment?.apply {
            mBinding.tvSongName.text = songName.toString()
            mBinding.tvPlayTime.text = DEFAULT_TIME + "/" + TimeUtils.formatDuration(duration.toLong())

            if (!TextUtils.isEmpty(songName)) {
                mBinding.tvSongName.startTextMarquee()
            } else {
                mBinding.tvSongName.stopTextMarquee()
            }
        }
    }

    /**
     * 0 shows the current row and 1 the next row; any other value hides both. The marquee runs
     * only while the next row is visible.
     */
    private fun showStyle(state: Long) {
        ViewHelper.setVisibleState(mBinding.layoutCurrentSong, state == 0L)
        ViewHelper.setVisibleState(mBinding.layoutNextSong, state == 1L)

        if (mBinding.layoutNextSong.visibility == View.VISIBLE) {
            mBinding.tvNextSong.startTextMarquee()
        } else {
            mBinding.tvNextSong.stopTextMarquee()
        }
    }

    private fun startCountdown() {
        // Polls position and duration right away and then every 500 ms on the computation
        // scheduler, formatting them on the main thread; an empty formatted value falls back to
        // 00:00.
        stopCountdown()
        mCountDownDisposable = Observable.interval(
            0,
            500,
            TimeUnit.MILLISECONDS,
            Schedulers.computation()
        )
            .map {
                return@map arrayOf(
                    KtvHelper.getPlayPositionSafe(),
                    KtvHelper.getPlayDurationMs2()
                )
            }
            .observeOn(Schedulers.mainThread())
            .subscribe { arrayOf ->
                var currentTime = TimeUtils.formatDuration(arrayOf[0])
                if (TextUtils.isEmpty(currentTime)) {
                    currentTime = DEFAULT_TIME
                }
                var allTime = TimeUtils.formatDuration(arrayOf[1])
                mBinding.tvPlayTime.text = if (TextUtils.isEmpty(allTime)) {
                    "$currentTime/$DEFAULT_TIME"
                } else {
                    "$currentTime/$allTime"
                }
            }
    }

    /**
     * The console hides the view as INVISIBLE; closing it resets the counter so a full visible
     * period follows, and the VISIBLE call reloads the QR code through setVisibility.
     */
    fun consoleStatus(consoleShow: Boolean) {
        this.consoleShow = consoleShow
        if (consoleShow) {
            visibility = View.INVISIBLE
        } else {
            intervalTime = 0
            visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestFocus()
        roll()
        initQrCode()
    }

    /**
     * Disposing the poll and rotation stops timed updates to a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
        mBinding.tvSongName.stopTextMarquee()
        rollDisposable?.dispose()
    }

    fun register(activity: FragmentActivity) {
        ktvPlayActivityViewModel =
            ViewModelProviders.of(activity).get(KtvPlayActivityViewModel::class.java)
        ktvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)
        ktvPlayerViewModel.observeCurrentSong(activity) { songBean ->
            setCurrentPlayingAcc(songBean)

            // Restarting the rotation shows the new song's row first and resets the show/hide
            // counter.
            roll()
        }
        ktvPlayerViewModel.observePlayerState(activity) { state ->
            when (state) {
                "COMPLETE" -> {
                    val defaultTime1 = DEFAULT_TIME
                    // COMPLETE, ERROR and LOAD all reset the time text to 00:00/00:00.
                    ViewHelper.setTextIfChanged(mBinding.tvPlayTime, "$defaultTime1/$defaultTime1")
                }

                "START" -> {
                    ViewHelper.setTextIfChanged(mBinding.tvPlayState, "演唱中")
                }

                "ERROR" -> {
                    val defaultTime = DEFAULT_TIME
                    ViewHelper.setTextIfChanged(mBinding.tvPlayTime, "$defaultTime/$defaultTime")
                }

                "LOAD" -> {
                    /**
                     * 加载状态，显示加载中。
                     */
                    val defaultTime = DEFAULT_TIME
                    ViewHelper.setTextIfChanged(mBinding.tvPlayTime, "$defaultTime/$defaultTime")
                    ViewHelper.setTextIfChanged(mBinding.tvPlayState, "加载中")
                }

                else -> {
                }
            }

            XLog.i("registerKtvPlayStateChangeListener:$state")
            // Only START keeps the time poll running; every other state, including ones not
            // matched above, stops it.
            if (state == "START") {
                startCountdown()
            } else {
                stopCountdown()
            }
        }

        ktvPlayerViewModel.observeSongList(activity) {
            requestNextSong()
        }
    }

    /**
     * Every switch to VISIBLE, including those from dealSelf and consoleStatus, reloads the QR
     * code.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            mBinding.qrCodeView.reloadQRCode()
        }
    }

    private fun initQrCode() {
        // Sets the QR view's top margin from a dimension of 10, converted to pixels.
        ViewHelper.setTopMargin(mBinding.qrCodeView, ResourceUtils2.dimenToPx(10))
    }

    private fun stopCountdown() {
        mCountDownDisposable?.dispose()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return super.dispatchKeyEvent(event)
    }

    fun reloadQrCode() {
        mBinding.qrCodeView.reloadQRCode()
    }

    companion object {
        /**
         * Public read-only access to the private default time text.
         */
        val defaultTime get() = DEFAULT_TIME
        private const val DEFAULT_TIME = "00:00"
    }
}
