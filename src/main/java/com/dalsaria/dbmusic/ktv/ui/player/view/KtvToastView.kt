/*
 * A FrameLayout that shows a short toast with an icon and a message, picked from five numbered
 * types. Each show fades the view in over 300 ms and cancels any pending auto-hide. Every type
 * except 5 starts a two-second timer, then fades out over 300 ms, hides the view and reports the
 * last shown type to mOnDismissListener. close() stops the timer and animation and hides the view
 * at once, without notifying the listener.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvToastBinding

import scheduler.Schedulers

import io.reactivex.disposables.Disposable

import app.player.SimpleAnimatorListener

import java.util.concurrent.TimeUnit

import ktv.player.DismissListener

import io.reactivex.Observable

class KtvToastView : FrameLayout {

    /**
     * Set in initView, which every constructor calls, so it is bound before any show method runs.
     */
    lateinit var mBinding: LayoutKtvToastBinding

    /**
     * Holds the most recently shown type; it is read when the fade-out ends, so the listener gets
     * the latest type rather than the one that started the timer.
     */
    var mType = 0
    /**
     * The pending auto-hide timer; it is disposed on every show and on close, so an older timer
     * never hides a newer toast.
     */
    var subscribe: Disposable? = null

    var mOnDismissListener: DismissListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context) {
        // Inflating with this view as root attaches the layout, and the binding is made from the
        // returned view.
        val view = View.inflate(context, R.layout.layout_ktv_toast, this)
        mBinding = LayoutKtvToastBinding.bind(view)
        initKtvView()
        setListener()
    }

    private fun initKtvView() {}

    private fun setListener() {}

    fun showAgain() {
        showToast(1)
    }

    fun showBack() {
        showToast(2)
    }

    fun showNext() {
        showToast(3)
    }

    fun showDoesNotSupportScoring() {
        showToast(4)
    }

    fun showPause() {
        showToast(5)
    }

    private fun showToast(type: Int) {
        ViewHelper.show(this)
        // Starting from transparent makes the fade-in visible even when the view was already on
        // screen or halfway through fading out.
        alpha = 0f
        // Clearing the listener keeps an earlier fade-out's end callback from hiding the view once
        // this fade-in ends.
        animate().setDuration(300)
                .setListener(null)
                .alpha(1.0f)
                .start()
        mType = type
        // For example, showNext at 0 s and then showBack at 1.5 s starts the fade-out at 3.5 s,
        // not 2 s; type 5 also clears an older timer, so a pause toast is never auto-hidden.
        subscribe?.dispose()
        // The pause toast stays until closed; the others fade out after two seconds.
        if (type != 5) {
            subscribe = Observable.timer(2, TimeUnit.SECONDS, Schedulers.background())
                    .observeOn(Schedulers.main())
                    .subscribe {
                        animate().setDuration(300)
                                .alpha(0f)
                                .setListener(object : SimpleAnimatorListener() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        ViewHelper.hide(this@KtvToastView)
                                        mOnDismissListener?.dismiss(mType)
                                    }
                                })
                                .start()
                    }
        }
        // An unknown type leaves the previous icon and text on screen.
        when (type) {
            1 -> {
                mBinding.icon.background = ResourceUtils2.getDrawableSafe(R.drawable.icon_karaoke_again_toast_nor)
                mBinding.text.text = "再次点击左键重唱歌曲"

            }
            2 -> {
                mBinding.icon.background = ResourceUtils2.getDrawableSafe(R.drawable.icon_karaoke_connect_toast_back_nor)
                mBinding.text.text = "再次点击返回键退出K歌"
            }
            3 -> {
                mBinding.icon.background = ResourceUtils2.getDrawableSafe(R.drawable.icon_karaoke_next_toast_nor)
                mBinding.text.text = "再次点击右键切换下一首"
            }
            4 -> {
                mBinding.icon.background = ResourceUtils2.getDrawableSafe(R.drawable.icon_karaoke_scoring_close_nor)
                mBinding.text.text = "当前歌曲不支持打分"
            }
            5 -> {
                mBinding.icon.background = ResourceUtils2.getDrawableSafe(R.drawable.icon_playing_play_nor)
                mBinding.text.text = "再次点击OK键继续播放"
            }
        }
    }

    fun close() {
        subscribe?.dispose()
        // Removing the listener before cancelling stops a running fade-out's end callback, so
        // close never calls dismiss.
        animate().setListener(null).cancel()
        ViewHelper.hide(this@KtvToastView)
    }
}
