/*
 * Shows a KtvPlayerMenuView in a dialog and closes it after 10 seconds without input. show makes
 * the view visible, starts the timer and asks the view to load. Each key or touch event restarts
 * the timer. dismiss stops the timer and hides the view. menuView is assigned in onCreate, so the
 * other members depend on the dialog having been created.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.ktv.R
import ktv.player.ScoreStateCallback
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerMenuView
import scheduler.Schedulers
import java.util.concurrent.TimeUnit

@Deprecated(message = "在v1.4.0开始这个类被废弃了，请使用 @link MenuBarView")
class KtvMenuDialog(context: Context, var stateListener: ScoreStateCallback?) :
    BaseDialog(context, R.style.LeftAnimDialog) {
    companion object Factory {
        fun create(context: Context, listener: ScoreStateCallback?): KtvMenuDialog {
            return KtvMenuDialog(context, listener)
        }
    }

    lateinit var menuView: KtvPlayerMenuView
    var timerDisposable: Disposable? = null

    override fun dismiss() {
        super.dismiss()
        cancelAutoDismiss()
        ViewHelper.hide(menuView)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        scheduleAutoDismiss()
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        scheduleAutoDismiss()
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ktv_menu)
        // The non-null assertion throws if the layout lacks this view id.
        menuView = findViewById<KtvPlayerMenuView>(R.id.activity_ktv_play_ktv_menu)!!
        // The view is registered and given stateListener only when an activity can be found.
        // Otherwise the listener is never attached.
        ViewHelper.getActivity(context)?.let {
            menuView.apply {
                // Throws ClassCastException if the activity found is not a FragmentActivity.
                register(it as FragmentActivity)
                ktvPlayerViewStateListener = stateListener
            }
        }

    }

    override fun show() {
        super.show()
        ViewHelper.show(menuView)
        scheduleAutoDismiss()
        menuView.requestLoad()
    }


    fun requestPlay() {
        menuView.requestPlayButton()
    }


    // Restarts the 10-second timer that closes the dialog; timer errors are ignored
    fun scheduleAutoDismiss() {
        menuView.apply {
            animate().cancel()
        }
        // Disposing the previous subscription keeps at most one pending timer.
        timerDisposable?.dispose()
        timerDisposable = Observable.timer(10, TimeUnit.SECONDS, Schedulers.background())
            .observeOn(Schedulers.main())
            .subscribe({
                // Skips the dismiss when the dialog was already closed before the timer fired.
                if (isShowing) {
                    dismiss()
                }
            }, {})
    }

    fun cancelAutoDismiss() {
        timerDisposable?.dispose()
    }
}
