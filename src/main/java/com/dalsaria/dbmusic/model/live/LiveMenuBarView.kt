/*
 * Live-playback menu bar that gets its items from a LivePresenter and hides itself five seconds
 * after becoming visible. register must run first: it creates the presenter, which calls back
 * through the LiveViewer methods to fill or update the bar. Any visibility change is reported to
 * the optional callback and starts or cancels the hide timer. The timer's own hide flows back
 * through the same path.
 */
package com.dalsaria.dbmusic.model.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import presenter.LivePlayIPresenter
import callback2.Consumer
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.menuview.MenuBarView
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import observer.Observer2
import java.util.concurrent.TimeUnit

class LiveMenuBarView : MenuBarView, LifecycleObserver, LifecycleOwner, LiveViewer {


    private var mLivePlayIPresenter: LivePlayIPresenter? = null

    private var mShowStateCallBack: Consumer<Boolean>? = null

    /**
     * Handle of the pending hide timer; disposing it cancels the hide.
     */
    private var startCountdownDisposable: Disposable? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setShowStateCallBack(showStateCallBack: Consumer<Boolean>?) {
        this.mShowStateCallBack = showStateCallBack
    }

    fun register() {
        mLivePlayIPresenter = LivePresenter(this)
        mLivePlayIPresenter!!.loadData()
    }

    /**
     * Uses the host activity's lifecycle, so the context must resolve to a FragmentActivity or
     * this throws.
     */
    override fun getLifecycle(): Lifecycle {
        val activityFromContext = ViewHelper.getActivity(context) as FragmentActivity?
        return activityFromContext!!.lifecycle
    }

    override fun onRequestUpdateData(vm: MenBarVm?) {
        updateData(vm)
    }

    override fun onRequestData(menBarVms: MutableList<out MenBarVm>) {
        loadData(ArrayList(menBarVms))
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // When the timer sets GONE, this runs again, sends false to the callback and disposes the
        // finished timer.
        val isVisible = visibility == View.VISIBLE
        mShowStateCallBack?.call(isVisible)
        if (isVisible) {
            startCountdown()
        } else {
            stopCountdown()
        }
    }


    /**
     * 开始倒计时LiveMenuBarView隐藏
     */
    fun startCountdown() {
        if (visibility == View.VISIBLE) {
            // Cancelling first keeps only one timer pending, so calling this again restarts the
            // full five seconds.
            stopCountdown()
            // 5 * 1000 ms = 5 s after showing, the bar hides, with the result delivered on
            // Schedulers.main() because it changes visibility.
            Observable.timer(5 * 1000L, TimeUnit.MILLISECONDS, Schedulers.background())
                    .observeOn(Schedulers.main())
                    .subscribe(object : Observer2<Long>() {
                        override fun onSubscribeCompat(d: Disposable) {
                            startCountdownDisposable = d
                        }

                        override fun onNextCompat(aLong: Long?) {
                            visibility = View.GONE
                        }
                    })
        } else {
            stopCountdown()
        }
    }

    /**
     * 停止倒计时
     */
    private fun stopCountdown() {
        if (startCountdownDisposable != null && !startCountdownDisposable!!.isDisposed()) {
            startCountdownDisposable!!.dispose()
        }
    }

    fun update(position: Int, qualities: List<Int>?) {
        // This throws unless register has already created the presenter.
        mLivePlayIPresenter!!.updateQuality(position, qualities)
    }

    fun showView() {
        ViewHelper.show(this)
    }

    fun hideView() {
        ViewHelper.hide(this)
    }
}
