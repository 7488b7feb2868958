/*
 * Shows a floating market-ad image inside an inflated layout and reports its impressions and
 * clicks. Setup inflates and binds the layout, then subscribes to login events. Each login change
 * calls showView, which is empty here; subclasses override it to choose the image, size and
 * position. Subclasses then call showTipsAnim to fade the image in, hideTipsView to fade it out,
 * and the record methods to report with the plan id and name they stored. Detaching from the
 * window unregisters the login subscription.
 */
package com.dalsaria.dbmusic.model.play.view.market

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.player.SimpleAnimatorListener
import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.databinding.LayoutViewMarketAdBinding
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.utils.MainThreadHelper

abstract class MarketAdBaseView : FrameLayout {
    lateinit var mBinding: LayoutViewMarketAdBinding
    /**
     * Set by subclasses from an ad response; while these are null, both reports send an empty
     * string instead.
     */
    var mMarketAdPlanId: String? = null
    var mMarketAdPlanName: String? = null
    private var mLoginEventSubscription: SubscriptionManager<LoginEvent>? = null
    /**
     * Page label sent with every report; each subclass returns a fixed value.
     */
    abstract val pageName: String

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * The subscription is kept so onDetachedFromWindow can unregister it from RxBus. Each login
     * event re-runs showView, so the ad is chosen again for the new login state.
     */
    private fun registerLoginEvent() {
        mLoginEventSubscription = RxBusHelper.observeLoginEvent()
        mLoginEventSubscription?.getStream()?.subscribe(object : SafeSubscriber<LoginEvent?>() {
            override fun doOnNext(t: LoginEvent?) {
                XLog.d(TAG, "登录状态变化了")
                showView()
            }
        })
    }

    /**
     * Hook reached from login events and from showTipsView. It does nothing here, so a subclass
     * that does not override it gets no update when the login state changes.
     */
    open fun showView(){

    }

    fun hideTipsView() {
        // Only a visible view is faded; if it is already gone, the call does nothing.
        if (tipsViewIsShow()) {
            MainThreadHelper.runOnUiThread {
                mBinding.viewMarketAd.animate()
                        .alpha(0f)
                        .setDuration(600)
                        .setListener(object : SimpleAnimatorListener() {
                            // Visibility changes only after the 600 ms fade ends, so
                            // tipsViewIsShow still returns true while the view is fading out.
                            override fun onAnimationEnd(animation: Animator) {
                                ViewHelper.hide(mBinding.viewMarketAd)
                            }
                        })
                        .start()
            }
        }
    }


    open fun init(context: Context) {
        // The binding is set before subscribing, because a login event runs showView, which in
        // subclasses uses mBinding.
        mBinding = LayoutViewMarketAdBinding.bind(inflate(context, R.layout.layout_view_market_ad, this))
        registerLoginEvent()
    }

    fun marketAdTipsClickRecord() {
        // Click report; it differs from marketAdTipsShowRecord only in setActionClick.
        MusicRecordWrapper.createRecord()
                .setTopic("dbyy_adv")
                .setFunction("adv")
                .addPageName(pageName)
                .addAdvPosition("fly_adv")
                .addAdvContent(if (mMarketAdPlanName == null) "" else mMarketAdPlanName!!)
                .addAdvId(if (mMarketAdPlanId == null) "" else mMarketAdPlanId!!)
                .setActionClick()
                .submit()
    }

    fun marketAdTipsShowRecord() {
        MusicRecordWrapper.createRecord()
                .setTopic("dbyy_adv")
                .setFunction("adv")
                .addPageName(pageName)
                .addAdvPosition("fly_adv")
                .addAdvContent(if (mMarketAdPlanName == null) "" else mMarketAdPlanName!!)
                .addAdvId(if (mMarketAdPlanId == null) "" else mMarketAdPlanId!!)
                .setActionShow()
                .submit()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mLoginEventSubscription != null) {
            RxBus.get().unregister(LoginEvent::class.java, mLoginEventSubscription!!)
        }
    }

    fun showTipsAnim() {
        // Any running fade is cancelled before the show call below, so whatever a cancelled
        // fade-out does at its end happens before the view is made visible again.
        ViewHelper.cancelAnimation(mBinding.viewMarketAd)
        // The view is made visible and fully transparent before the fade starts, so it
        // fades in from 0 even if it was hidden or half-faded.
        ViewHelper.show(mBinding.viewMarketAd)
        mBinding.viewMarketAd.alpha = 0f
        // Setting a new listener replaces the fade-out listener on the view's shared animator, so
        // the end of this fade-in does not hide the view.
        mBinding.viewMarketAd.animate()
                .alpha(1f)
                .setDuration(600)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        ViewHelper.show(mBinding.viewMarketAd)
                    }
                })
                .start()
    }

    /**
     * 显示广告view
     */
    fun showTipsView() {
        showView()
    }



    fun tipsViewIsShow(): Boolean {
        // Only visibility is checked, not alpha, so a view that is mid-fade or at alpha 0 still
        // counts as shown.
        return mBinding.viewMarketAd.visibility == View.VISIBLE
    }

    val TAG: String
        get() = "MarketAdView"
}
