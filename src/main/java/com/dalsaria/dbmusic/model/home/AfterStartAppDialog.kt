/*
 * Shows the startup prompt on top of ExitDialog. It loads popup items through the presenter and
 * binds them, but dismisses itself when the load fails or the item has no children. Clicking a
 * view tagged with link "back" dismisses the dialog and runs exitCallback. Any other link launches
 * the tagged JumpConfig, reports "click_ok", and after one second runs exitCallback and then
 * dismisses. The timer's Disposable is kept so that dismiss cancels a timer that is still pending.
 */
package com.dalsaria.dbmusic.model.home

import android.content.Context
import android.view.View
import callback2.VoidAction
import com.dalsaria.dbmusic.model.bean.JumpConfig
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.jump2.JumpLauncher as ActivityLauncher
import observer.Observer2
import scheduler.Schedulers
import util.collection.CollectionUtils

/**
 * 启动app时候的提示
 */
class AfterStartAppDialog(context: Context, xFunc0: VoidAction?) : ExitDialog(context, xFunc0), ExitContract.IView {
    var disposable: Disposable? = null
    override fun <T : HomeBaseItem<*>?> bindItem(data: T) {
        if (CollectionUtils.isEmpty(data!!.getChildData())) {
            dismiss()
            return
        }
        super.bindItem(data)
    }

    fun startDismissTimer() {
        Observable.timer(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<Long>() {
                override fun onSubscribeCompat(d: Disposable) {
                    disposable = d
                }

                override fun onNextCompat(aLong: Long?) {
                    exitCallback?.call()
                    dismiss()
                }
            })
    }

    /**
     * Closing early through back or error disposes the timer, so its exitCallback never fires.
     */
    override fun dismiss() {
        super.dismiss()
        disposable?.dispose()
    }



    override fun onClick(v: View) {
        val config = v.tag as JumpConfig
        if ("back" == config.link) {
            dismiss()
            exitCallback?.call()
        } else {
            ActivityLauncher.startActivity(v.context, config)
            // Started after launching, so the dialog stays open for one second before it closes.
            startDismissTimer()
            reportEvent("click_ok")
        }
    }

    fun showError() {
        // A failed load only closes the dialog, and exitCallback is not invoked here.
        dismiss()
    }

    override fun loadData() {
        presenter.loadPopupItems({ data: HomeBaseItem<*> -> bindItem(data) }, { showError() })
    }

    companion object {
        @JvmStatic
        fun create(context: Context, xFunc0: VoidAction?): AfterStartAppDialog {
            return AfterStartAppDialog(context, xFunc0)
        }
    }
}
