/*
 * Chooses which market ad the music play screen shows from login state, VIP state and the current
 * song, then fades it in or out. Construction runs the base setup and then looks up a shared
 * MusicSetViewModel when the view is hosted by MusicPlayActivityV1961. showView, reached from
 * login changes or from showTipsView, does one of four things: places a configured image, places a
 * bundled drawable, requests an ad and lays it out from the first item, or hides the view. A count
 * of 1 in that view model keeps the image placed but skips the fade-in. The pending request is
 * disposed on detach.
 */
package com.dalsaria.dbmusic.model.play.view.market

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import app.core2.AppCore
import app.core2.UserHelper
import image.loadOrPlaceholder
import image.loadResourceImage
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961
import com.dalsaria.dbmusic.model.play.vm.MusicSetViewModel
import com.dalsaria.utils.MainThreadHelper
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import player.PlayerManager
import util.collection.CollectionUtils
import observer.Observer2

class MusicMarketAdView : MarketAdBaseView {
    /**
     * Stays null unless the host context is MusicPlayActivityV1961. While it is null the count
     * checks never match, so each ad branch fades in.
     */
    private var mMusicSetViewModel: MusicSetViewModel? = null
    /**
     * Handle of the latest ad request, disposed on detach so its response no longer reaches this
     * view.
     */
    private var mAdDisposable: Disposable? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        init(context)
    }

    private fun registerPlayStatusEvent() {
        // Only the direct context is checked; a wrapped context fails the type test and leaves the
        // view model null.
        val activity = context;
        var musicPlayActivityV1961: MusicPlayActivityV1961? = null
        if (activity is MusicPlayActivityV1961) {
            musicPlayActivityV1961 = activity
        }
        if (musicPlayActivityV1961 != null) {
            // ViewModelProviders scopes the instance to the activity, so this view shares it with
            // anything else in that activity that asks for MusicSetViewModel.
            mMusicSetViewModel = ViewModelProviders.of(musicPlayActivityV1961!!).get(MusicSetViewModel::class.java)
        }
    }

    override fun init(context: Context) {
        super.init(context)
        registerPlayStatusEvent()
    }

    /**
     * Branches are tried in order. A logged-out user on a try-listen song gets the configured
     * image. Otherwise, a non-VIP user on a VIP-only song that counts as try-listen gets a server
     * ad. A non-VIP user on any other song gets a bundled drawable when the limit-free play style
     * is set. A VIP user has the view hidden. Every other non-VIP case leaves the view unchanged.
     */
    override fun showView() {

        // 未登录&&试听也结束了 展示广告
        if (!UserHelper.isUserLoggedIn() && UserHelper.isTryListenSong(
                        PlayerManager.getInstance().getCurrentSong()
                )
        ) {
            XLog.d(TAG, "showView not login")
            // Layout and image work is posted through MainThreadHelper, so the view is touched
            // only on the UI thread, whatever thread showView runs on.
            MainThreadHelper.runOnUiThread {
                val bean = AppCore.getInstance().settings.getSettingInfo()
                // The fixed size and margins go through ResourceUtils2.scaleSize, the same scaling
                // the request branch applies to server-given sizes.
                val params = LayoutParams(
                        ResourceUtils2.scaleSize(974),
                        ResourceUtils2.scaleSize(84)
                )

                params.topMargin = ResourceUtils2.scaleSize(40)
                params.leftMargin = ResourceUtils2.scaleSize(866)

                mBinding.viewMarketAd.layoutParams = params
                mBinding.viewMarketAd.loadOrPlaceholder(
                        bean.notLoginAuditionImg
                )

                // Worked case: a count value of 1 leaves the image loaded and placed but skips
                // showTipsAnim, so a hidden view stays hidden. A value of 2, or null, fades it in.
                if (mMusicSetViewModel != null && mMusicSetViewModel?.count?.value != null && 1 == mMusicSetViewModel!!.count.value as Int?) {
                } else {
                    showTipsAnim()
                }
            }
        } else if (!UserHelper.isCurrentUserVip()) {
            // 非vip用户流程
            if (UserHelper.isVipOnlySong(PlayerManager.getInstance().getCurrentSong())) {
                // vip专享
                if (UserHelper.isTryListenSong((PlayerManager.getInstance().getCurrentSong()))) {
                    // 已试听完毕

                    AppCore.getInstance().musicService.getMarketAdApi().requestMusicPlayAd()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.main())
                            .subscribe(object : Observer2<MarketAdHttpResponse>() {
                                // Delivered on the main scheduler through observeOn. When
                                // CollectionUtils reports the list empty the view is hidden;
                                // otherwise only the first item is used.
                                override fun doOnNext(marketAdHttpResponse: MarketAdHttpResponse) {
                                    val bean = CollectionUtils.isEmpty(marketAdHttpResponse.data?.list)
                                    if (bean) {
                                        hideTipsView()
                                        return
                                    }
                                    val list = marketAdHttpResponse.data?.list
                                    if (list!!.isNotEmpty()) {
                                        val model = list[0]
                                        // The item's size and margins replace whatever layout
                                        // params an earlier branch set.
                                        val params = LayoutParams(
                                                ResourceUtils2.scaleSize(model.width.toInt()),
                                                ResourceUtils2.scaleSize(model.height.toInt())
                                        )

                                        params.topMargin = (ResourceUtils2.scaleSize(model.position.marginTop.toInt()))

                                        params.leftMargin = (ResourceUtils2.scaleSize(model.position.marginLeft.toInt()))
                                        mBinding.viewMarketAd.layoutParams = params
                                        mBinding.viewMarketAd.loadOrPlaceholder(model.img)
                                        if (mMusicSetViewModel != null && mMusicSetViewModel?.count?.value != null && 1 == mMusicSetViewModel!!.count.value as Int?) {
                                        } else {
                                            showTipsAnim()
                                        }

                                        // Plan id and name are stored before the impression
                                        // report, which reads them. Later click reports use the
                                        // same values until the next response.
                                        mMarketAdPlanId = marketAdHttpResponse.data?.planId.toString()
                                        mMarketAdPlanName = marketAdHttpResponse.data?.planName
                                        marketAdTipsShowRecord()
                                    } else {
                                        hideTipsView()
                                    }
                                }

                                override fun doOnSubscribe(disposable: Disposable?) {
                                    // Only the most recent request's handle is kept for disposal.
                                    mAdDisposable = disposable
                                }

                            })
                }
            } else {
                // 非vip专权歌曲

                if (AppCore.getInstance().settings.isLimitFreePlayStyle()) {
                    MainThreadHelper.runOnUiThread {
                        val params = LayoutParams(
                                ResourceUtils2.scaleSize(1080),
                                ResourceUtils2.scaleSize(84)
                        )

                        params.topMargin = ResourceUtils2.scaleSize(40)
                        params.leftMargin = ResourceUtils2.scaleSize(760)
                        mBinding.viewMarketAd.layoutParams = params

                        // A bundled drawable, rather than a settings or server image.
                        mBinding.viewMarketAd.loadResourceImage(R.drawable.music_tip_use_limit_free_play_style)
                        if (mMusicSetViewModel != null && mMusicSetViewModel?.count?.value != null && 1 == mMusicSetViewModel!!.count.value as Int?) {

                        } else {
                            showTipsAnim()
                        }

                    }

                }
            }
        } else {
            // vip
            hideTipsView()
        }
    }

    /**
     * Page label for this screen's reports.
     */
    override val pageName: String
        get() = "dbyy_music_play"

    /**
     * Drops the pending ad request; the base class drops the login subscription.
     */
    override fun onDetachedFromWindow() {
        mAdDisposable?.dispose()
        mAdDisposable = null
        super.onDetachedFromWindow()
    }
}
