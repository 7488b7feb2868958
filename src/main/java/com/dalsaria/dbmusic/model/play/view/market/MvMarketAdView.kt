/*
 * Chooses and shows the market ad for the MV play screen from login state, VIP state and whether
 * the trial has ended. Callers pass that flag to showView(isEnd). This is an overload, separate
 * from the inherited no-argument showView, so login events and showTipsView reach the empty base
 * hook instead. A logged-out user gets a configured image at fixed scaled bounds, and a non-VIP
 * user whose trial has ended gets the first item of a server ad response. In every other case the
 * view fades out. The pending request is disposed on detach.
 */
package com.dalsaria.dbmusic.model.play.view.market

import android.content.Context
import android.util.AttributeSet
import app.core2.AppCore
import app.core2.UserHelper
import image.loadOrPlaceholder
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse
import com.dalsaria.utils.MainThreadHelper
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import util.collection.CollectionUtils
import observer.Observer2

class MvMarketAdView : MarketAdBaseView {
    /**
     * Handle of the latest MV ad request, disposed on detach so its response no longer reaches
     * this view.
     */
    private var mAdDisposable: Disposable? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        init(context)
    }

    fun showView(isEnd: Boolean){
        // Logged-out users get the configured ad whatever isEnd is.
        if (!UserHelper.isUserLoggedIn()) {
            /**
             * 未登录
             */
            val params = LayoutParams(
                    ResourceUtils2.scaleSize(917),
                    ResourceUtils2.scaleSize(88)
            )

            params.topMargin = ResourceUtils2.scaleSize(40)
            params.leftMargin = ResourceUtils2.scaleSize(923)
            val userExclusiveSourceBean = AppCore.getInstance().settings.getSettingInfo()
            MainThreadHelper.runOnUiThread {
                mBinding.viewMarketAd.layoutParams = params
                // A null settings bean skips the image load, but the fade-in below still runs and
                // shows whatever image the view already holds.
                userExclusiveSourceBean?.let {

                    mBinding.viewMarketAd.loadOrPlaceholder(it.notLoginTryMvImg)
                }
                showTipsAnim()
            }
        } else if (!UserHelper.isCurrentUserVip()) {
            /**
             * 非vip用户
             */
            if (isEnd){
                // 已试听完毕
                AppCore.getInstance().musicService.getMarketAdApi().requestMvPlayAd()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.main())
                        .subscribe(object : Observer2<MarketAdHttpResponse>() {
                            // Missing data or a missing list leaves the view unchanged; only an
                            // empty list hides it.
                            override fun doOnNext(marketAdHttpResponse: MarketAdHttpResponse) {
                                val bean =
                                        marketAdHttpResponse.data;
                                if (bean != null) {
                                    val list = bean.list
                                    if (list != null) {
                                        if (CollectionUtils.isEmpty(list)) {
                                            hideTipsView()
                                            return
                                        }

                                        // Only the first item is used; its size and margins
                                        // replace the current layout params.
                                        val model = list[0]
                                        val params = LayoutParams(
                                                ResourceUtils2.scaleSize(model.width.toInt()),
                                                ResourceUtils2.scaleSize(model.height.toInt())
                                        )

                                        params.topMargin = (ResourceUtils2.scaleSize(model.position.marginTop.toInt()))

                                        params.leftMargin = (ResourceUtils2.scaleSize(model.position.marginLeft.toInt()))
                                        mBinding.viewMarketAd.layoutParams = params
                                        mBinding.viewMarketAd.loadOrPlaceholder(model.img)
                                        // Unlike the music screen, no view-model count gates this
                                        // fade-in.
                                        showTipsAnim()
                                        // Stored before the impression report, which reads them;
                                        // later clicks report the same plan until the next
                                        // response.
                                        mMarketAdPlanId = marketAdHttpResponse.data?.planId.toString()
                                        mMarketAdPlanName = marketAdHttpResponse.data?.planName
                                        marketAdTipsShowRecord()
                                    }
                                }
                            }

                            override fun doOnSubscribe(disposable: Disposable?) {
                                mAdDisposable = disposable
                            }

                        })
            }else{
                // 未试听完毕 隐藏
                hideTipsView()
            }
        } else {
            /**
             * vip用户
             */
            hideTipsView()
        }
    }

    /**
     * Page label for this screen's reports.
     */
    override val pageName: String
        get() = "dbyy_MV_play"

    /**
     * Drops the pending ad request; the base class drops the login subscription.
     */
    override fun onDetachedFromWindow() {
        mAdDisposable?.dispose()
        mAdDisposable = null
        super.onDetachedFromWindow()
    }
}
