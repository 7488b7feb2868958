/*
 * Shows KTV playback status in a FrameLayout and rotates between a current-song panel, a next-song
 * panel and, once a QR bitmap exists, a QR-code panel. register() must be called with the hosting
 * activity first; it fetches two activity-scoped view models and binds observers for current song,
 * player state, loading and song list. Player state "START" begins a 500 ms poll that writes
 * elapsed time, total time and progress, and feeds the position back to the player view model;
 * every other state stops that poll. Attaching starts a 10-second rotation that re-fetches the
 * next song and switches panels, and detaching disposes both subscriptions.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.core2.AppCore
import app.core2.DeviceInfo2
import app.image.ImageLoader
import app.ktv.convert.accId
import app.ktv2.KtvHelper
import app.mapper.KugouResponseMapper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.TimeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.utils.QrCodeUtils
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayStateBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.AppContext
import scheduler.Schedulers
import config.ConfigManager
import observer.Observer2
import java.util.concurrent.TimeUnit

class KtvPlayStateBusinessView : FrameLayout {
    companion object {
        /**
         * Placeholder for the elapsed and total time labels whenever they are reset or formatting
         * yields an empty string.
         */
        val DEFAULT_TIME = "00:00"
    }

    lateinit var mBinding: LayoutKtvPlayStateBinding
    /**
     * Holds the playback poll started by startCountdown; startCountdown disposes it first, so at
     * most one poll runs.
     */
    var mCountDownDisposable: Disposable? = null
    /**
     * Assigned only in register, so reading it before register throws.
     */
    lateinit var ktvPlayActivityViewModel: KtvPlayActivityViewModel

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        mBinding = LayoutKtvPlayStateBinding.bind(
            inflate(
                context,
                com.dalsaria.dbmusic.ktv.R.layout.layout_ktv_play_state,
                this
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach restarts the rotation, so the status panel is always shown first.
        rollDisposable?.dispose()
        roll()
        initQrCode()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the poll and rotation on detach so their intervals stop writing into a view that
        // is no longer in a window.
        stopCountdown()
        mBinding.stateSongName.stopTextMarquee()
        rollDisposable?.dispose()
    }

    /**
     * Assigned in register; requestNextSong and the countdown poll both read it.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    fun register(activity: FragmentActivity) {
        ktvPlayActivityViewModel = ViewModelProviders.of(activity).get(KtvPlayActivityViewModel::class.java)
        ktvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)
        // A new current song refreshes the status panel and resets the rotation back to that
        // panel.
        ktvPlayerViewModel.observeCurrentSong(activity) {
            setCurrentPlayingAcc(it)
            roll()
        }
        ktvPlayerViewModel.observePlayerState(activity) {
            // "ERROR", "COMPLETE" and "LOAD" reset time and progress to zero, while "START"
            // changes nothing here. Any state other than "START", including unlisted ones, still
            // stops the poll below.
            when (it) {
                "START" -> {
                }
                "ERROR" -> {
                    mBinding.progress.progress = 0
                    mBinding.stateTime.text = DEFAULT_TIME
                    mBinding.stateTotalTime.text = DEFAULT_TIME
                }
                "COMPLETE" -> {
                    ViewHelper.setTextIfChanged(mBinding.stateTime, DEFAULT_TIME)
                    ViewHelper.setTextIfChanged(mBinding.stateTotalTime, DEFAULT_TIME)
                    mBinding.progress.progress = 0
                }
                "LOAD" -> {
                    ViewHelper.setTextIfChanged(mBinding.stateTime, DEFAULT_TIME)
                    ViewHelper.setTextIfChanged(mBinding.stateTotalTime, DEFAULT_TIME)
                    mBinding.progress.progress = 0
                }
            }
            XLog.i("registerKtvPlayStateChangeListener:$it")
            if (it == "START") {
                startCountdown()
            } else {
                stopCountdown()
            }
        }
        val supportRecord =DeviceInfo2.getInstance().isAudioRecordSupport
        // The loading observer is bound only when recording is enabled in settings, KTV is
        // supported and the device can record audio; noRecordLayout is hidden while loading is
        // true.
        if (AppCore.getInstance().settings.isKtvRecordState && ConfigManager.isKtvSupported() && supportRecord) {// 支持
            ktvPlayerViewModel.observeLoading(activity) {
                ViewHelper.setVisible(mBinding.noRecordLayout, !it)
            }
        }
        // Any change to the song list re-resolves which song is shown as next.
        ktvPlayerViewModel.observeSongList(activity) {
            requestNextSong()
        }
    }

    private fun initQrCode() {

    }

    private var hasQrBitmap = false
    private fun loadQr(path: String?) {
        AppCore.getInstance().musicService.ktvApi.fetchH5OrderQrCode(path)
            .compose(KtvRequestHelper.createBizRetry())
            .flatMap {
                // A null body or an empty path becomes an error, so no QR code is built from an
                // empty path.
                if (it.data != null && !it.data.path.isNullOrEmpty()) {
                    Observable.just(it.data.path)
                } else {
                    Observable.error<String>(RxCompatException("路径为空"))
                }
            }
            .map {
                // Renders the path as a square QR bitmap, 120 dimen units converted to pixels on
                // each side.
                QrCodeUtils.createQrCode(it, ResourceUtils2.dimenToPx(120), ResourceUtils2.dimenToPx(120))
            }
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<Bitmap>() {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Bitmap) {
                    // From now on, showStyle and the rotation include the QR panel as a third
                    // state.
                    hasQrBitmap = true
                    mBinding.qrSongIv.setImageBitmap(t)
                    ViewHelper.setRoundCorner(mBinding.qrSongIv, ResourceUtils2.dimenToPx(10))
                }
            })
    }

    private var rollDisposable: Disposable? = null

    private fun requestNextSong() {
        KtvHelper.getAccToSingQueue2(AppContext.getContext())
            .observeOn(Schedulers.mainThread())
            .map {
                KugouResponseMapper.toKtvSongBeans(it)
            }
            .subscribe({
                // The head of the queue is skipped when it is the current song. For example, queue
                // [A,B] with A playing gives B, [A] with A playing gives null, and [C,B] with A
                // playing gives C.
                nextSongBean = if (it != null && it.size > 0) {
                    if (it[0].accompaniment.accId == ktvPlayerViewModel.currentSong?.value?.accId) {
                        it.getOrNull(1)
                    } else {
                        it[0]
                    }
                } else {
                    null
                }
                // With no next song, the next panel shows a list-finished message and a prompt to
                // order songs.
                mBinding.nextSongName.text = nextSongBean?.accompaniment?.songName ?: "列表演唱完毕"

                mBinding.nextTip.text = if (nextSongBean == null) "快去点歌吧" else "下一首演唱"
            }, {
                // Errors are only logged, and the next-song labels keep their previous text.
                XLog.i("requestNextSong error:$it")
            })
    }

    private var nextSongBean: KtvSongBean? = null
    private fun roll() {
        rollDisposable?.dispose()
        showStyle(0L)
        // The first tick comes after 10 s with t=0, and the shown panel is (t+1)%divisor. Without
        // a QR code this gives 1,0,1,0, alternating between next and status; with one it gives
        // 1,2,0,1.
        Observable.interval(10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<Long>() {
                override fun onSubscribe(d: Disposable) {
                    // The disposable is captured here so that a later roll() or a detach can
                    // cancel this interval.
                    rollDisposable = d
                }

                override fun onNext(t: Long) {
                    requestNextSong()
                    val divisor:Int = if(hasQrBitmap){
                        3
                    } else{
                        2
                    }
                    showStyle((t + 1) % divisor)
                }
            })
    }

    /**
     * A null song or null accompaniment leaves the panel untouched. The marquee scrolls only when
     * the song name is non-empty.
     */
    private fun setCurrentPlayingAcc(result: KtvSongBean?) {
        result?.accompaniment?.let {
            mBinding.stateSongName.text = it.songName
            mBinding.stateTotalTime.text = TimeUtils.formatDuration(it.duration.toLong())
            ImageLoader.loadImageOrDefault(mBinding.layoutMusicPlayIcon, it.albumImg, 70, 70)
            if (!TextUtils.isEmpty(it.songName)) {
                mBinding.stateSongName.startTextMarquee()
            } else {
                mBinding.stateSongName.stopTextMarquee()
            }
        }
    }

    /**
     * t selects a panel: 0 is status, 1 is next and 2 is QR. The QR frame is forced hidden without
     * a bitmap, and any other value hides every frame.
     */
    private fun showStyle(t: Long) {
        if (hasQrBitmap){
            ViewHelper.setVisible(mBinding.stateFrame, t == 0L)
            ViewHelper.setVisible(mBinding.nextFrame, t == 1L)
            ViewHelper.setVisible(mBinding.qrSongFrame, t == 2L)
        }else{
            ViewHelper.setVisible(mBinding.stateFrame, t == 0L)
            ViewHelper.setVisible(mBinding.nextFrame, t == 1L)
            ViewHelper.setVisible(mBinding.qrSongFrame, false)
        }
        // The next-song marquee runs only while its frame is visible.
        if (mBinding.nextFrame.visibility == View.VISIBLE) {
            mBinding.nextSongName.startTextMarquee()
        } else {
            mBinding.nextSongName.stopTextMarquee()
        }

    }

    private fun startCountdown() {
        // Disposing any earlier poll first keeps a repeated "START" from stacking intervals.
        stopCountdown()
        //开始倒计时
        mCountDownDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .map {//如果当前没有在播放， 播放进度保持0
                // This runs on the computation thread; while not playing, the position is reported
                // as 0.
                if (KtvHelper.isPlaying4()) {
                    KtvHelper.getPlayPositionSafe()
                } else 0L
            }
            .observeOn(Schedulers.mainThread())
            .subscribe {
                val position = it
                mBinding.stateTime.text = TimeUtils.formatDuration(position).run { if (this.isNullOrEmpty()) DEFAULT_TIME else this }

                val duration = KtvHelper.getPlayDurationMs2()
                mBinding.stateTotalTime.text =
                        TimeUtils.formatDuration(duration).run { if (this.isNullOrEmpty()) DEFAULT_TIME else this }

                // Percentage of the track played, e.g. 30000 ms of 120000 ms gives 25. A zero
                // duration yields 0 instead of dividing, and results outside 0..100 are skipped,
                // so the bar keeps its last value.
                val progress = if (duration == 0L) 0L else 100 * position / duration
                if (progress in 0..100) {
                    mBinding.progress.progress = progress.toInt()
                }

                // Each tick publishes the polled position, 0 when not playing, to the player view
                // model.
                ktvPlayerViewModel.seekPosition.value = position
            }
    }


    private fun stopCountdown() {
        // The field is not cleared, and disposing a null or already disposed subscription has no
        // effect.
        mCountDownDisposable?.dispose()
    }

}
