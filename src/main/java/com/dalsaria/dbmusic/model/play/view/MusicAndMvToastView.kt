/*
 * Overlay that shows an icon and a hint asking the user to press a key again to go to the previous
 * or next song, go back, resume, or exit MV. showToast fades the view in over 300 ms and records
 * mType. For every type except pause, it also starts a 2-second timer that fades the view out,
 * hides it and reports mType to mOnDismissListener. close cancels that timer, hides the view at
 * once and notifies the listener only if the view was visible, moving to the main thread when
 * needed.
 */
package com.dalsaria.dbmusic.model.play.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.player.SimpleAnimatorListener
import io.reactivex.Observable
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.LayoutMusicToastBinding
import com.dalsaria.utils.ThreadUtil2
import listener.DismissListener
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

import com.dalsaria.utils.MainThreadHelper
/**
 * 音乐模块操作的提示 UI
 */
class MusicAndMvToastView : FrameLayout {

    /**
     * Type codes kept in mType and passed to the dismiss listener.
     */
    companion object {
        /*** 上一首提示  */
        const val TYPE_LAST = 1
        /*** 退出提示 */
        const val TYPE_BACK = 2
        /*** 下一首提示 */
        const val TYPE_NEXT = 3
        /*** 暂停提示 */
        const val TYPE_PAUSED = 5
        /**
         * 退出 MV 播放提示
         */
        const val TYPE_MV_BACK = 6
    }

    /**
     * Pending auto-hide timer; disposed on every new toast and on close.
     */
    var subscribe: Disposable? = null
    /**
     * Type of the latest toast; 0 until one is shown and never reset on hide.
     */
    var mType: Int = 0
    /**
     * Receives mType after the timed fade-out ends or when close hides a visible toast.
     */
    var mOnDismissListener: DismissListener? = null

    lateinit var mBinding: LayoutMusicToastBinding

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
     * Every constructor calls this: it inflates the layout with this view as parent, binds it, and
     * leaves the view hidden until a toast is shown.
     */
    fun initView(context: Context) {
        val view = View.inflate(context, R.layout.layout_music_toast, this)
        mBinding = LayoutMusicToastBinding.bind(view)

        initKtvView()
        setListener()
        ViewHelper.hide(this)
    }

    private fun initKtvView() {

    }

    private fun setListener() {

    }

    /**
     * Compares with the last shown type, which stays set even after the toast is dismissed.
     */
    fun isState(type: Int): Boolean = (mType == type)

    fun showLast() {
        showToast(TYPE_LAST)
    }

    fun showBack() {
        showToast(TYPE_BACK)
    }

    fun showNext() {
        showToast(TYPE_NEXT)
    }

    fun showPause() {
        showToast(TYPE_PAUSED)
    }

    private fun showToast(type: Int) {
        ViewHelper.show(this)
        // Resetting alpha restarts the fade-in even when the view is already showing.
        this.alpha = 0.0f
        // Clears any fade-out listener left on the view's shared animator, so the fade-in ending
        // does not hide the view or fire dismiss.
        animate().setDuration(300)
            .setListener(null)
            .alpha(1.0f).start()
        // Set before the timer starts, so the dismiss callback reports this toast's type.
        mType = type
        // Disposing the old timer makes repeated presses restart the 2-second countdown,
        // instead of letting an older timer fade out the new toast, the pause toast too.
        subscribe?.dispose()
        // 暂停提示常驻，其余提示 2 秒后自动淡出
        if (type != TYPE_PAUSED) {
            // The wait runs on the io scheduler, and observeOn moves the fade-out onto the main
            // thread, where view animation is allowed.
            subscribe = Observable.timer(2, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe {
                    this@MusicAndMvToastView.animate().setDuration(300)
                        .alpha(0f)
                        .setListener(object : SimpleAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                ViewHelper.hide(this@MusicAndMvToastView)
                                // mType is read when the fade ends; because each new toast
                                // disposes the old timer, it matches the toast being hidden.
                                mOnDismissListener?.dismiss(mType)
                            }
                        }).start()
                }
        }

        // An unmatched type leaves the previous icon and text in place.
        when (type) {
            TYPE_BACK -> {
                mBinding.icon.setBackground(
                    ResourceUtils2.getDrawableSafe(R.drawable.icon_karaoke_connect_toast_back_nor)
                )
                mBinding.text.setText("再次点击返回键退出播放")
            }
            TYPE_LAST -> {
                mBinding.icon.setBackground(
                    ResourceUtils2.getDrawableSafe(R.drawable.icon_playing_last_nor)
                )
                mBinding.text.setText("再次点击左键切换上一首")
            }
            TYPE_NEXT -> {
                mBinding.icon.setBackground(
                    ResourceUtils2.getDrawableSafe(R.drawable.icon_playing_next_nor)
                )
                mBinding.text.setText("再次点击右键切换下一首")
            }
            TYPE_PAUSED -> {
                mBinding.icon.setBackground(
                    ResourceUtils2.getDrawableSafe(R.drawable.icon_playing_play_nor)
                )
                mBinding.text.setText("再次点击OK键继续播放")
            }
            TYPE_MV_BACK -> {
                mBinding.icon.setBackground(
                    ResourceUtils2.getDrawableSafe(R.drawable.icon_karaoke_connect_toast_back_nor)
                )
                mBinding.text.setText("再次点击返回键退出MV播放并返回最近播放列表")
            }
        }
    }

    /**
     * Can be called from any thread and more than once; only a call that finds the view visible
     * notifies the listener.
     */
    fun close() {
        subscribe?.dispose()
        if (MainThreadHelper.isMainThread()) {
            // Visibility is captured before hiding, so calls on an already hidden view stay
            // silent.
            val visibility = visibility
            ViewHelper.hide(this)
            if (visibility == View.VISIBLE && mOnDismissListener != null) {
                mOnDismissListener?.dismiss(mType)
            }
        } else {
            // Re-runs the whole of close on the UI thread, so the timer disposal runs again there.
            MainThreadHelper.runOnUiThread { close() }
        }
    }
}
