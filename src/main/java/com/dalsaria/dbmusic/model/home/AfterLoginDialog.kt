/*
 * Shows exit items loaded by the presenter on top of ExitDialog. The dialog dismisses itself when
 * the loaded item has no children, and otherwise binds it. Clicking a view tagged with link "back"
 * closes the dialog and runs exitCallback. Any other link launches the tagged JumpConfig, reports
 * "click_ok", and starts a one-second timer that runs exitCallback and then dismisses. The timer's
 * Disposable is kept in disposable so that dismiss can cancel a timer that has not fired yet.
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
 * 登录之后
 */
class AfterLoginDialog(context: Context, xFunc0: VoidAction?) : ExitDialog(context, xFunc0), ExitContract.IView {
    var disposable: Disposable? = null

    override fun <T : HomeBaseItem<*>?> bindItem(data: T) {
        // data!! throws if the presenter passes null, and an empty child list skips binding
        // entirely.
        if (CollectionUtils.isEmpty(data!!.getChildData())) {
            dismiss()
            return
        }
        super.bindItem(data)
    }

    fun showError() {
        dismiss()
        // A failed load still runs exitCallback, so the caller goes on as if the user had left.
        exitCallback?.call()
    }

    override fun dismiss() {
        super.dismiss()
        disposable?.dispose()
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
                    // The callback runs before dismiss, so the disposal inside dismiss comes after
                    // the callback has already run.
                    exitCallback?.call()
                    dismiss()
                }
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        exitCallback?.call()
    }

    override fun onClick(v: View) {
        val config = v.tag as JumpConfig
        if ("back" == config.link) {
            dismiss()
            exitCallback?.call()
        } else {
            ActivityLauncher.startActivity(v.context, config)
            startDismissTimer()
            reportEvent("click_ok")
        }
    }

    override fun loadData() {
        presenter.loadExitItems({ data: HomeBaseItem<*> -> bindItem(data) }, { showError() })
    }

    companion object {
        @JvmStatic
        fun create(context: Context, xFunc0: VoidAction?): AfterLoginDialog {
            return AfterLoginDialog(context, xFunc0)
        }
    }
}
