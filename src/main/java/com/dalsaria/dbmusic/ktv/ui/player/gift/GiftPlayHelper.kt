/*
 * Plays gift animations with sound on the KTV screen in response to gift events from the event
 * bus. init attaches a lifecycle observer to the activity. On create, the observer subscribes to
 * gift events. On pause, it stops the animation. On destroy, it disposes the pending gift request
 * and detaches itself. Each event string is parsed as a gift id, the gift info is looked up on an
 * IO thread, and the animation file is handed to the AnimView on the UI thread, whose start
 * callback then plays the gift's sound with a new MediaPlayer.
 */
package com.dalsaria.dbmusic.ktv.ui.player.gift

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.utils.ToastUtils
import com.zaltatro.ultimatetv.UltimateKtvPlayer
import com.tencent.qgame.animplayer.AnimView
import core.Manager
import com.tencent.qgame.animplayer.inter.IAnimListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import scheduler.Schedulers

import com.dalsaria.utils.MainThreadHelper
class GiftPlayHelper {
    /**
     * Only the latest gift request is held here, since each loadGift call overwrites it; onDestroy
     * disposes that one.
     */
    private var subscription: Disposable? = null
    /**
     * Set true when an animation starts and false when it completes or fails.
     */
    private var playing = false
    /**
     * Refers to the most recent sound player created by playSound; each sound gets a new one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Stays null until the first gift event inflates the gift ViewStub.
     */
    private var animView: AnimView? = null

    /**
     * The observer removes itself in onDestroy, so one init call serves one activity lifetime.
     */
    fun init(activity: FragmentActivity) {
        activity.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                XLog.e("jdoe GiftPlayHelper onCreate")
                // Events arrive as strings; onKtvGiftEvent turns each one into a gift id.
                KtvRxBusHelper.registerKtvGiftEvent(activity) { event -> onKtvGiftEvent(this@GiftPlayHelper, activity, event) }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Only the request is cancelled here; an animation or sound that has already
                // started is not stopped by this step.
                subscription?.takeUnless { it.isDisposed }?.dispose()
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                animView?.stopPlay()
            }

            private fun onKtvGiftEvent(helper: GiftPlayHelper, activity: FragmentActivity, event: String) {
                XLog.e("jdoe registerKtvGiftEvent event:$event")

                // The lookup happens once; after inflation the stub leaves the view hierarchy, so
                // later events reuse the cached AnimView.
                if (helper.animView == null) {
                    val stubGift = activity.findViewById<ViewStub>(R.id.stub_gift)
                    stubGift?.inflate()
                    helper.animView = activity.findViewById(R.id.anim_view_gift)
                }

                try {
                    // For example, the event "12" loads gift 12; a non-numeric event throws
                    // NumberFormatException, which the catch turns into an error toast.
                    helper.loadGift(Integer.parseInt(event))
                } catch (e: Exception) {
                    ToastUtils.showShort("礼物播放错误")
                    XLog.e("播放礼物 error：$e")
                }
            }
        })
    }

    private fun loadGift(giftId: Int) {
        // Gifts are only played while the KTV player is playing
        if (isNotPlaying()) {
            return
        }

        // No observeOn is applied, so the subscriber runs on the IO thread; every UI call below is
        // posted through MainThreadHelper.
        subscription = Observable.just(giftId)
                .subscribeOn(Schedulers.io())
                .map {
                    Manager.instance.giftUseCase.getGiftInfo(giftId)
                }
                .subscribe({ info ->
                    var isSuccess = false
                    if (info != null) {
                        val low = info.low_path
                        XLog.e("play gift path:$low")

                        // Only the low_path file is played; a missing file ends with its own toast
                        // and skips the generic failure toast below.
                        val giftFile = File(low)
                        if (!giftFile.exists()) {
                            MainThreadHelper.runOnUiThread { ToastUtils.showShort("礼物播放失败，建议重启设备恢复") }
                            XLog.e("播放礼物：文件不存在，id=$giftId")
                            return@subscribe
                        }

                        val animView = this.animView
                        if (animView != null) {
                            animView.setAnimListener(object : IAnimListener {
                                // Called when the animation fails
                                override fun onFailed(errorType: Int, errorMsg: String?) {
                                    XLog.e("giftAnimView onFailed errorType:$errorType ,errorMsg:$errorMsg")
                                    // The retried flag lives in shared config: the first failure
                                    // advises leaving the page and retrying and sets the flag, and
                                    // every later failure reports the device as unsupported.
                                    if (Manager.instance.config.hasRetried()) {
                                        MainThreadHelper.runOnUiThread { ToastUtils.showShort("礼物播放失败，设备不支持") }
                                    } else {
                                        MainThreadHelper.runOnUiThread { ToastUtils.showShort("礼物播放失败，建议退出页面重试") }
                                        Manager.instance.config.setRetried(true)
                                    }
                                    playing = false
                                }

                                // Called when the animation completes
                                override fun onVideoComplete() {
                                    XLog.i("giftAnimView onVideoComplete")
                                    playing = false
                                }

                                // Called when the animation starts
                                override fun onVideoStart() {
                                    XLog.i("giftAnimView onVideoStart")
                                    playing = true
                                    // Sound starts only once the animation has actually started,
                                    // posted to the UI thread.
                                    MainThreadHelper.runOnUiThread { playSound(info.sound_path) }
                                }

                                // Called when the animation view is destroyed
                                override fun onVideoDestroy() {
                                    XLog.i("giftAnimView onVideoDestroy")
                                }

                                override fun onVideoRender(frameIndex: Int, frame: com.tencent.qgame.animplayer.AnimConfig?) {
                                }

                            })
                            // isSuccess only means playback was requested; a later playback
                            // failure is reported through onFailed instead.
                            MainThreadHelper.runOnUiThread { animView.startPlay(giftFile) }
                            isSuccess = true
                        }
                    }
                    // No gift info or no view to play it on
                    if (!isSuccess) {
                        MainThreadHelper.runOnUiThread { ToastUtils.showShort("礼物播放失败，请重启设备") }
                    }
                }, { e ->
                    XLog.e("播放礼物 error：$e")
                    // Errors thrown while fetching the gift info on the IO thread end here.
                    MainThreadHelper.runOnUiThread { ToastUtils.showShort("礼物播放错误") }
                })
    }


    private fun playSound(soundPath: String) {
        try {
            // An empty path or a missing file only logs; no toast is shown for a missing sound.
            if (!TextUtils.isEmpty(soundPath)) {
                val soundPathFile = File(soundPath)
                if (soundPathFile.exists()) {
                    XLog.e("playSound start")
                    val mediaPlayer = MediaPlayer()
                    this.mediaPlayer = mediaPlayer
                    mediaPlayer.setDataSource(soundPath)
                    // Playback begins in the prepared callback, not right after prepareAsync
                    // returns.
                    mediaPlayer.prepareAsync()
                    mediaPlayer.setOnPreparedListener { player -> player.start() }
                    mediaPlayer.setOnErrorListener { player, what, extra ->
                        XLog.e("mediaPlayer error $player $what $extra")
                        // Returning false lets MediaPlayer call the completion listener, which
                        // then releases the player.
                        false
                    }
                    mediaPlayer.setOnCompletionListener { player ->
                        XLog.e("mediaPlayer release")
                        player.release()
                    }
                } else {
                    XLog.e("playSound failed soundPath:$soundPath 文件不存在")
                }
            } else {
                XLog.e("playSound failed soundPath empty")
            }
        } catch (e: IOException) {
            XLog.e("playSound error $e")
            // Releases the player stored just above when setDataSource fails on the file.
            mediaPlayer?.release()
        }
    }

    /**
     * Checks the KTV song player, not the playing field.
     */
    fun isNotPlaying() = !UltimateKtvPlayer.getInstance().isPlaying
}
